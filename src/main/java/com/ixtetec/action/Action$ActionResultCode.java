package com.ixtetec.action;

/**
 * NETWORKERROR covers both no connection and a failed transport. OTHER is reported for statusCode
 * "101".
 */
public enum Action$ActionResultCode {

	SUCCESS, FAILED, NETWORKERROR, OTHER
}
