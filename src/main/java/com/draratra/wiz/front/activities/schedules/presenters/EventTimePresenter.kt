/*
 * Handles a user picking a new hour and minute for one schedule event. If the day-of-week
 * presenter behind the weak reference is gone, nothing happens. For an event still being created,
 * the time stays local: it goes into the base presenter fields, the UI and the shared creation
 * cache. For an existing event, the hour and minute go to the server with the seven repeat flags
 * from the day-of-week presenter, and the action bar progress bar shows until the callback. The
 * save-status callback is set to true before either path and reset to false only on server
 * success.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.os.Looper
import android.view.View
import android.widget.TextView

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.interfaces.HasTime
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.BaseTimePresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.error.ScheduledRestError

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * isCreate chooses between local caching and a server update, and updateCallback receives every
 * picked time before either path runs.
 */
class EventTimePresenter(containerView: View, tvTime: TextView, wizAlarmEntity: WizAlarmEntity, fragment: IContentFragment, internal var eventDayOfWeekPresenter: WeakReference<EventDayOfWeekPresenter>, internal var isCreate: Boolean, var updateCallback: (Date) -> Unit, var saveStatusChangeCallback: OnSaveStatusChangeCallback) : BaseTimePresenter<WizAlarmEntity>(fragment, wizAlarmEntity, containerView, tvTime, DateUtils.DATE_FORMAT_HMA) {

    var hasUnsaved: AtomicBoolean = AtomicBoolean(false)

    override fun onTimeUpdate(hourOfDay: Int, minute: Int) {
        // If this reference has been cleared, the picked time is dropped: no callback, no UI
        // change and no request.
        val listPresenter = eventDayOfWeekPresenter.get()
        if (listPresenter != null) {
            saveStatusChangeCallback.onSaveStatusChange(true)
            // The Calendar starts at the current moment, so the Date keeps today's date and the
            // current seconds. For example, picking 7:30 at 14:05:12 gives today at 07:30:12.
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            updateCallback(cal.time)

            if (isCreate) {
                // A new event is not on the server yet, so only keep the time locally
                hours = hourOfDay
                minutes = minute
                updateUI(cal.time)
                // This stores the date only if CreateScheduleEventCache holds an entity; otherwise
                // nothing is cached.
                cache(cal.time)
            } else {
                fragment?.showActionBarProgressBar()
                // Each update sends the full weekday repeat set with the new time, read from the
                // day-of-week presenter when the time is picked.
                concernedObject?.update(AlarmGroupOutDto()
                        .setHours(hourOfDay)
                        .setMinutes(minute)
                        .setRepeatMonday(listPresenter.isRepeatMon)
                        .setRepeatTuesday(listPresenter.isRepeatTue)
                        .setRepeatWednesday(listPresenter.isRepeatWed)
                        .setRepeatThursday(listPresenter.isRepeatThu)
                        .setRepeatFriday(listPresenter.isRepeatFri)
                        .setRepeatSaturday(listPresenter.isRepeatSat)
                        .setRepeatSunday(listPresenter.isRepeatSun),
                        object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {
                            override fun onSuccess(o: UpdateInDto<ScheduleGroupInDto>?) {
                                saveStatusChangeCallback.onSaveStatusChange(false)
                                Looper.getMainLooper()
                                // This redraws from the time on concernedObject, not from the
                                // picked value, and skips the redraw when that time is null.
                                concernedObject?.time?.let { updateUI(it) }
                                fragment?.hideActionBarProgressBar()
                            }

                            override fun onError(errorCode: Int) {
                                // onError and onFailure both show the could-not-edit-time toast
                                // and hide the progress bar, and neither resets the save status.
                                fail()
                                fragment?.hideActionBarProgressBar()
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) = fail()

                            private fun fail() {
                                fragment?.showToastMessage(ScheduledRestError.couldNotEditTime().errorResId)
                                fragment?.hideActionBarProgressBar()
                            }
                        })
            }
        }
    }

    private fun cache(date: Date) {
        CreateScheduleEventCache.wizAlarmEntity?.let {
            it.time = date
        }
    }

    override fun onObjectChange() {
        // This reloads the alarm by id from the DAO and redraws only when both the record and its
        // time are non-null.
        Wiz.alarmDao.getById(concernedObject?.id)?.let {
            it.time?.let { it1 -> updateUI(it1) }
        }
    }

    companion object {
        private val TAG = "EventTimePresenter"
    }
}
