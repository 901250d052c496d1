/*
 * Binds the ceiling-fan controls (on and off radio buttons, breeze and reverse switches) to
 * whatever lamps are selected in the current group adapter, in both directions. User input arrives
 * through throttled Rx streams built in the constructor. Each event becomes one command per
 * selected lamp, followed by a panel refresh and a published UserPilotedLampEvent.
 * updateFanButtonsState goes the other way: it copies the selected pilotables' current fan state
 * into the widgets on the UI thread. While it sets the switches, the isUpdatingFromState flag
 * stops them from echoing commands back.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealFanModeForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealFanOnOffForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealFanRevrsForConnectedPilotables
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The fragment is held weakly, so the presenter never keeps it alive; once it is cleared, state
 * updates and panel refreshes are skipped. timeoutPublishProcessor is only used by the reverse
 * switch and may be null.
 */
class FanControlButtonsPresenter(
        parentView: View,
        private val radioGroupFanOnOff : RadioGroup,
        private val radioFanOn : RadioButton,
        private val radioFanOff : RadioButton,
        private val switchFanBreeze : Switch,
        private val switchFanReverse : Switch,
        private var curGroupLightViewAdapter: GroupLightRVAdapter?,
        private var fanSpeedPresenter: FanSpeedPresenter?,
        private val fragment : WeakReference<IContentFragment>,
        timeoutPublishProcessor : PublishProcessor<Unit>?) : VariablePresenter(parentView) {

    companion object {
        private val TAG = "FanControlButtonsPresenter"
    }

    /**
     * Read only by the two switch filters and set only in the fan-on branch of
     * updateFanButtonsState. It works because CompoundButton reports checked changes synchronously
     * inside the isChecked setter, so those events see the flag while it is still true.
     */
    private var isUpdatingFromState = false

    init {
        // throttleFirst passes the first click and drops any further clicks within
        // BTN_THROTTLE_DELAY. The NullCommandCallback means per-lamp results are not acted on
        // here.
        RxView.clicks(radioFanOn).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled(
                onNextEvent = {
                    Wiz.analytic.send(AnalyticEvents.CONTROL_ON_BUTTON)
                    sendFanOnOffCommand(true, NullCommandCallback<LightInDtoLegacy>())
                })

        RxView.clicks(radioFanOff).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled(
                onNextEvent = {
                    Wiz.analytic.send(AnalyticEvents.CONTROL_OFF_BUTTON)
                    sendFanOnOffCommand(false, NullCommandCallback<LightInDtoLegacy>())
                })

        // The initial value emitted on subscribe and changes made by updateFanButtonsState are
        // skipped, so only user toggles send a command to the selected lamps, unless the 300 ms
        // throttle drops it.
        RxCompoundButton.checkedChanges(switchFanBreeze).skipInitialValue().filter { !isUpdatingFromState }.throttleFirst(300, TimeUnit.MILLISECONDS).subscribeWithErrorHandled(
                onNextEvent = {
                    sendFanModeCommand(it, NullCommandCallback<LightInDtoLegacy>())
                })

        // Unlike breeze, a reverse toggle also emits on timeoutPublishProcessor before the command
        // is sent.
        RxCompoundButton.checkedChanges(switchFanReverse).skipInitialValue().filter { !isUpdatingFromState }.throttleFirst(300, TimeUnit.MILLISECONDS).subscribeWithErrorHandled(
                onNextEvent = {
                    timeoutPublishProcessor?.onNext(Unit)
                    sendFanRevrsCommand(it, NullCommandCallback<LightInDtoLegacy>())
                }
        )

    }

    /**
     * Has no effect when the fragment or its activity is gone, because the whole update is posted
     * through that activity's runOnUiThread.
     */
    fun updateFanButtonsState(selectedPilotables: List<Pilotable>) {
        fragment.get()?.activity?.runOnUiThread {
            // All three values come from extension properties over the connected pilotables in the
            // selection and are read once per update.
            val selectedFanOnOff = getSelectedFanOnOff(selectedPilotables)
            val selectedFanMode = getSelectedFanMode(selectedPilotables)
            val selectedFanRevrs = getSelectedFanRevrs(selectedPilotables)

            if (selectedFanOnOff == Constants.Fan.FAN_ON){
                isUpdatingFromState = true
                // Breeze mode (2) drives the speed itself, so the slider is disabled
                switchFanBreeze.isChecked = selectedFanMode == Constants.Fan.BREEZE_MODE_ON
                // Reads the switch that was just assigned, so the slider's enabled state always
                // follows the breeze value shown on screen.
                fanSpeedPresenter?.setSliderEnabled(!switchFanBreeze.isChecked)
                fanSpeedPresenter?.updateFanSpeedCursor(true)
                switchFanReverse.isChecked = selectedFanRevrs == Constants.Fan.FAN_REVERSE
                isUpdatingFromState = false
                // check() changes the selection without producing a click, so it does not pass
                // through the RxView.clicks streams and sends no command. That is why it can sit
                // outside the isUpdatingFromState window.
                radioGroupFanOnOff.check(R.id.radio_on_ceiling_fan)
                setFanRadioGroupEnabled(true)
            }
            else{
                // Any on/off value other than FAN_ON lands here. The breeze and reverse switches
                // keep their previous checked state but are disabled below.
                radioGroupFanOnOff.check(R.id.radio_off_ceiling_fan)
                fanSpeedPresenter?.setSliderEnabled(false)
                fanSpeedPresenter?.updateFanSpeedCursor(true)
                setFanRadioGroupEnabled(false)
            }

        }
    }

    /**
     * Turns the radio group container and both switches on or off together; the fan-on branch of
     * updateFanButtonsState enables them and the other branch disables them.
     */
    fun setFanRadioGroupEnabled(value: Boolean) {
        radioGroupFanOnOff.isEnabled = value
        switchFanReverse.isEnabled = value
        switchFanBreeze.isEnabled = value
    }

    private fun getSelectedFanOnOff(selectedPilotables: List<Pilotable>) =
            selectedPilotables.curRealFanOnOffForConnectedPilotables

    private fun getSelectedFanMode(selectedPilotables: List<Pilotable>) =
            selectedPilotables.curRealFanModeForConnectedPilotables

    private fun getSelectedFanRevrs(selectedPilotables: List<Pilotable>) =
            selectedPilotables.curRealFanRevrsForConnectedPilotables

    /**
     * The adapter's selection is read at send time, so a later setCurGroupLightViewAdapter
     * redirects commands. If the adapter is null, no command goes out, but the panel refresh and
     * event below still happen. Each lamp gets its own wrapper, so commandCallback can be invoked
     * once per selected lamp.
     */
    private fun sendFanOnOffCommand(on : Boolean, commandCallback: CommandCallback<in LightInDtoLegacy>){
        val selectedLamps = curGroupLightViewAdapter?.selectedEntities
        selectedLamps?.let {
            for (l in it)
                l.sendSetFanState(if (on) Constants.Fan.FAN_ON else Constants.Fan.FAN_OFF, object : CommandCallback<LightInDtoLegacy> {
                    override fun onSuccess(dto: LightInDtoLegacy?) {
                        commandCallback.onSuccess(dto)
                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        commandCallback.onError(errorCode)
                    }

                    override fun onFailure(msg: String?) {
                        commandCallback.onFailure(msg)
                    }
                })
        }
        (fragment.get() as? RoomsFragment)?.updatePanelUI()
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    /**
     * Follows the same path as sendFanOnOffCommand, mapping the switch value to BREEZE_MODE_ON or
     * BREEZE_MODE_OFF for each selected lamp.
     */
    private fun sendFanModeCommand(isBreeze : Boolean, commandCallback: CommandCallback<in LightInDtoLegacy>){
        val selectedLamps = curGroupLightViewAdapter?.selectedEntities
        selectedLamps?.let {
            for (l in it)
                l.sendSetFanMode(if (isBreeze) Constants.Fan.BREEZE_MODE_ON else Constants.Fan.BREEZE_MODE_OFF, object : CommandCallback<LightInDtoLegacy> {
                    override fun onSuccess(dto: LightInDtoLegacy?) {
                        commandCallback.onSuccess(dto)
                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        commandCallback.onError(errorCode)
                    }

                    override fun onFailure(msg: String?) {
                        commandCallback.onFailure(msg)
                    }
                })
        }
        (fragment.get() as? RoomsFragment)?.updatePanelUI()
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    /**
     * Follows the same path for the reverse direction. It is internal rather than private, so
     * other code in the module can send reverse commands directly.
     */
    internal fun sendFanRevrsCommand(isRevrs : Boolean, commandCallback: CommandCallback<in LightInDtoLegacy>){
        val selectedLamps = curGroupLightViewAdapter?.selectedEntities
        selectedLamps?.let {
            for (l in it)
                l.sendSetFanRevrs(if (isRevrs) Constants.Fan.FAN_REVERSE else Constants.Fan.FAN_NOT_REVERSE, object : CommandCallback<LightInDtoLegacy> {
                    override fun onSuccess(dto: LightInDtoLegacy?) {
                        commandCallback.onSuccess(dto)
                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        commandCallback.onError(errorCode)
                    }

                    override fun onFailure(msg: String?) {
                        commandCallback.onFailure(msg)
                    }
                })
        }
        (fragment.get() as? RoomsFragment)?.updatePanelUI()
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    /**
     * The widgets arrive already bound through the constructor, so there is nothing to look up
     * here.
     */
    override fun initViews(parentView: View) {

    }
    /**
     * Only replaces the field; the streams built in init stay subscribed and use the new adapter's
     * selection on their next event.
     */
    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter){
        this.curGroupLightViewAdapter = groupLightRVAdapter
    }
    /**
     * All event wiring is done in the init block instead.
     */
    override fun initEvents() {

    }

    override fun initDataBeforeEvents() {

    }
}
