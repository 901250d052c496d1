/*
 * Shows and edits one room's motion-sensor settings by turning taps, switch flips, slider releases
 * and stepper edits into input events on the view model, and by drawing each event from the view
 * model's output stream back onto the same views. onViewCreated sets things up in a fixed order:
 * it creates the view model, calls super, binds the views, sets the stepper formatting and
 * listeners, and only then sends the room id as the first input. When the output stream updates
 * the views, it uses setCheckedWithoutTriggeringCallback and the two isSetting...FromCode flags so
 * that these updates are not sent back to the view model as if the user had made them.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.jakewharton.rxbinding2.widget.RxTextView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.SensorConfigurationAction
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneClickListener
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.front.customviews.numberstepper.NumberStepper
import com.draratra.wiz.utils.convert.TimeUnitUtils
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setCheckedWithoutTriggeringCallback
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class MotionSensorSettingFragment : ContentFragmentMVVM<MotionSensorSettingViewModel>() {

    /**
     * Assigned in onViewCreated before super.onViewCreated runs, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: MotionSensorSettingViewModel

    private lateinit var tvInfo: TextView
    private lateinit var llOtherSection: LinearLayout

    private lateinit var switchEnable: Switch
    private lateinit var switchDetectionDelay: Switch//advance option to set up delay time
    private lateinit var nsAdvanceDelayTime: NumberStepper
    /**
     * True only while setAdvanceDelayTimeUI writes into the stepper, so the advance text-change
     * stream drops that write.
     */
    private var isSettingAdvanceDelayFromCode = false
    private lateinit var clAdvanceDelay: ConstraintLayout

    private lateinit var clMotionDetectedAction: ConstraintLayout
    private lateinit var clNoMotionDetectedAction: ConstraintLayout

    private lateinit var clMotionDetectedBrightness: ConstraintLayout
    private lateinit var clNoMotionDetectedBrightness: ConstraintLayout

    private lateinit var nsMotionDetectedDelayTime: NumberStepper
    /**
     * True only while setNoMotionDelayTimeUI writes into the stepper, so the no-motion text-change
     * stream drops that write.
     */
    private var isSettingNoMotionDelayFromCode = false

    private lateinit var tvOnMotionActionName: TextView
    private lateinit var ivOnMotionIcon: ImageView

    private lateinit var tvOnNoMotionActionName: TextView
    private lateinit var ivOnNoMotionIcon: ImageView

    private lateinit var sbOnMotionAction: MultiSlider
    private lateinit var sbOnNoMotionAction: MultiSlider

    /**
     * Kept as a field so that toggleEnableMotionSensor can hand this same instance to
     * setCheckedWithoutTriggeringCallback when it sets the switch from code.
     */
    private val enableCheckChangedListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnEnabledToggled(isChecked))
    }

    /**
     * Kept as a field for the same reason, used by toggleAdvanceSettingUI.
     */
    private val enableAdvanceCheckChangedListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnAdvanceToggled(isChecked))
    }

    override fun subscribeViewModelOutput(viewModel: MotionSensorSettingViewModel) {
        // Observed on the main thread because every branch touches views or shows a dialog, and
        // the subscription is disposed with compositeDisposable.
        viewModel.output
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is MotionSensorSettingViewModelOutput.ToggleProgressBar -> if (it.showing) showActionBarProgressBar() else hideActionBarProgressBar()
                        is MotionSensorSettingViewModelOutput.DisplayUpdateFailedDialog ->
                            context?.let { ctx ->
                                AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.TaoAlertDialogCustom)).apply {
                                    setTitle(getString(R.string.Circadian_Update_Error_Title))
                                    setMessage(getString(R.string.Circadian_Update_Error_General))
                                    // The empty handler means the button does nothing beyond the
                                    // dialog's own handling of the click.
                                    setPositiveButton(getString(R.string.General_Ok)) { _, _ -> }
                                    setCancelable(true)
                                }.show()
                            }
                        is MotionSensorSettingViewModelOutput.UpdateEnableSwitchStatus -> toggleEnableMotionSensor(it.enabled)
                        is MotionSensorSettingViewModelOutput.UpdateSensorSectionsView ->
                            //only display the first one
                            updateSectionUI(it.sensorSections.first())
                        is MotionSensorSettingViewModelOutput.DisplayLightModeSelection -> showLightModeSelectionPage(it.isOnMotion)
                        is MotionSensorSettingViewModelOutput.DisplayInfo -> {
                            // The room name fills the single %1$s slot, so for "Kitchen" the text
                            // ends "every sensor in Kitchen" with the name starting at index 52.
                            val target = String.format("All the settings will be applied to every sensor in %1\$s", it.roomName)
                            tvInfo.text = SpannableStringBuilder(target).apply {
                                // indexOf returns the first match, and -1 (no match) leaves the
                                // text plain with no span added.
                                val roomStart = target.indexOf(it.roomName)
                                if (roomStart != -1)
                                    // For "Kitchen" the bold span covers indices 52 to 59, the end
                                    // being exclusive.
                                    setSpan(StyleSpan(Typeface.BOLD), roomStart, roomStart + it.roomName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                        }
                    }
                }.disposedBy(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? BaseActivityNavDrawer)?.setTitle(getString(R.string.Title_Motion_Sensor_Settings))
        // A fresh view model is made on each view creation, before super.onViewCreated, so that
        // viewModel is set by the time the superclass code runs.
        viewModel = MotionSensorSettingViewModel()
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the next two calls, since both read the lateinit view fields.
        findView(view)
        setUpStepperUnitConverter()
        setViewClickListener()
        // This throws when arguments is null or when the Bundle holds no room id.
        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnViewCreated(arguments?.takeIf { it.containsKey(ROOM_ID) }?.getInt(ROOM_ID) ?: throw IllegalStateException("Room ID is missing")))
    }

    /**
     * Assigns every lateinit view field, and any of them read before this call throws.
     */
    private fun findView(view: View) {
        view.apply {
            tvInfo = findViewById(R.id.tv_info)
            switchEnable = findViewById(R.id.s_motion_sensor_enable)
            switchDetectionDelay = findViewById(R.id.s_motion_sensor_advance)
            nsAdvanceDelayTime = findViewById(R.id.ns_advance_delay_time)
            nsMotionDetectedDelayTime = findViewById(R.id.ns_no_motion_detected_delay_time)
            llOtherSection = findViewById(R.id.ll_motion_sensor_other_setting)
            clAdvanceDelay = findViewById(R.id.cl_advance_delay)
            clMotionDetectedAction = findViewById(R.id.cl_motion_detected_action)
            clNoMotionDetectedAction = findViewById(R.id.cl_no_motion_detected_action)
            clMotionDetectedBrightness = findViewById(R.id.cl_motion_detected_brightness)
            clNoMotionDetectedBrightness = findViewById(R.id.cl_no_motion_detected_brightness)

            tvOnMotionActionName = findViewById(R.id.tv_motion_detected_action_mode)
            ivOnMotionIcon = findViewById(R.id.iv_motion_detected)

            tvOnNoMotionActionName = findViewById(R.id.tv_no_motion_detected_action_mode)
            ivOnNoMotionIcon = findViewById(R.id.iv_no_motion_detected)

            sbOnMotionAction = findViewById(R.id.sb_motion_detected_brightness)
            sbOnNoMotionAction = findViewById(R.id.sb_no_motion_detected_brightness)
        }
    }

    /**
     * Both steppers format their shown value with the same converter, so they display their values
     * in the same units.
     */
    private fun setUpStepperUnitConverter() {
        nsAdvanceDelayTime.unitConverter = TimeUnitUtils::convertMinuteToHourString
        nsMotionDetectedDelayTime.unitConverter = TimeUnitUtils::convertMinuteToHourString
    }

    private fun setViewClickListener() {
        switchEnable.setOnCheckedChangeListener(enableCheckChangedListener)
        switchDetectionDelay.setOnCheckedChangeListener(enableAdvanceCheckChangedListener)
        // The Boolean tells the view model which row was tapped: true for motion detected, false
        // for no motion.
        clMotionDetectedAction.setOnClickListener { viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeClicked(true)) }
        clNoMotionDetectedAction.setOnClickListener { viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeClicked(false)) }
        // Only onStopTrackingTouch reports, so a drag sends one OnDimmingSelected with the value
        // at release, not each value passed on the way.
        sbOnMotionAction.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(MotionSensorSettingViewModelInput.OnDimmingSelected(value, true))
            }
        })

        // Same as the slider above, but flagged false for the no-motion action.
        sbOnNoMotionAction.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(MotionSensorSettingViewModelInput.OnDimmingSelected(value, false))
            }
        })

        // skipInitialValue drops the text present at subscription. Text set by setNoMotionDelayTimeUI
        // and setAdvanceDelayTimeUI is dropped too. distinctUntilChanged drops repeats, and the value sent is
        // read from currentValue 1 s after the last change.
        nsMotionDetectedDelayTime.tvValue?.let { tv ->
            RxTextView.textChanges(tv)
                    .skipInitialValue()
                    .map { it.toString() }
                    .distinctUntilChanged()
                    .filter { !isSettingNoMotionDelayFromCode }
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .subscribeWithErrorHandled {
                        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnDelayTimeSelected(nsMotionDetectedDelayTime.currentValue))
                    }.disposedBy(compositeDisposable)
        }

        // Same pipeline as the no-motion stepper, guarded by its own flag and sending
        // OnAdvanceDelayTimeSelected.
        nsAdvanceDelayTime.tvValue?.let { tv->
            RxTextView.textChanges(tv)
                    .skipInitialValue()
                    .map { it.toString() }
                    .distinctUntilChanged()
                    .filter { !isSettingAdvanceDelayFromCode }
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .subscribeWithErrorHandled {
                        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnAdvanceDelayTimeSelected(nsAdvanceDelayTime.currentValue))
                    }.disposedBy(compositeDisposable)
        }
    }

    /**
     * Only a BackMenuActivity host gets its nav button switched to back, and other hosts are
     * skipped by the safe cast.
     */
    override fun onResume() {
        super.onResume()
        (activity as? BackMenuActivity)?.setNavButtonToBack()
    }

    /**
     * Sets the switch without firing enableCheckChangedListener, so a state that came from the
     * view model is not sent back as OnEnabledToggled. The rest of the settings are hidden while
     * the sensor is disabled.
     */
    private fun toggleEnableMotionSensor(isEnabling: Boolean) {
        switchEnable.setCheckedWithoutTriggeringCallback(isEnabling, enableCheckChangedListener)
        llOtherSection.setGone(!isEnabling)
    }

    /**
     * Each null field leaves its views as they were. For example, ignoreMotionDuration 15 turns
     * the advance switch on, shows its row and sets the stepper to 15, while 0 hides the row but
     * still writes 0 into the stepper.
     */
    private fun updateSectionUI(sensorSection: SensorSectionViewObject) {
        sensorSection.ignoreMotionDuration?.let {
            toggleAdvanceSettingUI(it != 0)
            setAdvanceDelayTimeUI(it)
        }
        sensorSection.duration?.let { setNoMotionDelayTimeUI(it) }
        sensorSection.onMotionViewObject?.let { setOnMotionActionUI(it) }
        sensorSection.onNoMotionViewObject?.let { setOnNoMotionActionUI(it) }
    }

    /**
     * Same silent-toggle pattern as toggleEnableMotionSensor, showing the advance delay row only
     * when enabled.
     */
    private fun toggleAdvanceSettingUI(isEnabling: Boolean) {
        switchDetectionDelay.setCheckedWithoutTriggeringCallback(isEnabling, enableAdvanceCheckChangedListener)
        clAdvanceDelay.setGone(!isEnabling)
    }

    /**
     * The filter sits before debounce, so it reads the flag when the text changes. A change the
     * stepper makes inside setValue therefore sees true and is dropped, and the flag is reset
     * right after.
     */
    private fun setAdvanceDelayTimeUI(time: Int) {
        isSettingAdvanceDelayFromCode = true
        nsAdvanceDelayTime.setValue(time)
        isSettingAdvanceDelayFromCode = false
    }

    /**
     * Same guard as setAdvanceDelayTimeUI, for the no-motion delay stepper and its own flag.
     */
    private fun setNoMotionDelayTimeUI(time: Int) {
        isSettingNoMotionDelayFromCode = true
        nsMotionDetectedDelayTime.setValue(time)
        isSettingNoMotionDelayFromCode = false
    }

    /**
     * Fills the motion-detected row. A null dimming leaves the slider at its earlier value.
     */
    private fun setOnMotionActionUI(onMotionActionViewObject: SensorConfigurationActionViewObject) {
        tvOnMotionActionName.text = onMotionActionViewObject.getLightModeName(context)
        ivOnMotionIcon.setImageDrawable(onMotionActionViewObject.getIconDrawable(context))
        // brightness is shown only for intents 1 and 3
        clMotionDetectedBrightness.setGone(!(onMotionActionViewObject.intent == SensorConfigurationAction.INTENT_DIMMING_AND_MODE || onMotionActionViewObject.intent == SensorConfigurationAction.INTENT_DIMMING))
        onMotionActionViewObject.dimming?.let { dimming -> sbOnMotionAction.parentThumb.value = dimming }
    }

    /**
     * Mirror of setOnMotionActionUI for the no-motion row and its slider.
     */
    private fun setOnNoMotionActionUI(onNoMotionActionViewObject: SensorConfigurationActionViewObject) {
        tvOnNoMotionActionName.text = onNoMotionActionViewObject.getLightModeName(context)
        ivOnNoMotionIcon.setImageDrawable(onNoMotionActionViewObject.getIconDrawable(context))
        // brightness is shown only for intents 1 and 3
        clNoMotionDetectedBrightness.setGone(!(onNoMotionActionViewObject.intent == SensorConfigurationAction.INTENT_DIMMING_AND_MODE || onNoMotionActionViewObject.intent == SensorConfigurationAction.INTENT_DIMMING))
        onNoMotionActionViewObject.dimming?.let { dimming -> sbOnNoMotionAction.parentThumb.value = dimming }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_motion_sensor_setting

    /**
     * Builds a motion-sensor scene picker for one row. Each callback sends OnLightModeSelected
     * with one kind of value filled in (a scene type id, a colour temperature, or red, green and
     * blue), plus the isOnMotion captured here, so the answer goes back to the row that opened it.
     */
    private fun showLightModeSelectionPage(isOnMotion: Boolean) {
        val dialog = SceneListRVDialog().setFragment(this)
                .setMultipleLightType(MultipleLightType.MOTION_SENSOR)
                .setshowMotionOn(isOnMotion)
                .setOnSceneClickedListener(object : SceneClickListener {
                    override fun onSceneClicked(dialogFragment: DialogFragment, sceneItem: ISceneEntity) {
                        // A scene with no staticScene or typeId sends nothing, but the dialog is
                        // still dismissed.
                        sceneItem.staticScene?.typeId?.let {
                            viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeSelected(it, null, null, null, null, isOnMotion))
                        }
                        dialogFragment.dismiss()
                    }

                    override fun onColorSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                        // The three parts of displayRGB fill the red, green and blue slots in that
                        // order.
                        val rgb = colorWithWhite.displayRGB()
                        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeSelected(null, null, rgb.first, rgb.second, rgb.third, isOnMotion))
                        dialogFragment.dismiss()
                    }

                    override fun onWhiteSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite) {
                        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeSelected(null, colorWithWhite.colorTemperature, null, null, null, isOnMotion))
                        dialogFragment.dismiss()
                    }

                    // Unlike the other callbacks, this one leaves the dialog open.
                    override fun onWhiteFromSliderSelected(colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                        viewModel.input.onNext(MotionSensorSettingViewModelInput.OnLightModeSelected(null, colorWithWhite.colorTemperature, null, null, null, isOnMotion))
                    }
                })
        // Hides the picker's slider, so onWhiteFromSliderSelected relies on whatever else in the
        // dialog may call it.
        dialog.setShowSlider(false)
        dialog.show(supportFragmentManager, "Light mode selection dialog")
    }

    companion object {
        val TAG = "MotionSensorSettingFragment"
        val ROOM_ID = "roomId"

        /**
         * A null roomId gives a Bundle without ROOM_ID, which makes onViewCreated throw
         * IllegalStateException.
         */
        fun newInstance(roomId: Int?): MotionSensorSettingFragment =
                MotionSensorSettingFragment().apply {
                    arguments = Bundle().apply {
                        roomId?.let { putInt(ROOM_ID, roomId) }
                    }
                }
    }
}
