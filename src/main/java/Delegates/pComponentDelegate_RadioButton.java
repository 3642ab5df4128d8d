/*
 * Declares two selection callbacks: one receives the icView sender, the other receives an index
 * plus its icRadioButtonList.
 */
package Delegates;

import CustomComponents.RadioButtonList.icRadioButtonList;

import SyvoTo.Views.icView;

public interface pComponentDelegate_RadioButton {
    void radioButtonSelected(icView sender);
    void radioButtonListItemSelected(int index, icRadioButtonList sender);
}
