/*
 * Shows a banner that slides down from the top of the key window after text is copied, and slides
 * it back up on an upward swipe or after about two seconds. One lazily created shared instance is
 * reused for every notice: copyText writes to the general pasteboard and calls showCopied, which
 * shows the banner or, if it is already visible, removes it and shows it again. The visible flag
 * and dateOpen are shared by show, remove and the delayed dismissal.
 */
package CustomComponents.CopiedNotify;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pAnimatorCallBack;

import Helpers.OnSwipeTouchListener;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIPasteboard;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.DateUtility;
import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icCopiedNotify extends icView {
    /**
     * The single shared banner; show and remove animate the instance held here rather than the
     * receiver.
     */
    private static icCopiedNotify copiedView;
    
    icView viCopyFront;
    UIView viFront;
    UIView viBack;
    icMiddleLabel lblText;
    boolean visible;
    
    NSDate dateOpen;
    
    public String CopiedText;
    
    boolean isPropertiesSet;
    
    
    /**
     * Synchronized so that concurrent first calls create only one instance, built with the
     * application context and no attributes; xibSetup then loads the layout named by nibName.
     */
    public synchronized static icCopiedNotify sharedInstance()
    {
        if(copiedView == null)
        {
            copiedView = (icCopiedNotify) new icCopiedNotify(AppDelegate.getAppContext(),null);
            copiedView.nibName = R.layout.iccopiednotify;
            copiedView.xibSetup();
        }
        return copiedView;
    }
    
    public icCopiedNotify(Context context) {
        super(context);
    }
    
    // from resource
    public icCopiedNotify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        // Does nothing until xibSetup has looked up lblText and set isPropertiesSet, so lblText is
        // not null here.
        if(isPropertiesSet)
        {
            lblText.setupView();
            super.setupView();
        }
    }
    
    @Override
    public View xibSetup() {
        View view = super.xibSetup();
        
        viFront = (UIView) view.findViewById(R.id.viFront);
        // An upward swipe on the front view dismisses the banner early through handleSwipeFrom.
        viFront.setOnTouchListener(new OnSwipeTouchListener(AppDelegate.getAppContext()) {
            @Override
            public void onSwipeTop() {
                super.onSwipeTop();
                icCopiedNotify.this.handleSwipeFrom();
            }
        });
        viBack = (UIView) view.findViewById(R.id.viBack);
        viCopyFront = (icView) view.findViewById(R.id.viCopyFront);
        lblText = (icMiddleLabel) view.findViewById(R.id.lblText);
        
        isPropertiesSet = true;
        setupView();
        return view;
    }
    
    public void showCopied()
    {
        viBack.setBackgroundColor(UIColor.appCopyBackColor());
        lblText.setTextColor(UIColor.appCopyTextColor());
        
        // When the banner is already showing, it is first animated out, and show runs only from
        // remove's completion callback, so the two animations do not overlap.
        if(visible)
        {
            copiedView.remove(() -> copiedView.show());
        }
        else
        {
            copiedView.show();
        }
    }
    
    public void copyText(String Text)
    {
        UIPasteboard.generalPasteboard().setString(Text);
        showCopied();
    }
    
    public String CopiedText()
    {
        UIPasteboard pasteBoard = UIPasteboard.generalPasteboard();
        return pasteBoard.string() == null ? "" : pasteBoard.string();
    }
    
    
    public void show()
    {
        // Detaching first keeps a repeated show from adding the view to the key window twice; the
        // banner stays hidden until the animation places it above the screen.
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
        copiedView.setHidden(true);
        
        UIView.animateWithDuration(0.25, 0, () -> {
            visible = true;
            
            // Starts one banner height above the top edge, so the 250 ms animation to y 0 slides
            // it fully into view.
            copiedView.setY(-copiedView.frame().size.height);
            copiedView.setHidden(false);
            
            copiedView.animate().setDuration(250).y(0f);
            
            dateOpen = NSDate.date();
            return null;
        }, () -> {
            DesignUtility.ChangeStatusBarColor(UIColor.appCopyBackColor());
        });
        
        // Each show resets dateOpen, so a stale timer does nothing: shown at 0 s and again at 1.5
        // s, the first check at 2.1 s sees 0.6 s and skips, and the second at 3.6 s sees 2.1 s and
        // removes.
        M.mnApplication().doAfter(2.1, () -> {
            if(DateUtility.GetSecondsBetweenTwoDates(dateOpen, NSDate.date()) >= 2)
            {
                copiedView.remove(null);
            }
        });
    }
    
    /**
     * Slides the banner back above the top edge, clears visible and restores the normal status bar
     * color; callback may be null.
     */
    public void remove(pAnimatorCallBack callback)
    {
        UIView.animateWithDuration(0.25, 0, () -> {
            
            copiedView.animate().setDuration(250).y(-copiedView.frame().size.height);
            
            visible = false;
            
            DesignUtility.ChangeStatusBarColor(UIColor.appBackgroundColor());
            
            return null;
        }, () -> {
            // Detaching waits for completion so the slide-out stays visible, and the callback runs
            // after it, which lets showCopied re-add the banner.
            Utility.removeViewFromKeyWindow(copiedView);
            
            if(callback != null)
            {
                callback.AnimateCompleted();
            }
        });
    }
    
    void handleSwipeFrom()
    {
        remove(null);
    }
    
    
}
