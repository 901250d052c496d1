/*
 * Shows a DatePickerDialog inside a DialogFragment and hands the chosen date to a listener.
 * newInstance puts the initial date and the past-date flag into the fragment arguments, which
 * survive recreation, and sets the listener directly on the instance. onCreateDialog reads the
 * arguments back into the fields and builds the dialog with this fragment as its callback, and
 * onDateSet forwards the result.
 */
package com.draratra.wiz.front.customviews.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.draratra.wiz.R

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Initial selection, copied from the arguments in onCreateDialog; these stay 0, and
     * allowPastDate stays false, when no arguments were set.
     */
    internal var year: Int = 0
    internal var month: Int = 0
    internal var day: Int = 0
    internal var allowPastDate: Boolean = false
    /**
     * Gets the picked date. It is not kept in the arguments, so the owner sets it again on a
     * fragment the system recreated.
     */
    var onDateSetListener: DatePickerDialog.OnDateSetListener? = null

    companion object {
        private const val TAG = "DatePickerFragment"

        /**
         * Bundle keys shared by newInstance and onCreateDialog; a value only round-trips when both
         * sides use the same key.
         */
        val PARAM_YEAR = "year"
        val PARAM_MONTH = "month"
        val PARAM_DAY = "day"
        val PARAM_ALLOW_PAST_DATE = "allow_past_date"

        fun newInstance(
                year: Int, month: Int, day: Int,
                allowPastDate: Boolean,
                onDateSetListener: DatePickerDialog.OnDateSetListener
        ): DatePickerFragment {

            val fragment = DatePickerFragment()

            val args = Bundle()
            args.putInt(PARAM_YEAR, year)
            args.putInt(PARAM_MONTH, month)
            args.putInt(PARAM_DAY, day)
            args.putBoolean(PARAM_ALLOW_PAST_DATE, allowPastDate)

            fragment.arguments = args
            fragment.onDateSetListener = onDateSetListener
            return fragment
        }

        /**
         * Same as the other factory with allowPastDate false, so days before today cannot be
         * picked.
         */
        fun newInstance(
                year: Int, month: Int, day: Int,
                onDateSetListener: DatePickerDialog.OnDateSetListener
        )
                : DatePickerFragment = newInstance(year, month, day, false, onDateSetListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments
        if (args != null) {
            this.year = args.getInt(DatePickerFragment.PARAM_YEAR)
            this.month = args.getInt(DatePickerFragment.PARAM_MONTH)
            this.day = args.getInt(DatePickerFragment.PARAM_DAY)
            this.allowPastDate = args.getBoolean(DatePickerFragment.PARAM_ALLOW_PAST_DATE)
        }

        // Throws if the fragment is not attached to a context; the dialog fragment calls
        // onCreateDialog while it is attached.
        val context = this.context!!

        // This class's own onDateSet passes the picked date to the listener set at that time. The
        // month is zero-based, as DatePickerDialog expects.
        val pickerDialog = DatePickerDialog(
                context,
                R.style.TaoAlertDialogCustom,
                this,
                this.year,
                this.month,
                this.day
        )

        if (!allowPastDate) {
            // Setting the minimum to the current moment blocks every earlier day in the picker.
            pickerDialog.datePicker.minDate = System.currentTimeMillis()
        }

        return pickerDialog
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // A null listener drops the picked date without any effect.
        onDateSetListener?.onDateSet(datePicker, year, month, day)
    }
}
