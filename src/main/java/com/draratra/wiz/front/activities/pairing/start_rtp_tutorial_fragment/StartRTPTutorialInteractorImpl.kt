/*
 * Sends one fixed event through Wiz.analytic for each tracked presenter action: start for the RTP
 * path, AP for manual setup.
 */
package com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz

class StartRTPTutorialInteractorImpl : StartRTPTutorialContract.Interactor {
    override fun sendRtpStartButtonAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTP_START)
    }

    override fun sendApPiringAnalytic(){
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTP_AP)
    }

}
