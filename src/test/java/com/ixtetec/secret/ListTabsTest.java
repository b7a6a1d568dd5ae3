/*
 * Checks that SecretListActivity keeps its TabHost and its two-page ViewPager in step both ways.
 * The main looper is idled after each change so that any posted update runs before the other
 * widget is read.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTabsTest extends AppTestBase {

	@Test
	public void tabsAndPagesFollowEachOther() {
		SecretListActivity list = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		TabHost tabs = (TabHost) list.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());

		tabs.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());

		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, tabs.getCurrentTab());
	}
}
