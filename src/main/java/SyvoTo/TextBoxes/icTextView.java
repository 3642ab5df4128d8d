/*
 * Text view that records the context on the app delegate when none is set yet and is focusable in
 * touch mode. Its setupView hook is empty.
 */
package SyvoTo.TextBoxes;

import SupportingFiles.AppDelegate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.mobile.android.icrypex.R;

public class icTextView extends AppCompatTextView {

    Context context;


    public icTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context = context;

        // The styled attributes are obtained and recycled straight away; no value is read from
        // them.
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0).recycle();

        setupView();
        setFocusableInTouchMode(true);
    }


    /**
     * Empty hook that the constructor calls. Subclasses can override it to style the view.
     */
    public void setupView() {


    }
}
