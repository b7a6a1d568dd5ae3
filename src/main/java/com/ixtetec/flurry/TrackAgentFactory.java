/*
 * Hands out one process-wide TrackAgent, created on the first getInstance call. The agent type is
 * fixed by constants, so a Flurry agent is always built.
 */
package com.ixtetec.flurry;

import android.content.Context;

public class TrackAgentFactory {
	/**
	 * the name of the track agent
	 */
	private static final String AGENT_NAME = "Flurry";

	private static final String SUPPORTED_AGENT = "Flurry";

	private TrackAgentFactory() {
	}

	private static TrackAgent instance = null;

	/**
	 * The context is only checked for null on the first call; later calls return the cached agent
	 * whatever is passed.
	 */
	public static TrackAgent getInstance(Context activity) {
		if (instance == null) {
			instance = createAgent(activity);
		}

		return instance;
	}

	private static TrackAgent createAgent(Context context) {
		if (context == null) {
			throw new NullPointerException("Context cannot be null");
		}       
		if (SUPPORTED_AGENT.equals(AGENT_NAME)) {
			return new FlurryTrackAgent();
		}
		else {
			throw new NullPointerException(
					"Not implemented yet, only the " + SUPPORTED_AGENT
					+ " Track Agent is supported!");
		}
	}
}
