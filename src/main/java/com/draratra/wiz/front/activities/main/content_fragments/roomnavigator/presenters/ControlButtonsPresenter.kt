/*
 * Turns taps on a panel of on, off, night and rhythm radio buttons into power and scene commands
 * for the lights selected in the current group adapter, and for the whole current home after a
 * long press is confirmed in a dialog. Each tap also sets a shared flag for about a second, and
 * updateButtonsState skips its refreshes while the flag is set. This stops a state update arriving
 * during that window from overwriting the button the user just pressed. Commands for selected
 * lights run on an AsyncTask worker, and each light's result is passed on to a caller-supplied
 * callback.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.os.AsyncTask
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.legacycomcontrollers.home.HomeComController
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setEnabledOnUiThread
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every click stream is subscribed in init, so the views must already be inflated when this
 * presenter is built. The optional timeoutPublishProcessor is only read inside those handlers and
 * is not kept as a field.
 */
class ControlButtonsPresenter(parentView: View,
                              private val radioGroupOnOff: RadioGroup,
                              private val radioOn: RadioButton,
                              private val radioOff: RadioButton,
                              private val radio_night: RadioButton,
                              private val radioRhythm: RadioButton,
                              private var curGroupLightViewAdapter: GroupLightRVAdapter?,
                              private val scenePresenter: ScenePresenter,
                              private val fragment: IContentFragment,
                              private val updateLightViewListener: UpdateLightViewListener,
                              timeoutPublishProcessor: PublishProcessor<Unit>?)
    : VariablePresenter(parentView) {

    override fun initViews(parentView: View) {
    }

    override fun initDataBeforeEvents() {
    }

    /**
     * Each stream uses throttleFirst, so only the first click inside each BTN_THROTTLE_DELAY
     * window gets through and the rest are dropped.
     */
    init {
        RxView.clicks(radioOn).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_ON_BUTTON)

            // On and rhythm set Timeoutable.allowUpdate to true, while off and night emit on
            // timeoutPublishProcessor instead; the two groups differ in this one step.
            Timeoutable.allowUpdate.set(true)
            setUserJustClickedTimeOut()
            sendOnOffCommand(true, NullCommandCallback())
            if (fragment is RoomsFragment) {
                // The panel is refreshed here right away, and sendOnOffCommand refreshes it again
                // from its worker after the commands have been issued.
                fragment.updatePanelUI()
            }
        }

        RxView.clicks(radioOff).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_OFF_BUTTON)

            timeoutPublishProcessor?.onNext(Unit)
            setUserJustClickedTimeOut()
            // Off and night uncheck rhythm by hand, since it is a separate checked state alongside
            // the radio group's single choice.
            radioRhythm.isChecked = false
            sendOnOffCommand(false, NullCommandCallback())
            if (fragment is RoomsFragment) {
                fragment.updatePanelUI()
            }
        }
        // Long presses only open a confirmation dialog, and nothing is sent until the user accepts
        // it.
        RxView.longClicks(radioOn).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_LONG_ON_BUTTON)
            radioOnOffLongClickDialog(ButtonType.On)
        }
        RxView.longClicks(radioOff).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_LONG_OFF_BUTTON)

            radioOnOffLongClickDialog(ButtonType.Off)
        }
        RxView.clicks(radio_night).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_NIGHTLIGHT_BUTTON)

            timeoutPublishProcessor?.onNext(Unit)
            setUserJustClickedTimeOut()
            radioRhythm.isChecked = false
            scenePresenter.sendSceneCommand(StaticScene.NIGHT.certainScene, NullCommandCallback())
            if (fragment is RoomsFragment) {
                fragment.updatePanelUI()
            }
        }
        // Rhythm sends a plain power-on to the selected lights and clears night and off; no
        // separate rhythm command is issued from this presenter.
        RxView.clicks(radioRhythm).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_RHYTHM_BUTTON)

            Timeoutable.allowUpdate.set(true)
            setUserJustClickedTimeOut()
            radio_night.isChecked = false
            radioOff.isChecked = false
            sendOnOffCommand(true, NullCommandCallback())
            if (fragment is RoomsFragment) {
                fragment.updatePanelUI()
            }
        }

        RxView.longClicks(radioRhythm).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.CONTROL_LONG_RHYTHM_BUTTON)

            radioOnOffLongClickDialog(ButtonType.Rhythm)
        }
    }

    private fun radioOnOffLongClickDialog(buttonType: ButtonType) {
        // Off gets the turn-off title and message, while On and Rhythm share the turn-on strings.
        // The first lambda handles OK and the second handles Cancel, and both dismiss the dialog.
        fragment.show2BtnMessageDialog(
                if (buttonType == ButtonType.Off)
                    R.string.Main_Rooms_Dialog_Turn_Off_All_Lights
                else
                    R.string.Main_Rooms_Dialog_Turn_On_All_Lights,
                if (buttonType == ButtonType.Off)
                    R.string.Main_Rooms_Dialog_Turn_Off_All_Lights_Msg
                else
                    R.string.Main_Rooms_Dialog_Turn_On_All_Lights_Msg,
                R.string.General_Ok, R.string.General_Cancel, { di, i ->
            when (buttonType) {
                ButtonType.On -> {
                    Wiz.analytic.send(AnalyticEvents.CONTROL_SWITCH_ON_ALL_LIGHTS_CONFIRMATION)

                    // The confirmed action targets HomeManager.currentHome as a whole, not only
                    // the lights selected in the adapter.
                    sendOnOffAllHome(true)
                }
                ButtonType.Rhythm -> {
                    Wiz.analytic.send(AnalyticEvents.CONTROL_RHYTHM_ALL_LIGHTS_CONFIRMATION)

                    sendOnOffAllHome(true)
                    radio_night.isChecked = false
                    radioOff.isChecked = false
                }
                ButtonType.Off -> {
                    Wiz.analytic.send(AnalyticEvents.CONTROL_SWITCH_OFF_ALL_LIGHTS_CONFIRMATION)

                    sendOnOffAllHome(false)
                }
            }
            di.dismiss()
        }, { di, i ->
            Wiz.analytic.send(when (buttonType) {
                ButtonType.On ->
                    AnalyticEvents.CONTROL_SWITCH_ON_ALL_LIGHTS_CANCEL
                ButtonType.Rhythm ->
                    AnalyticEvents.CONTROL_RHYTHM_ALL_LIGHTS_CANCEL
                ButtonType.Off -> AnalyticEvents.CONTROL_SWITCH_OFF_ALL_LIGHTS_CANCEL
            })

            di.dismiss()
        })
    }

    private enum class ButtonType {
        On, Off, Rhythm
    }

    fun updateButtonsState(isOn: Boolean, scene: ISceneEntity?,
                           multipleLightType: MultipleLightType, isRhythmEnabled: Boolean,
                           isPlayingCircadian: Boolean) {
        // Rhythm is offered only when it is enabled and the product is not on/off only. For
        // example, enabled with a dimmable light gives true, so radioOn is passed true and
        // radioRhythm false.
        val isRhythmAvailable = isRhythmEnabled && !multipleLightType.isOnOffOnlyProduct()
        // The flag is read inside the posted UI block, so the check happens when the block runs
        // rather than when it was queued.
        fragment.activity.runOnUiThread {
            // Ignore state refreshes shortly after a user click
            if (!userJustClicked.get()) {
                radio_night.visibility = if (multipleLightType.hasNightLight) View.VISIBLE else View.GONE
                radioOn.setInvisible(isRhythmAvailable)
                radioRhythm.setInvisible(!isRhythmAvailable)
                radioRhythm.isChecked = isPlayingCircadian
                // Night is tested first and only counts while the light is on. An off light with
                // the night scene still selects radio_off, and any other scene while on selects
                // radio_on.
                if (scene != null && scene == StaticScene.NIGHT.scene && isOn) {
                    radioGroupOnOff.check(R.id.radio_night)
                } else if (isOn) {
                    radioGroupOnOff.check(R.id.radio_on)
                } else {
                    radioGroupOnOff.check(R.id.radio_off)
                }
            }
        }

    }


    fun setRadioGroupEnabled(value: Boolean) {
        radioGroupOnOff.setEnabledOnUiThread(value)
    }

    companion object {
        /**
         * These fields live in the companion, so every presenter instance shares one click flag
         * and one timer.
         */
        var userJustClicked = AtomicBoolean(false)
        private val TAG = "ControlButtonsPresenter"
        var timer: Disposable? = null
        fun setUserJustClickedTimeOut() {
            // Disposing the previous timer restarts the window on each click. For example, clicks
            // at 0 ms and 600 ms keep the flag set until about 1600 ms, not 1000 ms.
            if (timer != null) {
                timer!!.dispose()
            }
            userJustClicked.set(true)
            // Reset the click flag after 1000 ms
            timer = Flowable
                    .timer(1000, TimeUnit.MILLISECONDS)
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        userJustClicked.set(false)
                        timer = null

                    }

        }
    }

    private fun sendOnOffAllHome(on: Boolean) {
        // Only a successful response with a non-null entity reaches updateLightViewListener.
        // Failures and status errors are ignored, so the UI is not updated for them.
        HomeComController.instance.sendSetPowerStatus(HomeManager.currentHome, on,
                object : CommandCallback<WizLightEntity> {
                    override fun onSuccess(dto: WizLightEntity?) {
                        dto?.let {
                            updateLightViewListener.onUpdate(dto)
                        }
                    }

                    override fun onFailure(error: String?) {

                    }

                    override fun onError(error: Constants.WizStatusCode?) {
                    }
                })
    }

    fun sendOnOffCommand(on: Boolean, commandCallback: CommandCallback<in LightInDtoLegacy>) {
        (AsyncTask.execute({
            // If the adapter is null or nothing is selected, no command is sent, but the panel
            // refresh and the UserPilotedLampEvent below still happen.
            curGroupLightViewAdapter?.selectedEntities?.forEach {
                it.sendSetPowerStatus(on,
                        object : CommandCallback<LightInDtoLegacy> {
                            // The caller's callback is invoked once per selected entity for each
                            // result, not once for the whole batch.
                            override fun onSuccess(dto: LightInDtoLegacy?) {
                                commandCallback.onSuccess(dto)
                            }

                            override fun onFailure(error: String?) {
                                commandCallback.onFailure(error)
                            }

                            override fun onError(error: Constants.WizStatusCode?) {
                                commandCallback.onError(error)
                            }
                        })
            }
            if (fragment is RoomsFragment) {
                fragment.updatePanelUI()
            }
            // The event is published after every command has been issued, without waiting for any
            // reply.
            EventService.getInstance().publish(UserPilotedLampEvent())

        }))
    }

    override fun initEvents() {
    }

    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        // After this swap, later on and off commands go to the new adapter's selection.
        curGroupLightViewAdapter = groupLightRVAdapter
    }
}
