/*
 * Shows a dialog with scrolling number pickers for hour, minute and an optional AM/PM column,
 * built from candidate lists passed in the fragment's argument Bundle. The Builder writes
 * candidates, default positions and flags into that Bundle, and onCreate reads them back under the
 * same keys. inflateDialogContent fills the pickers and records the starting selection, and scroll
 * listeners keep the selected fields current. The positive button reports the hour in 24-hour form
 * and the minute to a listener, then dismisses. The listener comes from the host context at attach
 * or from the parent fragment at inflation, and the parent fragment wins because it is assigned
 * later.
 */
package com.draratra.wiz.front.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.toStringList

class HourMinutePickerDialogFragment : BaseDialogFragment() {

    private var hourCandidates: ArrayList<Int>? = null
    private var minuteCandidates: ArrayList<Int>? = null
    private var defaultHourPosition: Int = 0
    private var defaultMinutePosition: Int = 0
    private var hasAmPm = false

    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0
    private var selectedPm = false

    // Converts a 12-hour AM/PM selection to 24-hour format (12 AM -> 0, 12 PM -> 12)
    private val selectedHourIn24Format: Int
        get() {
            if (!hasAmPm) return selectedHour
            // For example, hour 3 with PM gives 15. Any candidate outside 1..12, such as 0 or 13,
            // is returned unchanged whatever the AM/PM choice.
            if (selectedHour in 1..11) {
                if (selectedPm) {
                    return selectedHour + 12
                }
            } else if (selectedHour == 12) {
                return if (selectedPm) 12 else 0
            }
            return selectedHour
        }
    private var hourMinuteCallback: OnHourMinuteSetListener? = null
    private lateinit var hourPicker: NumberPickerView
    private lateinit var minutePicker: NumberPickerView
    private lateinit var amPmPicker: NumberPickerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnHourMinuteSetListener) {
            hourMinuteCallback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hourCandidates = arguments?.getIntegerArrayList("hourCandidates")
        minuteCandidates = arguments?.getIntegerArrayList("minuteCandidates")
        // getInt yields 0 for a missing key, so without a default the first candidate is shown.
        defaultHourPosition = arguments?.getInt("defaultHourPosition") ?: 0
        defaultMinutePosition = arguments?.getInt("defaultMinutePosition") ?: 0
        hasAmPm = arguments?.getBoolean("hasAmPm", false) ?: false
        selectedPm = arguments?.getBoolean("preSelectPm", false) ?: false
    }

    override fun inflateDialogContent(
        rootView: View,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        if (parentFragment is OnHourMinuteSetListener) {
            hourMinuteCallback = parentFragment as OnHourMinuteSetListener
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_picker, container, false)
        hourPicker = dialogView.findViewById(R.id.npv_hour_minute_picker_hour)
        minutePicker = dialogView.findViewById(R.id.npv_hour_minute_picker_minute)
        amPmPicker = dialogView.findViewById(R.id.npv_hour_minute_picker_ampm)

        // Picker values are positions into the candidate list, not the numbers themselves, so each
        // label is the candidate padded to two digits (5 becomes "05").
        hourPicker.displayedValues = hourCandidates!!.toStringList().map {
            if (it.length < 2) {
                "0$it"
            } else {
                it
            }
        }.toTypedArray()
        hourPicker.minValue = 0
        hourPicker.maxValue = hourCandidates!!.size - 1
        hourPicker.value = defaultHourPosition
        // defaultHourPosition must be a valid index into hourCandidates, or this lookup throws.
        selectedHour = hourCandidates!![defaultHourPosition]

        minutePicker.displayedValues = minuteCandidates!!.toStringList().map {
            if (it.length < 2) {
                "0$it"
            } else {
                it
            }
        }.toTypedArray()
        minutePicker.minValue = 0
        minutePicker.maxValue = minuteCandidates!!.size - 1
        minutePicker.value = defaultMinutePosition
        selectedMinute = minuteCandidates!![defaultMinutePosition]

        amPmPicker.displayedValues = arrayOf("AM", "PM")
        amPmPicker.minValue = 0
        amPmPicker.maxValue = 1
        if (selectedPm) {
            amPmPicker.value = 1
        }
        // Hiding the column does not clear selectedPm from preSelectPm, but selectedHourIn24Format
        // ignores it when hasAmPm is false.
        if (!hasAmPm) {
            amPmPicker.setGone(true)
        }

        // Maps the new position back to its candidate, so selectedHour always holds a real hour
        // value rather than an index.
        hourPicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            selectedHour = hourCandidates!![newVal]
        }

        minutePicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            selectedMinute = minuteCandidates!![newVal]
        }

        // Position 1 is "PM", matching the displayed array order above.
        amPmPicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            selectedPm = newVal == 1
        }

        container?.addView(dialogView)
    }

    override fun onFinishCreateView(rootView: View, savedInstanceState: Bundle?) {
        super.onFinishCreateView(rootView, savedInstanceState)
        // tvPositive comes from BaseDialogFragment and is wired after super.onFinishCreateView so
        // the base setup runs first. If no listener was found, the click only dismisses.
        tvPositive.setOnClickListener {
            hourMinuteCallback?.onHourMinuteSet(
                this, selectedHourIn24Format, selectedMinute
            )
            dismiss()
        }
    }

    /**
     * Collects the candidate lists and options. BaseDialogFragment.Builder then calls
     * instantiateFragment and setMoreArguments to build the configured fragment.
     */
    class Builder(
        dialogID: Int, private val hourCandidates: List<Int>, private val minuteCandidates: List<Int>
    ) :
        BaseDialogFragment.Builder(dialogID) {

        private var defaultHourPosition: Int = 0
        private var defaultMinutePosition: Int = 0
        private var hasAmPm = false
        private var preSelectPm = false

        fun setDefaultHourPosition(defaultHourPosition: Int) = apply { this.defaultHourPosition = defaultHourPosition }

        fun setDefaultMinutePosition(defaultMinutePosition: Int) = apply { this.defaultMinutePosition = defaultMinutePosition }

        /**
         * These flags can only be switched on, never back off.
         */
        fun hasAmPm() = apply { hasAmPm = true }

        fun preSelectPm() = apply { preSelectPm = true }

        override fun instantiateFragment(args: Bundle): BaseDialogFragment {
            val fragment = HourMinutePickerDialogFragment()
            fragment.arguments = args
            return fragment
        }

        override fun setMoreArguments(args: Bundle) {
            // The lists are copied into ArrayList because Bundle.putIntegerArrayList requires that
            // type. The keys must match the ones read in onCreate.
            args.putIntegerArrayList(
                "hourCandidates",
                ArrayList(hourCandidates)
            )
            args.putIntegerArrayList(
                "minuteCandidates",
                ArrayList(minuteCandidates)
            )
            args.putInt("defaultHourPosition", defaultHourPosition)
            args.putInt("defaultMinutePosition", defaultMinutePosition)
            args.putBoolean("hasAmPm", hasAmPm)
            args.putBoolean("preSelectPm", preSelectPm)
        }
    }

    interface OnHourMinuteSetListener {
        /**
         * The hour is already in 24-hour form, and the minute is the chosen candidate value, not
         * its position.
         */
        fun onHourMinuteSet(
            dialogFragment: HourMinutePickerDialogFragment,
            hour: Int,
            minute: Int
        )
    }
}
