/*
 * Reads the app's version and status settings from the status web service and hands out single
 * sections of them, such as the Android version, rate-our-app, terms-of-use, tutorial-video and
 * HelpShift data. The first lookup runs a blocking fetch and keeps the result in versionInfo,
 * which every later lookup reads until a failed fetch clears it. Separately, getVideoJson
 * downloads the tutorial video catalogue and replaces the stored sections and videos with it.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.HowToVideoDetailFactory
import com.draratra.wiz.communication.dto.factories.HowToVideoSectionFactory
import com.draratra.wiz.communication.dto.`in`.AndroidVersionInfo
import com.draratra.wiz.communication.dto.`in`.AppVersionInfo
import com.draratra.wiz.communication.dto.`in`.HelpShiftInfo
import com.draratra.wiz.communication.dto.`in`.HowToVideoInDto
import com.draratra.wiz.communication.dto.`in`.HowToVideoVersionInfo
import com.draratra.wiz.communication.dto.`in`.RateOurAppInfo
import com.draratra.wiz.communication.dto.`in`.TermOfUseVersionInfo
import com.draratra.wiz.communication.webservicemgmt.client.v2.StatusRestClient
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

object StatusRestAPI : BaseRestAPI() {

    private val statusRestClient: StatusRestClient = mServiceGenerator.statusAPIRx

    /**
     * Cached status; stays null while offline or after a failed or timed-out fetch, so the next
     * lookup fetches again.
     */
    private var versionInfo: AppVersionInfo? = null

    /**
     * Returns the cached section that matches clazz, fetching first if nothing is cached, e.g.
     * getInfo(RateOurAppInfo::class) gives versionInfo?.rateOurApp.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getInfo(clazz: KClass<T>): T? {
        // Fetch the status once, before looking up the requested part
        if (versionInfo == null) getVersionStatus()
        return when (clazz) {
            AndroidVersionInfo::class -> {
                versionInfo?.android
            }
            RateOurAppInfo::class -> {
                versionInfo?.rateOurApp
            }
            TermOfUseVersionInfo::class -> {
                versionInfo?.termOfUse
            }
            HowToVideoVersionInfo::class -> {
                versionInfo?.videoTutorial
            }
            // Uses let, not ?.let, so a HelpShiftInfo is built even with no status, holding a null
            // date.
            HelpShiftInfo::class -> {
                versionInfo?.helpShift_migration_date.let { HelpShiftInfo(it) }
            }
            else -> {
                // Any class not listed above throws instead of returning null.
                throw Exception("wrong type")
            }
        } as T?
    }

    /**
     * The four deprecated getters return the same values as getInfo does for their type.
     */
    @Deprecated(message = "use getInfo method")
    fun getAppVersionInfo(): AndroidVersionInfo? {
        if (versionInfo == null) {
            getVersionStatus()
            return versionInfo?.android

        } else
            return versionInfo!!.android
    }

    @Deprecated(message = "use getInfo method")
    fun getRateOurAppInfo(): RateOurAppInfo? {
        if (versionInfo == null) {
            getVersionStatus()
            return versionInfo?.rateOurApp
        } else
            return versionInfo!!.rateOurApp
    }

    @Deprecated(message = "use getInfo method")
    fun getTermOfUseVersion(): TermOfUseVersionInfo? {
        if (versionInfo == null) {
            getVersionStatus()
            return versionInfo?.termOfUse
        } else
            return versionInfo!!.termOfUse
    }

    @Deprecated(message = "use getInfo method")
    fun getVideoVersion(): HowToVideoVersionInfo? {
        if (versionInfo == null) {
            getVersionStatus()
            return versionInfo?.videoTutorial
        } else
            return versionInfo!!.videoTutorial
    }

    /**
     * Does nothing when offline; otherwise the request and its handling run on IO threads and the
     * call returns at once.
     */
    fun getVideoJson() {
        if (internetUnavailable())
            return

        var disposable: Disposable? = null
        disposable = statusRestClient.getVideo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWithErrorHandled {
                    it as HowToVideoInDto
                    // Both tables are cleared first so entries missing from the new catalogue do
                    // not remain.
                    Wiz.howToVideoSectionDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
                    Wiz.howToVideoDetailDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
                    // Each section's id is set to its position in the list, e.g. the third section
                    // gets id 2, replacing any id in the response.
                    it.sections?.forEachIndexed { index, howToVideoSectionInDto ->
                        howToVideoSectionInDto.id = index
                        HowToVideoSectionFactory.mergeAndUpdateOnRealmThreadPool(howToVideoSectionInDto)
                    }
                    it.videos?.forEachIndexed { index, howToVideoDetailInDto ->
                        howToVideoDetailInDto.id = index
                        HowToVideoDetailFactory.mergeAndUpdateOnRealmThreadPool(howToVideoDetailInDto)
                    }
                    // Ends this subscription once the one result has been stored.
                    disposable?.dispose()
                }
    }

    /**
     * Blocks the calling thread until a response arrives or two seconds pass; a timeout or any
     * error leaves versionInfo null.
     */
    private fun getVersionStatus() {
        if (internetUnavailable())
            return
        statusRestClient.getInfo()
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingSubscribe({ dto ->
                    versionInfo = dto.appVersionInfo
                }, {
                    versionInfo = null
                })
    }
}
