/*
 * List adapter for the popup menu, backed by the items ActionBar passes in, which are the menu
 * items after the first two. A row is inflated only when no convertView is passed in, otherwise
 * the recycled view is reused, and each row shows its item's text.
 */
package com.ixtetec.secret.view.actionbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.secret.R;

import java.util.List;

/**
 * 动作菜单项适配器，用于展开标题栏扩展菜单时填充列表数据
 * 
 */
public class ActionMenuAdapter extends BaseAdapter {

	private Context context;
	private List<ActionItem> items;

	public ActionMenuAdapter(Context context, List<ActionItem> items) {
		this.context = context;
		this.items = items;
	}

	public ActionItem getItemAt(int position) {
		// A null list, or a position at or past the end, gives null instead of throwing.
		if (items == null || position >= items.size())
			return null;
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.action_bar_list_item,
					null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.textView);
		ActionItem item = getItemAt(position);
		text.setText(item.getTextResId());
		boolean enabled = item.isEnabled();
		convertView.setEnabled(enabled);
		// Disabled items are set to GONE, so they take no space in the popup list.
		convertView.setVisibility(enabled ? View.VISIBLE : View.GONE);

		return convertView;
	}
}
