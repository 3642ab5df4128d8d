/*
 * Checks that the two right-menu pickers hand the tapped row back to the screen that opened them.
 * One is the pair picker opened from the alarm screen's title, and the other is the coin picker
 * opened from the easy buy/sell currency input. Each test signs in, opens the opener and waits for
 * the picker's table to fill. It then taps a row that differs from the current value and waits for
 * the opener to show it. The server is reset after every test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;

import CustomComponents.EasyBuySellInput.icEasyBuySellInput;
import CustomComponents.TableView.icTableView;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;
import SyvoTo.Labels.icLabel;
import Util.Enums;
import ViewControllers.EasyBuySell.vEasyBuySellFragment;
import ViewControllers.Prices.vAlarmViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuSelectCoinViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuViewController;
import app.mobile.android.icrypex.R;

/** J27: the right-menu pair picker and coin picker hand the chosen row back to their opener (crypto picker: J25). */
public class J27RightMenuPickersTest extends AccountScreens {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void pairPickedInRightMenuBecomesAlarmPair() throws Exception {
        startSignedIn();
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeAlarm, null);
        vAlarmViewController alarm = next(vAlarmViewController.class);
        alarm.findViewById(R.id.titleView).findViewById(R.id.btnTitle).performClick();
        vRightMenuViewController picker = next(vRightMenuViewController.class);
        icTableView pairs = picker.findViewById(R.id.tblPriceList);
        waitUntil(() -> rows(pairs) > 1);
        int row = 0;
        while (((ioPriceData) pairs.objectList.get(row)).name.equals("BTC / TRY")) row++;
        String name = ((ioPriceData) pairs.objectList.get(row)).name;
        tapRow(pairs, row);
        // The picker finishes as soon as the row is tapped, while the alarm title changes
        // afterwards, hence the wait below.
        assertTrue(picker.isFinishing());
        waitUntil(() -> name.equals(((icLabel) alarm.findViewById(R.id.titleView).findViewById(R.id.lblTitle)).getText().toString()));
    }

    @Test
    public void coinPickerMarksCurrentCurrencyAndHandsBackPick() throws Exception {
        startSignedIn();
        tabs.findViewById(R.id.btnEasyBuySell).performClick();
        waitUntil(() -> tabs.currentFragment() instanceof vEasyBuySellFragment && tabs.currentFragment().getView() != null);
        icEasyBuySellInput fiat = tabs.currentFragment().getView().findViewById(R.id.ebsCurrency);
        waitUntil(() -> fiat.Currency() != null);
        String current = fiat.Currency().symbol;
        fiat.findViewById(R.id.btnCoin).performClick();
        vRightMenuSelectCoinViewController picker = next(vRightMenuSelectCoinViewController.class);
        icTableView list = picker.findViewById(R.id.tblCoinList);
        // Waits for the last cell as well, because the loop below reads the highlight view of
        // every row.
        waitUntil(() -> rows(list) > 1 && cell(list, rows(list) - 1) != null);
        int other = -1;
        for (int row = 0; row < rows(list); row++) {
            boolean isCurrent = ((ioCurrency) list.objectList.get(row)).symbol.equals(current);
            // Only the row whose symbol equals the input's current currency has a visible
            // highlight; other ends as the last non-current row, e.g. rows A, B (current), C give
            // other = 2.
            assertEquals(isCurrent, cell(list, row).findViewById(R.id.viSelectedBack).getVisibility() == View.VISIBLE);
            if (!isCurrent) other = row;
        }
        String picked = ((ioCurrency) list.objectList.get(other)).symbol;
        tapRow(list, other);
        waitUntil(() -> picked.equals(fiat.Currency().symbol));
    }
}
