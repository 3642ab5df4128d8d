/*
 * Shows one web page, whose address the opener sets in the public url field. The page loads on the
 * first onResume only, so coming back to the screen keeps the page instead of reloading it.
 */
package ViewControllers.Dashboard;

import SyvoTo.BaseClass.coViewController;

import Util.Utility;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mobile.android.icrypex.R;

public class vDashboardWebPagesViewController extends coViewController
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        layoutid= R.layout.activity_dashboardwebpages;
        super.onCreate(savedInstanceState);

        webvi=(WebView)findViewById(R.id.webvi);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webvi.setWebViewClient(new WebViewClient());
        Utility.adjustWebView(webvi);

    }

    boolean loaded;

    @Override
    protected void onResume() {
        super.onResume();

        if (!loaded)
        {
            webvi.loadUrl(url);
            loaded = true;
        }
    }

    public String url;
    WebView webvi;
}
