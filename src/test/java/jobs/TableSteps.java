package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import CustomComponents.TableView.icTableView;
import Objects.CoreObjects.UITableView;
import SyvoTo.BaseClass.coBaseTableViewCell;

/** Reading and tapping the app's tables (shared by the screen helpers of the job tests). */
abstract class TableSteps extends AppTest {
    /** Number of rows an icTableView holds. */
    static int rows(icTableView table) {
        return table.objectList == null ? 0 : table.objectList.size();
    }

    /** The shown row cell of a table (headers left out), or null. */
    static coBaseTableViewCell cell(UITableView table, int row) {
        for (int i = 0; i < table.getChildCount(); i++) {
            View v = table.getChildAt(i);
            if (v instanceof coBaseTableViewCell && ((coBaseTableViewCell) v).indexPath != null
                    && ((coBaseTableViewCell) v).indexPath.row == row && v.getHeight() > 0)
                return (coBaseTableViewCell) v;
        }
        return null;
    }

    /** Taps a table row as a finger does: ACTION_DOWN, then ACTION_UP on the cell. */
    static void tapRow(UITableView table, int row) {
        waitUntil(() -> cell(table, row) != null);
        touch(table, cell(table, row), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
