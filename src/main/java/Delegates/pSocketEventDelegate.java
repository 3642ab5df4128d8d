/*
 * Declares one callback that receives a JSONArray of arguments and the SocketIden string.
 */
package Delegates;

import org.json.JSONArray;

public interface pSocketEventDelegate {
    void callBack(JSONArray args , final String SocketIden);
}
