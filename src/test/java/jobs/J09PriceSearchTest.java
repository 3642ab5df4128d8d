/*
 * Tests pair search, reached from the prices tab's title button. Text set in the search field
 * filters the pairs, and opening a result starts that pair's detail. Clearing the field shows a
 * search history that now holds the opened pair; it can be emptied after a confirmation. A search
 * with no match shows a message over an empty list. Server state is reset after each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;

import CustomComponents.SearchText.icSearchText;
import CustomComponents.TableView.icTableView;
import Objects.Price.ioPriceData;
import ViewControllers.Prices.vPriceDetailViewController;
import ViewControllers.Prices.vPriceSearchViewController;
import app.mobile.android.icrypex.R;

/** J09: pair search from the prices tab, with its history. */
public class J09PriceSearchTest extends MarketsSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Opens the search from the prices tab's title button. */
    static vPriceSearchViewController openSearch() throws Exception {
        openTabs().findViewById(R.id.btnPrice).performClick();
        waitUntil(() -> tabs.currentFragmentIndex() == 1);
        View prices = tabs.currentFragment().getView();
        // The title view may not be attached right after the tab switch, so the lookup is retried
        // before its right button is clicked.
        waitUntil(() -> prices.findViewById(R.id.titleView) != null);
        prices.findViewById(R.id.titleView).findViewById(R.id.btnRight).performClick();
        return next(vPriceSearchViewController.class);
    }

    /**
     * Sets the text directly on the search component's inner field; the screen filters on the text
     * change, with no key press.
     */
    static void type(View screen, String text) {
        ((EditText) find(screen, icSearchText.class).findViewById(R.id.txt)).setText(text);
    }

    /**
     * Returns null for an empty list, so the waits can compare against a constant with equals and
     * never index past the end.
     */
    static String firstRow(icTableView list) {
        return rows(list) == 0 ? null : ((ioPriceData) list.objectList.get(0)).name;
    }

    @Test
    public void searchOpensPairAndKeepsHistory() throws Exception {
        vPriceSearchViewController search = openSearch();
        View screen = search.getWindow().getDecorView();
        icTableView list = find(screen, icTableView.class);
        type(screen, "eth");
        // The count label reads "1 results" as the screen words it; the wait matches that text
        // exactly.
        waitText(screen, "1 results");
        waitUntil(() -> "ETH / TRY".equals(firstRow(list)));

        // Tapping row 0 opens the match found above, which starts the detail screen.
        tapRow(list.tblList, 0);
        vPriceDetailViewController detail = next(vPriceDetailViewController.class);
        assertEquals("ETHTRY", detail.priceData.symbol);
        detail.finish();

        type(screen, "");   // back to the history, which now holds the opened pair
        waitText(screen, "Search history");
        // Both conditions must hold: the opened pair is first, and it is the only history entry.
        waitUntil(() -> "ETH / TRY".equals(firstRow(list)) && rows(list) == 1);

        screen.findViewById(R.id.btnAction).performClick();   // clear the history
        alert("Clear your search history?");
        confirmAlert();
        waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void searchWithoutMatchSaysSo() throws Exception {
        View screen = openSearch().getWindow().getDecorView();
        type(screen, "zz");
        waitText(screen, "No results found.");
        // No match leaves the table empty as well as showing the message.
        assertTrue(rows(find(screen, icTableView.class)) == 0);
    }
}
