/*
 * Drives a settings screen for one third-party integration of a home: it takes requests from the
 * input stream, keeps the current integration in step with a local database observable and turns
 * user actions into REST calls. The local record's id is what most cloud calls use. The success
 * handlers of create, update, refresh and delete emit nothing. The screen learns of changed data
 * only through the database subscription, which emits OnIntegrationUpdated, while failures are
 * pushed to the output stream. Each new record also starts a timer that asks for a token refresh
 * when the stored expiry time arrives.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import android.os.Handler
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.dto.out.IntegrationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.IntegrationRestAPI
import com.draratra.wiz.data.entities.WizIntegrationEntity
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.Optional
import io.reactivex.android.schedulers.AndroidSchedulers

class ThirdPartyIntegrationModel : BaseMVVMModel<ThirdPartyIntegrationModelInput, ThirdPartyIntegrationModelOutput>() {

    private var homeId: Int? = null
    /**
     * The setter runs on every database emission and schedules a token refresh. For example, if
     * expiry is 60000 ms from now, RefreshCode is sent after 60000 ms. If expiry has already
     * passed, it is sent at once. If there is no expiry, nothing new is scheduled, and any timer
     * already pending stays in place.
     */
    private var integrationEntity: WizIntegrationEntity? = null
        set(value) {
            field = value
            val expiryEpochTime = value?.tokenExpiresAt?.time
            if (expiryEpochTime != null) {
                if (expiryEpochTime > System.currentTimeMillis()) {
                    startTokenExpiryCountdown(expiryEpochTime - System.currentTimeMillis())
                } else {
                    input.onNext(ThirdPartyIntegrationModelInput.RefreshCode)
                }
            }
        }
    private var integrationType: IntegrationType? = null

    /**
     * The handler is created with no Looper, so it binds to the Looper of the thread that builds
     * this model. Delayed refreshes are posted back onto that thread.
     */
    private val refreshTokenHandler = Handler()
    private val refreshTokenRunnable = Runnable {
        input.onNext(ThirdPartyIntegrationModelInput.RefreshCode)
    }

    init {
        input.subscribe {
            when (it) {
                is ThirdPartyIntegrationModelInput.GetIntegrationFromDB -> {
                    // Stored so that a later ToggleIntegration can create the integration for this
                    // home and type when no record exists yet.
                    homeId = it.homeId
                    integrationType = it.integrationType
                    val integrationQuery = Wiz.integrationDao.getIntegrationByHomeIdAndTypeAsObservable(it.homeId, it.integrationType)?.observeOn(AndroidSchedulers.mainThread())
                    // A missing row sets the entity to null and still emits an update, so the
                    // screen can show the unlinked state.
                    integrationQuery?.subscribeWithErrorHandled { optionalIntegration ->
                        integrationEntity = if (optionalIntegration is Optional.Some) optionalIntegration.value else null
                        output.onNext(ThirdPartyIntegrationModelOutput.OnIntegrationUpdated(integrationEntity))
                    }?.disposedBy(compositeDisposable)
                    // Only the first time a record exists is a fresh copy fetched from the cloud.
                    // Later database emissions do not trigger another fetch.
                    integrationQuery?.filterHasValue()?.take(1)?.subscribeWithErrorHandled {
                        input.onNext(ThirdPartyIntegrationModelInput.GetIntegrationFromCloud)
                    }?.disposedBy(compositeDisposable)
                }
                is ThirdPartyIntegrationModelInput.GetIntegrationFromCloud -> {
                    // Nothing is sent while no integration record with an id is known.
                    integrationEntity?.id?.let { id ->
                        IntegrationRestAPI.getIntegration(id).subscribe({
                            // DB will be updated
                        }, {
                            output.onNext(ThirdPartyIntegrationModelOutput.OnInternetError)
                            // A connection loss still reaches the UI as OnInternetError, but only
                            // other errors are logged.
                            if (it !is InternetUnavailableException) {
                                logCrashlyticsException(it)
                            }
                        }).disposedBy(compositeDisposable)
                    }
                }
                is ThirdPartyIntegrationModelInput.ToggleIntegration -> {
                    // Only enabling with no local record creates a new integration. Every other
                    // case updates the existing record by id.
                    if (integrationEntity == null && it.isEnabling) {
                        IntegrationRestAPI.createIntegration(
                            IntegrationOutDto(
                                homeId = homeId,
                                type = integrationType?.id,
                                enabled = true
                            )
                        ).subscribe({
                            // DB will be updated
                        }, { e ->
                            output.onNext(ThirdPartyIntegrationModelOutput.OnToggleIntegrationFailed(it.isEnabling))
                            if (e !is InternetUnavailableException) {
                                logCrashlyticsException(e)
                            }
                        }).disposedBy(compositeDisposable)
                    } else {
                        IntegrationRestAPI.updateIntegration(
                            integrationEntity?.id,
                            IntegrationOutDto(enabled = it.isEnabling)
                        ).subscribe({
                            // DB will be updated
                        }, { e ->
                            output.onNext(ThirdPartyIntegrationModelOutput.OnToggleIntegrationFailed(it.isEnabling))
                            if (e !is InternetUnavailableException) {
                                logCrashlyticsException(e)
                            }
                        }).disposedBy(compositeDisposable)
                    }
                }
                is ThirdPartyIntegrationModelInput.RefreshCode -> {
                    // Errors are swallowed, so a failed refresh emits nothing and leaves no retry
                    // scheduled.
                    IntegrationRestAPI.refreshIntegrationToken(integrationEntity?.id).subscribe({
                        // DB will be updated
                    }, {
                        // The server refuses a refresh that isn't needed (403); the user is not bothered with it
                    }).disposedBy(compositeDisposable)
                }
                is ThirdPartyIntegrationModelInput.RefreshDevices -> {
                    IntegrationRestAPI.syncDevices(integrationEntity?.id).subscribe({
                        // Unlike the other calls, device sync reports its result directly, because
                        // success is signalled by emitting true.
                        output.onNext(ThirdPartyIntegrationModelOutput.OnRefreshDevicesCompleted(true))
                    }, {
                        output.onNext(ThirdPartyIntegrationModelOutput.OnRefreshDevicesCompleted(false))
                        if (it !is InternetUnavailableException) {
                            logCrashlyticsException(it)
                        }
                    }).disposedBy(compositeDisposable)
                }
                is ThirdPartyIntegrationModelInput.Unlink -> {
                    // On success the screen is not told directly; it learns of the removal from
                    // the database subscription.
                    IntegrationRestAPI.deleteIntegration(integrationEntity?.id).subscribe({
                        // DB will be updated
                    }, {
                        output.onNext(ThirdPartyIntegrationModelOutput.OnUnlinkError)
                        if (it !is InternetUnavailableException) {
                            logCrashlyticsException(it)
                        }
                    }).disposedBy(compositeDisposable)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    override fun onDispose() {
        super.onDispose()
        // Drops any pending refresh so that RefreshCode is not posted after the model is disposed.
        refreshTokenHandler.removeCallbacks(refreshTokenRunnable)
    }

    private fun startTokenExpiryCountdown(remainingMs: Long) {
        // Clearing first keeps at most one refresh pending, even though the setter calls this on
        // every emission.
        refreshTokenHandler.removeCallbacks(refreshTokenRunnable)
        refreshTokenHandler.postDelayed(refreshTokenRunnable, remainingMs)
    }
}
