/*
 * Caches a setting row's title view, which SettingAdapter tags onto the row.
 */
package com.ixtetec.secret.apps;

import android.widget.TextView;

class SettingViewHolder {
	TextView titleView;
	final SettingAdapter adapter;

	SettingViewHolder(SettingAdapter adapter){
		this.adapter = adapter;
	}
}
