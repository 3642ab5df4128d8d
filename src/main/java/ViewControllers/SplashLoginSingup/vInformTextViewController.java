/*
 * Shows one of several legal or informational documents in a web view, chosen by the public type
 * and url fields, which must be set before onCreate runs. onCreate turns type into a title key.
 * onResume builds the address from type, the current language code and url, then loads it. Types
 * below 6 share one site pattern with url as the path, type 6 picks a research article by
 * language, and type 7 wraps a per-language PDF in an embedded document viewer.
 */
package ViewControllers.SplashLoginSingup;

import SyvoTo.BaseClass.coViewController;

import Util.M;
import Util.Utility;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mobile.android.icrypex.R;

public class vInformTextViewController extends coViewController {

    public vInformTextViewController() {
    }

    /**
     * Selects both the title key and how the address is built; values 0 to 7 are handled.
     */
    public int type;
    /**
     * Page path used only when type is below 6; it follows the language code in the address.
     */
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_informtext;
        super.onCreate(savedInstanceState);

        webvi = (WebView)findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);

        // A type outside 0 to 7 leaves the title as the layout set it, and type 6 passes a null
        // key.
        if (type==0)        titleView.setTitleKey("useraggrement");
        else if (type==1)   titleView.setTitleKey("websitetermofuseaggrement");
        else if (type==2)   titleView.setTitleKey("personaldataaggrement");
        else if (type==3)   titleView.setTitleKey("explicitconsent");
        else if (type==4)   titleView.setTitleKey("commercialmessage");
        else if (type==5)   titleView.setTitleKey("presaleterms");
        else if (type==6)   titleView.setTitleKey(null);
        else if (type==7)   titleView.setTitleKey("whitepaper");
    }

    WebView webvi;

    @Override
    protected void onResume() {
        super.onResume();

        // Stays empty when type is above 7, because no branch below assigns it.
        String aURL = "";

        // Negative types also take this branch. For example, type 2 with language code en and url
        // kvkk gives a site path of en/kvkk.
        if (type<6)
            aURL = String.format("https://www.exchange.example/%s/%s", M.mnLanguage().currentLanguageCode(), url);
        else if (type==6)
            aURL = M.mnLanguage().checkIsTurkish() || M.mnLanguage().checkIsRussian() ? "https://research.exchange.example/tr/blog-tr/token-on-satis-referans-programi/" : "https://research.exchange.example/en/blog-en/collect-rewards-with-token-pre-sale-referral-program/";
        else if (type==7) {
            // The language code picks the PDF file, and the PDF address is appended to the viewer
            // query without any encoding.
            String link = String.format("https://cdn.exchange.example/docs/Token-Whitepaper-%s.pdf", M.mnLanguage().currentLanguageCode());
            aURL = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + link;
        }


        // Each override only calls its super method. Setting any WebViewClient keeps link
        // navigation inside this web view instead of handing it to an external browser.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        };
        // A new client is installed and the page reloaded on each resume.
        webvi.setWebViewClient(webViewClient);
        webvi.loadUrl(aURL);

    }


}
