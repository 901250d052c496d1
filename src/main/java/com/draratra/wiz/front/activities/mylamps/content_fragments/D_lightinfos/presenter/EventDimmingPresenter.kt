/*
 * Keeps a dimming slider in sync with an alarm entity and saves the user's slider moves either to
 * a creation cache or to the server. User thumb moves go into rx_brightness, are debounced by 300
 * ms and reach sendDefaultDimmingSetting on the main thread. When isCreate is true the value is
 * written into CreateScheduleEventCache; otherwise an update request is sent, and an error or
 * failure resets the slider to the entity's value. Incoming changes come from
 * rx_unsavedObjectChanged in create mode or from the entity's own observable in edit mode, and
 * both are throttled and drawn by updateUI. clearSubscription disposes all three subscriptions.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class EventDimmingPresenter
(val slider: MultiSlider?,
 val tvExplain: TextView?, val wizAlarmEntity: WizAlarmEntity,
                        fragment: ContentFragment, internal var isCreate: Boolean,
                        var saveStatusChangeCallback : OnSaveStatusChangeCallback)
    : GenericPresenter<WizAlarmEntity>(wizAlarmEntity, fragment) {
    override fun onObjectChange() {

    }

    // Falls back to 100 when the alarm has no dimming value
    var dimming: Int = 100
        get() = if(concernedObject?.dimming == null) 100 else concernedObject!!.dimming!!
    private val UPDATE_DELAY = 300 // milliseconds

    var hasUnsaved: AtomicBoolean = AtomicBoolean(false)

    // Carries only user-made slider values. The debounce means a drag produces one save, sent 300
    // ms after the last movement.
    private var rx_brightness: PublishProcessor<Int> = PublishProcessor.create()

    private var sliderView : RelativeLayout? = null

    private var unsavedObjectChangeSubscription : Disposable? = null
    private var uiSubscription : Disposable? = null
    private var brightnessSubscription : Disposable? = null
    // Only read in create mode. Unsaved entity copies pushed here replace concernedObject and are
    // redrawn.
    var rx_unsavedObjectChanged : PublishProcessor<WizAlarmEntity>? = PublishProcessor.create()

    init {
        // parentView comes from the base presenter. If the view is not found, updateUI leaves
        // visibility untouched but still sets the thumb.
        sliderView = parentView?.findViewById(R.id.brightness_slider_view)

        // Example: if values 40, 45 and 50 arrive less than 300 ms apart, only 50 is passed to
        // sendDefaultDimmingSetting.
        brightnessSubscription = rx_brightness.debounce(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)?.observeOn(AndroidSchedulers.mainThread())?.subscribeWithErrorHandled { newBrightness: Int ->
            sendDefaultDimmingSetting(newBrightness, fragment)
        }
        slider?.setOnThumbValueChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
                // The fromUser check stops updateUI's programmatic setValue from feeding back into
                // a new save.
                if (fromUser) rx_brightness?.onNext(value)
            }
        })

        // Only one of the two change sources is subscribed, depending on the mode. updateUI then
        // draws the current state at once instead of waiting for the first throttled emission.
        if(isCreate) initSceneSubscription()
        else initUISubscription()
        updateUI(concernedObject)
    }

    private fun initUISubscription(){
        uiSubscription?.dispose()
        uiSubscription = concernedObject
                ?.asObservableOnRealmThread()
                ?.onBackpressureLatest()
                ?.throttleLast(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    updateUI(concernedObject)
                }
    }

    private fun initSceneSubscription(){
        unsavedObjectChangeSubscription?.dispose()
        unsavedObjectChangeSubscription = rx_unsavedObjectChanged?.onBackpressureLatest()
                ?.onBackpressureLatest()
                ?.throttleLast(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    // Replacing concernedObject makes the dimming getter and revert read the
                    // unsaved copy from now on.
                    concernedObject = it
                    updateUI(concernedObject)
                }
    }

    override fun clearSubscription() {
        super.clearSubscription()
        uiSubscription?.dispose()
        unsavedObjectChangeSubscription?.dispose()
        brightnessSubscription?.dispose()
    }

    private fun updateUI(wizAlarmEntity: WizAlarmEntity?){
        if(sliderView != null)
            // If status is false, the slider is hidden. Otherwise it shows only when a scene
            // exists with dimmingCursorEnabled, and a null entity hides it because its scene is
            // null.
            sliderView!!.visibility = if(wizAlarmEntity != null && wizAlarmEntity.status == false) View.GONE
                else if(wizAlarmEntity?.scene != null && wizAlarmEntity?.scene!!.dimmingCursorEnabled) View.VISIBLE else View.GONE

        // A null dimming leaves the thumb where it is.
        wizAlarmEntity?.dimming?.let { slider?.parentThumb?.setValue(it) }
    }

    private fun sendDefaultDimmingSetting(newBrightness: Int, fragment: ContentFragment){

        // Marks a save as started. The server path clears it in each of its three callbacks.
        saveStatusChangeCallback.onSaveStatusChange(true)

        if(isCreate){
            cache(newBrightness)
            return
        }

        // The request carries only the dimming field.
        val updateWizAlarm = AlarmOutDto().setDimming(newBrightness)

        fragment.showActionBarProgressBar()
        concernedObject?.update(updateWizAlarm, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleInDto>?> {
            override fun onSuccess(o: UpdateInDto<ScheduleInDto>?) {
                saveStatusChangeCallback.onSaveStatusChange(false)
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                // revert redraws from concernedObject, which puts the thumb back to the entity's
                // stored dimming.
                revert()
                saveStatusChangeCallback.onSaveStatusChange(false)
                fragment.hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                revert()
                saveStatusChangeCallback.onSaveStatusChange(false)
                fragment.hideActionBarProgressBar()
            }
        })
    }

    private fun cache(dimming: Int?){
        // Nothing is stored when the cache has no entity.
        CreateScheduleEventCache.wizAlarmEntity?.dimming = dimming
    }

    fun revert() {
        updateUI(this@EventDimmingPresenter.concernedObject)
    }

    companion object {
        val TAG: String = EventDimmingPresenter.javaClass.simpleName
    }
}
