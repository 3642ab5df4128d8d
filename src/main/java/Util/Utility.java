/*
 * Static helpers for the Android screens: input checks (email, eleven-digit identity, IBAN,
 * password strength, numbers), in-app broadcasts, a shared overlay layout for floating views,
 * cached fonts, segmented-control item lists, and intents that open other apps or YouTube. Most
 * helpers reach the running screen through AppDelegate.getAppContext(), and several cast it to
 * coViewController, so they only work while that context is such a screen. The overlay helpers
 * share one layout from the visible controller and the AppDelegate key-window flag. Fonts are
 * cached on M.mnApplication() after the first load.
 */
package Util;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Views.icView;

import Objects.CoreObjects.CGRect;
import Objects.CoreObjects.CGSize;
import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.NSNotificationCenter;
import Objects.CoreObjects.UIColor;
import Objects.SystemObjects.soSegmentedControlItem;

import SupportingFiles.AppDelegate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {


    /**
     * Each lookahead pattern checks one character class anywhere in the string; validateString
     * scores a full match as 1 and a miss as 0.
     */
    static String REGEX_PASSWORD_ONE_UPPERCASE = "^(?=.*[A-Z]).*$";
    static String REGEX_PASSWORD_ONE_LOWERCASE = "^(?=.*[a-z]).*$";

    static String REGEX_PASSWORD_ONE_NUMBER = "^(?=.*[0-9]).*$";

    /**
     * Only these six characters count as symbols, so a password with just other punctuation gets
     * no symbol point.
     */
    static String REGEX_PASSWORD_ONE_SYMBOL = "^(?=.*[!@#$%&_]).*$";

    /**
     * Needs an uppercase letter, a lowercase letter, a digit and at least 8 characters; any
     * password that fails this is rated weak whatever its score.
     */
    static String REGEX_FOR_PASSWORD = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9]).{8,}$";

    public static String GenerateUuidString() {
        // A random UUID as 36 uppercase characters with hyphens.
        return UUID.randomUUID().toString().toUpperCase();
    }

    public static boolean NSStringIsValidEmail(String target) {
        // matches() needs the whole string to fit, so text around an address fails, and the last
        // label must be 2 to 4 letters.
        Pattern emailPattern = Pattern.compile("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}", Pattern.CASE_INSENSITIVE);
        Matcher emailMatcher = emailPattern.matcher(target);
        return emailMatcher.matches();

    }

    public static boolean NSStringIsValidIdentity(String str) {
        // True only for exactly 11 ASCII digits.
        return str.matches("[0-9]+") && str.length() == 11;
    }

    /**
     * Mod-97 check: the first four characters move to the end, each digit adds one decimal digit
     * and each letter (10 to 35) adds two, and the number must leave remainder 1 when divided by
     * 97.
     */
    public static boolean NSStringIsValidIBAN(String iban) {
        // Only outer whitespace is trimmed; an inner space gives a numeric value of -1 and is
        // rejected in the loop.
        iban = iban.trim();
        if (iban.length() < 15 || iban.length() > 34) {
            return false;
        }
        iban = iban.substring(4) + iban.substring(0, 4);

        long total = 0;

        for (int i = 0; i < iban.length(); i++) {
            int characterValue = Character.getNumericValue(iban.charAt(i));

            if (characterValue < 0 || characterValue > 35) {
                return false;
            }
            // Example: total 123 followed by the letter B (value 11) gives 123 * 100 + 11 = 12311,
            // while a digit 7 would give 1237.
            total = characterValue > 9 ? total * 100 + characterValue : total * 10 + characterValue;
            // Reducing modulo 97 whenever the total passes nine digits keeps it inside a long
            // without changing the final remainder.
            if (total > 999999999) {
                total = total % 97;
            }
        }
        return total % 97 == 1;
    }

    public static boolean StringIsNullOrEmpty(String msg) {
        return (msg == null || msg.length() == 0);
    }

    public static void broadCastMessage(String name, Object object) {
        Intent intent = new Intent(name);
        // Serializable objects go in as they are, anything else as its toString(), and a null
        // object sends the broadcast with no extra; GetNotificationObject reads the same "object"
        // key.
        if (object != null && object instanceof Serializable) {
            intent.putExtra("object", (Serializable) object);
        } else if (object != null) {
            intent.putExtra("object", object.toString());
        }
        LocalBroadcastManager.getInstance(AppDelegate.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Only the size is set, from the screen's decor view; it is zero before the view has been laid
     * out.
     */
    public static CGRect keyWindowBounds() {
        CGRect rect = new CGRect();
        int intHeight = ((coViewController) AppDelegate.getAppContext()).getWindow().getDecorView().getHeight();
        rect.size = CGSize.Make(((coViewController) AppDelegate.getAppContext()).getWindow().getDecorView().getWidth(),
                intHeight);

        return rect;
    }

    public static int appWidth() {
        return keyWindowBounds().size.width;
    }

    public static int appHeight() {
        return keyWindowBounds().size.height;
    }

    public static RelativeLayout keyWindow() {
        // The overlay is the viewTemp layout of the visible controller, or null when no controller
        // is visible.
        if (AppDelegate.getVisibleController() != null) {
            return AppDelegate.getVisibleController().viewTemp;
        }
        return null;
    }

    /**
     * Length gives 1 point for up to 8 characters, 2 for 9 or 10, and 3 for more, plus a point for
     * each class present. Example: "Abcdefg1" scores 1 + 3 = 4 and is moderate, "Abcdefgh12"
     * scores 2 + 3 = 5 and is strong.
     */
    public static Enums.PasswordStrengthType checkPasswordStrength(String password) {
        int strength = 0;
        int length = password.length();
        if (length == 0) {
            return Enums.PasswordStrengthType.PasswordStrengthTypeWeak;
        }
        if (length <= 8) {
            strength++;
        } else if (length <= 10) {
            strength += 2;
        } else {
            strength += 3;
        }

        strength += validateString(password, REGEX_PASSWORD_ONE_UPPERCASE, true);       // 1 point for Uppercase
        strength += validateString(password, REGEX_PASSWORD_ONE_LOWERCASE, true);       // 1 point for Lower case
        strength += validateString(password, REGEX_PASSWORD_ONE_NUMBER, true);         // 1 point for at least one number
        strength += validateString(password, REGEX_PASSWORD_ONE_SYMBOL, true);          // 1 point for at least one Symbol or Special character
        if (validateString(password, REGEX_FOR_PASSWORD, true) == 0) {
            return Enums.PasswordStrengthType.PasswordStrengthTypeWeak;
        } else {
            // A password that passes the full pattern has at least three class points and 8
            // characters, so only an 8-character one with no symbol stays at 4 and is moderate.
            if (strength <= 4) {
                return Enums.PasswordStrengthType.PasswordStrengthTypeModerate;
            }
            return Enums.PasswordStrengthType.PasswordStrengthTypeStrong;
        }
    }

    static int validateString(String str, String pattern, boolean ok) {
        if (str.matches(pattern)) {
            return 1;
        }
        return 0;
    }

    public static void addViewToKeyWindow(icView view) {
        // The show counter is bumped and the key-window flag set before adding, even if no overlay
        // layout exists.
        view.showGeneration++;
        AppDelegate.setKeyWindowVisible(true);
        RelativeLayout layout = Utility.keyWindow();
        if (layout != null) {
            layout.addView(view);
            layout.setVisibility(View.VISIBLE);
            // The overlay is raised within its parent first, then the new view within the overlay,
            // so the view draws above the screen and above earlier overlay children.
            layout.getParent().bringChildToFront(keyWindow());
            layout.bringChildToFront(view);
        }
    }

    public static void refreshKeyWindow() {

        keyWindow().setVisibility(View.VISIBLE);

    }

    public static void removeViewFromKeyWindow(icView view) {
        view.removeFromSuperview();
        RelativeLayout layout = keyWindow();
        // The overlay is hidden only when it has no children left and the key-window flag is off.
        if (layout != null && layout.getChildCount() == 0 && !AppDelegate.getKeyWindowVisible()) {
            layout.setVisibility(View.INVISIBLE);
        }

    }

    public static void makeKeyboardGoAway() {
        InputMethodManager imm = (InputMethodManager) AppDelegate.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so nothing is hidden
        // when no view has focus.
        if (imm.isAcceptingText()) {

            View view = ((coViewController) AppDelegate.getAppContext()).getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // The tracked text box loses focus even when no keyboard was showing.
        if (M.mnApplication().focusedTextBox != null)
            M.mnApplication().focusedTextBox.clearFocus();
    }

    public static Typeface GetFont(boolean Condensed, boolean Medium) {

        // Each typeface is loaded from assets once and cached on the application object; when
        // Condensed is false the Medium flag is ignored.
        if (Condensed == true) {
            if (Medium) {

                if (M.mnApplication().BarlowSemiCondensed_Medium == null) {

                    M.mnApplication().BarlowSemiCondensed_Medium = Typeface.createFromAsset(AppDelegate.getAppContext().getAssets(), "BarlowSemiCondensed-Medium.ttf");

                }
                return M.mnApplication().BarlowSemiCondensed_Medium;


            } else {

                if (M.mnApplication().BarlowSemiCondensed_Regular == null) {

                    M.mnApplication().BarlowSemiCondensed_Regular = Typeface.createFromAsset(AppDelegate.getAppContext().getAssets(), "BarlowSemiCondensed-Regular.ttf");

                }
                return M.mnApplication().BarlowSemiCondensed_Regular;


            }
        } else {


            if (M.mnApplication().BarlowCondensed_Regular == null) {

                M.mnApplication().BarlowCondensed_Regular = Typeface.createFromAsset(AppDelegate.getAppContext().getAssets(), "BarlowCondensed-Regular.ttf");

            }
            return M.mnApplication().BarlowCondensed_Regular;

        }
    }

    public static void PostNotificationCenter(String notificationName, NSDictionary userInfo) {
        NSNotificationCenter.defaultCenter()
                .postNotificationName(notificationName, null, userInfo);

    }

    public static String UrlEncode(String value) {
        String encodedString = "";
        try {
            // Uses form encoding, so a space becomes "+"; the exception case returns an empty
            // string.
            encodedString = URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
        }
        return encodedString;

    }

    public static int getLayoutIdByName(String name) {
        String packageName = AppDelegate.getAppContext().getPackageName();
        // getIdentifier returns 0 when no layout resource has that name.
        return AppDelegate.getAppContext().getResources().getIdentifier(name, "layout", packageName);

    }

    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItemsForPriceTop() {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        // The item ids 0 to 4 are the values the control reports, in display order.
        items_List.addObject(soSegmentedControlItem.initWithIcon("Icn_Fav_Added", "Icn_Fav_Added_White", 0));
        items_List.addObject(soSegmentedControlItem.initWithText("titletry", 1));
        items_List.addObject(soSegmentedControlItem.initWithText("titleusdt", 2));
        items_List.addObject(soSegmentedControlItem.initWithText("titlefan", 3));
        items_List.addObject(soSegmentedControlItem.initWithText("titleall", 4));
        return items_List;
    }

    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItemsForOrderListTypes() {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        items_List.addObject(soSegmentedControlItem.initWithIcon("Icn_Buy_List", "Icn_Buy_List", 0));
        items_List.addObject(soSegmentedControlItem.initWithIcon("Icn_Sell_List", "Icn_Sell_List", 1));
        items_List.addObject(soSegmentedControlItem.initWithIcon("Icn_Mix_List", "Icn_Mix_List", 2));
        return items_List;
    }

    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItemsForBuySell() {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        items_List.addObject(soSegmentedControlItem.initWithTextAndColors("buy", 0, UIColor.appDarkGreenBackColor(), UIColor.appGreenButton()));
        items_List.addObject(soSegmentedControlItem.initWithTextAndColors("sell", 1, UIColor.appDarkRedBackColor(), UIColor.appAlertLightRed()));
        return items_List;
    }

    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItemsForEasyBuySell() {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        items_List.addObject(soSegmentedControlItem.initWithTextAndColors("easybuy", 0, UIColor.appDarkGreenBackColor(), UIColor.appGreenButton()));
        items_List.addObject(soSegmentedControlItem.initWithTextAndColors("easysell", 1, UIColor.appDarkRedBackColor(), UIColor.appAlertLightRed()));
        return items_List;
    }


    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItems(NSMutableArray<String> itemArr) {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        for (String itemTitle : itemArr) {
            // The id comes from indexOfObject on the title, while the array overload below uses
            // the loop position.
            items_List.addObject(soSegmentedControlItem.initWithText(itemTitle, itemArr.indexOfObject(itemTitle)));
        }
        return items_List;
    }

    public static NSMutableArray<soSegmentedControlItem> GetSegmentedControlItems(String[] strArr) {
        NSMutableArray<soSegmentedControlItem> items_List = new NSMutableArray<>();
        for (int x = 0; x < strArr.length; x++) {
            items_List.addObject(soSegmentedControlItem.initWithText(strArr[x], x));

        }
        return items_List;
    }

    public static String trimEnd(String s, String strToFind) {
        // Strips the suffix repeatedly: trimEnd("1.5000", "0") gives "1.5".
        while (s.endsWith(strToFind)) {
            s = s.substring(0, s.length() - strToFind.length());
        }
        return s;
    }


    public static void openApp(Context context, String packageName) {
        Intent intent = context
                .getPackageManager()
                .getLaunchIntentForPackage(packageName);

        // With no launch intent for the package, the Play Store page for that package id is opened
        // instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
        }
    }

    public static Object GetNotificationObject(Intent intent, String objectKey) {
        if (intent.hasExtra("object")) {
            // The "object" extra must be an NSDictionary; the key is then looked up inside it, and
            // null is returned when either is missing.
            NSDictionary dic = (NSDictionary) intent.getSerializableExtra("object");
            if (dic.containsKey(objectKey)) {
                return dic.objectForKey(objectKey);
            }
        }
        return null;
    }


    public static String extractYoutubeIdFromLink(String videoLink) {
        String youtubePattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        //This is the string which should provide VIDEO ID from Link
        Pattern compiledPattern = Pattern.compile(youtubePattern);
        Matcher matcher = compiledPattern.matcher(videoLink);
        if (matcher.find()) {
            return matcher.group();   //if match
        } else {
            return "";
        }
    }

    public static void openYoutube(String youTubeVideoId, String webPath) {

        // The YouTube app scheme is tried first; if no activity handles it, the web URL built from
        // webPath is opened.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youTubeVideoId));
        Intent in2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/" + webPath));
        try {
            AppDelegate.getAppContext().startActivity(in);
        } catch (ActivityNotFoundException ex) {
            AppDelegate.getAppContext().startActivity(in2);
        }
    }

    public static boolean CheckArrayIsNotEmpty(NSMutableArray ActorArr) {
        if (ActorArr != null && ActorArr.count() > 0) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isNumeric(String strNum) {
        ParsePosition pos = new ParsePosition(0);
        // Parsing uses the default locale's number format and stops at the first character it
        // cannot use. Example: "12a" stops at index 2, not 3, so the result is false; an empty
        // string leaves the index at 0 and returns true.
        NumberFormat.getInstance().parse(strNum, pos);
        return strNum.length() == pos.getIndex();

    }


    public static void adjustWebView(WebView webView) {
        // Wide viewport with overview mode makes the page fit the view's width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

    }
}
