/*
 * Declares a single no-argument callback, AnimateCompleted, that returns nothing.
 */
package Delegates;

public interface pAnimatorCallBack {
    void AnimateCompleted();
}
