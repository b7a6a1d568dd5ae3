/*
 * Tests sharing a secret to Twitter and Tumblr through ShareChoiceActivity and
 * ShareWebviewActivity against OAuthStub, which is shared by the whole class. The app finds the
 * stub through the share.url system property. shareFromCard publishes a secret and returns the
 * intent from the first card's share button. tap builds the choice screen from that intent and
 * taps a target. authorize fetches the authorization URL, reads its redirect, hands it to the web
 * view's client and returns the web activity's result to the choice screen. confirm presses the
 * positive button of the confirm dialog.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.ShareChoiceActivity;
import com.ixtetec.secret.view.ShareWebviewActivity;
import com.ixtetec.stubs.oauth.OAuthStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.List;

public class ShareTest extends AppTestBase {

	// twitter4j reads its authentication URL once per process: one stand-in for the class.
	static OAuthStub stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new OAuthStub(0, "http://callback.app.example/share");
		// Set before any test and cleared after all of them, so every test in the class reaches
		// the same stub.
		System.setProperty("share.url", stub.url());
	}

	@AfterClass
	public static void stopStub() {
		System.clearProperty("share.url");
		stub.stop();
	}

	/** The intent the first card's share button sends on the list screen. */
	Intent shareFromCard() throws Exception {
		publishAs(serverUrl, "someone", "a secret to share");
		SecretListActivity list = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		SecretCardTest.firstCard(list, 0).findViewById(R.id.sharePart).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	static ShadowActivity tap(Intent intent, int target) {
		ShareChoiceActivity choice = Robolectric.buildActivity(ShareChoiceActivity.class, intent)
				.setup().get();
		choice.findViewById(target).performClick();
		return shadowOf(choice);
	}

	/** Goes through the authorization page as the user would and hands its result back. */
	static void authorize(ShadowActivity choice) throws Exception {
		// The authorization page is started some time after the tap, so the test waits for it.
		await(() -> choice.peekNextStartedActivity() != null);
		Intent page = choice.getNextStartedActivity();
		HttpURLConnection c = (HttpURLConnection) new URL(
				page.getStringExtra(ShareWebviewActivity.EXTRA_TARGET_AUTH_URL)).openConnection();
		// Redirects are not followed, so the Location header can be read and given to the web
		// view's client.
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		ShareWebviewActivity web = Robolectric.buildActivity(ShareWebviewActivity.class, page)
				.setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The client must take over that URL (return true) and set the web activity's result,
		// which then goes back to the choice screen.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location));
		choice.receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	static void confirm() throws Exception {
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so progress dialogs are skipped; only a showing
			// non-progress dialog is the confirm.
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
	}

	@Test
	public void eachTargetAuthorizesOncePostsTheSecretThenReusesItsToken() throws Exception {
		TokenStore.clearTwitterToken();
		TokenStore.clearTumblrToken();
		stub.refuse = false;
		Intent intent = shareFromCard();
		String text = intent.getStringExtra("content");
		assertTrue(text.startsWith("a secret to share "));
		int[] targets = {R.id.share_twitter, R.id.share_tumblr};
		// Targets and the stub's post lists are paired by index, Twitter first.
		List<?>[] posts = {stub.tweets, stub.tumblrPosts};
		for (int i = 0; i < 2; i++) {
			List<?> posted = posts[i];
			authorize(tap(intent, targets[i]));
			confirm();
			await(() -> posted.size() == 1);
			// The authorization's one-minute timeout is called off once it succeeded.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
			assertNull(ShadowToast.getTextOfLatestToast());
			// The second tap reuses the saved token: no authorization page is started, and the
			// post goes through with the card's text.
			ShadowActivity again = tap(intent, targets[i]);
			confirm();
			assertNull(again.getNextStartedActivity());
			await(() -> posted.size() == 2);
			assertEquals(text, posted.get(1));
		}
	}

	@Test
	public void refusedAuthorizationToastsFailure() throws Exception {
		TokenStore.clearTwitterToken();
		stub.refuse = true;
		// The stub's tweets persist across tests in the class, so the count is taken before and
		// compared after.
		int before = stub.tweets.size();
		authorize(tap(shareFromCard(), R.id.share_twitter));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
		assertEquals(before, stub.tweets.size());
		stub.refuse = false;
	}

	@Test
	public void failedTokenRequestOrExchangeClosesProgressAndToastsFailure() throws Exception {
		TokenStore.clearTwitterToken();
		TokenStore.clearTumblrToken();
		Intent intent = shareFromCard();
		// Binding port 0 and closing it yields a port where, most likely, nothing listens, so
		// requests there fail.
		ServerSocket free = new ServerSocket(0);
		String nobody = "http://127.0.0.1:" + free.getLocalPort() + "/";
		free.close();
		for (int target : new int[] {R.id.share_twitter, R.id.share_tumblr}) {
			// The service rejects the verifier.
			ShadowActivity choice = tap(intent, target);
			await(() -> choice.peekNextStartedActivity() != null);
			// Answers the authorization page with a verifier the service rejects, so the token
			// exchange fails.
			choice.receiveResult(choice.getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("oauth_verifier", "wrong"));
			awaitFailure();
			// No service answers the request token.
			System.setProperty("share.url", nobody);
			try {
				tap(intent, target);
				awaitFailure();
			} finally {
				// Restored in finally, so a failed wait does not leave later taps pointed at the
				// dead port.
				System.setProperty("share.url", stub.url());
			}
		}
	}

	private static void awaitFailure() throws Exception {
		await(() -> "Sharing failed".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog must be closed. Resetting the toasts keeps the next wait from being
		// satisfied by this failure's toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowToast.reset();
	}
}
