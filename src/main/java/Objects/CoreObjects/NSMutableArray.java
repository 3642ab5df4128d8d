package Objects.CoreObjects;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Growable list with the Foundation-style names the app uses. It is a real ArrayList, so it sorts
 * with Collections.sort and Jackson can bind JSON arrays into it.
 */
public class NSMutableArray<T> extends ArrayList<T> {

    public void addObject(T object) {
        add(object);
    }

    public int count() {
        return size();
    }

    public T objectAtIndex(int index) {
        return get(index);
    }

    /**
     * -1 when the object is not in the list.
     */
    public int indexOfObject(Object object) {
        return indexOf(object);
    }

    /**
     * Adds the items to this list and returns it, typed as the caller needs.
     */
    @SuppressWarnings("unchecked")
    public <E> NSMutableArray<E> initWithArray(Collection<? extends E> items) {
        ((NSMutableArray<E>) this).addAll(items);
        return (NSMutableArray<E>) this;
    }

    public NSMutableArray<T> initWithObjects(T[] items) {
        Collections.addAll(this, items);
        return this;
    }

    /**
     * A null array adds nothing (vWithDrawBankViewController fills its combo before the accounts load).
     */
    public void addObjectsFromArray(Collection<? extends T> items) {
        if (items != null)
            addAll(items);
    }

    /**
     * null when the list is empty.
     */
    public T firstObject() {
        return isEmpty() ? null : get(0);
    }

    /**
     * null when the list is empty.
     */
    public T lastObject() {
        return isEmpty() ? null : get(size() - 1);
    }

    public void removeAllObjects() {
        clear();
    }

    public void removeObject(Object object) {
        remove(object);
    }

    public void removeLastObject() {
        if (!isEmpty())
            remove(size() - 1);
    }

    public void replaceObjectAtIndex(int index, T object) {
        set(index, object);
    }

    /**
     * JSON array text; NSDictionary and NSMutableArray items become nested objects and arrays.
     */
    public String toJsonString() {
        return new JSONArray(this).toString();
    }
}
