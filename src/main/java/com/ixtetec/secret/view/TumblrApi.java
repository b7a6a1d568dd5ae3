/*
 * Builds scribe's OAuth service for Tumblr from the "tumblr.key", "tumblr.secret" and "callback"
 * settings. Each of the request-token, access-token and authorization URLs from scribe's own
 * Tumblr API is passed through ShareChoiceActivity.at before scribe uses it.
 */
package com.ixtetec.secret.view;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

/**
 * scribe's Tumblr API, moved to the stand-in when the "share.url" setting is set.
 */
class TumblrApi extends org.scribe.builder.api.TumblrApi {

    static OAuthService getServiceInstance() {
        // Each call builds a new service and reads the settings again.
        return new ServiceBuilder().provider(new TumblrApi())
                .apiKey(ShareChoiceActivity.setting("tumblr.key"))
                .apiSecret(ShareChoiceActivity.setting("tumblr.secret"))
                .callback(ShareChoiceActivity.setting("callback")).build();
    }

    @Override
    public String getRequestTokenEndpoint() {
        return ShareChoiceActivity.at(super.getRequestTokenEndpoint());
    }

    @Override
    public String getAccessTokenEndpoint() {
        return ShareChoiceActivity.at(super.getAccessTokenEndpoint());
    }

    @Override
    public String getAuthorizationUrl(Token requestToken) {
        return ShareChoiceActivity.at(super.getAuthorizationUrl(requestToken));
    }
}
