/*
 * Resolves theme-dependent colors and drawable resources by attribute name and adjusts view layout
 * parameters in density-independent units. The Light or Dark style comes from the user setting
 * when overrideDeviceColorTheme is set, otherwise from the system night mode. Names are turned
 * into attribute ids by reflection on R.attr, resolved against a lazily built shared theme, and
 * cached in the maps returned by M.mnApplication(), so each name is resolved once. Layout helpers
 * mutate a view's existing LayoutParams in place, converting dp to pixels through ConvertDpToInt,
 * which caches a per-dp pixel factor; the Raw variants take pixels as given.
 */
package Util;

import SupportingFiles.AppDelegate;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import app.mobile.android.icrypex.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

public class DesignUtility {

    /**
     * Shared theme, built by getTheme the first time a color or drawable is resolved and reused
     * afterwards; a later theme-setting change is only picked up if this is set back to null.
     */
    public static Resources.Theme theme;

    /**
     * Applies the chosen style with force set to true onto the application context's own theme
     * object, so the change affects that shared theme rather than a copy made here.
     */
    static Resources.Theme getTheme(){
        Resources.Theme theme = AppDelegate.getAppContext().getTheme();
        if(M.mnSettings().overrideDeviceColorTheme){
            if(M.mnSettings().isLightTheme){
                theme.applyStyle(R.style.Light, true);
            }
            else{
                theme.applyStyle(R.style.Dark, true);
            }
        }
        else{
            if(!checkLightTheme()){
                theme.applyStyle(R.style.Dark, true);
            }
            else{
                theme.applyStyle(R.style.Light, true);
            }
        }
        return theme;

    }

    /**
     * Cached values are returned first; on a miss the attribute is resolved with references
     * followed and its data word is cached under the key, whatever resolveAttribute reported.
     */
    public static int getColorFromBundle(String key){
        if( M.mnApplication().colors.containsKey(key))
            return M.mnApplication().colors.get(key);

        if(theme == null){
            theme =  getTheme();
        }

        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(DesignUtility.getResId(key), typedValue,true);
        int color  = typedValue.data;
        M.mnApplication().colors.put(key,color);

        return  color;

    }

    /**
     * Returns the resource id behind a theme attribute, caching it per name; failures print a
     * stack trace and return -1 without caching.
     */
    public static int getDrawableResId(String drawableName){

        if( M.mnApplication().resList.containsKey(drawableName))
            return M.mnApplication().resList.get(drawableName);
        try{
            int id = getResId(drawableName);
            TypedValue typedValue = new TypedValue();
            if(theme == null){
                theme =  getTheme();
            }
            theme.resolveAttribute(id, typedValue, true);
            int finalResId = typedValue.resourceId;
            M.mnApplication().resList.put(drawableName,finalResId);
            return finalResId;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return -1;

    }

    /**
     * Reads the static int field of R.attr with this name; the argument to getInt is ignored for a
     * static field. An unknown name returns -1.
     */
    public static int getResId(String name) {

        Class<?> c;
        try{
            c = R.attr.class;
            Field idField = c.getDeclaredField(name);
            return idField.getInt(idField);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return -1;

    }
    /**
     * Makes the same Light or Dark choice as getTheme but returns the style id instead of applying
     * it.
     */
    public static int getThemeId(){
        if(M.mnSettings().overrideDeviceColorTheme){
            if(M.mnSettings().isLightTheme){
                return R.style.Light;
            }
            else{
                return R.style.Dark;
            }
        }
        else{
            if(!checkLightTheme()){
                return R.style.Dark;
            }
            else{
                return R.style.Light;
            }
        }

    }
    public static int getStringResId(String name) {
        Class<?> c;
        try{
            c = R.string.class;
            Field idField = c.getDeclaredField(name);
            return idField.getInt(idField);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Only an explicit night mode counts as dark; undefined and any other value are treated as
     * light.
     */
    public static boolean checkLightTheme(){
        int currentNightMode =  AppDelegate.getAppContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode)
        {
            case Configuration.UI_MODE_NIGHT_YES:
                return false;
            case Configuration.UI_MODE_NIGHT_NO:
                return true;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return true;
        }
        return true;
    }

    /**
     * Assumes RelativeLayout params and casts without checking. Width and horizontal margins are
     * zeroed in place without setLayoutParams, so the change shows on the view's next layout pass.
     */
    public static void MakeElemInvisibleByWidth(View elem){
        RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
        cLayoutParameters.leftMargin = 0;
        cLayoutParameters.rightMargin = 0;
        cLayoutParameters.width = 0;

    }

    /**
     * Skips a null view; height and all four margins are zeroed while width is left unchanged.
     */
    public static void MakeElemInvisibleByHeight(View elem) {
        if (elem != null) {
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams) elem.getLayoutParams();
            cLayoutParameters.leftMargin = 0;
            cLayoutParameters.rightMargin = 0;
            cLayoutParameters.height = 0;
            cLayoutParameters.topMargin = 0;
            cLayoutParameters.bottomMargin = 0;
        }
    }



    /**
     * Margins default to zero; width is in dp.
     */
    public static void MakeElemVisible(View elem, int width){
        MakeElemVisible(elem,width, 0,0);
    }

    /**
     * All values are dp, converted to pixels; height and vertical margins are left unchanged.
     */
    public static void MakeElemVisible(View elem, int width, int leftMargin, int rightMargin){
        RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
        width = ConvertDpToInt(width);
        leftMargin = ConvertDpToInt(leftMargin);
        rightMargin = ConvertDpToInt(rightMargin);
        cLayoutParameters.leftMargin = leftMargin;
        cLayoutParameters.rightMargin = rightMargin;

        cLayoutParameters.width = width;
    }
    /**
     * Same as the four-argument overload but also sets height; top and bottom margins stay as they
     * were.
     */
    public static void MakeElemVisible(View elem, int width, int height, int leftMargin, int rightMargin){
        RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
        width = ConvertDpToInt(width);
        height = ConvertDpToInt(height);
        leftMargin = ConvertDpToInt(leftMargin);
        rightMargin = ConvertDpToInt(rightMargin);
        cLayoutParameters.leftMargin = leftMargin;
        cLayoutParameters.rightMargin = rightMargin;

        cLayoutParameters.width = width;
        cLayoutParameters.height = height;
    }
    /**
     * Handles RelativeLayout and LinearLayout params; any other params type is left untouched
     * without error.
     */
    public static void ChangeBottomMargin(View elem, int marginBottom){
        if(elem.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
            marginBottom =  ConvertDpToInt(marginBottom);
            cLayoutParameters.bottomMargin = marginBottom;
        }
        else if (elem.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)elem.getLayoutParams();
            marginBottom =  ConvertDpToInt(marginBottom);
            cLayoutParameters.bottomMargin = marginBottom;
        }
    }

    public static void ChangeTopMargin(View elem, int marginTop){
        if(elem.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
            marginTop =  ConvertDpToInt(marginTop);
            cLayoutParameters.topMargin = marginTop;
        }
        else if (elem.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)elem.getLayoutParams();
            marginTop =  ConvertDpToInt(marginTop);
            cLayoutParameters.topMargin = marginTop;
        }
    }

    public static void ChangeLeftMargin(View elem, int marginLeft){
        ViewGroup.LayoutParams layoutParams =  elem.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)layoutParams;
            marginLeft =  ConvertDpToInt(marginLeft);
            cLayoutParameters.leftMargin = marginLeft;
        }
        else if (layoutParams instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)layoutParams;
            marginLeft =  ConvertDpToInt(marginLeft);
            cLayoutParameters.leftMargin = marginLeft;
        }
    }
    /**
     * Pixel value applied unconverted, for callers that already hold pixels.
     */
    public static void ChangeLeftMarginRaw(View elem, int marginLeft){
        ViewGroup.LayoutParams layoutParams =  elem.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)layoutParams;
            cLayoutParameters.leftMargin = marginLeft;
        }
        else if (layoutParams instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)layoutParams;
            cLayoutParameters.leftMargin = marginLeft;
        }
    }

    public static void ChangeRightMargin(View elem, int marginRight){
        ViewGroup.LayoutParams layoutParams =  elem.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)layoutParams;
            marginRight = ConvertDpToInt(marginRight);
            cLayoutParameters.rightMargin = marginRight;
        }
        else if (elem.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)layoutParams;
            marginRight =  ConvertDpToInt(marginRight);
            cLayoutParameters.rightMargin = marginRight;
        }
    }

    public static void ChangeRightMarginRaw(View elem, int marginRight){
        ViewGroup.LayoutParams layoutParams =  elem.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)layoutParams;
            cLayoutParameters.rightMargin = marginRight;
        }
        else if (elem.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams cLayoutParameters = (LinearLayout.LayoutParams)layoutParams;
            cLayoutParameters.rightMargin = marginRight;
        }
    }

    /**
     * Moves the view left by the dp amount without resizing it: with a factor of 2 and shift 10,
     * left margin becomes -20 px and right margin 20 px.
     */
    public static void ShiftToLeft(View elem, int shift){
        RelativeLayout.LayoutParams cLayoutParameters = (RelativeLayout.LayoutParams)elem.getLayoutParams();
        cLayoutParameters.leftMargin =  ConvertDpToInt(-shift);
        cLayoutParameters.rightMargin =  ConvertDpToInt(shift);
    }

    /**
     * Non-negative heights are dp and converted; -1 and -2 map to MATCH_PARENT and WRAP_CONTENT,
     * other negatives are stored as is. setLayoutParams, which requests a new layout, is only
     * called when useLiteralValue is true.
     */
    public static void ChangeHeight(View elem, int height, boolean useLiteralValue ){
        ViewGroup.LayoutParams lp = null;
        lp = elem.getLayoutParams();
        if( elem != null && lp != null)
        {
            if( height >= 0)
                lp.height = ConvertDpToInt(height);
            else if(height == -1)
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else if(height == -2)
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else{
                lp.height = height;
            }
            if(useLiteralValue)
                elem.setLayoutParams(lp);
        }
    }

    public static void ChangeHeight(View elem, int height ){
        DesignUtility.ChangeHeight(elem,height,false);
    }

    /**
     * Same height rules as ChangeHeight except non-negative values are pixels and stored
     * unconverted.
     */
    public static void ChangeHeightRaw(View elem, int height, boolean useLiteralValue ){
        ViewGroup.LayoutParams lp = null;
        lp = elem.getLayoutParams();
        if( elem != null && lp != null)
        {
            if( height >= 0)
                lp.height = height;
            else if(height == -1)
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else if(height == -2)
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else{
                lp.height = height;
            }
            if(useLiteralValue)
                elem.setLayoutParams(lp);
        }
    }

    public static void ChangeHeightRaw(View elem, int height ){
        DesignUtility.ChangeHeightRaw(elem, height,false);
    }

    /**
     * Negative values pass through unconverted so MATCH_PARENT and WRAP_CONTENT keep working;
     * params are changed in place only.
     */
    public static void ChangeWidth(View elem, int width){
        ViewGroup.LayoutParams lp = null;
        lp = elem.getLayoutParams();
        if( elem != null && lp != null){
            if( width >= 0)
                lp.width = ConvertDpToInt(width);
            else
                lp.width = width;
        }
    }
    public static void ChangeWidthRaw(View elem, int width){
        ViewGroup.LayoutParams lp = null;
        lp = elem.getLayoutParams();
        if( elem != null && lp != null){
            lp.width = width;
        }
    }


    /**
     * Dp rules per dimension match ChangeWidth; unlike the other size helpers, elem itself is not
     * null-checked, only its params.
     */
    public static void ChangeSize(View elem, int width, int height){
        ViewGroup.LayoutParams lp = null;
        lp = elem.getLayoutParams();
        if(lp != null){
            if( height >= 0)
                lp.height = ConvertDpToInt(height);
            else
                lp.height = height;
            if( width >= 0)
                lp.width = ConvertDpToInt(width);
            else
                lp.width = width;
        }
    }

    /**
     * The pixels for one dp are rounded once and cached in onePxWidth, then multiplied, so at
     * density 2.75 the factor becomes 3 and 10 dp gives 30 px, not 27.5. Without an application
     * context the result is 0.
     */
    public static int ConvertDpToInt(int realSize){
        int result = 0;
        if(AppDelegate.getAppContext() != null) {
            int onePx = 0;
            if (M.mnApplication().onePxWidth == 0) {
                onePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppDelegate.getAppContext().getResources().getDisplayMetrics()));
                M.mnApplication().onePxWidth = onePx;
            }
            else
                onePx = M.mnApplication().onePxWidth;
            result = (realSize * onePx);
        }
        return result;
    }

    /**
     * Integer division by the cached factor truncates: 31 px with a factor of 3 gives 10. Returns
     * 0 with no context or a zero factor.
     */
    public static int ConvertIntToDp(int dpSize){
        if(AppDelegate.getAppContext() !=null) {
            if (M.mnApplication().onePxWidth == 0) {
                int onePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppDelegate.getAppContext().getResources().getDisplayMetrics()));
                M.mnApplication().onePxWidth = onePx;
            }
            if(M.mnApplication().onePxWidth != 0)
                return (int)((float) dpSize / M.mnApplication().onePxWidth);
        }
        return 0;
    }

    public static int colorWithAlphaComponent(int rgbColor, float alpha){
        // Alpha is expected in 0..1 and scaled to 0..255 with truncation, so 0.5 gives 127.
        return ColorUtils.setAlphaComponent(rgbColor, (int)(alpha * 255));

    }


    public static byte[] ConvertBitmapToByteArray(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // The bitmap is recycled after compression, so the caller must not draw or reuse it
        // afterwards.
        bitmap.recycle();
        return byteArray;
    }

    public static void ChangeStatusBarColor(int color){
        // Requires the application context to be an Activity; the cast fails otherwise.
        Activity activity = (Activity)AppDelegate.getAppContext();
        Window window = activity.getWindow();
        // The system-bar-background flag must be set and translucent status cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

}
