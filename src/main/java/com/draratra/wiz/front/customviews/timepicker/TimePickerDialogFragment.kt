package com.draratra.wiz.front.customviews.timepicker

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.draratra.wiz.R

/**
 * Time picker dialog starting at the given hours and minutes; the picked time goes to the listener
 * given to newInstance.
 */
class TimePickerDialogFragment : DialogFragment() {

    private var onTimeSetListener: ((TimePicker?, Int, Int) -> Unit)? = null

    companion object {
        val PARAM_HOURS = "hours"
        val PARAM_MINUTES = "minutes"

        fun newInstance(hours: Int, minutes: Int, onTimeSetListener: (TimePicker?, Int, Int) -> Unit): TimePickerDialogFragment {
            val fragment = TimePickerDialogFragment()
            val args = Bundle()
            args.putInt(PARAM_HOURS, hours)
            args.putInt(PARAM_MINUTES, minutes)
            fragment.arguments = args
            // Held in a field only, so a fragment recreated by the system reports nothing.
            fragment.onTimeSetListener = onTimeSetListener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return TimePickerDialog(
                context,
                R.style.TaoAlertDialogCustom,
                { view, hourOfDay, minute -> onTimeSetListener?.invoke(view, hourOfDay, minute) },
                arguments?.getInt(PARAM_HOURS) ?: 0,
                arguments?.getInt(PARAM_MINUTES) ?: 0,
                DateFormat.is24HourFormat(context)
        )
    }
}
