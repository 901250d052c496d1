/*
 * Shows the pairing troubleshooting screen and switches its layout between a retroconnector
 * variant and the default click tutorial, based on PairingActivity.currentPairingItemType.
 * onViewCreated builds the presenter, hands that same object to the search-light interactor's
 * output, binds the clicks, sets up the layout, and then notifies the presenter. Resume and pause
 * are forwarded to the presenter. onStart and onStop start and stop the animation controller,
 * which runs only for non-retroconnector pairing types.
 */
package com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.generics.CanSearchLightFragment
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation.WizClickAnimationController
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.contract.WizClickTroubleshootingContract
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.utils.extensions.setGone
import java.lang.ref.WeakReference

class WizClickTroubleshootingFragment : CanSearchLightFragment(), WizClickTroubleshootingContract.View {

    companion object {
        private const val TAG = "WizClickTroubleshootingFrag"
    }

    /**
     * Assigned in onViewCreated. The click handlers, onResume and onPause all dereference it, so
     * each of them depends on the view having been created first.
     */
    private lateinit var presenter: WizClickTroubleshootingContract.Presenter
    /**
     * Started in onStart through startAnimationLoop and stopped in onStop.
     */
    val animationController = WizClickAnimationController()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_wiz_click_troubleshooting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter holds the fragment and the interactor only through weak references. When
        // searchLightHelperInteractor is null, it receives null instead of a reference.
        presenter = WizClickTroubleshootingPresenterImpl(
            WeakReference(this),
            searchLightHelperInteractor?.let {
                WeakReference(
                    it
                )
            }
        )

        // The safe calls skip this assignment when either the interactor or its mOutput is null.
        // Otherwise the interactor's output reports to the same presenter object, cast to the
        // search-light presenter contract.
        searchLightHelperInteractor?.mOutput?.presenter =
            presenter as SearchLightHelperContract.Presenter

        (activity as? BaseActivity)?.supportActionBar?.show()
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This listener stays the same in both layouts. Only the button's text changes in the
        // retroconnector branch.
        requireView().findViewById<View>(R.id.btnMyLightArePulsing).setOnClickListener {
            presenter.onLightsPulsingClicked()
        }

        requireView().findViewById<View>(R.id.tvGetHelp).setOnClickListener {
            presenter.onGetHelp()
        }
        // Layout visibility is set before the animation starts (in onStart). The presenter is told
        // last, so it sees the fully configured view.
        setViewByPairingType(view)

        presenter.onFragmentViewCreated()
    }

    /**
     * Each branch shows one set of tutorial views and hides the other. For RETROCONNECTOR,
     * llRCPairingProcess is shown while llPairingProcess and wizRCClickTutorialSteps are hidden.
     * For any other type, llRCPairingProcess is hidden and wizClickTutorialSteps is shown.
     */
    fun setViewByPairingType(view: View) {
        /* If this pairing's activity is for RC:
         ** We will show a different page explaining the retroconnector pairing
         */
        if (PairingActivity.currentPairingItemType == PairingItemTypes.RETROCONNECTOR) {

            val retroconnectorTutorialStepsView =
                view.findViewById<LinearLayout>(R.id.llRCPairingProcess)
            retroconnectorTutorialStepsView.setGone(false)
            val wizClickTutorialStepsView =
                view.findViewById<LinearLayout>(R.id.llPairingProcess)
            wizClickTutorialStepsView.setGone(true)

            val wizClickTutorial =
                view.findViewById<LinearLayout>(R.id.wizRCClickTutorialSteps)
            wizClickTutorial.setGone(true)

            // These lines replace the default step texts with the retroconnector instructions.
            // Steps four and five exist only as extra rows in this variant.
            view.findViewById<TextView>(R.id.tvStepOne).text =
                resources.getString(R.string.Retroconnector_Wizclick_Pairing_Instruction_One)
            view.findViewById<TextView>(R.id.tvStepTwo).text =
                resources.getString(R.string.Retroconnector_Wizclick_Pairing_Instruction_Two)
            view.findViewById<TextView>(R.id.tvStepThree).text =
                resources.getString(R.string.Retroconnector_Wizclick_Pairing_Instruction_Three)

            val stepFour = view.findViewById<LinearLayout>(R.id.ll_retroconnector_instruction_four)
            stepFour.setGone(false)
            val stepFive = view.findViewById<LinearLayout>(R.id.ll_retroconnector_instruction_five)
            stepFive.setGone(false)

            requireView().findViewById<WizRoundCornerButton>(R.id.btnMyLightArePulsing).text =
                resources.getString(R.string.General_Start)

            // The get-help link is swapped for the FAQ link. The FAQ listener is bound only in
            // this branch, so it is never set for other pairing types.
            val getHelpView = requireView().findViewById<View>(R.id.tvGetHelp)
            getHelpView.setGone(true)
            val retroconnectorFaqTextView =
                requireView().findViewById<View>(R.id.tv_retroconnector_faq)
            retroconnectorFaqTextView.setGone(false)
            requireView().findViewById<View>(R.id.tv_retroconnector_faq).setOnClickListener {
                presenter.onRetroconnectorFaq()
            }
        } else {
            val retroconnectorTutorialStepsView =
                view.findViewById<LinearLayout>(R.id.llRCPairingProcess)
            retroconnectorTutorialStepsView.setGone(true)
            val wizClickTutorialStepsView =
                view.findViewById<LinearLayout>(R.id.wizClickTutorialSteps)
            wizClickTutorialStepsView.setGone(false)

            val stepTwo = view.findViewById<TextView>(R.id.tvStepTwo)
            // getString fills the label's placeholder with "5" before the text is assigned.
            stepTwo.text =
                String.format(
                    resources.getString(R.string.Pairing_Timeout_Instruction_Two_Label, "5")
                )

            // These lines go through the fragment's own view with safe calls rather than the view
            // parameter. Dots 6 to 9 are forced visible, and all nine dots are later handed to the
            // animation controller.
            this.view?.findViewById<ImageView>(R.id.ivDot6)?.visibility = View.VISIBLE

            this.view?.findViewById<ImageView>(R.id.ivDot7)?.visibility = View.VISIBLE

            this.view?.findViewById<ImageView>(R.id.ivDot8)?.visibility = View.VISIBLE

            this.view?.findViewById<ImageView>(R.id.ivDot9)?.visibility = View.VISIBLE
        }
    }


    override fun onResume() {
        super.onResume()
        // Forwarded after the base class has resumed, so the presenter reacts once the fragment is
        // in the resumed state.
        presenter.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onFragmentPause()
    }

    override fun onStart() {
        super.onStart()
        startAnimationLoop()
    }

    override fun onStop() {
        super.onStop()
        // The animation is stopped when the fragment is no longer visible and started again in
        // onStart.
        animationController.stopAnimation()
    }

    /**
     * For RETROCONNECTOR this does nothing, matching the branch that hides llPairingProcess.
     * requireView throws if there is no view, and that holds when it is called from onStart after
     * onViewCreated.
     */
    override fun startAnimationLoop() {
        if (PairingActivity.currentPairingItemType != PairingItemTypes.RETROCONNECTOR) {
            // Every view the animation drives is looked up fresh on each start, so a recreated
            // view hierarchy is picked up the next time onStart runs.
            animationController.startAnimation(
                requireView().findViewById(R.id.llPairingProcess),
                requireView().findViewById(R.id.rlPairingProcessAnimation),
                requireView().findViewById(R.id.rlHand),
                requireView().findViewById(R.id.ivHand),
                requireView().findViewById(R.id.ivGlow),
                requireView().findViewById(R.id.ivGlowring),
                requireView().findViewById(R.id.ivSwitch),
                requireView().findViewById(R.id.tvStepNumber),
                requireView().findViewById(R.id.ivDot1),
                requireView().findViewById(R.id.ivDot2),
                requireView().findViewById(R.id.ivDot3),
                requireView().findViewById(R.id.ivDot4),
                requireView().findViewById(R.id.ivDot5),
                requireView().findViewById(R.id.ivDot6),
                requireView().findViewById(R.id.ivDot7),
                requireView().findViewById(R.id.ivDot8),
                requireView().findViewById(R.id.ivDot9)
            )
        }
    }
}
