/*
 * Holds a setting row's title and summary. SettingAdapter reads only the title.
 */
package com.ixtetec.secret.apps;

public class SettingItem {

	private String title;
	private String summary;
	
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
}
