package Objects.CoreObjects;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner with a picker-style accessor. selectedRowInComponent ignores its component argument and
 * returns the spinner's selected position, which is -1 (INVALID_POSITION) when nothing is
 * selected.
 */
public class UIPickerView extends AppCompatSpinner {
    public UIPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int selectedRowInComponent(int component) {
          return this.getSelectedItemPosition();
    }
}
