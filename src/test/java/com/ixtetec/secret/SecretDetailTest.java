/*
 * Drives SecretDetailActivity under Robolectric against the test server. Each test first publishes
 * a secret and adds comments through the server's actions. It then opens the detail with that
 * secret in the intent and waits on the activity's comments list and on toasts. The first test
 * covers loading, the login prompt, sending a comment and pulling up for more. The second test
 * clears the author's secrets on the server and expects the deleted-secret toast and a disabled
 * comment box.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixtetec.secret.listview.CommentListView;
import com.ixtetec.secret.secret.Comment;
import com.ixtetec.secret.secret.Secret;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SecretDetailTest extends AppTestBase {

	/** Starts the detail as a list row does: the row's secret under "SECRET", request 11. */
	private SecretDetailActivity open(String id, String content) {
		Secret secret = new Secret();
		secret.setId(id);
		secret.setContent(content);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecretDetailActivity.class)
				.putExtra("SECRET", secret);
		return Robolectric.buildActivity(SecretDetailActivity.class, intent).setup().get();
	}

	/**
	 * Comments on secret id 1. The tests rely on their one published secret getting that id, which
	 * is why every open call here passes "1".
	 */
	private void comment(String user, String content) throws Exception {
		send(serverUrl, user, "comment", new JSONObject().put("comment",
				new JSONObject().put("secretId", "1").put("content", content)));
	}

	/**
	 * Adapter positions count the list's header views first, so comment i sits at the header count
	 * plus i, whatever headers the list adds.
	 */
	private static String commentAt(CommentListView list, int i) {
		return ((Comment) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getContent();
	}

	@Test
	public void commentsLoadLoginIsAskedAndASentCommentShows() throws Exception {
		publishAs(serverUrl, "someone", "the secret");
		comment("other", "first");
		final SecretDetailActivity activity = open("1", "the secret");
		final CommentListView list = activity.commentListView;
		// Comments arrive asynchronously, so the test waits on the activity's list before reading
		// any row.
		await(() -> activity.comments.size() == 1);
		assertEquals("first", commentAt(list, 0));
		assertEquals("the secret", ((TextView) list.findViewById(R.id.content))
				.getText().toString());

		// Focusing the comment box while logged out raises the login dialog with the
		// comment-specific message, so login comes only after this check.
		activity.commentEdit.requestFocus();
		assertEquals(activity.getString(R.string.login_dialog_messages_comment), shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login("+15550001111");
		activity.commentEdit.setText("mine");
		activity.commentButton.performClick();
		await(() -> activity.comments.size() == 2);
		assertEquals("mine", commentAt(list, 1));
		// The list's secret counts comments as well: one from setup plus the one just sent gives
		// 2.
		assertEquals(2, list.getSecret().getCommentsCount());
		// Asks the server directly for up to 9 comments from id 0 upward. "first" comes back at
		// index 0 and "mine" at 1, which proves the comment was stored and not only shown.
		assertEquals("mine", send(serverUrl, "x", "secret", new JSONObject().put("secretId", "1")
				.put("range", new JSONObject().put("id", "0").put("direction", "up").put("size", 9)))
				.getJSONArray("comments").getJSONObject(1).getString("content"));

		// pulling up at the end of the list loads the next comments
		comment("other", "later");
		// Each pair is an action and a y; down at 300, then move and up at 200, is a 100-pixel
		// upward drag at x 10, all with one timestamp.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 },
				{ MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } }) {
			list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		await(() -> activity.comments.size() == 3);
		assertEquals("later", commentAt(list, 2));
	}

	@Test
	public void deletedSecretSaysSo() throws Exception {
		publishAs(serverUrl, "someone", "soon gone");
		final SecretDetailActivity shown = open("1", "soon gone");
		// The clear is sent only once the detail has set its loading flag.
		await(() -> shown.loading);
		// Clearing as the author removes the secret, so the comment sent next is answered with the
		// secret_deleted toast.
		send(serverUrl, "someone", "clear", new JSONObject());
		shown.commentEdit.setText("too late");
		shown.commentButton.performClick();
		await(() -> shown.getString(R.string.secret_deleted).equals(
				ShadowToast.getTextOfLatestToast()));

		// Opening the gone secret again gives a second toast and leaves the comment box disabled.
		final SecretDetailActivity activity = open("1", "soon gone");
		await(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(activity.commentEdit.isEnabled());
	}
}
