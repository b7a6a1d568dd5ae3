package com.ixtetec.secret;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.secret.notice.Notice;

import java.util.ArrayList;

/**
 * One row per notice, showing the content of the notice's secret. The list is the caller's own,
 * so the screen changes it and then calls notifyDataSetChanged.
 */
class NotificationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Notice> notices;

	NotificationAdapter(Context context, ArrayList<Notice> notices) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.secret_notification_item, parent, false);
		}
		((TextView) convertView).setText(notices.get(position).getSecret().getContent());
		return convertView;
	}
}
