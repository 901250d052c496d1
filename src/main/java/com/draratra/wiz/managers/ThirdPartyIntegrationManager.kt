package com.draratra.wiz.managers

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizIntegrationEntity
import com.draratra.wiz.data.enums.integrations.IntegrationType

/**
 * Looks up the current home's third-party integrations.
 */
class ThirdPartyIntegrationManager {

    /**
     * Null when the current home has no integration of this type.
     */
    fun getCurHomeIntegration(integrationType: IntegrationType): WizIntegrationEntity? =
        Wiz.integrationDao.getIntegrationForHomeIdAndIntegrationType(HomeManager.currentHomeId, integrationType)

    companion object {
        val instance = ThirdPartyIntegrationManager()
    }
}
