/*
 * Serializable data holder for one comment on a secret: its id, the id of the secret it belongs
 * to, the author name, the text and a time value.
 */
package com.ixtetec.secret.secret;

import java.io.Serializable;

public class Comment implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String secretId;
	private String userName;
	private String content;
	/**
	 * time stays 0 until it is set.
	 */
	private long time = 0;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSecretId() {
		return secretId;
	}

	public void setSecretId(String secretId) {
		this.secretId = secretId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
