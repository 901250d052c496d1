/*
 * Collects lights that appear during pairing and forwards them to the presenter. At construction
 * it snapshots the IDs of all lights in the current home. Each onLightPaired call diffs the home's
 * current IDs against that snapshot, sends each new light through onLightFound, and then replaces
 * the snapshot, so a light is reported once. BLE errors pass through to the presenter unchanged.
 */
package com.draratra.wiz.front.activities.pairing.generics.search_light

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

class SearchLightHelperInteractorOutputImpl : SearchLightHelperContract.SearchLightHelperInteractorOutput {
    /**
     * Events that arrive while this is null are dropped, though onLightFound still records the
     * light.
     */
    override var presenter: SearchLightHelperContract.Presenter? = null
    private var pairedLightEntity = emptyList<WizLightEntity>()
    /**
     * Remains null if there was no current home at construction, which makes pairedLights always
     * empty.
     */
    private var existingLightIds: List<Int>? = null

    override val pairedLightIds: ArrayList<Int>
        get() {
            // Builds a new list on every read and skips entities without an ID.
            return pairedLightEntity.mapNotNull { it.id }.let { ArrayList(it) }
        }

    override fun onLightFound(lightEntity: WizLightEntity) {
        logD(DebugTopics.Pairing, ("onLightFound called, light ID: ${lightEntity.id}"))
        // Appends without checking for duplicates.
        pairedLightEntity += lightEntity
        presenter?.onLightFound(lightEntity)
    }

    override fun onBleError(error: SpecificBleDevicePairingState.PairingEndState.PairingError) {
        presenter?.onBleError(error)
    }

    override fun onBleError(reason: BlePairingFailReasonType) {
        presenter?.onBleError(reason)
    }

    override fun onLightPaired() {
        pairedLights.forEach { onLightFound(it) }
    }

    init {
        val currentHome = HomeManager.currentHome
        currentHome?.let {
            existingLightIds = Wiz.lightDao.getAllLightsInHome(it).mapNotNull { light -> light.id }
        }
    }

    // Lights in the current home that were not there at the last check, one per MAC address
    private val pairedLights: List<WizLightEntity>
        get() {
            val currentHome = HomeManager.currentHome
            val oldEntities = existingLightIds
            if (currentHome != null && oldEntities != null) {
                val currentEntities = Wiz.lightDao.getAllLightsInHome(currentHome).mapNotNull { it.id }
                // subtract yields a set; for example, old [1, 2] and current [1, 2, 3] give {3}.
                val differenceEntitiesIds = currentEntities.subtract(oldEntities)
                val entities = differenceEntitiesIds.mapNotNull {
                    // IDs whose light no longer loads are dropped.
                    Wiz.lightDao.getById(it)
                }.distinctBy { it.macAddress }

                // Advancing the snapshot means a later call reports only lights added after this
                // one.
                existingLightIds = currentEntities

                return entities
            }
            return emptyList()
        }
}
