/*
 * A relative layout that paints its own rounded, bordered, filled background from four style
 * values and rebuilds a GradientDrawable whenever one of them changes. The values come from XML
 * attributes when inflated or from the setters later. It also exposes frame-style geometry stored
 * in its layout params' size and margins, a hidden flag mapped to visibility, a snapshot of its
 * children, and static helpers. The helpers schedule a block on the shared application object
 * after a delay, run it on the main thread once or on every animation frame, and call a completion
 * callback after the duration.
 */
package Objects.CoreObjects;

import Delegates.pAnimatorCallBack;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.M;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

import java.util.concurrent.Callable;

public class UIView extends RelativeLayout {


    boolean isPropertiesSet;

    protected boolean _Hidden;
    /**
     * Radius and border width are in dp and converted when the background is built; the colours
     * are ARGB ints where 0 means unset, so fully transparent black cannot be chosen as a border
     * or fill.
     */
    protected int _cornerRadius;
    protected int _BorderColor;
    protected int _BorderWidth;
    protected int _BackColor;

    public Context context;

    /**
     * Reads no attributes and does not call setupView, so the default background stays until a
     * setter runs.
     */
    public UIView(Context context) {
        super(context);
        this.context=context;
    }


    public UIView(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context=context;

        {
            // Missing attributes default to 0 or false; recycling in finally releases the array
            // even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
            try {
                _cornerRadius = a.getInteger(R.styleable.customComponentAttrs_customAttr_cornerRadius, 0);
                _BorderColor = a.getColor(R.styleable.customComponentAttrs_customAttr_borderColor, 0);
                _BorderWidth = a.getInteger(R.styleable.customComponentAttrs_customAttr_borderWidth, 0);
                _BackColor = a.getColor(R.styleable.customComponentAttrs_customAttr_backColor, 0);
                _Hidden = a.getBoolean(R.styleable.customComponentAttrs_customAttr_hidden, false);
            } finally {
                a.recycle();
            }
            setHidden(_Hidden);
        }
        isPropertiesSet = true;
        setupView();
    }

    public void setupView() {
        adjustView();
    }

    public void setCornerRadius(int cornerRadius) {
        // The background is rebuilt only for a positive radius, so setting 0 after 8 keeps the
        // rounded drawable until another setter rebuilds it.
        this._cornerRadius = cornerRadius;
        if (cornerRadius > 0)
            adjustView();
    }

    public void setBorderColor(int borderColor) {
        this._BorderColor = borderColor;

        // As with the radius, passing 0 stores the value but leaves the current stroke drawn until
        // the next rebuild.
        if (borderColor != 0)
            adjustView();
    }

    public void setBorderWidth(int borderWidth) {
        this._BorderWidth = borderWidth;
        adjustView();
    }

    public void setBackColor(int backColor) {
        this._BackColor = backColor;
        adjustView();
    }

    public void adjustView() {

        // A fresh drawable replaces the background on every call, so each setter must first store
        // its value in the fields read here.
        GradientDrawable gd = new GradientDrawable();//create drawable
        gd.setCornerRadius(DesignUtility.ConvertDpToInt(_cornerRadius));
        // The stroke depends on the colour: a width set without a colour draws no border.
        if (_BorderColor != 0)
            gd.setStroke(DesignUtility.ConvertDpToInt(_BorderWidth), _BorderColor);
        if (_BackColor != 0)
            gd.setColor(_BackColor);
        this.setBackground(gd);
    }

    public CGRect frame() {
        // The cast needs RelativeLayout params, and any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (params != null) {

            int width=params.width;
            int height=params.height;

            // Negative size constants are replaced with the measured size, which is 0 before
            // layout; a match-parent view laid out at 320 px reports width 320.
            if (width==LayoutParams.MATCH_PARENT || width==LayoutParams.WRAP_CONTENT)
                width=this.getWidth();
            if (height==LayoutParams.MATCH_PARENT || height==LayoutParams.WRAP_CONTENT)
                height=this.getHeight();

            return CGRect.Make(params.leftMargin, params.topMargin, width, height);
        }
        // Without layout params the frame reads (-1, -1, 0, 0).
        return CGRect.Make(-1, -1, 0, 0);
    }

    public void setFrame(CGRect rect) {
        // Writes into the existing params object in place, so the view must already have
        // RelativeLayout params; with none this throws.
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        params.width = rect.size.width;
        params.height = rect.size.height;
        params.leftMargin = rect.origin.x;
        params.topMargin = rect.origin.y;

    }

    public void setLinearFrame(int width, int height) {
        // For views placed inside a LinearLayout; only the size is set, since margins are left
        // unchanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
        params.width = width;
        params.height = height;
    }


    public static void animateWithDuration(double duration, final Callable<Void> animation, pAnimatorCallBack callBack,View view) {
        animateWithDuration(duration, 0, animation, callBack,view);
    }

    public static void animateWithDuration(double duration, final Callable<Void> animation, pAnimatorCallBack callback) {
        animateWithDuration(duration, 0, animation, callback);
    }

    public static void animateWithDuration(double duration, double delay, final Callable<Void> animation, final pAnimatorCallBack callBack) {
        // The block runs once on the main thread, and the callback is timed from the end of the
        // delay, not from the block finishing.
        M.mnApplication().doAfter(delay, ()->{
            M.mnApplication().doInMain(()->animation.call());
            M.mnApplication().doAfter(duration*1.0, ()->{
                if (callBack!=null)
                    callBack.AnimateCompleted();});
        });
    }

    /**
     * Calls the block on every animation frame, and exceptions are printed and swallowed. The
     * duration is scaled to milliseconds before the cast: 1.5 gives 1500 ms, 0.5 gives 500 ms. The
     * delay and callback time keep their fractions.
     */
    public static void animateWithDuration(double duration, double delay, final Callable<Void> animation, final pAnimatorCallBack callBack,final View view) {
        M.mnApplication().doAfter(delay, ()->{
            M.mnApplication().doInMain(()->{
                // applyTransformation runs on each frame, but interpolatedTime is not passed on,
                // so the block gets no progress value and must compute any per-frame change
                // itself.
                Animation anim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            animation.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                anim.setDuration((long)(duration * 1000));
                view.startAnimation(anim);
            });
            // Completion is scheduled by its own timer alongside starting the animation, not from
            // the animation's end event.
            M.mnApplication().doAfter(duration*1.0, ()->{
                if (callBack!=null)
                    callBack.AnimateCompleted();});
        });
    }

    public void setHidden(boolean value) {
        this._Hidden = value;
        // INVISIBLE keeps the view's layout space, unlike GONE.
        if (value)
            this.setVisibility(View.INVISIBLE);
        else
            this.setVisibility(View.VISIBLE);
    }

    public boolean hidden() {
        // Reads the current visibility rather than _Hidden, so a view set to GONE reports false.
        return this.getVisibility() == View.INVISIBLE;
    }

    public NSMutableArray<View> subviews(){
        // Copies the children present at call time; later adds or removes do not change the
        // returned array.
        NSMutableArray<View> subviews=new NSMutableArray<>();
        for (int i=0;i<this.getChildCount();i++){
            subviews.addObject(this.getChildAt(i));
        }
        return subviews;
    }

    public  void addSubview(View view){
        this.addView(view);
    }

    public void removeFromSuperview(){
        // Null is not an instance, so a detached view is left as is.
        if (this.getParent() instanceof ViewGroup)
            ((ViewGroup)this.getParent()).removeView(this);
    }
}
