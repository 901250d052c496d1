/*
 * Shows the time of a HasTime object in a text view and lets the user change it with a time picker
 * dialog, opened by tapping a container view. Setup in init copies the object's time into hours
 * and minutes, shows it, and then wires the throttled click. The picker's result goes to the
 * abstract onTimeUpdate. Subclasses that store a new time can call updateUI to refresh the label
 * and the hours and minutes fields.
 */
package com.draratra.wiz.front.presenter

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.HasTime
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.timepicker.TimePickerDialogFragment
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

abstract class BaseTimePresenter<T : HasTime>(fragment: IContentFragment, concernedObject: T, internal var containerView: View, internal var tvEventTime: TextView, internal var timeFormat: String) : GenericPresenter<T>(concernedObject, fragment) {

    private var timePickerDialogFragment: TimePickerDialogFragment? = null
    var hours: Int = 0
        protected set
    var minutes: Int = 0
        protected set

    /**
     * These overridable methods run from this init, before any subclass properties are set, so
     * overrides must not depend on those properties.
     */
    init {

        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        // With a null time, hours and minutes stay 0 and the label keeps whatever text it already
        // had.
        concernedObject?.time?.let {
            hours = Calendar.getInstance().apply { this.time = it }.get(Calendar.HOUR_OF_DAY)
            minutes = Calendar.getInstance().apply { this.time = it }.get(Calendar.MINUTE)
            updateUI(it)
        }
    }

    override fun initEvents() {

        RxView.clicks(containerView)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    // The object's time is read again on each click, so the picker opens at the
                    // time the object holds at that moment.
                    showAndSetTimePicker(concernedObject?.time)
                })
    }

    /**
     * Shows the time picker, starting at [date] or, when it is null, at the stored hours and minutes.
     */
    protected fun showAndSetTimePicker(date: Date?) {

        val pickerHours: Int
        val pickerMinutes: Int
        if (date != null) {
            val calendarTime = Calendar.getInstance()
            calendarTime.time = date
            pickerHours = calendarTime.get(Calendar.HOUR_OF_DAY)
            pickerMinutes = calendarTime.get(Calendar.MINUTE)
        } else {
            pickerHours = hours
            pickerMinutes = minutes
        }
        // For example, a date at 14:05 opens the picker at 14 and 5. A null date falls back to the
        // fields, which are 0 and 0 if no time was ever read. The dialog is built even when there
        // is no fragment manager, but it is only shown when one exists.
        timePickerDialogFragment = TimePickerDialogFragment.newInstance(pickerHours, pickerMinutes, { _, hourOfDay, minute -> onTimeUpdate(hourOfDay, minute) })
        fragment?.supportFragmentManager?.let { fragmentManager -> timePickerDialogFragment?.show(fragmentManager, TAG_TIME_PICKER_FRAGMENT) }

    }

    protected abstract fun onTimeUpdate(hourOfDay: Int, minute: Int)

    protected fun updateUI(date: Date) {
        val calender20 = Calendar.getInstance()
        calender20.time = date
        hours = calender20.get(Calendar.HOUR_OF_DAY)
        minutes = calender20.get(Calendar.MINUTE)
        // The label uses one of two DateUtils patterns, picked on each call from the device's
        // 24-hour setting.
        tvEventTime.text = DateUtils.convertDateToString(date, if (DateFormat.is24HourFormat(Wiz.application.context)) DateUtils.DATE_FORMAT_HM else DateUtils.DATE_FORMAT_HMA)
    }

    companion object {

        private val TAG = BaseTimePresenter::class.java.simpleName
        private val TAG_TIME_PICKER_FRAGMENT = "SelectTime"
    }
}
