package com.ixtetec.secret.view;

/**
 * Set through ResizeLayout.setOnResizeListener and told of every size change of that layout.
 */
public interface BoundsListener {
	/**
	 * New width and height first, then the old ones, as ResizeLayout.onSizeChanged passes them.
	 */
	void onBoundsChanged(int w, int h, int oldw, int oldh);
}
