/*
 * Feedback button of the promotion screen, handing the work to the action framework through
 * ActionUtils.
 */
package com.ixtetec.secret;

import android.view.View;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.FeedbackAction;

/**
 * Each click runs a new FeedbackAction built on the activity's context; the clicked view is
 * ignored.
 */
class PopularizeFeedbackClickListener implements View.OnClickListener {

	/**
	 * Set once in the constructor; each click reads its context field at the time of the click.
	 */
	final PopularizeActivity activity;

	PopularizeFeedbackClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionUtils.execute(new FeedbackAction(activity.context));
	}

}
