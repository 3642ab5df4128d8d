/*
 * Always sets the middle size, overriding any XML FontSize, before the semi-condensed medium
 * parent applies its flags and runs setup.
 */
package SyvoTo.Labels;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icMiddleLabel extends icSemiCondensedMediumLabel {
    
    public icMiddleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        _FontSize = Statics.fontSizeMiddle;
        super.setupView();
    }
}
