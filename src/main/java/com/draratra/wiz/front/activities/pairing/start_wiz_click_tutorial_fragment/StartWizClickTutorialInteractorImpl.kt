/*
 * Sends this tutorial step's pairing analytics through Wiz.analytic and keeps no state of its own.
 * Events that carry a pairing phase read AnalyticPayloadUtil.phase and are skipped with no error
 * when it is null. The pulsing, not-pulsing and landing events are sent whatever the phase.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.utils.convert.toAnalyticPayload
import java.lang.ref.WeakReference

class StartWizClickTutorialInteractorImpl : StartWizClickTutorialContract.Interactor {

    override fun startAPPairingCountdown() {
        // NOOP
    }

    override fun sendLightCreatedOnCloudAnalytic(light: WizLightEntity) {
        // With no phase, the method returns before building the payload, so this event never goes
        // out without a phase.
        val phase = AnalyticPayloadUtil.phase ?: return
        // The payload is positional: phase, MAC, home id, model id, RSSI. Each missing value
        // becomes an empty string so the later fields keep their positions.
        Wiz.analytic.send(
            AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_REGISTERED,
            listOf(
                phase,
                light.macAddress ?: "",
                light.home?.id?.toString() ?: "",
                light.modelId?.toString() ?: "",
                light.rssi?.toString() ?: ""
            ).toAnalyticPayload(AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_REGISTERED)
        )
    }

    /**
     * Always null, so nothing is ever reported back from this interactor.
     */
    override val output: WeakReference<StartWizClickTutorialContract.InteractorOutput>? = null

    override fun sendLightPulsingButtonAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING2_LIGHT_RTPFAIL_WIZC3).sendCurrentEvent()
    }

    override fun sendLandingAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING_LANDING_WIZCLICK3).sendCurrentEvent()
    }

    override fun sendBleError(error: String) {
        // Same phase rule as the registration event: with no phase, the error is not sent.
        AnalyticPayloadUtil.phase?.let { phase ->
            Wiz.analytic.event(AnalyticEvents.PAIRING_BLUETOOTHERROR)
                .addPayload(PayloadKey.ERROR, error)
                .addPayload(PayloadKey.PHASE, phase)
                .sendCurrentEvent()
        }
    }

    override fun sendLightNotPulsingButtonAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTPFAIL_WIZC5)
    }
}
