/*
 * Wraps one Socket.IO client socket and relays its events to pSocketEventDelegate callbacks as a
 * JSONArray of the event arguments plus an event name. callStart must run first: it creates the
 * socket at uri + "/socket" with the token as a query parameter and the websocket transport,
 * registers the error, connect and statusChange handlers, and connects. The other methods then
 * work on that socket field.
 */
package Service;

import Delegates.pSocketEventDelegate;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONArray;

public class SocketIOSwift {

    Socket socket;
    boolean firstConnected = false;
    boolean tokenRefreshing = false;

    public void callStart(String uri, String token, pSocketEventDelegate delegate){

        IO.Options options = new IO.Options();
        options.query = "token="+token;
        options.transports = new String[]{"websocket"};
        options.secure = true;
        try {
            socket = IO.socket(uri+"/socket", options);

            // Both error and connect_error reach the delegate under the single name "error".
            socket.on("error", args -> delegate.callBack(getSocketData(args), "error"));
            socket.on("connect_error", args -> {
                delegate.callBack(getSocketData(args), "error");
            });

            Emitter.Listener onDisconnect = args1 -> delegate.callBack(null, "disconnect");

            socket.on("connect", args -> {
                if (args != null){
                    socket.connected();
                }
                tokenRefreshing = false;
                delegate.callBack(null, "connect");
                firstConnected = true;
                // The same listener is removed and then added on each connect, so repeated
                // reconnects leave exactly one disconnect handler.
                socket.off("disconnect", onDisconnect);
                socket.on("disconnect", onDisconnect);
            });

            socket.on("statusChange",  args -> {
                delegate.callBack(getSocketData(args), "statusChange");
            });

            if (!IsConnected()) socket.connect();
        }catch (URISyntaxException e) {}
    }

    /**
     * Each call adds another listener, so registering the same event twice delivers it twice until
     * stopEventHandler removes every listener for that name.
     */
    public void startEventHandler(String eventName, String namespace, pSocketEventDelegate delegate){
        socket.on(eventName, args -> delegate.callBack(getSocketData(args), eventName));
    }

    public void startEventHandlerWithEmitEventName(String namespace, String eventName, String emitEventName, pSocketEventDelegate delegate){
        try{
            socket.on(eventName, args -> {
                delegate.callBack(getSocketData(args), eventName);
            });
        }catch (Exception e){

        }
    }

    public void stopEventHandler(String eventName, String namespace){
        socket.off(eventName);
    }

    public void stopEventHandler(String namespace, String eventName, String emitEventName){
        socket.off(eventName);
    }

    public boolean IsConnected(){
        if(socket == null) return false;
        if (socket.connected()) return true;
        return false;
    }

    public boolean IsConnecting(){
        if(socket == null) return false;
        if (socket.io().reconnection())
            return true;
        return false;
    }

    public void disConnect(){
        if(socket != null)
        socket.disconnect();
    }

    /**
     * Copies each listener argument into a JSONArray in order; no arguments give an empty array.
     */
    JSONArray getSocketData(Object... args){

        JSONArray a = new JSONArray();
        for (Object arg: args) {
            a.put(arg);
        }
        return a;
    }
}
