/*
 * Drives the account-linking flow between this app and the Alexa companion app over the
 * integration REST API. Each outcome goes out as an AppToAppSignal on one shared PublishProcessor.
 * getAlexaUrls must run first: it stores the two linking URLs and emits ToStartLink.
 * registerAppToApp then checks the returned state against the chosen URL before sending the code.
 * deleteAlexa unlinks the current home's integration, and doesAlexaAppSupportAppToApp gates the
 * flow on the installed package version. The URL state stays in this singleton until
 * resetAlexaUrls clears it.
 */
package com.draratra.wiz.managers

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.dto.out.AppToAppOutDto
import com.draratra.wiz.communication.webservicemgmt.api.IntegrationRestAPI
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.settings.alexa_app_to_app.AppToAppFragment
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

object AlexaAppToAppManager {

    const val ALEXA_URL_PREFIX = "apptoapp"
    const val KEY_LINK_FAIL = "link_fail"
    const val KEY_TO_UNLINK = "to_unlink"

    const val QUERY_PARAM_CODE = "code"
    const val QUERY_PARAM_STATE = "state"

    private const val ALEXA_PACKAGE_NAME = "com.amazon.dee.app"
    private const val ALEXA_APP_TARGET_ACTIVITY_NAME = "com.amazon.dee.app.ui.main.MainActivity"

    private const val REQUIRED_MINIMUM_VERSION_CODE = 866607211

    /**
     * Set by getAlexaUrls; registerAppToApp reads it when the code arrived through a deep link.
     */
    var alexaAppUrl: String? = null
    /**
     * Set by getAlexaUrls; registerAppToApp reads it for codes that did not come from a deep link.
     */
    var lwaFallBackUrl: String? = null

    /**
     * Subscribers receive every link and unlink outcome; as a PublishProcessor it does not replay
     * signals emitted before they subscribe.
     */
    val publishProcessor: PublishProcessor<AppToAppSignal> = PublishProcessor.create()

    fun resetAlexaUrls() {
        alexaAppUrl = null
        lwaFallBackUrl = null
    }

    fun registerAppToApp(token: String, state: String, fromDeepLink: Boolean = false) {
        val dto = AppToAppOutDto(homeId = HomeManager.currentHomeId, code = token)
        // Picks which stored URL's state parameter must match: alexaAppUrl for deep links,
        // lwaFallBackUrl otherwise.
        val mAlexaUrl = if (fromDeepLink) alexaAppUrl else lwaFallBackUrl
        // A mismatched state skips the network call entirely and reports LinkFailed straight away.
        if (state == Uri.parse(mAlexaUrl ?: "")?.getQueryParameter(QUERY_PARAM_STATE)) {
            var linkingSubscription: Disposable? = null
            linkingSubscription = IntegrationRestAPI.appToApp(dto)
                .subscribe({
                    // Only a response of exactly true counts as success; false or null both emit
                    // LinkFailed.
                    if (it == true) publishProcessor.onNext(AppToAppSignal.LinkSuccess) else publishProcessor.onNext(AppToAppSignal.LinkFailed)
                    linkingSubscription?.dispose()
                }) {
                    // Connectivity errors are still reported as LinkFailed but are not logged to
                    // Crashlytics.
                    if (it !is InternetUnavailableException) {
                        it.logCrashlyticsException()
                    }
                    publishProcessor.onNext(AppToAppSignal.LinkFailed)
                    linkingSubscription?.dispose()
                }
        } else {
            publishProcessor.onNext(AppToAppSignal.LinkFailed)
        }
    }

    fun deleteAlexa(integrationType: IntegrationType) {
        // If no integration row exists for the current home and type, a null id is passed on to
        // deleteIntegration.
        val integrationEntity = Wiz.integrationDao.getIntegrationForHomeIdAndIntegrationType(HomeManager.currentHomeId, integrationType)

        var unlinkingSubscription: Disposable? = null
        unlinkingSubscription = IntegrationRestAPI.deleteIntegration(integrationEntity?.id)
            .subscribe({
                if (it) publishProcessor.onNext(AppToAppSignal.UnlinkSuccess) else publishProcessor.onNext(AppToAppSignal.UnlinkFailed)
                unlinkingSubscription?.dispose()
            }) {
                if (it !is InternetUnavailableException) {
                    it.logCrashlyticsException()
                }
                publishProcessor.onNext(AppToAppSignal.UnlinkFailed)
                unlinkingSubscription?.dispose()
            }
    }

    /**
     * Fetch the Alexa app URL and the LWA fallback URL used for linking
     */
    fun getAlexaUrls(fragment: AppToAppFragment) {
        var getAppToAppUrlsSubscription: Disposable? = null
        getAppToAppUrlsSubscription = IntegrationRestAPI.appToAppUrl()
            .subscribe({
                alexaAppUrl = it?.alexaAppUrl
                lwaFallBackUrl = it?.lwaFallbackUrl
                publishProcessor.onNext(AppToAppSignal.ToStartLink)
                getAppToAppUrlsSubscription?.dispose()
            }) {
                // On error the fragment is told directly instead of a signal being published, and
                // the stored URLs keep their previous values.
                fragment.getUrlFailed()
                getAppToAppUrlsSubscription?.dispose()
            }
    }

    @JvmStatic
    fun doesAlexaAppSupportAppToApp(context: Context): Boolean {
        return try {
            val info = context.packageManager.getPackageInfo(ALEXA_PACKAGE_NAME, 0)
            // From API 28 the version code must be strictly above REQUIRED_MINIMUM_VERSION_CODE;
            // on older releases any installed version is accepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode > REQUIRED_MINIMUM_VERSION_CODE
            } else {
                info != null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
