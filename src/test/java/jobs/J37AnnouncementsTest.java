/*
 * Tests the announcement list and detail screens for a signed-in user. The first test goes from
 * the left menu to the list, waits for its three cells and opens the second cell's detail. The
 * second test sets PushAnnouncementID before building the detail screen directly. It then checks
 * on the list that item 2 is read and item 0 is unread, and that mark all read sets every item's
 * isreaded to 1.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.TableView.icTableView;
import DraneDor.UserCells.coAnnouncementCell;
import Objects.NewObjects.User.ionAnnouncement;
import Util.Enums;
import Util.M;
import ViewControllers.User.vAnnouncementListViewController;
import ViewControllers.User.vNotificationDetailViewController;
import app.mobile.android.icrypex.R;

/** J37: the announcement list from the left menu, its detail, a detail opened by id, and mark all read. */
public class J37AnnouncementsTest extends SignedInSteps {
    @Test
    public void listRowOpensDetail() throws Exception {
        signIn();
        // The tab bar controller returned by openApp handles the left-menu choice, which starts
        // the list activity that next picks up.
        openApp().didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeAnnouncementList, null);
        vAnnouncementListViewController list = next(vAnnouncementListViewController.class);
        icTableView table = list.findViewById(R.id.tvList);
        // Cells load asynchronously, so the test waits for exactly three before taking the middle
        // one.
        waitUntil(() -> cells(table, coAnnouncementCell.class).size() == 3);
        coAnnouncementCell row = cells(table, coAnnouncementCell.class).get(1);
        assertEquals("Staking is open", text(row, R.id.lblTitle));
        row.findViewById(R.id.btnDetails).performClick();
        vNotificationDetailViewController detail = next(vNotificationDetailViewController.class);
        // The detail text arrives later; it begins with the title and then contains the body.
        waitUntil(() -> text(detail, R.id.txtDetail).contains("Lock USDT or ETH and earn interest."));
        assertTrue(text(detail, R.id.txtDetail).startsWith("Staking is open"));
    }

    @Test
    public void openedByIdThenAllMarkedRead() {
        // Set before the activity is built, so the detail screen can use the id when it starts.
        M.mnApplication().PushAnnouncementID = 3;
        vNotificationDetailViewController detail = Robolectric.buildActivity(vNotificationDetailViewController.class).setup().get();
        waitUntil(() -> text(detail, R.id.txtDetail).contains("Transfers pause on Sunday 03:00-04:00."));

        vAnnouncementListViewController list = Robolectric.buildActivity(vAnnouncementListViewController.class).setup().get();
        icTableView table = list.findViewById(R.id.tvList);
        waitUntil(() -> table.objectList.size() == 3);
        // After the detail for id 3 was shown, item 2 reads 1 while item 0 still reads 0.
        assertEquals(1, ((ionAnnouncement) table.objectList.get(2)).isreaded);
        assertEquals(0, ((ionAnnouncement) table.objectList.get(0)).isreaded);
        list.findViewById(R.id.btnMarkAllRead).performClick();
        // Checks the model objects rather than the cells, and requires the list to still hold
        // three items after the refresh.
        waitUntil(() -> table.objectList.size() == 3 && table.objectList.stream().allMatch(a -> ((ionAnnouncement) a).isreaded == 1));
        List<?> rows = cells(table, coAnnouncementCell.class);
        // The cells also still number three after marking all read.
        assertEquals(3, rows.size());
    }
}
