/*
 * Tests the notification list and its settings screen for the demo user. The first test posts two
 * deposits to the test server's _test/deposit endpoint before signing in, and the list shows one
 * notification per deposit, with the later USDT deposit at index 0. It then checks that mark all
 * read hides every unread dot, that a trash tap removes its row and that delete all empties the
 * table. The second test flips the SMS and Telegram switches, saves, and reads them back on a new
 * settings screen.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.TableView.icTableView;
import DraneDor.UserCells.coNotificationCell;
import Util.Enums;
import ViewControllers.User.vNotificationListViewController;
import ViewControllers.User.vNotificationSettingsViewController;
import app.mobile.android.icrypex.R;

/** J38: transfers show as notifications (mark all read, delete one, delete all); notification settings are saved. */
public class J38NotificationsTest extends SignedInSteps {
    @Test
    public void transfersListedMarkedReadAndDeleted() throws Exception {
        // Deposits are posted before signIn so they already exist when the list first loads.
        server("POST", "_test/deposit", "{\"target\":\"demo@example.com\",\"asset\":\"TRY\",\"quantity\":\"1500\"}");
        server("POST", "_test/deposit", "{\"target\":\"demo@example.com\",\"asset\":\"USDT\",\"quantity\":\"40\",\"network\":\"TRC20\"}");
        signIn();
        openApp().didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeNotificationList, null);
        vNotificationListViewController list = next(vNotificationListViewController.class);
        icTableView table = list.findViewById(R.id.tvList);
        // Waits for two cells, one per deposit.
        waitUntil(() -> cells(table, coNotificationCell.class).size() == 2);
        coNotificationCell first = cells(table, coNotificationCell.class).get(0);
        assertEquals("USDT deposit", text(first, R.id.lblTitle));
        assertEquals("40 USDT: Completed", text(first, R.id.lblMessage));
        // The shown dot marks the notification as unread.
        assertTrue(first.findViewById(R.id.imgDot).isShown());

        list.findViewById(R.id.btnMarkAllRead).performClick();
        // noneMatch over all cells means the wait ends only when no row shows an unread dot.
        waitUntil(() -> cells(table, coNotificationCell.class).size() == 2
                && cells(table, coNotificationCell.class).stream().noneMatch(c -> c.findViewById(R.id.imgDot).isShown()));

        // Deletes the first (USDT) row, leaving the TRY deposit.
        cells(table, coNotificationCell.class).get(0).findViewById(R.id.btnTrash).performClick();
        waitUntil(() -> cells(table, coNotificationCell.class).size() == 1);
        assertEquals("TRY deposit", text(cells(table, coNotificationCell.class).get(0), R.id.lblTitle));

        list.findViewById(R.id.btnDeleteAll).performClick();
        // When the list is empty, the table shows its empty-data view instead of rows.
        waitUntil(() -> table.objectList.isEmpty() && table.viEmptyData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void settingsSaved() throws Exception {
        signIn();
        vNotificationListViewController list = Robolectric.buildActivity(vNotificationListViewController.class).setup().get();
        // btnRight on the list opens the notification settings screen.
        list.findViewById(R.id.btnRight).performClick();
        vNotificationSettingsViewController settings = next(vNotificationSettingsViewController.class);
        // The switches fill in after loading, so the test waits for the starting state: SMS on,
        // Telegram off.
        waitUntil(() -> settings.swSms.IsOn() && !settings.swTelegram.IsOn());
        // Toggles each switch by clicking the btnOnOff inside its sw view.
        settings.swSms.sw.findViewById(R.id.btnOnOff).performClick();
        settings.swTelegram.sw.findViewById(R.id.btnOnOff).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        alert("Your notification settings are saved.");
        confirmAlert();
        // Confirming the saved alert has already finished the screen.
        assertTrue(settings.isFinishing());

        vNotificationSettingsViewController again = Robolectric.buildActivity(vNotificationSettingsViewController.class).setup().get();
        // A new screen shows the saved values: SMS is now off and Telegram on, while email and web
        // keep their earlier states.
        waitUntil(() -> !again.swSms.IsOn() && again.swTelegram.IsOn());
        assertTrue(again.swEmail.IsOn());
        assertFalse(again.swWeb.IsOn());
    }
}
