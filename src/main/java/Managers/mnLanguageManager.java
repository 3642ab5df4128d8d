/*
 * Lazily created singleton that picks the app language and applies it through NSBundle. A code
 * stored under stCurrentLanguageKey wins; without one, the device locale is matched against
 * Turkish and Russian, with English as the fallback. LanguageCodes and languageStrings list the
 * same three languages in the same order, so an index into one names the same language in the
 * other. Saving by index writes the code, re-runs initialize to apply it and then calls back.
 */
package Managers;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSBundle;
import Objects.CoreObjects.NSUserDefaults;
import Objects.CoreObjects.coServiceResult;

import Util.M;
import Util.Statics;
import Util.Utility;

import java.util.Locale;

public class mnLanguageManager
{
    private static mnLanguageManager languageManager;
    NSArray<String> LanguageCodes;
    
    public static synchronized mnLanguageManager defaultManager() {
        if (mnLanguageManager.languageManager == null) {
            (mnLanguageManager.languageManager = new mnLanguageManager()).LanguageCodes = new NSArray<String>(new String[] { Statics.stLangTr, Statics.stLangEn, Statics.stLangRu });
        }
        return mnLanguageManager.languageManager;
    }
    
    public void initialize() {
        String s = NSUserDefaults.standardUserDefaults().objectForKey(Statics.stCurrentLanguageKey);
        if (s == null) {
            // Fall back to the device language, defaulting to English
            final String language = Locale.getDefault().getLanguage();
            // Uses contains rather than equals, and Turkish is tried before Russian.
            if (language.contains(Statics.stLangTr)) {
                s = Statics.stLangTr;
            }
            else if (language.contains(Statics.stLangRu)) {
                s = Statics.stLangRu;
            }
            else {
                s = Statics.stLangEn;
            }
        }
        this.setLocal(s);
    }
    
    public NSArray<String> languageStrings() {
        return new NSArray<String>(new String[] { M.LocalizedKey("turkish"), M.LocalizedKey("english"), M.LocalizedKey("russian") });
    }
    
    /**
     * Pairs the current code with its localized name by shared index, and returns an empty string
     * if the code is none of the three.
     */
    public String currentLanguageString() {
        final String currentLanguageCode = M.mnLanguage().currentLanguageCode();
        for (int i = 0; i < this.languageStrings().count(); ++i) {
            if (currentLanguageCode.equals(this.LanguageCodes.get(i))) {
                return (String)this.languageStrings().objectAtIndex(i);
            }
        }
        return "";
    }
    
    public String currentLanguageCode() {
        String s = NSUserDefaults.standardUserDefaults().objectForKey(Statics.stCurrentLanguageKey);
        // Unlike initialize, an empty stored value also falls back to the device language here,
        // and nothing is applied to the bundle.
        if (Utility.StringIsNullOrEmpty(s)) {
            final String language = Locale.getDefault().getLanguage();
            if (language.contains(Statics.stLangTr)) {
                s = Statics.stLangTr;
            }
            else if (language.contains(Statics.stLangRu)) {
                s = Statics.stLangRu;
            }
            else {
                s = Statics.stLangEn;
            }
        }
        return s;
    }
    
    public boolean checkIsTurkish() {
        return M.mnLanguage().currentLanguageCode().equals(Statics.stLangTr);
    }
    
    public boolean checkIsRussian() {
        return M.mnLanguage().currentLanguageCode().equals(Statics.stLangRu);
    }
    
    /**
     * The result is zero-based (Turkish 0, English 1, Russian 2), and a code that matches none of
     * them yields 0.
     */
    public int currentLanguageIndex() {
        final String currentLanguageCode = M.mnLanguage().currentLanguageCode();
        int n = 0;
        for (int i = 0; i < this.languageStrings().count(); ++i) {
            int n2 = n;
            if (currentLanguageCode.equals(this.LanguageCodes.get(i))) {
                n2 = i;
            }
            n = n2;
        }
        return n;
    }
    
    /**
     * Expects a one-based index from 1 to 3, so 2 saves English. Values outside that range do
     * nothing and the callback is never called; the save runs with the failure check off, so it
     * always writes.
     */
    public void saveLanguageByIndex(final int n, final boolean b, final pActionListenerCallback pActionListenerCallback) {
        if (n > 0 && n <= this.languageStrings().count()) {
            this.handleSaveLangResponse(n, false, null, pActionListenerCallback);
        }
    }
    
    public void setLocal(final String s) {
        NSBundle.setLanguage(s);
    }
    
    /**
     * When b is true, a missing or failed result aborts the save and is handed straight to the
     * callback. Otherwise the code at n - 1 is stored, initialize reapplies it, and the callback,
     * which must be non-null, receives the result even if it is null.
     */
    public void handleSaveLangResponse(final int n, final boolean b, final coServiceResult coServiceResult, final pActionListenerCallback pActionListenerCallback) {
        if (b && (coServiceResult == null || !coServiceResult.isOk())) {
            pActionListenerCallback.onActionCompleted(coServiceResult);
            return;
        }
        NSUserDefaults.standardUserDefaults().setObjectForKey(this.LanguageCodes.get(n - 1), Statics.stCurrentLanguageKey);
        M.mnLanguage().initialize();
        pActionListenerCallback.onActionCompleted(coServiceResult);
    }
}
