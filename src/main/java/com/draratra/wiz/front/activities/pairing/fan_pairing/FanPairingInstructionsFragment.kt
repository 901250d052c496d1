/*
 * Shows the fan pairing instructions screen with three choices (new pairing, re-pairing and manual
 * setup) and hands each tap to a presenter, with the fragment itself serving as that presenter's
 * view and router. onViewCreated builds the presenter, binds the views and wires the click
 * listeners. The presenter then calls back into the go-to methods, which replace the content
 * fragment and carry the pairing data forward under the "pairing_info" key. Every handler reaches
 * the presenter through a null-safe reference, so taps before onViewCreated are ignored.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.CanSearchLightFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.ManualSetupTutorialFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton

import java.lang.ref.WeakReference

class FanPairingInstructionsFragment : CanSearchLightFragment(), FanPairingInstructionsContract.View , FanPairingInstructionsContract.Router {


    var presenter: FanPairingInstructionsContract.Presenter? = null

    var btnSmartPairing: WizRoundCornerButton? = null

    var btnRePairing: WizRoundCornerButton? = null

    var tvManualPairing: TextView? = null

    override fun getLayoutResId(): Int = R.layout.fan_pairing_instructions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is built here because its constructor reads this fragment's arguments. The
        // search-light helper is held weakly so the presenter does not keep it alive, and it is
        // null when the fragment has no helper.
        presenter = FanPairingInstructionsPresenter(this, this.searchLightHelperInteractor?.let { WeakReference(it) })

        activity?.run {
            setTitle(this@FanPairingInstructionsFragment.resources.getString(R.string.Pairing_Network_Information_Title))
        }

        btnSmartPairing = view.findViewById(R.id.bt_new_fan)
        btnRePairing = view.findViewById(R.id.btn_repairing_fan)
        tvManualPairing = view.findViewById(R.id.tv_fan_manual_pairing)
        (activity as? BaseActivity)?.run {
            supportActionBar?.show()
        }

        (activity as? BaseActivity)?.run {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        btnSmartPairing?.setOnClickListener{
            presenter?.onSmartPairClicked()
        }

        btnRePairing?.setOnClickListener{
            presenter?.onRepairClicked()
        }

        tvManualPairing?.setOnClickListener{
            presenter?.onManualpairClicked()
        }



    }

    /**
     * Wraps the presenter's pairing data in a new Bundle under "pairing_info", the key the next
     * screen reads.
     */
    override fun goToStartRTPTutorial(bundle: PairingDataBundle) {
        val byPassBundle = Bundle()
        byPassBundle.putParcelable("pairing_info", bundle)
        replaceContentFragment(StartRTPTutorialFragment::class.java, byPassBundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToManualPairing(bundle: PairingDataBundle) {
        replaceContentFragment(ManualSetupTutorialFragment.newInstance(arguments?.getParcelable("pairing_info")!!), false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, null, 0)
    }

    /**
     * Uses the same "pairing_info" packaging as goToStartRTPTutorial, but passes true as the third
     * argument where the other two routes pass false.
     */
    override fun goToRepairing(bundle: PairingDataBundle) {
        val byPassBundle = Bundle()
        byPassBundle.putParcelable("pairing_info", bundle)
        replaceContentFragment(SmartPlugPairingTutorialFragment::class.java, byPassBundle, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    /**
     * Lets the presenter stop any running light search before the superclass resume runs.
     */
    override fun onResume() {
        presenter?.onFragmentResume()
        super.onResume()
    }

}
