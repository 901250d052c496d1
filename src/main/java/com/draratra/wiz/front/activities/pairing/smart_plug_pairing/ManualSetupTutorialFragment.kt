/*
 * Shows a manual pairing tutorial whose step texts, title, image and extra controls depend on the
 * device type in the "pairing_info" argument that newInstance stores. onCreateView caches that
 * type, and onViewCreated binds the views and fills them in for that type. The start button passes
 * the same bundle to the AP pairing activity through the host activity. For "wifiSwitch" only,
 * onResume and onPause start and stop a two-image loop run by a handler and a runnable that
 * reposts itself. currentFrame is state shared between that runnable and toggleAnimation.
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

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingDetailsActivity
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.helpshift.HelpshiftManager

class ManualSetupTutorialFragment : ContentFragment() {
    private lateinit var tvStep1: TextView
    private lateinit var tvStep2: TextView
    private lateinit var tvStep3: TextView
    private lateinit var llStep3: View
    private lateinit var llDetailsChip: View
    private lateinit var llDetailsDesc: View
    private lateinit var tvFaq: TextView
    private lateinit var btnStart: WizRoundCornerButton
    private lateinit var ivAnimation: ImageView
    private lateinit var chipDetails: Chip

    private lateinit var deviceType: String
    /**
     * Cycles through 0, 1 and 2: frames 1 and 2 swap the image, and frame 0 only waits.
     */
    private var currentFrame = 1
    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment, and the runnable updates ivAnimation on that thread.
     */
    private val animationHandler = Handler()

    /**
     * Trace from currentFrame 1: it shows image 2, frame becomes 2, and it waits 1000 ms. Then it
     * shows image 1, frame becomes 0, and it waits 500 ms. Then it changes nothing, frame becomes
     * 1, and it waits 500 ms before repeating. So each image stays up for about one second.
     */
    private val animationRunnable = object : Runnable {
        override fun run() {
            when (currentFrame) {
                1 -> ivAnimation.setImageResource(R.drawable.wifi_switch_manual_setup_2)
                2 -> ivAnimation.setImageResource(R.drawable.wifi_switch_manual_setup_1)
            }
            // The frame advances before the delay is chosen, so the delay belongs to the step that
            // runs next.
            currentFrame = if (currentFrame == 2) 0 else currentFrame + 1
            animationHandler.postDelayed(
                this,
                if (currentFrame == 2) 1000L else 500L
            )
        }
    }

    companion object {
        /**
         * The "pairing_info" key must match the reads in onCreateView, onViewCreated and the start
         * button click.
         */
        fun newInstance(
            pairingInfo: PairingDataBundle
        ): ManualSetupTutorialFragment {
            val fragment = ManualSetupTutorialFragment()
            val bundle = Bundle().apply {
                putParcelable("pairing_info", pairingInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // Falls back to "light" when the bundle holds no pairing info or its type is null.
            // Only "wifiSwitch" changes the lifecycle behaviour below.
            deviceType = it.getParcelable<PairingDataBundle>("pairing_info")?.deviceType ?: "light"
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_smart_plug_manual_setup_tutorial

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvStep1 = view.findViewById(R.id.tv_smart_plug_manual_setup_tutorial_line_1)
        tvStep2 = view.findViewById(R.id.tv_smart_plug_manual_setup_tutorial_line_2)
        tvStep3 = view.findViewById(R.id.tv_smart_plug_manual_setup_tutorial_line_3)
        llStep3 = view.findViewById(R.id.ll_step3)
        llDetailsChip = view.findViewById(R.id.ll_details_chip)
        llDetailsDesc = view.findViewById(R.id.ll_details_desc)
        tvFaq = view.findViewById(R.id.tv_manual_pairing_tutorial_faq)
        btnStart = view.findViewById(R.id.web_smart_plug_manual_setup_tutorial_start)
        ivAnimation = view.findViewById(R.id.iv_smart_plug_manual)
        chipDetails = view.findViewById(R.id.chip_fan_details)

        // 根据档灯类型自定义相应的信息
        val pairingInfo = arguments?.getParcelable<PairingDataBundle>("pairing_info")
        // Types other than these three keep the layout's default texts and image. Null pairing
        // info skips this customisation entirely.
        pairingInfo?.deviceType?.let { type ->
            when (type) {
                "plug" -> {
                    tvStep1.text = getString(R.string.Smart_Plug_Manual_Setup_Tutorial_Step_One)
                    tvStep2.text = getString(R.string.Smart_Plug_Manual_Setup_Tutorial_Step_Two)
                    tvStep3.text = getString(R.string.Smart_Plug_Manual_Setup_Tutorial_Step_Three)
                    activity?.title = resources.getString(R.string.Title_Add_New_Smart_Plug)
                }
                "wifiSwitch" -> {
                    tvStep1.text = getString(R.string.Wifi_Switch_Manual_Setup_Tutorial_Step_One)
                    tvStep2.text = getString(R.string.Wifi_Switch_Manual_Setup_Tutorial_Step_Two)
                    tvStep3.text = getString(R.string.Wifi_Switch_Manual_Setup_Tutorial_Step_Three)
                    activity?.title = resources.getString(R.string.Title_Add_New_Wifi_Switch)
                    // Starts from image 1, so the loop's first step, at frame 1, switches to image
                    // 2.
                    ivAnimation.setImageResource(R.drawable.wifi_switch_manual_setup_1)
                }
                "fan" -> {
                    tvStep1.text = getString(R.string.Fan_Pairing_Manual_Pairing_Instuction_One_Label)
                    tvStep2.text = getString(R.string.Pairing_Instruction_Three_Label)
                    // 风扇只有两步设置
                    llStep3.visibility = View.GONE
                    // For fans, the details chip, its description and the FAQ link are made
                    // visible, which makes chipDetails and tvFaq reachable.
                    llDetailsChip.visibility = View.VISIBLE
                    llDetailsDesc.visibility = View.VISIBLE
                    ivAnimation.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_fan_menu))
                    activity?.title = resources.getString(R.string.Pairing_Method_Selection_APPairing)
                    tvFaq.visibility = View.VISIBLE
                }
            }

        }

        btnStart.setOnClickListener {
            val pairingIntent = Intent(context, ApPairingActivity::class.java)
            pairingIntent.putExtra("pairing_info", arguments?.getParcelable<PairingDataBundle>("pairing_info"))
            pairingIntent.putExtra("ap_pairing_source", AnalyticPayloadUtil.ApPairingSource.SmartPlug)
            // Started from the activity rather than the fragment, so the result arrives in the
            // host activity's onActivityResult under this request code.
            activity?.startActivityForResult(pairingIntent, PairingActivity.START_ACTIVITY_FOR_RESULT_REQUEST_CODE)
        }

        tvFaq.setOnClickListener {
            val helpIntent = HelpshiftManager()
            (activity as? PairingActivity)?.let {
                helpIntent.showHelpShift(it, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.supportedNetwork)
            }
        }

        chipDetails.setOnClickListener {
            val intent = Intent(activity, FanPairingDetailsActivity::class.java)
            activity?.startActivity(intent)
            // Gives the activity just started a slide-in transition.
            activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }
    }

    override fun onResume() {
        super.onResume()
        // The animation is limited to "wifiSwitch", the type for which onViewCreated set up the
        // first frame.
        if (deviceType == "wifiSwitch") {
            toggleAnimation(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps the runnable from reposting itself while the fragment is paused.
        if (deviceType == "wifiSwitch") {
            toggleAnimation(false)
        }
    }

    private fun toggleAnimation(startPlaying: Boolean) {
        // Removing first ensures that repeated calls never run two loops at once.
        animationHandler.removeCallbacks(animationRunnable)
        if (startPlaying) {
            // Resumes with the delay for the current frame. For example, a pause at currentFrame 2
            // waits 1000 ms before image 1 appears.
            animationHandler.postDelayed(
                animationRunnable,
                if (currentFrame == 2) 1000L else 500L
            )
        }
    }
}
