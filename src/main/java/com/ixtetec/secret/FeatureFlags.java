/*
 * Declares one compile-time constant, DEBUG_ENABLED, fixed to false.
 */
package com.ixtetec.secret;

public final class FeatureFlags {

    public static final boolean DEBUG_ENABLED = false;
}
