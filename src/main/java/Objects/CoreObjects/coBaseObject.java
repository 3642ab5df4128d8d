/*
 * Base model for JSON-backed objects. Static factories turn org.json objects and arrays into typed
 * instances through a Jackson ObjectMapper, and instance helpers read a public field or
 * no-argument method by name using reflection. The JSON key "id" binds to _id, which idString
 * renders as text. Parse and lookup failures are caught and come back as null results.
 */
package Objects.CoreObjects;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class coBaseObject  extends id implements Serializable {

    @JsonProperty("id")
    public Object _id;

    public String name;
    public boolean Selected;

    public coBaseObject() {
    }

    public coBaseObject(String name){
        this.name=name;
    }

    public static <T> T CreateObject(JSONObject obj, Class<T> objType) {

        // A new mapper per call ignores unknown JSON keys and binds fields of any visibility; the
        // object goes through its text form, and a null obj throws there.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.setVisibility(VisibilityChecker.Std.defaultInstance().withFieldVisibility(JsonAutoDetect.Visibility.ANY));
        T v = null;
        try {
            v = objectMapper.readValue(obj.toString(), objType);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return v;
    }

    public static <T> NSMutableArray<T> createObjectList(JSONArray array, Class<T> objectType) {

        NSMutableArray<T> list = new NSMutableArray<>();

        for (int i = 0; i < array.length(); i++) {
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array; failed parses still reach addObject as null, and any exception it throws is
            // ignored.
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            T prod = CreateObject(obj, objectType);
            try {
                list.addObject(prod);
            } catch (Exception e) {
            }
        }

        return list;
    }

    public <T> T valueForKey(String key){
        // A field lookup is tried first, then a public method of the same name; a field that
        // exists but holds null also falls through to the method.
        Object value=getProperty(key);
        if (value==null)
            value=getProperty(key,true);
        return (T)value;
    }

    Object getProperty(String propertyName) {
        return getProperty(propertyName,false);
    }

    /**
     * Only public members, inherited ones included, are found; any failure gives null, and other
     * values become their toString text, so an int field holding 5 yields "5".
     */
    Object getProperty(String propertyName,boolean isMethod){

        Object item=null;
        try {
            Class<?> c = getClass();
            if (isMethod) {
                Method method = c.getMethod(propertyName);
                item = method.invoke(this);
            }
            else {
                Field field = c.getField(propertyName);
                field.setAccessible(true);
                item = field.get(this);
            }
        } catch (Exception e) {
            return null;
        }

        if (item==null)
            return null;
        return item.toString();
    }

    public String idString(){
        // A numeric id of 42 gives "42", and a missing id gives an empty string.
        if (_id!=null)
            return _id.toString();

        return "";
    }



    public <T>T castIt(){
        return (T)this;
    }
}
