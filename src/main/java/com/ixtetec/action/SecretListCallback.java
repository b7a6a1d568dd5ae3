/*
 * Parses a secret list response into Secret objects for the owning SecretListAction. It calls the
 * owner directly on the thread that runs onComplete, with no handler post. With a SUCCESS
 * transport code and statusCode "0", each bundle under "secrets" becomes a Secret and is sorted by
 * whether its content is empty. Any other status reports FAILED with null lists, and a non-SUCCESS
 * code reports NETWORKERROR.
 */
package com.ixtetec.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.exception.LogUtil;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.secret.Secret;

import java.util.ArrayList;

class SecretListCallback extends RequestListener {

	final SecretListAction owner;

	SecretListCallback(SecretListAction owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(RequestObservable protocol, Bundle request, Bundle response,
			ResultCode resultCode) {

		if (ResultCode.SUCCESS.equals(resultCode)) {

			String operateResult = response.getString("statusCode");
			if ("0".equals(operateResult)) {

				// The notice goes to updateRedPoint before parsing, so it is applied even if a
				// later secret bundle fails to parse.
				ActionUtils.updateRedPoint(response.getString("notice"));
				ArrayList<Bundle> list = (ArrayList<Bundle>) response.get("secrets");
				ArrayList<Secret> emptyContentList = new ArrayList<Secret>();
				ArrayList<Secret> realList = new ArrayList<Secret>();
				// 处理secret
				for (int i = 0; i < list.size(); i++) {
					Bundle secretBundleInfo = list.get(i);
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
					String srcIsReported = secretBundleInfo.getString("secretIsReport");
					LogUtil.logDebug("SecretInfo---id:" + secretId);
					Secret secret = new Secret();
					secret.setBackground(secretBackground);
					// The counts and the create time must be numeric strings; parseInt and
					// parseLong throw on null or any other text.
					secret.setCommentsCount(Integer.parseInt(secretCommentsCount));
					secret.setContent(secretContent);
					secret.setCreatTime(Long.parseLong(secretCreateTime));
					secret.setId(secretId);
					secret.setDescription(secretSourceDescription);
					secret.setSupport(Integer.parseInt(secretSupport));
					// Values other than "0" or "1" leave the supported flag at the Secret's
					// default.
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
					secret.setReported(srcIsReported);

					// Null or empty content goes to emptyContentList and everything else to
					// realList, each kept in response order.
					if (TextUtils.isEmpty(secretContent)) {
						emptyContentList.add(secret);
					} else {
						realList.add(secret);
					}
				}
				// The whole response is passed as desc, and the success log counts only realList.
				owner.onSecretsResult(realList, emptyContentList, response, ActionResultCode.SUCCESS);
				LogUtil.logDebug("GetSecretsSuccess---SecretCount" + realList.size());
			} else {
				LogUtil.logDebug("GetSecretsSFailed");
				owner.onSecretsResult(null, null, response, ActionResultCode.FAILED);
				// The ShowListPage event is logged after the owner has already been told of the
				// failure.
				ActionUtils.logEventWithFrom("ShowListPage", null);
			}
		} else {
			owner.onSecretsResult(null, null, response, ActionResultCode.NETWORKERROR);
		}

	}

}
