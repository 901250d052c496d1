/*
 * Shows the pairing instructions screen, bolds the 2.4GHz mention, and passes smart and manual
 * pairing clicks to a presenter that it creates once its view exists. The presenter answers
 * through the Router methods here. Manual pairing opens the AP pairing activity for a result, and
 * smart pairing swaps in a tutorial fragment chosen by the current pairing item type. Resume and
 * pause are forwarded so the presenter can start and stop Wi-Fi listening, and the video tutorial
 * texts are hidden on China builds.
 */
package com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.howtovideo.HowToVideoActivity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.customviews.customfont.WizWithIconRoundCornerButton
import com.draratra.wiz.utils.extensions.setGone

class PairingInstructionsFragment : ContentFragment(), PairingInstructionsContract.View,
    PairingInstructionsContract.Router {
    override fun updateInstructionLayout(state: Boolean) {
    }

    private val sectionKeyId: String = "pairing"
    /**
     * Null until onViewCreated, so clicks and lifecycle forwarding before then are skipped by the
     * safe calls.
     */
    var presenter: PairingInstructionsContract.Presenter? = null
    override fun onBackPressed(): Boolean {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_BACK)
        return super.onBackPressed()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built after super.onViewCreated because the presenter reads the fragment's arguments and
        // casts this fragment to View, Router and Fragment when it is constructed.
        presenter = PairingInstructionsPresenter(this)
        activity?.title = getString(R.string.Pairing_Network_Information_Title)
        setUpBoldText(view)
        val tvGuidance = view.findViewById<TextView>(R.id.tv_guidance)
        val tvVideoTutorials = view.findViewById<TextView>(R.id.tv_go_video_tutorials)

        val smartPair = view.findViewById<WizWithIconRoundCornerButton>(R.id.btnSmartPair)
        smartPair?.setOnClickListener {
            presenter?.onSmartPairClicked()
        }

        val manualPair = view.findViewById<WizWithIconRoundCornerButton>(R.id.btnManualPair)
        manualPair?.setOnClickListener {
            presenter?.onManualPairClicked()
        }


        // For China builds, hide the video tutorials options
        val chinaBuild = Wiz.isChinaBuild
        tvGuidance.setGone(chinaBuild)
        tvVideoTutorials.setGone(chinaBuild)

        // The click listener is attached only when the link is shown; the value sent as section_id
        // is sectionKeyId.
        if (!chinaBuild) {
            tvVideoTutorials.setOnClickListener {
                val intent = Intent(context, HowToVideoActivity::class.java)
                intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
                intent.putExtra("section_id", sectionKeyId)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Bolds the first "2.4GHz" in the localized string; if a translation lacks that exact text,
     * indexOf gives -1 and the plain text is shown. For "Use 2.4GHz Wi-Fi", the match starts at 4
     * and the span covers 4 to 10.
     */
    private fun setUpBoldText(view: android.view.View) {
        val tv24 = view.findViewById<TextView>(R.id.tv_connection_24ghz)
        tv24?.apply {
            val text = getString(R.string.Pairing_Network_Information_Smart_Pairing_Description_One)
            val spannable = SpannableStringBuilder(text)
            val start2_4GHz = text.indexOf("2.4GHz")
            if (start2_4GHz != -1) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start2_4GHz, start2_4GHz + "2.4GHz".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            this.text = spannable
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.pairing_24ghz_instructions
    }

    override fun goToApPairing(bundle: PairingDataBundle) {
        val intent = Intent(context, ApPairingActivity::class.java)
        // Sets the flag on the bundle object passed in, which is the same one the presenter keeps,
        // before it is put in the intent.
        bundle.isShortcut = true
        intent.putExtra("pairing_info", bundle)
        intent.putExtra("ap_pairing_source", AnalyticPayloadUtil.ApPairingSource.NetworkInstruction)
        // Launched from the host activity so the result returns there with PairingActivity's
        // request code.
        activity?.startActivityForResult(intent, PairingActivity.START_ACTIVITY_FOR_RESULT_REQUEST_CODE)
    }

    override fun goToStartRTPTutorial(bundle: PairingDataBundle) {
        val arguments = Bundle().apply {
            putParcelable("pairing_info", bundle)
        }

        // When no pairing item type is set, no fragment is shown.
        PairingActivity.currentPairingItemType?.let {
            if (it.isHasRTPTutorial) {
                replaceContentFragment(StartRTPTutorialFragment::class.java, arguments, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            } else {
                replaceContentFragment(SmartPlugPairingTutorialFragment::class.java, arguments, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onFragmentPaused()
    }
}
