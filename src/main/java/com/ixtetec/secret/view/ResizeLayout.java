/*
 * A LinearLayout that reports each size change to an optional BoundsListener after the superclass
 * has handled it. The listener is set through setOnResizeListener or the public field l.
 */
package com.ixtetec.secret.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoundsListener l;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (l != null) {
			l.onBoundsChanged(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(BoundsListener l) {
		this.l = l;
	}

}
