/*
 * Receives notice lists; NoticeManager calls it directly for local reads, with null extras and
 * SUCCESS.
 */
package com.ixtetec.secret.notice;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;

import java.util.ArrayList;

/**
 * Get notice list callback
 */
public interface NoticeListCallback {
    void onNoticesLoaded(ArrayList<Notice> notices, Bundle extras, ActionResultCode resultCode);
}
