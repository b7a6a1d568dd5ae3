/*
 * Preference screen that opens a tracking session in onStart and ends it in onStop. It uses the
 * same shared agent as TrackedActivity and passes event and user-id calls to it.
 */
package com.ixtetec.flurry;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class TrackedPreferenceActivity extends PreferenceActivity { 
    private TrackAgent agent;

    /**
     * Fetched lazily, so the first call, normally from onStart, may be the one that creates the
     * shared agent.
     */
    protected TrackAgent getAgent() {
        if (agent == null) {
            agent = TrackAgentFactory.getInstance(this);
        }
        return agent;
    }
     
    public void setUserId(String userId) {
        getAgent().setUserId(userId);
    }

    public void trackEvent(String eventName, String category) {
        getAgent().trackEvent(eventName, category);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
    }

    @Override
    protected void onStart() {
        super.onStart();
        getAgent().startSession(this);//统计启动
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAgent().endSession(this);//统计结束
    }
         
}
