/*
 * Empty package-private class with no members or behavior.
 */
package com.ixtetec.secret.utils;

class Placeholder {
}
