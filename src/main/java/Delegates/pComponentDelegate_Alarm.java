/*
 * Declares one callback, alarmValueIsOk, that receives a single boolean flag.
 */
package Delegates;

public interface pComponentDelegate_Alarm {
    void alarmValueIsOk(boolean isOk);
}
