package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import CustomComponents.TableView.icTableView;
import SyvoTo.BaseClass.coBaseTableViewCell;
import Util.Enums;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

import org.junit.After;
import org.robolectric.Robolectric;

/** Steps shared by the J37-J41 tests: start the app signed in, read table cells, read and answer alerts. */
abstract class SignedInSteps extends AppTest {
    @After
    public void resetServer() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Signs a seeded user in through the app's auth manager (password, then the SMS and e-mail codes). */
    static void signInAs(String email, String password) throws IOException {
        Robolectric.buildActivity(vLoginViewController.class).setup();
        boolean[] sent = new boolean[2];
        M.mnAuth().Login(Enums.LoginInputType.LoginInputTypeEmail, email, null, password, result -> {
            M.mnAuth().LoginSendSms((ok, error) -> sent[0] = ok);
            M.mnAuth().LoginSendEmail((ok, error) -> sent[1] = ok);
        });
        waitUntil(() -> sent[0] && sent[1]);
        JsonNode codes = codes(email);
        boolean[] valid = new boolean[1];
        M.mnAuth().LoginValidateTfa(codes.path("login-sms").asText(), codes.path("login-email").asText(), null, (ok, error) -> valid[0] = ok);
        waitUntil(() -> valid[0] && M.LoggedIn());
    }

    /** Starts the app for the user just signed in (no PIN asked) and waits for its tab bar and catalogue. */
    static coTabBarController openApp() {
        M.mnApplication().newLogged = true;
        Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        waitUntil(() -> M.mnSettings().checkAssetsIsOk() && M.mnAccount().userInfo != null);
        return tabs;
    }

    /** The shown cells of this class in a table, in row order. */
    static <T extends coBaseTableViewCell> List<T> cells(icTableView table, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        List<T> l = new ArrayList<>();
        for (int i = 0; i < table.tblList.getChildCount(); i++) {
            View v = table.tblList.getChildAt(i);
            if (cls.isInstance(v) && ((coBaseTableViewCell) v).baseObject != null && v.getHeight() > 0) l.add(cls.cast(v));
        }
        l.sort((a, b) -> a.indexPath.row - b.indexPath.row);
        return l;
    }

    /** Waits for the alert with this text to show. */
    static void alert(String text) {
        waitUntil(() -> M.alertManager().getParent() != null && M.alertManager().getAlpha() > 0.99f
                && text.equals(((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText().toString()));
    }

    /** Presses the alert's confirming button and lets it close. */
    static void confirmAlert() {
        View ok = M.alertManager().findViewById(R.id.btnOk);
        (ok.getVisibility() == View.VISIBLE ? ok : M.alertManager().findViewById(R.id.btnAction)).performClick();
        waitUntil(() -> M.alertManager().getParent() == null);
    }
}
