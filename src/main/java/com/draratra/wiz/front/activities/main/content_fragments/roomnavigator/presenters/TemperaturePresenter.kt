/*
 * Drives a color-temperature slider in both directions between the user and the selected lights.
 * Touch events from the slider go into rx_color. Each value is passed straight to
 * changeTemperatureCallback as a preview. The stream is then throttled, and only then sent as a
 * set-temperature command to the adapter's selected entities. In the other direction,
 * updateSceneCursor reads the current state of a list of pilotables. It decides whether to hide
 * the slider, show one thumb, or show a hidden parent thumb with one child thumb per distinct
 * temperature, and updateTemperatureCursorUI applies that on the UI thread.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.allConnectedPilotablesHaveTemperature
import com.draratra.wiz.data.interfaces.curRealColorTemperatureForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealColorWithWhiteForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealSceneForConnectedPilotables
import com.draratra.wiz.data.interfaces.temperatureRangeForConnectedPilotables
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.runOnUiThread

class TemperaturePresenter(private val sliderView: RelativeLayout,
                           var slider_temperature: MultiSlider,
                           private val changeTemperatureCallback: IChangeTemperature,
                           private var curGroupLightViewAdapter: GroupLightRVAdapter?,
                           private val rx_selectedPilotables: ReplayProcessor<List<Pilotable>>?,
                           private val timeoutPublishProcessor: PublishProcessor<Unit>?,
                           private val context : Context) : VariablePresenter(sliderView) {

    // For Reactive Updates
    private lateinit var rx_color: PublishProcessor<Int>
    /**
     * Holds the throttled command chain built at the end of init.
     */
    private var subscription: Disposable? = null

    /**
     * One entry per distinct temperature shown on the slider; displaycolor stays null on the
     * single-thumb paths, where it is never read.
     */
    data class ChildThumbObject(var temperature: Int, var displaycolor: Int?)

    /**
     * rx_color is lateinit and is assigned only after both listeners are registered.
     * onValueChanged reads it, so it must be set before any user-driven change arrives, which the
     * end of this block ensures.
     */
    init{
        // One listener handles both value changes and tracking events
        val sliderListener = object : MultiSlider.SimpleChangeListener(){
            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
                // Programmatic changes, such as updateTemperatureCursorUI setting thumb values,
                // are ignored so that refreshing the display does not send commands back to the
                // lights.
                if (!fromUser) {
                    return
                }

                // Dragging collapses a mixed multi-light display into a single visible parent
                // thumb.
                multiSlider.parentThumb.setInvisibleThumb(false)
                if (multiSlider.hasChildThumbs()) {
                    multiSlider.removeAllChildThumbs()
                }
                rx_color.onNext(value)

            }

            // On release, thumbs are redisplayed for the final value. Analytics are sent only when
            // both the adapter and its selection are non-null, carrying the selection size and the
            // end value.
            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                multiSlider.displayThumbsWhenOffRange(value)

                curGroupLightViewAdapter?.let {
                    val selectedEntities = it.selectedEntities

                    if (selectedEntities != null) {
                        Wiz.analytic.event(AnalyticEvents.CONTROL_SLIDE_CCT_SLIDER)
                                .addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, selectedEntities.size.toString())
                                .addPayload(PayloadKey.VALUE_TO, value.toString())
                                .sendCurrentEvent()
                    }
                }
            }

            // Child thumbs are hidden for the whole drag.
            override fun onStartTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStartTrackingTouch(multiSlider, thumb, value)
                multiSlider.showAllChildThumbs(false)
            }
        }
        slider_temperature.setOnThumbValueChangeListener(sliderListener)
        slider_temperature.setOnTrackingChangeListener(sliderListener)
        rx_color = PublishProcessor.create()
        /**
         * map runs for every value, so the callback sees each intermediate position. throttleLast
         * then emits only the latest value of each UPDATE_DELAY window. For example, 3000, 3100
         * and 3200 within one window send a single command for 3200.
         */
        subscription = rx_color
                .map {
                    changeTemperatureCallback.onSceneChange(ColorWithWhite(it))
                    it
                }
                .throttleLast(UPDATE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled {
                    timeoutPublishProcessor?.onNext(Unit)
                    sendColorTemperatureCommand(it)
                }
    }

    override fun initEvents() {
    }

    override fun initViews(view: View) {
        // Publishes the current selection into the replay processor, so subscribers see it even if
        // they subscribe later.
        curGroupLightViewAdapter?.selectedEntities?.let { rx_selectedPilotables?.onNext(it) }
    }

    override fun initDataBeforeEvents() {

    }
    /**
     * Posted through the slider's context; nothing runs if that context is null.
     */
    fun setSliderEnabled(value : Boolean){
        slider_temperature.context?.runOnUiThread {
            slider_temperature.setAllEnabled(value)
        }
    }

    /**
     * Hides the slider when asked to or when thumbList is empty. The range defaults to the
     * Constants temperature bounds.
     */
    private fun updateTemperatureCursorUI(isHideSlider: Boolean, thumbList: List<ChildThumbObject> = listOf(), sliderMax: Int = Constants.PILOTING.DEFAULT_TEMP_MAX, sliderMin: Int = Constants.PILOTING.DEFAULT_TEMP_MIN){
        context.runOnUiThread {
            if(isHideSlider || thumbList.isEmpty()){
                sliderView.setGone(true)
            }else{
                slider_temperature.setMax(sliderMax)
                slider_temperature.setMin(sliderMin)
                // Reapplies the slider's current touch state to all thumbs as a separate UI-thread
                // block.
                setSliderEnabled(slider_temperature.isTouchEnabled)
                slider_temperature.removeAllChildThumbs()
                // Single value: the parent thumb itself shows it, and the thumb count is rebuilt
                // only when it differs from 1.
                if(thumbList.size == 1){
                    if(slider_temperature.getmThumbs() == null || slider_temperature.getmThumbs().size != 1) slider_temperature.setNumberOfThumbs(1)
                    slider_temperature.parentThumb.value = thumbList[0].temperature
                    slider_temperature.parentThumb.setInvisibleThumb(false)
                    slider_temperature.parentThumb.update()
                }else{
                    // Several values: thumb 0 is the hidden parent and children sit at index + 1.
                    // For example, 2700 and 6500 need 3 thumbs.
                    if(slider_temperature.getmThumbs() == null || slider_temperature.getmThumbs().size != thumbList.size + 1) slider_temperature.setNumberOfThumbs(thumbList.size + 1)
                    slider_temperature.parentThumb.setInvisibleThumb(true)
                    thumbList.forEachIndexed { index, thumbObject ->
                        val thumb = slider_temperature.getThumb(index + 1)
                        thumb?.let {
                            thumb.max = sliderMax
                            thumb.min = sliderMin
                            thumb.value = thumbObject.temperature
                            // displaycolor must be non-null here; the multi-thumb list built in
                            // updateSceneCursor always sets a color.
                            thumb.setThumbColor(thumbObject.displaycolor!!)
                        }
                    }
                }
                slider_temperature.updateAllThumbs()
                sliderView.setGone(false)
            }
        }
    }

    /**
     * Checks run in order: no temperature support or any rhythm playing hides the slider, then the
     * all-have-temperature case, then two hide conditions, then a single-thumb fallback.
     */
    fun updateSceneCursor(pilotables: List<Pilotable>, multipleLightType: MultipleLightType) {
        val temperatureRangeForConnectedPilotables = pilotables.temperatureRangeForConnectedPilotables
        val curRealSceneForConnectedPilotables = pilotables.curRealSceneForConnectedPilotables

        if(!multipleLightType.hasTemperature){
            updateTemperatureCursorUI(true)
            return
        }

        if(pilotables.any { it.getIsPlayingRhythm() }){
            updateTemperatureCursorUI(true)
            return
        }

        // Keyed by the custom-white name of each temperature, so pilotables whose temperatures
        // give the same name share one thumb and the later one overwrites the earlier. If only one
        // entry remains, the single parent-thumb path is used.
        val thumbList = mutableMapOf<String, ChildThumbObject>()

        if (checkIfAllPilotablesHaveTemperature(pilotables, curRealSceneForConnectedPilotables?.staticScene)) {
            // The slider range is taken from the range's last (max) and first (min).
            val max = temperatureRangeForConnectedPilotables.last
            val min = temperatureRangeForConnectedPilotables.first

            pilotables.forEach {
                var temp: Int
                var color: Int

                // A pilotable without a real color is treated as ColorWithWhite.white.
                val realColorWithWhite = it.curRealColorWithWhiteForConnectedPilotable ?: ColorWithWhite.white

                // A custom white scene on the color wins over the pilotable's current scene.
                val realScene = realColorWithWhite.customWhiteScene ?: it.curScene

                // The three preset whites map to fixed temperatures of 6500, 4200 and 2700 with
                // their represent colors. Anything else uses the reported temperature, or 0 if
                // there is none, with its display color.
                when (realScene) {
                    StaticScene.COOL_WHITE.certainScene -> {
                        temp = 6500
                        color =  StaticScene.COOL_WHITE.representColor
                    }
                    StaticScene.DAYLIGHT.certainScene -> {
                        temp = 4200
                        color = StaticScene.DAYLIGHT.representColor
                    }
                    StaticScene.WARM_WHITE.certainScene -> {
                        temp = 2700
                        color = StaticScene.WARM_WHITE.representColor
                    }
                    else -> {
                        temp = realColorWithWhite.colorTemperature ?: 0
                        color = realColorWithWhite.displayColor()
                    }
                }
                val sceneName = NamedCustomWhite.getCustomWhiteString(temp)
                thumbList[sceneName] = ChildThumbObject(temp, color)
            }

            updateTemperatureCursorUI(false, thumbList.values.toList(), max, min)
            return
        } else if(!pilotables.curRealColorWithWhiteForConnectedPilotables.isCustomWhite && curRealSceneForConnectedPilotables != null && !curRealSceneForConnectedPilotables.customWhiteCursorEnabled){
            updateTemperatureCursorUI(true)
            return
        } else if(curRealSceneForConnectedPilotables != null && !curRealSceneForConnectedPilotables.customWhiteCursorEnabled && curRealSceneForConnectedPilotables.staticScene != StaticScene.COLOR){
            updateTemperatureCursorUI(true)
            return
        }else {
            // Shows one thumb: the shared temperature if it is non-null and non-zero, otherwise
            // the preset-white value of the current scene, otherwise 2700.
            val curRealColorTemperatureForConnectedPilotables = pilotables.curRealColorTemperatureForConnectedPilotables
            val max = temperatureRangeForConnectedPilotables.last
            val min = temperatureRangeForConnectedPilotables.first
            if(curRealColorTemperatureForConnectedPilotables != null && curRealColorTemperatureForConnectedPilotables != 0){
                updateTemperatureCursorUI(false, listOf(ChildThumbObject(curRealColorTemperatureForConnectedPilotables, null)), max, min)
            }else if (curRealSceneForConnectedPilotables == StaticScene.WARM_WHITE.certainScene) {
                updateTemperatureCursorUI(false, listOf(ChildThumbObject(2700, null)), max, min)
            } else if (curRealSceneForConnectedPilotables == StaticScene.DAYLIGHT.certainScene) {
                updateTemperatureCursorUI(false, listOf(ChildThumbObject(4200, null)), max, min)
            } else if (curRealSceneForConnectedPilotables == StaticScene.COOL_WHITE.certainScene) {
                updateTemperatureCursorUI(false, listOf(ChildThumbObject(6500, null)), max, min)
            }else{
                updateTemperatureCursorUI(false, listOf(ChildThumbObject(2700, null)), max, min)
            }
        }

    }

    /**
     * Maps value linearly from fromBase..fromTop onto toBase..toTop, truncating toward zero. For
     * example, convert(50, 2700, 6500, 0, 100) = 2700 + (0.5 × 3800) = 4600.
     */
    fun convert(value: Int, toBase:Int, toTop:Int, fromBase:Int, fromTop:Int): Int {
        return toBase + ( (value - fromBase).toFloat() / (fromTop - fromBase) * (toTop - toBase) ).toInt()
    }

    /**
     * Receives every slider value before throttling, for immediate feedback.
     */
    interface IChangeTemperature {
        fun onSceneChange(colorWithWhite: ColorWithWhite)
    }

    /**
     * Sends to each selected entity without handling the result. The UserPilotedLampEvent is
     * published even when there is no adapter or selection.
     */
    private fun sendColorTemperatureCommand(coloredTemp: Int) {
        curGroupLightViewAdapter?.selectedEntities?.forEach {
            it.sendSetColorTemperature(coloredTemp, NullCommandCallback<Any>())
        }
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    /**
     * Passes the current static scene so the connected-pilotables check can take it into account.
     */
    private fun checkIfAllPilotablesHaveTemperature(pilotables: List<Pilotable>, currentScene: IStaticScene?): Boolean {
        return pilotables.allConnectedPilotablesHaveTemperature(currentScene)
    }

    /**
     * Later commands, analytics and initViews use the new adapter's selection.
     */
    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        curGroupLightViewAdapter = groupLightRVAdapter
    }

    companion object {
        private const val TAG = "TemperaturePresenter"
        /**
         * Throttle window in milliseconds: at most one temperature command per window.
         */
        private const val UPDATE_DELAY = 750L
    }
}
