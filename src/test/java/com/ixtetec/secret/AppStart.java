/*
 * Runs the app in Robolectric with native graphics, as a first-time user would meet it. The
 * server, the "secret.server" setting and the permissions are set up first; then the package
 * manager's launch intent is built into an activity. If that screen has a start button and is not
 * finishing, its picture is saved and the button is pressed. Any activity started next replaces
 * it, and the run waits for the list to show both published secrets before it takes the last
 * picture and stops the server.
 */
package com.ixtetec.secret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.stubs.server.SecretServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app (README: the start command): a stand-in server on loopback
 * holding a few secrets of other users, the app pointed at it, the manifest's permissions granted,
 * then the launcher activity from the manifest. Prints each screen's texts and writes its picture
 * to target/; on the welcome screen it presses Start as a first-time user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		SecretServer server = new SecretServer();
		String url = server.start(0);
		AppTestBase.publishAs(url, "a friend", "I still sleep with the lights on.");
		AppTestBase.publishAs(url, "a stranger", "I never read the books I lend out.");
		// The setting goes in before launch, as it does in AppTestBase's setup.
		System.setProperty("secret.server", url);
		AppTestBase.grantManifestPermissions();

		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = launch(intent);
		View start = screen.findViewById(R.id.start);
		// A screen without the start button, or one already finishing, is neither pictured nor
		// pressed. Either way, any activity it started is picked up below.
		if (start != null && !screen.isFinishing()) {
			show(screen, "target/start-1.png");
			start.performClick();
		}
		// The shadow only records the intent; launch builds the activity so that it actually runs.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			screen = launch(next);
		}
		// The lambda needs an effectively final copy of screen.
		final Activity shown = screen;
		AppTestBase.await(() -> {
			ListView list = (ListView) shown.findViewById(R.id.listView);
			// Exactly two rows means the two secrets published above have loaded from the server.
			return list != null && SecretListTest.rows(list).size() == 2;
		});
		show(screen, "target/start-2.png");
		server.stop();
	}

	private static Activity launch(Intent intent) throws Exception {
		// The intent names its target only as a class name string, so the class is loaded by name
		// and checked to be an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void show(Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(root);
		// The decor view's laid-out size gives the bitmap's dimensions.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + png);
	}

	private static void printTexts(View view) {
		// A hidden view skips its whole subtree, so only visible, non-empty texts are printed, in
		// tree order.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
