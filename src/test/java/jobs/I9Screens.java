package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import CustomComponents.TableView.icTableView;
import Objects.CoreObjects.UITableView;
import SyvoTo.BaseClass.coBaseTableViewCell;
import Util.M;
import app.mobile.android.icrypex.R;

import org.junit.After;
import org.robolectric.Robolectric;

/** Steps shared by the security tests (J28-J32): start screens, tap rows and texts, read and answer alerts. */
abstract class I9Screens extends AppTest {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Starts a screen as Android starts an activity that nothing in the app opens. */
    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The shown cell of a table row, or null. */
    static coBaseTableViewCell cell(UITableView table, int row) {
        for (int i = 0; i < table.getChildCount(); i++) {
            View v = table.getChildAt(i);
            if (v instanceof coBaseTableViewCell && ((coBaseTableViewCell) v).indexPath != null
                    && ((coBaseTableViewCell) v).indexPath.row == row && v.getHeight() > 0)
                return (coBaseTableViewCell) v;
        }
        return null;
    }

    static int rows(icTableView table) {
        return table.objectList == null ? 0 : table.objectList.size();
    }

    /** Taps a row as a finger does: ACTION_DOWN, then ACTION_UP on the cell. */
    static void tapRow(UITableView table, int row) {
        waitUntil(() -> cell(table, row) != null);
        View c = cell(table, row);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a label in a view, "" when it has none. */
    static String text(View root, int id) {
        CharSequence s = ((TextView) root.findViewById(id)).getText();
        return s == null ? "" : s.toString();
    }

    /** Taps the shown view under root whose text is the string named key (segments, buttons). */
    static void tapText(View root, String key) {
        View v = find(root, M.LocalizedKey(key));
        if (v == null) throw new AssertionError("nothing shows " + key);
        v.performClick();
    }

    private static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Waits for the alert with this text. Only its message is read: the first alert of a run is detached early by
     * the removal icAlert schedules when it is made, so whether it is still attached is left out.
     */
    static void alert(String text) {
        try {
            waitUntil(() -> text.equals(text(M.alertManager(), R.id.lblMessage)));
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + text + "\"; it shows \"" + text(M.alertManager(), R.id.lblMessage) + "\"");
        }
    }

    /** Presses the alert's button, and clears its message so that the next alert is told apart. */
    static void closeAlert() {
        M.alertManager().findViewById(R.id.btnAction).performClick();
        ((TextView) M.alertManager().findViewById(R.id.lblMessage)).setText("");
    }
}
