/*
 * Checks the promoted-app list and the rate entry of PopularizeActivity against Robolectric's
 * package manager. An installed app with a launcher activity is started directly. An app that is
 * not installed opens a market details intent, and a toast takes its place when no activity can
 * handle that intent. The rate entry, once confirmed, opens the app's own market page.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class PopularizeTest extends AppTestBase {

	private static ShadowPackageManager install(String packageName) {
		// Registers just a PackageInfo with the name, so the package counts as installed but has
		// no activities yet.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		return pm;
	}

	@Test
	public void promotedAppLaunchesIfInstalledElseOpensMarketElseTellsSo() {
		ComponentName main = new ComponentName("com.zrgiu.antivirus", "com.zrgiu.antivirus.Main");
		ShadowPackageManager pm = install(main.getPackageName());
		// The activity plus a MAIN/LAUNCHER filter let the package's launch intent resolve to that
		// component.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		PopularizeActivity more = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
		ListView apps = (ListView) more.findViewById(R.id.app_list);

		shadowOf(apps).performItemClick(1);
		// The installed app in row 1 is launched directly, with its own launcher component.
		assertEquals(main, shadowOf(more).getNextStartedActivity().getComponent());

		shadowOf(apps).performItemClick(2);
		Intent market = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The app in row 2 is not installed, so the market intent names it in the "id" query
		// parameter.
		assertEquals("com.nqmobile.easyfinder", market.getData().getQueryParameter("id"));

		// From here on, startActivity fails when nothing resolves the intent. No market app is
		// installed, so row 3 ends in the no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(apps).performItemClick(3);
		assertEquals(more.getString(R.string.no_market_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensOwnMarketPage() {
		// The rate path is checked with the market package installed.
		install("com.android.vending");
		PopularizeActivity more = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
		more.findViewById(R.id.evaluate_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The market URI carries the app's own package as its id.
		assertEquals("market://details?id=com.ixtetec.secret",
				shadowOf(more).getNextStartedActivity().getDataString());
	}
}
