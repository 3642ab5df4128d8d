/*
 * Fills in the middle size only when neither XML nor a subclass set a size. It then forces the
 * semi-condensed medium typeface flags before icLabel setup runs.
 */
package SyvoTo.Labels;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icSemiCondensedMediumLabel extends icLabel {
    
    public icSemiCondensedMediumLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        if (_FontSize == 0)
            _FontSize = Statics.fontSizeMiddle;
        _SemiCondensed = true;
        _IsMedium = true;
        super.setupView();
    }
}
