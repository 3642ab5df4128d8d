/*
 * Lets a screen freeze vertical scrolling of its list; the flag set by setScrollDisabled is
 * checked each time the list asks canScrollVertically.
 */
package Helpers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout whose scrolling can be switched off.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private boolean scrollDisabled;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public void setScrollDisabled(boolean scrollDisabled) {
        this.scrollDisabled = scrollDisabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must allow scrolling, so clearing the flag brings back the parent's normal
        // behaviour.
        return !scrollDisabled && super.canScrollVertically();
    }
}
