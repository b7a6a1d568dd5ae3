package com.ixtetec.secret.secret;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;

import java.util.ArrayList;

/**
 * 取秘密列表返回的回调
 */
public interface SecretListCallback {
	/**
     * 取秘密列表返回结果
	 * 
	 * @param result
	 *            返回的秘密
	 * @param extras
	 *            更多的信息
     * @param resultCode
     *            是否成功、失败
     * 
	 */
    void onResult(final ArrayList<Secret> result, final Bundle extras, final ActionResultCode resultCode);
}
