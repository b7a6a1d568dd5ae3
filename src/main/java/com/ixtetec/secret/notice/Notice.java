/*
 * Holds one notice: its id, a type (primary by default), the secret it refers to, and a read flag.
 * Marking a notice read also deletes its row, matched by notice id, from the NoticeManager table.
 */
package com.ixtetec.secret.notice;

import android.util.Log;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.secret.Secret;

public class Notice {
	public static final int TYPE_PRIMARY = 0x01;
	public static final int TYPE_SECONDARY = 0x02;
	private static final String TAG = "Notice";
	private String noticeId;
	private int type;
	private Secret secret;
	private boolean readed;

	/**
	 * The type defaults to TYPE_PRIMARY.
	 */
	public Notice(String noticeId, Secret secret) {
		this.noticeId = noticeId;
		this.secret = secret;
		this.type = TYPE_PRIMARY;
	}
	
	public Notice(String noticeId, Secret secret, int type) {
         this.noticeId = noticeId;
         this.secret = secret;
         this.type = type;
    }

	public String getNoticeId() {
		return noticeId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSecret(Secret secret) {
		this.secret = secret;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	/**
	 * The NoticeManager singleton must already exist, because getInstance gets null here. Setting
	 * false only clears the flag and leaves the table alone.
	 */
	public void setReaded(boolean readed) {
		this.readed = readed;
		if(readed) {
		    if(AppConfig.debugMode) {
		        Log.d(TAG, "delete readed notice");
		    }
			NoticeManager.getInstance(null).deleteNotice(this);
		}
	}

	public Secret getSecret() {
		return secret;
	}

	public int getType() {
		return type;
	}

	public boolean isReaded() {
		return readed;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Noticeid " + noticeId)
				.append(" NoticeType " + type)
				.append(" Secretid " + secret.getId());
		return sb.toString();

	}

}
