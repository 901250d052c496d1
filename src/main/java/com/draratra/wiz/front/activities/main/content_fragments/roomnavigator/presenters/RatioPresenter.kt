/*
 * Drives a ratio slider for the lights selected in the current group-light adapter. User drags are
 * pushed into a processor and throttled. The latest value is then sent as a set-ratio command to
 * each selected pilotable, along with a timeout tick and a piloted-lamp event. updateRatioCursor
 * works the other way: it hides the slider when the selection has no ratio and can move the thumb
 * to the selection's current ratio. initEvents must run before user drags are forwarded, since
 * rxRatio stays null until then.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.RelativeLayout
import com.draratra.wiz.R
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealRatioForConnectedPilotables
import com.draratra.wiz.data.interfaces.getHasRatio
import com.draratra.wiz.data.interfaces.getInterestedPilotables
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

class RatioPresenter(
    var parentView: View,
    var sliderRatio: MultiSlider,
    curGroupLightViewAdapter: GroupLightRVAdapter?,
    private val timeoutPublishProcessor: PublishProcessor<Unit>?
) : VariablePresenter(parentView) {

    var sliderView: RelativeLayout? = null

    private var curGroupLightViewAdapter: GroupLightRVAdapter? = curGroupLightViewAdapter

    private var ratioSubscription: Disposable? = null
    private var rxRatio: PublishProcessor<Int>? = null

    /**
     * Only the field changes; the throttled subscriber reads it on every emission, so later
     * commands target the new adapter's selection.
     */
    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        this.curGroupLightViewAdapter = groupLightRVAdapter
    }

    override fun initViews(view: View) {
        sliderRatio = view.findViewById(R.id.slider_ratio)
        sliderView = view.findViewById(R.id.ratio_slider_view)
    }

    override fun initDataBeforeEvents() {
    }

    override fun initEvents() {
        val sliderListener = object : MultiSlider.SimpleChangeListener() {

            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The value is emitted before the thumb is set. setSliderRatio posts to the UI
                    // thread, so the thumb may update after this returns.
                    rxRatio?.onNext(value)
                    setSliderRatio(value)
                }
            }

            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
            }
        }
        sliderRatio.onThumbValueChangeListener = sliderListener
        sliderRatio.setOnTrackingChangeListener(sliderListener)
        rxRatio = PublishProcessor.create()

        // Throttle slider updates before sending the ratio to the selected lights
        ratioSubscription = rxRatio?.throttleLast(UPDATE_DELAY, TimeUnit.MILLISECONDS)?.subscribeWithErrorHandled {
            // The adapter and its selection are copied to locals so the null check and the send
            // see the same objects, even if the adapter is swapped concurrently.
            val curLightViewAdapter = curGroupLightViewAdapter
            val selectedEntities = curLightViewAdapter?.selectedEntities
            if (curLightViewAdapter != null && selectedEntities != null) {
                // The timeout processor is ticked only when a command is actually sent, not on
                // every drag.
                timeoutPublishProcessor?.onNext(Unit)
                sendRatioCommand(it, selectedEntities)
            }
        }
    }

    /**
     * With updateValue false, only the slider's visibility is updated and the thumb stays where it
     * is.
     */
    fun updateRatioCursor(updateValue:Boolean) {
        val selectedEntities = this.curGroupLightViewAdapter?.selectedEntities
        val interestedEntities = selectedEntities?.getInterestedPilotables()
        val hasRatio = interestedEntities?.getHasRatio() ?: false
        sliderView?.setGoneOnUiThread(!hasRatio)
        // A disabled slider keeps its current thumb value even when updateValue is true.
        if(sliderRatio.isEnabled && updateValue)
            selectedEntities?.let { setSliderRatio(getSelectedCurrentRatio(it)) }
    }

    private fun getSelectedCurrentRatio(selectedPilotables: List<Pilotable>): Int = selectedPilotables.curRealRatioForConnectedPilotables

    /**
     * When the parent thumb is disabled, the thumb goes to the slider minimum whatever value is
     * passed.
     */
    fun setSliderRatio(value: Int) {
        sliderRatio.context.runOnUiThread {
            val parentThumb = sliderRatio.parentThumb
            if (parentThumb.isEnabled) {
                parentThumb.value = value
            } else {
                parentThumb.value = sliderRatio.min
            }
        }
    }

    /**
     * Clamps to 0..100 and rounds to the nearest multiple of 25, with a remainder of 12 rounding
     * down. Examples: 60 gives remainder 10, then 2*25=50; 63 gives remainder 13, then 3*25=75;
     * 150 is clamped to 100.
     */
    @Deprecated("used to make ratio slider discrete to 25")
    fun calculatedDisplayValue(value: Int): Int {
        val remainder: Int
        var mDisplayValue = minOf(value, 100)
        mDisplayValue = maxOf(mDisplayValue, 0)
        remainder = mDisplayValue % 25
        mDisplayValue /= 25
        if (remainder > 12) {
            mDisplayValue++
        }
        return mDisplayValue * 25
    }

    fun setSliderEnabled(value: Boolean) {
        sliderRatio.setAllEnabled(value)
    }

    /**
     * A null list sends no commands, but the piloted-lamp event is still published.
     */
    fun sendRatioCommand(value: Int, pilotableList: List<Pilotable>?) {
        pilotableList?.forEach {
            it.sendSetRatio(value, NullCommandCallback<Any>())
        }
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    companion object {
        /**
         * throttleLast emits at most one value per 350 ms window: the last one received in that
         * window.
         */
        private const val UPDATE_DELAY: Long = 350
        private val TAG = RatioPresenter::class.java.simpleName
    }
}
