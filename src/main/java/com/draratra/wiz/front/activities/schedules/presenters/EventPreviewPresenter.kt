/*
 * Previews a schedule event's chosen scene on the selected room for a few seconds and then
 * restores the lights. A throttled click on tvPreview reads one room from rxRoom and the scene
 * from eventEffectPresenter, then sends on, off or a color/scene state using the event's dimming.
 * Right after sending, it copies each light's current fields into a LightStateCache keyed by the
 * light. A countdown then rewrites the label once per second, and at zero it calls revertTo for
 * every light and makes the label clickable again. clearSubscription stops further click handling.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.LightStateCache
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.ReplayProcessor
import java.util.HashMap
import java.util.concurrent.TimeUnit

class EventPreviewPresenter(iFragment: IContentFragment,
                            concerned: WizAlarmEntity,
                            private var isCreate: Boolean,
                            private var tvPreview: TextView,
                            private var rxRoom: ReplayProcessor<WizRoomEntity>?,
                            private var eventEffectPresenter: EventEffectPresenter) :
    GenericPresenter<WizAlarmEntity>(concerned, iFragment) {

    /**
     * Countdown start in seconds. TOTAL_COUNT is computed from it only once, at construction, so
     * with 5 the countdown runs 6 ticks showing 5, 4, 3, 2, 1 and 0.
     */
    internal var count = 5
    /**
     * Seconds between ticks, and also before the first tick, because Flowable.interval uses the
     * period as its initial delay.
     */
    private var DELAY = 1
    private var TOTAL_COUNT = count + 1
    private var clicksSubscription: Disposable? = null
    /**
     * Speed value sent with the color/scene preview state.
     */
    private var DEFAULT_SPEED = 100
    private var currentDimming: Int? = null

    /**
     * The idle label is set before the click stream is subscribed.
     */
    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        tvPreview.setText(R.string.Schedules_CustomEventPreviewNowLabel)
    }

    override fun initEvents() {

        // throttleFirst keeps the first click and drops the others within BTN_THROTTLE_DELAY
        // milliseconds.
        clicksSubscription = RxView.clicks(tvPreview)
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled(
                { v ->
                    rxRoom?.take(1)?.subscribe { selectedRoomEntity ->
                        val scene = eventEffectPresenter.sceneListItem

                        // Nothing is sent unless a scene has been chosen, but the light snapshot
                        // below is still taken.
                        if (scene != null && selectedRoomEntity != null) {

                            tvPreview.setText(R.string.Schedules_CustomEventPreviewStartedLabel)
                            // Disabling the label blocks overlapping previews until the countdown
                            // re-enables it at zero, or the error handler does.
                            tvPreview.setClickable(false)

                            if (scene.scene?.staticScene === StaticScene.ON) {
                                // Only the on flag is sent, and every other field is null. The OFF
                                // branch below is the same with false.
                                selectedRoomEntity.sendSetState(true, null, null, null, null, null, null, null, null, null, null)
                            } else if (scene.scene?.staticScene === StaticScene.OFF) {
                                selectedRoomEntity.sendSetState(false, null, null, null, null, null, null, null, null, null, null)
                            } else {

                                // get current dimming value:
                                currentDimming = if (isCreate)
                                    // A new event reads dimming from the cache entity, while an
                                    // edited event reads it from the entity being edited.
                                    CreateScheduleEventCache.wizAlarmEntity?.dimming
                                else
                                    concernedObject?.dimming

                                // send the color scene to the room
                                selectedRoomEntity.sendSetState(true,
                                    scene.color?.red,
                                    scene.color?.green,
                                    scene.color?.blue,
                                    scene.color?.coolWhiteLevel,
                                    scene.color?.warmWhiteLevel,
                                    if (scene.scene?.staticScene !== StaticScene.OFF)
                                        if (scene.scene?.staticScene !== StaticScene.ON)
                                            scene.scene
                                        else
                                            StaticScene.COLOR.certainScene
                                    else
                                        StaticScene.COLOR.certainScene,
                                    currentDimming,
                                    scene.customWhite?.colorTemperature,
                                    null,
                                    DEFAULT_SPEED
                                )

                            }
                        }


                        // prepare to revert:
                        val states = HashMap<WizLightEntity, LightStateCache>()
                        // The snapshot is built after the preview state was sent above, from
                        // whatever values the light entities hold at that point.
                        val lights = selectedRoomEntity?.lights
                        if (lights != null) {
                            for (singleLightEntity in lights) {
                                val singleLightStateCache = LightStateCache()

                                if (singleLightEntity.curScene != null)
                                    singleLightStateCache.scene = singleLightEntity.scene
                                if (singleLightEntity.status != null)
                                    singleLightStateCache.status = singleLightEntity.status!!
                                if (singleLightEntity.colorTemperature != null)
                                    // On/off-only products store null temperature, and null
                                    // dimming below, so revertTo passes null for those fields.
                                    singleLightStateCache.temperature =
                                        if (singleLightEntity.getMultipleLightsType().isOnOffOnlyProduct()) null else singleLightEntity.colorTemperature
                                if (singleLightEntity.playingSpeed != null)
                                    singleLightStateCache.speed = singleLightEntity.playingSpeed!!
                                if (singleLightEntity.dimming != null)
                                    singleLightStateCache.dimming = if (singleLightEntity.getMultipleLightsType().isOnOffOnlyProduct()) null else singleLightEntity.dimming


                                // Color is saved only when all five channels are non-null, so a
                                // partial color is not copied.
                                if (singleLightEntity.r != null && singleLightEntity.g != null
                                    && singleLightEntity.b != null && singleLightEntity.cw != null && singleLightEntity.ww != null)
                                    singleLightStateCache.saveColor(
                                        singleLightEntity.r!!,
                                        singleLightEntity.g!!,
                                        singleLightEntity.b!!,
                                        singleLightEntity.cw!!,
                                        singleLightEntity.ww!!
                                    )

                                // Keyed by the light entity, so the lookup at revert time depends
                                // on WizLightEntity's equals/hashCode.
                                states[singleLightEntity] = singleLightStateCache

                            }
                        }

                        // The countdown and revert run only when a scene was chosen. Otherwise a
                        // toast asks the user to pick one, and the label stays clickable.
                        if (scene != null) {
                            // revert after a while
                            Flowable.interval(DELAY.toLong(), TimeUnit.SECONDS)
                                .onBackpressureLatest()
                                .take(TOTAL_COUNT.toLong())
                                .map { aLong -> count - aLong }
                                .observeOn(AndroidSchedulers.mainThread())

                                .map { integer ->
                                    tvPreview.setText(
                                        java.lang.String.format(
                                            Wiz.getString(R.string.Schedules_CustomEventPreviewInProgressLabel),
                                            integer.toString()
                                        )
                                    )
                                    // The label is updated as a side effect and the value passes
                                    // through unchanged. With defaults, interval values 0 to 5
                                    // become 5 to 0 at seconds 1 to 6.
                                    integer
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWithErrorHandled { aLong ->
                                    if (aLong <= 0) {

                                        // The room's lights are read again at revert time. A light
                                        // not in the snapshot gets null from the map, and revertTo
                                        // ignores it.
                                        val roomLights = selectedRoomEntity?.lights
                                        if (roomLights != null) {
                                            for (singleLightEntity in roomLights) {
                                                revertTo(states[singleLightEntity], singleLightEntity)
                                            }
                                        }

                                        // Restores the idle label and clickability once the lights
                                        // have been reverted.
                                        tvPreview.setText(R.string.Schedules_CustomEventPreviewNowLabel)
                                        tvPreview.setClickable(true)
                                    }
                                }

                        } else {
                            fragment?.showToastMessage(R.string.Select_Scene_Title)
                        }
                    }
                }
            ) { throwable ->
                logCrashlyticsException(throwable)
                // If the click stream errors, the label is made clickable again so it is not left
                // disabled.
                tvPreview.setClickable(true)
            }
    }

    /**
     * Changes to the concerned object need no preview update.
     */
    override fun onObjectChange() {}

    /**
     * Method to revert light to given status
     */
    internal fun revertTo(states: LightStateCache?, singleLightEntity: WizLightEntity) {

        // A null snapshot leaves the light unchanged. Otherwise every cached field is applied at
        // once, and the tenth argument is passed as null.
        if (states != null) {
            singleLightEntity.setStateAllForPreview(
                states.r,
                states.g,
                states.b,
                states.cw,
                states.ww,
                states.scene,
                states.dimming,
                states.speed,
                states.temperature,
                null,
                states.status
            )
        }
    }

    /**
     * The base subscriptions are cleared first, then the click stream is disposed so later clicks
     * start no preview.
     */
    override fun clearSubscription() {
        super.clearSubscription()
        clicksSubscription?.dispose()
    }

    companion object {
        private val TAG = "EventPreviewPresenter"
    }
}
