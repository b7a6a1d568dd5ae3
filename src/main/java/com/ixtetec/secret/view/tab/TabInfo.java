/*
 * Record for one tab page: the fragment class name and arguments used to create it, the tab tag,
 * and the fragment currently live for the page. TabPagerAdapter sets the fragment when the page is
 * created and clears it when the page is destroyed.
 */
package com.ixtetec.secret.view.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TabInfo {
	private final String className;
	private final Bundle args;
	private final String tag;
	private Fragment fragment;

	public TabInfo(String clazz, Bundle arg, String tag) {
		this.className = clazz;
		this.args = arg;
		this.tag = tag;
	}

	public String getClassName() {
		return className;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public Bundle getArgs() {
		return args;
	}

	public String getTag() {
		return tag;
	}

	public Fragment getFragment() {
		return fragment;
	}
}
