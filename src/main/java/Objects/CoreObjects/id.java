/*
 * Base type giving subclasses intValue, which parses their toString text.
 */
package Objects.CoreObjects;

import java.io.Serializable;

public  class id implements Serializable {

    public int intValue(){
        return Integer.parseInt(toString());
    }
}
