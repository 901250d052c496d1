/*
 * Shows a full-screen instructions dialog for moments with a single OK button. Closing it by that
 * button, or by any other dismissal, sets the MomentsManager first-time flag to false. That flag
 * is what stops MomentsContentFragment from showing the dialog again.
 */
package com.draratra.wiz.front.activities.moments.content_fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.draratra.wiz.R
import com.draratra.wiz.managers.MomentsManager

class MomentsInstructionsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fullscreen theme applies to a plain Dialog, whose content is supplied by
        // onCreateView.
        return Dialog(context!!, R.style.TaoThemeFullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.moments_instructions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dm = DisplayMetrics()
        activity?.let { activity ->
            activity.windowManager?.defaultDisplay?.getMetrics(dm)
        }
        val okButton = requireView().findViewById<View>(R.id.okButton)
        okButton.setOnClickListener {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        dismiss()
        // onDismiss sets the same flag, so closing the dialog without the OK button also clears
        // it.
        MomentsManager.instance.setMomentsFromCloudFirstTimeTo(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MomentsManager.instance.setMomentsFromCloudFirstTimeTo(false)
    }

    companion object {
        private val TAG = "MomentsInstructionsDialogFragment"
        /**
         * Takes no arguments; the dialog needs no state from its caller.
         */
        fun newInstance(): MomentsInstructionsDialogFragment {
            return MomentsInstructionsDialogFragment()
        }
    }
}
