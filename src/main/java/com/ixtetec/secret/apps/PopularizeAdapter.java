/*
 * Fills a list with rows for promoted apps. Each row shows a name, a description, an icon and an
 * open or install label. inflateItemView creates a row and its PopularizeViewHolder only when no
 * recycled view is given, and getView then fills the holder's views from the app at that position.
 * The installed check runs on every getView call, so the label follows the device state whenever a
 * row is drawn.
 */
package com.ixtetec.secret.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.exception.AppUtils;
import com.ixtetec.secret.R;

import java.util.ArrayList;

public class PopularizeAdapter extends BaseAdapter {

	private ArrayList<PopularizeApp> apps;
	private Context context;
	
	public PopularizeAdapter(Context context ,ArrayList<PopularizeApp> apps) {
		this.context = context;
		this.apps = apps;
	}
	
	/**
	 * A recycled convertView already carries its holder as its tag, so only new rows need the view
	 * lookups.
	 */
	private View inflateItemView(View convertView, ViewGroup parent){
		PopularizeViewHolder holder = null;
		if(convertView == null){
			holder = new PopularizeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.popularize_apps_list_item, null);
			// Set by hand because the row is inflated without a parent, so the layout's root
			// parameters are not applied. Rows fill the width and wrap their height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT ));
			holder.icon = (ImageView)convertView.findViewById(R.id.app_icon);
			holder.download = (TextView)convertView.findViewById(R.id.app_download);
			holder.description = (TextView)convertView.findViewById(R.id.app_description);
			holder.name = (TextView)convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
			
		}	
		return convertView;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id matches the same app only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateItemView(convertView, parent);
		PopularizeViewHolder holder = (PopularizeViewHolder)view.getTag();
		final ImageView icon = holder.icon;
		TextView download = holder.download;
		TextView name = holder.name;
		TextView description = holder.description;
		PopularizeApp app = apps.get(position);
		name.setText(app.getName());
		description.setText(app.getDescription());
		// The icon is set as the background drawable, so it stretches to the ImageView's bounds.
		icon.setBackgroundDrawable(app.getIcon());
		// Looked up by package name on each draw. Installed apps get the open label and all others
		// get the install label.
		boolean installed = AppUtils.isPackageInstalled(app.getPackageName(),context);
		if(installed){
			download.setText(R.string.popularize_app_open);
		} else {
			download.setText(R.string.popularize_app_install);
		}
		return view;
	}
	
	
}
