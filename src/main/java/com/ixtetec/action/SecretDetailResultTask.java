/*
 * Runs on the main handler and turns a secret detail response Bundle into a Secret with its
 * comments for the owning action. A SUCCESS transport code with statusCode "0" builds the Secret,
 * stores it in SecretMemoryCache and reports SUCCESS. Status "101" reports OTHER, any other status
 * reports FAILED, and a non-SUCCESS transport code reports NETWORKERROR. Clearing
 * SecretDetailAction's shared requesting flag is the last step.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.secret.Comment;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretMemoryCache;

import java.util.ArrayList;

class SecretDetailResultTask implements Runnable {
	final SecretDetailCallback callback;
	final ResultCode resultCode;
	final Bundle response;

	SecretDetailResultTask(SecretDetailCallback callback, ResultCode resultCode, Bundle response) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.response = response;
	}

	@Override
	public void run() {
		if (ResultCode.SUCCESS.equals(resultCode)) {
			String operateResult = response.getString("statusCode");
			// Status "0" means the body carries a "secret" bundle. Its count, support and create
			// time fields go through parseInt and parseLong, which throw on null or non-numeric
			// text.
			if ("0".equals(operateResult)) {
				ActionUtils.updateRedPoint(response.getString("notice"));
				Bundle secretBundleInfo = response.getBundle("secret");
				String secretBackground = secretBundleInfo.getString("secretBackground");
				String secretCommentsCount = secretBundleInfo.getString("secretCommentsCount");
				String secretContent = secretBundleInfo.getString("secretContent");
				String secretId = secretBundleInfo.getString("secretId");

				String secretCreateTime = secretBundleInfo.getString("secretCreateTime");
				String secretSourceDescription = secretBundleInfo.getString("secretSourceDescription");
				String secretSupport = secretBundleInfo.getString("secretSupport");
				String secretIsSupport = secretBundleInfo.getString("secretIsSupport");
				String secretSourceType = secretBundleInfo.getString("secretSourceType");
				String secretUserName = secretBundleInfo.getString("secretUserName");
				String imgUrl = secretBundleInfo.getString("imgUrl");
				String imgSize = secretBundleInfo.getString("imgSize");
				String countryCode = secretBundleInfo.getString("countryCode");

				String srcIsReport = secretBundleInfo.getString("secretIsReport");

				Secret secret = new Secret();
				secret.setBackground(secretBackground);
				secret.setCommentsCount(Integer.parseInt(secretCommentsCount));
				secret.setContent(secretContent);
				secret.setCreatTime(Long.parseLong(secretCreateTime));
				secret.setId(secretId);
				secret.setDescription(secretSourceDescription);
				secret.setSupport(Integer.parseInt(secretSupport));
				// Values other than "0" or "1" leave the supported flag at the Secret's default.
				if ("0".equals(secretIsSupport)) {
					secret.setSupported(false);
				} else if ("1".equals(secretIsSupport)) {
					secret.setSupported(true);
				}
				secret.setType(secretSourceType);
				secret.setOwner(secretUserName);
				secret.setPicUrl(imgUrl);
				secret.setPicResolution(imgSize);
				secret.setSecretCountryCode(countryCode);

				secret.setReported(srcIsReport);

				// "comments" is cast to a list of Bundles, and each entry becomes a Comment whose
				// time is parsed as a long.
				ArrayList<Bundle> comments = (ArrayList<Bundle>) response.get("comments");

				ArrayList<Comment> commentlist = new ArrayList<Comment>();
				for (int i = 0; i < comments.size(); i++) {
					Bundle commentBundle = comments.get(i);

					String commentId = commentBundle.getString("commentId");
					// This tests the secret's id, not the comment's, so while secretId is non-null
					// every comment is kept.
					if (secretId != null) {
						String commentSecretId = commentBundle.getString("commentSecretId");
						String commentuserName = commentBundle.getString("commentUserName");
						String commentContent = commentBundle.getString("commentContent");
						String commentTime = commentBundle.getString("commentTime");

						Comment comment = new Comment();
						comment.setId(commentId);
						comment.setSecretId(commentSecretId);
						comment.setUserName(commentuserName);
						comment.setContent(commentContent);
						comment.setTime(Long.parseLong(commentTime));

						commentlist.add(comment);
					}
				}
				secret.setComments(commentlist);
				// Stored first, so the secret is already in the memory cache when onSecretResult
				// runs.
				SecretMemoryCache.getInstance().putSecret(secret);
				callback.owner.onSecretResult(secret, response, ActionResultCode.SUCCESS);
			} else if ("101".equals(operateResult)) {
				callback.owner.onSecretResult(null, response, ActionResultCode.OTHER);
			} else {
				callback.owner.onSecretResult(null, response, ActionResultCode.FAILED);
			}
		} else {
			callback.owner.onSecretResult(null, response, ActionResultCode.NETWORKERROR);
		}

		// Cleared after the owner callback, so an execute called from inside onSecretResult still
		// sees requesting as true and sends nothing.
		SecretDetailAction.setRequesting(false);
	}
}
