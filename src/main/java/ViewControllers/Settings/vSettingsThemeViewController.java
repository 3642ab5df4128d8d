/*
 * Edits the app color theme through four switches and keeps the choices in three local flags until
 * save. onCreate copies overrideDeviceColorTheme, isBlackTheme and isLightTheme from the stored
 * settings. Each switch change rewrites the flags so that turning one option on clears the
 * competing ones, then fillScreen redraws all four switches from the flags. btnSave_Clicked writes
 * the flags back, sets ThemeChanged and posts the theme-changed notification.
 */
package ViewControllers.Settings;

import CustomComponents.Switch.icSwitch;
import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coViewController;

import Delegates.pComponentDelegate_Switch;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vSettingsThemeViewController extends coViewController implements pComponentDelegate_Switch {
    boolean overrideDeviceColorTheme;
    boolean isLightTheme;
    boolean isBlackTheme;


    public icSwitch swDeviceSettings;
    public icSwitch swIcrypex;
    public icSwitch swBlack;
    public icSwitch swLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_settingstheme;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        overrideDeviceColorTheme = M.mnSettings().overrideDeviceColorTheme;
        isBlackTheme = M.mnSettings().isBlackTheme;
        isLightTheme = M.mnSettings().isLightTheme;

        swDeviceSettings = (icSwitch)findViewById(R.id.swDeviceSettings);
        swDeviceSettings.delegate = this;

        swIcrypex= (icSwitch)findViewById(R.id.swIcrypex);
        swIcrypex.delegate = this;

        swBlack= (icSwitch)findViewById(R.id.swBlack);
        swBlack.delegate = this;

        swLight= (icSwitch)findViewById(R.id.swLight);
        swLight.delegate = this;

        fillScreen();
    }
    void fillScreen(){
        swDeviceSettings.setIsOn(!overrideDeviceColorTheme);
        // Light wins when both flags are set, so the black switch never shows on together with
        // light.
        if(isLightTheme)isBlackTheme = false;
        swBlack.setIsOn(isBlackTheme);
        swLight.setIsOn(isLightTheme);
        // Default blue is an override with neither explicit theme.
        swIcrypex.setIsOn(overrideDeviceColorTheme && !isLightTheme && !isBlackTheme);
    }

    @Override
    public void twoSwitchValueChanged(icTwoSwitch sender) {

    }

    @Override
    public void switchValueChanged(icSwitch sender) {
        if(sender.equals(swDeviceSettings)){
            // The device switch is the inverse of the override flag, and turning it on also clears
            // both explicit themes.
            overrideDeviceColorTheme = !swDeviceSettings.IsOn();
            if(swDeviceSettings.IsOn()) {
                isLightTheme = false;
                isBlackTheme = false;
            }
        }
        else  if(sender.equals(swIcrypex)){
            // Turning the default switch off changes no flag, so fillScreen switches it back on
            // unless another theme is set. For example, override true with light and black false
            // redraws it as on.
            if(swIcrypex.IsOn()) {
                overrideDeviceColorTheme = true;
                isLightTheme = false;
                isBlackTheme = false;
            }
        }
        else  if(sender.equals(swLight)){
            // Example: turning light on sets override and clears black. Turning it off leaves
            // override true with no theme, so fillScreen turns the default switch on.
            isLightTheme = swLight.IsOn();
            if(swLight.IsOn()) {
                overrideDeviceColorTheme = true;
                isBlackTheme = false;
            }
        }
        else  if(sender.equals(swBlack)){
            isBlackTheme = swBlack.IsOn();
            if(swBlack.IsOn()) {
                overrideDeviceColorTheme = true;
                isLightTheme = false;
            }
        }
        fillScreen();
    }

    public void btnSave_Clicked(View sender) {
        // Stored settings change only here; leaving the screen without saving discards the local
        // flags.
        M.mnApplication().resetResList();
        M.mnSettings().changeTheme(overrideDeviceColorTheme,isBlackTheme,isLightTheme);
        M.mnApplication().ThemeChanged = true;
        Utility.PostNotificationCenter(Statics.ntThemeChanged,null);
    }
}
