/*
 * Adapter for the background colour picker; the swatches are plain views sized in code and
 * coloured through ColorPalette.
 */
package com.ixtetec.secret.apps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixtetec.secret.language.ColorPalette;

import java.util.ArrayList;

/**
 * One plain swatch per colour. getItem returns the hex string, which the compose screen sets as
 * the background.
 */
public class BgColorAdapter extends BaseAdapter {

	private static final int SWATCH_HEIGHT_DP = 48;

	private ArrayList<String> colors;

	public BgColorAdapter(ArrayList<String> colors) {
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they stay stable only while the colour list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View swatch = convertView;
		if (swatch == null) {
			swatch = new View(parent.getContext());
			// 48 dp times density: on a 2.0 screen a swatch is 96 pixels, and on 1.5 it is 72; the
			// int cast drops any fraction.
			int height = (int) (SWATCH_HEIGHT_DP * parent.getResources().getDisplayMetrics().density);
			swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		}
		// Set on every call, because a recycled view still carries the colour of its previous row.
		swatch.setBackgroundColor(ColorPalette.colorOf(colors.get(position)));
		return swatch;
	}

}
