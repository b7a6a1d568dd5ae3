/*
 * Supplies one BgGridFragment per page, built from ColorPalette's colors for that page index;
 * ColorPalette also decides the page count.
 */
package com.ixtetec.secret.apps;

import android.support.v4.app.Fragment;

import com.ixtetec.secret.language.ColorPalette;

public class SecretPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public SecretPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return BgGridFragment.newInstance(ColorPalette.colorsForPage(position));
	}

	@Override
	public int getCount() {
		return ColorPalette.pageCount();
	}
}
