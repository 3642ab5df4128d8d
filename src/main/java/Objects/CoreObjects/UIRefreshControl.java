package Objects.CoreObjects;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.Callable;

/**
 * Pull-to-refresh layout that runs a stored Callable when the user swipes down. endRefreshing
 * hides the spinner once the work is done.
 */
public class UIRefreshControl extends SwipeRefreshLayout {

    Callable<Void> _selector;

    public UIRefreshControl(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Each call replaces the previous callback. Exceptions thrown by the callback are printed and
     * do not reach the layout.
     */
    public void addTarget(Callable<Void> value) {
        _selector = value;
        this.setOnRefreshListener(() -> {
            try {
                _selector.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void endRefreshing() {
        this.setRefreshing(false);
    }

    public void setTintColor(int value) {

    }
}
