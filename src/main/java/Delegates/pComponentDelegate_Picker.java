/*
 * Declares picker callbacks: selection also passes an integer index, while cancel and clear pass
 * only the picker.
 */
package Delegates;

public interface pComponentDelegate_Picker {
    void pickerSelected(Object picker, int index);
    void pickerCanceled(Object picker);
    void pickerCleared(Object picker);
}
