/*
 * Turns the values held by several sibling presenters into one alarm group carrying a single
 * alarm, checks it, and sends it to the server when the create button is tapped. The init block
 * wires the view, data and event steps in that order. The subscription made in initEvents keeps
 * the latest room in the room field, and onCreate later reads it as the alarm's room id. Each
 * validation failure and each server callback hides the progress bar and re-enables the button. A
 * valid success also clears the form cache and pops the fragment.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.AlarmGroupRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.EventDimmingPresenter
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.ReplayProcessor
import java.util.concurrent.TimeUnit

/**
 * rxRoom is a public var, but only the processor present when initEvents runs gets subscribed.
 * Assigning it later has no effect here. isCreate only decides whether the create button is shown.
 */
class EventCreatePresenter(
        private val fragment : IContentFragment,
        private val tvCreate : TextView,
        private val eventNamePresenter : EventNamePresenter,
        var rxRoom : ReplayProcessor<WizRoomEntity>?,
        private val eventTimePresenter : EventTimePresenter,
        private val eventEffectPresenter : EventEffectPresenter,
        private val eventDayOfWeekPresenter : EventDayOfWeekPresenter,
        private val eventEndPresenter : DurationPresenter,
        private val eventDimmingPresenter : EventDimmingPresenter,
        private val isCreate : Boolean,
        private val onSaveSuccess : () -> Unit)
    : Presenter()
{
    companion object
    {
        private const val TAG = "EventCreatePresenter"
    }

    /** Instances */
    private var room : WizRoomEntity? = null

    init
    {
        // initViews takes null because the button it touches comes in through the constructor.
        initViews(null)
        initDataBeforeEvents()
        initEvents()
    }

    /*-------------------------------------------------------------------------------------------*/
    // **********************************  Presenter Implements  **********************************

    override fun initViews(view : View?)
    {
        // When isCreate is false the button is GONE, so the click stream below never fires.
        tvCreate.visibility = if(isCreate) View.VISIBLE else View.GONE
    }

    override fun initDataBeforeEvents()
    {
    }

    override fun initEvents()
    {
        // A ReplayProcessor hands a late subscriber the rooms it has already seen, so room holds
        // the latest one. If rxRoom is null, room stays null and the alarm is sent with a null
        // roomId.
        rxRoom?.observeOn(AndroidSchedulers.mainThread())
              ?.subscribeWithErrorHandled{ room = it }

        // Handle clicks on create button.
        RxView.clicks(tvCreate)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY_LONG, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled(
                    onNextEvent = { tvCreate.isEnabled = false; onCreate() },
                    onErrorEvent = { logCrashlyticsException(it) })
    }

    /*-------------------------------------------------------------------------------------------*/
    // ***********************************  Business Methods  *************************************

    private fun fail(strError : String?)
    {
        // The detail is put after a space, or left empty when strError is null. The only button
        // just dismisses the dialog.
        fragment.show1BtnMessageDialog(ScheduledRestError.couldNotCreate()
                                                         .wizErrorMessage(),
                                       if(strError == null) "" else " " + strError,
                                       DialogInterface.OnClickListener { di, _ -> di.dismiss() })
    }

    private fun onCreate()
    {
        val homeId = HomeManager.currentHomeId
        // -1 means no current home, and nothing is sent.
        if(homeId == -1) return

        // Retrieve scene item
        val item = eventEffectPresenter.sceneListItem
        // item is null when no scene is selected, and scene is then null as well.
        val scene = item?.scene

        // Create alarm to send on server
        val eventGroupDto = AlarmGroupOutDto().apply {
            this.homeId = homeId
            name = eventNamePresenter.getText()
            enabled = true
            hours = eventTimePresenter.hours
            minutes = eventTimePresenter.minutes
            duration = eventEndPresenter.duration
            onEnd = eventEndPresenter.onEnd?.name
            repeatMonday = eventDayOfWeekPresenter.isRepeatMon
            repeatTuesday = eventDayOfWeekPresenter.isRepeatTue
            repeatWednesday = eventDayOfWeekPresenter.isRepeatWed
            repeatThursday = eventDayOfWeekPresenter.isRepeatThu
            repeatFriday = eventDayOfWeekPresenter.isRepeatFri
            repeatSaturday = eventDayOfWeekPresenter.isRepeatSat
            repeatSunday = eventDayOfWeekPresenter.isRepeatSun
        }

        // Create schedule to send on server
        val alarmDto = AlarmOutDto().apply {
            roomId = room?.id
            // status is false only when the chosen scene equals the OFF scene.
            status = scene != StaticScene.OFF.scene
            dimming = eventDimmingPresenter.dimming
            intent = eventEffectPresenter.getIntent().id

            // mode is filled only for intents that carry a mode. Other intents leave it unset.
            when(eventEffectPresenter.getIntent())
            {
                ScheduleIntent.ON_WITH_DIMMING_AND_MODE,
                ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE ->
                {
                    // A scene that is not global gets a mode array only when it is the custom
                    // COLOR scene. Other non-global scenes, and a null scene, leave mode unset.
                    if(scene?.staticScene?.existsOnPlatformGlobally == false)
                    {
                        // Force color mode on custom color scene
                        if(scene?.staticScene == StaticScene.COLOR)
                        {
                            // The mode is the item's light-mode JSON written out as text and then
                            // parsed back into an int array.
                            mode = LightModeArrayHelper.getLightModeJson(item)
                                                        .toString()
                                                        .parseIntArrayStringToArrayInt()
                        }
                    }
                    else if(scene?.staticScene?.existsOnPlatformGlobally == true)
                    {
                        mode = LightModeArrayHelper.getLightModeJson(item)
                                                    .toString()
                                                    .parseIntArrayStringToArrayInt()
                    }
                }
                else -> {}
            }
        }

        // Validate creation entries
        val err1 = alarmDto.validate()
        // The alarm is checked before the group, so at most one error dialog shows. The group is
        // only checked once the alarm passes.
        if(err1 != null)
        {
            fail(Wiz.getString(err1))
            // Re-enabling is posted to the main looper instead of being set directly, because the
            // click handler has just disabled the button in this same call.
            Handler(Looper.getMainLooper()).post{ tvCreate.isEnabled = true }
            return
        }
        val err2 = eventGroupDto.validate()
        if(err2 != null)
        {
            fail(Wiz.getString(err2))
            Handler(Looper.getMainLooper()).post{ tvCreate.isEnabled = true }
            return
        }

        // Save event on server
        fragment.showActionBarProgressBar()
        // This runs after validation, so validate() still sees the presenter's dimming. Dimming is
        // cleared when there is no scene, when hasDimming is false or null, or when the intent is
        // flagged isDimmingNull. For example, a scene with hasDimming false sends dimming as null.
        if(!(eventEffectPresenter.sceneListItem?.scene?.hasDimming == true) ||
            eventEffectPresenter.getIntent().isDimmingNull)
        {
            alarmDto.dimming = null
        }
        // The alarm is attached only after its dimming is final, because the group carries it as
        // its only schedule.
        eventGroupDto.schedules = listOf(alarmDto)

        // Create alarm on server
        AlarmGroupRestAPI.createAlarm(eventGroupDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>>
        {
            override fun onSuccess(response : UpdateInDto<ScheduleGroupInDto>?)
            {
                // A null response, or one whose isValidSuccess is not true, is shown as a failure
                // with no detail.
                if(response?.isValidSuccess == true)
                {
                    // The callback runs before the cached form is removed.
                    onSaveSuccess()
                    CreateScheduleEventCache.removeCached()
                    var subscription : Disposable? = null

                    // filterHasValue drops a null data payload, so the fragment pops only when the
                    // server returned data. The subscription disposes of itself once it has run.
                    subscription = Flowable.just(response.data.toOptional())
                            .filterHasValue()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                fragment.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                                subscription?.dispose()
                            }, { error ->
                                logCrashlyticsException(error)
                                // An error while popping is logged and then shown as a database
                                // error.
                                fail(Wiz.getString(R.string.App_Db_Error))
                                subscription?.dispose()
                            })
                }
                else fail(null)

                // Stop progress bar and enable button
                fragment.hideActionBarProgressBar()
                // This runs on both the success and failure branches. It does not wait for the
                // back-stack pop posted above.
                Handler(Looper.getMainLooper()).post{ tvCreate.isEnabled = true }
            }

            // The error code is not shown. The user sees the same generic failure as in onFailure.
            override fun onError(errorCode : Int)
            {
                fail(null)

                // Stop progress bar and enable button
                fragment.hideActionBarProgressBar()
                Handler(Looper.getMainLooper()).post{ tvCreate.isEnabled = true }
            }

            // The content of errorInDto is not passed to the dialog.
            override fun onFailure(errorInDto : ErrorInDto?)
            {
                fail(null)

                // Stop progress bar and enable button
                fragment.hideActionBarProgressBar()
                Handler(Looper.getMainLooper()).post{ tvCreate.isEnabled = true }
            }
        })
    }
}
