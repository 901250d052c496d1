/*
 * Drives the RTP tutorial screen from the pairing bundle in the fragment's arguments. It is
 * created in onViewCreated. The init sets the header icon, a fixed icon for fans and otherwise the
 * stored room's icon. The fragment then calls initView, which hides optional buttons and fills
 * title and instruction texts by pairing type. Button clicks send an analytic event through the
 * interactor before navigating through the router. Every action that needs the bundle does nothing
 * when the arguments lack one.
 */
package com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.extensions.setGone

class StartRTPTutorialPresenter(val view: StartRTPTutorialContract.View,
                                val interactor: StartRTPTutorialContract.Interactor) : StartRTPTutorialContract.Presenter {

    /**
     * Unchecked cast: constructing with a view that is not also a Router throws.
     */
    var router: StartRTPTutorialContract.Router? = view as StartRTPTutorialContract.Router
    /**
     * Read once at construction; a missing arguments Bundle or key yields null.
     */
    private val dataBundle: PairingDataBundle? = (view as Fragment).arguments?.getParcelable("pairing_info")
    /**
     * Falls back to id 0 when there is no bundle; the lookup may return null, which the code below
     * treats as "not FAN" and "feature not shown".
     */
    private val pairingItem: PairingItemTypes? = PairingItemTypes.getPairingTypeById(dataBundle?.pairingItemTypeId ?: 0)

    init {
        if (pairingItem == PairingItemTypes.FAN) {
            view.setIcon(R.drawable.ic_fan_normal)
        } else {
            // No icon change happens when the room id is null or matches no stored room.
            Wiz.roomDao.getById(dataBundle?.roomId)?.let {
                view.onRoomChanged(it.name, it.iconResId)
            }
        }
    }

    override fun initView(fragmentView: android.view.View) {
        // Without a bundle, the layout is left exactly as inflated, including button visibility
        // and title.
        if (dataBundle != null) {
            // `!= true` makes a null pairing item behave like a false answer, so for an unknown
            // type both calls receive true.
            fragmentView.findViewById<android.view.View>(R.id.btnTryManualSetup).setGone(pairingItem?.isShowAPPairingAtRTPTutorial() != true)
            fragmentView.findViewById<android.view.View>(R.id.btnRtpTutorialFaq).setGone(pairingItem?.isShowFaqAtRTPTutorial() != true)

            when (pairingItem) {
                PairingItemTypes.FAN -> {
                    view.activity.setTitle("Add ceiling Fan")

                    val spannableString1 = SpannableStringBuilder(view.getString(R.string.Fan_Pairing_Instruction_One_Label))
                    val instructionOneHighlight: String = view.getString(R.string.Fan_Pairing_Instruction_One_Highlight)
                    // Bolds the first occurrence of the highlight inside the label; e.g. label
                    // "Turn on the fan now" with highlight "the fan" gives index 8 and a span from
                    // 8 to 15.
                    val s1InstructionStartIndex = spannableString1.indexOf(instructionOneHighlight)

                    // indexOf returns -1 when the highlight text is not in the label, so the text
                    // is shown without bold.
                    if (s1InstructionStartIndex != -1) {
                        spannableString1.setSpan(StyleSpan(Typeface.BOLD), s1InstructionStartIndex, s1InstructionStartIndex + instructionOneHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    val spannableString2 = SpannableStringBuilder(view.getString(R.string.Fan_Pairing_Instruction_Two_Label))
                    val instructionTwoHighlight: String = view.getString(R.string.Fan_Pairing_Instruction_Two_Highlight)
                    val s2InstructionStartIndex = spannableString2.indexOf(instructionTwoHighlight)

                    if (s2InstructionStartIndex != -1) {
                        spannableString2.setSpan(StyleSpan(Typeface.BOLD), s2InstructionStartIndex, s2InstructionStartIndex + instructionTwoHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    // The view named tvRoomName carries a connection hint here, not a room name.
                    fragmentView.findViewById<TextView>(com.draratra.wiz.china.R.id.tvRoomName).text = view.getString(R.string.Stay_Bluetooth_Connection_Label)
                    fragmentView.findViewById<TextView>(R.id.tv_rtp_instruction_one).text = spannableString1
                    fragmentView.findViewById<TextView>(R.id.tv_rtp_instruction_two).text = spannableString2
                }
                PairingItemTypes.RETROCONNECTOR ->{
                    view.activity.setTitle(view.getString(R.string.Retroconnector_Instruction_Label))
                    fragmentView.findViewById<TextView>(com.draratra.wiz.china.R.id.tvRoomName).text = view.getString(R.string.Retroconnector_Pairing_24GHz_Bluetooth)
                    fragmentView.findViewById<TextView>(R.id.tv_rtp_instruction_one).text = view.getString(R.string.Retroconnector_Instruction_Step_One)
                    fragmentView.findViewById<TextView>(R.id.tv_rtp_instruction_two).text = view.getString(R.string.Retroconnector_Instruction_Step_Two)
                    fragmentView.findViewById<TextView>(R.id.btnTryManualSetup).text = view.getString(R.string.Retroconnector_Instruction_Step_Two)
                }
                else -> {
                    view.activity.setTitle(view.getString(R.string.Title_Add_New_Light))
                }
            }
        }
    }

    /**
     * Analytics are sent before navigation, and neither happens without a bundle.
     */
    override fun onStartClicked() {
        if (dataBundle != null) {
            interactor.sendRtpStartButtonAnalytic()
            router?.goToSearchLightFragment(dataBundle)
        }
    }

    /**
     * Same order as onStartClicked; the router marks the bundle as a shortcut before launching AP
     * pairing.
     */
    override fun onTryManualSetUpClicked() {
        if (dataBundle != null) {
            interactor.sendApPiringAnalytic()
            router?.goToShortCutApPairing(dataBundle)
        }
    }

    /**
     * The FAQ opens only when the hosting activity is a PairingActivity; in any other host the
     * click does nothing.
     */
    override fun onRtpTutorialFaqClicked() {
        val helpshiftManager = HelpshiftManager()

        (view.activity as? PairingActivity)?.let { pairingActivity ->
            helpshiftManager.showHelpShift(pairingActivity, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.supportedNetwork)
        }
    }
}
