/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixtetec.secret.apps;

class EmptyMarker {
}
