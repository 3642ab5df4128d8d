/*
 * Coordinates the other managers through M: initializePreLogin runs six managers' initialize in a
 * fixed order with auth before user, initializeAfterLogin starts the account and live-data
 * managers, and resetManager clears auth and user state.
 */
package Managers.NewManagers;

import Util.M;

public class mnMain_New {

    private static mnMain_New mainNew;

    public static synchronized mnMain_New defaultManager() {
        if (mainNew == null) {
            mainNew = new mnMain_New();
        }
        return mainNew;
    }

    public void resetManager() {
        M.mnAuth().resetManager();
        M.mnUser().resetManager();
    }

    public void initializePreLogin() {
        M.mnLanguage().initialize();
        M.mnSettings().initialize();
        M.mnAuth().initialize();
        M.mnPrice().initialize();
        M.mnDashboard().initialize();
        M.mnUser().initialize();
    }

    public void initializeAfterLogin() {
        M.mnAccount().initialize();
        M.mnLiveData().initialize();
    }
}
