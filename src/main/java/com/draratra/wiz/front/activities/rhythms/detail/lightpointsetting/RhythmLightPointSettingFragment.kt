/*
 * Edits a single light point of a rhythm: its time of day, light mode and brightness, with a
 * transition-offset popup and a delete action. onViewCreated reads the arguments that newInstance
 * wrote, binds the views, and turns each user action into an input on viewModel.input.
 * subscribeViewModelOutput takes outputs on the main thread and uses them to update widgets, open
 * popups and dialogs, or leave the screen. The selected* fields and is24HourFormat are copied from
 * outputs and read back by the picker listeners, so a SetupTimePicker output has to come before
 * any UpdateTime for the picker indices to match.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.draratra.wiz.R
import com.draratra.wiz.communication.webservicemgmt.api.RhythmRestAPIV2
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneClickListener
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.front.customviews.buttons.WizElevatedButton
import com.draratra.wiz.utils.extensions.convertHourIn24HourFormatToAmPm
import com.draratra.wiz.utils.extensions.convertHourInAmPmTo24HourFormat
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.getColorCompat
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.getScreenWidth
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.setVisible
import com.draratra.wiz.utils.extensions.showGeneralNetworkErrorDialog
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.extensions.toStringList

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Screen for one light point; it only turns widget events into inputs and outputs into widget
 * changes.
 */
class RhythmLightPointSettingFragment : ContentFragmentMVVM<RhythmLightPointSettingViewModel>() {

    /**
     * Chosen hour in 24-hour form; -1 until an UpdateTime output or a picker change sets it, and
     * compared with the picker's hour so unchanged values are not sent again.
     */
    private var selectedHour = -1
    /**
     * Chosen minute, a multiple of 10 once set from the minute picker; -1 before any time is
     * known.
     */
    private var selectedMinute = -1
    /**
     * True when selectedHour is in 12..23; the hour listener uses it to turn a 12-hour picker
     * value back into a 24-hour hour.
     */
    private var selectedPm = false
    /**
     * Decides the hour picker's values and how updateTimePickerValue maps an hour to a picker
     * index.
     */
    private var is24HourFormat = false
    /**
     * Last transition offset in minutes from an UpdateTransitionTime output, null until one
     * arrives; used to mark the selected row in the offset popup.
     */
    private var selectedOffset : Int? = null
    private lateinit var npvHourPicker: NumberPickerView
    private lateinit var npvMinutePicker: NumberPickerView
    private lateinit var npvAmPmPicker: NumberPickerView
    private lateinit var llLightMode: LinearLayout
    private lateinit var ivLightModeIcon: ImageView
    private lateinit var tvLightModeText: TextView
    private lateinit var llSpeed: LinearLayout
    private lateinit var sbSpeed: MultiSlider
    private lateinit var llBrightness: LinearLayout
    private lateinit var sbBrightness: MultiSlider
    private lateinit var btnAddOrUpdate: WizElevatedButton
    private lateinit var tvDelete: TextView
    private lateinit var dividerBelowLightMode: View
    private lateinit var dividerBelowSpeed: View

    override fun getLayoutResId() = R.layout.fragment_rhythm_light_point_setting

    override var viewModel = RhythmLightPointSettingViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh view model is assigned before the super call, so the base class already sees
        // this instance during its own onViewCreated.
        viewModel = RhythmLightPointSettingViewModel()
        super.onViewCreated(view, savedInstanceState)
        //Params
        val rhythmId = arguments?.getInt("rhythmId")
        // newInstance stores either lightPointId or the isCreation flag, so null here means a new
        // light point is being created.
        val lightPointId = if (arguments?.getBoolean("isCreation") == true) null else arguments?.getInt("lightPointId")

        //Init views
        npvHourPicker =  view.findViewById(R.id.npv_hour_minute_picker_hour)
        npvMinutePicker = view.findViewById(R.id.npv_hour_minute_picker_minute)
        npvAmPmPicker = view.findViewById(R.id.npv_hour_minute_picker_ampm)
        llLightMode = view.findViewById(R.id.ll_rhythm_light_point_setting_light_mode)
        ivLightModeIcon = view.findViewById(R.id.iv_rhythm_light_point_setting_light_mode_icon)
        tvLightModeText = view.findViewById(R.id.tv_rhythm_light_point_setting_light_mode_text)
        llSpeed = view.findViewById(R.id.ll_rhythm_light_point_setting_speed)
        sbSpeed = view.findViewById(R.id.sb_rhythm_light_point_setting_speed)
        llBrightness = view.findViewById(R.id.ll_rhythm_light_point_setting_brightness)
        sbBrightness = view.findViewById(R.id.sb_rhythm_light_point_setting_brightness)
        btnAddOrUpdate = view.findViewById(R.id.web_rhythm_light_point_setting_add_or_update)
        tvDelete = view.findViewById(R.id.tv_rhythm_light_point_setting_delete)
        dividerBelowLightMode = view.findViewById(R.id.divider_rhythm_light_point_setting_below_light_mode)
        dividerBelowSpeed = view.findViewById(R.id.divider_rhythm_light_point_setting_below_speed)

        //Init actionbar
        (activity as? BackMenuActivity)?.setNavButtonToBack()
        (activity as? BackMenuActivity)?.setTitle(
            arguments?.getString("title")
        )

        // Gives the view model the ids it needs; a null lightPointId stands for creation.
        this.viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnViewCreated(
            lightPointId,
            rhythmId
        ))

        llLightMode.setOnClickListener {
            this.viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnLightModeClicked)
        }

        //Hide the speed row
        llSpeed.setGone(true)
        dividerBelowLightMode.setGone(true)

        // Brightness is sent only when the touch ends, so one drag gives one OnBrightnessUpdated
        // input rather than one per step.
        sbBrightness.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(multiSlider: MultiSlider?, thumb: MultiSlider.Thumb?, value: Int) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnBrightnessUpdated(value))
            }
        })

        btnAddOrUpdate.setOnClickListener {
            viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnAddOrUpdateClicked)
        }

        tvDelete.setOnClickListener {
            viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnDeleteClicked)
        }
    }

    override fun subscribeViewModelOutput(viewModel: RhythmLightPointSettingViewModel) {
        // Outputs are buffered under backpressure and then moved to the main thread, because every
        // branch below touches views.
        viewModel.output
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                when (it) {
                    is RhythmLightPointSettingViewModelOutput.ChangeAddOrUpdateButtonText -> {
                        // Save when an existing point is edited, the create label otherwise.
                        btnAddOrUpdate.text = getString(if (it.isUpdate) R.string.General_Save else R.string.Circadian_Create_Light_Point)
                    }
                    is RhythmLightPointSettingViewModelOutput.SetupTimePicker -> {
                        // Stored before setupTimePicker runs; that method stores the same value
                        // again.
                        is24HourFormat = it.is24HourFormat
                        setupTimePicker(it.is24HourFormat)
                    }
                    is RhythmLightPointSettingViewModelOutput.UpdateTime -> {
                        selectedHour = it.hour
                        selectedMinute = it.minute
                        // For example hour 15 gives PM = true and hour 9 gives false; later
                        // hour-picker changes are converted with this flag.
                        selectedPm = it.hour in 12..23
                        updateTimePickerValue(it.hour, it.minute)
                    }
                    is RhythmLightPointSettingViewModelOutput.UpdateTransitionTime -> {
                        selectedOffset = it.offset
                        updateTransitionTime(it.text)
                    }
                    is RhythmLightPointSettingViewModelOutput.UpdateLightMode -> {
                        updateLightMode(it.drawable, it.name ?: "")
                    }
                    is RhythmLightPointSettingViewModelOutput.UpdateBrightness -> {
                        // The slider never shows less than 10: progress 4 is shown as 10, while
                        // the view model's own value is left as it is.
                        sbBrightness.parentThumb.value = it.progress.coerceAtLeast(10)
                    }
                    is RhythmLightPointSettingViewModelOutput.ToggleDeleteButton -> {
                        // Invisible rather than gone, so the layout keeps the space of the delete
                        // text.
                        tvDelete.setInvisible(!it.isVisible)
                    }
                    is RhythmLightPointSettingViewModelOutput.ToggleTransitionTime -> {
                        //The speed row stays hidden
                    }
                    is RhythmLightPointSettingViewModelOutput.ToggleBrightness -> {
                        // Gone removes the brightness row and its divider from the layout
                        // completely.
                        llBrightness.setGone(!it.isVisible)
                        dividerBelowSpeed.setGone(!it.isVisible)
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayTransitionSelectionPopup -> {
                        // The popup marks the row that matches the last stored offset.
                        displayTransitionTimePopup(selectedOffset)
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayLightModeSelection -> {
                        showLightModeSelectionPage(it.whitesOnly)
                    }
                    is RhythmLightPointSettingViewModelOutput.ToggleProgressBar -> {
                        if (it.isVisible) showActionBarProgressBar() else hideActionBarProgressBar()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisableLightMode -> {
                        // Greyed out and no longer clickable, so OnLightModeClicked can't be sent.
                        llLightMode.alpha = 0.5f
                        llLightMode.isEnabled = false
                    }
                    is RhythmLightPointSettingViewModelOutput.DisableBrightness -> {
                        llBrightness.alpha = 0.5f
                        // Only the slider is disabled; the row is just dimmed.
                        sbBrightness.isEnabled = false
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayConfirmDeleteDialog -> {
                        showConfirmDeleteDialog()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayCreateFailDialog -> {
                        // Create, update and delete failures all show the same general error
                        // dialog.
                        showUpdateErrorDialog()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayUpdateFailDialog -> {
                        showUpdateErrorDialog()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayDeleteFailDialog -> {
                        showUpdateErrorDialog()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayInternetErrorDialog -> {
                        showGeneralNetworkErrorDialog()
                    }
                    is RhythmLightPointSettingViewModelOutput.Exit -> {
                        // Leaves the screen by popping the back stack.
                        fragmentManager?.popBackStack()
                    }
                    is RhythmLightPointSettingViewModelOutput.DisplayValidationFailDialog -> {
                        // Each known validation error gets its own dialog with an OK button that
                        // only closes it; any other exception type shows nothing.
                        val e = it.e
                        if (e is RhythmRestAPIV2.LightPointInSleepingPeriodException) {
                            showDialogOnlyWhenResumed(context?.run {
                                AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                    .apply {
                                        getString(R.string.Circadian_Select_Time_Invalid_Title)?.also { title ->
                                            setTitle(title)
                                        }
                                        setMessage(getString(R.string.Circadian_Select_Time_Invalid_In_Sleep_Time))
                                        getString(R.string.General_Ok)?.also { okTitle ->
                                            setPositiveButton(okTitle) { _, _ -> }
                                        }
                                        setCancelable(true)
                                    }.create()
                            })
                        }
                        else if (e is RhythmRestAPIV2.LightPointIn30MinutesException) {
                            showDialogOnlyWhenResumed(context?.run {
                                AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                    .apply {
                                        getString(R.string.Circadian_Select_Time_Invalid_Title)?.also { title ->
                                            setTitle(title)
                                        }
                                        setMessage(getString(R.string.Circadian_Select_Time_Invalid_Overlapped))
                                        getString(R.string.General_Ok)?.also { okTitle ->
                                            setPositiveButton(okTitle) { _, _ -> }
                                        }
                                        setCancelable(true)
                                    }.create()
                            })
                        }
                        else if (e is RhythmRestAPIV2.LessThan2HoursSleepingException) {
                            showDialogOnlyWhenResumed(context?.run {
                                AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                    .apply {
                                        getString(R.string.Circadian_Select_Time_Invalid_Title)?.also { title ->
                                            setTitle(title)
                                        }
                                        setMessage(getString(R.string.Circadian_Select_Time_Invalid_Minimum_Sleep_Time))
                                        getString(R.string.General_Ok)?.also { okTitle ->
                                            setPositiveButton(okTitle) { _, _ -> }
                                        }
                                        setCancelable(true)
                                    }.create()
                            })
                        }
                        else if (e is RhythmRestAPIV2.LessThan2LightPointsException) {
                            showDialogOnlyWhenResumed(context?.run {
                                AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                    .apply {
                                        getString(R.string.Rhythm_Less_Than_Two_Light_Points_Title)?.also { title ->
                                            setTitle(title)
                                        }
                                        setMessage(getString(R.string.Rhythm_Less_Than_Two_Light_Points_Message))
                                        getString(R.string.General_Ok)?.also { okTitle ->
                                            setPositiveButton(okTitle) { _,_ -> }
                                        }
                                        setCancelable(true)
                                    }.create()
                            })
                        }
                    }
                    else -> {

                    }
                }
            }
            .disposedBy(compositeDisposable)
    }

    /**
     * Builds the three wheel pickers for the chosen format and sets listeners that turn picker
     * indices into a 24-hour time.
     */
    private fun setupTimePicker(is24Hour: Boolean) {
        this.is24HourFormat = is24Hour
        // In 24-hour mode the values are "00".."23", so index i is hour i; in 12-hour mode they
        // are "01".."12", so index i is hour i+1 (index 0 shows "01").
        val range = (if (is24Hour) (0..23) else (1..12)).toList().toStringList().map { if (it.length < 2) "0$it" else it }.toTypedArray()
        npvHourPicker.displayedValues = range
        npvHourPicker.minValue = 0
        npvHourPicker.maxValue = range.size -1
        npvHourPicker.value = 0
        
        // Minutes move in steps of 10: index n stands for n*10 minutes, so index 3 is "30".
        val minutes = listOf(0, 10, 20, 30, 40, 50).toStringList().map { if (it.length < 2) "0$it" else it }.toTypedArray()
        npvMinutePicker.displayedValues = minutes
        npvMinutePicker.minValue = 0
        npvMinutePicker.maxValue = minutes.size - 1
        npvMinutePicker.value = 0

        // Index 0 is AM and index 1 is PM; the AM/PM listener relies on this order.
        val amPmRange = listOf("AM", "PM").toTypedArray()
        npvAmPmPicker.displayedValues = amPmRange
        npvAmPmPicker.minValue = 0
        npvAmPmPicker.maxValue = amPmRange.size - 1
        npvAmPmPicker.value = 0
        
        // The AM/PM wheel is used only in 12-hour mode.
        if (is24Hour) npvAmPmPicker.setGone(true)
        
        // In 12-hour mode the index is shifted by one and converted with selectedPm; for example
        // index 2 with AM/PM picker on PM goes in as hour 3 with PM set.
        npvHourPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val currentHour = if (is24Hour) newVal else (newVal + 1).convertHourInAmPmTo24HourFormat(selectedPm)
            if (currentHour != selectedHour) {
                selectedHour = currentHour
                // Hour and minute are always sent together; selectedMinute is sent as it is held,
                // which is -1 if no UpdateTime or minute change has come yet.
                viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnTimeUpdated(selectedHour, selectedMinute))
            }
        }
        npvMinutePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val currentMinute = newVal * 10
            if (currentMinute != selectedMinute) {
                selectedMinute = currentMinute
                viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnTimeUpdated(selectedHour, selectedMinute))
            }
        }
        // Switching AM/PM works out the hour again from the hour wheel's current index, so the
        // same displayed hour moves by twelve hours.
        npvAmPmPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedPm = newVal == 1
            val currentHour = (if (is24Hour) npvHourPicker.value else npvHourPicker.value + 1).convertHourInAmPmTo24HourFormat(selectedPm)
            if (currentHour != selectedHour) {
                selectedHour = currentHour
                viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnTimeUpdated(selectedHour, selectedMinute))
            }
        }
    }

    /**
     * Moves the wheels to a given 24-hour time, the reverse of the mapping built in
     * setupTimePicker.
     */
    private fun updateTimePickerValue(hour: Int, minute: Int) {
        if (!is24HourFormat) {
            // The 12-hour part of the pair is looked up in 1..12, so 12-hour value 3 gives index
            // 2; a value outside that range gives index -1.
            npvHourPicker.value = (1..12).toList().indexOf(hour.convertHourIn24HourFormatToAmPm().first)
            // The pair's second part picks PM (index 1) or AM (index 0).
            npvAmPmPicker.value = if (hour.convertHourIn24HourFormatToAmPm().second) 1 else 0
        } else {
            // In 24-hour mode the index equals the hour itself.
            npvHourPicker.value = (0..23).toList().indexOf(hour)
        }
        // Only multiples of 10 from 0 to 50 have an index; any other minute gives -1.
        npvMinutePicker.value = listOf(0, 10, 20, 30, 40, 50).indexOf(minute)
    }

    private fun updateTransitionTime(text : String) {
    }

    /**
     * A null drawable clears the icon.
     */
    private fun updateLightMode(drawable: Drawable?, text: String) {
        ivLightModeIcon.setImageDrawable(drawable)
        tvLightModeText.text = text
    }

    /**
     * Shows a popup with one row for each transition offset and marks the row equal to
     * offsetValue; nothing opens without a context.
     */
    private fun displayTransitionTimePopup(offsetValue : Int?) {
        context?.also { context ->
            val window = PopupWindow(context)
            // Almost the full screen width, with 16dp taken off.
            window.width = context.getScreenWidth()-16.dp()
            window.height = LinearLayout.LayoutParams.WRAP_CONTENT

            val view = context.inflate(R.layout.popup_vertical_selection, null, false)
            val ll = view.findViewById<LinearLayout>(R.id.ll_popup_vertical_selection)

            // Offsets in minutes; 0 is labelled as at waking, 60 as one hour before, and the
            // others as N minutes before.
            listOf(0, 15, 30, 45, 60).forEach { time ->
                val itemView = context.inflate(R.layout.item_selectable_text_with_tick, ll, false)

                // A null offset marks no row; otherwise only the row with an equal value gets the
                // selected background and tick.
                if (offsetValue != null && time == offsetValue) {
                    itemView.setBackgroundColor(getColorCompat(R.color.popup_item_selected_bg))
                    itemView.findViewById<ImageView>(R.id.iv_selectable_text_with_tick_tick).setVisible()
                } else {
                    itemView.setBackgroundColor(getColorCompat(R.color.white))
                    itemView.findViewById<ImageView>(R.id.iv_selectable_text_with_tick_tick).setInvisible(true)
                }

                itemView.findViewById<TextView>(R.id.tv_selectable_text_with_tick_text).text =
                    when (time) {
                        0 -> getString(R.string.Circadian_Transition_Offset_At_Awake)
                        60 -> getString(R.string.General_One_Hour_Before)
                        else -> getString(R.string.General_N_Minutes_Before, time)
                    }

                // Choosing a row sends its offset in minutes and closes the popup.
                itemView.setOnClickListener {
                    viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnTransitionTimeSelected(time))
                    window.dismiss()
                }

                ll.addView(itemView)
            }

            window.contentView = view
            // The transparent background, together with outside touch and focus, lets a tap
            // outside close the popup.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            window.isFocusable = true
            // The popup is shown centred on the fragment's root view, and only while that view
            // exists.
            this@RhythmLightPointSettingFragment.view?.also { root ->
                window.showAtLocation(root, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Opens the scene list dialog; each kind of pick becomes an OnLightModeSelected input in which
     * only the fields for that kind are set.
     */
    private fun showLightModeSelectionPage(whitesOnly: Boolean) {
        val dialog = SceneListRVDialog()
            .setFragment(this)
            .setOnSceneClickedListener(object : SceneClickListener {
                override fun onSceneClicked(dialogFragment: DialogFragment, sceneItem: ISceneEntity) {
                    // A scene with no static scene or type id sends nothing but still closes the
                    // dialog.
                    sceneItem.staticScene?.typeId?.also { typeId ->
                        viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnLightModeSelected(typeId, null, null, null, null))
                    }
                    dialogFragment.dismiss()
                }

                override fun onColorSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                    // The color's displayed RGB is split into three arguments; the scene and
                    // temperature fields stay null.
                    colorWithWhite.displayRGB().also { (r, g, b) ->
                        viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnLightModeSelected(null, null, r, g, b))
                    }
                    dialogFragment.dismiss()
                }

                override fun onWhiteSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite) {
                    // A white pick sends only its color temperature.
                    viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnLightModeSelected(null, colorWithWhite.colorTemperature, null, null, null))
                    dialogFragment.dismiss()
                }

                // A slider pick sends the temperature but leaves the dialog open.
                override fun onWhiteFromSliderSelected(colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                    viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnLightModeSelected(null, colorWithWhite.colorTemperature, null, null, null))
                }
            })
        // Whites-only mode limits the list to tunable-white types and white scenes.
        if (whitesOnly) {
            dialog.setMultipleLightType(MultipleLightType.ONLY_TUNABLE_WHITE)
                .setShowWhiteScenesOnly(true)
        }
        // The slider is turned off here, whatever mode is chosen.
        dialog.setShowSlider(false)
        dialog.show(supportFragmentManager,"Light mode selection dialog")
    }

    /**
     * Delete is sent only from the positive button; cancel or a tap outside just closes the
     * dialog.
     */
    private fun showConfirmDeleteDialog() {
        context?.also { context ->
            val title = getString(R.string.Circadian_Light_Point_Delete_Confirmation_Title)
            val message = getString(R.string.Circadian_Light_Point_Delete_Confirmation_Content)
            val okTitle = getString(R.string.General_Ok)
            val cancelTitle = getString(R.string.General_Cancel)

            message?.also {
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.TaoAlertDialogCustom
                    )
                )
                    .apply {
                        title?.also { title ->
                            setTitle(title)
                        }
                        setMessage(message)
                        okTitle?.also { okTitle ->
                            setPositiveButton(okTitle) { _, _ -> viewModel.input.onNext(RhythmLightPointSettingViewModelInput.OnDeleteConfirmed) }
                        }
                        cancelTitle?.also { cancelTitle ->
                            setNegativeButton(cancelTitle) { _, _ -> }
                        }
                        setCancelable(true)
                        show()
                    }
            }
        }
    }

    /**
     * One general error dialog whose OK button only closes it.
     */
    private fun showUpdateErrorDialog() {
        context?.also { context ->
            val title = getString(R.string.Circadian_Update_Error_Title)
            val message = getString(R.string.Circadian_Update_Error_General)
            val okTitle = getString(R.string.General_Ok)

            message?.also {
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.TaoAlertDialogCustom
                    )
                )
                    .apply {
                        title?.also { title ->
                            setTitle(title)
                        }
                        setMessage(message)
                        okTitle?.also { okTitle ->
                            setPositiveButton(okTitle) { _, _ ->  }
                        }
                        setCancelable(true)
                        show()
                    }
            }
        }
    }


    companion object {
        /**
         * Writes exactly one of lightPointId or isCreation; for example newInstance(5, null,
         * "Wake") stores rhythmId 5 and isCreation true, so onViewCreated reads a null light point
         * id.
         */
        fun newInstance(rhythmId : Int, lightPointId : Int?, title : String) =
            RhythmLightPointSettingFragment().apply {
                arguments = Bundle().apply {
                    putInt("rhythmId", rhythmId)
                    if (lightPointId != null) {
                        putInt("lightPointId", lightPointId)
                    } else {
                        putBoolean("isCreation", true)
                    }
                    putString("title", title)
                }
            }
    }

}
