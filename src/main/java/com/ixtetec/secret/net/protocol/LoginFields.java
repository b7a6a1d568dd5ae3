/*
 * Key name for the contacts array sent at login, plus the inherited common keys.
 */
package com.ixtetec.secret.net.protocol;

public interface LoginFields extends CommonRequestKeys{
    public static final String CONTACTS_KEY = "contacts";
}
