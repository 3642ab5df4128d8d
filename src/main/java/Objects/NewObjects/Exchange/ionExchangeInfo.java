/*
 * Exchange snapshot: a version string plus asset and pair lists, both created empty so they are
 * non-null at construction.
 */
package Objects.NewObjects.Exchange;

import Objects.CoreObjects.coBaseObject;

import java.util.ArrayList;

/**
 * {
 * "version": "String"
 * "assets": [ionExchangeAsset]
 * "pairs": [ionPair]
 * }
 */
public class ionExchangeInfo extends coBaseObject {

    public String version;
    public ArrayList<ionExchangeAsset> assets = new ArrayList<>();
    public ArrayList<ionPair> pairs = new ArrayList<>();
}
