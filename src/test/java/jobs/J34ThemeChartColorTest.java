/*
 * Drives the theme and chart-colour settings screens under Robolectric and checks both the switch
 * states on screen and what is saved in the local user favourites. Before each test the theme is
 * reset to follow the device, so each test starts with the device switch on. The on helper packs
 * the four theme switches into one string in a fixed order (device, default blue, dark, light), so
 * one assertion covers the whole group. The checked helper reads a chart-colour row's tick from
 * the width of its check image.
 */
package jobs;

import static jobs.J33SettingsLanguageTest.row;
import static jobs.J33SettingsLanguageTest.tapRow;
import static jobs.J33SettingsLanguageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.Switch.icSwitch;
import Objects.CoreObjects.UITableView;
import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import ViewControllers.Settings.vSettingsChartColorViewController;
import ViewControllers.Settings.vSettingsThemeViewController;
import ViewControllers.Settings.vSettingsViewController;
import app.mobile.android.icrypex.R;

/** J34: colour theme (device, default blue, dark, light) and chart colour. */
public class J34ThemeChartColorTest extends AppTest {
    @Before
    public void followDevice() {
        // Sets all three theme flags to false so every test begins with the device switch
        // selected, which the first switch assertion in defaultBlueIsChosenAndSaved relies on.
        M.mnSettings().changeTheme(false, false, false);
    }

    static void tap(icSwitch sw) {
        // Clicks the btnOnOff child of the switch, the view the tests use as the switch's tap
        // target.
        sw.findViewById(R.id.btnOnOff).performClick();
    }

    /** Which switches are on: device, default blue, dark, light. */
    static String on(vSettingsThemeViewController t) {
        // Concatenating the booleans gives a fixed-order string; for example, device on and the
        // other three off reads "truefalsefalsefalse".
        return "" + t.swDeviceSettings.IsOn() + t.swIcrypex.IsOn() + t.swBlack.IsOn() + t.swLight.IsOn();
    }

    @Test
    public void defaultBlueIsChosenAndSaved() {
        vSettingsViewController settings = J33SettingsLanguageTest.openFromLeftMenu(Enums.LeftMenuRowType.LeftMenuRowTypeSettings, vSettingsViewController.class);
        assertEquals("Device setting|Theme|", texts(row(settings.tblList, 1)));
        // Row 1 is the theme row, as the text assertion above confirms.
        tapRow(settings.tblList, 1);
        vSettingsThemeViewController theme = next(vSettingsThemeViewController.class);
        assertEquals("truefalsefalsefalse", on(theme));

        tap(theme.swIcrypex);
        assertEquals("falsetruefalsefalse", on(theme));
        theme.findViewById(R.id.btnSave).performClick();
        // Save finishes both the theme screen and the settings screen that opened it, and waiting
        // for both means the choice is stored before it is read below.
        waitUntil(() -> theme.isFinishing() && settings.isFinishing());
        // Default blue is stored as override "1", with both the black and light flags "0" on the
        // next line.
        assertEquals("1", LocalDataUtility.getUserFavorite(Statics.stOverrideDeviceColorTheme));
        assertEquals("0" + "0", LocalDataUtility.getUserFavorite(Statics.stIsBlackTheme) + LocalDataUtility.getUserFavorite(Statics.stIsLightTheme));
        // For default blue, the theme the app reports is R.style.Dark.
        assertEquals(R.style.Dark, Util.DesignUtility.getThemeId());
        // A freshly built settings screen reads the saved choice, so its theme row now names
        // default blue instead of the device setting.
        vSettingsViewController again = Robolectric.buildActivity(vSettingsViewController.class).setup().get();
        assertEquals("Blue (default)|Theme|", texts(row(again.tblList, 1)));
    }

    @Test
    public void themeSwitchesExcludeEachOther() {
        vSettingsThemeViewController theme = Robolectric.buildActivity(vSettingsThemeViewController.class).setup().get();
        tap(theme.swLight);
        assertEquals("falsefalsefalsetrue", on(theme));
        tap(theme.swBlack);
        assertEquals("falsefalsetruefalse", on(theme));
        tap(theme.swBlack); // turning dark off keeps the override: default blue
        assertEquals("falsetruefalsefalse", on(theme));
        tap(theme.swDeviceSettings);
        assertEquals("truefalsefalsefalse", on(theme));
        assertEquals(false, M.mnSettings().overrideDeviceColorTheme); // nothing saved without Save
    }

    @Test
    public void chartColourIsPickedWhenStarted() {
        vSettingsChartColorViewController chart = Robolectric.buildActivity(vSettingsChartColorViewController.class).setup().get();
        UITableView table = chart.findViewById(R.id.tblList);
        assertEquals("Green up, red down|", texts(row(table, 0)));
        // At start, row 0 is ticked and row 1 is not.
        assertTrue(checked(table, 0) && !checked(table, 1));
        tapRow(table, 1);
        assertTrue(!checked(table, 0) && checked(table, 1));
        // Tapping row 1 stores the choice with no Save button; the wait ends when the stored value
        // reads "1".
        waitUntil(() -> "1".equals(LocalDataUtility.getUserFavorite(Statics.stChartColor)));

        // Clearing the in-memory colour to 0 before initialize shows that the tick found later
        // comes from the stored value, not the old field.
        M.mnSettings().chartColor = 0;
        M.mnSettings().initialize(); // the app's next start reads the choice back
        UITableView again = Robolectric.buildActivity(vSettingsChartColorViewController.class).setup().get().findViewById(R.id.tblList);
        assertTrue(checked(again, 1));
    }

    static boolean checked(UITableView table, int r) {
        // A row counts as ticked when its check image has a positive layout width; a width of 0
        // reads as unchecked.
        return row(table, r).findViewById(R.id.imgCheck).getLayoutParams().width > 0;
    }
}
