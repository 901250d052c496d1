/*
 * Shows the screen reached when pairing turns up no device, and adapts its title, description and
 * visible controls to PairingActivity.currentPairingItemType. That static value is shared state:
 * it is read when the view is created, on every resume and when troubleshooting is opened.
 * onViewCreated binds all views before it creates the presenter, which holds this fragment through
 * a WeakReference. Clicks and lifecycle events go to the presenter. The presenter answers through
 * the View toggles and the Router navigation methods here.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.portal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingPortalContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.ManualSetupTutorialFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible
import java.lang.ref.WeakReference

/**
 * One object fills both contract roles, so the presenter uses the same weak reference both to
 * change visibility and to navigate.
 */
class ApPairingPortalFragment : ContentFragment(), ApPairingPortalContract.View, ApPairingPortalContract.Router {

    companion object {
        val tag: String = "ApPairingPortalFragment"
    }

    /**
     * Null until onViewCreated; every call goes through ?., so an event that arrives before that
     * does nothing.
     */
    private var presenter: ApPairingPortalContract.Presenter? = null

    /**
     * These lateinit views are assigned only in onViewCreated; if a toggle or setViewByPairingType
     * runs before that, it throws UninitializedPropertyAccessException.
     */
    private lateinit var tvDescription:TextView

    private lateinit var btnTryManualSetup: View
    private lateinit var btnLightsBlinking: View
    private lateinit var progressIndicator: View
    private lateinit var tvContactSupport: View
    private lateinit var tvTroubleShooting: View
    private lateinit var btnRetroconnectorFaq : View
    private lateinit var btnContactSupport: View
    private lateinit var btnFanTryAgain: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text of this view is replaced below for every pairing type, so the layout's own text
        // is never shown.
        tvDescription = view.findViewById(R.id.tvNoLightHasBeenFound)
        btnTryManualSetup = view.findViewById(R.id.btnTryManualSetup)
        btnLightsBlinking = view.findViewById(R.id.btnLightsBlinking)
        tvContactSupport = view.findViewById(R.id.tvContactSupport)
        tvTroubleShooting = view.findViewById(R.id.tvTroubleShooting)
        // This id is resolved from com.draratra.wiz.china.R, not from the R used for the other views.
        progressIndicator = view.findViewById(com.draratra.wiz.china.R.id.progressIndicator)
        btnRetroconnectorFaq = view.findViewById(R.id.btnRetroconnectorFaq)
        btnContactSupport = view.findViewById(R.id.btnContactSupport)
        btnFanTryAgain = view.findViewById(R.id.btnFanTryAgain)


        (activity as? BaseActivity)?.setTitle(
            when (PairingActivity.currentPairingItemType) {
                PairingItemTypes.SMART_PLUG -> getString(R.string.Smart_Plug_Pairing_Not_Found_Title)
                PairingItemTypes.WIFI_SWITCH -> getString(R.string.Wifi_Switch_Pairing_Not_Found_Title)
                PairingItemTypes.RETROCONNECTOR -> getString(R.string.Retroconnector_Searching_Label)
                PairingItemTypes.FAN -> getString(R.string.Pairing_Light_Not_Found_Troubleshooting)
                else -> Wiz.getString(R.string.Title_Searching_Lights)
            }
        )


        // The description mirrors the title's branches, so a new pairing type must be added to
        // both when blocks.
        tvDescription.text = when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG -> getString(R.string.Smart_Plug_Pairing_Not_Found_Description)
            PairingItemTypes.WIFI_SWITCH -> getString(R.string.Wifi_Switch_Pairing_Not_Found_Description)
            PairingItemTypes.RETROCONNECTOR -> getString(R.string.Retroconnector_Pairing_Final_Timeout)
            PairingItemTypes.FAN -> getString(R.string.Fan_Pairing_Not_Found_Label)
            else -> getString(R.string.We_are_sorry_No_light_has_been_found)
        }


        (activity as? BaseActivity)?.supportActionBar?.apply {
            show()
        }

        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as? BaseActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.cross)

        setHasOptionsMenu(true)

        // Created only after every lateinit view is bound, so toggle calls from the presenter find
        // the views ready.
        presenter = ApPairingPortalContract.Presenter.newInstance(WeakReference(this))

        btnTryManualSetup.setOnClickListener { presenter?.onTryManualSetup() }
        // The blinking-lights button calls onINeedHelp, and both contact-support views below call
        // the same onContactSupport.
        btnLightsBlinking.setOnClickListener { presenter?.onINeedHelp() }
        tvContactSupport.setOnClickListener { presenter?.onContactSupport() }
        tvTroubleShooting.setOnClickListener { presenter?.onTroubleShoot() }
        btnRetroconnectorFaq.setOnClickListener { presenter?.onRetroconnectorFaq() }
        btnContactSupport.setOnClickListener { presenter?.onContactSupport() }
        btnFanTryAgain.setOnClickListener { presenter?.onFanTryAgain() }

        // Called last, after the listeners are attached, so the presenter can drive the views at
        // once.
        presenter?.onFragmentViewCreated()
    }

    /**
     * Runs on each resume, not once, so visibility is reapplied after returning from help screens.
     * SMART_PLUG and WIFI_SWITCH make identical calls. The else branch leaves tvContactSupport
     * untouched. btnFanTryAgain is only changed for FAN, so for other types it keeps its layout
     * state.
     */
    private fun setViewByPairingType() {
        when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG -> {
                btnRetroconnectorFaq.setGone(true)
                btnContactSupport.setGone(true)
                tvContactSupport.setGone(true)
            }
            PairingItemTypes.WIFI_SWITCH -> {

                btnRetroconnectorFaq.setGone(true)
                btnContactSupport.setGone(true)
                tvContactSupport.setGone(true)
            }
            // For example, RETROCONNECTOR passes true to setGone for the manual setup, blinking,
            // troubleshooting and text-support views, and false for the FAQ and contact buttons.
            PairingItemTypes.RETROCONNECTOR -> {
                btnTryManualSetup.setGone(true)
                btnLightsBlinking.setGone(true)
                tvTroubleShooting.setGone(true)
                tvContactSupport.setGone(true)

                btnRetroconnectorFaq.setGone(false)
                btnContactSupport.setGone(false)
            }
            PairingItemTypes.FAN -> {
                btnFanTryAgain.setGone(false)
                btnTryManualSetup.setGone(false)

                btnLightsBlinking.setGone(true)
                tvTroubleShooting.setGone(true)
                tvContactSupport.setGone(true)
                btnRetroconnectorFaq.setGone(true)
                btnContactSupport.setGone(true)
            }
            else -> {
                btnRetroconnectorFaq.setGone(true)
                btnContactSupport.setGone(true)
            }
        }
    }

    //region override ApPairingPortalContract.View
    override fun getLayoutResId(): Int = R.layout.fragment_ap_pairing_portal

    /**
     * Each toggle passes the negated flag to setInvisible, so shouldShow = true becomes
     * setInvisible(false). The same views also get setGone calls in setViewByPairingType, so both
     * helpers act on them.
     */
    override fun toggleBtnTryManualSetup(shouldShow: Boolean) {
        btnTryManualSetup.setInvisible(!shouldShow)
    }

    override fun toggleBtnFaq(shouldShow: Boolean) {
        btnLightsBlinking.setInvisible(!shouldShow)
    }

    override fun toggleProgressLoader(shouldShow: Boolean) {
        progressIndicator.setInvisible(!shouldShow)
    }

    override fun toggleTroubleShootingEntrance(shouldShow: Boolean) {
        tvTroubleShooting.setInvisible(!shouldShow)
    }
    //endregion

    //region override Lifecycles
    override fun onResume() {
        // The presenter's resume hook runs before the type-based visibility, so the setGone calls
        // come after anything the presenter toggles during that hook.
        super.onResume()
        presenter?.onFragmentResume()
        setViewByPairingType()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onFragmentPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only forwarded; the presenter field is not cleared here.
        presenter?.onFragmentDestroy()
    }
    //endregion

    //region Feature
    override fun goToManualSetupWebViewAndFinish(pairingDataBundle: PairingDataBundle) {
        // The extras use the key "pairing_info" and mark the source as SmartConfigFailed for
        // analytics.
        val intent = Intent(activity, ApPairingActivity::class.java).apply {
            this.putExtra("pairing_info", pairingDataBundle)
            this.putExtra("ap_pairing_source", AnalyticPayloadUtil.ApPairingSource.SmartConfigFailed)
        }

        activity?.let {
            // Because the host activity starts ApPairingActivity, the result with this request
            // code goes to that activity's onActivityResult, not to this fragment.
            it.startActivityForResult(intent, PairingActivity.START_ACTIVITY_FOR_RESULT_REQUEST_CODE)
        }
    }

    override fun goToFaq(pairingDataBundle: PairingDataBundle) {
        val manager = HelpshiftManager()
        (activity as? PairingActivity)?.let {
            manager.showHelpShift(
                    it,
                    HelpshiftManager.SupportType.SingleFAQ,
                    HelpshiftManager.FAQArticle.troubleshootOnPairingTimeOut
            )
        }
    }

    override fun goToRetroconnectorFaq() {
        val manager = HelpshiftManager()
        (activity as? PairingActivity)?.let {
            manager.showHelpShift(
                    it,
                    HelpshiftManager.SupportType.SingleFAQ,
                    HelpshiftManager.FAQArticle.retroconnectorFaq
            )
        }
    }

    override fun showContactSupport() {
        val manager = HelpshiftManager()
        // Unlike the FAQ paths, the support chat opens from any host activity and passes no
        // article.
        activity?.let {
            manager.showHelpShift(it, HelpshiftManager.SupportType.CHAT, null)
        }
    }

    override fun goToTroubleShoot() {
        // Only SMART_PLUG and WIFI_SWITCH open an article; RETROCONNECTOR, FAN and other types do
        // nothing here.
        when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG -> {
                val manager = HelpshiftManager()
                (activity as? PairingActivity)?.let {
                    manager.showHelpShift(
                            it,
                            HelpshiftManager.SupportType.SingleFAQ,
                            HelpshiftManager.FAQArticle.smartPlugPairing
                    )
                }
            }
            PairingItemTypes.WIFI_SWITCH -> {
                val manager = HelpshiftManager()
                (activity as? PairingActivity)?.let {
                    manager.showHelpShift(
                            it,
                            HelpshiftManager.SupportType.SingleFAQ,
                            HelpshiftManager.FAQArticle.wifiSwitchPairing
                    )
                }
            }
            else -> {}
        }
    }

    override fun goFanPairingTutorial(pairingDataBundle: PairingDataBundle) {

        // The bundle uses the same "pairing_info" key as the manual-setup intent, so both targets
        // read the bundle under one name.
        val bundle = Bundle().apply {
            putParcelable("pairing_info", pairingDataBundle)
        }

        // The FAN path opens SmartPlugPairingTutorialFragment, with a horizontal slide, in place
        // of this content fragment.
        replaceContentFragment(SmartPlugPairingTutorialFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToManualPairingTutorial(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle().apply {
            putParcelable("pairing_info", pairingDataBundle)
        }

        // Same bundle and transition as the fan tutorial, but the target is
        // ManualSetupTutorialFragment.
        replaceContentFragment(ManualSetupTutorialFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }
    //endregion

}
