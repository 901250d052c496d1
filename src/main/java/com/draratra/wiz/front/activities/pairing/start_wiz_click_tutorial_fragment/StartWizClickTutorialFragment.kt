/*
 * Shows a pairing tutorial whose layout and animation depend on
 * PairingActivity.currentPairingItemType, with one path for RETROCONNECTOR and one for every other
 * type. onViewCreated builds the presenter, links it to the search helper's output, binds the
 * views and forwards button clicks to the presenter. setViewByPairingType fills one shared set of
 * fields from either the retroconnector view ids or the standard ones, so later code can use them
 * without checking the type. The animation runs from onStart to onStop, and resume and pause are
 * passed to the presenter.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.generics.CanSearchLightFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation.RetroconnectorPairingAnimationController
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation.WizClickAnimationController
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.utils.extensions.setGone

import java.lang.ref.WeakReference

class StartWizClickTutorialFragment : CanSearchLightFragment(), StartWizClickTutorialContract.View {

    /**
     * Both controllers always exist, but startAnimationLoop only starts one of them, chosen by
     * pairing type.
     */
    private val animationController = WizClickAnimationController()
    private val retroconnectorAnimationController = RetroconnectorPairingAnimationController()

    private lateinit var tvNoLight: TextView
    private lateinit var llPairingProcess: LinearLayout
    private lateinit var rlPairingProcessAnimation: RelativeLayout
    private lateinit var rlHand: RelativeLayout
    /**
     * This field is declared as a RelativeLayout, so both ivHand and ivRCHand must be that view
     * type or the assignment fails at runtime.
     */
    private lateinit var ivHand: RelativeLayout
    private lateinit var ivGlow: ImageView
    private lateinit var ivGlowring: ImageView
    private lateinit var ivSwitch: ImageView
    private lateinit var tvStepNumber: TextView
    private lateinit var ivDot1: ImageView
    private lateinit var ivDot2: ImageView
    private lateinit var ivDot3: ImageView
    /**
     * ivDot4 and ivDot5 only go to the standard animation; the retroconnector animation gets three
     * dots.
     */
    private lateinit var ivDot4: ImageView
    private lateinit var ivDot5: ImageView
    private lateinit var tvMyLightNotPulsing: TextView
    private lateinit var btnMyLightArePulsing: WizRoundCornerButton
    private lateinit var tvRetroconnectorFaq: TextView

    private lateinit var presenter: StartWizClickTutorialContract.Presenter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_start_wiz_click_tutorial
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter holds weak references, so it does not keep the fragment or interactor
        // alive. A null interactor becomes a null argument rather than a wrapped null.
        presenter = StartWizClickTutorialPresenterImpl(
            WeakReference(this),
            if (searchLightHelperInteractor == null) null else WeakReference(searchLightHelperInteractor!!)
        )

        // The presenter becomes the receiver for the search helper's output. If the interactor or
        // mOutput is null, nothing is linked.
        searchLightHelperInteractor?.mOutput?.presenter = presenter

        (activity as? BaseActivity)?.supportActionBar?.show()
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // These four views must be bound before setViewByPairingType, which sets their text and
        // visibility in the retroconnector branch.
        tvNoLight = view.findViewById(R.id.tvNoLight)
        btnMyLightArePulsing = view.findViewById(com.draratra.wiz.china.R.id.btnMyLightArePulsing)
        tvMyLightNotPulsing = view.findViewById(R.id.tvMyLightNotPulsing)
        tvRetroconnectorFaq = view.findViewById(com.draratra.wiz.china.R.id.tv_retroconnector_faq)

        // This assigns llPairingProcess, rlPairingProcessAnimation, rlHand, ivHand and ivSwitch.
        // It must come before the next line, which reads llPairingProcess and would throw if that
        // lateinit field were unset.
        setViewByPairingType(view)

        // Whichever process container was picked for the current type is made visible.
        llPairingProcess.setGone(false)

        ivGlow = view.findViewById(com.draratra.wiz.china.R.id.ivGlow)
        ivGlowring = view.findViewById(com.draratra.wiz.china.R.id.ivGlowring)
        tvStepNumber = view.findViewById(com.draratra.wiz.china.R.id.tvStepNumber)

        ivDot1 = view.findViewById(com.draratra.wiz.china.R.id.ivDot1)
        ivDot2 = view.findViewById(com.draratra.wiz.china.R.id.ivDot2)
        ivDot3 = view.findViewById(com.draratra.wiz.china.R.id.ivDot3)
        ivDot4 = view.findViewById(com.draratra.wiz.china.R.id.ivDot4)
        ivDot5 = view.findViewById(com.draratra.wiz.china.R.id.ivDot5)

        btnMyLightArePulsing.setOnClickListener {
            presenter.onLightsPulsingClicked()
        }

        tvMyLightNotPulsing.setOnClickListener {
            presenter.onLightsNotPulsingClicked()
        }

        tvRetroconnectorFaq.setOnClickListener {
            presenter.onFAQClicked()
        }

        // The presenter is told last, after every view and click listener is in place.
        presenter.onFragmentViewCreated()
    }

    /**
     * Every view handed to the animation controllers is bound by now. The animation starts here
     * so that it starts again after onStop stopped it.
     */
    override fun onStart() {
        super.onStart()
        startAnimationLoop()
    }

    private fun setViewByPairingType(view: View) {
        // The same check is repeated in startAnimationLoop, so the views bound here are the ones
        // the matching controller gets.
        if (PairingActivity.currentPairingItemType == PairingItemTypes.RETROCONNECTOR) {
            llPairingProcess = view.findViewById(R.id.llRCPairingProcess)
            rlPairingProcessAnimation = view.findViewById(R.id.rlRCPairingProcessAnimation)
            rlHand = view.findViewById(R.id.rlRCHand)
            ivHand = view.findViewById(R.id.ivRCHand)
            ivSwitch = view.findViewById(R.id.ivRCSwitch)

            // The standard process container is hidden, and the no-light text is cleared for the
            // retroconnector flow.
            view.findViewById<LinearLayout>(com.draratra.wiz.china.R.id.llPairingProcess).setGone(true)
            tvNoLight.text = ""

            view.findViewById<TextView>(R.id.tvStepOne).text =
                resources.getString(R.string.Retroconnector_Button_Pairing_Instruction_One)
            view.findViewById<TextView>(R.id.tvStepTwo).text =
                resources.getString(R.string.Retroconnector_Button_Pairing_Instruction_Two)
            view.findViewById<TextView>(R.id.tvStepThree).text =
                resources.getString(R.string.Retroconnector_Button_Pairing_Instruction_Three)

            // The same two buttons are reused with retroconnector labels, and their clicks still
            // go to the same presenter methods.
            btnMyLightArePulsing.text = resources.getString(R.string.General_Start)
            tvMyLightNotPulsing.text = resources.getString(R.string.Retroconnector_Button_Pairing_Wizclick_Button)
            // The FAQ link is made visible only in this branch.
            tvRetroconnectorFaq.setGone(false)
        } else {
            llPairingProcess = view.findViewById(com.draratra.wiz.china.R.id.llPairingProcess)
            // The retroconnector container is hidden, so only the standard one can show.
            view.findViewById<LinearLayout>(R.id.llRCPairingProcess).setGone(true)

            rlPairingProcessAnimation = view.findViewById(com.draratra.wiz.china.R.id.rlPairingProcessAnimation)
            rlHand = view.findViewById(com.draratra.wiz.china.R.id.rlHand)
            ivHand = view.findViewById(com.draratra.wiz.china.R.id.ivHand)
            ivSwitch = view.findViewById(com.draratra.wiz.china.R.id.ivSwitch)

            // The step-two label is filled with the argument "3".
            view.findViewById<TextView>(R.id.tvStepTwo).text = String.format(
                resources.getString(R.string.Pairing_Timeout_Instruction_Two_Label, "3")
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onFragmentPause()
    }

    override fun onStop() {
        super.onStop()
        // Both controllers are stopped, so the code does not need to know which one was started.
        animationController.stopAnimation()
        retroconnectorAnimationController.stopAnimation()
    }

    /**
     * For the retroconnector, the glow, glow ring, switch, step number and dots four and five are
     * not passed on.
     */
    override fun startAnimationLoop() {
        if (PairingActivity.currentPairingItemType == PairingItemTypes.RETROCONNECTOR) {
            retroconnectorAnimationController.startButtonPairingAnimation(
                llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand,
                ivDot1, ivDot2, ivDot3, btnMyLightArePulsing, tvMyLightNotPulsing
            )
        } else {
            animationController.startAnimation(
                llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand,
                ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5,
                btnMyLightArePulsing, tvMyLightNotPulsing
            )
        }
    }

}
