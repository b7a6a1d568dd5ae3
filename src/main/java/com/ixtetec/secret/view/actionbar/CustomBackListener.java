package com.ixtetec.secret.view.actionbar;

import android.view.View;

/**
 * Set through ActionBar.setCustomBackListener and asked before the default back navigation.
 */
public interface CustomBackListener {
	/**
	 * @return true 表示此事件已经处理, 不需要执行后续的返回动作
	 */
	boolean onCustomBack(View view);
}
