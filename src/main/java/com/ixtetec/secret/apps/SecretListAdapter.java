/*
 * Backs a list of Secret items shown as SecretView rows, which all share one ImageLoader for their
 * images. Rows are reused through a view holder. Each bound row is recorded in a weak-valued cache
 * keyed by secret id, and hideImages uses that cache to reach rows that are still alive. Data
 * arrives by full replacement, by appending a page that must follow the current last id, or by
 * in-place updates of support and comment counts.
 */
package com.ixtetec.secret.apps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtetec.secret.R;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.view.SecretView;
import com.ixtetec.secret.view.SupportListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SecretListAdapter extends BaseAdapter {
	/**
	 * LinkedList makes getLast cheap for paging, but get(position) walks the list.
	 */
	protected final LinkedList<Secret> secrets = new LinkedList<Secret>();
	private final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final SupportListener listener;
	private WeakValueCache<String, SecretView> viewCache = new WeakValueCache<String, SecretView>();
	private boolean imageVisible;

	public SecretListAdapter(Context context,SupportListener listener){
		this.context = context;
		this.listener = listener;
	}

	public Secret getSecret(int position){
		return secrets.get(position);
	}

	public String getLastSecretId() {
		// "-1" is returned when the list is empty, so the first page must be appended with lastId
		// "-1".
		return secrets.size() == 0 ? "-1" : secrets.getLast().getId();
	}
	
	/**
	 * Every secret with a matching id is updated, including the reported flag, which updateSecrets
	 * does not copy.
	 */
	public void updateSecret(Secret updatedSecret) {
		for (Secret secret : secrets) {
				if (secret.getId().equals(updatedSecret.getId())){
					secret.setSupported(updatedSecret.isSupported());
					secret.setSupport(updatedSecret.getSupport());
					secret.setCommentsCount(updatedSecret.getCommentsCount());
					secret.setReported(updatedSecret.getReported());
				}
		}
		notifyDataSetChanged();
	}

	/**
	 * with lastId, append data
	 */
	public void appendSecrets(String lastId, List<Secret> secretList){
		// A page is dropped unless lastId equals the current last id, which discards stale or
		// repeated page loads; with last id "42", a page fetched after "40" is ignored.
		if (getLastSecretId().equals(lastId)){				
			secrets.addAll(secretList);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * set data and refresh view
	 */
	public void setSecrets(List<Secret> secretList){
		secrets.clear();
		secrets.addAll(secretList);
		notifyDataSetChanged();
	}

	/**
	 * Rows bound later pick up the flag in getView, rows already alive are switched off directly
	 * through the cache, and pending image loads are discarded. An exception from one row is
	 * swallowed so the loop still reaches the remaining rows.
	 */
	public void hideImages() {
		imageVisible = false;
		notifyDataSetChanged();
		imageLoader.clearTasks();
		for (Map.Entry<String, WeakEntry<String, SecretView>> item : viewCache.entries()) {
			WeakEntry<String, SecretView> entry = item.getValue();
			if (entry != null) {
				SecretView view = entry.get();
				if(view != null){
					try {
						view.setIsShowImage(false);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Nested scan: n updates against m secrets costs n×m id comparisons.
	 */
	public void updateSecrets(List<Secret> updatedSecrets) {
		for (Secret updatedSecret : updatedSecrets) {
			for (Secret existedSecret : secrets) {
				if (existedSecret.getId().equals(updatedSecret.getId())){
					existedSecret.setSupported(updatedSecret.isSupported());
					existedSecret.setSupport(updatedSecret.getSupport());
					existedSecret.setCommentsCount(updatedSecret.getCommentsCount());
				}
			}
		}
		notifyDataSetChanged();
	}

	public void showImages() {
		imageVisible = true;
		notifyDataSetChanged();
	}
	
	
	public int getSize(){
		return secrets.size();
	}
	
	@Override
	public int getCount() {
		return secrets.size();
	}

	@Override
	public Object getItem(int position) {
		return getSecret(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = View.inflate(context, R.layout.secret_list_item, null);
			SecretViewHolder holder = new SecretViewHolder();
			holder.secretView = (SecretView) convertView.findViewById(R.id.secretView);
			holder.secretView.setOnSupportListener(listener);
			convertView.setTag(holder);
		}
		// Every bind reapplies the image flag because a recycled row keeps its earlier setting; a
		// recycled view also stays cached under its earlier id as well as the new one.
		SecretViewHolder holder = (SecretViewHolder) convertView.getTag();
		holder.secretView.setIsShowImage(imageVisible);
		holder.secretView.setSecret(getSecret(position), imageLoader);
		viewCache.put(getSecret(position).getId(), holder.secretView);
		return convertView;
	}

}
