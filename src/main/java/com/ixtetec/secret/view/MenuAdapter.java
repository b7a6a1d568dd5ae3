/*
 * List adapter for the secret view's popup menu: one text row per action item, with rows for
 * disabled items hidden.
 */
package com.ixtetec.secret.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.secret.R;
import com.ixtetec.secret.view.actionbar.ActionItem;

import java.util.List;

class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<ActionItem> items;

    final SecretView view;

    public MenuAdapter(SecretView view, Context context, List<ActionItem> items) {
        this.view = view;
        this.context = context;
        this.items = items;
    }

    /**
     * Gives null for a missing list or a position at or past the end; negative positions are not
     * checked here and go on to List.get.
     */
    public ActionItem getItemAt(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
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
        // The position doubles as the id, so an id stays tied to an item only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView textView;
        // A recycled row is reused as is; a new row is inflated only when none is offered.
        if (view == null) {
            view = View.inflate(context, R.layout.secret_view_list_item, null);
        }
        textView = (TextView) view.findViewById(R.id.textView);

        ActionItem item = getItemAt(position);
        // getCount keeps positions in range, so the item is expected to be non-null here.
        textView.setText(item.getTextResId());

        boolean boolEnable = item.isEnabled();
        view.setEnabled(boolEnable);
        // Recycled rows may have been hidden for an earlier item, so visibility is set both ways
        // rather than only to GONE.
        if (!boolEnable) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
