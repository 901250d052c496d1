/*
 * Lists the grant types a token request can name; toString gives the string sent to the server,
 * and falls back to the constant's own name when grantTypeString is null.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.utils

enum class GrantType(
        var grantTypeString: String?
) {
    password(null),
    refresh_token("refresh_token"),
    google("urn:google"),
    facebook("urn:facebook"),
    twitter(null),
    cloudkit("urn:cloudkit"),
    weibo("urn:weibo"),
    qq("urn:qq"),
    baidu("urn:baidu"),
    yandex("urn:yandex"),
    wechat("urn:wechat"),
    anonymous("urn:anonymous");

    /**
     * password and twitter have null strings, so they print as password and twitter.
     */
    override fun toString(): String {
        return grantTypeString ?: super.toString()
    }

}
