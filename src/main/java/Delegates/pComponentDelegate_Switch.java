/*
 * Declares two change callbacks, each receiving the icSwitch or icTwoSwitch that changed.
 */
package Delegates;

import CustomComponents.Switch.icSwitch;
import CustomComponents.TwoSwitch.icTwoSwitch;

public interface pComponentDelegate_Switch {
    void switchValueChanged(icSwitch sender);
    void twoSwitchValueChanged(icTwoSwitch sender);
}
