package com.ixtetec.action;

/**
 * ActionUtils.execute runs execute2 and ActionUtils.cancel runs cancel.
 */
public abstract class Action {

	protected abstract void execute2();

	protected abstract void cancel();

	/**
	 * NETWORKERROR covers both no connection and a failed transport. OTHER is reported for statusCode
	 * "101".
	 */
	public enum ActionResultCode {

		SUCCESS, FAILED, NETWORKERROR, OTHER
	}
}
