/*
 * Declares an empty package-private class in the action package, with no members.
 */
package com.ixtetec.action;

class ActionStub {

}
