/*
 * Full-screen background view that takes the app background colour and dismisses the keyboard on
 * any touch.
 */
package SyvoTo.Views;

import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class icBackgroundView extends icView {

    /**
     * This field hides icView's field of the same name. It is still false when icView's
     * constructor calls setupView, so that call does nothing.
     */
    boolean isPropertiesSet;


    public icBackgroundView(Context context, AttributeSet attrs) {

        super(context, attrs);

        _ViewColorType = Enums.ColorType.ColorTypeAppBackground.getmValue();

        isPropertiesSet = true;

        // Applies the background colour once the colour type and flag are set.
        setupView();
    }


    @Override
    public void setupView() {

        if (isPropertiesSet) {
            getViewColorType(_ViewColorType);
            adjustView();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The keyboard is dismissed before normal touch handling, and the touch is still passed
        // on.
        Utility.makeKeyboardGoAway();

        return super.onTouchEvent(event);
    }
}
