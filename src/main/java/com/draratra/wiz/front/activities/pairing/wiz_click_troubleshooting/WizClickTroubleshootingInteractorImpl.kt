/*
 * Reports analytic events for the troubleshooting screen of this pairing step, with each method
 * building one event and sending it through Wiz.analytic. The presenter calls it as the user acts.
 * It holds no state, and its output reference is always null, so it never calls back.
 */
package com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.contract.WizClickTroubleshootingContract
import com.draratra.wiz.utils.convert.toAnalyticPayload

import java.lang.ref.WeakReference

class WizClickTroubleshootingInteractorImpl : WizClickTroubleshootingContract.Interactor {

    override val output: WeakReference<WizClickTroubleshootingContract.InteractorOutput>? = null



    /**
     * send analytic
     */
    override fun sendLightCreatedOnCloudAnalytic(light: WizLightEntity) {
        // Sent only while AnalyticPayloadUtil.phase is set. The payload is four strings from the
        // light in fixed order (MAC, home id, model id, rssi), and each null field becomes an
        // empty string so positions never shift.
        AnalyticPayloadUtil.phase?.let{
            Wiz.analytic.send(
                AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_REGISTERED,
                listOf(light.macAddress ?: "", light.home?.id?.toString() ?: "", light.modelId?.toString() ?: "", light.rssi?.toString() ?: "").toAnalyticPayload(AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_REGISTERED)
            )
        }
    }

    override fun sendBleError(error: String) {
        // Also skipped when no phase is set; otherwise the error text and the current phase go in
        // under separate payload keys.
        AnalyticPayloadUtil.phase?.let {
            Wiz.analytic.event(AnalyticEvents.PAIRING_BLUETOOTHERROR)
                    .addPayload(PayloadKey.ERROR,error)
                    .addPayload(PayloadKey.PHASE,it)
                    .sendCurrentEvent()
        }
    }

    override fun sendLandingAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING_LANDING_WIZCLICK5)
                .sendCurrentEvent()
    }

    override fun sendGetHelpButtonAnalytic() {
        Wiz.analytic.send(AnalyticEvents
                .PAIRING2_LIGHT_WIZC5_HELP)
    }

    override fun sendLightIsPulsingButtonAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING2_LIGHT_WIZC5_PULSING).sendCurrentEvent()
    }
}
