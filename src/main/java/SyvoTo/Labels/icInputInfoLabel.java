/*
 * Sets semi-condensed and the input-info size, overriding XML, but leaves _IsMedium as given. Then
 * it runs icLabel setup.
 */
package SyvoTo.Labels;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icInputInfoLabel extends icLabel {
    
    public icInputInfoLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        _SemiCondensed = true;
        _FontSize = Statics.fontSizeInputInfo;
        super.setupView();
    }
}
