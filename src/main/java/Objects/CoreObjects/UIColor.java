/*
 * Maps each app color role to a color int by passing a lowercase key to
 * DesignUtility.getColorFromBundle, so callers never hold the colors themselves. Each key is the
 * method name in lowercase (appBlueColor looks up "appbluecolor"), and any new role should follow
 * that pattern. These methods keep no cache, so each call repeats the lookup. The one exception is
 * clearColor, which returns the platform constant without a lookup. UIImageView, UIPageControl and
 * UISwitch use these values as background colors and as defaults when a color named in layout
 * attributes is missing.
 */
package Objects.CoreObjects;

import Util.DesignUtility;

import android.graphics.Color;

public class UIColor {
    public static int appBackgroundColor() {
        return DesignUtility.getColorFromBundle("appbackgroundcolor");
    }

    public static int appLightTextColor() {
        return DesignUtility.getColorFromBundle("applighttextcolor");
    }

    /**
     * UIPageControl uses this as the current-page dot color when no usable
     * currentPageIndicatorTintColor is set. UISwitch uses it for the thumb when the switch is on.
     */
    public static int appBlueColor() {
        return DesignUtility.getColorFromBundle("appbluecolor");
    }

    public static int appLineColor() {
        return DesignUtility.getColorFromBundle("applinecolor");
    }

    /**
     * UIPageControl uses this for the other dots when TintColor is missing or resolves to 0.
     * UISwitch uses it for the thumb when the switch is off.
     */
    public static int appDarkBlueTextColor() {
        return DesignUtility.getColorFromBundle("appdarkbluetextcolor");
    }

    public static int appTextboxColor() {
        return DesignUtility.getColorFromBundle("apptextboxcolor");
    }

    public static int appRedText() {
        return DesignUtility.getColorFromBundle("appredtext");
    }

    public static int appGreenBorder() {
        return DesignUtility.getColorFromBundle("appgreenborder");
    }

    public static int appGreenButton() {
        return DesignUtility.getColorFromBundle("appgreenbutton");
    }

    public static int appGreenText() {
        return DesignUtility.getColorFromBundle("appgreentext");
    }

    public static int appOrangeText() {
        return DesignUtility.getColorFromBundle("apporangetext");
    }

    public static int appLightBlueTextColor() {
        return DesignUtility.getColorFromBundle("applightbluetextcolor");
    }

    public static int appTextboxBackColor() {
        return DesignUtility.getColorFromBundle("apptextboxbackcolor");
    }

    /**
     * Returns Color.TRANSPARENT directly, which is fully transparent black (0x00000000), so it
     * does not depend on the bundle. appTransparent below is a separate bundle entry and is not
     * guaranteed to equal this value.
     */
    public static int clearColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Goes through the bundle like the other roles, unlike clearColor, so its value is whatever
     * the "apptransparent" entry holds.
     */
    public static int appTransparent() {
        return DesignUtility.getColorFromBundle("apptransparent");
    }

    public static int appAlertDarkGreen() {
        return DesignUtility.getColorFromBundle("appalertdarkgreen");
    }

    public static int appAlertLightGreen() {
        return DesignUtility.getColorFromBundle("appalertlightgreen");
    }

    public static int appAlertDarkOrange() {
        return DesignUtility.getColorFromBundle("appalertdarkorange");
    }

    public static int appAlertLightOrange() {
        return DesignUtility.getColorFromBundle("appalertlightorange");
    }

    public static int appAlertDarkRed() {
        return DesignUtility.getColorFromBundle("appalertdarkred");
    }

    public static int appAlertLightRed() {
        return DesignUtility.getColorFromBundle("appalertlightred");
    }

    public static int appAlertDarkBlue() {
        return DesignUtility.getColorFromBundle("appalertdarkblue");
    }

    public static int appAlertLightBlue() {
        return DesignUtility.getColorFromBundle("appalertlightblue");
    }

    public static int appButtonTextColor() {
        return DesignUtility.getColorFromBundle("appbuttontextcolor");
    }

    public static int appTabbarUnselectedTintColor() {
        return DesignUtility.getColorFromBundle("apptabbarunselectedtintcolor");
    }

    /**
     * UISwitch.adjustState paints the switch track with this color whenever the switch is off.
     */
    public static int appSwitchBackOff() {
        return DesignUtility.getColorFromBundle("appswitchbackoff");
    }

    public static int appCancelButtonColor() {
        return DesignUtility.getColorFromBundle("appcancelbuttoncolor");
    }

    public static int appDarkGreenBackColor() {
        return DesignUtility.getColorFromBundle("appdarkgreenbackcolor");
    }

    public static int appDarkRedBackColor() {
        return DesignUtility.getColorFromBundle("appdarkredbackcolor");
    }

    public static int appSeperatorLineColor() {
        return DesignUtility.getColorFromBundle("appseperatorlinecolor");
    }

    public static int appRedPlaceholder() {
        return DesignUtility.getColorFromBundle("appredplaceholder");
    }

    public static int appOrangePlaceholder() {
        return DesignUtility.getColorFromBundle("apporangeplaceholder");
    }

    public static int appCellBackGroundColor() {
        return DesignUtility.getColorFromBundle("appcellbackgroundcolor");
    }

    /**
     * UISwitch uses this as the default on-state track color when the layout gives no onTintColor.
     */
    public static int appMidBlue() {
        return DesignUtility.getColorFromBundle("appmidblue");
    }

    public static int appChartLabelColor() {
        return DesignUtility.getColorFromBundle("appchartlabelcolor");
    }

    public static int appCircleBackColor() {
        return DesignUtility.getColorFromBundle("appcirclebackcolor");
    }

    public static int appMenuBackColor() {
        return DesignUtility.getColorFromBundle("appmenubackcolor");
    }

    public static int appLineSegmentedSelectedTextColor() {
        return DesignUtility.getColorFromBundle("applinesegmentedselectedtextcolor");
    }

    public static int appCopyBackColor() {
        return DesignUtility.getColorFromBundle("appcopybackcolor");
    }

    public static int appCopyFrontColor() {
        return DesignUtility.getColorFromBundle("appcopyfrontcolor");
    }

    public static int appCopyTextColor() {
        return DesignUtility.getColorFromBundle("appcopytextcolor");
    }

    public static int appPanelBackColor() {
        return DesignUtility.getColorFromBundle("apppanelbackcolor");
    }

    public static int appSeperatorColor() {
        return DesignUtility.getColorFromBundle("appseperatorcolor");
    }

    public static int appYellow() {
        return DesignUtility.getColorFromBundle("appyellow");
    }

    public static int appPanelDarkBackColor() {
        return DesignUtility.getColorFromBundle("apppaneldarkbackcolor");
    }

    public static int appYellowBack() {
        return DesignUtility.getColorFromBundle("appyellowback");
    }

}
