/*
 * Closed set of results the model reports back to the screen, from an updated integration to
 * specific failures, so observers can handle each case exhaustively.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import com.draratra.wiz.data.entities.WizIntegrationEntity

sealed class ThirdPartyIntegrationModelOutput {
    /**
     * The integration is nullable, so an update may arrive without one and receivers must handle
     * that case.
     */
    class OnIntegrationUpdated(val integration: WizIntegrationEntity?): ThirdPartyIntegrationModelOutput()
    object OnUnlinkError: ThirdPartyIntegrationModelOutput()
    object OnInternetError: ThirdPartyIntegrationModelOutput()
    class OnRefreshDevicesCompleted(val success: Boolean): ThirdPartyIntegrationModelOutput()
    class OnToggleIntegrationFailed(val wasEnabling: Boolean): ThirdPartyIntegrationModelOutput()
}
