/*
 * Uploads raw bytes taken from the params Bundle as an octet-stream body to the image upload
 * address, without the JSON and deflate handling of BaseProtocol. The body is offered as an
 * InputStream over the params array, and the declared length is that array's size. The reply is
 * neither inflated nor parsed: its whole UTF-8 text is stored as the image id.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.secret.net.BaseRequest;
import com.ixtetec.secret.net.Priority;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class UploadProtocol extends BaseRequest {
	private static final String logTag = UploadProtocol.class.getSimpleName();

	public UploadProtocol(RequestListener listener, Bundle params) {
		super(listener, params);
	}

	/**
	 * Returns 0 when no byte array is stored, because reading the length of a missing array throws
	 * and the exception is caught.
	 */
	private long getUploadLength() {
		long length = 0;
		try {
			length = params.getByteArray(UploadKeys.uploadBytesKey).length;
		} catch (Exception e) {
		}
		return length;
	}

	/**
	 * 请求优先级。
	 */
	@Override
	public Priority getPriority() {
		return Priority.SUPER_LOW;
	}

	/**
	 * 进度回调。
	 */
	@Override
	public void onProgress(long current, long total) {
		  // Passes progress on to the inherited notifyProgress.
		  notifyProgress(current, total);
	}
	
	/**
	 * 请求的类型。
	 */
	@Override
	public RequestType getRequestType() {
		return RequestType.UPLOAD;
	}
	
	/**
	 * 解析响应的数据data，并保存到结果中。
	 * 
	 * @param data
	 *            二进制响应数据。
	 */
	@Override
	protected boolean parseBody(byte[] data)
			throws UnsupportedEncodingException {
		boolean success = false;
		// A missing or empty reply returns false and stores nothing in result.
		if (data != null && data.length != 0) {
			String jsonStr = new String(data, "UTF-8");
			if (!TextUtils.isEmpty(jsonStr)) {
				if (ProtocolHelper.isDebugEnabled()) {
					Log.i(logTag, "response:" + jsonStr);
				}
				// The whole reply text is stored unchanged, for example with any surrounding
				// quotes or JSON intact.
				result.putString(UploadResponseKeys.imageIdKey, jsonStr);
				success = true;
			}
		}
		return success;
	}

	/**
	 * 返回InputStream。
	 */
	@Override
	public InputStream getStream() {
		ByteArrayInputStream inputStream = null;
		// Returns null when no bytes are stored. Otherwise each call wraps the same array in a
		// fresh stream that starts at offset 0.
		byte[] data = params.getByteArray(UploadKeys.uploadBytesKey);
		if (data != null) {
			try {
				inputStream = new ByteArrayInputStream(data);
			} catch (Exception e) {
				if (ProtocolHelper.isDebugEnabled()) {
					e.printStackTrace();
				}
			}
		}
		return inputStream;
	}

	/**
	 * 返回ContentType。
	 */
	@Override
	public String getContentType() {
		return "application/octet-stream";
	}
 
	/**
	 * 返回ContentLength。
	 */
	@Override
	public String getContentLength() {
		// Declared as "0" when no bytes are stored, matching the null stream.
		return String.valueOf(getUploadLength());
	}

	@Override
	public String getUrl() {
		 // Uses the image upload URL, unlike the JSON protocols, which use the API URL.
		 return com.ixtetec.exception.ServerUrls.getServerUrl(
				 com.ixtetec.exception.ServerUrls.URL_TYPE_IMAGE);
	}
 
	/**
	 * 返回请求的二进制数据。
	 */
	@Override
	protected byte[] buildBody() {
		// No body bytes are built here; the upload data is exposed through getStream.
		return null;
	}

}
