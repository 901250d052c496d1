package com.draratra.wiz.front.presenter

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.interfaces.Expirable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.datepicker.DatePickerFragment
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Shows the expiry row. Tapping it opens a date picker, and the picked day is passed on as an ISO
 * 8601 string.
 */
abstract class BaseExpiryPresenter<T : Expirable> (
        protected var rlExpiryDate: RelativeLayout,
        tvExpiryDate: TextView,
        protected var fragment: IContentFragment,
        protected var curExpirable: T
): Presenter() {
    var tvExpiryDate: TextView = tvExpiryDate
        protected set

    companion object {
        private const val TAG_DATE_PICKER_FRAGMENT: String = "SelectDate"
    }

    /**
     * Holds only the most recently shown picker. Each call to showAndSetDatePicker replaces it.
     */
    private var datePickerFragment: DatePickerFragment? = null

    /**
     * Gets the day picked in the picker and passes it on to [onDatePicked].
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->

        // Get set calendar.
        val selectedCal = Calendar.getInstance()
        // Month is 0-based in both DatePicker and Calendar, so January arrives as 0. Hour and
        // minute become 0, but seconds and milliseconds keep the values from the current time.
        selectedCal.set(year, month, dayOfMonth, 0, 0)
        val selectedDate = selectedCal.time

        onDatePicked(DateUtils.convertISO8601FormatDateToString(selectedDate))
    }

    /**
     * Subscription to taps on [rlExpiryDate], replaced each time the events are initialised.
     */
    private var expiryClicksDisposable: Disposable? = null

    override fun initViews(view: View) {
        rlExpiryDate.visibility = View.VISIBLE
    }
    override fun initDataBeforeEvents() {
    }
    override fun initEvents() {
        // A picker the system recreated (e.g. the phone turned while it was open) passes its date
        // here.
        (fragment.supportFragmentManager.findFragmentByTag(TAG_DATE_PICKER_FRAGMENT) as? DatePickerFragment)?.onDateSetListener = onDateSetListener
        // Taps within 300 ms of an accepted tap are ignored, so the picker is not opened twice.
        expiryClicksDisposable?.dispose()
        expiryClicksDisposable = RxView.clicks(rlExpiryDate)
            .throttleFirst(
                300,
                TimeUnit.MILLISECONDS
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled { onExpiryDateDisplaySelected() }
    }

    /**
     * Show the [date] given exposed on [tvExpiryDate] with the [dateFormat] passed, if the [date]'s null,
     * show only that there is no previous expiry date.
     * @param tvExpiryDate TextView that's holding the current expiry date / displaying that there's no expiry date yet.
     * @param date The current date.
     * @param dateFormat current date's string format.
     */
    fun showCurrentDate(tvExpiryDate: TextView, date: Date?, dateFormat: String) {
        if (date == null) tvExpiryDate.setText(R.string.Expiry_Date_Not_Set)
        else tvExpiryDate.text = DateUtils.convertDateToString(date, dateFormat)
    }

    /**
     * Show the date picker for user to edit the [date].
     * Also stores the shown picker in [datePickerFragment].
     * @param date The current date; when null the picker starts at today.
     */
    fun showAndSetDatePicker(date: Date?) {
        // Calendar.getInstance() starts at the current time, which the picker uses when date is
        // null.
        val cal: Calendar = Calendar.getInstance()
        if (date != null) cal.time = date

        // Show Dialog.
        datePickerFragment = DatePickerFragment.newInstance(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH),
            onDateSetListener
        )
        // datePickerFragment was assigned just above, so it is not null here.
        datePickerFragment!!.show(fragment.supportFragmentManager, TAG_DATE_PICKER_FRAGMENT)
    }

    /**
     * Shortcut for [showAndSetDatePicker].
     * @see showAndSetDatePicker(date: Date?)
     * @param expirable The current [Expirable].
     */
    fun showAndSetDatePicker(expirable: Expirable) {
        showAndSetDatePicker(expirable.expirationDate)
    }

    /**
     * For abstracting between implementing the picker dialog presentation in separate places.
     * called after [onExpiryDateDisplaySelected] called.
     * @param dateString is a string already parsed/formatted ISO 8601 Formatted Date.
     */
    protected abstract fun onDatePicked(dateString: String)

    /**
     * On expiry date selected to be changed, shortcut to showing the date picker fragment without implementing anything.
     */
    protected fun onExpiryDateDisplaySelected() {
        showAndSetDatePicker(curExpirable)
    }
}
