/*
 * Checks the account activity log, reached from the security hub's third row, against the server's
 * seeded history. One test checks how many entries each date segment shows. The other checks an
 * entry's detail rows and that the detail's inform button loads a support page. Cells are read
 * through the table's inner tblList.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import CustomComponents.TableView.icTableView;
import ViewControllers.HelpAbout.vHelpSupportDetailViewController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.Security.vUserActionDetailViewController;
import ViewControllers.Security.vUserActionsViewController;
import app.mobile.android.icrypex.R;

/** J29: the account activity log follows its date segment; an entry opens its detail, whose button opens a support request. */
public class J29AccountActivityTest extends SecurityScreens {
    /** Signs in and opens the activity log from the security hub's third row. */
    static vUserActionsViewController openLog() throws Exception {
        signIn();
        vSecurityViewController hub = start(vSecurityViewController.class);
        tapRow(hub.findViewById(R.id.tblList), 2);
        return next(vUserActionsViewController.class);
    }

    @Test
    public void dateSegmentSetsHowFarBackTheLogGoes() throws Exception {
        vUserActionsViewController log = openLog();
        icTableView list = log.findViewById(R.id.tblActions);
        // 1 day: only this sign-in; the seeded ones are 3 and 20 days old
        waitUntil(() -> rows(list) == 1 && cell(list.tblList, 0) != null);
        // The first entry must read Successful, with its date in year-month-day hour:minute form.
        assertEquals("Successful", text(cell(list.tblList, 0), R.id.lblDescription));
        assertTrue(text(cell(list.tblList, 0), R.id.lblDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Segment w1 adds the 3-day-old entry, giving 2 rows; m1 adds the 20-day-old one as well,
        // giving 3.
        tapText(log.findViewById(R.id.segDates), "w1");
        waitUntil(() -> rows(list) == 2);
        tapText(log.findViewById(R.id.segDates), "m1");
        waitUntil(() -> rows(list) == 3);
    }

    @Test
    public void entryDetailShowsItAndInformOpensSupportRequest() throws Exception {
        vUserActionsViewController log = openLog();
        icTableView list = log.findViewById(R.id.tblActions);
        tapText(log.findViewById(R.id.segDates), "w1");
        waitUntil(() -> rows(list) == 2 && cell(list.tblList, 1) != null);
        // Under w1, row 1 is the 3-day-old seeded entry; its detail rows 2 and 3 hold the agent
        // string and the IP checked below.
        cell(list.tblList, 1).findViewById(R.id.btnDetails).performClick();
        vUserActionDetailViewController detail = next(vUserActionDetailViewController.class);
        icTableView rows = detail.findViewById(R.id.tvList);
        waitUntil(() -> cell(rows.tblList, 3) != null);
        assertEquals("88.230.14.9", text(cell(rows.tblList, 3), R.id.lblValue));
        assertTrue(text(cell(rows.tblList, 2), R.id.lblValue).startsWith("Exchange/3.1 (iPhone; iOS 17.4)"));

        detail.findViewById(R.id.btnInform).performClick();
        vHelpSupportDetailViewController support = next(vHelpSupportDetailViewController.class);
        // The support web view is read through its Robolectric shadow, and the URL it last loaded
        // must contain the /iletisim path.
        String url = shadowOf((WebView) support.findViewById(R.id.webvi)).getLastLoadedUrl();
        assertTrue(url, url.contains("/iletisim"));
    }
}
