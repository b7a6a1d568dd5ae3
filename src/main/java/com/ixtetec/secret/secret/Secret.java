/*
 * Serializable data holder for one secret and what is shown with it: the text, background, counts,
 * owner, picture fields and per-viewer flags. The String fields start as empty text or "0", so
 * their getters return non-null values before anything is set. comments stays null until
 * setComments is called, and commentsCount is a separate number that is not derived from that
 * list.
 */
package com.ixtetec.secret.secret;

import java.io.Serializable;
import java.util.ArrayList;

public class Secret implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "";// secret的标识。
	private String content = "";// secret内容。
	private String background = "";// secret背景。
	/**
	 * creatTime stays 0 until it is set. The notice adapter prints it as a plain number.
	 */
	private long creatTime = 0;
	private int support = 0; // secret的点赞数量。
	private int commentsCount = 0; // secret的评论总条数。
	/**
	 * The comment list is stored and returned as the same reference, so changes made through the
	 * getter change this secret.
	 */
	private ArrayList<Comment> comments;
	private String description = "";
	private boolean isSupported; // 本次访问用户是否赞过此secret
	private String type = "0"; // secret类型
	private String owner = ""; // 发表secret的用户
	private String picUrl = ""; // 图片的url
	private String picResolution = ""; // 图片的分辨率
	private String secretCountryCode = ""; // 国家码
	/**
	 * The reported flag is a String defaulting to "0" rather than a boolean, and its getter and
	 * setter drop the "is" prefix.
	 */
	private String isReported = "0"; // 是否被举报过

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSupported() {
		return isSupported;
	}

	public void setSupported(boolean isSupported) {
		this.isSupported = isSupported;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public int getSupport() {
		return support;
	}

	public void setSupport(int support) {
		this.support = support;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicResolution() {
		return picResolution;
	}

	public void setPicResolution(String picResolution) {
		this.picResolution = picResolution;
	}

	public String getSecretCountryCode() {
		return secretCountryCode;
	}

	public void setSecretCountryCode(String countryCode) {
		this.secretCountryCode = countryCode;
	}

	public String getReported() {
		return isReported;
	}

	public void setReported(String isReported) {
		this.isReported = isReported;
	}

}
