/*
 * Row of page-indicator dots, built by inflating R.layout.uipagecontrol and filling its viContent
 * container. The constructor reads the page count, the current page and two color names, then runs
 * setupView, which inflates the layout and builds the dots. fillItems has two modes: it rebuilds
 * every dot when the page count changes, and only recolors the existing dots when just the current
 * page changes. A color name that is missing or resolves to 0 falls back to appBlueColor for the
 * current dot and appDarkBlueTextColor for the others.
 */
package Objects.CoreObjects;

import SyvoTo.Views.icView;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class UIPageControl extends icView {
    int numberOfPages;
    int currentPage;
    String TintColor;
    String CurrentPageColor;
    /**
     * Dot diameter in dp, converted to pixels when the dots are sized. The same value is used for
     * the gaps between dots.
     */
    int dotWidth = 6;
    LinearLayout viContent;
    /**
     * Holds only the dot views and not the spacers, so an index in this list equals the page
     * number.
     */
    NSMutableArray<icView> dots;

    /**
     * Stays false until the constructor has read the attributes. Any call to setupView before then
     * does nothing.
     */
    boolean isPropertiesSet;

    public UIPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            numberOfPages = a.getInt(R.styleable.customComponentAttrs_numberOfPages, 0);
            currentPage = a.getInt(R.styleable.customComponentAttrs_currentPage, 0);
            TintColor = a.getString(R.styleable.customComponentAttrs_TintColor);
            CurrentPageColor = a.getString(R.styleable.customComponentAttrs_currentPageIndicatorTintColor);
            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet == true) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.uipagecontrol, this);

            viContent = findViewById(R.id.viContent);

            fillItems(true);
            super.setupView();
        }
    }

    /**
     * Rebuilds every dot because the count changed. This needs viContent, which setupView sets.
     */
    public void setnumberOfPages(int value) {
        numberOfPages = value;
        fillItems(true);
    }

    /**
     * Only recolors the existing dots. A value outside 0..numberOfPages-1 leaves every dot in the
     * non-current color.
     */
    public void setcurrentPage(int value) {
        currentPage = value;
        fillItems(false);
    }

    void fillItems(boolean iterateDots) {
        // When dots exist and no rebuild is asked for, each dot's position in the list is compared
        // with currentPage and only its color is updated. No views are added or removed.
        if (dots != null && iterateDots == false) {
            for (icView icView : dots) {
                int index = dots.indexOfObject(icView);
                if (index == currentPage) {
                    if (Utility.StringIsNullOrEmpty(CurrentPageColor) == false && DesignUtility.getColorFromBundle(CurrentPageColor) != 0) {
                        icView.setBackColor(DesignUtility.getColorFromBundle(CurrentPageColor));
                    } else {
                        icView.setBackColor(UIColor.appBlueColor());
                    }
                } else {
                    if (Utility.StringIsNullOrEmpty(TintColor) == false && DesignUtility.getColorFromBundle(TintColor) != 0) {
                        icView.setBackColor(DesignUtility.getColorFromBundle(TintColor));
                    } else {
                        icView.setBackColor(UIColor.appDarkBlueTextColor());
                    }
                }
            }
        } else {
            // Rebuild path, also taken on the first call when dots is still null. For example, 3
            // pages add dot, spacer, dot, spacer, dot, which is 5 children, while dots holds only
            // the 3 dots.
            viContent.removeAllViews();
            dots = new NSMutableArray<>();
            for (int i = 0; i < numberOfPages; i++) {
                icView IcView = new icView(context, null);
                viContent.addView(IcView);
                IcView.setLinearFrame(DesignUtility.ConvertDpToInt(dotWidth), DesignUtility.ConvertDpToInt(dotWidth));
                IcView.setCornerRadius(5);
                if (i == currentPage) {
                    if (Utility.StringIsNullOrEmpty(CurrentPageColor) == false && DesignUtility.getColorFromBundle(CurrentPageColor) != 0) {
                        IcView.setBackColor(DesignUtility.getColorFromBundle(CurrentPageColor));
                    } else {
                        IcView.setBackColor(UIColor.appBlueColor());
                    }
                } else {
                    if (Utility.StringIsNullOrEmpty(TintColor) == false && DesignUtility.getColorFromBundle(TintColor) != 0) {
                        IcView.setBackColor(DesignUtility.getColorFromBundle(TintColor));
                    } else {
                        IcView.setBackColor(UIColor.appDarkBlueTextColor());
                    }
                }
                // A spacer is added only between dots, never after the last one.
                if (i < numberOfPages - 1) {
                    RelativeLayout view = new RelativeLayout(context);
                    viContent.addView(view);
                    DesignUtility.ChangeWidth(view, dotWidth);
                }
                dots.addObject(IcView);
            }
        }
    }
}
