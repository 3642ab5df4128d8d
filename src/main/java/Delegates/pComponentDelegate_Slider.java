/*
 * Declares three change callbacks that carry a double value, an integer percentage or an integer
 * step.
 */
package Delegates;

public interface pComponentDelegate_Slider {
    void sliderChanged(double value);
    void sliderPercentageChanged(int percentage);
    void sliderStepChanged(int step);
}
