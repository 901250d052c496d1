/*
 * Saves a new name for a schedule event in one of two ways, chosen by isCreate. While an event is
 * being created, the name is written into the entity held by CreateScheduleEventCache and nothing
 * is sent. While an existing event is edited, an AlarmGroupOutDto carrying only the name is passed
 * to the concerned entity's update call, with the action-bar progress bar shown around the
 * request. The save status is reported as started through saveStatusChangeCallback first. In the
 * edit path each server outcome reports it as finished, and only success notifies
 * updateNameListener.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.os.Looper
import android.view.View
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.BaseNamePresenter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * fragment, concernedObject and revert() are not declared here and come from BaseNamePresenter,
 * which also receives the parent view, fragment, entity and error message resource.
 */
class EventNamePresenter(
    parentView: View,
    iFragment: IContentFragment,
    concerned: WizAlarmEntity,
    errorMsgResId: Int,
    internal var isCreate: Boolean,
    internal var updateNameListener: (String) -> Unit,
    var saveStatusChangeCallback: OnSaveStatusChangeCallback) :
    BaseNamePresenter<WizAlarmEntity>(parentView, iFragment, concerned, errorMsgResId) {



    var hasUnsaved: AtomicBoolean = AtomicBoolean(false)

    override fun updateName(name: String) {
        // Marks a save as in progress. The server's answer below clears it again.
        saveStatusChangeCallback.onSaveStatusChange(true)

        // In create mode no request is made and the progress bar is not touched.
        if (isCreate) {
            cache(name)
        } else {

            // Show loading progress while the name is being updated
            fragment?.showActionBarProgressBar()

            // Only the name is set on the outgoing DTO, so the request carries no other group
            // field.
            val curAlarmGroup = AlarmGroupOutDto().setName(name)

            // If concernedObject is null, the safe call skips the request, and none of the
            // callbacks below run.
            concernedObject?.update(curAlarmGroup, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {
                // The listener gets the name that was requested, not a value read from the
                // response.
                override fun onSuccess(scheduleGroupInDto: UpdateInDto<ScheduleGroupInDto>?) {
                    Looper.getMainLooper()
                    // notify the listener of the new name
                    updateNameListener(name)

                    fragment?.hideActionBarProgressBar()
                    saveStatusChangeCallback.onSaveStatusChange(false)
                }

                override fun onError(errorCode: Int) {
                    // Error codes and failure bodies are both handled the same way: undo through
                    // the base class's revert(), then end the busy state as onSuccess does,
                    // without notifying the listener.
                    revert()
                    fragment?.hideActionBarProgressBar()
                    saveStatusChangeCallback.onSaveStatusChange(false)
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    revert()
                    fragment?.hideActionBarProgressBar()
                    saveStatusChangeCallback.onSaveStatusChange(false)
                }
            })

        }
    }


    private fun cache(name: String) {
        // If no entity is cached, the safe call writes nothing.
        CreateScheduleEventCache.wizAlarmEntity?.name = name
    }

    companion object {
        private val TAG = "EventNamePresenter"
    }
}
