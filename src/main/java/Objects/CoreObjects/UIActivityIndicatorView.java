/*
 * Indeterminate progress bar. Its animation calls only switch visibility, and the spinner turns
 * whenever it is visible.
 */
package Objects.CoreObjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Spinning indicator: shown while animating, invisible when stopped.
 */
public class UIActivityIndicatorView extends ProgressBar {

    public UIActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indeterminate mode makes it spin without any progress value.
        setIndeterminate(true);
    }

    public void startAnimating() {
        setVisibility(View.VISIBLE);
    }

    public void stopAnimating() {
        // INVISIBLE rather than GONE, so stopping does not shift the surrounding views.
        setVisibility(View.INVISIBLE);
    }

    /**
     * INVISIBLE keeps the layout space.
     */
    public void setHidden(boolean value) {
        setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }
}
