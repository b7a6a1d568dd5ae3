/*
 * Holds one promoted app's name, description, icon, package name and store address. The address is
 * set through setMarketUrl and read through getUrl. PopularizeAdapter uses the package name to
 * choose the open or install label.
 */
package com.ixtetec.secret.apps;

import android.graphics.drawable.Drawable;

public class PopularizeApp {
	
	private String name;
	private String description;
	private Drawable icon;
	private String packageName;
	private String url;
	
	public String getPackageName() {
		return packageName;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setMarketUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	
}
