/*
 * Ordered list of ActionItems shared by ActionBar. getItems returns the live list, so callers see
 * additions at once. findById returns the first item with a matching id, or null if none matches.
 */
package com.ixtetec.secret.view.actionbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作菜单
 * 
 */
public class ActionMenu {

	private final List<ActionItem> items = new ArrayList<ActionItem>();

	public ActionItem findById(int itemId) {
		synchronized (items) {
			for (ActionItem item : items) {
				if (item.getId() == itemId) {
					return item;
				}
			}
		}

		return null;
	}

	public ActionItem add(ActionItem item) {
		items.add(item);
		return item;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * 获取菜单项集合
	 */
	public List<ActionItem> getItems() {
		return items;
	}

	public boolean hasItems() {
		return items.size() > 0;
	}
}
