/*
 * Loads a help page into a web view, chosen by the type the presenting screen sets before onCreate
 * runs. type indexes both the title key array and the address choice: 0 for live support, 1 for
 * the help center and 2 for a support request. The help-center and request addresses also carry
 * the current language code, and all three carry the theme code name.
 */
package ViewControllers.HelpAbout;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.NSArray;

import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.webkit.WebView;

import app.mobile.android.icrypex.R;

public class vHelpSupportDetailViewController extends coViewController
{
    /**
     * Must be set before onCreate reads it. The help screen passes 1 or 2.
     */
    public int type;

    WebView webvi;

    NSArray<String> arrLabels;
    String request;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_helpandsupportdetail;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        webvi = findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);

        arrLabels = new NSArray<>(new String[0]);
        arrLabels.addObjectsFromArray(new String[]{"livesupporttitle", "helpcentertitle", "createsupportrequesttitle"});
        
        // Example: type 1 selects the title key "helpcentertitle".
        titleView.setDirectText(M.LocalizedKey(arrLabels.get(type)));
        
        if (type == 0)  // livesupport
            request = String.format("https://vm.providesupport.com/YOUR_PROVIDESUPPORT_ACCOUNT_ID?theme=%s", M.mnSettings().themeCodeName());
        else if (type == 1) // helpcenter
            request = String.format("https://www.exchange.example/%s/yardim-destek?theme=%s", M.mnLanguage().currentLanguageCode(), M.mnSettings().themeCodeName());
        else if (type == 2) // createsupportrequest
            request = String.format("https://www.exchange.example/%s/sirket/iletisim?theme=%s", M.mnLanguage().currentLanguageCode(), M.mnSettings().themeCodeName());

        webvi.loadUrl(request);
    }

}
