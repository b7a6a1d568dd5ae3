/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixtetec.secret.apps;

class PopularizePlaceholder {
}
