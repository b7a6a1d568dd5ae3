/*
 * Shows a settings list whose entries depend on login state: logged out, an update entry and a
 * login prompt; logged in, clear, language, update and logout; plus an About entry in debug mode.
 * buildItems fills the items list, SettingAdapter displays it, and SettingItemClickListener
 * receives the clicks. A successful login result starts ContactsMonitorService and rebuilds the
 * list so the logged-in entries appear.
 */
package com.ixtetec.secret;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.apps.SettingAdapter;
import com.ixtetec.secret.apps.SettingItem;
import com.ixtetec.secret.language.ClearDataHelper;
import com.ixtetec.secret.language.LogoutHelper;
import com.ixtetec.secret.view.actionbar.ActionBar;

import java.util.ArrayList;

public class SettingActivity extends TrackedActivity{

	Context context;
	final private int TYPE_CLEAR = 0;
	final private int TYPE_LANGUAGE = 1;
	final private int TYPE_UPDATE = 2;
	final private int TYPE_LOGOUT = 3;
	final private int TYPE_ABOUT = 4;
	final private int VIEW_TYPE_ITEM = 0;
	final private int VIEW_TYPE_HEADER = 1;
	final private int VIEW_TYPE_DIVIDER = 2;
	private com.ixtetec.secret.apps.SettingAdapter adapter;
	private ArrayList<SettingItem> items = new ArrayList<SettingItem>();
	private ListView settingList;
	private ActionBar actionBar;
	
	ClearDataHelper clearDataHelper = new ClearDataHelper();
	LogoutHelper logoutHelper = new LogoutHelper(); 

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for the login request code is handled; every other result is ignored.
		if (resultCode != RESULT_OK || requestCode != ActionUtils.LOGIN_REQUEST_CODE) {
			return;
		}

		startService(new Intent(this, ContactsMonitorService.class));
		Toast.makeText(context, R.string.login_successed, Toast.LENGTH_LONG).show();
		// Rebuilds the entries and notifies the adapter so the logged-in entries replace the
		// logged-out ones.
		buildItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		setupViews();
		// context must be set before buildItems, which reads its strings through it.
		context = this;
		buildItems();
		adapter = new SettingAdapter(context,items);
		settingList.setAdapter(adapter);
	}



	private void setupViews() {
		settingList = (ListView) findViewById(R.id.set_list);
		settingList.setOnItemClickListener(itemClickListener);
		actionBar = getCustomActionBar();
		actionBar.setDisplayBack(true)
				.setCustomBackListener(new SettingBackListener(this))
				.setTitle(R.string.secret_setting_title)
				.show();
		actionBar.show();
	}

	/**
	 * Looks up the Play Store package by name; an unknown package throws NameNotFoundException,
	 * which maps to false.
	 */
	final boolean isGooglePlayInstalled() {
		try {
			return getPackageManager().getPackageInfo("com.android.vending",0) != null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Clears the list before adding, so repeated calls such as the one after login never duplicate
	 * entries; returns the same list object it fills.
	 */
	private ArrayList<SettingItem> buildItems() {
		if(items != null && items.size() > 0){
			items.clear();
		}
		
		if (!ActionUtils.hasUserName()) {
			SettingItem item = new SettingItem();
			item.setTitle(context.getString(R.string.action_bar_menu_update));
			items.add(item);
			
			SettingItem loginItem = new SettingItem();
			loginItem.setTitle(context.getString(R.string.login_required));
			items.add(loginItem);
		}else{
			// clear
			SettingItem clear = new SettingItem();
			clear.setTitle(context.getString(R.string.action_bar_menu_clear));
			items.add(clear);
			
			// set language
			SettingItem language = new SettingItem();
			language.setTitle(context.getString(R.string.secrt_list_set_language));
			items.add(language);
			
			// update
			SettingItem update = new SettingItem();
			update.setTitle(context.getString(R.string.action_bar_menu_update));
			items.add(update);
			
			// logout
			SettingItem logout = new SettingItem();
			logout.setTitle(context.getString(R.string.action_bar_menu_logout));
			items.add(logout);
		}
		
		// About
		if (AppConfig.debugMode) {
			SettingItem about = new SettingItem();
			about.setTitle("About");
			items.add(about);
		}		
		
		return items;
	}
}
