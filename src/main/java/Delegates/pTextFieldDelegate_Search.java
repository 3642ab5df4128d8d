/*
 * Declares search and cancel callbacks, each receiving the current text and the search bar object.
 */
package Delegates;

public interface pTextFieldDelegate_Search {
    void searchBarSearched(String text, Object searchBar);
    void searchBarCanceled(String text, Object searchBar);
}
