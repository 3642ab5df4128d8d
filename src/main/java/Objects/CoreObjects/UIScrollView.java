/*
 * Horizontal scroll view that reports where a fling comes to rest. After the finger lifts, it
 * polls the horizontal offset every 50 ms until two readings match, then passes that offset to the
 * listener.
 */
package Objects.CoreObjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class UIScrollView extends HorizontalScrollView {
    /**
     * Despite its name, this holds the horizontal offset from getScrollX at the last poll.
     */
    int initialY = 0;
    OnScrollStopListener listener;

    public UIScrollView(Context context) {
        super(context);
    }

    public UIScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            checkIfScrollStopped();
        }
        // The event is still passed to the superclass, so normal scrolling and flinging are not
        // affected.
        return super.onTouchEvent(ev);
    }

    private void checkIfScrollStopped() {
        initialY = getScrollX();
        // Example: the finger lifts at 120 and 50 ms later the offset is 180, so polling repeats.
        // The next reading is also 180, so 180 is reported. Polling runs even when no listener is
        // set.
        postDelayed(() -> {
            int newY = getScrollX();
            if (newY == initialY) {
                if (listener != null) {
                    listener.onScrollStopped(getScrollX());
                }
            } else {
                initialY = newY;
                checkIfScrollStopped();
            }
        }, 50);
    }

    public void setOnScrollStoppedListener(OnScrollStopListener listener) {
        this.listener = listener;
    }

    public interface OnScrollStopListener {
        void onScrollStopped(int scrolX);
    }
}
