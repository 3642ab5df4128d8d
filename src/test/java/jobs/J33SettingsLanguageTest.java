/*
 * Drives the settings hub and the language picker, tapping table rows with real touch events and
 * comparing the visible texts of view trees. Choosing a new language closes the open screens, and
 * the test brings the splash back so a fresh tab bar and settings screen come up in Turkish. The
 * second test checks that tapping the language already chosen does nothing. It also checks that
 * choosing Russian is stored in user defaults and used by a newly built settings screen.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import Objects.CoreObjects.NSUserDefaults;
import Objects.CoreObjects.UITableView;
import Util.Enums;
import Util.M;
import Util.Statics;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Settings.vSettingsLanguageViewController;
import ViewControllers.Settings.vSettingsViewController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

/** J33: settings hub and language; the app's texts come out in the chosen language. */
public class J33SettingsLanguageTest extends AppTest {
    /** Opens a screen from the tab bar's left menu, as the menu's row does. */
    static <T extends Activity> T openFromLeftMenu(Enums.LeftMenuRowType row, Class<T> cls) {
        // Builds and starts the splash, expects the tab bar next, and uses its left-menu selection
        // to open the requested screen.
        Robolectric.buildActivity(vSplashViewController.class).setup();
        next(coTabBarController.class).didSelectLeftMenuRow(row, null);
        return next(cls);
    }

    /** Taps a row of a table as a finger does (down, then up on the same cell). */
    static void tapRow(UITableView table, int row) {
        View cell = row(table, row);
        // Aims at the cell's centre in table coordinates, e.g. a cell with left 0, width 400, top
        // 120 and height 60 is tapped at (200, 150).
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up at the same point 50 ms later goes through the table's
        // own touch handling, as a finger's tap does.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
    }

    static View row(UITableView table, int row) {
        // Waits until the table has a layout manager and a view laid out at that position, so a
        // row not yet laid out keeps it waiting.
        waitUntil(() -> table.getLayoutManager() != null && table.getLayoutManager().findViewByPosition(row) != null);
        return table.getLayoutManager().findViewByPosition(row);
    }

    /** The non-empty texts a view shows, "|"-separated. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only visible, non-empty TextViews count, each followed by "|", and children are walked
        // depth first in order, so a row labelled English then Language gives "English|Language|".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void chosenLanguageRestartsTheScreensInIt() {
        ActivityController<vSplashViewController> splash = Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeSettings, null);
        vSettingsViewController settings = next(vSettingsViewController.class);
        // Row 0 shows the current language's name followed by the row's title.
        assertEquals("English|Language|", texts(row(settings.tblList, 0)));
        tapRow(settings.tblList, 0);
        vSettingsLanguageViewController language = next(vSettingsLanguageViewController.class);
        assertEquals("Turkish|", texts(row(language.tblList, 0)));

        tapRow(language.tblList, 0);
        // Choosing Turkish must finish the language, settings and tab bar screens together.
        waitUntil(() -> language.isFinishing() && settings.isFinishing() && tabs.isFinishing());
        splash.pause().resume(); // Android shows the splash again once the screens above it close
        coTabBarController again = next(coTabBarController.class);
        again.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeSettings, null);
        vSettingsViewController turkish = next(vSettingsViewController.class);
        assertTrue(texts(turkish.titleView).startsWith("Ayarlar|"));
        assertEquals("Türkçe|Dil|", texts(row(turkish.tblList, 0)));
        // The language-changed flag must be false again once the new screens are up.
        assertFalse(M.mnApplication().LanguageChanged);
    }

    @Test
    public void russianIsSavedAndTheCheckedRowDoesNothing() {
        // Stores English as the current language first, so row 1 is the checked row.
        NSUserDefaults.standardUserDefaults().setObjectForKey(Statics.stLangEn, Statics.stCurrentLanguageKey);
        vSettingsLanguageViewController language = Robolectric.buildActivity(vSettingsLanguageViewController.class).setup().get();
        tapRow(language.tblList, 1); // English is already chosen
        // Neither finishing nor the changed flag may follow a tap on the checked row.
        assertFalse(language.isFinishing() || M.mnApplication().LanguageChanged);

        tapRow(language.tblList, 2);
        // The tapped row's check image must have a positive width before the screen closes.
        assertTrue(row(language.tblList, 2).findViewById(R.id.imgCheck).getLayoutParams().width > 0);
        waitUntil(language::isFinishing);
        // Russian must be written under the current-language key, and a newly built settings
        // screen must then show its texts in Russian.
        assertEquals(Statics.stLangRu, NSUserDefaults.standardUserDefaults().objectForKey(Statics.stCurrentLanguageKey));
        vSettingsViewController settings = Robolectric.buildActivity(vSettingsViewController.class).setup().get();
        assertEquals("Русский|Язык|", texts(row(settings.tblList, 0)));
    }
}
