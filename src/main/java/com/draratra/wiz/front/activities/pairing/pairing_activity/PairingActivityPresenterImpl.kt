/*
 * Turns a cancel or back press into one analytics event. The event depends on which pairing
 * fragment is showing and, for some fragments, on the pairing item type or the pairing phase.
 * Fragments are matched by simple class name, so an unlisted or null name sends nothing. The item
 * type comes from the static PairingActivity.currentPairingItemType, and the phase from
 * AnalyticPayloadUtil. Both are read here but never written, so they must be current when a close
 * is handled.
 */
package com.draratra.wiz.front.activities.pairing.pairing_activity

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalFragment
import com.draratra.wiz.front.activities.pairing.ble_shortcut.BleShortcutFailFragment
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.WizClickTroubleshootingFragment

class PairingActivityPresenterImpl(val interactor: PairingActivityContract.Interactor) :
    PairingActivityContract.Presenter {
    /**
     * The first matching branch wins, and each branch sends at most one event. The when has no
     * else branch, so a fragment name that matches nothing logs nothing.
     */
    override fun onCloseButtonClicked(fragmentName: String) {
        when (fragmentName) {
            WifiCredentialInputFragment::class.simpleName -> {
                PairingActivity.currentPairingItemType?.let {
                    // For shortcut pairing, where isShortcut is true, the BLE credentials cancel
                    // event is logged instead of the light Wi-Fi credentials back event.
                    if (it.isShortcut) {
                        Wiz.analytic.send(
                            AnalyticEvents.BLE_WIFICRED_CANCEL
                        )
                    } else {
                        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIFICRED_BACK)
                    }
                } ?: run {
                    Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIFICRED_BACK)
                }

            }
            PairingInstructionsFragment::class.simpleName -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_BACK)
            }
            StartRTPTutorialFragment::class.simpleName -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTP_BACK)
            }
            StartWizClickTutorialFragment::class.simpleName -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTPFAIL_CANCEL)
            }
            WizClickTroubleshootingFragment::class.simpleName -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC5_BACK)
            }
            BleShortcutFailFragment::class.simpleName -> {
                Wiz.analytic.send(AnalyticEvents.BLE_FAIL_CANCEL)
            }
            ApPairingPortalFragment::class.simpleName -> {
                // This branch uses the last valid phase, not the current one. Only wizclick3 and
                // wizclick5 send an event; a null or any other phase sends nothing.
                val lastValidPhase = AnalyticPayloadUtil.getLastValidPhase()

                lastValidPhase?.let {
                    when (it) {
                        // User canceled the procedure
                        "wizclick3" -> {
                            Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC3FAIL_CANCEL)
                        }
                        "wizclick5" -> {
                            Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC5FAIL_CANCEL)
                        }
                    }
                }
            }
            SearchLightFragment::class.simpleName -> {
                // Works like the Wi-Fi credential branch. A shortcut sends the BLE scan back
                // event. A non-shortcut or a null item type falls through to the phase-based scan
                // cancel.
                PairingActivity.currentPairingItemType?.let { pairingItemTypes ->
                    if (pairingItemTypes.isShortcut) {
                        Wiz.analytic.send(
                            AnalyticEvents.BLE_SCAN_BACK
                        )
                    } else {
                        onCloseInSearchLightFragment()
                    }
                } ?: run {
                    onCloseInSearchLightFragment()
                }
            }
        }
    }

    /**
     * Picks the scan-cancel event from the current phase. For example, phase "rtp" sends the RTP
     * scan cancel event, and "wizclick5" sends the WiZ Click 5 scan cancel.
     */
    private fun onCloseInSearchLightFragment() {
        val phase = AnalyticPayloadUtil.phase

        if (phase == null) {
            // The exception is created only to print its stack trace and is never thrown. The
            // method then returns with no event sent, and the app keeps running.
            IllegalArgumentException("Analytic: Phase is null").printStackTrace()
            return
        }
        // Matching is exact string equality, so any other phase, including one that differs only
        // in case, lands in else and sends nothing.
        when (phase) {
            "rtp" -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_CANCEL)
            }
            "wizclick3" -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_CANCEL)
            }
            "wizclick5" -> {
                Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_CANCEL)
            }
            else -> {
                // No need to send analytic for this
            }
        }
    }
}
