/*
 * Shows a scrollable text view and a pager, and takes the background, text and hint colours of the
 * text from one palette key held in backgroundHex. The key starts as ColorPalette.COLOR_BEIGE, and
 * onCreateView applies it when the view is built. setText and setBackgroundHex write to
 * contentView, so they need onCreateView to have run first. Page changes only swap an indicator
 * image.
 */
package com.ixtetec.secret.apps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.secret.R;
import com.ixtetec.secret.language.ColorPalette;

public class BackgroundTextFragment extends Fragment{

	private TextView contentView;
	private String text;
	/**
	 * Palette key read by onCreateView and returned by getBackgroundHex. It stays beige until
	 * setText or setBackgroundHex changes it.
	 */
	private String backgroundHex = ColorPalette.COLOR_BEIGE;

	
	public static BackgroundTextFragment newInstance(){
		BackgroundTextFragment f = new BackgroundTextFragment();
		return f;
	}
	
	/**
	 * Every call puts the background back to beige, so a caller who wants another colour must call
	 * setBackgroundHex after setText.
	 */
	public void setText(String text){
		this.text = text;
		contentView.setText(text);
		//默认背景颜色
		setBackgroundHex(ColorPalette.COLOR_BEIGE);
	}
	
	public String getText(){
		return text;
	}
	
	/**
	 * Keeps all three colours on contentView in step with one key. onCreateView repeats the same
	 * three calls for the first draw.
	 */
	public void setBackgroundHex(String backgroundHex){
		this.backgroundHex = backgroundHex;
		contentView.setBackgroundColor(ColorPalette.colorOf(backgroundHex));
		contentView.setTextColor(ColorPalette.textColorOf(backgroundHex));
		contentView.setHintTextColor(ColorPalette.tintOf(backgroundHex));
	}
	
	public String getBackgroundHex(){
		return backgroundHex;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.bg_template, null);
		ImageView indicatorView = (ImageView)parentView.findViewById(R.id.indicator);
		//选中的背景颜色
		contentView = (TextView)parentView.findViewById(R.id.content);
		// Lets long text scroll inside the TextView itself.
		contentView.setMovementMethod(new ScrollingMovementMethod());
		contentView.setBackgroundColor(ColorPalette.colorOf(backgroundHex));
		contentView.setTextColor(ColorPalette.textColorOf(backgroundHex));
		contentView.setHintTextColor(ColorPalette.tintOf(backgroundHex));
		ViewPager viewPager = (ViewPager)parentView.findViewById(R.id.viewPager);
		// Pages come from SecretPagerAdapter through the activity's fragment manager, so
		// getActivity must be non-null here.
		viewPager.setAdapter(new SecretPagerAdapter(getActivity().getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new BgPageChangeListener(this, indicatorView));
		return parentView;
	}
}
