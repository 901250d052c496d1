/*
 * Declares the view, router, interactor and presenter roles for the screen that explains pairing
 * through RTP. The presenter reads the pairing arguments, sends analytics through the interactor,
 * and navigates through the router.
 */
package com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment

import androidx.annotation.DrawableRes

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

interface StartRTPTutorialContract {
    interface Interactor {
        fun sendRtpStartButtonAnalytic()
        fun sendApPiringAnalytic()
    }

    interface Router {
        fun goToSearchLightFragment(bundle: PairingDataBundle)
        fun goToShortCutApPairing(bundle: PairingDataBundle)
    }

    /**
     * The presenter also casts the object it gets as View to Fragment and to Router, so an
     * implementation must be all three.
     */
    interface View : IContentFragment {
        fun onRoomChanged(roomName: String?, @DrawableRes roomIconRes: Int?)
        fun setIcon(@DrawableRes iconRes: Int?)
    }

    interface InteractorOutput
    interface Presenter : InteractorOutput {
        fun initView(fragmentView: android.view.View)
        fun onStartClicked()
        fun onTryManualSetUpClicked()
        fun onRtpTutorialFaqClicked()
    }
}
