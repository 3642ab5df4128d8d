/*
 * Shows a loading overlay that fades to 0.8 alpha, mostly through a lazily created shared
 * instance. The overlay can be attached to a given parent view or to the key window. remove hides
 * the key window and fades the overlay out before detaching it. The shared showGeneration counter
 * is captured when remove starts, so a later showWithParentView call during the fade stops the
 * pending detach.
 */
package CustomComponents.LoadingView;

import SyvoTo.Views.icView;

import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class icLoadingView extends icView {
    icView vBack;
    UIActivityIndicatorView loading;
    boolean isPropertiesSet;
    /**
     * Holds the single shared overlay; the fade animations in show, showWithParentView and remove
     * animate this instance.
     */
    private static icLoadingView loadingSplash;

    public icLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public icLoadingView(Context context) {
        super(context);
    }

    /**
     * synchronized so concurrent first calls create only one instance. The layout id is assigned
     * before xibSetup because xibSetup then looks up vBack and loading in the view it returns.
     */
    public static synchronized icLoadingView sharedInstance() {
        if (loadingSplash == null) {
            loadingSplash = new icLoadingView(AppDelegate.getAppContext(), null);
            loadingSplash.nibName = R.layout.icloadingview;
            loadingSplash.xibSetup();
        }
        return loadingSplash;
    }

    public void setupView() {
        // The flag is set only after vBack is bound in xibSetup, so an early configuration change
        // cannot reach a null vBack.
        if (isPropertiesSet) {
            vBack.setupView();
            super.setupView();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-running setupView after a configuration change lets vBack and the base view refresh
        // their appearance.
        setupView();
    }

    public View xibSetup() {
        View v = super.xibSetup();
        vBack = v.findViewById(R.id.vBack);
        loading = v.findViewById(R.id.loading);
        isPropertiesSet = true;
        setupView();
        return v;
    }

    public void showWithParentView(ViewGroup parentView) {
        // Incrementing the counter makes any remove still fading from an earlier show skip its
        // detach.
        showGeneration++;
        removeFromSuperview();
        // The cast requires the parent's layout params to be RelativeLayout.LayoutParams; the
        // zeroed margins belong to the parent, not to this view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        parentView.addView(this);
        parentView.setVisibility(View.VISIBLE);

        // Starting at alpha 0 lets the overlay fade in to 0.8 over 300 ms.
        setAlpha(0);
        UIView.animateWithDuration(0.3, () -> {
            loadingSplash.animate().setDuration(300).alpha(0.8f);
            return null;
        }, null);
    }

    public static void removeSplash() {
        if (loadingSplash != null)
            loadingSplash.remove();
    }

    public void show() {
        // Removing first keeps a repeated show from adding the view to the key window twice.
        Utility.removeViewFromKeyWindow(this);
        Utility.addViewToKeyWindow(this);

        setAlpha(0);

        UIView.animateWithDuration(0.3, () -> {
            loadingSplash.animate().setDuration(300).alpha(0.8f);
            return null;
        }, null);
    }

    public void remove() {
        // The detach below runs only if showGeneration still equals this captured value when the
        // 200 ms fade finishes.
        final int generation = showGeneration;
        AppDelegate.setKeyWindowVisible(false);
        UIView.animateWithDuration(0.2, () -> {
            loadingSplash.animate().setDuration(200).alpha(0);
            return null;
        }, () -> {
            if (generation == showGeneration)
                Utility.removeViewFromKeyWindow(this);
        });
    }
}
