/*
 * Shows the exchange's fee page in a WebView, choosing the Turkish or English address on every
 * resume. The account delegate callbacks do nothing.
 */
package ViewControllers.Account;

import SyvoTo.BaseClass.coViewController;

import Delegates.pAccountDelegate;

import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.webkit.WebView;

import app.mobile.android.icrypex.R;

public class vCommissionsViewController extends coViewController implements pAccountDelegate {

    WebView webvi;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_commissions;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        webvi = (WebView)findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Choosing in onResume means a language change takes effect when the user returns to this
        // screen.
        if( M.mnLanguage().checkIsTurkish() ) {
            url = "https://www.exchange.example/tr/help/fees";
        }else{
            url = "https://www.exchange.example/en/help/fees";
        }

        webvi.loadUrl(url);
    }

    /**
     * No-op; the page does not react to account data.
     */
    @Override
    public void assetRetrieved() {

    }

    @Override
    public void commissionsRetrieved() {

    }
}
