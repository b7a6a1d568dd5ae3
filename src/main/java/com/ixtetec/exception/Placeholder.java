/*
 * Empty package-private class with no fields or methods.
 */
package com.ixtetec.exception;

class Placeholder {
}
