package com.ixtetec.secret.apps;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Create a Loader to post some Bitmap to an ImageView
 * Use URL to bind ImageView, if the URL has been changed,
 * ignore the pending Bitmap and its Task
 */
public abstract class ImageTask {
	public ImageView imageView;
	public String url;
	
	/**
	 * Tagging the view here makes any older task for the same view stale at once.
	 */
	public ImageTask(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
		tagView();
	}
	
	
	private void tagView() {
		imageView.setTag(url);
	}
	
	/**
	 * Current only while the view's tag is still a String equal to this url.
	 */
	final boolean isTagCurrent() {
		Object o = imageView.getTag();
		if (o == null)
			return false;
		
		if (o instanceof String) {
			String origUrl = (String)o;
			return origUrl.equals(url);
		}
		return false;
	}

	public abstract Bitmap load();
	public abstract void onLoaded(Bitmap bmp);
	public abstract void onFailed();

	
	public void postResult(final Bitmap bmp) {
		imageView.post(new Runnable() {
			@Override
			public void run() {
				if (bmp != null)
					onLoaded(bmp);
				else
					onFailed();
			}
		});
	}
}
