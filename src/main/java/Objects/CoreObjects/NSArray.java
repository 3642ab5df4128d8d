package Objects.CoreObjects;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List with the Foundation-style names the app uses; built empty or from an array.
 */
public class NSArray<T> extends ArrayList<T> {

    public NSArray() {
    }

    public NSArray(T[] items) {
        Collections.addAll(this, items);
    }

    public void addObject(T object) {
        add(object);
    }

    @SafeVarargs
    public final void addObjectsFromArray(T... items) {
        Collections.addAll(this, items);
    }

    public int count() {
        return size();
    }

    public T objectAtIndex(int index) {
        return get(index);
    }
}
