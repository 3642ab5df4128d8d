package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import CustomComponents.TableView.icTableView;
import SyvoTo.BaseClass.coBaseTableViewCell;
import Util.Enums;
import Util.M;
import ViewControllers.Account.vAccountMenuViewController;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

import org.robolectric.Robolectric;

/** Steps shared by the account-area tests (J23-J27): open the account menu, tap rows, read and answer alerts. */
abstract class AccountScreens extends AppTest {
    /** The tab bar the app was started to. */
    static coTabBarController tabs;

    /** Signs in and starts the app to its tab bar, with the coins' networks loaded. */
    static coTabBarController startSignedIn() throws IOException {
        signIn();
        // just signed in, as the login screen marks it, so the dashboard asks for no PIN
        M.mnApplication().newLogged = true;
        Robolectric.buildActivity(vSplashViewController.class).setup();
        tabs = next(coTabBarController.class);
        waitUntil(() -> M.mnSettings().checkAssetsIsOk());
        return tabs;
    }

    /** Opens the account menu from the tab bar, as the left menu's Account row does. */
    static vAccountMenuViewController openAccountMenu() throws IOException {
        startSignedIn().didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeAccount, null);
        return next(vAccountMenuViewController.class);
    }

    /** The shown cell of a table row (headers and footers left out), or null. */
    static coBaseTableViewCell cell(icTableView table, int row) {
        for (int i = 0; i < table.tblList.getChildCount(); i++) {
            View v = table.tblList.getChildAt(i);
            if (v instanceof coBaseTableViewCell && ((coBaseTableViewCell) v).baseObject != null
                    && ((coBaseTableViewCell) v).indexPath.row == row && v.getHeight() > 0)
                return (coBaseTableViewCell) v;
        }
        return null;
    }

    /** Number of rows the table shows. */
    static int rows(icTableView table) {
        return table.objectList == null ? 0 : table.objectList.size();
    }

    /** The text of a label in a shown row. */
    static String text(icTableView table, int row, int id) {
        return ((TextView) cell(table, row).findViewById(id)).getText().toString();
    }

    /** Taps a row as a finger does: ACTION_DOWN, then ACTION_UP on the cell. */
    static void tapRow(icTableView table, int row) {
        waitUntil(() -> cell(table, row) != null);
        touch(table.tblList, cell(table, row), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert with this text to show, and returns it. */
    static String alert(String text) {
        waitUntil(() -> M.alertManager().getAlpha() > 0.99f && text.equals(((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText().toString()));
        return text;
    }

    /** Presses the alert's confirming button (OK or Yes) and lets it close. */
    static void confirmAlert() {
        View ok = M.alertManager().findViewById(R.id.btnOk);
        (ok.getVisibility() == View.VISIBLE ? ok : M.alertManager().findViewById(R.id.btnAction)).performClick();
        waitUntil(() -> M.alertManager().getAlpha() < 0.01f);
    }
}
