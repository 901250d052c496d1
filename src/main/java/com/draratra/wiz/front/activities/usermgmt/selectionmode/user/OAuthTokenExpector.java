package com.draratra.wiz.front.activities.usermgmt.selectionmode.user;

/**
 * Describes a fragment behaviour that can obtain a token from an OAuth provider.
 */

public interface OAuthTokenExpector
{
    public void onOAuthProviderTokenTaskStarted();

    /**
     * Intermediate status text sent while the token task runs, before a retrieved or error
     * callback.
     */
    public void onOAuthProviderTokenProgress(String msg);

    /**
     * Notify of the token retrieval
     *
     * @param token  The token
     * @param secret secret of the token
     * @param userId id of the user
     */
    public void onOAuthProviderTokenRetrieved(String token, String secret, String userId);

    /**
     * Receives a message describing why the token could not be obtained.
     */
    public void onOAuthProviderTokenError(String message);
}
