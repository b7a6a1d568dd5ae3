/*
 * Parses the notices reply into Notice objects for the owning NoticesAction. A reply is parsed
 * only when the network-level result is success and statusCode is "0". Each entry bundle under
 * "notices" becomes a Secret filled from its string fields, wrapped in a Notice with its
 * notification id. Other outcomes pass the raw result to the owner with FAILED or NETWORKERROR.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.secret.Secret;

import java.util.ArrayList;

class NoticesCallback extends RequestListener {

    final NoticesAction owner;

    NoticesCallback(NoticesAction owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(RequestObservable requestObservable,
            Bundle requestData, Bundle result, ResultCode resultCode) {
        if (ResultCode.SUCCESS.equals(resultCode)) {
            if ("0".equals(result.getString("statusCode"))) {
                ActionUtils.updateRedPoint(result.getString("notice"));
                // The reply holds the entries as an ArrayList of Bundles under "notices"; the cast
                // is unchecked, and the loop below needs this list to be present.
                ArrayList<Bundle> noticeBundles = (ArrayList<Bundle>) result
                        .get("notices");
                String newSecret = result.getString("newSecret");

                // newSecret arrives as a decimal string and becomes the count handed to onResult,
                // for example "3" gives 3; when the field is absent the count is 0.
                int size = newSecret == null ? 0 : Integer.parseInt(newSecret);
                ArrayList<Notice> notices = new ArrayList<Notice>();

                for (Bundle bundle : noticeBundles) {

                    String secretBackground = bundle
                            .getString("secretBackground");
                    String secretCommentsCount = bundle
                            .getString("secretCommentsCount");
                    String secretContent = bundle
                            .getString("secretContent");
                    String secretId = bundle.getString("secretId");

                    // Entries without a secretId are dropped with no Notice, so the returned list
                    // can be shorter than the reply's list.
                    if (secretId == null) {
                        continue;
                    }
                    String secretCreateTime = bundle
                            .getString("secretCreateTime");
                    String secretSourceDescription = bundle
                            .getString("secretSourceDescription");
                    String secretSupport = bundle
                            .getString("secretSupport");
                    String notificationId = bundle
                            .getString("notificationId");
                    String secretIsSupport = bundle
                            .getString("secretIsSupport");
                    String secretSourceType = bundle
                            .getString("secretSourceType");
                    String secretUserName = bundle
                            .getString("secretUserName");
                    String imgUrl = bundle.getString("imgUrl");
                    String imgSize = bundle.getString("imgSize");
                    String isoCountryCode = bundle.getString("countryCode");
                    String secretIsReport = bundle.getString("secretIsReport");

                    Secret secret = new Secret();

                    secret.setBackground(secretBackground);
                    // The comment count, the support count and the create time must be numeric
                    // strings, because parseInt and parseLong throw NumberFormatException
                    // otherwise.
                    secret.setCommentsCount(Integer.parseInt(secretCommentsCount));
                    secret.setContent(secretContent);
                    secret.setCreatTime(Long.parseLong(secretCreateTime));
                    secret.setId(secretId);
                    secret.setDescription(secretSourceDescription);
                    secret.setSupport(Integer.parseInt(secretSupport));

                    // secretIsSupport is read as a "0" or "1" flag; any other value, null
                    // included, leaves the supported state unset.
                    if ("0".equals(secretIsSupport)) {
                        secret.setSupported(false);
                    } else if ("1".equals(secretIsSupport)) {
                        secret.setSupported(true);
                    }
                    secret.setType(secretSourceType);
                    secret.setOwner(secretUserName);
                    secret.setPicUrl(imgUrl);
                    secret.setPicResolution(imgSize);
                    secret.setSecretCountryCode(isoCountryCode);
                    secret.setReported(secretIsReport);

                    // A description equal to the text "NULL" marks an entry with no secret. The
                    // Secret just built is discarded, but the Notice is still added with its
                    // notification id and a null secret.
                    if ("NULL".equals(secretSourceDescription)) {
                        secret = null;
                    }
                    Notice notice = new Notice(notificationId, secret);
                    notices.add(notice);
                }

                // The count passed here comes from newSecret, not from the number of notices in
                // the list.
                owner.onResult(notices, size, result,
                        ActionResultCode.SUCCESS);
            } else {
                owner.onResult(null, 0, result,
                        ActionResultCode.FAILED);
            }
        } else {
            // On a network-level failure the result bundle is passed through as received.
            owner.onResult(null, 0, result,
                    ActionResultCode.NETWORKERROR);
        }
    }
}
