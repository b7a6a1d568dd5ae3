/*
 * Covers phone login through LoginActivity. The user enters and confirms a number, the app texts a
 * code to that same number through SmsManager, and login completes only when an SMS with that
 * exact text comes back, either as an SMS_RECEIVED broadcast or as a new row in the SMS inbox
 * provider. Other tests check the number validation that runs before any SMS is sent, and the
 * sixty-second timeout. Each test starts logged out with an empty saved number, because TokenStore
 * keeps both between tests.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.utils.PhoneVerifier;
import com.ixtetec.secret.utils.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

public class LoginTest extends AppTestBase {
	/**
	 * Used both as the number the code is sent to and as the sender of the reply, since only a
	 * reply from that number should count.
	 */
	private static final String NUMBER = "5550001111";

	@Before
	public void loggedOut() {
		TokenStore.setNumberVerifyPass(false);
		TokenStore.saveNumber(RuntimeEnvironment.getApplication(), "");
	}

	/** An SMS-DELIVER pdu from the number with a UCS-2 body, as the radio hands it over. */
	static byte[] pdu(String from, String body) throws Exception {
		// No SMSC (length 0), first octet 4 for SMS-DELIVER, then the sender's digit count and
		// address type 0x81. Both the count and the body length are single bytes.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x81 });
		for (int i = 0; i < from.length(); i += 2) {
			// Digits are packed in pairs with the second digit in the high nibble, and 0xF fills
			// the last nibble of an odd count: "123" gives 0x21, 0xF3, and "5550001111" gives
			// 0x55, 0x05, 0x00, 0x11, 0x11.
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | (from.charAt(i) - '0'));
		}
		byte[] text = body.getBytes("UTF-16BE");
		// Protocol id 0 and data coding 8 (UCS-2) come next, then seven timestamp octets, then the
		// user data length in bytes, which is twice the character count for UCS-2.
		pdu.write(new byte[] { 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length });
		pdu.write(text);
		return pdu.toByteArray();
	}

	/** Enters the number, confirms it and returns the code's SMS text as sent. */
	static String sendCode(LoginActivity login, String number) {
		((EditText) login.findViewById(R.id.currentPhoneNumber)).setText(number);
		// The action bar's text button asks for confirmation, and only the positive button of that
		// dialog sends the code.
		login.getCustomActionBar().getTextButton().performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Idling lets the send run before the last sent message is read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(number, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
				.getDestinationAddress());
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	@Test
	public void smsWithTheCodeLogsInFromTheFriendTab() throws Exception {
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup()
				.get();
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
		View friendTab = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
		await(() -> friendTab.findViewById(R.id.loginPart).getVisibility() == View.VISIBLE);
		friendTab.findViewById(R.id.loginBtn).performClick();
		// The friend tab starts the login screen for a result with request code 1.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup()
				.get();
		String text = sendCode(login, NUMBER);
		// Delivers the code as the radio would, as a "pdus" array in an SMS_RECEIVED broadcast.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(
				"android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
						new Object[] { pdu(NUMBER, text) }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
		assertTrue(TokenStore.isLoggedIn() && ActionUtils.hasUserName());

		// Robolectric does not pass the result back by itself, so receiveResult hands RESULT_OK to
		// the list, and the friend tab then hides its login part.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		await(() -> friendTab.findViewById(R.id.loginPart).getVisibility() == View.GONE);
	}

	@Test
	public void codeInTheInboxLogsInAndOtherMessagesDoNot() throws Exception {
		// Registering a provider under "sms" gives inbox inserts a place to land, where the
		// verifier can see them.
		DeviceProvider sms = Robolectric.setupContentProvider(
				DeviceProvider.class, "sms");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String text = sendCode(login, NUMBER);
		ContentValues message = new ContentValues();
		message.put("_id", 1);
		message.put("address", NUMBER);
		// A message from the right number with the wrong body must not log in, so a match on the
		// sender alone is not enough.
		message.put("body", "Your Secret verification code is 1");
		message.put("type", 1);
		sms.insert(PhoneVerifier.SMS_URI.buildUpon().appendPath("inbox").build(), message);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());

		message.put("_id", 2);
		message.put("body", text);
		sms.insert(PhoneVerifier.SMS_URI.buildUpon().appendPath("inbox").build(), message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(TokenStore.isLoggedIn() && ActionUtils.hasUserName());
	}

	@Test
	public void emptyOrLetteredNumberSendsNoCode() {
		// Clears anything an earlier test sent, so the null check at the end proves this test sent
		// nothing.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText field = (EditText) login.findViewById(R.id.currentPhoneNumber);
		// Whitespace alone counts as empty. The IME next action answers it with a toast and opens
		// no dialog.
		field.setText("  ");
		field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals(login.getString(R.string.login_empty_number), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A number with letters gets the illegal-number dialog, and no SMS goes out.
		field.setText("555abc1111");
		login.getCustomActionBar().getTextButton().performClick();
		assertEquals(login.getString(R.string.pc_verify_phone_number_illegal_number),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void codeThatNeverArrivesFailsAfterSixtySeconds() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		sendCode(login, NUMBER);
		Dialog progress = ShadowDialog.getLatestDialog();
		// At 59 seconds the progress dialog is still showing; the next second reaches the
		// 60-second limit, closes it and shows the failure dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertTrue(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(progress.isShowing());
		assertEquals(login.getString(R.string.pc_verify_phone_number_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(TokenStore.isLoggedIn());
	}
}
