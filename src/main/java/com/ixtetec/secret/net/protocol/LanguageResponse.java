/*
 * Result key under which LanguageProtocol stores the languages read from the "languages" field.
 */
package com.ixtetec.secret.net.protocol;

public interface LanguageResponse extends ResponseKeys{
    public static final String SET_LANGUAGES_KEY = "setlanguages";
}
