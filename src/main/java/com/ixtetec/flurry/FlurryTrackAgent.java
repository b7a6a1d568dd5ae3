/*
 * Implements the tracking interface on top of the Flurry SDK, forwarding sessions, page views,
 * events and the user id to FlurryAgent. Every call except flush also writes a line through
 * TrackerLog. Session start additionally logs a "ShowActivity" event carrying the channel and the
 * activity's class name.
 */
package com.ixtetec.flurry;

import android.app.Activity;

import com.ixtetec.exception.LogUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTrackAgent implements TrackAgent {
	private static final String CATEGORY_KEY = "category";

	private String apiKey = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Package-private, so instances come from TrackAgentFactory. The static FlurryAgent settings
	 * turn on SDK logging and turn off exception capture and location reporting before this agent
	 * starts any session.
	 */
	FlurryTrackAgent() {
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setCaptureUncaughtExceptions(false);
		FlurryAgent.setReportLocation(false);
	}

	/**
	 * getCanonicalName returns null for anonymous and local classes, so a fixed label is logged in
	 * their place.
	 */
	private  String getActivityName(Activity activity){
		String activityClassName = activity.getClass().getCanonicalName();
		if(activityClassName == null || activityClassName.trim().equals("")){
			activityClassName = "Activity Start";
		}
		return activityClassName;
	}
	public void startSession(Activity activity) {
        FlurryAgent.onStartSession(activity, apiKey);
		ChannelParams cp=new ChannelParams(activity); 
        Map<String,String> p=cp.getParams();
        // With no channel configured, the event parameters become {CH=0, AN=<activity class
        // name>}.
        p.put("AN",getActivityName(activity)); 
 
		//统计打开的onActivity以及频道信息
		trackEventWithParams("ShowActivity",p); 
		TrackerLog.log("Start " + getActivityName(activity));
	}

	public void flush(String currentActivityClassName) {       
		
	    
		FlurryAgent.onPageView();
	    

	}

	public void trackEvent(String eventName, String category){
		Map<String, String> map = new HashMap<String, String>();
		map.put(CATEGORY_KEY, category);
		FlurryAgent.logEvent(eventName, map);		

		TrackerLog.log(eventName, category);
		
	}
	
	public void trackEventWithParams(String eventName, Map<String, String> map){
		FlurryAgent.logEvent(eventName, map);		
		
		LogUtil.logDebug("addFlurry trackEvent is run:"+eventName);		
		for (Map.Entry<String, String> entry : map.entrySet()) {
			
			TrackerLog.log(eventName, entry.getKey() + "=" +  entry.getValue());
			
		}		
		
	}	

	public void endSession(Activity activity) {
		FlurryAgent.onEndSession(activity);
		
		TrackerLog.log("Stop " + getActivityName(activity));
	}


	public void setUserId(String userId) {
		FlurryAgent.setUserId(userId);	

		TrackerLog.log(userId);
	}
	
}
