package Objects.CoreObjects;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Set;

/**
 * String-keyed map, usually filled as new NSDictionary(){{ put(..); }}. Serializable, so it can
 * travel as an Intent extra.
 */
public class NSDictionary extends HashMap<String, Object> {

    public Object objectForKey(String key) {
        return get(key);
    }

    public Object valueForKey(String key) {
        return get(key);
    }

    public Set<String> allKeys() {
        return keySet();
    }

    /**
     * JSON object text; nested NSDictionary and NSMutableArray values become objects and arrays,
     * numbers and booleans stay JSON numbers and booleans.
     */
    public String toJsonString() {
        return new JSONObject(this).toString();
    }
}
