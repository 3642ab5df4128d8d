/*
 * Tests price alarms. openAlarmsController signs in and makes one market buy so BTC / TRY has a
 * market price of 3,005,000, then opens the alarm screen from the left menu and waits for that
 * price. The tests create and delete alarms on screen and check the server's list through
 * SrvAlarm; they also seed alarms directly to test deleting all of one pair's alarms. Others check
 * the input's price limits, and change the notification channels to see the warning shown on
 * create. Server state is reset after each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import CustomComponents.AlarmPriceInput.icAlarmPriceInput;
import CustomComponents.Switch.icSwitch;
import CustomComponents.TableView.icTableView;
import DraneDor.PriceCells.coAlarmCell;
import DraneDor.PriceCells.coAlarmHeaderCell;
import Objects.CoreObjects.coServiceResult;
import Objects.Price.ioAlarm;
import Objects.User.ioAlarmSettings;
import Service.NewApi.SrvAlarm;
import Util.ConvertUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import ViewControllers.Prices.vAlarmSettingsViewController;
import ViewControllers.Prices.vAlarmViewController;
import app.mobile.android.icrypex.R;

/** J11: price alarms (create, list, delete) and their notification settings. */
public class J11PriceAlarmsTest extends MarketsSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Signs in, trades once so BTC / TRY has a market price, and opens the alarms from the left menu. */
    static vAlarmViewController openAlarms() throws Exception {
        // Returns just the activity, for tests that need no lifecycle control.
        return openAlarmsController().get();
    }

    /**
     * The controller form lets a test pause and resume the alarm screen, as the settings test
     * does.
     */
    static ActivityController<vAlarmViewController> openAlarmsController() throws Exception {
        openTabs();
        boolean[] bought = new boolean[1];
        M.mnBuySell().Orders("BTCTRY", "0.01", "BUY", "MARKET", "Default", Statics.stClientId, "0", "0", "0", false, r -> bought[0] = r.isOk());
        waitUntil(() -> bought[0]);
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeAlarm, null);
        ActivityController<vAlarmViewController> alarms = nextController(vAlarmViewController.class);
        // Waiting for the market price means the screen's price range checks have a price to
        // compare against.
        waitText(alarms.get().findViewById(R.id.lblPrice), "3,005,000");
        return alarms;
    }

    static void setTarget(View screen, String price) {
        ((EditText) find(screen, icAlarmPriceInput.class).findViewById(R.id.txt)).setText(price);
    }

    /** The alarms the server holds for the user (empty symbol: every pair), read through the app's service. */
    static List<String> serverAlarms(String symbol) {
        // A one-element array holds the callback's result for the lambda; waitUntil polls until
        // the callback has filled it.
        coServiceResult[] r = new coServiceResult[1];
        SrvAlarm.GET_PriceAlarms(symbol, res -> r[0] = res);
        waitUntil(() -> r[0] != null);
        // Each alarm becomes "pair price", with the price cast to long, so 3100000f compares as
        // "BTC / TRY 3100000".
        return ((List<?>) r[0].responseArray).stream().map(a -> ((ioAlarm) a).pairname + " " + (long) ((ioAlarm) a).price).collect(Collectors.toList());
    }

    @Test
    public void createListAndDeleteAlarm() throws Exception {
        vAlarmViewController alarms = openAlarms();
        View screen = alarms.getWindow().getDecorView();
        waitText(screen.findViewById(R.id.titleView), "BTC / TRY");
        // 3,100,000 is only slightly above the market price, well inside the allowed range.
        setTarget(screen, "3100000");
        screen.findViewById(R.id.btnCreateAlarm).performClick();
        alert("Your price alarm is set.");
        confirmAlert();
        icTableView pairList = (icTableView) screen.findViewById(R.id.tblAlarmList);
        waitUntil(() -> rows(pairList) == 1);
        waitText(screen, coAlarmCell.class, "BTC / TRY");
        // An empty symbol asks for the alarms of every pair.
        assertEquals(List.of("BTC / TRY 3100000"), serverAlarms(""));

        segment(screen.findViewById(R.id.segAlarms), "All Alarms");
        icTableView allList = (icTableView) screen.findViewById(R.id.tblListAll);
        // isShown is checked too, because the all-alarms table becomes visible only after the
        // segment switch.
        waitUntil(() -> rows(allList) == 1 && allList.isShown());

        find(allList, coAlarmCell.class).findViewById(R.id.btnDelete).performClick();
        // The price in the prompt is built with the app's own label formatter, so the test does
        // not fix its grouping format.
        alert(String.format("Delete the %s alarm for BTC / TRY?", ConvertUtility.GetDecimalPriceLabelText(3100000f)));
        confirmAlert();
        waitUntil(() -> rows(allList) == 0);
        assertTrue(serverAlarms("").isEmpty());
    }

    @Test
    public void deleteAllOnPairKeepsOtherPairs() throws Exception {
        vAlarmViewController alarms = openAlarms();
        View screen = alarms.getWindow().getDecorView();
        boolean[] made = new boolean[3];
        // Two BTCTRY alarms and one ETHTRY alarm are posted directly, bypassing the form; each
        // callback sets its own flag, and all three must succeed.
        SrvAlarm.POST_PriceAlarms("BTCTRY", 3100000, 1, r -> made[0] = r.isOk());
        SrvAlarm.POST_PriceAlarms("BTCTRY", 2900000, 2, r -> made[1] = r.isOk());
        SrvAlarm.POST_PriceAlarms("ETHTRY", 120000, 1, r -> made[2] = r.isOk());
        waitUntil(() -> made[0] && made[1] && made[2]);
        icTableView pairList = (icTableView) screen.findViewById(R.id.tblAlarmList);
        // The alarms were added behind the screen, so the list is told to reload before its rows
        // are counted.
        pairList.reFillList();
        waitUntil(() -> rows(pairList) == 2);

        find(pairList, coAlarmHeaderCell.class).findViewById(R.id.btnDeleteAll).performClick();
        alert("Delete all alarms for BTC / TRY?");
        confirmAlert();
        waitUntil(() -> rows(pairList) == 0);
        // Only the ETHTRY alarm is left on the server, so delete-all covered just the current
        // pair.
        assertEquals(List.of("ETH / TRY 120000"), serverAlarms(""));
    }

    @Test
    public void outOfRangePriceIsRefused() throws Exception {
        View screen = openAlarms().getWindow().getDecorView();
        setTarget(screen, "400000000");   // over 100 times the market price
        waitText(screen, "The alarm price is too high.");
        assertFalse(screen.findViewById(R.id.btnCreateAlarm).isEnabled());

        // Stepping down with minus from 31,000 gives 30,000, under 1% of the market price.
        setTarget(screen, "31000");
        assertTrue(screen.findViewById(R.id.btnCreateAlarm).isEnabled());
        // 1% of 3,005,000 is 30,050, so 31,000 is accepted; one minus step to 30,000 falls below
        // it.
        find(screen, icAlarmPriceInput.class).findViewById(R.id.btnMinus).performClick();
        waitText(screen, "The alarm price is too low.");
        assertFalse(screen.findViewById(R.id.btnCreateAlarm).isEnabled());
    }

    @Test
    public void settingsSaveAndMobileOffWarnsOnCreate() throws Exception {
        ActivityController<vAlarmViewController> alarms = openAlarmsController();
        alarms.get().findViewById(R.id.titleView).findViewById(R.id.btnRight).performClick();
        vAlarmSettingsViewController settings = next(vAlarmSettingsViewController.class);
        // The alarm screen is paused here so that resuming it later makes it read the saved
        // settings again.
        alarms.pause();
        icSwitch mobile = (icSwitch) settings.findViewById(R.id.swMobile), sms = (icSwitch) settings.findViewById(R.id.swSms);
        waitUntil(() -> mobile.IsOn() && !sms.IsOn());   // the saved channels: web and mobile on
        // SMS is switched on and mobile off, so the saved settings should be SMS and web on,
        // mobile off.
        sms.findViewById(R.id.btnOnOff).performClick();
        mobile.findViewById(R.id.btnOnOff).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        // Turning mobile off asks for confirmation first; the save notice comes only after that.
        alert("If you turn off push notifications, you will not receive price alarms. Continue?");
        confirmAlert();
        alert("Your alarm settings are saved.");
        confirmAlert();
        waitUntil(settings::isFinishing);
        ioAlarmSettings[] saved = new ioAlarmSettings[1];
        SrvAlarm.GET_PriceAlarmsSettings(r -> saved[0] = (ioAlarmSettings) r.response);
        waitUntil(() -> saved[0] != null);
        assertTrue(saved[0].is_sms_active && saved[0].is_web_active && !saved[0].is_mobile_active);

        // Back on the alarms, which read the settings again: creating one now warns first, then goes ahead.
        alarms.resume();
        View screen = alarms.get().getWindow().getDecorView();
        setTarget(screen, "3100000");
        // Lets the screen finish checking the typed price so the create button reflects it before
        // the click.
        settle();
        screen.findViewById(R.id.btnCreateAlarm).performClick();
        alert("Push notifications are off in your alarm settings. Turn them on to receive price alarms.");
        confirmAlert();
        alert("Your price alarm is set.");
        // The server already holds the alarm when the success alert shows, so it need not be
        // dismissed first.
        assertEquals(List.of("BTC / TRY 3100000"), serverAlarms("BTCTRY"));
    }
}
