/*
 * Shows the page reached once Alexa is linked, in one of two modes chosen by the "to_unlink"
 * argument. In unlink mode only the unlink button is shown, and it opens a confirmation dialog.
 * Confirming shows the action-bar progress bar and asks AlexaAppToAppManager to delete the
 * ALEXA_SMART_HOME integration. In the other mode the finish button pops this page off the back
 * stack with a horizontal slide.
 */
package com.draratra.wiz.front.activities.settings.alexa_app_to_app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.managers.AlexaAppToAppManager
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.show

class AppToAppLinkedFragment : ContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        activity?.title = getString(R.string.Integrations_Alexa)
        val btnUnlink = v?.findViewById<TextView>(R.id.btn_apptoapp_unlink)
        val btnFinish = v?.findViewById<Button>(R.id.btn_apptoapp_finish)

        // Missing arguments and a missing key both give false, so the fragment falls back to
        // finish mode.
        val toUnlink = arguments?.getBoolean("to_unlink", false) == true

        if (toUnlink) {
            btnUnlink?.show()
            btnFinish?.setInvisible(true)

            btnUnlink?.setOnClickListener {
                val title = getString(R.string.Integration_UnlinkTitle, getString(R.string.Integrations_Alexa))
                val message = getString(R.string.Integration_UnlinkMessage, getString(R.string.Integrations_Alexa))
                // Title and message both put the Alexa integration name into their string
                // templates. The cancel action only dismisses the dialog.
                show2BtnMessageDialog(title, message, R.string.Integration_UnlinkConfirmation, R.string.General_Cancel,
                        { dlg, which ->
                            showActionBarProgressBar()
                            AlexaAppToAppManager.deleteAlexa(IntegrationType.ALEXA_SMART_HOME)
                        }
                ) { dlg, which ->
                    dlg.dismiss()
                }
            }
        } else {
            btnFinish?.setOnClickListener {
                popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
            }
        }

        return v
    }

    /**
     * Layout resource id reported to ContentFragment for this page.
     */
    override fun getLayoutResId(): Int {
        return R.layout.alexa_apptoapp_linked
    }
}
