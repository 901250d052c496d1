/*
 * Declares the roles of the light-search step of pairing: View, Presenter, Interactor,
 * InteractorOutput and Router, plus factories that build their implementations. The Presenter
 * handles the View's clicks and the timer callbacks. The Interactor runs the RTP and WiZ Click
 * countdown timers and sends analytics. It reports back through its output, an InteractorOutput
 * that wraps the Presenter. Leaving the step, whether forward, to a tutorial or closing, goes
 * through the Router.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract

interface SearchLightContract {

    interface View: IContentFragment {
        fun setUpSearchLightHelp(isShowButton: Boolean = false)
        fun showLightList()
        fun addLightToList(lightItem: BaseLightGridAdapter.GroupLightItem)
        fun showFinishButton()
        fun updateTextForFirstDeviceFound()
        fun updateCountdown(time: Long)
    }

    interface Presenter : FragmentLifeCycle, SearchLightHelperContract.Presenter {
        fun onCancelClicked()
        fun onSearchLightHelpClicked()
        fun onFinishClicked()
        fun onTimerTick(time: Long)
        fun onTimeoutForRTP()
        fun onTimeoutForWiZClick()
        fun onPairingFinish()
        fun isLightFound(): Boolean

        companion object {
            /**
             * Builds SearchLightPresenterImpl from its collaborators; only the helper interactor
             * may be null.
             */
            fun getInstance(view: SearchLightContract.View, router: SearchLightContract.Router, interactor: SearchLightContract.Interactor, searchLightHelperInteractor: SearchLightHelperContract.SearchLightHelperInteractor?): Presenter = SearchLightPresenterImpl(view, router, interactor, searchLightHelperInteractor)
        }
    }

    interface Interactor {
        /**
         * Must be set before a timer starts for its ticks and timeouts to reach anyone.
         */
        var output: SearchLightContract.InteractorOutput?
        fun sendLightCreatedOnCloudAnalytic(light: WizLightEntity)
        fun sendLandingAnalytic()
        fun sendBleError(error: String)
        fun sendFinishClickAnalytic()
        /**
         * Returns the RTP timeout counted in timer ticks, the same unit as the values passed to
         * onTimerTick.
         */
        fun getMaxTimerTime(isExtendedPairingTime: Boolean): Long
        fun startRTPTimer()
        fun stopRTPTimer()
        @Deprecated("No need to pause any more as no popup")
        fun pauseRTPTimer()
        @Deprecated("No need to resume any more as no popup")
        fun resumeRTPTimer()
        fun startWiZClickTimer()
        fun sendWiZClickTimeoutAnalytic()
        fun sendRTPTimeoutAnalytic()
        fun stopWiZClickTimer()
        /**
         * True if any of the given light ids belongs to a model that needs extra set-up; false for
         * an empty list.
         */
        fun isAnyLightNeedSetUp(lightIds: List<Int>): Boolean
        companion object {
            fun getInstance(): SearchLightContract.Interactor = SearchLightInteractorImpl()
        }
    }

    /**
     * Mirrors the Presenter's four timer and finish callbacks, so the Interactor can report
     * without holding the whole Presenter.
     */
    interface InteractorOutput {
        fun onTimerTick(time: Long)
        fun onTimeoutForRTP()
        fun onTimeoutForWiZClick()
        fun onPairingFinish()
        companion object {
            fun getInstance(presenter: SearchLightContract.Presenter): SearchLightContract.InteractorOutput = SearchLightInteractorOutputImpl(presenter)
        }
    }

    interface Router {
        fun goToAPPairingPortal(pairingDataBundle: PairingDataBundle)
        fun goToSetupLight(pairingDataBundle: PairingDataBundle)
        fun goToWifiCredential()
        fun goToBleShortcutFail(pairingDataBundle: PairingDataBundle)
        fun goToFanInstruction(pairingDataBundle: PairingDataBundle)
        fun goToFanPairingTutorial(pairingDataBundle: PairingDataBundle)
        fun goToWizClickTutorial(pairingDataBundle: PairingDataBundle)
        fun close()
    }

}
