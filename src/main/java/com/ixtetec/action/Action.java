package com.ixtetec.action;

/**
 * ActionUtils.execute(action) runs execute and ActionUtils.cancel(action) runs cancel.
 */
public abstract class Action {

	protected abstract void execute();

	protected abstract void cancel();

	/**
	 * NETWORKERROR covers both no connection and a failed transport. OTHER is reported for statusCode
	 * "101".
	 */
	public enum ActionResultCode {

		SUCCESS, FAILED, NETWORKERROR, OTHER
	}
}
