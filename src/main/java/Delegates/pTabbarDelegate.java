/*
 * Declares one callback that receives the icTabbar and the selected integer item index.
 */
package Delegates;

import CustomComponents.Other.icTabbar;

public interface pTabbarDelegate {
    void tabBardidSelectItem(icTabbar tabbar, int index);
}
