/*
 * Shows one rhythm and lets the user edit it. It forwards taps, edits, wheel drags and time picks
 * as events on the view model's input, and renders the view model's output stream on the main
 * thread. That output drives the visible state: the wheel, the wake and sleep times, the name, the
 * rebuilt light point list, error and confirm dialogs, and navigation. The rhythm ID travels from
 * newInstance through the fragment arguments into the first OnViewCreated event. Time pickers are
 * shown as child dialogs tagged with a dialog ID, and onHourMinuteSet uses that ID to turn the
 * picked time into a wake-up or sleep input.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.rhythms.LightPointViewObject
import com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting.RhythmLightPointSettingFragment
import com.draratra.wiz.front.customviews.customedittext.ClickToEditTextView
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.MultiThumbGradientCircularSlider
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.WheelPoint
import com.draratra.wiz.front.dialog.HourMinutePickerDialogFragment
import com.draratra.wiz.utils.extensions.assignTo
import com.draratra.wiz.utils.extensions.convertHourIn24HourFormatToAmPm
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.getColorCompat
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.setGone

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements the hour-minute listener so picked times come back through onHourMinuteSet. The
 * dialog ID on the picker decides whether the result is treated as the wake-up or the sleep time.
 */
class RhythmDetailFragment : ContentFragmentMVVM<RhythmDetailViewModel>(),
        HourMinutePickerDialogFragment.OnHourMinuteSetListener {

    /**
     * This instance only gives the property a value before the view exists. onViewCreated replaces
     * it with a new view model before calling super, so every view creation starts with a new
     * instance.
     */
    override var viewModel = RhythmDetailViewModel()

    /**
     * Made visible only when the output reports a guest user; tapping it sends
     * OnGuestClickBarrierClicked instead of reaching the controls underneath.
     */
    private lateinit var guestClickBarrier: View
    private lateinit var ivWakeUpLogo: ImageView
    private lateinit var tvWakeUpLabel: TextView
    private lateinit var tvWakeUpTime: TextView
    private lateinit var ivSleepLogo: ImageView
    private lateinit var tvSleepLabel: TextView
    private lateinit var tvSleepTime: TextView
    private lateinit var rhythmWheel: MultiThumbGradientCircularSlider
    private lateinit var ivNameArrow: ImageView
    private lateinit var llName: LinearLayout
    private lateinit var tvNameLabel: TextView
    private lateinit var tvName: ClickToEditTextView
    private lateinit var llLightPoints: LinearLayout
    private lateinit var tvHint: TextView
    private lateinit var tvDelete: TextView

    /**
     * Compared in updateLightPointList against the size of the full list it receives, including
     * transition and default entries that are filtered out of the visible rows.
     */
    private val MAXIMUM_LIGHT_POINTS = 5

    /**
     * Passed to the picker builder and read back from dialogFragment.dialogID in onHourMinuteSet;
     * the two values must stay distinct or both pickers would route to the same input.
     */
    private val DIALOG_WAKE_TIME_PICKER = 1
    private val DIALOG_SLEEP_TIME_PICKER = 2

    /**
     * onBackpressureBuffer queues outputs while the main thread is busy instead of dropping them,
     * and observeOn moves every view change onto the UI thread. The subscription is added to
     * compositeDisposable so it ends with that container.
     */
    override fun subscribeViewModelOutput(viewModel: RhythmDetailViewModel) {
        viewModel.output
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each output type maps to one view change. The when has no else branch, so an
                    // unmatched output type changes nothing.
                    when (it) {
                        is RhythmDetailViewModelOutput.ToggleGuestBarrier -> guestClickBarrier.setGone(!it.isGuest)
                        is RhythmDetailViewModelOutput.ToggleCircadian -> {
                            // Circadian mode shows the six wake-up and sleep views. Custom mode
                            // hides them and instead shows the name arrow, the light point list
                            // and the delete row, which are set below.
                            ivWakeUpLogo.setGone(!it.isCircadian)
                            tvWakeUpLabel.setGone(!it.isCircadian)
                            tvWakeUpTime.setGone(!it.isCircadian)
                            ivSleepLogo.setGone(!it.isCircadian)
                            tvSleepLabel.setGone(!it.isCircadian)
                            tvSleepTime.setGone(!it.isCircadian)

                            if (it.isCircadian) {
                                tvHint.text = getString(R.string.Circadian_Explanation)
                                tvNameLabel.setTextColor(getColorCompat(R.color.black50))
                            } else {
                                // The wheel's maximumProgress is set to 1.0f only in custom mode;
                                // switching to circadian leaves whatever value it already had.
                                rhythmWheel.maximumProgress = 1.0f
                                tvHint.text = getString(R.string.Rhythm_Custom_Explanation)
                                tvNameLabel.setTextColor(getColorCompat(R.color.black90))
                            }

                            // In circadian mode the name row is disabled and its label is greyed
                            // out with black50, so the row cannot start name editing.
                            llName.isEnabled = !it.isCircadian
                            ivNameArrow.setGone(it.isCircadian)
                            llLightPoints.setGone(it.isCircadian)
                            tvDelete.setGone(it.isCircadian)
                        }
                        is RhythmDetailViewModelOutput.ToggleNameEditable -> {
                            tvName.isEditable = it.isEditable
                        }
                        is RhythmDetailViewModelOutput.UpdateWakeUpTime -> {
                            tvWakeUpTime.text = it.newTime
                        }
                        is RhythmDetailViewModelOutput.UpdateSleepTime -> {
                            tvSleepTime.text = it.newTime
                        }
                        is RhythmDetailViewModelOutput.UpdateRhythmName -> {
                            // When the name is null, the toolbar falls back to the generic rhythms
                            // title while the name field itself is given null text.
                            val newTitle = it.name ?: getString(R.string.Rhythms_Title)
                            setToolbarTitle(newTitle)

                            tvName.text = it.name
                        }
                        is RhythmDetailViewModelOutput.UpdateWheelThumbs -> {
                            // The redraw flag is passed to the slider unchanged; UpdateWheelThumb
                            // below updates a single point instead of the whole set.
                            rhythmWheel.updateThumbs(it.wheelPoints, it.redraw)
                        }
                        is RhythmDetailViewModelOutput.UpdateWheelThumb -> {
                            rhythmWheel.updateThumb(it.wheelPoint)
                        }
                        is RhythmDetailViewModelOutput.UpdateWheelCenterImage -> {
                            rhythmWheel.centerImageView.setImageResource(it.imageResId)
                        }
                        is RhythmDetailViewModelOutput.ShowWakeUpTimePicker -> {
                            showTimePicker(true, it.preSelectedHour, it.preSelectedMinute, it.is24HourFormat)
                        }
                        is RhythmDetailViewModelOutput.ShowSleepTimePicker -> {
                            showTimePicker(false, it.preSelectedHour, it.preSelectedMinute, it.is24HourFormat)
                        }
                        is RhythmDetailViewModelOutput.UpdateLightPointList -> {
                            // Default rhythms get no "add light point" row, because
                            // hasAddLightPoint is the inverse of isDefault.
                            updateLightPointList(it.lightPoints, it.is24HourFormat, !it.isDefault)
                        }
                        is RhythmDetailViewModelOutput.ShowSelectedTimeOverlappedError -> {
                            showErrorDialog(R.string.Circadian_Select_Time_Invalid_Title, R.string.Circadian_Select_Time_Invalid_Overlapped)
                        }
                        is RhythmDetailViewModelOutput.ShowMinimumBedTimeError -> {
                            showErrorDialog(R.string.Circadian_Select_Time_Invalid_Title, R.string.Circadian_Select_Time_Invalid_Minimum_Sleep_Time)
                        }
                        is RhythmDetailViewModelOutput.GoToConfigureLightPointPage -> {
                            goToConfigureLightPointPage(it.rhythmId, it.id, it.toolbarTitle)
                        }
                        is RhythmDetailViewModelOutput.DisplayInternetErrorDialog -> {
                            showErrorDialog(R.string.Rhythm_Delete_Fail_Title, R.string.Rhythm_Delete_Fail_Message)
                        }
                        is RhythmDetailViewModelOutput.DisplayConfirmDeleteRhythmDialog -> {
                            // Shown only while the fragment has a context. Only the Continue
                            // button sends OnDeleteRhythmConfirmed; Cancel, back and tapping
                            // outside just close the dialog.
                            context?.run {
                                val msg = getString(R.string.Rhythm_Delete_Confirmation_Message)
                                val positiveMsg = getString(R.string.General_Continue)
                                val negativeMsg = getString(R.string.General_Cancel)

                                if (msg != null) {
                                    // ContextThemeWrapper applies the custom alert style to this
                                    // dialog without changing the fragment's own theme.
                                    AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                            .apply {
                                                setMessage(msg)
                                                if (positiveMsg != null) {
                                                    setPositiveButton(positiveMsg) { _, _ ->
                                                        viewModel.input.onNext(RhythmDetailViewModelInput.OnDeleteRhythmConfirmed)
                                                    }
                                                }
                                                if (negativeMsg != null) {
                                                    setNegativeButton(negativeMsg) { _, _ -> }
                                                }
                                                setCancelable(true)
                                                show()
                                            }
                                }
                            }
                        }
                        is RhythmDetailViewModelOutput.DisplayUpdateRhythmFailedDialog -> {
                            showErrorDialog(R.string.Circadian_Update_Error_Title, R.string.Circadian_Update_Error_General)
                        }
                        is RhythmDetailViewModelOutput.DisplayCannotDeleteRhythmDialog -> {
                            showErrorDialog(R.string.Rhythm_Cannot_Delete_Selected_Title, R.string.Rhythm_Cannot_Delete_Selected_Message)
                        }
                        is RhythmDetailViewModelOutput.DisplayDeleteRhythmFailedDialog -> {
                            showErrorDialog(R.string.Circadian_Update_Error_Title, R.string.Circadian_Update_Error_General)
                        }
                        is RhythmDetailViewModelOutput.BackToRhythmList -> {
                            // Leaving the detail screen finishes the host activity.
                            // overridePendingTransition is called right after finish so that
                            // closing uses the slide-right animation.
                            activity?.run {
                                finish()
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
                            }
                        }
                        is RhythmDetailViewModelOutput.ToggleProgressBar -> {
                            if (it.isShowing) {
                                showActionBarProgressBar()
                            } else {
                                hideActionBarProgressBar()
                            }
                        }
                        is RhythmDetailViewModelOutput.DisplayOwnerRoleRequiredDialog -> {
                            // Informational only: the OK button has an empty handler, so nothing
                            // is sent back to the view model.
                            context?.run{
                                val title = getString(R.string.Circadian_Guest_Error_Title)
                                val msg = getString(R.string.Circadian_Guest_Error)
                                val okayMsg = getString(R.string.General_Ok)
                                if (msg != null) {
                                    AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                            .apply {
                                                if (title != null) setTitle(title)
                                                setMessage(msg)
                                                if (okayMsg != null) {
                                                    setPositiveButton(okayMsg) {_, _ -> }
                                                }
                                                setCancelable(true)
                                                show()
                                            }
                                }
                            }
                        }
                        is RhythmDetailViewModelOutput.DisplayEmptyRhythmNameDialog -> {
                            // Only informs the user; neither the button nor cancelling sends any
                            // input, so the view model decides what happens to the empty name.
                            context?.run {
                                val msg = getString(R.string.Rhythm_Name_Empty_Message)
                                val positiveMsg = getString(R.string.General_Ok)

                                if (msg != null) {
                                    AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                                            .apply {
                                                setMessage(msg)
                                                if (positiveMsg != null) {
                                                    setPositiveButton(positiveMsg) { _, _ -> }
                                                }
                                                setCancelable(true)
                                                show()
                                            }
                                }
                            }
                        }
                    }
                }.disposedBy(compositeDisposable)
    }

    override fun getLayoutResId() = R.layout.fragment_rhythm_detail

    /**
     * The order matters here. The view model is replaced before super.onViewCreated, and every
     * view reference is assigned before the OnViewCreated input is sent, so the lateinit fields
     * are set before any output needs them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = RhythmDetailViewModel()
        super.onViewCreated(view, savedInstanceState)

        guestClickBarrier = view.findViewById(R.id.v_rhythm_guest_click_barrier)
        ivWakeUpLogo = view.findViewById(R.id.iv_rhythm_detail_wake_up_icon)
        tvWakeUpLabel = view.findViewById(R.id.tv_rhythm_detail_wake_up_label)
        tvWakeUpTime = view.findViewById(R.id.tv_rhythm_detail_wake_up_time)
        ivSleepLogo = view.findViewById(R.id.iv_rhythm_detail_sleep_icon)
        tvSleepLabel = view.findViewById(R.id.tv_rhythm_detail_sleep_label)
        tvSleepTime = view.findViewById(R.id.tv_rhythm_detail_sleep_time)
        rhythmWheel = view.findViewById(R.id.mtgcs_rhythm_wheel)
        llName = view.findViewById(R.id.ll_rhythm_name)
        tvNameLabel = view.findViewById(R.id.tv_rhythm_name_label)
        tvName = view.findViewById(R.id.tv_rhythm_name)
        ivNameArrow = view.findViewById(R.id.iv_rhythm_name_arrow)
        llLightPoints = view.findViewById(R.id.ll_rhythm_detail_light_points)
        tvHint = view.findViewById(R.id.tv_light_points_explanation)
        tvDelete = view.findViewById(R.id.tv_rhythm_delete)

        // Throws only when the fragment has no arguments at all. A bundle without the key makes
        // getInt return 0, which is sent as the rhythm ID.
        viewModel.input.onNext(RhythmDetailViewModelInput.OnViewCreated(arguments?.getInt("rhythmId") ?: throw IllegalStateException("Rhythm ID is missing in RhythmDetailFragment")))

        guestClickBarrier.setOnClickListener {
            viewModel.input.onNext(RhythmDetailViewModelInput.OnGuestClickBarrierClicked)
        }

        // The edited name is sent when editing finishes, not on every keystroke.
        tvName.onFinishEdit = {
            viewModel.input.onNext(RhythmDetailViewModelInput.OnNameEdited(it))
        }

        // The slider reports drags, releases and clicks of wheel points. Each one is turned into
        // the matching view model input.
        rhythmWheel.circularSliderCallback = object : MultiThumbGradientCircularSlider.CircularSliderCallback {
            override fun onThumbDragged(wheelPoint: WheelPoint): Boolean {
                viewModel.input.onNext(RhythmDetailViewModelInput.OnWheelThumbDragged(wheelPoint))
                // After the drag event is sent, the slider gets back the view model's current
                // isCircadian flag.
                return viewModel.isCircadian
            }

            override fun onThumbReleased(wheelPoint: WheelPoint) {
                viewModel.input.onNext(RhythmDetailViewModelInput.OnWheelThumbReleased)
            }

            override fun onThumbClicked(wheelPoint: WheelPoint) {
                viewModel.input.onNext(RhythmDetailViewModelInput.OnWheelThumbClicked(wheelPoint))
            }
        }

        // One shared listener covers the icon, the label and the time text, so tapping any of the
        // three sends the same OnWakeUpTimeClicked event.
        View.OnClickListener { viewModel.input.onNext(RhythmDetailViewModelInput.OnWakeUpTimeClicked) }.assignTo(
                ivWakeUpLogo, tvWakeUpLabel, tvWakeUpTime
        )

        View.OnClickListener { viewModel.input.onNext(RhythmDetailViewModelInput.OnSleepTimeClicked) }.assignTo(
                ivSleepLogo, tvSleepLabel, tvSleepTime
        )

        llName.setOnClickListener { viewModel.input.onNext(RhythmDetailViewModelInput.OnRhythmNameClicked) }
        tvDelete.setOnClickListener { viewModel.input.onNext(RhythmDetailViewModelInput.OnDeleteRhythmClicked) }
    }

    /**
     * Switches the nav button to back on every resume, but only when the host is a
     * BackMenuActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? BackMenuActivity)?.setNavButtonToBack()
    }

    override fun onHourMinuteSet(dialogFragment: HourMinutePickerDialogFragment, hour: Int, minute: Int) {
        // Routes the picked time by dialog ID; an ID matching neither constant is ignored.
        when (dialogFragment.dialogID) {
            DIALOG_WAKE_TIME_PICKER -> viewModel.input.onNext(RhythmDetailViewModelInput.OnWakeUpTimeSelected(hour, minute))
            DIALOG_SLEEP_TIME_PICKER -> viewModel.input.onNext(RhythmDetailViewModelInput.OnSleepTimeSelected(hour, minute))
        }
    }

    /**
     * Does nothing when the host activity is not a BaseActivityNavDrawer.
     */
    private fun setToolbarTitle(title: String) {
        (activity as? BaseActivityNavDrawer)?.setTitle(title)
    }

    /**
     * Rebuilds the list from scratch on every call. It first removes all child views, then adds
     * the visible light point rows, then an optional "add" row.
     */
    private fun updateLightPointList(lightPoints: List<LightPointViewObject>, is24HourFormat: Boolean, hasAddLightPoint: Boolean) {
        llLightPoints.removeAllViews()
        // Transition and default points get no row. The remaining points are ordered by
        // LightPointViewObject's own natural ordering.
        val lightPointsSorted = lightPoints
                .filter { lp -> lp.type != "transition" && lp.type != "default" }
                .sorted()

        lightPointsSorted.forEachIndexed { index, it ->
            val ctx = context
            // Inflated with attachToRoot false so the row can be filled in first and appended with
            // addView after that.
            val lightPointView = ctx?.inflate(R.layout.item_rhythm_light_point, llLightPoints, false)

            // icon
            val icon = it.getIconDrawable(ctx)
            if (icon != null) lightPointView?.findViewById<ImageView>(R.id.iv_rhythm_light_point_icon)?.setImageDrawable(icon)

            // text
            lightPointView?.findViewById<TextView>(R.id.tv_rhythm_light_point_name)?.text = it.getName(ctx)
            lightPointView?.findViewById<TextView>(R.id.tv_rhythm_light_point_time)?.text = it.getReadableTime(is24HourFormat)

            // on click
            lightPointView?.tag = it.id
            lightPointView?.setOnClickListener { view ->
                val didClickOnId = view.tag
                if (didClickOnId is Int) {
                    viewModel.input.onNext(RhythmDetailViewModelInput.OnConfigureLightPoint(didClickOnId))
                }
            }

            // add
            llLightPoints.addView(lightPointView)

            // divider
            if (index != lightPointsSorted.lastIndex) {
                // Dividers go only between rows. For example, three visible points produce point,
                // divider, point, divider, point, and the add row brings its own leading divider.
                context?.inflate(R.layout.divider_start_margin_sixteen_dp, llLightPoints, true)
            }
        }

        // add light point row
        if (hasAddLightPoint) {
            // This divider is added even when no visible points precede it. In that case the list
            // starts with a divider followed directly by the add row.
            context?.inflate(R.layout.divider_start_margin_sixteen_dp, llLightPoints, true)
            val addLightPointView = context?.inflate(R.layout.item_rhythm_light_point, llLightPoints, false)
            addLightPointView?.findViewById<ImageView>(R.id.iv_rhythm_light_point_icon)?.setImageResource(R.drawable.ic_add_black)
            addLightPointView?.findViewById<TextView>(R.id.tv_rhythm_light_point_name)?.text = getString(R.string.Circadian_Add_A_Light_Point)
            // For example, five entries where two are transitions show only three rows, yet the
            // add row is still dimmed to half opacity and gets no click listener.
            if (lightPoints.size >= MAXIMUM_LIGHT_POINTS) {
                addLightPointView?.alpha = 0.5f
            } else {
                addLightPointView?.setOnClickListener{
                    viewModel.input.onNext(RhythmDetailViewModelInput.OnAddLightPointClicked)
                }
            }
            llLightPoints.addView(addLightPointView)
        }
    }

    /**
     * Builds and shows the hour-minute picker. The default hour arrives in 24-hour form, and in
     * 12-hour mode it is converted and the PM half is preselected.
     */
    private fun showTimePicker(isWakeUp: Boolean, defaultHourIn24: Int, defaultMinute: Int, is24HourFormat: Boolean) {
        val title = getString(if (isWakeUp)
            R.string.Circadian_Pick_Wake_Up_Time_Title
        else
            R.string.Circadian_Pick_Sleep_Time_Title)

        val dialogID = if (isWakeUp)
            DIALOG_WAKE_TIME_PICKER
        else
            DIALOG_SLEEP_TIME_PICKER

        // In 24-hour mode the default hour's index equals the hour itself, for example 7 maps to
        // index 7. In 12-hour mode the index is hour minus one, for example 3 maps to index 2.
        val hourValues = if (is24HourFormat) 0..23 else 1..12
        val hourValuesList = hourValues.toList()
        // Minutes are offered only in steps of ten. A default minute outside these six values
        // gives -1 from indexOf, and that -1 is what the builder receives as its default position.
        val minuteValuesList = listOf(0, 10, 20, 30, 40, 50)
        // Convert hourIn24HourFormat to AM/PM if required
        var selectedHour = defaultHourIn24
        var selectedIsPm = false
        if (!is24HourFormat) {
            // The conversion returns a pair: second tells whether the time is PM, and first is the
            // hour looked up in the 1..12 list.
            selectedIsPm = selectedHour.convertHourIn24HourFormatToAmPm().second
            selectedHour = selectedHour.convertHourIn24HourFormatToAmPm().first
        }

        val builder = HourMinutePickerDialogFragment.Builder(dialogID, hourValuesList, minuteValuesList)
                .setDefaultHourPosition(hourValuesList.indexOf(selectedHour))
                .setDefaultMinutePosition(minuteValuesList.indexOf(defaultMinute))

        if (!is24HourFormat) builder.hasAmPm()
        if (selectedIsPm) builder.preSelectPm()

        builder.setTitle(title)

        val fragment = builder.build()
        // Shown on the child fragment manager. The dialogID chosen above is what onHourMinuteSet
        // later switches on.
        fragment.show(childFragmentManager, "Rhythm Time Picker")
    }

    /**
     * Shared by all error outputs: it shows an optional title, the message and an OK button that
     * does nothing. Nothing appears while the fragment has no context.
     */
    private fun showErrorDialog(titleStringResId: Int, msgStringResId: Int) {
        context?.run {
            val title = getString(titleStringResId)
            val msg = getString(msgStringResId)
            val positiveMsg = getString(R.string.General_Ok)

            if (msg != null) {
                AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                        .apply {
                            if (title != null) setTitle(title)
                            setMessage(msg)
                            if (positiveMsg != null) {
                                setPositiveButton(positiveMsg) {_, _ -> }
                            }
                            setCancelable(true)
                            show()
                        }
            }
        }
    }

    private fun goToConfigureLightPointPage(rhythmId: Int?, id: Int?, toolbarTitle: String?) {
        // Without a rhythm ID there is no navigation at all. A null light point ID is passed on
        // unchanged.
        if (rhythmId == null) return

        // When no toolbar title is given, the settings page is titled with the new-light-point
        // string.
        val fragment = RhythmLightPointSettingFragment.newInstance(
                rhythmId,
                id,
                toolbarTitle ?: getString(R.string.Rhythm_New_Light_Point)
        )
        // Swaps the content fragment using a horizontal slide transition.
        replaceContentFragment(fragment, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, null, 0)
    }

    companion object {
        /**
         * Stores the rhythm ID under the same "rhythmId" key that onViewCreated reads. A fragment
         * built without arguments throws IllegalStateException when its view is created.
         */
        fun newInstance(rhythmId: Int): RhythmDetailFragment {
            return RhythmDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("rhythmId", rhythmId)
                }
            }
        }
    }
}
