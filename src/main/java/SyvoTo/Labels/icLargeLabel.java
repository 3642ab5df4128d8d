/*
 * Always sets the large size, overriding XML FontSize, before the semi-condensed medium parent
 * applies its flags and runs setup.
 */
package SyvoTo.Labels;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icLargeLabel extends icSemiCondensedMediumLabel {
    
    public icLargeLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        _FontSize = Statics.fontSizeLarge;
        super.setupView();
    }
}
