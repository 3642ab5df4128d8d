/*
 * Shows one legal document, or a presale token's info page, in a web view. For legal documents,
 * type picks the same position in a list of title keys and a list of page paths. The list screen
 * sets type before onCreate runs. When preSaleToken is set, the token's infoUrl and menu text are
 * used instead and the back button becomes a close button. The built address is kept in request,
 * loaded in onCreate and loaded again on every onResume.
 */
package ViewControllers.HelpAbout;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.NSArray;
import Objects.SettingsObjects.ioTokenPreSale;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.webkit.WebView;

import app.mobile.android.icrypex.R;

public class vLegalDetailViewController extends coViewController {
    /**
     * Position 0–5 into arrLabels and the two path lists, so it must lie within their six entries;
     * the default of 0 opens the first document.
     */
    public int type;
    NSArray<String> arrLabels;
    String request;
    WebView webvi;
    public ioTokenPreSale preSaleToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_legaldetail;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        webvi = findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);
        arrLabels = new NSArray<>(new String[0]);
        // A null token means the screen was opened from the legal list; a token means it was
        // opened for a presale.
        if (preSaleToken == null){
            arrLabels.addObjectsFromArray(new String[]{"preliminaryinformationtexttitle", "useragreementtitle", "privacypolicytitle", "amlpolicytitle","cookiepolicytitle", "personaldatatexttitle"});
            titleView.setDirectText(M.LocalizedKey(arrLabels.get(type)));
            NSArray<String> arrTr = new NSArray<>(new String[0]);
            // Holds the same six paths as arrEn. Only the language prefix chosen below makes the
            // Turkish and English addresses differ.
            arrTr.addObjectsFromArray(new String[]{"legal/terms-of-use", "legal/usage-agreement", "legal/privacy-policy", "legal/aml-policy", "legal/cookie-policy", "legal/personal-data-protection-law"});
            NSArray<String> arrEn = new NSArray<>(new String[0]);
            arrEn.addObjectsFromArray(new String[]{"legal/terms-of-use", "legal/usage-agreement", "legal/privacy-policy", "legal/aml-policy", "legal/cookie-policy", "legal/personal-data-protection-law"});
            if (M.mnLanguage().checkIsTurkish()) {
                request = String.format("%s/%s", Statics.stLangTr, (String) arrTr.objectAtIndex(type));
            } else {
                request = String.format("%s/%s", Statics.stLangEn, (String) arrEn.objectAtIndex(type));
            }
            // The theme code name is added as a query value so the page can draw in the app's
            // current theme.
            request = String.format("https://www.exchange.example/%s?theme=%s", request, M.mnSettings().themeCodeName());
            titleView.LeftButtonType = Enums.TitleLeftButtonType.TitleLeftButtonTypeBack.getmValue();
        }else{
            // The theme is joined with "?", so infoUrl is used as a base address that has no query
            // of its own.
            request =  String.format("%s?theme=%s", preSaleToken.infoUrl, M.mnSettings().themeCodeName());
            titleView.setDirectText(preSaleToken.getLeftMenuText());
            titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue());
        }
        webvi.loadUrl(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first show, so the page is requested twice then; on later
        // returns it is refreshed.
        webvi.loadUrl(request);
    }
}
