/*
 * Country record whose fullText joins dialCode and the inherited name with a space.
 */
package Objects.NewObjects.Settings;

import Objects.CoreObjects.coBaseObject;

public class ionCountry extends coBaseObject {
    public String code;
    public String dialCode;

    public String fullText() {
        return String.format("%s %s", this.dialCode, this.name);
    }
}
