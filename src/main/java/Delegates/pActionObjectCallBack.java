/*
 * Declares one completion callback that passes an untyped data object and an untyped token.
 */
package Delegates;

public interface pActionObjectCallBack{
    void onActionCompletedWithObject(Object data, Object token);
}
