/*
 * Shows a full-screen splash overlay that is kept as one shared instance, created on first use.
 * sharedInstance inflates the layout once, and xibSetup binds the subviews. show plays a Lottie
 * animation chosen by theme over the key window, showForStatic attaches a still version to a given
 * layout, and remove fades the overlay out and detaches it. Each show path calls setupView and
 * detaches the view from any earlier parent before adding it again.
 */
package CustomComponents.SplashView;

import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

import com.airbnb.lottie.LottieAnimationView;

public class icSplashView extends icView {

    public icSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public icSplashView(Context context) {
        super(context);
    }


    icBackgroundView viBack;
    icImageView lblLogo;
    icInfoDarkLabel  lblLoadingText;


    LottieAnimationView viLogo;
    private static icSplashView splashView;

    boolean isVisible;
    boolean isPropertiesSet;


    /**
     * nibName is assigned before xibSetup, which binds the subviews that every show method
     * dereferences; the instance is built with the application context.
     */
    public static synchronized icSplashView sharedInstance() {
        if (splashView == null) {
            splashView = new icSplashView(AppDelegate.getAppContext(), null);
            splashView.nibName = R.layout.icsplashview;
            splashView.xibSetup();
        }
        return splashView;
    }


    boolean isshown;

    /**
     * Re-runs setupView after a configuration change such as a rotation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupView();
    }

    @Override
    public View xibSetup() {
        View view = super.xibSetup();

        viBack = view.findViewById(R.id.viBack);
        lblLogo = view.findViewById(R.id.lblLogo);
        lblLogo.setHidden(true);
        lblLoadingText = view.findViewById(R.id.lblLoadingText);
        viLogo = view.findViewById(R.id.viLogo);
        isPropertiesSet = true;
        setupView();
        return view;

    }

    public void showForStatic() {
        // If no key window is available, vcBase is null and the overload below does nothing.
        RelativeLayout vcBase = Utility.keyWindow();
        showForStatic(vcBase);
    }

    public void showForStatic(RelativeLayout vcBase) {
        if (vcBase != null) {
            setupView();
            isVisible = true;
            // The still variant hides the Lottie view and the loading text instead of playing
            // anything. removeFromSuperview comes before addView because Android throws if a view
            // that already has a parent is added again.
            viLogo.setVisibility(View.INVISIBLE);
            removeFromSuperview();
            vcBase.addView(this);
            vcBase.setVisibility(View.VISIBLE);
            setAlpha(1.0f);
            lblLogo.setAlpha(1.0f);
            lblLoadingText.setHidden(true);
        }
    }

    public void show() {
        setupView();
        lblLogo.setHidden(true);
        // Any theme code name other than light, including an unexpected one, falls back to the
        // dark animation file.
        if (M.mnSettings().themeCodeName().equals("light")) {
            viLogo.setAnimation("Splash_light_Theme.json");
        } else {
            viLogo.setAnimation("Splash_Blue_Dark_USE_Theme.json");
        }
        viLogo.playAnimation();
        isVisible = true;
        lblLoadingText.setAlpha(0.0f);
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
    }

    public void remove() {
        // Fades the overlay to zero alpha over 200 ms and removes it from the key window only in
        // the completion callback, so the fade is visible before the view disappears.
        AppDelegate.setKeyWindowVisible(false);
        UIView.animateWithDuration(0.2, () -> {
                    splashView.animate().setDuration(200).alpha(0.0f);
                    return null;
                },
                () -> Utility.removeViewFromKeyWindow(this));
    }
}
