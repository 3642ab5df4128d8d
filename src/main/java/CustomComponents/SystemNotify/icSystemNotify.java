/*
 * Shows a single top banner for system messages. sharedInstance builds it once, and xibSetup binds
 * the views and attaches a swipe-up handler. showNotify sets the text and the background colour by
 * type, then show attaches the banner to the key window, slides it down from above, records when
 * it opened and tints the status bar. With hidden true, a check 2.1 seconds later removes the
 * banner only if it has been open for at least 2 seconds. remove slides it back up, resets the
 * status bar, detaches it and runs an optional callback.
 */
package CustomComponents.SystemNotify;

import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icView;

import Delegates.pAnimatorCallBack;

import Helpers.OnSwipeTouchListener;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.DateUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icSystemNotify extends icView {
    /**
     * Created lazily by sharedInstance. show and remove animate this instance rather than this.
     */
    private static icSystemNotify notifyView;

    boolean isPropertiesSet;

    icSemiCondensedMediumLabel lblMessage;
    UIView viBack, viFront;

    /**
     * LOGIC *
     */
    boolean visible;
    /**
     * Reset on every show. The auto-hide check measures from this value, so an older timer cannot
     * close a newer banner. For example, a banner shown at t=0 and shown again at t=1.5 gets its
     * first check at t=2.1: only 0.6 s have passed, so it stays. The second check at t=3.6 finds
     * 2.1 s and removes it.
     */
    NSDate dateOpen;

    public static synchronized icSystemNotify sharedInstance() {
        if (notifyView == null) {
            notifyView = new icSystemNotify(AppDelegate.getAppContext(), null);
            notifyView.nibName = R.layout.icsystemnotify;
            notifyView.xibSetup();
        }
        return notifyView;
    }

    public icSystemNotify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public icSystemNotify(Context context) {
        super(context);
    }

    @Override
    public void setupView() {
        // Ignored until xibSetup has bound lblMessage and set the flag.
        if (isPropertiesSet) {
            lblMessage.setupView();

            super.setupView();
        }
    }

    @Override
    public View xibSetup() {
        View view = super.xibSetup();

        lblMessage = view.findViewById(R.id.lblMessage);
        viBack = view.findViewById(R.id.viBack);

        viFront = view.findViewById(R.id.viFront);
        // gesture for message view
        // swiping up dismisses the notification
        viFront.setOnTouchListener(new OnSwipeTouchListener(AppDelegate.getAppContext()) {

            @Override
            public void onSwipeTop() {
                super.onSwipeTop();
                // A swipe up removes the banner with no completion callback.
                icSystemNotify.this.handleSwipeFrom();
            }
        });

        isPropertiesSet = true;
        setupView();
        return view;
    }

    /**
     * EVENTS *
     */
    public void showNotifyWithLangKey(int nType, String langKey, boolean hidden) {
        // show alert
        String message = M.LocalizedKey(langKey);
        showNotify(nType, message, hidden);
    }

    public void showNotify(int nType, String message, boolean hidden) {
        //message
        if (!Utility.StringIsNullOrEmpty(message)) {
            lblMessage.setDirectText(message);
        }

        // A type matching none of the four branches keeps the previous background colour.
        if (nType == Enums.NotifyType.NotifyTypeSuccess.getmValue()) {
            viBack.setBackgroundColor(UIColor.appAlertLightGreen());
        } else if (nType == Enums.NotifyType.NotifyTypeError.getmValue()) {
            viBack.setBackgroundColor(UIColor.appAlertLightRed());
        } else if (nType == Enums.NotifyType.NotifyTypeWarning.getmValue()) {
            viBack.setBackgroundColor(UIColor.appAlertLightOrange());
        } else if (nType == Enums.NotifyType.NotifyTypeDefault.getmValue()) {
            viBack.setBackgroundColor(UIColor.appBackgroundColor());
        }

        show(nType, hidden);
    }

    public void show(int nType, boolean hidden) {
        // Detaching first lets a repeated show re-add the same banner to the key window.
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
        notifyView.setHidden(true);

        UIView.animateWithDuration(0.25, 0.0, () -> {
            visible = true;
            // The banner starts one full height above the top edge and then animates its y to 0
            // over 250 ms.
            notifyView.setY(-notifyView.frame().size.height);

            notifyView.setHidden(false);
            notifyView.animate().setDuration(250L).y(0);
            dateOpen = NSDate.date();
            return null;
        }, () -> {
            // After the slide-in, the status bar takes the same colour as the banner background
            // for the four known types.
            if (nType == Enums.NotifyType.NotifyTypeSuccess.getmValue()) {
                DesignUtility.ChangeStatusBarColor(UIColor.appAlertLightGreen());
            } else if (nType == Enums.NotifyType.NotifyTypeError.getmValue()) {
                DesignUtility.ChangeStatusBarColor(UIColor.appAlertLightRed());
            } else if (nType == Enums.NotifyType.NotifyTypeWarning.getmValue()) {
                DesignUtility.ChangeStatusBarColor(UIColor.appAlertLightOrange());
            } else if (nType == Enums.NotifyType.NotifyTypeDefault.getmValue()) {
                DesignUtility.ChangeStatusBarColor(UIColor.appBackgroundColor());
            }
        });

        if (hidden) {
            // The 2.1 second delay leaves a margin over the 2 second open-time check below.
            M.mnApplication().doAfter(2.1, () -> {
                // only hide if the notification has been open for at least two seconds
                if (DateUtility.GetSecondsBetweenTwoDates(dateOpen, NSDate.date()) >= 2) notifyView.remove(null);
            });
        }
    }

    /**
     * callback may be null. The banner slides up by its own height, the status bar returns to the
     * app background colour, and the completion detaches the view before calling back.
     */
    public void remove(pAnimatorCallBack callback) {
        UIView.animateWithDuration(0.25, 0.0, () -> {
            notifyView.animate().setDuration(250L).y(-notifyView.frame().size.height);

            visible = false;

            DesignUtility.ChangeStatusBarColor(UIColor.appBackgroundColor());
            return null;
        }, () -> {
            Utility.removeViewFromKeyWindow(notifyView);
            if (callback != null) callback.AnimateCompleted();
        });
    }

    void handleSwipeFrom() {
        remove(null);
    }
}
