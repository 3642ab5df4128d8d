/*
 * Fragment that keeps a list of live event codes. While the fragment is resumed and is the tab
 * bar's current fragment, it starts each code through M.StartLiveCall; on pause it stops them all
 * through M.StopLiveCall. The list is created in onCreate. setLiveEventList, startLiveEvent and
 * stopLiveEvent use it without a null check, so they must not be called earlier.
 */
package SyvoTo.BaseClass;

import Objects.CoreObjects.NSMutableArray;

import Util.M;

import android.os.Bundle;

public class coLiveDataFragment extends coBaseFragment {
	NSMutableArray<String> liveEvents;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveEvents = new NSMutableArray<String>();
	}
	
    public void onResume() {
        super.onResume();
        startAllEvents();
    }

    public void onPause() {
        super.onPause();
        stopAllEvents();
    }
	
	/**
	 * When isStart is true, the old events are stopped, the list is replaced, and the new events
	 * start if the fragment is visible. When it is false, only the list changes. A null array
	 * keeps the current list.
	 */
	public void setLiveEventList(String[] events, boolean isStart) {
		if (isStart) {
			stopAllEvents();
		}
		
		if (events != null) {
			liveEvents.removeAllObjects();
			for (String symbol:events) {
				liveEvents.addObject(symbol);
			}
		}
		
		if (isStart && isFragVisible()) {
			startAllEvents();
		}
	}
	
	public void startAllEvents() {
		if (liveEvents == null) {
			return ;
		}
		
		for (String item:liveEvents) {
			if (isFragVisible()) {
				M.StartLiveCall(item);
			}
		}
	}
	
	public void stopAllEvents() {
		if (liveEvents == null) {
			return ;
		}
		
		for (String item:liveEvents) {
			M.StopLiveCall(item);
		}
	}
	
	/**
	 * The stop call is sent even when the code is not in the list.
	 */
	public void stopLiveEvent(String itemCode) {
		if (liveEvents.indexOf(itemCode) >= 0) {
			liveEvents.removeObject(itemCode);
		}
		M.StopLiveCall(itemCode);
	}
	
	/**
	 * A code already in the list is ignored, so it is never started twice. When the fragment is
	 * hidden, the code is only added and starts on the next onResume.
	 */
	public void startLiveEvent(String itemCode) {
		if (liveEvents.indexOf(itemCode) < 0) {
			liveEvents.addObject(itemCode);
			if (isFragVisible()) {
				M.StartLiveCall(itemCode);
			}
		}
	}
}
