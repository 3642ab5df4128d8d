/*
 * Uses the small size only when no size is set. The parent then sees a non-zero size and keeps it,
 * so an XML FontSize still takes priority.
 */
package SyvoTo.Labels;

import Util.Statics;

import android.content.Context;
import android.util.AttributeSet;

public class icSmallLabel extends icSemiCondensedMediumLabel {
    
    public icSmallLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        if (_FontSize == 0)
            _FontSize = Statics.fontSizeSmall;
        super.setupView();
    }
}
