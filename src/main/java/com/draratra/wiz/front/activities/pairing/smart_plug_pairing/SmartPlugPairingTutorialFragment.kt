/*
 * Shows the pairing instructions for a smart plug, fan or Wi-Fi switch, choosing texts, images and
 * visible rows from the shared static PairingActivity.currentPairingItemType, which is read both
 * at view setup and on resume and pause. newInstance stores a PairingDataBundle under
 * "pairing_info", and the button handlers forward that same argument onward. The start button
 * opens SearchLightFragment, tagged with this screen's FromFragment ordinal. The secondary button
 * opens a Helpshift FAQ for fans and ManualSetupTutorialFragment for the other types. For smart
 * plugs only, a main-looper Handler cycles tutorial images while the fragment is resumed.
 */
package com.draratra.wiz.front.activities.pairing.smart_plug_pairing

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingDetailsActivity
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.customviews.customfont.WizContentTextView
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.extensions.setGone

class SmartPlugPairingTutorialFragment : ContentFragment() {

    private var deviceType: String? = null

    /**
     * Bound in onViewCreated; the click handlers and the frame runnable touch these fields, so
     * they must not run before the view is created.
     */
    private lateinit var ivAnimation : ImageView
    private lateinit var tvStep1 : TextView
    private lateinit var tvStep2 : TextView
    private lateinit var tvStep3 : TextView
    private lateinit var btnStart : WizRoundCornerButton
    private lateinit var btnFAQ : TextView
    private lateinit var chipDetails: Chip

    companion object {

        /**
         * The bundle key must match the one read in onCreateView and in the click handlers,
         * because every later read depends on it.
         */
        fun newInstance(pairingInfo : PairingDataBundle) : SmartPlugPairingTutorialFragment {

            val fragment = SmartPlugPairingTutorialFragment()

            val bundle = Bundle()
            bundle.putParcelable("pairing_info", pairingInfo)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pairingDataBundle: PairingDataBundle? = arguments?.getParcelable("pairing_info")
        if (arguments != null) {
            // When arguments exist but carry no bundle, the type falls back to "light"; when there
            // are no arguments at all, it stays null.
            deviceType = pairingDataBundle?.deviceType ?: "light"
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivAnimation = view.findViewById(R.id.iv_smart_plug_animation)
        tvStep1 = view.findViewById(R.id.tv_smart_plug_pairing_tutorial_line_1)
        tvStep2 = view.findViewById(R.id.tv_smart_plug_pairing_tutorial_line_2)
        tvStep3 = view.findViewById(R.id.tv_smart_plug_pairing_tutorial_line_3)
        btnStart = view.findViewById(R.id.web_smart_plug_pairing_tutorial_start)
        btnFAQ = view.findViewById(R.id.web_smart_plug_pairing_tutorial_ap_pairing)
        chipDetails = view.findViewById(R.id.chip_fan_details)

        // This runs after every lateinit view is bound, because setViewByPairingType writes to
        // tvStep1, ivAnimation and btnFAQ.
        setViewByPairingType(view)

        btnStart.setOnClickListener {

            // The original pairing argument is passed through unchanged, along with the ordinal
            // that tells SearchLightFragment which screen started the search.
            val pairingInfo = Bundle().also {
                it.putParcelable("pairing_info", arguments?.getParcelable<PairingDataBundle>("pairing_info"))
                it.putInt("KEY_FROM_FRAGMENT", SearchLightFragment.Companion.FromFragment.SmartPlugPairingTutorial.ordinal)
            }

            replaceContentFragment(
                    SearchLightFragment::class.java,
                    pairingInfo,
                    false,
                    BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
            )

            Wiz.analytic.send(AnalyticEvents.PAIRING_SMART_PLUG_RTP_START)
        }

        btnFAQ.setOnClickListener {
            // The button's meaning depends on the type: for FAN it was relabelled as network
            // support in setViewByPairingType, and for the other types it leads to manual setup.
            when (PairingActivity.currentPairingItemType) {
                PairingItemTypes.FAN -> {
                    val helpShiftManager = HelpshiftManager()
                    (activity as? PairingActivity)?.let { activity ->
                        helpShiftManager.showHelpShift(
                            activity,
                            HelpshiftManager.SupportType.SingleFAQ,
                            HelpshiftManager.FAQArticle.supportedNetwork)
                    }
                }
                else -> {
                    // This branch expects the "pairing_info" argument set by newInstance; if it is
                    // missing, !! throws a NullPointerException.
                    val pairingInfo = arguments?.getParcelable<PairingDataBundle>("pairing_info")!!

                    replaceContentFragment(
                        ManualSetupTutorialFragment.newInstance(pairingInfo),
                        false,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                        null,
                        0
                    )
                }
            }
        }

        // Opens the fan details screen as a separate activity, using a left-slide transition in
        // place of the default.
        chipDetails.setOnClickListener {
            val intent = Intent(activity, FanPairingDetailsActivity::class.java)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }
    }

    private fun setViewByPairingType(view : View)
    {
        // Types outside the three listed fall into the empty else branch, so the layout's default
        // texts, image and title stay as they are.
        when(PairingActivity.currentPairingItemType)
        {
            PairingItemTypes.SMART_PLUG -> {
                tvStep1.text = getString(R.string.Smart_Plug_Pairing_Instruction_One_Label)
                tvStep2.text = getString(R.string.Smart_Plug_Pairing_Instruction_Two_Label)
                tvStep3.text = getString(R.string.Pairing_Instruction_Three_Label)
                activity?.title = resources.getString(R.string.Title_Add_New_Smart_Plug)
            }
            PairingItemTypes.FAN -> {
                tvStep1.text = getString(R.string.Fan_Pairing_Repair_Instruction_One_Label)
                // For fans the second line reuses the shared step-three text, and the third
                // instruction row is hidden further down, so only two steps show.
                tvStep2.text = getString(R.string.Pairing_Instruction_Three_Label)
                ivAnimation.setImageResource(R.drawable.ic_fan_menu)
                activity?.title = resources.getString(R.string.Title_Add_New_Wifi_Switch)


                val tvHint = view.findViewById<View>(R.id.tvHint)
                tvHint.setGone(false)

                // This looks up the same tvHint view again, this time as the text view type, so
                // its text can be set.
                val hintText = view.findViewById<WizContentTextView>(R.id.tvHint)
                hintText.text = getString(R.string.Stay_Bluetooth_Connection_Label)

                val detailsDesc = view.findViewById<View>(R.id.ll_details_desc)
                detailsDesc.setGone(false)

                val detailsChip = view.findViewById<View>(R.id.ll_details_chip)
                detailsChip.setGone(false)

                // This literal overwrites the Wi-Fi switch title set a few lines above, so a fan
                // screen ends up titled "Add new Fan".
                activity?.title = "Add new Fan"

                val step3 = view.findViewById<View>(R.id.ll_smart_plug_tutorial_instruction_3)
                step3.setGone(true)

                btnFAQ.text = resources.getString(R.string.Pairing_WiFi_Network_Support_Label)
            }
            PairingItemTypes.WIFI_SWITCH -> {
                tvStep1.text = getString(R.string.Wifi_Switch_Pairing_Instruction_One_Label)
                tvStep2.text = getString(R.string.Wifi_Switch_Pairing_Instruction_Two_Label)
                tvStep3.text = getString(R.string.Pairing_Instruction_Three_Label)
                ivAnimation.setImageResource(R.drawable.ic_wifi_switch)
                activity?.title = resources.getString(R.string.Title_Add_New_Wifi_Switch)
            }
            else -> {}
        }
    }

    private fun toggleAnimation(startPlaying: Boolean) {
        // Removing pending callbacks first means a repeated resume never queues a second copy of
        // the runnable, and a false argument leaves nothing scheduled.
        animationHandler.removeCallbacks(animationRunnable)
        if (startPlaying) {
            // currentFrame 3 means tutorial image 3 is on screen, so resuming at that point keeps
            // it for 1000 ms before the next change.
            animationHandler.postDelayed(animationRunnable, if (currentFrame == 3) 1000L else 500L)//when current frame is 3, it stays longer.
        }
    }

    private val animationHandler = Handler()
    /**
     * Counts which tutorial image was shown last; the runnable moves it through 1, 2, 3, 0 and
     * back to 1.
     */
    private var currentFrame = 1
    private val animationRunnable = object : Runnable {
        override fun run() {
            //change to the next frame
            when(currentFrame){
                1 -> ivAnimation.setImageResource(R.drawable.smart_plug_tutorial_2)
                2 -> ivAnimation.setImageResource(R.drawable.smart_plug_tutorial_3)
                3 -> ivAnimation.setImageResource(R.drawable.smart_plug_tutorial_1)
            }

            //set the next frame
            if (currentFrame == 3)
                currentFrame = 0
            else
                currentFrame++

            //schedule the next frame; stopped by toggleAnimation(false)
            animationHandler.postDelayed(this, if (currentFrame == 3) 1000L else 500L) //when current frame is 3, it stays longer.
        }
    }

    override fun onResume() {
        super.onResume()
        // Only smart plugs animate; the fan and Wi-Fi switch types keep the static image set in
        // setViewByPairingType.
        if(PairingActivity.currentPairingItemType == PairingItemTypes.SMART_PLUG) toggleAnimation(true)
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps the runnable from rescheduling itself and writing to ivAnimation
        // while the fragment is not resumed; currentFrame is kept, so the cycle continues from the
        // same image.
        if(PairingActivity.currentPairingItemType == PairingItemTypes.SMART_PLUG) toggleAnimation(false)
    }

    /**
     * ContentFragment's onCreateView, reached through super, uses this layout, which must contain
     * every id bound in onViewCreated.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_smart_plug_pairing_tutorial
    }

}
