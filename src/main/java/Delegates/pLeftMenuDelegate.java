/*
 * Declares a row-selection callback taking an Enums.LeftMenuRowType plus user info, and an action
 * callback taking an integer.
 */
package Delegates;

import Util.Enums;

public interface pLeftMenuDelegate {
    void didSelectLeftMenuRow(Enums.LeftMenuRowType row, Object userInfo);
    void leftMenuAction(int TempConstant);
}
