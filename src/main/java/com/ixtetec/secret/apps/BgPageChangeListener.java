package com.ixtetec.secret.apps;

import android.support.v4.view.dk;
import android.widget.ImageView;

import com.ixtetec.secret.R;

/**
 * Changes only the indicator. Page 0 shows the left grid image, and every other page shows the
 * right one.
 */
class BgPageChangeListener implements dk{

	final BackgroundTextFragment owner;
	final ImageView indicator;

	BgPageChangeListener(BackgroundTextFragment owner, ImageView indicator){
		this.owner = owner;
		this.indicator = indicator;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void a_(int arg0) {
		//选中页为0
		if(arg0 == 0){
			indicator.setImageResource(R.drawable.secret_bg_grid_left);
		}else{
			indicator.setImageResource(R.drawable.secret_bg_grid_right);
		}
	}

	@Override
	public void b_(int arg0) {
		
	}

}
