/*
 * Builds the parameter map for the session-start tracking event, with the channel id from the app
 * config under the "CH" key.
 */
package com.ixtetec.flurry;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetec.exception.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ChannelParams {
  private String channel = null;

  private Map<String, String> params;

  public static final String CHANNEL_KEY = "CH";

  public ChannelParams(Context context) {
      this.params = new HashMap<String, String>();
  }

  public Map<String, String> getParams() {
      // The same map object is returned on every call, so keys a caller adds, such as "AN" in
      // FlurryTrackAgent, stay in it.
      params.put(CHANNEL_KEY, loadChannel());
      return params;
  }

  /**
   * Channel id from the app config, "0" when it is empty.
   */
  public String loadChannel() { 
      channel = AppConfig.channelId;        
      
      if(TextUtils.isEmpty(channel)) {
          channel = "0";
      }
      return channel;
  }
}
