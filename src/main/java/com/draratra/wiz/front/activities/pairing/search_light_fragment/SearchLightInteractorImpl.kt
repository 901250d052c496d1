/*
 * Runs the search step's countdown timers and sends its analytic events. Each timer ticks once a
 * second on the main thread and forwards the tick index to output. When it passes its timeout, it
 * calls the matching timeout callback and disposes itself. Timeout lengths come from the companion
 * constants, cut to 5 seconds by developer options in shared preferences. Analytics that read
 * AnalyticPayloadUtil.phase send nothing while it is null.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperInteractorImpl
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SearchLightInteractorImpl : SearchLightHelperInteractorImpl(), SearchLightContract.Interactor {
    companion object {
        private const val PAUSE_TIME_INTERVAL: Long = 100
        /**
         * Milliseconds: 60,000 for RTP and WiZ Click, 300,000 for items with extended pairing
         * time.
         */
        private var RTP_TIMEOUT_MILLISECONDS = 60 * 1000L
        private var RTP_TIMEOUT_MS_SMART_PLUG = 5 * 60 * 1000L
        private var WiZ_Click_TIMEOUT_MILLISECONDS = 60 * 1000L

        // Developer options shorten the timeouts to 5 seconds
        private val rtpTimeoutMilliseconds: Long
            get() = if (Wiz.sSharedPreferences.getBoolean("developer_option_skip_rtp_search_light", false)) 5000 else RTP_TIMEOUT_MILLISECONDS
        /**
         * Getters re-read the preference on each access, so toggling it affects a running timer
         * from its next tick.
         */
        private val rtpTimeoutMsSmartPlug: Long
            get() = if (Wiz.sSharedPreferences.getBoolean("developer_option_skip_rtp_search_light", false)) 5000 else RTP_TIMEOUT_MS_SMART_PLUG
        private val wiZClickTimeoutMilliseconds: Long
            get() = if (Wiz.sSharedPreferences.getBoolean("developer_option_skip_wiz_click_search_light", false)) 5000 else WiZ_Click_TIMEOUT_MILLISECONDS
    }

    override var output: SearchLightContract.InteractorOutput? = null

    /**
     * While true, RTP ticks are not forwarded, and each one adds 100 ms to pauseTime, pushing the
     * RTP timeout later.
     */
    @Deprecated("No need to pause now")
    private var pauseRTPTimer = false
    @Deprecated("No need to pause now")
    private var pauseTime = 0L
    private var rTPTimerSubscription: Disposable? = null
    private var wiZClickTimerSubscription: Disposable? = null
    /**
     * Tick period in ms; converts between tick indexes and milliseconds in the timeout checks and
     * getMaxTimerTime.
     */
    private var intervalBetweenTimer: Long = 1000

    override fun isAnyLightNeedSetUp(lightIds: List<Int>): Boolean {
        // Looks up each light, then its model. A null model fails both == true checks, so only a
        // model flagged retrofit or needing operating-mode set-up gives true.
        return lightIds.map { Wiz.lightDao.getById(it) }.any {light ->
            Wiz.lightModelDao.getById(light?.modelId)?.entityIsRetrofit == true || Wiz.lightModelDao.getById(light?.modelId)?.entityIsNeedOPModeSetUp == true
        }
    }

    override fun sendFinishClickAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING_LIGHTFOUND_FINISH)
    }

    override fun sendBleError(error: String) {
        val phase = AnalyticPayloadUtil.phase
        phase?.let {
            Wiz.analytic.event(AnalyticEvents.PAIRING_BLUETOOTHERROR)
                    .addPayload(key = PayloadKey.ERROR, value = error)
                    .addPayload(key = PayloadKey.PHASE, value = it)
                    .sendCurrentEvent()
        }
    }

    override fun sendLightCreatedOnCloudAnalytic(light: WizLightEntity) {

        // A shortcut item wins over the phase; otherwise "wizclick3" and "wizclick5" pick their
        // events and any other phase counts as RTP.
        AnalyticPayloadUtil.phase?.also {
            val eventType = when {
                PairingActivity.currentPairingItemType?.isShortcut == true -> AnalyticEvents.BLE_SCAN_REGISTERED
                it == "wizclick3" -> AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_REGISTERED
                it == "wizclick5" -> AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_REGISTERED
                else -> AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_REGISTERED
            }

            // Payload order: MAC, home id, model id, RSSI, with nulls sent as empty strings.
            Wiz.analytic.send(eventType, listOf(light.macAddress ?: "", light.home?.id?.toString() ?: "", light.modelId?.toString() ?: "", light.rssi?.toString() ?: "").toAnalyticPayload(eventType))
        }


    }

    override fun startRTPTimer() {
        stopRTPTimer()// ensure the previous one is stopped before start a new one.
            // Flowable.interval waits one period first, so tick n (0, 1, 2, ...) arrives after
            // about n + 1 seconds.
            rTPTimerSubscription = Flowable.interval(intervalBetweenTimer, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureDrop().subscribeWithErrorHandled {
                        if (!pauseRTPTimer) {
                            output?.onTimerTick(it)
                            // Example with a 60,000 ms timeout and no pause: tick 60 gives 60,000,
                            // which is not greater, so tick 61 (about 62 s in) fires the timeout.
                            if ((it * intervalBetweenTimer) > (pauseTime + when {
                                        PairingActivity.currentPairingItemType?.isExtendedPairingTime() == true -> rtpTimeoutMsSmartPlug
                                        else -> rtpTimeoutMilliseconds
                                    })) {
                                output?.onTimeoutForRTP()
                                stopRTPTimer()
                            }
                        } else {
                            pauseTime += PAUSE_TIME_INTERVAL
                        }
                    }
    }

    override fun stopRTPTimer() {
        // Does nothing if no timer was started; a restart replaces the disposed subscription.
        rTPTimerSubscription?.dispose()
    }

    @Deprecated("No need to pause any more as no popup")
    override fun pauseRTPTimer() {
        pauseRTPTimer = true
    }

    @Deprecated("No need to resume any more as no popup")
    override fun resumeRTPTimer() {
        pauseRTPTimer = false
    }

    override fun startWiZClickTimer() {
        stopWiZClickTimer()// ensure the previous one is stopped before start a new one.
        wiZClickTimerSubscription = Flowable.interval(intervalBetweenTimer, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop().subscribeWithErrorHandled {
                    output?.onTimerTick(it)
                    // Same rule as the RTP timer, without pause handling: with 60,000 ms the
                    // timeout fires on tick 61.
                    if ((it * intervalBetweenTimer) > wiZClickTimeoutMilliseconds) {
                        output?.onTimeoutForWiZClick()
                        stopWiZClickTimer()
                    }
                }
    }

    override fun stopWiZClickTimer() {
        wiZClickTimerSubscription?.dispose()
    }

    override fun sendLandingAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING_LANDING_SEARCHINGLIGHTS).sendCurrentEvent()
    }

    override fun getMaxTimerTime(isExtendedPairingTime: Boolean): Long {
        // Example: 60,000 / 1000 = 60 ticks, 300 when extended, 5 with the developer option. The
        // caller passes the flag, while startRTPTimer reads it from PairingActivity.
        return (if (isExtendedPairingTime) rtpTimeoutMsSmartPlug else rtpTimeoutMilliseconds) / intervalBetweenTimer
    }


    override fun sendRTPTimeoutAnalytic() {
        if (PairingActivity.currentPairingItemType?.isShortcut == true) {
            Wiz.analytic.send(AnalyticEvents.BLE_SCAN_TIMEOUT)
        } else {
            Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_TIMEOUT)
        }
    }

    override fun sendWiZClickTimeoutAnalytic() {
        AnalyticPayloadUtil.phase?.also {
            // Only the two WiZ Click phases send an event.
            when (it) {
                "wizclick3" -> Wiz.analytic.event(AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_TIMEOUT).sendCurrentEvent()
                "wizclick5" -> Wiz.analytic.event(AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_TIMEOUT).sendCurrentEvent()
                else -> {}
            }
        }
    }
}
