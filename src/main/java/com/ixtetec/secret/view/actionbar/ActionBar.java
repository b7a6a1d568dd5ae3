/*
 * Custom title bar view: a back area, an optional icon and a title on the left, then up to two
 * icon action slots and a menu button on the right. Callers add ActionItems to the shared
 * ActionMenu and then call show(). show() makes the bar visible and sets which slots appear from
 * the item count: items 0 and 1 fill the two slots, and items from index 2 on go into a popup list
 * opened through showActionBarMenu(). The bar starts hidden, and changes to the menu are not drawn
 * until show() runs again.
 */
package com.ixtetec.secret.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetec.secret.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ActionBar实现
 * 
 * 标题栏由以下部分组成，各部分均可单独显示/隐藏
 * 
 * <pre>
 *              title bar      
 * +-----------------------------------+
 * | [back] [icon] title | 1 | 2 | menu |
 * +-----------------------------------+
 *                ---     ---   ----
 *    title text   |        |     |
 *    action item 1,       |     |
 *    action item 2--------       |
 *    action menu-----------------
 * </pre>
 * 
 * 用法举例。
 * 
 * <pre>
 * new ActionBar(context)
 *      .setDisplayBack(true)
 *      .setDisplayIcon(true)
 *      .setTitleOnClickListener(listener)
 *      .setTitle(titleResId)
 *      .addMenuItem(menuItem)
 *      .show();
 * </pre>
 */
public class ActionBar extends LinearLayout {

	private View mTitlePart;
	private View mBack;
	private View mIcon;
	private TextView mTitleText;

	private View mPlaceHolder;
	private TextView mTextButton;

	private View mActionLeft;

	private ImageView mImageLeft;
	private View mDividerLeft;

	private View mActionRight;

	private ImageView mImageRight;
	private View mDividerRight;

	/**
	 * Package-private so MenuDismissListener can restore its background after the popup closes.
	 */
	View mActionMenu;

	private ActionMenuAdapter mMenuAdapter;
	private PopupWindow mPopupMenu;
	private View mBaseLine;

	private View mMarkLeft;
	private View mMarkRight;

	/**
	 * Items are kept in insertion order; indexes 0 and 1 feed the two icon slots and the rest feed
	 * the popup list.
	 */
	private final ActionMenu mMenu = new ActionMenu();

	private final OnClickListener backListener = new BackClickListener(this);

	/**
	 * Used where a view should take clicks without acting, such as the placeholder, and the title
	 * part when back is off.
	 */
	private final OnClickListener doNothingListener = new NoOpClickListener(
			this);

	private final AdapterView.OnItemClickListener mMenuItemClickListener = new MenuItemClickListener(
			this);

	/**
	 * BackClickListener checks this before its default back action; null means the default always
	 * runs.
	 */
	CustomBackListener customBack;

	public ActionBar(Context context) {
		super(context);
		initViews();
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void hideLeftAction() {
		mActionLeft.setVisibility(View.GONE);
	}

	private void hideMenuAction() {
		mDividerRight.setVisibility(View.GONE);
		mActionMenu.setVisibility(View.GONE);
	}

	private void hideRightAction() {
		// Divider 1 sits between slot 1 and slot 2, so it is hidden and shown together with slot
		// 2.
		mDividerLeft.setVisibility(View.GONE);
		mActionRight.setVisibility(View.GONE);
	}

	/**
	 * 初始化标题栏组件
	 */
	private void initViews() {
		// Attaching to this view is required, because the lookups below search this bar's own
		// children.
		LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this,
				true);

		mTitlePart = findViewById(R.id.action_bar_title_part);
		mBack = findViewById(R.id.action_bar_back_part);
		mIcon = findViewById(R.id.action_bar_icon);
		mTitleText = (TextView) findViewById(R.id.action_bar_title);

		mPlaceHolder = findViewById(R.id.placeHolder);
		// Setting a click listener makes the placeholder clickable, so taps on it are consumed
		// here.
		mPlaceHolder.setOnClickListener(doNothingListener);

		mTextButton = (TextView) findViewById(R.id.action_bar_text_button);
		// Hidden by default; callers that need it get it with getTextButton() and show it
		// themselves.
		mTextButton.setVisibility(GONE);

		mActionLeft = findViewById(R.id.action_bar_item_1_part);
		mImageLeft = (ImageView) findViewById(R.id.action_bar_item_1);
		mMarkLeft = findViewById(R.id.action_bar_item_1_mark);
		mDividerLeft = findViewById(R.id.action_bar_divider_1);

		mActionRight = findViewById(R.id.action_bar_item_2_part);
		mImageRight = (ImageView) findViewById(R.id.action_bar_item_2);
		mMarkRight = findViewById(R.id.action_bar_item_2_mark);
		mDividerRight = findViewById(R.id.action_bar_divider_2);

		mActionMenu = findViewById(R.id.action_bar_menu_part);
		// Tapping the menu part starts PopularizeActivity; the popup list opens only through
		// showActionBarMenu().
		mActionMenu.setOnClickListener(new PopularizeClickListener(this));

		mBaseLine = findViewById(R.id.baseLine);

		// Starts hidden; show() makes it visible.
		this.setVisibility(View.GONE);
	}

	/**
	 * 过滤菜单项，如果菜单项小于3个，则返回null，否则返回去掉前两项后的菜单项
	 */
	private List<ActionItem> menuFilter(ActionMenu menu) {
		// Checks the size of the bar's own menu. With 5 items, the copy below drops the first two
		// and returns 3, which are the items not shown as icons.
		if (mMenu.getItems().size() < 3) {
			return null;
		}

		// sub action item 1,2
		List<ActionItem> items = new ArrayList<ActionItem>(menu.getItems());
		items.remove(0);
		items.remove(0);

		return items;
	}

	/**
	 * 启用修改后的菜单进行标题栏各按钮组件进行显示控制
	 */
	private void notifyDataSetChanged() {
		// The item count picks the layout: 0 hides everything, 1 shows slot 1, 2 shows both slots,
		// and 3 or more also shows the menu button.
		List<ActionItem> items = mMenu.getItems();
		if (items.size() == 0) {
			hideLeftAction();
			hideRightAction();
			hideMenuAction();
		} else if (items.size() == 1) {
			showLeftAction();
			hideRightAction();
			hideMenuAction();
		} else if (items.size() == 2) {
			showLeftAction();
			showRightAction();
			hideMenuAction();
		} else {
			showLeftAction();
			showRightAction();
			showMenuAction();
		}
	}

	private void showLeftAction() {
		if (mMenu.getItems().size() >= 1) {
			ActionItem item1 = mMenu.getItems().get(0);
			mActionLeft.setVisibility(View.VISIBLE);
			// A disabled slot still shows its icon but does not fire its click listener.
			mActionLeft.setEnabled(item1.isEnabled());
			mActionLeft.setOnClickListener(item1.getListener());
			mImageLeft.setImageResource(item1.getIconResId());
		}
	}

	private boolean showMenu(View v) {
		// The menu part is visible only after show() has run with at least three items, so this
		// check also guards the filter below.
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}

		List<ActionItem> items = menuFilter(mMenu);
		if (items == null) {
			return false;
		}

		mMenuAdapter = new ActionMenuAdapter(getContext(), items);
		// The bar's context must be an Activity, or this cast throws.
		LayoutInflater inflater = ((Activity) getContext())
				.getLayoutInflater();
		ListView list = (ListView) inflater.inflate(
				R.layout.action_bar_menu_list, null);
		list.setAdapter(mMenuAdapter);
		list.setOnItemClickListener(mMenuItemClickListener);

		int width = (int) getResources().getDimension(
				R.dimen.action_bar_menu_width);
		mPopupMenu = new PopupWindow(list, width, LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that a touch outside the focusable, outside-touchable
		// popup closes it.
		mPopupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupMenu.update();
		mPopupMenu.setFocusable(true);
		mPopupMenu.setOutsideTouchable(true);

		mPopupMenu
				.setOnDismissListener(new MenuDismissListener(this));
		mPopupMenu.showAsDropDown(v, 0, 0);
		// The flat color marks the button as open; MenuDismissListener puts the selector back when
		// the popup closes.
		mActionMenu.setBackgroundColor(getResources().getColor(
				R.color.action_bar_list_normal));
		return true;
	}

	private void showMenuAction() {
		mDividerRight.setVisibility(View.VISIBLE);
		mActionMenu.setVisibility(View.VISIBLE);
	}

	private void showRightAction() {
		if (mMenu.getItems().size() >= 2) {
			ActionItem item2 = mMenu.getItems().get(1);
			mDividerLeft.setVisibility(View.VISIBLE);
			mActionRight.setVisibility(View.VISIBLE);
			mActionRight.setEnabled(item2.isEnabled());
			mActionRight.setOnClickListener(item2.getListener());
			mImageRight.setImageResource(item2.getIconResId());
		}
	}

	/**
	 * 添加{@link ActionItem}到菜单中<br>
	 * 
	 * 注意添加完毕后需要调用{@link #show()}刷新界面
	 */
	public ActionBar addMenuItem(ActionItem item) {
		// Returns this for chaining; the bar is not redrawn until show() is called.
		mMenu.add(item);
		return this;
	}

	/**
	 * 关闭已经打开的弹出菜单
	 */
	public void dismissMenu() {
		if (mPopupMenu != null && mPopupMenu.isShowing()) {
			mPopupMenu.dismiss();
		}
	}

	public TextView getTextButton() {
		return this.mTextButton;
	}

	public ActionBar hide() {
		setVisibility(View.GONE);
		return this;
	}

	public void hideBaseLine() {
		// INVISIBLE keeps the line's space, unlike setStyle, which removes it with GONE.
		mBaseLine.setVisibility(View.INVISIBLE);
	}

	public ActionBar setCustomBackListener(CustomBackListener listener) {
		this.customBack = listener;
		return this;
	}

	/**
	 * 显示/隐藏返回按钮
	 */
	public ActionBar setDisplayBack(boolean display) {
		// With back on, the whole title part triggers BackClickListener; turning it off installs
		// the no-op listener. Either branch replaces a listener set earlier through
		// setTitleOnClickListener, so call that method afterwards if both are needed.
		if (display) {
			mBack.setVisibility(View.VISIBLE);
			mTitlePart.setOnClickListener(backListener);
		} else {
			mBack.setVisibility(View.GONE);
			mTitlePart.setOnClickListener(doNothingListener);
		}

		return this;
	}

	public ActionBar setDisplayIcon(boolean display) {
		mIcon.setVisibility(display ? View.VISIBLE : View.GONE);
		return this;
	}

	public void setNoticeLeft(boolean visible) {
		mMarkLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setNoticeRight(boolean visible) {
		mMarkRight.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public ActionBar setStyle(int fontColor, int background) {
		// fontColor is a color resource id and background is a resource id, not raw color values.
		this.mTitleText.setTextColor(getResources().getColor(fontColor));
		this.setBackgroundResource(background);
		this.mBaseLine.setVisibility(View.GONE);
		return this;
	}

	public ActionBar setTitle(int titleResId) {
		mTitleText.setText(titleResId);
		return this;
	}

	public ActionBar setTitle(String title) {
		mTitleText.setText(title);
		return this;
	}

	public ActionBar setTitleOnClickListener(OnClickListener listener) {
		// Replaces the back listener if setDisplayBack(true) ran earlier.
		mTitlePart.setOnClickListener(listener);
		return this;
	}

	public ActionBar show() {
		// Makes the bar visible first, then refreshes the slots from the current menu items; call
		// it again after adding items.
		this.setVisibility(View.VISIBLE);
		this.notifyDataSetChanged();
		return this;
	}

	public boolean showActionBarMenu() {
		// True only if the popup opened; false when the menu button is hidden or there are fewer
		// than three items.
		return this.showMenu(mActionMenu);
	}
}
