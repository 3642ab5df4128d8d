/*
 * Sets FontSize to Statics.fontSizeXLarge, then lets the semi-condensed medium parent set its
 * flags and run icButton setup.
 */
package SyvoTo.Buttons;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icXLargeButton extends icSemiCondensedMediumButton
{
    public icXLargeButton(Context context, AttributeSet attrs) {
       super(context, attrs);
    }
    
    @Override
    public void setupView() {
        FontSize = Statics.fontSizeXLarge;
        super.setupView();
    }
}
