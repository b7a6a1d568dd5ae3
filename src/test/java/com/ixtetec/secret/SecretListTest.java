/*
 * Tests SecretListActivity's two tabs against the test server and the stored list. The All tab
 * pages by pull and by reaching the end, and the Friends tab shows only secrets from uploaded
 * contacts. A row click starts the detail for a result, and an empty tab toasts once. The static
 * helpers find each tab's list as a child of the ViewPager and read secrets from the adapter;
 * SendSecretTest reuses them.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixtetec.secret.secret.Comment;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretStore;
import com.ixtetec.secret.utils.TokenStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SecretListTest extends AppTestBase {

	/** The secrets a tab's list shows, top to bottom (header, footer and login row left out). */
	static List<Secret> rows(ListView list) {
		// Walks the adapter rather than the visible children, so rows scrolled off screen are
		// counted too.
		List<Secret> secrets = new ArrayList<Secret>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Secret) {
				secrets.add((Secret) list.getAdapter().getItem(i));
			}
		}
		return secrets;
	}

	static ListView tab(SecretListActivity activity, int index) {
		// Index 0 is the All tab and 1 the Friends tab, taken as pager children in tab order.
		return (ListView) ((ViewPager) activity.findViewById(R.id.viewPager))
				.getChildAt(index).findViewById(R.id.listView);
	}

	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Sends one event at x 10 through dispatchTouchEvent, so the list handles it as a user
		// gesture; down time and event time are equal.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void allTabRefreshesOnPullAndLoadsNextPageAtEnd() throws Exception {
		// 25 secrets fill more than two pages of 10, so both the first page and the next one come
		// back full.
		for (int i = 1; i <= 25; i++) {
			publishAs(serverUrl, "someone", "secret " + i);
		}
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		final ListView list = tab(activity, 0);
		await(() -> rows(list).size() == 10);
		assertEquals("secret 25", rows(list).get(0).getContent());

		publishAs(serverUrl, "someone", "secret 26");
		// A downward drag from y 10 to 900 in two moves is the refresh pull. Afterwards the list
		// shows 26 down to 17.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_MOVE, 900);
		touch(list, MotionEvent.ACTION_UP, 900);
		await(() -> "secret 26".equals(rows(list).get(0).getContent()));

		// Reaching the last row loads the next page, 16 down to 7, making 20 rows with secret 7 at
		// index 19.
		list.setSelection(list.getCount() - 1);
		await(() -> rows(list).size() == 20);
		assertEquals("secret 7", rows(list).get(19).getContent());

		// Started again with the server gone, the list shows the latest page of the 20 kept
		// (SecretListManager.fetchLatest through InitialLoadCallback).
		server.stop();
		ListView again = tab(Robolectric.buildActivity(SecretListActivity.class).setup().get(), 0);
		// Waits for any row, then checks the exact count, so a longer list fails here instead of
		// being waited past.
		await(() -> rows(again).size() > 0);
		assertEquals(10, rows(again).size());
		assertEquals("secret 26", rows(again).get(0).getContent());
	}

	@Test
	public void friendTabListsFriendsSecretsAndRowOpensDetail() throws Exception {
		// Logging in and then sending contacts as this user makes "friend" a contact. The Friends
		// tab then shows only that author's secret, while the All tab shows both.
		login("5551234");
		send(serverUrl, TokenStore.getUserName(), "login",
				new JSONObject().put("contacts", new JSONArray().put("friend")));
		publishAs(serverUrl, "friend", "from a friend");
		publishAs(serverUrl, "stranger", "from a stranger");
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		final ListView all = tab(activity, 0);
		final ListView friends = tab(activity, 1);
		await(() -> rows(all).size() == 2 && rows(friends).size() == 1);
		assertEquals("from a friend", rows(friends).get(0).getContent());

		// Position 0 holds a non-secret row, so the one friend's secret is at position 1.
		friends.performItemClick(friends.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(11, started.requestCode);
		Intent detail = started.intent;
		assertEquals(SecretDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("from a friend", ((Secret) detail.getSerializableExtra("SECRET")).getContent());
	}

	@Test
	public void oneSecretLoadsNoMoreByItselfAndEmptyFriendTabSaysSoOnce() throws Exception {
		login("5551234");
		publishAs(serverUrl, "stranger", "from a stranger");
		Robolectric.buildActivity(SecretListActivity.class).setup();
		// After the first toast the test waits half a second more, so a late second toast would
		// still be counted.
		await(() -> ShadowToast.shownToastCount() > 0);
		final long end = System.currentTimeMillis() + 500;
		await(() -> System.currentTimeMillis() > end);
		// The All tab's one row fits on the screen; only the empty Friends tab answers.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("No more secrets", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedListReadsBackWithItsComments() {
		// Round trip through SecretStore under one name: a second instance reads what the first
		// wrote, including the secret's comment list.
		Secret secret = new Secret();
		secret.setComments(new ArrayList<Comment>(Collections.singletonList(new Comment())));
		new SecretStore("saved").writeSecrets(new LinkedList<Secret>(Collections.singletonList(secret)));
		assertEquals(1, new SecretStore("saved").readSecrets().get(0).getComments().size());
	}

	@Test
	public void backPressedTwiceExits() throws Exception {
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		pressBack(activity);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	static void pressBack(SecretListActivity activity) {
		// Sends a full key press, down then up, through the activity's key dispatch.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
