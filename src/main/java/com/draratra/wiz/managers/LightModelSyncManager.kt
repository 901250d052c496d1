/*
 * Fetches light models from the REST API on background threads and, on success, has
 * LightModelIconManager download model icons. Two guards stop requests from overlapping:
 * isSyncAllInProgress is shared by the all-models and by-ids syncs, and a per-id map covers
 * single-model syncs. Each subscription disposes of itself in both its success and error
 * callbacks. A failure clears its guard and logs.
 */
package com.draratra.wiz.managers

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.LightModelRestAPI
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logW
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object LightModelSyncManager {

    /**
     * Keyed by model id. The value is true while a request for that id is in flight, and it is
     * read and written only inside blocks synchronized on this map.
     */
    var singleModelSyncLock = HashMap<Int, Boolean>()

    /**
     * While one of the two bulk syncs runs, a call to either of them returns immediately.
     */
    var isSyncAllInProgress = false

    fun syncAllLightModels(lastUpdateDateFromCloud: String? = null) {
        if (isSyncAllInProgress) return

        isSyncAllInProgress = true
        var disposable: Disposable? = null
        // The emitted value is not read. Icon data comes from the stored light entities afterward.
        disposable = LightModelRestAPI.getAllLightModels()
            .observeOn(Schedulers.io())
            .subscribe({
                isSyncAllInProgress = false

                // The cloud date is saved only when one is passed, so a plain sync leaves the
                // stored date unchanged.
                lastUpdateDateFromCloud?.let {
                    Wiz.sSharedPreferences.edit()
                        .putString("light_model_last_update_date", lastUpdateDateFromCloud)
                        .apply()
                }

                // distinctBy on modelId gives one download per model. For example, three lights of
                // model 5 yield one call. Entities lacking lightModel, entityId or entityUrl are
                // skipped.
                Wiz.lightDao.getAll().distinctBy { it.modelId }.forEach { entity ->
                    val lightModel = entity.lightModel ?: return@forEach
                    val entityId = lightModel.entityId ?: return@forEach
                    val entityUrl = lightModel.entityUrl ?: return@forEach

                    LightModelIconManager.downloadIconForModelId(
                        entityId, entityUrl, lightModel.updateDate
                    )
                }
                // The null-safe call covers the case where disposable has not been assigned yet.
                disposable?.dispose()
            }, {
                isSyncAllInProgress = false
                it.logCrashlyticsException()
                logW(
                    DebugTopics.ModelIcon, "Sync all light models failed: ${it.message}"
                )
                disposable?.dispose()
            })
    }

    fun syncLightModelById(id: Int) {
        // The check and the set share one lock, so two callers for the same id cannot both start a
        // request.
        synchronized(singleModelSyncLock) {
            if (singleModelSyncLock[id] == true) return
            singleModelSyncLock[id] = true
        }

        var disposable: Disposable? = null
        // subscribeOn runs the request itself on the io scheduler, while the bulk syncs only move
        // callbacks there with observeOn.
        disposable = LightModelRestAPI.getLightModelById(id).subscribeOn(Schedulers.io())
            .subscribe({
                // Clearing the flag lets a later call for this id run again. The error path clears
                // it too.
                synchronized(singleModelSyncLock) { singleModelSyncLock[id] = false }

                LightModelIconManager.downloadIconForModelId(
                    id, it.url, it.updateDate
                )
                disposable?.dispose()
            }, {
                synchronized(singleModelSyncLock) { singleModelSyncLock[id] = false }
                it.logCrashlyticsException()
                logW(
                    DebugTopics.ModelIcon, "Sync model id $id failed: ${it.message}"
                )
                disposable?.dispose()
            })
    }

    /**
     * sync specific light models by their ids
     * @param lastUpdateDateFromCloud pass non-null value if it's a sync because of light model update date
     */
    fun syncLightModelsByIds(ids: List<Int>, lastUpdateDateFromCloud: String? = null) {
        // This uses the same flag as syncAllLightModels, so it is skipped while that sync runs.
        if (isSyncAllInProgress) return

        var disposable: Disposable? = null

        isSyncAllInProgress = true
        disposable = LightModelRestAPI.getLightModelsByIds(ids)
            .observeOn(Schedulers.io())
            .subscribe({
                isSyncAllInProgress = false

                lastUpdateDateFromCloud?.let {
                    Wiz.sSharedPreferences.edit()
                        .putString("light_model_last_update_date", lastUpdateDateFromCloud)
                        .apply()
                }

                // Icons are taken from the current home's lights rather than from all stored
                // lights, and ids is not used to filter them. Entities whose entityIsRetrofit is
                // true are skipped.
                HomeManager.currentHomeLights.distinctBy { it.modelId }.forEach { entity ->
                    val lightModel = entity.lightModel ?: return@forEach
                    if (lightModel.entityIsRetrofit == true) return@forEach
                    val entityId = lightModel.entityId ?: return@forEach
                    val entityUrl = lightModel.entityUrl ?: return@forEach

                    LightModelIconManager.downloadIconForModelId(
                        entityId, entityUrl, lightModel.updateDate
                    )
                }
                disposable?.dispose()
            }, {
                // Clearing the flag on failure lets a later sync retry.
                isSyncAllInProgress = false
                it.logCrashlyticsException()
                logW(
                    DebugTopics.ModelIcon, "Sync light models($ids) failed: ${it.message}"
                )
                disposable?.dispose()
            })
    }
}
