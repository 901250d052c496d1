/*
 * Keeps a MultiSlider in step with an entity's minimum dimming value, pwmMin. User drags go
 * through a debounced PublishProcessor to the subclass's updateMinDimmingSetting. Changes emitted
 * by the entity's Realm observable redraw the slider and its label through updateUI. revert puts
 * the stored value back and shows errorMsgResId as a toast. The processor and its subscription are
 * created before the slider listener is attached, so the first drag already has a subscriber.
 */
package com.draratra.wiz.front.presenter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.interfaces.HasPwmMin
import com.draratra.wiz.data.interfaces.HasType
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

abstract class BaseDimmerSwitchPresenter<T>(
    private var lldimmerSwitchView: LinearLayout?,
    private var sliderView: RelativeLayout?,
    val slider: MultiSlider?,
    private var percentageView: RelativeLayout?,
    private val tvPercentage: TextView?,
    val concernedObject: T,
    val fragment: ContentFragment,
    private val errorMsgResId: Int
) where T : HasType, T : HasPwmMin {
    private val UPDATE_DELAY = 300
    private val DEFAULT_MIN_VALUE = 10

    protected abstract fun updateMinDimmingSetting(newMinDimming: Int, concernedObject: T, fragment: ContentFragment)

    private var rx_min_dimming: PublishProcessor<Int>? = null
    private var minDimmingSubscription: Disposable? = null

    init {
        rx_min_dimming = PublishProcessor.create()
        // Debounce passes on only the last value after 300 ms without a new one: drags through 20,
        // 25 and 30 within that window give one update, with 30.
        minDimmingSubscription = rx_min_dimming?.debounce(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)
            ?.subscribeWithErrorHandled { v ->
                updateMinDimmingSetting(v, concernedObject, fragment)
            }
        slider?.setOnThumbValueChangeListener(object : MultiSlider.SimpleChangeListener() {

            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
                // Only user drags are sent on, so the thumb moves made by setSliderValue are not
                // saved back as new settings.
                if (fromUser) {
                    rx_min_dimming?.onNext(value)
                    tvPercentage?.text = "$value %"
                }
            }
        })
        initUISubscription()
        updateUI(concernedObject)
    }

    private fun initUISubscription() {
        (concernedObject as WizBaseEntity<*>).asObservableOnRealmThread()
            ?.onBackpressureLatest()
            ?.throttleLast(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWithErrorHandled {
                updateUI(concernedObject)
            }
    }

    private fun updateUI(concernedObject: T) {
        // pwmMin is capped at 50 here and raised to 10 in setSliderValue: 80 shows 50, 5 shows 10,
        // and null shows 10.
        concernedObject.pwmMin?.let { pwmMin ->
            setSliderValue(minOf(pwmMin, 50))
        } ?: setSliderValue(DEFAULT_MIN_VALUE)
    }

    fun revert() {
        concernedObject.pwmMin?.let { pwmMin ->
            setSliderValue(pwmMin)
        }
        fragment.showToastMessage(errorMsgResId)
    }

    private fun setSliderValue(value: Int) {
        (slider?.parentThumb)?.value = Math.max(value, DEFAULT_MIN_VALUE)
        tvPercentage?.text = "${Math.max(value, DEFAULT_MIN_VALUE)} %"
    }
}
