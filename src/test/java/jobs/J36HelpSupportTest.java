/*
 * Tests the help and support list, whose first three rows each open a different screen. The help
 * centre and support request rows open a detail screen whose web view URL is checked for the app's
 * language and theme, using J35's table and url helpers. The live chat row opens the messaging
 * library's chat activity, and its shown texts are checked.
 */
package jobs;

import static jobs.J33SettingsLanguageTest.openFromLeftMenu;
import static jobs.J33SettingsLanguageTest.tapRow;
import static jobs.J33SettingsLanguageTest.texts;
import static jobs.J35AboutLegalTest.table;
import static jobs.J35AboutLegalTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import Util.Enums;
import Util.M;
import ViewControllers.HelpAbout.vHelpAndSupportViewController;
import ViewControllers.HelpAbout.vHelpSupportDetailViewController;
import zendesk.messaging.MessagingActivity;

/** J36: help and support: live chat, help centre, support request. */
public class J36HelpSupportTest extends AppTest {
    @Test
    public void helpCentreOpensInTheAppsLanguageAndTheme() {
        // Following the device theme here gives theme=light and English in the URL.
        M.mnSettings().changeTheme(false, false, false);
        vHelpAndSupportViewController help = openFromLeftMenu(Enums.LeftMenuRowType.LeftMenuRowTypeHelpAndSupport, vHelpAndSupportViewController.class);
        assertEquals("Help Center|", texts(J33SettingsLanguageTest.row(table(help), 1)));
        tapRow(table(help), 1);
        vHelpSupportDetailViewController centre = next(vHelpSupportDetailViewController.class);
        assertTrue(texts(centre.titleView).startsWith("Help Center|"));
        assertEquals("https://www.exchange.example/en/yardim-destek?theme=light", url(centre));
    }

    @Test
    public void liveChatOpensTheChatScreen() {
        vHelpAndSupportViewController help = Robolectric.buildActivity(vHelpAndSupportViewController.class).setup().get();
        tapRow(table(help), 0);
        MessagingActivity chat = next(MessagingActivity.class);
        // Reads every shown text under the chat window's decor view, joined into one string that
        // ends in "|".
        assertEquals("Live chat|", texts(chat.getWindow().getDecorView()));
    }

    @Test
    public void supportRequestFollowsLanguageAndTheme() {
        M.mnSettings().changeTheme(true, false, false); // default blue
        // Index 3 is Russian, as the Russian title shows; the URL path uses ru, and the
        // default-blue theme set above gives theme=dark.
        M.mnLanguage().saveLanguageByIndex(3, true, r -> { });
        vHelpAndSupportViewController help = Robolectric.buildActivity(vHelpAndSupportViewController.class).setup().get();
        tapRow(table(help), 2);
        vHelpSupportDetailViewController request = next(vHelpSupportDetailViewController.class);
        assertTrue(texts(request.titleView).startsWith("Обращение в поддержку|"));
        assertEquals("https://www.exchange.example/ru/sirket/iletisim?theme=dark", url(request));
    }
}
