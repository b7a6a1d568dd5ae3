/*
 * Declares no keys of its own; it only inherits CommonRequestKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface LanguageFields extends CommonRequestKeys {
}
