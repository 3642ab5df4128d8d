/*
 * Wraps one SocketIOSwift service with its socket type and three channel lists: the channels
 * listened to, the channels started, and a snapshot taken at reset. resetSocket saves the listen
 * list, then stops each channel. Stopping a channel removes it from both live lists and tells the
 * service to drop its handler. Build instances with initWithSocketAndType, because the plain
 * constructor leaves the lists null.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.NSMutableArray;

import Service.SocketIOSwift;

import Util.Enums;
import Util.Statics;

public class soSocketInstance
{
    public SocketIOSwift socketService;
    public NSMutableArray<String> listenEventList;
    public NSMutableArray<String> listenEventListStarted;
    public NSMutableArray<String> listenEventListBeforeReset;
    public Enums.SocketType socketType;

    /**
     * Returns Statics.asSocketUrl whatever the socketType.
     */
    public String socketUrl()
    {return  Statics.asSocketUrl;}
    public long lastSocketDatatick;

    public static soSocketInstance initWithSocketAndType(SocketIOSwift socket, Enums.SocketType socketType)
    {
        soSocketInstance instance = new soSocketInstance();
        instance.socketService = socket;
        instance.socketType = socketType;
        instance.listenEventList = new NSMutableArray();
        instance.listenEventListStarted = new NSMutableArray();
        instance.listenEventListBeforeReset = new NSMutableArray();
        return instance;
    }


    public void resetSocket()
    {
        // A fresh array keeps the snapshot separate from listenEventList, which the loop below
        // empties.
        listenEventListBeforeReset = new NSMutableArray<>();
        listenEventListBeforeReset.addObjectsFromArray(listenEventList);
        // iterate over a copy, since stopHandleEvent removes from listenEventList
        NSMutableArray<String> allItems = new NSMutableArray<String>().initWithArray(listenEventList);
        for (String item : allItems)
        {
            stopHandleEvent(item);
        }
    }

    public void stopHandleEvent(String channel)
    {
        if (listenEventList.indexOfObject(channel) > -1)
        {
            listenEventList.removeObject(channel);
        }
        if (listenEventListStarted.indexOfObject(channel) > -1)
        {
            listenEventListStarted.removeObject(channel);
        }
        // The service is told to stop even when the channel was in neither list.
        socketService.stopEventHandler(channel, channel, "0");
    }

    public boolean IsConnected()
    {
        return socketService.IsConnected();
    }

    public boolean IsConnecting()
    {
        return socketService.IsConnecting();
    }
}
