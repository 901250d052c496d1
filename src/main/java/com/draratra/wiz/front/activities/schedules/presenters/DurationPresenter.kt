/*
 * Reads the duration and end action from the alarm and mirrors them in the switch, the two end
 * rows, the spinner and the end-time text. Switch toggles, spinner picks and picker results become
 * save calls. save ignores unchanged values. On a new event it writes the values into the draft
 * and the alarm at once; otherwise it sends them to the server and adopts them only on success,
 * redrawing the old ones on failure. The callback hears true when a save starts and false when a
 * server save ends. onObjectChange reloads the alarm from the DAO and reads it again.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.enums.types.AlarmNextAction
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.activities.switchenvironment.adapters.ActionAdapter
import com.draratra.wiz.front.customviews.timepicker.TimePickerDialogFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Presenter of an event's end: when the switch is on, the lights take the end action once the
 * duration (in minutes) has passed. A duration of 0 means the event does not end. New events keep
 * the choice in CreateScheduleEventCache; existing ones send it to the server.
 */
class DurationPresenter(
        private val rlEventEndAfter: View,
        private val rlEventEndAction: View,
        private val spinnerEndAction: Spinner,
        private val switchEnd: SwitchCompat,
        private val tvEndAfter: TextView,
        fragment: IContentFragment,
        entity: WizAlarmEntity,
        private val isCreate: Boolean,
        private val saveStatusChangeCallback: OnSaveStatusChangeCallback)
    : GenericPresenter<WizAlarmEntity>(entity, fragment) {

    /**
     * Minutes until the end action; 0 or null means no end. The host can read it.
     */
    var duration: Int? = 0
        private set
    /**
     * Null whenever readEntity finds no end.
     */
    var onEnd: AlarmNextAction? = null
        private set

    /**
     * Fixed list of all actions; spinner positions index into it in both directions.
     */
    private val actions = AlarmNextAction.values().toList()
    private var startDate: Date? = entity.time

    /**
     * The views are filled before the listeners are attached, so the first display sends no save.
     */
    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        spinnerEndAction.adapter = ActionAdapter(spinnerEndAction.context, actions)
        readEntity()
    }

    override fun initEvents() {
        switchEnd.setOnCheckedChangeListener { _, isChecked ->
            // updateUI sets the switch to the values in force, which sends nothing.
            if (isChecked != hasEnd()) {
                // Switching on starts at DEFAULT_DURATION with the last action, or off; switching
                // off stores 0 and no action.
                if (isChecked) save(WizAlarmEntity.DEFAULT_DURATION, onEnd ?: AlarmNextAction.off)
                else save(0, null)
            }
        }

        spinnerEndAction.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The selection set by updateUI equals onEnd and sends nothing.
                val action = actions[position]
                // Only a different action picked while the switch is on is saved, and it keeps the
                // current duration.
                if (switchEnd.isChecked && action != onEnd) save(duration, action)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // A click within BTN_THROTTLE_DELAY ms of the last accepted one is dropped, so a double
        // tap opens one picker.
        RxView.clicks(rlEventEndAfter)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({ showDurationPicker() })
    }

    /**
     * The picker shows hours and minutes of the duration, starting at the default when none is set.
     */
    private fun showDurationPicker() {
        // A duration of 0 or null falls back to DEFAULT_DURATION; 90 minutes opens the picker at
        // 1:30.
        val minutes = duration?.takeIf { it > 0 } ?: WizAlarmEntity.DEFAULT_DURATION
        val picker = TimePickerDialogFragment.newInstance(minutes / 60, minutes % 60) { _, hours, minute ->
            // A picked 0:00 keeps the previous duration, since 0 means no end.
            val newDuration = hours * 60 + minute
            // 2 hours and 15 minutes give 135 minutes; the last action, or off, is kept.
            if (newDuration > 0) save(newDuration, onEnd ?: AlarmNextAction.off)
        }
        // Without a fragment manager no picker is shown.
        fragment?.supportFragmentManager?.let { picker.show(it, TAG_DURATION_PICKER) }
    }

    /**
     * The start time of the event changed: the end time shown follows it.
     */
    fun updateDate(date: Date) {
        startDate = date
        updateUI()
    }

    private fun save(newDuration: Int?, newOnEnd: AlarmNextAction?) {
        // Unchanged values make no request and leave the callback untouched.
        if (newDuration == duration && newOnEnd == onEnd) return
        saveStatusChangeCallback.onSaveStatusChange(true)

        if (isCreate) {
            duration = newDuration
            onEnd = newOnEnd
            // A set, so the draft and the alarm are each written once even when they are the same
            // object; a null one is skipped.
            for (alarm in setOfNotNull(CreateScheduleEventCache.wizAlarmEntity, concernedObject)) {
                alarm.duration = newDuration
                alarm.onEnd = newOnEnd?.name
            }
            updateUI()
            return
        }

        // duration and onEnd keep their old values until the server confirms, so the UI can fall
        // back to them.
        fragment?.showActionBarProgressBar()
        concernedObject?.update(AlarmGroupOutDto().setDuration(newDuration).setOnEnd(newOnEnd?.name),
                object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {
                    override fun onSuccess(o: UpdateInDto<ScheduleGroupInDto>?) {
                        fragment?.hideActionBarProgressBar()
                        saveStatusChangeCallback.onSaveStatusChange(false)
                        duration = newDuration
                        onEnd = newOnEnd
                        updateUI()
                    }

                    override fun onError(errorCode: Int) = fail()

                    override fun onFailure(errorInDto: ErrorInDto?) = fail()

                    private fun fail() {
                        fragment?.hideActionBarProgressBar()
                        saveStatusChangeCallback.onSaveStatusChange(false)
                        fragment?.showToastMessage(ScheduledRestError.couldNotSave().errorResId)
                        // Back to the values still in force.
                        updateUI()
                    }
                })
    }

    /**
     * A missing duration counts as 0, and an end action is read only when there is an end.
     */
    private fun readEntity() {
        concernedObject?.let {
            duration = it.duration ?: 0
            onEnd = if (duration != 0) it.getNextAction() else null
        }
        updateUI()
    }

    private fun hasEnd() = duration != null && duration != 0

    private fun updateUI() {
        val ends = hasEnd()
        switchEnd.isChecked = ends
        rlEventEndAfter.visibility = if (ends) View.VISIBLE else View.GONE
        rlEventEndAction.visibility = if (ends) View.VISIBLE else View.GONE
        // With no end, the spinner keeps its last selection.
        onEnd?.let { spinnerEndAction.setSelection(actions.indexOf(it)) }
        // The text comes from the alarm and the current start date.
        tvEndAfter.text = concernedObject?.strEndsAfterWithPlaceholder(WizAlarmEntity.DEFAULT_DURATION, startDate)
    }

    override fun onObjectChange() {
        // When the DAO finds no alarm with this id, the shown values stay unchanged.
        Wiz.alarmDao.getById(concernedObject?.id)?.let {
            concernedObject = it
            readEntity()
        }
    }

    companion object {
        private const val TAG = "DurationPresenter"
        /**
         * Fragment tag of the duration picker.
         */
        private const val TAG_DURATION_PICKER = "SelectDuration"
    }
}
