/*
 * Links the speed slider of the room navigator to the selected lights. Values the user drags go
 * into a PublishProcessor that is debounced, then sent as a scene speed command to each selected
 * entity, and the shared timeout processor gets a signal. updateSpeedCursor works the other way:
 * it sets the slider from the lights' current speed and shows or hides it. initEvents must run
 * before user changes can be sent, because it creates the processor.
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
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealSpeedForConnectedPilotables
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.extensions.setGoneOnUiThread
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.runOnUiThread

class SpeedPresenter(private val speedSliderView: RelativeLayout,
                     var slider_speed: MultiSlider,
                     private var curGroupLightViewAdapter: GroupLightRVAdapter?,
                     private val timeoutPublishProcessor: PublishProcessor<Unit>?) : VariablePresenter(speedSliderView) {

    companion object {
        private const val TAG = "SpeedPresenter"
        /**
         * Debounce window in milliseconds for speed commands.
         */
        private const val UPDATE_DELAY = 300
    }

    override fun initViews(v: View) {
        // Slider
        slider_speed = v.findViewById(R.id.slider_speed)
    }

    /**
     * Stays null until initEvents runs, and slider values emitted before then are dropped.
     */
    private var rx_speed: PublishProcessor<Int>? = null
    private var speedSubscription: Disposable? = null
    override fun initEvents() {

        // Sliders
        val speedChangeListener = object : MultiSlider.SimpleChangeListener() {
            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
                // Only user drags are emitted, so setSliderValue never sends a speed command back
                // to the lights.
                if (fromUser)
                    rx_speed?.onNext(value)
            }

            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                // Analytics is sent once per released drag with the selection size and final
                // value, not for each intermediate value.
                curGroupLightViewAdapter?.selectedEntities?.let {
                    Wiz.analytic.event(AnalyticEvents.CONTROL_CHANGE_SPEED_DYNAMIC_MODES)
                            .addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, it.size.toString())
                            .addPayload(PayloadKey.VALUE_TO, value.toString())
                            .sendCurrentEvent()
                }
            }
        }
        slider_speed.setOnThumbValueChangeListener(speedChangeListener)
        slider_speed.setOnTrackingChangeListener(speedChangeListener)

        rx_speed = PublishProcessor.create<Int>()
        // Debounce sends only the last value once the slider has been still for 300 ms. Values at
        // 0, 100 and 200 ms produce one command, at 500 ms, with the 200 ms value.
        speedSubscription = rx_speed?.debounce(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)?.subscribeWithErrorHandled({ speed ->
            curGroupLightViewAdapter?.selectedEntities?.let {
                // The selected entities are read when the command is sent, not when the value was
                // dragged.
                timeoutPublishProcessor?.onNext(Unit)
                sendSpeedCommand(speed, it)
            }
        })
    }

    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        curGroupLightViewAdapter = groupLightRVAdapter
    }

    fun setSliderValue(value: Int) {
        slider_speed.context.runOnUiThread {
            // A disabled thumb is reset to the slider minimum instead of showing the lights'
            // speed.
            slider_speed.parentThumb.value = if (slider_speed.parentThumb.isEnabled) value else slider_speed.min
        }
    }


    fun setSliderEnabled(value: Boolean) {
        slider_speed.setAllEnabled(value)
    }


    fun getSelectedSpeed(pilotables: List<Pilotable>): Int {
        return pilotables.curRealSpeedForConnectedPilotables
    }

    fun updateSpeedCursor(sceneSelected: ISceneEntity?, shouldUpdateValue: Boolean, multipleLightType: MultipleLightType) {

        // With no adapter set, this step is skipped and only the visibility rule below applies.
        curGroupLightViewAdapter?.selectedEntities?.let { selectedEntities ->

            // hide the slider if at least one of the lights is playing a rhythm
            if (selectedEntities.any { it.getIsPlayingRhythm() }) {
                // The return skips the scene-based visibility rule, so the slider stays hidden
                // while any light is playing a rhythm.
                speedSliderView.setGoneOnUiThread(true)
                return
            }

            if (shouldUpdateValue)
                setSliderValue(getSelectedSpeed(selectedEntities))
        }


        // The slider is hidden when no scene is selected, when the scene has no speed cursor, or
        // when the light type is on/off only.
        val isSceneSpeedCursorEnabled = (sceneSelected?.speedCursorEnabled ?: false) && !multipleLightType.isOnOffOnlyProduct()
        speedSliderView.setGoneOnUiThread(!isSceneSpeedCursorEnabled)
    }

    private fun sendSpeedCommand(progress: Int, selectedEntities: List<Pilotable>?) {
        // A null list sends nothing. Otherwise each entity gets its own command, and the replies
        // are ignored through NullCommandCallback.
        selectedEntities?.forEach {
            it.sendSetSceneSpeed(progress, NullCommandCallback<Any>())
        }
    }

    override fun initDataBeforeEvents() {
    }
}
