/*
 * Maps the name of the last pairing screen, saved in shared preferences under last_fragment_shown,
 * to an analytics phase label. It also remembers the last non-null label across reads. Each read
 * of phase refreshes that memory, so getLastValidPhase only reflects screens that were current at
 * some read of phase.
 */
package com.draratra.wiz.front.activities.pairing

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.WizClickTroubleshootingFragment

object AnalyticPayloadUtil {

    /**
     * Set only by the phase getter and never cleared, so it keeps the last recognised phase even
     * when later reads return null.
     */
    private var lastPhase: String? = null
    fun getLastValidPhase(): String? = lastPhase

    //this function can return 3 different states: rtp, wizclick3, wizclick5.
    val phase: String? get() {
        // With no stored fragment name the getter returns null and leaves lastPhase untouched.
        val lastFragment = Wiz.sSharedPreferences.getString("last_fragment_shown", null) ?: return null
        val currentPhase = when (lastFragment) {
            StartRTPTutorialFragment::class.simpleName,
            WifiCredentialInputFragment::class.simpleName,
            -> {
                "rtp"
            }
            StartWizClickTutorialFragment::class.simpleName -> {
                "wizclick3"
            }
            WizClickTroubleshootingFragment::class.simpleName -> {
                "wizclick5"
            }
            else -> {
                null
            }
        }
        if (currentPhase != null && (lastPhase != currentPhase)) {
            lastPhase = currentPhase
        }
        return currentPhase
    }

    enum class ApPairingSource { NetworkInstruction, RTPInstruction, SmartConfigFailed, SmartPlug, DevOptions }
}
