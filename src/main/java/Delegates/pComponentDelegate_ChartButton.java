/*
 * Declares one callback, chartBarButtonClicked, that receives an integer index.
 */
package Delegates;

public interface pComponentDelegate_ChartButton {
    void chartBarButtonClicked(int index);
}
