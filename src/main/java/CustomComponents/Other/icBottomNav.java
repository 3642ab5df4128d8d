/*
 * Bottom navigation bar built on the Material BottomNavigationView that adds nothing beyond
 * calling its XML-inflation constructor.
 */
package CustomComponents.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("all")
public class icBottomNav extends BottomNavigationView {

    public icBottomNav(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

}
