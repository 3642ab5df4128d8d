/*
 * Sets the inherited SemiCondensed and IsMedium flags to true, then runs the base icButton setup
 * with them.
 */
package SyvoTo.Buttons;

import android.content.Context;
import android.util.AttributeSet;

public class icSemiCondensedMediumButton extends icButton
{
    public icSemiCondensedMediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setupView() {
        SemiCondensed = true;
        IsMedium = true;
        super.setupView();
    }
}
