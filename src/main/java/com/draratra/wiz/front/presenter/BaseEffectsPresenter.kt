/*
 * Drives the effect and dimming rows for an object that has a mode, scene, status, dimming and
 * schedule intent. initEvents turns taps on the effect row and changes of the dimming switch into
 * throttled calls to the subclass's onEffectClick and onDimmingToggle. updateEffectsUI shows a
 * colour, a custom white or a scene for the chosen item. updateDimmingBlockUI and
 * updateDimmingToggleUI set the visibility and state of the switch and slider for each
 * ScheduleIntent.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.interfaces.HasDimming
import com.draratra.wiz.data.interfaces.HasMode
import com.draratra.wiz.data.interfaces.HasScene
import com.draratra.wiz.data.interfaces.HasScheduleIntent
import com.draratra.wiz.data.interfaces.HasScheduleSceneListItem
import com.draratra.wiz.data.interfaces.HasStatus
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.hide
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.show
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

abstract class BaseEffectsPresenter<T>(
    private val rlEventsEffect: RelativeLayout,
    private val tvEffect: TextView,
    private val ivEffect: ImageView,
    private val llEventsDimming: RelativeLayout,
    private val rlEventDimming: RelativeLayout,
    private val tvDimming: TextView,
    private val switchDimming: SwitchCompat,
    private val rlEventsDimmingSlider: RelativeLayout,
    private val button_slider_brightness: MultiSlider,
    protected val isCreate: Boolean,
    fragment: IContentFragment,
    protected var fragmentTag: String,
    concernedObject: T
) : GenericPresenter<T>(
    concernedObject,
    fragment
) where T : HasMode, T : HasScene, T : HasStatus, T : HasDimming,
        T : HasScheduleIntent, T : HasScheduleSceneListItem {
    /**
     * Subclasses supply these reactions; onDimmingToggle receives the new checked state of
     * switchDimming.
     */
    protected abstract fun onEffectClick()
    protected abstract fun onDimmingToggle(toggle: Boolean)

    /**
     * Holds the effect click subscription made by the latest check call, so the next check can
     * dispose it before subscribing again.
     */
    private var effectClickSubscription: Disposable? = null

    /**
     * Returns the Disposable. Taps within BTN_THROTTLE_DELAY_LONG of an accepted tap are dropped,
     * and errors are logged to Crashlytics instead of going through subscribeWithErrorHandled.
     */
    private fun setupEffectClick() = RxView.clicks(rlEventsEffect)
        .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY_LONG, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                onEffectClick()
            },
            {
                logCrashlyticsException(it)
            }
        )

    /**
     * The switch is disabled while onDimmingToggle runs and restored to its earlier enabled state
     * afterwards, even if the handler turned it off.
     */
    private fun setupDimmingToggleClick() = RxCompoundButton.checkedChanges(switchDimming)
        // skip the initial value emitted on subscription
        .skip(1)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWithErrorHandled {
            val wasEnabled = switchDimming.isEnabled
            enable(switchDimming, false)
            onDimmingToggle(it)
            enable(switchDimming, wasEnabled)
        }

    /**
     * Final, so subclasses react through onEffectClick and onDimmingToggle rather than rewiring
     * the events.
     */
    final override fun initEvents() {
        setupEffectClick()
        setupDimmingToggleClick()
    }

    /**
     * Sources are tried in order: a colour wins over a custom white, and the scene is used only
     * when both are null.
     */
    fun updateEffectsUI(sceneListItem: SceneListItem) {
        switchDimming.show()
        sceneListItem.color?.let {
            val customBlend = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
            val color = it.entityColor
            // Saturation is recomputed from the r, g and b channels and set on the colour before
            // displayColor draws it.
            color.saturation = ColorWithWhite.saturationFromRGB(color.r, color.g, color.b)
            customBlend?.setColorWithRespectToAndroidVersion(color.displayColor())
            ivEffect.setImageDrawable(customBlend)

            tvEffect.setText(color.likelyName)
        } ?: sceneListItem.customWhite?.let { customWhite ->
            tvEffect.setText(NamedCustomWhite.getCustomWhiteString(customWhite.colorTemperature))
            val customCircle = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
            customCircle?.setColorWithRespectToAndroidVersion(
                if (customWhite.colorTemperature != null && customWhite.colorTemperature ?: -1 >= 0) {
                    ColorWithWhite(customWhite.colorTemperature!!).displayColor()
                } else {
                    ColorWithWhite.white.displayColor()
                }
            )
            ivEffect.setImageDrawable(customCircle)
        } ?: run {
            sceneListItem.scene?.stringResId?.let { stringResId ->
                tvEffect.setText(stringResId)
            }
            sceneListItem.scene?.iconResIdBig?.let { iconResIdBig ->
                ivEffect.setImageResource(iconResIdBig)
            }
        }
    }

    fun isDimmingChecked() = switchDimming.isChecked

    /**
     * Sets the visibility of the dimming row and the checked and enabled state of the switch for
     * each intent. Intents that are not listed leave everything unchanged.
     */
    fun updateDimmingBlockUI(intent: ScheduleIntent, sceneListItem: SceneListItem?) {
        when(intent) {
            ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE -> {
                // A null item, a null scene or a null hasDimming all count as not dimmable.
                val hasDimmableScene = sceneListItem != null && sceneListItem.scene?.hasDimming ?: false
                if (hasDimmableScene) {
                    llEventsDimming.show()
                    // The switch is unchecked while disabled and then left enabled, so the user
                    // can turn dimming on for this scene.
                    enable(switchDimming, false)
                    check(switchDimming, false)
                    enable(switchDimming, true)
                    switchDimming.show()
                } else {
                    llEventsDimming.hide()
                    enable(switchDimming, false)
                    check(switchDimming, false)
                    enable(switchDimming, false)
                    switchDimming.hide()
                }
                updateDimmingToggleUI(intent, sceneListItem)
            }
            ScheduleIntent.ON_ONLY -> {
                // ON_ONLY only hides the row; the switch state and the slider keep their last
                // values.
                llEventsDimming.hide()
            }
            ScheduleIntent.OFF -> {
                // OFF unchecks and disables the switch but does not call updateDimmingToggleUI, so
                // the slider keeps its last visibility.
                llEventsDimming.hide()
                enable(switchDimming, false)
                check(switchDimming, false)
            }
            ScheduleIntent.ON_WITH_DIMMING_AND_MODE -> {
                val hasDimmableScene = sceneListItem != null && sceneListItem.scene?.hasDimming ?: false
                if (hasDimmableScene) {
                    llEventsDimming.show()
                    // A programmatic change of the checked state still reaches checkedChanges, so
                    // onDimmingToggle can run for it, subject to the 400 ms throttle.
                    check(switchDimming, true)
                    enable(switchDimming, true)
                } else {
                    llEventsDimming.hide()
                    enable(switchDimming, false)
                    check(switchDimming, false)
                    enable(switchDimming, false)
                }
                updateDimmingToggleUI(intent, sceneListItem)
            }
            ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE -> {
                // Dimming is forced on here: the switch is checked, disabled and hidden, so only
                // the slider is offered.
                llEventsDimming.show()
                enable(switchDimming, false)
                check(switchDimming, true)
                enable(switchDimming, false)
                switchDimming.hide()
                updateDimmingToggleUI(intent, sceneListItem)
            }
            else -> {}
        }
    }

    // Changing the switch state re-creates the effect click subscription
    private fun check(switchCompat: SwitchCompat, newValue: Boolean) {
        // A live subscription is disposed and a new one is always made, so the field holds exactly
        // one effect click subscription after each call.
        if (effectClickSubscription?.isDisposed == false) {
            effectClickSubscription?.dispose()
        }
        // Assigning only on a real change means an equal value sends no checkedChanges event.
        if (switchCompat.isChecked != newValue) {
            switchCompat.isChecked = newValue
        }
        effectClickSubscription = setupEffectClick()
    }

    private fun enable(switchCompat: SwitchCompat, newValue: Boolean) {
        if (switchCompat.isEnabled != newValue) {
            switchCompat.isEnabled = newValue
        }
    }

    /**
     * Shows the brightness slider only for ON_WITH_DIMMING_WITHOUT_MODE, and for
     * ON_WITH_DIMMING_AND_MODE when the scene has dimming. The other listed intents hide it.
     */
    fun updateDimmingToggleUI(intent: ScheduleIntent, sceneListItem: SceneListItem?) {
        when(intent) {
            ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE -> {
                rlEventsDimmingSlider.hide()
            }
            ScheduleIntent.ON_ONLY -> {
                rlEventsDimmingSlider.hide()
            }
            ScheduleIntent.OFF -> {
                rlEventsDimmingSlider.hide()
            }
            ScheduleIntent.ON_WITH_DIMMING_AND_MODE -> {
                val hasDimmableScene = sceneListItem != null && sceneListItem.scene?.hasDimming ?: false
                if (hasDimmableScene) {
                    rlEventsDimmingSlider.show()
                } else {
                    rlEventsDimmingSlider.hide()
                }
            }
            ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE -> {
                rlEventsDimmingSlider.show()
            }
            else -> {}
        }
    }

    protected fun showDimmingSlider(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden slider takes no layout space.
        rlEventsDimmingSlider.visibility = if (show) View.VISIBLE else View.GONE
    }
}
