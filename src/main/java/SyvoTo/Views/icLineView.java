/*
 * Divider view that always starts with the app line colour. Its own flag turns setupView off until
 * its constructor has set the colour type.
 */
package SyvoTo.Views;

import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

public class icLineView extends icView {

    boolean isPropertiesSet;


    public icLineView(Context context, AttributeSet attrs) {

        super(context, attrs);

        _ViewColorType = Enums.ColorType.ColorTypeAppLine.getmValue();

        isPropertiesSet = true;

        // The only setupView call that applies colours. The call from icView's constructor sees
        // this class's flag still false.
        setupView();
    }


    @Override
    public void setupView() {

        if (isPropertiesSet) {
            getViewColorType(_ViewColorType);
            adjustView();
        }
    }
}
