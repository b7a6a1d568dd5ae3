/*
 * Swaps the indicator image when the pager selects a page. Position 0 shows the left image, and
 * every other position, such as 1, shows the right one. The two scroll callbacks do nothing.
 */
package com.ixtetec.secret.apps;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ixtetec.secret.R;

class BgPageChangeListener implements ViewPager.OnPageChangeListener{

	final BackgroundTextFragment owner;
	final ImageView indicator;

	BgPageChangeListener(BackgroundTextFragment owner, ImageView indicator){
		this.owner = owner;
		this.indicator = indicator;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		//选中页为0
		if(position == 0){
			indicator.setImageResource(R.drawable.secret_bg_grid_left);
		}else{
			indicator.setImageResource(R.drawable.secret_bg_grid_right);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
