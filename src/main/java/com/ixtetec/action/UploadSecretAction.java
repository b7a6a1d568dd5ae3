package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.PublishProtocol;
import com.ixtetec.secret.net.protocol.UploadProtocol;

/**
 * Publishes a secret, uploading its image first if there is one. With imageBytes, UploadCallback
 * stores the returned id in fileId and then calls createSecret. Without them, createSecret runs at
 * once with fileId null.
 */
public abstract class UploadSecretAction extends Action {

	byte[] imageBytes = null;
	private String content = "";
	private String background = "";
	String fileId;

	private UploadProtocol uploadProtocol;
	private PublishProtocol createProtocol;
	private String imageSize = "";

	public abstract void onResult(boolean result, Action.ActionResultCode code);

	/**
	 * Text-only secret, with no image bytes and a null imageSize.
	 */
	public UploadSecretAction(String content, String background) {
		this(content, background, null, null);
	}

	public UploadSecretAction(String content, String background,
			byte[] imageBytes, String imageSize) {
		super();
		this.background = background;

		this.content = content;

		this.imageBytes = imageBytes;

		this.imageSize = imageSize;
	}

	/**
	 * Has no effect, so neither the upload nor the publish can be stopped.
	 */
	@Override
	protected void cancel() {

	}

	public void createSecret(Action action) {
		CreateSecretCallback callback = new CreateSecretCallback(this);
		Bundle bundle = ActionUtils.createRequestBundle();

		bundle.putString("background", this.background);

		bundle.putString("content", this.content);

		bundle.putString("fileId", this.fileId);

		bundle.putString("imgSize", this.imageSize);

		createProtocol = new PublishProtocol(callback, bundle);

		ProtocolHelper.addRequest(createProtocol);

	}

	/**
	 * Only the transport code counts. The result bundle is not examined.
	 */
	boolean isSuccess(Bundle result, ResultCode code) {
		if (code == ResultCode.SUCCESS) {
			return true;
		}
		return false;
	}

	public void uploadImage(Action action) {
		UploadCallback callback = new UploadCallback(this);

		Bundle bundle = ActionUtils.createRequestBundle();

		bundle.putByteArray("uploadBytes", imageBytes);

		uploadProtocol = new UploadProtocol(callback, bundle);

		ProtocolHelper.addRequest(uploadProtocol);
	}

	@Override
	protected void execute() {
		if (ActionUtils.isNetworkAvailable()) {
			if (imageBytes != null) {
				uploadImage(this);
			} else {
				createSecret(this);
			}
		} else {
			onResult(false, Action.ActionResultCode.NETWORKERROR);
		}
	}
}
