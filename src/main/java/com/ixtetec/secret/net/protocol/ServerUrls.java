/*
 * Holds the protocol version string and the base and image upload addresses as constants.
 */
package com.ixtetec.secret.net.protocol;

public class ServerUrls {
	/**
	 * Sent as the "version" field of every JSON request by putCommonParams.
	 */
	static final String protocolVersion = "1.2";
	
	// 协议地址
	public static final String secretBaseUrl = "https://app.example/BOSS_CS_SE/secret";
	// 图片上传地址
	public static final String imageUploadUrl = "https://image.example/BOSS_CS_JFIMAGE/image/secret/upload";
	public static final String formalBaseUrl = "https://app.example/BOSS_CS_SE/secret";
	public static final String backupImageUploadUrl = "https://image.example/BOSS_CS_JFIMAGE/image/secret/upload";
	public static final String releaseBaseUrl = "https://apprel.example/BOSS_CS_SE/secret";
	public static final String localUploadUrl = "http://203.0.113.186:7084/image/secret/upload";
	
}
