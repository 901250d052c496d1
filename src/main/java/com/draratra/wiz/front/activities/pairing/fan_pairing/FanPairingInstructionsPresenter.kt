/*
 * Turns the fragment's button taps into an analytics call followed by navigation, and stops the
 * light search on resume. The pairing data is read once, from the fragment arguments, when the
 * presenter is built. If that data is missing, every click handler does nothing.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import androidx.fragment.app.Fragment

import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract

import java.lang.ref.WeakReference

/**
 * The view must also be a Fragment, because the dataBundle initializer casts it and throws
 * otherwise.
 */
class FanPairingInstructionsPresenter(val view: FanPairingInstructionsContract.View, private val searchLightHelperInteractor: WeakReference<SearchLightHelperContract.SearchLightHelperInteractor>?) : FanPairingInstructionsContract.Presenter {

    val interactor: FanPairingInstructionsInteractorImpl = FanPairingInstructionsInteractorImpl()
    /**
     * This is the view itself when it implements the router contract; otherwise it is null, and
     * clicks send analytics without navigating.
     */
    var router: FanPairingInstructionsContract.Router? = view as? FanPairingInstructionsContract.Router

    // The view is expected to be the hosting fragment, whose arguments carry the pairing data
    private val dataBundle = (view as Fragment).arguments?.getParcelable<PairingDataBundle>("pairing_info")

    override fun onSmartPairClicked() {
        dataBundle?.run {
            interactor.sendSmartConfigAnalytic()
            router?.goToStartRTPTutorial(this)
        }
    }

    override fun onRepairClicked() {
        dataBundle?.run {
            interactor.sendRepairingAnalytic()
            router?.goToRepairing(this)
        }
    }

    override fun onManualpairClicked() {
        dataBundle?.run {
            interactor.sendManualPairingAnalytic(this)
            router?.goToManualPairing(this)
        }
    }

    override fun onFragmentResume() {
        // The search is stopped only when the host activity implements IBaseActivity and the
        // weakly held helper has not been cleared.
        val activity = view.activity as? IBaseActivity
        if (activity != null) {
            searchLightHelperInteractor?.get()?.stopSearchLight(activity)
        }
    }

    override fun onFragmentPaused() {

    }

}
