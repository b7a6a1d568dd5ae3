/*
 * Keeps a TabHost and a ViewPager in step, so that tab index i, page i and tabInfos entry i all
 * mean the same tab. The constructor registers this object as the pager's adapter and page
 * listener and as the host's tab listener. Every page event and tab change is passed on to the
 * optional outer listeners. Tabs must be added through addTab so the three sequences stay aligned.
 * Page fragments are built from each TabInfo's class name and arguments, and the TabInfo tracks
 * the live instance.
 */
package com.ixtetec.secret.view.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
		TabHost.OnTabChangeListener {
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
	private final ViewPager.OnPageChangeListener pageChangeListener;
	private final TabHost.OnTabChangeListener tabChangeListener;

	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost,
			ViewPager viewPager, ViewPager.OnPageChangeListener pageListener,
			TabHost.OnTabChangeListener tabChangeLiener) {
		super(activity.getSupportFragmentManager());
		this.context = activity;
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
		this.pageChangeListener = pageListener;
		this.tabChangeListener = tabChangeLiener;
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo tabInfo = tabInfos.get(position);
		String className = tabInfo.getClassName();
		Bundle bundle = tabInfo.getArgs();

		// Creates a new instance on each call; FragmentPagerAdapter asks for one only when no
		// fragment for this position is already in the manager.
		Fragment fragment = Fragment.instantiate(context, className, bundle);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The parent may return an existing fragment without calling getItem, so the live instance
		// is recorded here rather than in getItem.
		Object item = super.instantiateItem(container, position);
		if (item instanceof Fragment) {
			TabInfo tabInfo = tabInfos.get(position);
			tabInfo.setFragment((Fragment) item);
		}

		return item;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object item) {
		super.destroyItem(container, position, item);
		TabInfo tabInfo = tabInfos.get(position);
		// Cleared so that getFragment() returns null while the page is not instantiated.
		tabInfo.setFragment(null);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> cls,
			Bundle bundle) {
		tabSpec.setContent(new TabContentProvider(context));

		String className = cls.getName();
		String tag = tabSpec.getTag();

		TabInfo tabInfo = new TabInfo(className, bundle, tag);
		// Added before tabHost.addTab, because adding the first tab selects it and calls
		// onTabChanged, which moves the pager; getCount must already include this tab by then.
		tabInfos.add(tabInfo);

		tabHost.addTab(tabSpec);
		// Tells the pager that the page count grew.
		notifyDataSetChanged();
	}

	@Override
	public void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		// Focus moving into the tab widget is blocked while the tab switches, so a swipe does not
		// pull focus onto a tab; the previous setting is restored right after.
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);

		// notify the outer page change listener
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public int getCount() {
		return tabInfos.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public ArrayList<TabInfo> getTabInfos() {
		// Returns the live list; callers must not reorder or remove entries, or tab and page
		// indexes stop matching.
		return tabInfos;
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		// A tab tap moves the pager; the resulting onPageSelected then sets the tab the host
		// already shows, so the round trip stops there.
		viewPager.setCurrentItem(position);

		// notify the outer tab change listener
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(tabId);
		}
	}
}
