/*
 * Events the integration screen sends to ThirdPartyIntegrationViewModel. OnViewCreated carries the
 * integration type and must come first, and OnSwitchToggled carries the direction the user
 * switched to.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import com.draratra.wiz.data.enums.integrations.IntegrationType

sealed class ThirdPartyIntegrationViewModelInput {
    class OnViewCreated(val integrationType: IntegrationType) : ThirdPartyIntegrationViewModelInput()
    class OnSwitchToggled(val isEnabling: Boolean) : ThirdPartyIntegrationViewModelInput()
    object OnCodeClicked : ThirdPartyIntegrationViewModelInput()
    object OnRefreshDevicesClicked : ThirdPartyIntegrationViewModelInput()
    object OnUnlinkClicked : ThirdPartyIntegrationViewModelInput()
    object OnConfirmUnlink : ThirdPartyIntegrationViewModelInput()
}
