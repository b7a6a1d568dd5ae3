/*
 * Final and empty: it has no fields or methods to use.
 */
package com.ixtetec.secret;

public final class SecretHelper {
}
