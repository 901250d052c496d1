/*
 * Closed set of requests the third-party integration settings screen sends to its model; because
 * the class is sealed, a when over these inputs can be exhaustive without an else branch.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import com.draratra.wiz.data.enums.integrations.IntegrationType

sealed class ThirdPartyIntegrationModelInput {
    class GetIntegrationFromDB(val homeId: Int, val integrationType: IntegrationType): ThirdPartyIntegrationModelInput()
    object GetIntegrationFromCloud: ThirdPartyIntegrationModelInput()
    class ToggleIntegration(val isEnabling: Boolean): ThirdPartyIntegrationModelInput()
    object RefreshCode: ThirdPartyIntegrationModelInput()
    object RefreshDevices: ThirdPartyIntegrationModelInput()
    object Unlink: ThirdPartyIntegrationModelInput()
}
