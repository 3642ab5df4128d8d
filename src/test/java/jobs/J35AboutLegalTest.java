/*
 * Tests the about, legal and follow-us screens by tapping table rows and checking which activity
 * opens next and what it loads. The table and url helpers are shared (J36 imports them): table
 * finds a screen's tblList, and url reads, through Robolectric's shadow, the last URL a screen's
 * web view was asked to load. Legal URLs are checked to carry the app language in the path and the
 * theme as a light or dark query value. Follow-us is checked to send a web intent unless a
 * matching app package is installed, in which case the intent targets that package.
 */
package jobs;

import static jobs.J33SettingsLanguageTest.openFromLeftMenu;
import static jobs.J33SettingsLanguageTest.tapRow;
import static jobs.J33SettingsLanguageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import Objects.CoreObjects.UITableView;
import Util.Enums;
import Util.M;
import ViewControllers.HelpAbout.vAboutViewController;
import ViewControllers.HelpAbout.vFollowUsViewController;
import ViewControllers.HelpAbout.vLegalDetailViewController;
import ViewControllers.HelpAbout.vLegalViewController;
import app.mobile.android.icrypex.R;

/** J35: about (app version), legal documents, follow us. */
public class J35AboutLegalTest extends AppTest {
    static UITableView table(Activity a) {
        // Relies on the activity's layout having a tblList view; the generic return type gives the
        // UITableView.
        return a.findViewById(R.id.tblList);
    }

    static String url(Activity a) {
        // The shadow records the requested URL, so the check works even though no page is really
        // loaded in the test.
        return shadowOf((WebView) a.findViewById(R.id.webvi)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsVersionAndOpensALegalDocument() {
        // Follows the device theme; in this setup the legal URL below ends with theme=light.
        M.mnSettings().changeTheme(false, false, false);
        vAboutViewController about = openFromLeftMenu(Enums.LeftMenuRowType.LeftMenuRowTypeHelpAboutUs, vAboutViewController.class);
        assertEquals("Version 3.0|", texts(about.findViewById(R.id.lblVersion)));
        // A lblHasNewUpdate that is not visible means no newer version is flagged.
        assertNotEquals(View.VISIBLE, about.findViewById(R.id.lblHasNewUpdate).getVisibility());
        tapRow(table(about), 0);
        vLegalViewController legal = next(vLegalViewController.class);
        // Row 2 of the legal list is the privacy policy, as the title check below shows.
        tapRow(table(legal), 2);
        vLegalDetailViewController detail = next(vLegalDetailViewController.class);
        assertTrue(texts(detail.titleView).startsWith("Privacy Policy|"));
        assertEquals("https://www.exchange.example/en/legal/privacy-policy?theme=light", url(detail));
    }

    @Test
    public void legalUrlFollowsLanguageAndTheme() {
        // The flags (true, true, false) choose the dark theme, which puts theme=dark in the URLs
        // below.
        M.mnSettings().changeTheme(true, true, false);
        // Language index 1 puts tr in the URL path; the empty callback ignores the result.
        M.mnLanguage().saveLanguageByIndex(1, true, r -> { });
        vLegalViewController legal = Robolectric.buildActivity(vLegalViewController.class).setup().get();
        tapRow(table(legal), 0);
        assertEquals("https://www.exchange.example/tr/legal/terms-of-use?theme=dark", url(next(vLegalDetailViewController.class)));

        M.mnLanguage().saveLanguageByIndex(3, true, r -> { }); // Russian pages are the English ones
        // Reuses the same legal screen after the language change; row 5 is the personal data
        // protection page, and its URL still carries theme=dark.
        tapRow(table(legal), 5);
        assertEquals("https://www.exchange.example/en/legal/personal-data-protection-law?theme=dark", url(next(vLegalDetailViewController.class)));
    }

    @Test
    public void followUsOpensTheAppWhenInstalledElseTheWeb() {
        vAboutViewController about = Robolectric.buildActivity(vAboutViewController.class).setup().get();
        // Row 1 of the about table opens follow-us.
        tapRow(table(about), 1);
        vFollowUsViewController follow = next(vFollowUsViewController.class);
        tapRow(table(follow), 0);
        // With no matching app installed, row 0 gives a plain ACTION_VIEW intent holding a web
        // address.
        Intent web = nextIntent();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_ID", web.getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        // Registers the package with Robolectric's package manager so the follow-us screen finds
        // the app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        tapRow(table(follow), 1);
        Intent app = nextIntent();
        // Once the package is present, the intent is pinned to that package and uses the app's own
        // URI scheme instead of a web address.
        assertEquals("com.facebook.katana", app.getPackage());
        assertEquals("fb://page/EXAMPLEEXCHANGE", app.getDataString());
    }
}
