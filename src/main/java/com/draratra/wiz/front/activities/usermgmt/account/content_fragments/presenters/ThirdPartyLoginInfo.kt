/*
 * Lists the supported third-party login providers. Each constant bundles its grant type, display
 * name, external-account provider name, login request code, login URL and an international flag.
 * The request codes differ (3333, 3334 and 3335), so each provider has its own code. The display
 * names and URLs are resolved when the enum is first initialized.
 */
package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.data.entities.WizExternalAccountEntity
import com.draratra.wiz.utils.constants.NetworkConstants

enum class ThirdPartyLoginInfo(val grantType: GrantType, val displayName: String, val externalAccountEntityName: String, val loginReqestCode: Int, val loginUrl: String?, val isInternational: Boolean) {
    WEIBO(GrantType.weibo, Wiz.getString(R.string.Account_Weibo), WizExternalAccountEntity.PROVIDER_NAME_WEIBO, 3333, NetworkConstants.WEB.getWEIBO_LOGIN_URL(), false),
    BAIDU(GrantType.baidu, Wiz.getString(R.string.Account_Baidu), WizExternalAccountEntity.PROVIDER_NAME_BAIDU, 3334, NetworkConstants.WEB.getBAIDU_LOGIN_URL(), false),
    YANDEX(GrantType.yandex, "Yandex", WizExternalAccountEntity.PROVIDER_NAME_YANDEX, 3335, NetworkConstants.WEB.getYANDEX_LOGIN_URL(), true)
}
