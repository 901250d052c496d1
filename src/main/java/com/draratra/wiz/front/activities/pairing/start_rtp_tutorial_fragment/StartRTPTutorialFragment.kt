/*
 * Hosts the RTP tutorial screen and serves as both its View and its Router. On view creation it
 * builds a fresh interactor and presenter. The presenter's init can push a room or fan icon back
 * into this fragment at once. The buttons forward clicks to the presenter, which logs analytics
 * and then calls back into the router methods here. Those methods either replace the content with
 * SearchLightFragment or launch ApPairingActivity.
 */
package com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment

class StartRTPTutorialFragment : ContentFragment(), StartRTPTutorialContract.View, StartRTPTutorialContract.Router {
    override fun getLayoutResId(): Int = R.layout.fragment_start_rtp_tutorial
    lateinit var interactor: StartRTPTutorialContract.Interactor
    var presenter: StartRTPTutorialContract.Presenter? = null


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built here, after the view exists. Its init may call setIcon, which
        // looks the image up through the fragment's view, and with no view that lookup would do
        // nothing.
        interactor = StartRTPTutorialInteractorImpl()
        presenter = StartRTPTutorialPresenter(this, interactor)

        (activity as? BaseActivity)?.supportActionBar?.show()
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs before the click listeners are set, so buttons hidden by initView are never
        // reachable.
        presenter?.initView(view)

        view.findViewById<android.view.View>(R.id.btnStart).setOnClickListener {
            presenter?.onStartClicked()
        }
        view.findViewById<android.view.View>(R.id.btnTryManualSetup).setOnClickListener {
            presenter?.onTryManualSetUpClicked()
        }
        view.findViewById<android.view.View>(R.id.btnRtpTutorialFaq).setOnClickListener {
            presenter?.onRtpTutorialFaqClicked()
        }
    }

    /**
     * Only the icon is applied; roomName is ignored here.
     */
    override fun onRoomChanged(roomName: String?, roomIconRes: Int?) {
        setIcon(roomIconRes)
    }

    /**
     * A null resource leaves whatever image the layout already shows.
     */
    override fun setIcon(iconRes: Int?) {
        iconRes?.let {
            view?.findViewById<ImageView>(com.draratra.wiz.china.R.id.ivRoomIcon)?.setImageResource(it)
        }
    }

    override fun goToSearchLightFragment(bundle: PairingDataBundle) {
        val b = Bundle().apply {
            // The presenter reads this same "pairing_info" key from fragment arguments, so the
            // next screen receives the bundle the way this one did.
            putParcelable("pairing_info", bundle)
            // The ordinal of StartRTPTutorial tells SearchLightFragment which screen opened it.
            putInt("KEY_FROM_FRAGMENT", SearchLightFragment.Companion.FromFragment.StartRTPTutorial.ordinal)
        }
        replaceContentFragment(SearchLightFragment::class.java, b, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToShortCutApPairing(bundle: PairingDataBundle) {
        val apIntent = Intent(context, ApPairingActivity::class.java)
        // The flag is set on the same object the presenter holds, so it stays true if the user
        // comes back to this screen.
        bundle.isShortcut = true
        apIntent.putExtra("pairing_info", bundle)
        apIntent.putExtra("ap_pairing_source", AnalyticPayloadUtil.ApPairingSource.RTPInstruction)
        // Started from the activity rather than the fragment, so the result is delivered to the
        // activity under PairingActivity's request code.
        activity?.startActivityForResult(apIntent, PairingActivity.START_ACTIVITY_FOR_RESULT_REQUEST_CODE)
    }

    override fun onBackPressed(): Boolean {
        // Logged before default back handling, whatever that handling returns.
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTP_BACK)
        return super.onBackPressed()
    }
}
