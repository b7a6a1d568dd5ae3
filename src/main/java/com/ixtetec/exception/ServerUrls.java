/*
 * Resolves the endpoint for API calls or image uploads. A "secret.server" system property
 * overrides everything. Otherwise the environment code saved in TokenStore picks the hosts, and
 * staging and production share the same ones.
 */
package com.ixtetec.exception;

import com.ixtetec.secret.utils.TokenStore;

public class ServerUrls {
	public static final int URL_TYPE_API = 1;
	public static final int URL_TYPE_IMAGE = 2;

	public static final int ENV_TEST = 1;
	public static final int ENV_STAGING = 2;
	public static final int ENV_PRODUCTION = 3;

	public static String getServerUrl(int type) {
		// The system property "secret.server" (a base URL such as http://127.0.0.1:8080) points
		// both URLs at that server, e.g. the stand-in stubs/com/ixtetec/stubs/server/SecretServer.
		String server = System.getProperty("secret.server");
		if (server != null) {
			// Any type other than URL_TYPE_API gets the upload path under the overriding server.
			return server + (type == URL_TYPE_API ? "/secret" : "/image/upload");
		}
		TokenStore tk = new TokenStore();
		int env = tk.getServerEnv();
		switch (env) {
		case ENV_TEST:
			switch (type) {
			case URL_TYPE_API:
				return "https://apprel.vendor.example/BOSS_CS_SE/secret";
			case URL_TYPE_IMAGE:
				return "http://192.168.33.186:7084/image/secret/upload";
			}
			// An unknown type, or an environment code other than the three constants, yields null.
			return null;
		case ENV_STAGING:
		case ENV_PRODUCTION:
			switch (type) {
			case URL_TYPE_API:
				return "https://app.vendor.example/BOSS_CS_SE/secret";
			case URL_TYPE_IMAGE:
				return "https://image.vendor.example/BOSS_CS_JFIMAGE/image/secret/upload";
			}
			return null;
		default:
			return null;
		}
	}
}
