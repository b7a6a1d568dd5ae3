/*
 * Receives counts of new secrets and new notices with a notice; NoticeManager holds one listener,
 * set through setListener.
 */
package com.ixtetec.secret.notice;

public interface NoticeChangeListener {
    void onNoticeChanged(int newSecrets, int newNotices, Notice notice);
}
