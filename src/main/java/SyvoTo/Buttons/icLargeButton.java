/*
 * Forces Statics.fontSizeLarge before handing off to the parent setupView, so any FontSize
 * attribute is overridden.
 */
package SyvoTo.Buttons;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icLargeButton extends icSemiCondensedMediumButton {
    public icLargeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupView() {
        FontSize = Statics.fontSizeLarge;
        super.setupView();
    }
}
