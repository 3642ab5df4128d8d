/*
 * Forces Statics.fontSizeMiddle before handing off to the parent setupView, so any FontSize
 * attribute is overridden.
 */
package SyvoTo.Buttons;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icMiddleButton extends icSemiCondensedMediumButton {
    public icMiddleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupView() {
        FontSize = Statics.fontSizeMiddle;
        super.setupView();

    }

}
