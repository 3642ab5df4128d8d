/*
 * Wrapper holding a list of ioTokenPreSale entries, extending coBaseObject with no behaviour.
 */
package Objects.NewObjects.Presale;

import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioTokenPreSale;

import java.util.ArrayList;

public class ionTokenPreSale extends coBaseObject {
    public ArrayList<ioTokenPreSale> tokenPreSale;
}
