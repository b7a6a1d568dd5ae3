/*
 * Turns a Bundle of request parameters into a JSON request, and a deflate-compressed reply back
 * into Bundle results, for the JSON commands. buildBody asks the subclass's buildRequest for the
 * request object, which is usually started with putCommonParams, then encodes it as UTF-8 and
 * deflates it. parseBody inflates the reply, parses it and hands it to handleResponse. Subclasses
 * fill the inherited result Bundle through the fill, copy and parse helpers, which read through
 * the opt helpers so that a missing or mistyped field becomes a default instead of an exception.
 * Request values come from the inherited params Bundle through getParam, which turns absent values
 * into empty strings.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.secret.net.BaseRequest;
import com.ixtetec.secret.net.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON协议的基类，请求和响应的body均以deflate压缩。
 */
public abstract class BaseProtocol extends BaseRequest {
	/**
	 * Tag for the request and response logs, which are written only in debug mode.
	 */
	private static final String logTag = BaseProtocol.class.getSimpleName();

	public BaseProtocol(RequestListener listener, Bundle params) {
		super(listener, params);
	}

	/**
	 * 以"in"开头的字符串改为以"id"开头
	 */
	private Object normalizeLanguage(Object param)
	{
		// Only String values are rewritten: a string starting with "in" has that prefix swapped,
		// so "in_ID" becomes "id_ID". A string such as "en", or any non-string value, is returned
		// unchanged.
		if(param instanceof String)
		{
			String idStr = (String)param;
			if(idStr.startsWith("in"))
			{
				// replaceFirst takes a regex, but "in" has no metacharacters, and because
				// startsWith matched, the first match is the prefix itself.
				param = idStr.replaceFirst("in", "id");
			}
		}
		return param;
	}

	/**
	 * Builds JSON array text from a String array, so {"a","b"} gives ["a","b"]. It returns null
	 * for a null or zero-length array, which lets putArrayParam fall back to an empty array.
	 */
	private static String joinStringArray(String[] values) {
		if (values == null || values.length == 0) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (String value : values) {
			array.put(value);
		}
		return array.toString();
	}

	/**
	 * Deflates the bytes in the zlib format that DeflaterOutputStream writes by default. It
	 * returns null for null input or when any step throws.
	 */
	private static byte[] compress(byte[] bytes) {
		byte[] result = null;
		if (bytes != null) {
			DeflaterOutputStream deflaterOutputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				byteArrayOutputStream = new ByteArrayOutputStream();
				deflaterOutputStream = new DeflaterOutputStream(
						byteArrayOutputStream);
				deflaterOutputStream.write(bytes);
				// finish writes the remaining compressed data and the stream trailer; calling
				// toByteArray before it would return a truncated stream.
				deflaterOutputStream.finish();
				deflaterOutputStream.flush();
				result = byteArrayOutputStream.toByteArray();
			} catch (Exception e) {
			} finally {
				try {
					// Each stream is closed in its own try, so a failure closing one still lets
					// the other close.
					byteArrayOutputStream.close();
				} catch (Exception e) {
				}
				try {
					deflaterOutputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Inflates the whole input in 256-byte chunks until read returns -1. It returns null for null
	 * input, for data that is not valid deflate data, or when reading fails.
	 */
	private static byte[] decompress(byte[] bytes) {
		byte[] result = null;
		if (bytes != null) {
			ByteArrayInputStream byteArrayInputStream = null;
			InflaterInputStream inflaterInputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				byteArrayInputStream = new ByteArrayInputStream(bytes);
				inflaterInputStream = new InflaterInputStream(
						byteArrayInputStream);
				byte[] buffer = new byte[256];
				int len = 0;
				byteArrayOutputStream = new ByteArrayOutputStream();
				while ((len = inflaterInputStream.read(buffer, 0, buffer.length)) != -1) {
					byteArrayOutputStream.write(buffer, 0, len);
				}
				byteArrayOutputStream.flush();
				result = byteArrayOutputStream.toByteArray();
			} catch (Exception e) {
			} finally {
				try {
					byteArrayOutputStream.close();
				} catch (Exception e) {
				}
				try {
					byteArrayInputStream.close();
				} catch (Exception e) {
				}
				try {
					inflaterInputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Builds the full request JSON; buildBody calls it once and then encodes the result.
	 */
	protected abstract JSONObject buildRequest() throws JSONException;

	/**
	 * Receives the parsed reply and writes values into the inherited result Bundle.
	 */
	protected abstract void handleResponse(JSONObject response);

	/**
	 * The command name, sent as the "command" field by putCommonParams.
	 */
	protected abstract String getCommand();

	/**
	 * Returns the array under key, or defaultValue when the key is absent or its value is not an
	 * array; like the other opt helpers, it never throws.
	 */
	protected JSONArray optJSONArray(JSONObject object, String key,
			JSONArray defaultValue) {
		try {
			defaultValue = object.getJSONArray(key);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	protected JSONObject optJSONObject(JSONObject object, String key,
			JSONObject defaultValue) {
		try {
			defaultValue = object.getJSONObject(key);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * Returns the element as an object. When the index is out of range or the element is not an
	 * object, it returns a fresh empty object, so list parsers still add one entry per element.
	 */
	protected JSONObject getJSONObjectAt(JSONArray array, int index) {
		JSONObject object = null;
		try {
			object = array.getJSONObject(index);
		} catch (JSONException e) {
			object = new JSONObject();
		}
		return object;
	}

	/**
	 * Returns the value as text, or defaultValue when the key is missing or getString fails.
	 */
	protected String optString(JSONObject object, String key,
			String defaultValue) {
		try {
			defaultValue = object.getString(key);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * Always writes an array under key. An absent param gives []. A String[] goes through
	 * joinStringArray, and an empty one also gives []. Any other value is parsed as JSON array
	 * text, so the string "[1,2]" becomes a two-element array, while text that is not an array
	 * throws JSONException.
	 */
	protected void putArrayParam(JSONObject object, String key, String paramKey)
			throws JSONException {
		Object value = params.get(paramKey);
		if (value == null) {
			object.put(key, new JSONArray());
		} else if (value instanceof String[]) {
			String joined = joinStringArray((String[]) value);
			object.put(key, joined == null ? new JSONArray() : new JSONArray(
					joined));
		} else {
			object.put(key, new JSONArray(String.valueOf(value)));
		}
	}

	/**
	 * Because getParam is used, a missing param is sent as an empty string rather than having its
	 * key dropped.
	 */
	protected void putParam(JSONObject object, String key, String paramKey)
			throws JSONException {
		object.put(key, getParam(paramKey));
	}

	protected Object getParam(String key) {
		return getBundleValue(params, key);
	}

	/**
	 * Stores null in result when the key is absent from the response.
	 */
	protected void copyString(JSONObject object, String key,
			String stringResultKey) {
		result.putString(stringResultKey, optString(object, key, null));
	}

	protected void copyStringArray(JSONObject object, String key,
			String stringsResultKey) {
		result.putStringArray(stringsResultKey, getStringArray(object, key));
	}

	/**
	 * If the key is missing, the value is not an array, or any element fails to read, the method
	 * returns an empty array rather than a partly filled one.
	 */
	protected String[] getStringArray(JSONObject object, String key) {
		String[] result;
		try {
			JSONArray array = object.getJSONArray(key);
			result = new String[array.length()];
			for (int index = 0; index < result.length; index++) {
				result[index] = array.getString(index);
			}
		} catch (Exception e) {
			result = new String[0];
		}
		return result;
	}

	/**
	 * A missing "counts" object is replaced by an empty one, so both result values become null.
	 */
	protected void parseCounts(JSONObject response) {
		JSONObject counts = optJSONObject(response, "counts",
				new JSONObject());
		result.putString(CountsKeys.countsSupportsCountKey,
				optString(counts, "supportsCount", null));
		result.putString(CountsKeys.countsCommentsCountKey,
				optString(counts, "commentsCount", null));
	}

	/**
	 * Flattens the top-level command, version and notice, userInfo.userName, and status code,
	 * title and content into result under ResponseKeys names. A missing field, or a missing nested
	 * object, is stored as null.
	 */
	protected void fillCommonResult(JSONObject response) {
		result.putString(ResponseKeys.commandKey, optString(response, "command", null));
		result.putString(ResponseKeys.versionKey, optString(response, "version", null));
		JSONObject userInfoJSON = optJSONObject(response,
				"userInfo", new JSONObject());
		result.putString(ResponseKeys.userNameKey,
				optString(userInfoJSON, "userName", null));
		result.putString(ResponseKeys.noticeKey, optString(response, "notice", null));
		JSONObject statusJSON = optJSONObject(response, "status",
				new JSONObject());
		result.putString(ResponseKeys.statusCodeKey,
				optString(statusJSON, "code", null));
		result.putString(ResponseKeys.statusTitleKey,
				optString(statusJSON, "title", null));
		result.putString(ResponseKeys.statusContentKey,
				optString(statusJSON, "content", null));
	}

	/**
	 * Stores one comment Bundle per array element, in order; a missing array stores an empty list.
	 */
	protected void parseCommentList(JSONObject response, String commentsKey,
			String commentListKey) {
		ArrayList<Bundle> comments = new ArrayList<Bundle>();
		JSONArray commentArray = optJSONArray(response, commentsKey,
				new JSONArray());
		for (int index = 0; index < commentArray.length(); index++) {
			JSONObject commentJSON = getJSONObjectAt(commentArray, index);
			comments.add(parseComment(commentJSON));
		}
		result.putParcelableArrayList(commentListKey, comments);
	}

	/**
	 * Each element becomes the Bundle that parseSecret builds from its nested "secret" object,
	 * plus notificationId taken from the element's own "id". This is why NotificationKeys extends
	 * SecretKeys.
	 */
	protected void parseNotificationList(JSONObject response,
			String notificationsKey, String notificationListKey) {
		ArrayList<Bundle> notifications = new ArrayList<Bundle>();
		JSONArray notificationArray = optJSONArray(response, notificationsKey,
				new JSONArray());
		for (int index = 0; index < notificationArray.length(); index++) {
			JSONObject notificationJSON = getJSONObjectAt(notificationArray, index);
			String notificationId = optString(notificationJSON,
					"id", null);
			JSONObject secretJSON = optJSONObject(notificationJSON,
					"secret", new JSONObject());
			Bundle notificationBundle = parseSecret(secretJSON);
			notificationBundle.putString(NotificationKeys.notificationIdKey, notificationId);
			notifications.add(notificationBundle);
		}
		result.putParcelableArrayList(notificationListKey, notifications);
	}

	/**
	 * Stores one secret Bundle per array element, in order; a missing array stores an empty list.
	 */
	protected void parseSecretList(JSONObject response, String secretsKey,
			String bundleListKey) {
		ArrayList<Bundle> secrets = new ArrayList<Bundle>();
		JSONArray secretArray = optJSONArray(response, secretsKey,
				new JSONArray());
		for (int index = 0; index < secretArray.length(); index++) {
			JSONObject secretJSON = getJSONObjectAt(secretArray, index);
			secrets.add(parseSecret(secretJSON));
		}
		result.putParcelableArrayList(bundleListKey, secrets);
	}

	/**
	 * Maps one secret object to a Bundle of strings. Absent fields are stored as null, except
	 * isReport, which defaults to "0". Type, description and countryCode are read from the nested
	 * "source" object.
	 */
	protected Bundle parseSecret(JSONObject secretJSON) {
		Bundle bundle = new Bundle();
		bundle.putString(SecretKeys.secretIdKey, optString(secretJSON, "id", null));
		bundle.putString(SecretKeys.secretUserNameKey,
				optString(secretJSON, "userName", null));
		bundle.putString(SecretKeys.secretContentKey,
				optString(secretJSON, "content", null));
		bundle.putString(SecretKeys.secretBackgroundKey,
				optString(secretJSON, "background", null));
		bundle.putString(SecretKeys.secretCreateTimeKey,
				optString(secretJSON, "createTime", null));
		bundle.putString(SecretKeys.secretSupportKey,
				optString(secretJSON, "support", null));
		bundle.putString(SecretKeys.secretCommentsCountKey,
				optString(secretJSON, "commentsCount", null));
		bundle.putString(SecretKeys.secretIsSupportKey,
				optString(secretJSON, "isSupport", null));
		bundle.putString(SecretKeys.imgUrlKey, optString(secretJSON, "imgUrl", null));
		bundle.putString(SecretKeys.imgSizeKey, optString(secretJSON, "imgSize", null));
		bundle.putString(SecretKeys.secretIsReportKey, optString(secretJSON, "isReport", "0"));
		JSONObject sourceJSON = optJSONObject(secretJSON, "source",
				new JSONObject());
		bundle.putString(SecretKeys.secretSourceTypeKey,
				optString(sourceJSON, "type", null));
		bundle.putString(SecretKeys.secretSourceDescriptionKey,
				optString(sourceJSON, "description", null));
		bundle.putString(SecretKeys.countryCodeKey, optString(sourceJSON, "countryCode", null));
		return bundle;
	}

	private Bundle parseComment(JSONObject commentJSON) {
		Bundle bundle = new Bundle();
		bundle.putString(CommentKeys.commentIdKey, optString(commentJSON, "id",
				null));
		bundle.putString(CommentKeys.commentSecretIdKey,
				optString(commentJSON, "secretId", null));
		bundle.putString(CommentKeys.commentUserNameKey,
				optString(commentJSON, "userName", null));
		bundle.putString(CommentKeys.commentContentKey,
				optString(commentJSON, "content", null));
		bundle.putString(CommentKeys.commentTimeKey,
				optString(commentJSON, "time", null));
		return bundle;
	}

	/**
	 * Turns an absent or null value into an empty string. org.json's put removes a key when given
	 * null, so this keeps every requested field present in the request.
	 */
	protected Object getBundleValue(Bundle bundle, String key) {
		Object value = bundle.get(key);
		value = value == null ? "" : value;
		return value;
	}

	/**
	 * Every JSON command posts to the API-type address supplied by the exception package's
	 * ServerUrls class.
	 */
	@Override
	public String getUrl() {
		return com.ixtetec.exception.ServerUrls.getServerUrl(
				com.ixtetec.exception.ServerUrls.URL_TYPE_API);
	}

	/**
	 * 返回压缩后的请求body数据
	 */
	@Override
	protected byte[] buildBody() throws UnsupportedEncodingException,
			JSONException {
		JSONObject clientJSON = buildRequest();
		// Encoding to UTF-8 happens before compression, so the debug log shows the uncompressed
		// JSON.
		byte[] bytes = clientJSON.toString().getBytes("UTF-8");
		if (ProtocolHelper.isDebugEnabled()) {
			Log.i(logTag, "Request:" + clientJSON.toString());
		}
		// Null is returned here if compression fails.
		bytes = compress(bytes);
		return bytes;
	}

	/**
	 * 解压响应数据并解析为JSON
	 * 
	 * @param data
	 *            :压缩的响应数据
	 * @return :解析是否成功
	 */
	@Override
	protected boolean parseBody(byte[] data)
			throws UnsupportedEncodingException, JSONException {
		boolean result = false;
		// A null result from decompress, or an empty inflated body, makes the method return false
		// without calling handleResponse. Malformed JSON instead throws JSONException from new
		// JSONObject.
		data = decompress(data);
		if (data != null && data.length >= 1) {
			String jsonStr = new String(data, "UTF-8");
			if (!TextUtils.isEmpty(jsonStr)) {
				if(ProtocolHelper.isDebugEnabled())
				{
					Log.i(logTag, "Response:" + jsonStr);
				}
				JSONObject responseJSON = new JSONObject(jsonStr);
				// handleResponse has finished filling result before success is reported.
				handleResponse(responseJSON);
				result = true;
			}
		}

		return result;
	}

	/**
	 * Adds the fields every command sends: softwareInfo with six params, deviceInfo with imei and
	 * imsi, the subclass's command, protocolVersion from this package's ServerUrls, and
	 * userInfo.userName. Absent params are sent as empty strings.
	 */
	protected void putCommonParams(JSONObject object) throws JSONException {
		JSONObject softwareInfo = new JSONObject();
		softwareInfo.put("editionId", getParam(CommonRequestKeys.editionIdKey));
		softwareInfo.put("platformId", getParam(CommonRequestKeys.platformIdKey));
		softwareInfo.put("partner", getParam(CommonRequestKeys.partnerKey));
		// Only the language value goes through normalizeLanguage.
		softwareInfo.put("language", normalizeLanguage(getParam(CommonRequestKeys.languageKey)));
		softwareInfo.put("business", getParam(CommonRequestKeys.businessKey));
		softwareInfo.put("country", getParam(CommonRequestKeys.countryKey));
		object.put("softwareInfo", softwareInfo);

		JSONObject deviceInfo = new JSONObject();
		deviceInfo.put("imei", getParam(CommonRequestKeys.imeiKey));
		deviceInfo.put("imsi", getParam(CommonRequestKeys.imsiKey));
		object.put("deviceInfo", deviceInfo);

		object.put("command", getCommand());
		object.put("version", ServerUrls.protocolVersion);

		JSONObject userInfo = new JSONObject();
		userInfo.put("userName", getParam(CommonRequestKeys.userNameRequestKey));
		object.put("userInfo", userInfo);
	}

	/**
	 * A missing direction flag reads as false from Bundle.getBoolean, so the direction defaults to
	 * "down".
	 */
	protected void putRangeParams(JSONObject object) throws JSONException {
		JSONObject range = new JSONObject();
		range.put("id", getParam(RangeKeys.rangeIdKey));
		range.put("direction",
				params.getBoolean(RangeKeys.isRangeDirectionUpKey) ? "up" : "down");
		range.put("size", getParam(RangeKeys.rangeSizeKey));
		object.put("range", range);
	}
}
