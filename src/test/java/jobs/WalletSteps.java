package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.PickerView.icPickerView;
import CustomComponents.TableView.icTableView;
import Managers.mnAccountManager;
import Objects.CoreObjects.UITableView;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import ViewControllers.Wallet.vWalletFragment;
import app.mobile.android.icrypex.R;

/** What a user does on the wallet tab and the transfer screens (shared by the J17-J22 tests). */
abstract class WalletSteps extends AppTest {
    /** Signs in, starts the app and opens the wallet tab once its totals show. */
    static vWalletFragment openWallet() throws Exception {
        server("POST", "_test/reset", "{}");
        mnAccountManager.resetManager();              // cached lists of an earlier test method
        signIn();
        Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        tabs.findViewById(R.id.btnWallet).performClick();
        waitUntil(() -> tabs.currentFragment() instanceof vWalletFragment && text(tabs.currentFragment().getView(), R.id.lblAmount).endsWith("TRY"));
        return (vWalletFragment) tabs.currentFragment();
    }

    /** All shown texts under root, one per line. */
    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The shown view under root whose text is exactly the given text. */
    static View shown(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Taps the shown button labelled with the string named key. */
    static void tap(View root, String key) {
        View v = shown(root, M.LocalizedKey(key));
        if (v == null) throw new AssertionError("no shown button " + M.LocalizedKey(key));
        v.performClick();
    }

    /** The message of the alert on screen, or null when none shows. */
    static String alert() {
        if (M.alertManager().getParent() == null) return null;
        return ((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText().toString();
    }

    /** Waits for the alert with this text and taps the given button of it (btnOk, btnAction or btnCancel). */
    static void answerAlert(String message, int button) {
        waitUntil(() -> message.equals(alert()));
        M.alertManager().findViewById(button).performClick();
        waitUntil(() -> !message.equals(alert()));   // gone, or the next alert shows
    }

    /** Waits for the choice alert and taps the option with this text. */
    static void chooseInAlert(String option) {
        waitUntil(() -> alert() != null && shown(M.alertManager().findViewById(R.id.viButtons), option) != null);
        shown(M.alertManager().findViewById(R.id.viButtons), option).performClick();
        waitUntil(() -> alert() == null);
    }

    /** Calls the stand-in server as the signed-in user (setting up what the user did elsewhere). */
    static String asUser(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("icrypex.server") + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + M.AccessToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the combo's picker and picks the row at this index. */
    static void pick(icComboWithAction combo, int index) {
        combo.findViewById(R.id.btnOpen).performClick();
        icTableView rows = icPickerView.sharedInstance().findViewById(R.id.tblPicker);
        waitUntil(() -> rows.objectList.count() > index);
        selectRow(rows, index);
        waitUntil(() -> combo.SelectedIndex() == index);
    }

    /** Selects a table row as a finger does: a touch down and up on the row's cell. */
    static void selectRow(icTableView table, int position) {
        UITableView list = table.tblList;
        waitUntil(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        View cell = list.getLayoutManager().findViewByPosition(position);
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
