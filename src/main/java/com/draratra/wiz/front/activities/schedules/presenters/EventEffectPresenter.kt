/*
 * Presents and edits the light effect and dimming of a schedule event. It fills the effect and
 * dimming blocks from the alarm and sends the user to a scene selection screen. When a scene comes
 * back, it applies it. In create mode, each change goes into the model's cached alarm and is
 * reported to OnEffectChangeListener. For an existing alarm, put builds an AlarmOutDto from the
 * resulting ScheduleIntent, sends it through concernedObject.update and refreshes the UI on
 * success. onEffectClick writes the current selection into the shared bundle, and updateFromBundle
 * later reads the returned selection from it. The save status callback turns true at each put and
 * false only when a remote update succeeds.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.ScenesListSelectionContentFragment
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventContentFragment
import com.draratra.wiz.front.activities.schedules.models.EffectsDimmingModel
import com.draratra.wiz.front.activities.schedules.models.EffectsDimmingModelImpl
import com.draratra.wiz.front.presenter.BaseEffectsPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.apptik.widget.MultiSlider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view arguments go straight to BaseEffectsPresenter. bundle is kept and changed in place as
 * the argument bundle for the selection screen. isCreate chooses between caching edits locally and
 * sending them to the server.
 */
class EventEffectPresenter(
    rlEventEffect: RelativeLayout,
    tvEffect: TextView,
    ivEffect: ImageView,
    llEventDimming: RelativeLayout,
    rlEventDimming: RelativeLayout,
    tvDimming: TextView,
    switchDimming: SwitchCompat,
    rlEventsDimmingSlider: RelativeLayout,
    button_slider_brightness: MultiSlider,

    fragment: IContentFragment,
    wizAlarmEntity: WizAlarmEntity,
    fragmentTag: String,
    private var bundle: Bundle?,
    isCreate: Boolean,
    private var effectChangeListener: OnEffectChangeListener,
    private var saveStatusChangeCallback: OnSaveStatusChangeCallback
) :
    BaseEffectsPresenter<WizAlarmEntity>(
        rlEventEffect,
        tvEffect,
        ivEffect,
        llEventDimming,
        rlEventDimming,
        tvDimming,
        switchDimming,
        rlEventsDimmingSlider,
        button_slider_brightness,
        isCreate,
        fragment,
        fragmentTag,
        wizAlarmEntity
    ) {

    /**
     * Built from the same entity and isCreate. It holds the cached alarm, the current
     * sceneListItem, dimming, mode and lightMode, which this presenter reads and overwrites.
     */
    val model: EffectsDimmingModel = EffectsDimmingModelImpl(wizAlarmEntity, isCreate)
    /**
     * Assigned in init; in this file it is read only to find the room's lights for the selection
     * screen.
     */
    private var wizAlarmEntity: WizAlarmEntity
    var hasUnsaved: AtomicBoolean = AtomicBoolean(false)

    /**
     * Property initializers and init blocks run in declaration order, so model already exists
     * here. The data is loaded before initEvents runs.
     */
    init {
        this.wizAlarmEntity = wizAlarmEntity
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * The UI is filled only for the demo alarm in create mode or for any existing alarm. A new
     * non-demo alarm keeps whatever the base class set up.
     */
    override fun initDataBeforeEvents() {
        super.initDataBeforeEvents()

        //Case it is demo
        if (isCreate && model.cachedWizAlarmEntity?.id == WizAlarmEntity.DEMO_ALARM_ID) {
            uiInitialization(this)
            return
        }


        //Case created
        if (!isCreate) {
            uiInitialization(this)
            return
        }
    }

    /**
     * Parses concernedObject's mode with the model's current intent into a SceneListItem. If
     * parsing yields null, no block is updated. The dimming block and toggle use
     * model.sceneListItem, not the freshly parsed item.
     */
    private fun uiInitialization(eventEffectPresenter: EventEffectPresenter) {
        LightModeArrayHelper
            .getSceneListItemFromLightModeString(
                concernedObject?.mode,
                model.intent(isDimmingChecked()),
                HomeManager.currentHomeId,
                Wiz.iSceneDao
            )?.apply {
                eventEffectPresenter.updateEffectsUI(this)

                //Update dimming UI
                eventEffectPresenter.updateDimmingBlockUI(
                    model.intent(isDimmingChecked()), sceneListItem = model.sceneListItem
                )

                eventEffectPresenter.updateDimmingToggleUI(
                    model.intent(isDimmingChecked()), sceneListItem = model.sceneListItem
                )
            }
    }

    /**
     * Delegates to the model so callers see the same selection put and onEffectClick maintain.
     */
    internal val sceneListItem: SceneListItem? get() = model.sceneListItem

    /**
     * The intent depends on the dimming switch, so the same model can give different intents as
     * the user toggles.
     */
    internal fun getIntent(): ScheduleIntent {
        return model.intent(isDimmingChecked())
    }

    /**
     * Replaces the stored bundle even when the new one is null, which affects later onEffectClick
     * calls. The defaults are scene id SCENE_NOT_EXISTS and a mode string built from a
     * SceneListItem with that id.
     */
    internal fun updateFromBundle(bundle: Bundle?) {
        this.bundle = bundle
        bundle?.let {
            val sceneId: Int = it.getInt(
                ScenesListSelectionContentFragment.PARAM_SCENE_ID,
                StaticScene.SCENE_NOT_EXISTS
            )

            val modeString = it.getString(
                ScenesListSelectionContentFragment.PARAM_SELECTION_JSON_STRING,
                LightModeArrayHelper.getLightModeJson(
                    SceneListItem(
                        SceneOrHeader.SCENE, sceneId
                    )
                ).toString()
            )

            // The boolean tells the parser whether the chosen scene is anything other than OFF.
            val sceneListItem = LightModeArrayHelper.getSceneListItemFromLightModeString(
                sceneId != StaticScene.OFF.typeId, modeString,
                HomeManager.currentHomeId,
                Wiz.iSceneDao
            )

            // A parsed item whose scene id is SCENE_NOT_EXISTS is rejected, while an item with no
            // scene passes. For example, a bundle without PARAM_SCENE_ID gives SCENE_NOT_EXISTS;
            // if the parsed scene carries that id, put is never called.
            val valid = if (sceneListItem?.scene != null)
                sceneListItem.scene?.id != StaticScene.SCENE_NOT_EXISTS
            else
                true

            sceneListItem
                ?.takeIf { valid }
                ?.let {
                    // Applied with the switch's current state, so an earlier dimming choice is
                    // kept with the new scene.
                    put(it, isDimmingChecked())
                }
        }
    }

    /**
     * The slider's visibility follows the toggle immediately, before the change is cached or sent.
     */
    override fun onDimmingToggle(newToggleValue: Boolean) {
        showDimmingSlider(newToggleValue)
        if (isCreate) {
            cacheOnToggle(newToggleValue)
        } else {
            updateOnToggle(newToggleValue)
        }
    }

    /**
     * Re-sends the current selection with the new toggle value. Nothing is sent when the model has
     * no sceneListItem.
     */
    private fun updateOnToggle(newToggleValue: Boolean) {
        model.sceneListItem?.let { put(it, newToggleValue) }
    }

    /**
     * Refreshes the model's selection from its stored mode, falling back to a mode string derived
     * from lightMode when mode is null.
     */
    override fun onEffectClick() {
        model.sceneListItem = LightModeArrayHelper
            .getSceneListItemFromLightModeString(
                model.mode
                    ?: LightModeArrayHelper.getLightModeStringFromSceneId(model.lightMode),
                model.intent(isDimmingChecked()),
                HomeManager.currentHomeId,
                Wiz.iSceneDao
            )

        // Tags the bundle with this screen's selection key.
        bundle?.let { nonNullBundle ->
            nonNullBundle.putString(
                ScenesListSelectionContentFragment.PARAM_KEY,
                ScheduleEventContentFragment.SCENE_LIST_SELECTION_KEY
            )
        }

        // The dimming switch is not consulted here; the model's own data alone picks which scene
        // id the selection screen receives.
        when (model.intent(false)) {
            ScheduleIntent.ON_ONLY -> {
                bundle?.putInt(
                    ScenesListSelectionContentFragment.PARAM_SCENE_ID,
                    StaticScene.ON.typeId
                )
            }
            ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE -> {
                bundle?.putInt(
                    ScenesListSelectionContentFragment.PARAM_SCENE_ID,
                    StaticScene.BRIGHTNESS_ONLY.typeId
                )
            }
            // Mode-based intents pass lightMode's id when there is one, plus the raw mode JSON, or
            // an empty string when mode is null.
            ScheduleIntent.ON_WITH_DIMMING_AND_MODE, ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE -> {
                model.lightMode?.typeId?.also { sceneId ->
                    bundle?.putInt(ScenesListSelectionContentFragment.PARAM_SCENE_ID, sceneId)
                }
                bundle?.putString(
                    ScenesListSelectionContentFragment.PARAM_SELECTION_JSON_STRING,
                    model.mode ?: ""
                )
            }
            ScheduleIntent.OFF -> {
                bundle?.putInt(
                    ScenesListSelectionContentFragment.PARAM_SCENE_ID,
                    StaticScene.OFF.typeId
                )
            }
        }

        bundle?.putString(
            ScenesListSelectionContentFragment.PARAM_FRAGMENT_TAG,
            fragmentTag
        )

        bundle?.putInt(
            ScenesListSelectionContentFragment.PARAM_HEADER_TITLE,
            R.string.Schedules_SelectEventLightModeTitle
        )

        // The light type ordinal is added only when the alarm has a room with lights.
        wizAlarmEntity.room?.lights?.let {
            bundle?.putInt(
                ScenesListSelectionContentFragment.PARAM_MULTIPLE_LIGHT_TYPE_ID,
                it.getMultipleLightsType().ordinal
            )
        }

        // If bundle is null, every put above is skipped and null is handed to the new fragment.
        fragment?.replaceContentFragment(
            ScenesListSelectionContentFragment::class.java,
            bundle, true,
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
        )
    }

    /**
     * In create mode nothing goes over the network. The model caches the item, the listener gets
     * the scene id only when both a scene id and a cached alarm exist, and the UI is refreshed
     * before returning.
     */
    private fun put(sceneListItem: SceneListItem, newToggleValue: Boolean) {
        saveStatusChangeCallback.onSaveStatusChange(true)
        if (isCreate) {
            model.cache(sceneListItem, newToggleValue)
            sceneListItem.scene?.id?.let {
                model.cachedWizAlarmEntity?.let { nonNullAlarm ->
                    effectChangeListener.onEffectChange(it.toInt(), nonNullAlarm)
                }
            }
            updateEffectsUI(
                sceneListItem, model.intent(isDimmingChecked()),
                true
            )
            updateDimmingBlockUI(model.intent(isDimmingChecked()), sceneListItem)
            updateDimmingToggleUI(model.intent(isDimmingChecked()), sceneListItem)
            return
        }
        // The progress bar shown here is hidden again on every exit: no DTO, success, error and
        // failure.
        fragment?.showActionBarProgressBar()
        // The intent comes from the chosen item and the toggle value passed in, not from the
        // switch's current state.
        val dto: AlarmOutDto? = when (
            model.getIntentFromSceneListItemAndDimming(
                sceneListItem, newToggleValue
            )
        ) {
            ScheduleIntent.ON_ONLY -> {
                AlarmOutDto()
                    .setStatus(true)
                    .setIntent(ScheduleIntent.ON_ONLY.id)
            }
            ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE -> {
                // Yields null when the model has no dimming value, so no request is made.
                model.dimming?.let {
                    AlarmOutDto().setStatus(true).setMode(null)
                        .setDimming(it)
                        .setIntent(ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE.id)
                }
            }
            ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE -> {
                // The scene's mode JSON is parsed into an int array; a failed parse gives null and
                // no request.
                LightModeArrayHelper.getLightModeJson(sceneListItem).toString().parseIntArrayStringToArrayInt()?.let { modeArray ->
                    AlarmOutDto()
                        .setStatus(true)
                        .setMode(modeArray)
                        .setDimming(null)
                        .setIntent(ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE.id)
                }
            }
            ScheduleIntent.ON_WITH_DIMMING_AND_MODE -> {
                LightModeArrayHelper.getLightModeJson(sceneListItem).toString().parseIntArrayStringToArrayInt()?.let { modeArray ->
                    val sceneHasNoDimming = sceneListItem.scene?.hasDimming == false

                    if (sceneHasNoDimming) {
                        AlarmOutDto()
                            .setStatus(true)
                            .setMode(modeArray)
                            .setDimming(null)
                            .setIntent(ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id)
                    } else {
                        model.dimming?.let {
                            AlarmOutDto().setStatus(true).setMode(modeArray)
                                .setDimming(it)
                                .setIntent(ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id)
                        }
                    }
                }
            }
            // The OFF intent sends status false rather than a mode or dimming.
            ScheduleIntent.OFF -> {
                AlarmOutDto()
                    .setStatus(false) // transform to status
                    .setIntent(ScheduleIntent.OFF.id)
            }
        }

        // With nothing to send, the progress bar is hidden but the save status set at the start of
        // put stays true.
        if (dto == null) {
            fragment?.hideActionBarProgressBar()
        }
        dto?.let { nonNullAlarmOutDto ->
            concernedObject?.update(
                nonNullAlarmOutDto,
                object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleInDto>> {
                    // The save status is cleared even when the response has no data. The reload
                    // below runs only when data is present, and the progress bar is hidden right
                    // away without waiting for it.
                    override fun onSuccess(response: UpdateInDto<ScheduleInDto>?) {
                        saveStatusChangeCallback.onSaveStatusChange(false)
                        Flowable.just(response?.data.toOptional())
                            .filterHasValue()
                            .map {
                                concernedObject
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled(
                                { alarm ->
                                    val modeString = concernedObject?.mode
                                    // Without a stored mode, the UI is not refreshed after the
                                    // update.
                                    modeString?.let {
                                        LightModeArrayHelper
                                            .getSceneListItemFromLightModeString(
                                                it,
                                                concernedObject?.intent,
                                                HomeManager.currentHomeId,
                                                Wiz.iSceneDao
                                            )?.apply {
                                                updateEffectsUI(this)
                                                updateDimmingBlockUI(model.intent(isDimmingChecked()), sceneListItem = this)
                                                updateDimmingToggleUI(model.intent(isDimmingChecked()), sceneListItem = this)
                                            }
                                    }
                                }
                            ) { error -> logCrashlyticsException(error) }

                        fragment?.hideActionBarProgressBar()
                    }

                    // Both error paths show the same toast and hide the progress bar, but neither
                    // resets the save status.
                    override fun onError(errorCode: Int) {
                        fail(ScheduledRestError.couldNotEditEffect().wizErrorMessage())
                        fragment?.hideActionBarProgressBar()
                    }

                    override fun onFailure(`object`: ErrorInDto?) {
                        fail(ScheduledRestError.couldNotEditEffect().wizErrorMessage())
                        fragment?.hideActionBarProgressBar()
                    }

                    private fun fail(strError: String?) {
                        fragment?.showToastMessage(strError)
                    }
                })
        }
    }

    /**
     * This is the create-mode handler for the toggle. Turning dimming on sets it to 100, with
     * intent ON_WITH_DIMMING_WITHOUT_MODE for BRIGHTNESS_ONLY and ON_WITH_DIMMING_AND_MODE
     * otherwise. Turning it off clears dimming. The intent changes to ON_WITHOUT_DIMMING_WITH_MODE
     * only for scenes other than BRIGHTNESS_ONLY, ON and OFF; for those three it stays as it was.
     */
    private fun cacheOnToggle(newToggleValue: Boolean) {
        model.cachedWizAlarmEntity?.apply {
            when {
                newToggleValue -> { // Case add dimming
                    dimming = 100

                    intent = if (model.lightMode == StaticScene.BRIGHTNESS_ONLY)
                        ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE.id
                    else
                        ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id
                }
                !newToggleValue -> { // Case remove dimming
                    dimming = null

                    if (
                        model.lightMode != StaticScene.BRIGHTNESS_ONLY
                        && model.lightMode != StaticScene.ON
                        && model.lightMode != StaticScene.OFF
                    ) {
                        intent = ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE.id
                    }
                }
            }
        }
    }


    /**
     * intent and state are accepted but ignored; this overload only forwards the item.
     */
    private fun updateEffectsUI(
        sceneListItem: SceneListItem,
        intent: ScheduleIntent,
        state: Boolean?
    ) {
        updateEffectsUI(sceneListItem)
    }

    /**
     * Reloads the alarm by id from alarmDao and makes it the concerned object. If no row is found,
     * nothing changes. The UI is then rebuilt from the stored mode and intent, and the passed
     * status is dropped by the overload.
     */
    override fun onObjectChange() {
        Wiz.alarmDao.getById(concernedObject?.id)?.apply alarm@{
            concernedObject = this
            LightModeArrayHelper
                .getSceneListItemFromLightModeString(
                    this.mode ?: "",
                    this.intent,
                    HomeManager.currentHomeId,
                    Wiz.iSceneDao
                )?.apply {
                    updateEffectsUI(this,
                        model.intent(false), this@alarm.status)

                    updateDimmingBlockUI(
                        model.intent(false), sceneListItem = this
                    )

                    updateDimmingToggleUI(
                        model.intent(false), sceneListItem = this
                    )
                }
        }
    }

    /**
     * Called only in create mode, with the scene id converted to Int and the model's cached alarm.
     */
    interface OnEffectChangeListener {
        fun onEffectChange(
            newSceneId: Int,
            alarm: WizAlarmEntity
        )
    }

    companion object {
        private const val TAG = "EventEffectPresenter"
    }

}
