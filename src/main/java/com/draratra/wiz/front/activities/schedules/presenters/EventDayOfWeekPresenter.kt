/*
 * Keeps the seven repeat-weekday flags of an alarm entity in step with its toggle buttons and
 * saves them whenever onCheck runs. In create mode the flags are only copied into
 * CreateScheduleEventCache. Otherwise they are sent as an update request together with the hours
 * and minutes read from the linked EventTimePresenter. The save-status callback gets true before
 * either path and false once the server answers. setEventTimePresenter must run before the first
 * onCheck, and onObjectChange reloads the entity from the alarm DAO and redraws the buttons.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.widget.ToggleButton
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.BaseEventDayOfWeekPresenter
import com.draratra.wiz.utils.error.ScheduledRestError
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class EventDayOfWeekPresenter(wizAlarmEntity: WizAlarmEntity, fragment: IContentFragment, tbMon: ToggleButton, tbTue: ToggleButton, tbWed: ToggleButton, tbThur: ToggleButton, tbFri: ToggleButton, tbSat: ToggleButton, tbSun: ToggleButton, internal var isCreate: Boolean, var saveStatusChangeCallback: OnSaveStatusChangeCallback)
    : BaseEventDayOfWeekPresenter<WizAlarmEntity>(wizAlarmEntity, fragment, tbMon, tbTue, tbWed, tbThur, tbFri, tbSat, tbSun, isCreate) {

    /**
     * This is held weakly, so the time presenter can be collected independently. Because the field
     * is lateinit, reading it before setEventTimePresenter throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var eventTimePresenter: WeakReference<EventTimePresenter>
    var hasUnsaved = AtomicBoolean(false)

    override fun onObjectChange() {
        // The entity is re-read by id. When the lookup returns null, the current object and the
        // buttons are left as they are.
        val findById = Wiz.alarmDao.getById(concernedObject?.id)
        if (findById != null) {
            concernedObject = findById
            // The buttons are disabled while updateUI sets their states and are re-enabled only
            // after the redraw.
            enableButtons(false)
            updateUI()
            enableButtons(true)
        }
    }

    override fun onCheck() {
        // Nothing to do until the time presenter is available
        val presenter = eventTimePresenter.get() ?: return

        // We pass true to indicate unsaved, then at the callback we pass false...
        saveStatusChangeCallback.onSaveStatusChange(true)

        // If we are in creation state, we don't send any http request, just keep them as cache
        if (isCreate) {
            // No callback sends false on this path, so the save status stays reported as unsaved
            // after caching.
            cache()
            return
        }
        fragment?.showActionBarProgressBar()
        // The request always carries the full weekly pattern plus the time, not just the day that
        // was toggled.
        val outDto = AlarmGroupOutDto()
                .setHours(presenter.hours)
                .setMinutes(presenter.minutes)
                .setRepeatMonday(isRepeatMon)
                .setRepeatTuesday(isRepeatTue)
                .setRepeatWednesday(isRepeatWed)
                .setRepeatThursday(isRepeatThu)
                .setRepeatFriday(isRepeatFri)
                .setRepeatSaturday(isRepeatSat)
                .setRepeatSunday(isRepeatSun)
        // Stores the request in the base class field before the asynchronous update starts.
        this.outDto = outDto
        concernedObject?.update(outDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {
            override fun onSuccess(o: UpdateInDto<ScheduleGroupInDto>?) {
                fragment?.hideActionBarProgressBar()
                // Success reports the state as saved again; so does the failure path, which
                // redraws the values still in force.
                saveStatusChangeCallback.onSaveStatusChange(false)
                // Unlike fail, this path does not call updateUI, so the buttons keep the states
                // the user set.
                enableButtons(true)
            }

            override fun onError(errorCode: Int) {
                fail()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail()
            }

            private fun fail() {
                // Both onError and onFailure end here. The user gets a toast, and updateUI redraws
                // the buttons from the current concernedObject, then the buttons are re-enabled
                // and the status is reported as saved.
                fragment?.showToastMessage(ScheduledRestError.couldNotEditDay().errorResId)
                updateUI()
                enableButtons(true)
                fragment?.hideActionBarProgressBar()
                saveStatusChangeCallback.onSaveStatusChange(false)
            }
        })
    }

    /**
     * Expects at least seven entries ordered Monday to Sunday. A shorter array throws
     * ArrayIndexOutOfBoundsException partway through, leaving the earlier days already set. The
     * buttons are not redrawn and nothing is saved here.
     */
    fun setStates(statesArray: BooleanArray) {
        isRepeatMon = statesArray[0]
        isRepeatTue = statesArray[1]
        isRepeatWed = statesArray[2]
        isRepeatThu = statesArray[3]
        isRepeatFri = statesArray[4]
        isRepeatSat = statesArray[5]
        isRepeatSun = statesArray[6]
    }

    fun setEventTimePresenter(eventTimePresenter: EventTimePresenter) {
        this.eventTimePresenter = WeakReference(eventTimePresenter)
    }

    /**
     * Returns silently when no entity is cached, so the toggled values are then kept only in this
     * presenter.
     */
    private fun cache() {
        val wizObject = CreateScheduleEventCache.wizAlarmEntity ?: return
        wizObject.isRepeatMonday = isRepeatMon
        wizObject.isRepeatTuesday = isRepeatTue
        wizObject.isRepeatWednesday = isRepeatWed
        wizObject.isRepeatThursday = isRepeatThu
        wizObject.isRepeatFriday = isRepeatFri
        wizObject.isRepeatSaturday = isRepeatSat
        wizObject.isRepeatSunday = isRepeatSun
    }

    companion object {

        private val TAG = "EventDayOfWeekPresenter"
    }
}
