/*
 * Binds a list of notices to list rows. The list is shared with callers: setNotices swaps the
 * reference and appendNotices adds to it in place, and each then asks the list view to redraw. A
 * row view is reused when one is offered. Each row is filled from the notice and, when the notice
 * has one, from its secret.
 */
package com.ixtetec.secret.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.secret.R;
import com.ixtetec.secret.secret.Secret;

import java.util.ArrayList;

class NoticeAdapter extends BaseAdapter {

	final NoticeTestActivity activity;
	protected Context context;
	protected LayoutInflater inflater;
	private ArrayList<Notice> notices;

	public NoticeAdapter(NoticeTestActivity activity, Context context, ArrayList datas) {
		super();
		this.activity = activity;
		// The application context is kept and used to build the inflater, so the inflater holds
		// the application context rather than the one passed in.
		this.context = context.getApplicationContext();
		this.notices = datas;
		this.inflater = LayoutInflater.from(this.context);
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void appendNotices(ArrayList<Notice> newNoticeList) {
		// Assumes the current list is non-null. New items go after the existing ones, e.g. 20 rows
		// plus 10 older notices gives 30 rows.
		notices.addAll(newNoticeList);
		this.notifyDataSetChanged();
	}

	public void setNotices(ArrayList<Notice> noticelist) {
		// The caller's list becomes the adapter's own, so later changes to it show up at the next
		// redraw.
		notices = noticelist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {
		// Like getView, this indexes the list directly, so position must be within 0 to getCount()
		// - 1.
		return notices == null ? null : notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so the id of a notice changes whenever the list is replaced or
		// grows at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated, with no parent, only when the list view offers no recycled
			// row.
			convertView = inflater.inflate(R.layout.notice_testitem, null);
		}

		Notice notice = notices.get(position);
		if (notice != null) {
			Secret secret = notice.getSecret();

			((TextView) convertView.findViewById(R.id.noticeid)).setText(notice
					.getNoticeId());
			((TextView) convertView.findViewById(R.id.noticetype))
					.setText(String.valueOf(notice.getType()));

			// The secret fields are filled only when the notice carries a secret.
			if (secret != null) {
				((TextView) convertView.findViewById(R.id.secretbackground)).setText(secret.getBackground());
				((TextView) convertView.findViewById(R.id.secretcommentcount))
						.setText(String.valueOf(secret.getCommentsCount()));
				((TextView) convertView.findViewById(R.id.secretcontent)).setText(secret.getContent());
				((TextView) convertView.findViewById(R.id.secretcreatetime)).setText(
						String.valueOf((secret.getCreatTime())));
				((TextView) convertView.findViewById(R.id.secretid)).setText(secret.getId());
				((TextView) convertView.findViewById(R.id.secretsource)).setText(secret.getDescription());
				((TextView) convertView.findViewById(R.id.secretsupport))
						.setText(String.valueOf(secret.getSupport()));
			}
		}
		return convertView;
	}
}
