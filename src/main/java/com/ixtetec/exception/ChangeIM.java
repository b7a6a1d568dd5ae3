/*
 * A debug screen, built in code with no layout resource, lets a tester override the device
 * identifiers the app reports and switch its logging on or off. Two text fields each feed a
 * button, and the single onClick tells the buttons apart by the ids 0 and 1 set in onCreate. The
 * results go into static AppConfig fields, so they reach every other reader of AppConfig for the
 * life of the process.
 */
package com.ixtetec.exception;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Random;

public class ChangeIM extends Activity implements View.OnClickListener {
	EditText imei, imsi;
	Button changeIMEI, changeIMSI;
	CheckBox imsiType;
	String newIMEI;
	String newIMSI;
	/**
	 * Chooses between padding a short IMSI prefix with random digits and appending the fixed
	 * suffix; false by default.
	 */
	boolean randomImsiTail;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Case 0 is the IMEI button. The codes "1122" and "2211" turn logging on and off instead
		// of being stored as an IMEI.
		case 0:
			newIMEI = imei.getText().toString();
			if (newIMEI.equals("1122")) {
				AppConfig.debugMode = true;
				Toast.makeText(this, "Logging is open !", Toast.LENGTH_LONG)
						.show();
			} else if (newIMEI.equals("2211")) {
				AppConfig.debugMode = false;
				Toast.makeText(this, "Logging is close !", Toast.LENGTH_LONG)
						.show();
			} else {
				String msgStr;
				// Clears useDeviceIds and stores the typed value. No length or digit check is
				// made, so any text is stored, even an empty one.
				AppConfig.useDeviceIds = false;
				AppConfig.fakeImei = newIMEI;
				msgStr = "newIMEI Change to " + newIMEI + " !";
				Toast.makeText(this, msgStr, Toast.LENGTH_LONG).show();
			}
			break;
		// Case 1 is the IMSI button. useDeviceIds is cleared even when the length checks below
		// reject the input.
		case 1:
			AppConfig.useDeviceIds = false;
			String msgStr;
			newIMSI = imsi.getText().toString();
			// A full 15-character entry is stored as typed.
			if (newIMSI.length() == 15) {
				AppConfig.fakeImsi = newIMSI;
				msgStr = "newIMSI Change to " + AppConfig.fakeImsi + " !";
			} else if (randomImsiTail) {
				// Random tails bring a 5- or 6-character prefix up to 15 characters: 5 plus two
				// zero-padded 5-digit numbers, or 6 plus a 4-digit and a 5-digit number. For
				// example, prefix "46000" with draws 42 and 7 gives "46000" + "00042" + "00007" =
				// "460000004200007".
				if (newIMSI.length() == 5) {
					String randomDigits = String.format("%05d%05d", new Random().nextInt(99999),
							new Random().nextInt(99999));
					AppConfig.fakeImsi = newIMSI + randomDigits;
					msgStr = "newIMSI Change to " + AppConfig.fakeImsi + " !";
				} else if (newIMSI.length() == 6) {
					String randomDigits = String.format("%04d%05d", new Random().nextInt(9999),
							new Random().nextInt(99999));
					AppConfig.fakeImsi = newIMSI + randomDigits;
					msgStr = "newIMSI Change to " + AppConfig.fakeImsi + " !";
				} else {
					// Any other length leaves fakeImsi unchanged and only shows this error toast.
					msgStr = "Sorry, newIMSI length is error,try again!";
				}
			} else {
				// Without random tails, the fixed 9-digit suffix is appended whatever the input
				// length, so only a 6-character prefix yields 15 characters.
				AppConfig.fakeImsi = newIMSI + "367031272";
				msgStr = "newIMSI Change to " + AppConfig.fakeImsi + " !";
			}
			Toast.makeText(this, msgStr, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linner = new LinearLayout(this);
		linner.setOrientation(LinearLayout.VERTICAL);
		linner.setGravity(Gravity.CENTER);
		imei = new EditText(this);
		changeIMEI = new Button(this);
		imsi = new EditText(this);
		changeIMSI = new Button(this);
		imsiType = new CheckBox(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imei.setWidth(250);
		imei.setHint("Input newIMEI number");
		changeIMEI.setWidth(150);
		changeIMEI.setText("change newIMEI");
		// Ids 0 and 1 are what onClick switches on; changing them here means changing the cases
		// there.
		changeIMEI.setId(0);
		changeIMEI.setOnClickListener(this);

		imsi.setWidth(250);
		imsi.setHint("Input newIMSI number 6");
		changeIMSI.setWidth(150);
		changeIMSI.setText("change newIMSI");
		changeIMSI.setId(1);
		changeIMSI.setOnClickListener(this);

		imsiType.setText("打勾表示固定，否则表示随机");
		// The checkbox has its own listener holding this activity rather than going through
		// onClick.
		imsiType.setOnClickListener(new ImsiTypeCheckBoxListener(this));
		linner.addView(imei, params);
		linner.addView(changeIMEI, params);
		linner.addView(imsi, params);
		linner.addView(changeIMSI, params);
		linner.addView(imsiType, params);
		setContentView(linner);
	}
}
