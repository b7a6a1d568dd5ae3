/*
 * Shows setting items as rows with each item's title. Summaries are not displayed. A row and its
 * SettingViewHolder are inflated only when no recycled view comes in, and getView then sets the
 * title through the holder.
 */
package com.ixtetec.secret.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.secret.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

	private ArrayList<SettingItem> items;
	private Context context;
	
	public SettingAdapter(Context context ,ArrayList<SettingItem> items) {
		this.context = context;
		this.items = items;
	}
	
	private View inflateItemView(View convertView, ViewGroup parent){
		SettingViewHolder holder = null;
		if(convertView == null){
			holder = new SettingViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_list_item, null);
			// Set by hand because inflating with a null root drops the layout's root parameters.
			// Rows fill the width and wrap their height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT ));
			holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
			
		}	
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateItemView(convertView, parent);
		SettingViewHolder holder = (SettingViewHolder)view.getTag();
		TextView titleView = holder.titleView;
		SettingItem settingItem = items.get(position);
		// A null title leaves the row's text empty.
		String settingText = settingItem.getTitle();
		titleView.setText(settingText);
		
		return view;
	}
	
	
}
