/*
 * Collects pushed light states from three sources (web, legacy web and local UDP) into 2-second
 * batches and writes the ones that match the current home to the database. The singleton's init
 * subscribes once to each processor, and each batch is handled on the io scheduler. Each light is
 * matched by MAC address to a stored light in the current home, takes that light's id and is
 * merged through a factory. UDP batches also publish the MAC addresses seen, update connection
 * tracking, record the current SSID and may be skipped when stale. Web batches share one write
 * transaction on the insertion realm thread.
 */
package com.draratra.wiz.communication.websocketpush.managers

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.factories.LightFactoryLegacy
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object LightPushManager {
    /**
     * Init subscribes to the processor instances held at that moment, so assigning a new processor
     * to one of these fields later leaves its pushes unhandled.
     */
    var rxLightPushWeb: PublishProcessor<LightInDto> = PublishProcessor.create()
    var rxLightPushWebLegacy: PublishProcessor<LightInDtoLegacy> = PublishProcessor.create()
    var rxLightPushUdp: PublishProcessor<LightInDtoLegacy> = PublishProcessor.create()
    /**
     * Emits one set per non-empty UDP batch, holding every non-null MAC in it, including lights
     * that are not stored in the current home.
     */
    var rxLightsFound: PublishProcessor<Set<String>> = PublishProcessor.create()

    private var lightPushUdpSubscription: Disposable
    private var lightPushWebSubscription: Disposable
    private var lightPushWebSubscriptionLegacy: Disposable

    init {
        // For example, three UDP replies that arrive within the same 2000 ms window are delivered
        // as one list of three. Empty windows are filtered out, so nothing runs while no pushes
        // arrive.
        lightPushUdpSubscription = rxLightPushUdp
                .buffer(2000, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .observeOn(Schedulers.io())
                .subscribeWithErrorHandled { lights ->
                    val macAddresses = lights.mapNotNull { it.macAddress }
                    rxLightsFound.onNext(macAddresses.toSet())

                    // Returns the subset of the batch's MACs that are stored in the current home.
                    // A null result or an empty list skips the whole batch.
                    Store.instance.performOnRealmThreadAndReturnResult {
                        Wiz.lightDao.getAllLightsInHome(HomeManager.currentHomeId, macAddresses)
                                ?.mapNotNull { it.macAddress } ?: emptyList()
                    }?.also { macAddressesFiltered ->
                        if (macAddressesFiltered.isNotEmpty()) {
                            // Duplicate pushes of one light in a window both pass this filter and
                            // are handled in arrival order.
                            lights.filter {
                                macAddressesFiltered.contains(it.macAddress)
                            }.forEach { updatedLight ->
                                LightUDPConnectionTrackerManager.updateUDPConnectionStatus(updatedLight)
                                // The SSID is set before handling so that the merge carries it.
                                updatedLight.localSsid = WifiHelper.getCurrentSsid()
                                this.handleLightInDtoUdp(updatedLight)
                            }
                        }

                    }
                }

        lightPushWebSubscription = rxLightPushWeb
                .buffer(2000, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .observeOn(Schedulers.io())
                .subscribeWithErrorHandled { lights ->
                    Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) {
                        // The whole batch is written inside one transaction instead of one per
                        // light, on the insertion thread where each light's merge runs (another
                        // thread would wait there for this open transaction).
                        val transaction = Store.instance.beginWrite()
                        // Lights with no MAC, or with no stored match in the current home, are
                        // skipped silently inside the shared transaction.
                        lights.filterNotNull().forEach { light -> this.handleLightInDtoWeb(light) }
                        Store.instance.commitWriteIfNeeded(transaction)
                    }
                }

        lightPushWebSubscriptionLegacy = rxLightPushWebLegacy
                .buffer(2000, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .observeOn(Schedulers.io())
                .subscribeWithErrorHandled { lights ->
                    Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) {
                        val transaction = Store.instance.beginWrite()
                        lights.filterNotNull().forEach { light -> this.handleLightInDtoWebLegacy(light) }
                        Store.instance.commitWriteIfNeeded(transaction)
                    }
                }
    }

    /**
     * Returns null when there is no current home, no MAC or no stored match. Otherwise it copies
     * the stored id so the merge targets that existing record.
     */
    private fun handleLightInDtoWeb(light: LightInDto): WizLightEntity? {
        return HomeManager.currentHome?.let { home -> light.mac_address?.let { macAddress ->
            Wiz.lightDao.getLightInHomeByMac(home.id, macAddress)?.also { currentLightEntity ->
                light.id = currentLightEntity.id
                LightFactory.mergeAndUpdateOnRealmThreadPool(light)
            }
        }}
    }

    private fun handleLightInDtoWebLegacy(light: LightInDtoLegacy): WizLightEntity? {
        return HomeManager.currentHome?.let { home -> light.macAddress?.let { macAddress ->
            Wiz.lightDao.getLightInHomeByMac(home.id, macAddress)?.also { currentLightEntity ->
                light.id = currentLightEntity.id
                LightFactoryLegacy.mergeAndUpdateOnRealmThreadPool(light)
            }
        }}
    }

    /**
     * shouldUpdateDb starts true, so a push with no timestamp, or one with no stored match, is
     * still merged.
     */
    private fun handleLightInDtoUdp(light: LightInDtoLegacy) {
        HomeManager.currentHome?.also { home ->

            light.macAddress?.also { macAddress ->

                var shouldUpdateDb = true

                Store.instance.performOnRealmThreadAndReturnResult {
                    Wiz.lightDao.getLightInHomeByMac(home.id, macAddress)?.let { currentLightEntity ->
                        light.id = currentLightEntity.id
                        // Only overwrite the stored light when the pushed state is newer
                        light.timestamp?.let {
                            // For example, a pushed timestamp of 100 against a stored 120 gives
                            // false and the push is skipped. A stored null counts as 0, so any
                            // positive pushed timestamp passes.
                            shouldUpdateDb = it > (currentLightEntity.timestamp ?: 0L)
                        }
                    }
                }


                // The flag is read after the realm call returns.
                if (shouldUpdateDb) {
                    LightFactoryLegacy.mergeAndUpdateOnRealmThreadPool(light)
                }
            }
        }
    }
}
