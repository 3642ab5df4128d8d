/*
 * Holds one colour in both hex and rgb text forms.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioCurrencyColor extends coBaseObject {
    public String hex;
    public String rgb;
}
