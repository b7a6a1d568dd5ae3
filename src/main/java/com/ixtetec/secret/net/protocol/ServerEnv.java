/*
 * Names three server environments as enum constants that carry no data.
 */
package com.ixtetec.secret.net.protocol;

public enum ServerEnv {
    release, verify, formal
}
