/*
 * Connects the brightness slider to the lamps selected in the group adapter, in both directions.
 * initViews finds the slider and its container, and initEvents then wires the listener and the
 * throttled stream. A user drag feeds rx_brightness, and each throttled value sends a dimming
 * command to every selected pilotable and publishes a UserPilotedLampEvent. updateBrightnessCursor
 * goes the other way: it moves the thumb to the lamps' current brightness and shows or hides the
 * slider.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.RelativeLayout
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealBrightnessForConnectedPilotables
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import com.draratra.wiz.data.interfaces.isPlayingRhythm
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.extensions.setGoneOnUiThread
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.apptik.widget.MultiSlider
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.runOnUiThread

class BrightnessPresenter(parentView: View,
                          var slider_brightness: MultiSlider,
                          private var curGroupLightViewAdapter: GroupLightRVAdapter?,
                          private val timeoutPublishProcessor: PublishProcessor<Unit>?) : VariablePresenter(parentView) {

    private var brightnessSubscription: Disposable? = null
    /**
     * Keeps the constructor's view as a public, replaceable property.
     */
    var parentView: View = parentView
    var sliderView: RelativeLayout? = null

    /**
     * Stays null until initEvents runs. Drags before that are dropped by the safe call.
     */
    private var rx_brightness: PublishProcessor<Int>? = null
    override fun initViews(view: View) {
        slider_brightness = view.findViewById(R.id.slider_brightness)
        sliderView = view.findViewById(R.id.brightness_slider_view)
    }

    override fun initDataBeforeEvents() {

    }

    override fun initEvents() {
        val changeListener = object : MultiSlider.SimpleChangeListener() {

            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {

                // Values set in code through setSliderBrightness arrive with fromUser false. They
                // are skipped here so that syncing from lamp state does not send the same value
                // back as a command.
                if (fromUser) {
                    rx_brightness?.onNext(value)
                }
            }

            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                // Analytics fire once, when the touch is released, with the number of selected
                // entities and the final value. If there is no adapter, nothing is sent.
                curGroupLightViewAdapter?.selectedEntities?.let {
                    Wiz.analytic
                        .event(AnalyticEvents.CONTROL_CHANGE_BRIGHTNESS)
                        .addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, it.size.toString())
                        .addPayload(PayloadKey.VALUE_TO, value.toString())
                        .sendCurrentEvent()
                }
            }
        }

        slider_brightness.setOnThumbValueChangeListener(changeListener)
        slider_brightness.setOnTrackingChangeListener(changeListener)

        rx_brightness = PublishProcessor.create()
        // throttleLast emits only the newest value in each 350 ms window. Drag values 10, 20 and
        // 30 inside one window send just 30.
        brightnessSubscription = rx_brightness
                ?.throttleLast(UPDATE_DELAY, TimeUnit.MILLISECONDS)?.subscribeWithErrorHandled {
                    // The adapter is read when the value is emitted, not when it was dragged. With
                    // no adapter the value is lost, and the timeout processor is pinged before
                    // each command.
                    curGroupLightViewAdapter?.selectedEntities?.let { selectedEntities ->
                        timeoutPublishProcessor?.onNext(Unit)
                        sendDimmingCommand(it, selectedEntities)
                    }
                }
    }

    /**
     * Later commands and cursor updates use this adapter. The subscription itself is left
     * unchanged.
     */
    override fun setCurGroupLightViewAdapter(curGroupLightViewAdapter: GroupLightRVAdapter) {
        this.curGroupLightViewAdapter = curGroupLightViewAdapter
    }

    fun updateBrightnessCursor(scene: ISceneEntity?,
                               updateValue: Boolean,
                               multipleLightType: MultipleLightType) {

        // The list is read once, so the rhythm check and the slider update below see the same
        // selection.
        val selectedEntitiesList = curGroupLightViewAdapter?.selectedEntities
        selectedEntitiesList?.let { selectedEntities ->
            val selectedPilotables = selectedEntities.getInterestedPilotables()
            if (selectedPilotables.isPlayingRhythm) {

                // A rhythm is playing: hide the slider when every light is in the night scene
                if (selectedPilotables.all { it.curScene?.staticScene == StaticScene.NIGHT }) {
                    sliderView?.setGoneOnUiThread(true)
                    // Returns before the dimming check at the end, so nothing here shows the
                    // slider again.
                    return
                }
            }
        }

        // The thumb moves only if the slider is enabled and updateValue is true. Its value comes
        // from the brightness reported by the connected selected pilotables.
        slider_brightness.context.runOnUiThread {
            if (slider_brightness.isEnabled) {
                selectedEntitiesList?.let {
                    if (updateValue) setSliderBrightness(getSelectedCurrentBrightness(it))
                }
            }
        }

        // The slider is shown only when the scene allows a dimming cursor and the light type
        // supports dimming. A null scene hides it.
        val hasDimming = scene?.dimmingCursorEnabled == true && multipleLightType.hasDimming
        sliderView?.setGoneOnUiThread(!hasDimming)
    }

    private fun getSelectedCurrentBrightness(selectedPilotables: List<Pilotable>) = selectedPilotables.curRealBrightnessForConnectedPilotables

    fun setSliderBrightness(value: Int) {

        slider_brightness.context.runOnUiThread {
            val slideThumb = slider_brightness.parentThumb
            slideThumb.run {
                // A disabled thumb is parked at the slider minimum instead of taking the value.
                if (isEnabled) setValue(value)
                else setValue(slider_brightness.min)
            }
        }
    }

    fun setSliderEnabled(enabled: Boolean) {
        slider_brightness.setAllEnabled(enabled)
    }

    fun sendDimmingCommand(value: Int, pilotableList: List<Pilotable>?) {
        // A null list sends no commands, yet the UserPilotedLampEvent below is still published.
        pilotableList?.forEach {
            it.sendSetDimming(value, NullCommandCallback<Any>())
        }

        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    companion object {
        private const val TAG = "BrightnessPresenter"
        /**
         * Window for throttleLast on slider values, in milliseconds.
         */
        private const val UPDATE_DELAY: Long = 350
    }
}
