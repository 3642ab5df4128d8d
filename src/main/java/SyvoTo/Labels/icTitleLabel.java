/*
 * Forces the title size, the white colour type and centred alignment, overriding XML, before the
 * semi-condensed medium parent applies its flags and runs setup.
 */
package SyvoTo.Labels;

import Util.Enums;
import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icTitleLabel extends icSemiCondensedMediumLabel {
    
    public icTitleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        _FontSize = Statics.fontSizeTitle;
        _LabelType = Enums.ColorType.ColorTypeWhite.getmValue();
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        super.setupView();
    }
}
