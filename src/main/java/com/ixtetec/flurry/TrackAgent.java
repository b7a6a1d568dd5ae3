package com.ixtetec.flurry;

import android.app.Activity;

import java.util.Map;

/**
 * tracking agent: tracks sessions, events and the user id
 */
public interface TrackAgent {

    /**
     * start session of an activity, call from Activity#onStart()
     * 
     * @param activity
     *            specified activity
     */
    void startSession(Activity activity);

    /**
     * end session of an activity, call from Activity#onStop()
     * 
     * @param activity
     *            specified activity
     */
    void endSession(Activity activity);
    
    /**
     * flush the tracking agent
     * 
     * @param urlPrefix
     *            unused by the Flurry agent
     */
    void flush(String urlPrefix);    

    /**
     * tracking event of a specified category
     * 
     * @param eventName
     *            specified event name
     * @param category
     *            specified category
     */
    void trackEvent(String eventName, String category);
    
    /**
     * tracking event with parameters
     * 
     * @param eventName
     *            specified event name
     * @param params
     *            event parameters
     */
    void trackEventWithParams(String eventName, Map<String, String> params);

    /**
     * tag user id for this application
     * 
     * @param userId
     *            specified user id
     */
    void setUserId(String userId);
}
