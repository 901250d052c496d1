/*
 * Lets the user pick what a light does at startup: either the two WiZclick actions or its last
 * status. For each of the two WiZclick slots, the user can also choose a light mode or off action,
 * a brightness and a speed. Every user change becomes a WizClickSettingViewModelInput pushed into
 * viewModel.input. The fragment only draws what comes back on viewModel.output: the whole screen,
 * save completion, progress and errors. One shared SceneListRVDialog serves both slots; each time
 * it opens, its listener is replaced with one that remembers which slot asked. onViewCreated has
 * to create the view model, bind the views and attach listeners before anything is sent or
 * received.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneClickListener
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Pure view layer with no settings state of its own: slot values live in the view model and reach
 * the widgets only through updateWizClickUI.
 */
class WizClickSettingFragment: ContentFragmentMVVM<WizClickSettingViewModel>() {

    /**
     * Argument keys read from the fragment's arguments bundle. IS_LIGHT and ENTITY_ID are read
     * once in onViewCreated; MULTIPLE_LIGHT_TYPE is read when the dialog is built and every time a
     * slot icon is drawn.
     */
    companion object {
        val TAG = "WizClickSettingFragment"
        val IS_LIGHT = "is_light"
        val ENTITY_ID = "entity_id"

        val MULTIPLE_LIGHT_TYPE = "multiple_light_type"
    }

    override fun getLayoutResId(): Int = R.layout.fragment_wizclick_setting
    override fun getActionBarMenuResId(): Int = R.menu.menu_widget_settings
    /**
     * Assigned in onViewCreated, so touching viewModel or its input before the view exists throws
     * an uninitialized-property error.
     */
    override lateinit var viewModel: WizClickSettingViewModel

    /**
     * Stays null until onPrepareOptionsMenu inflates the Save action view.
     */
    private var tvSave: TextView? = null

    // RadioGroup
    private lateinit var rgWizclick: RadioGroup
    /**
     * Both buttons are taken by position in the radio group (child 0 and child 1), not by id, so
     * reordering them in the layout swaps their meaning.
     */
    private lateinit var radioWizClick: RadioButton
    private lateinit var radioLastStatus: RadioButton

    // WiZclick 1 and 2 sections
    private lateinit var clWizclick1Section: ConstraintLayout
    private lateinit var clWizclick1Action: ConstraintLayout
    private lateinit var tvWizclick1ActionName: TextView
    private lateinit var ivWizclick1Icon: ImageView
    private lateinit var clWizclick1Brightness: ConstraintLayout
    private lateinit var sbWizclick1Brightness: MultiSlider
    private lateinit var clWizclick1Speed: ConstraintLayout
    private lateinit var sbWizclick1Speed: MultiSlider
    private lateinit var clWizclick2Section: ConstraintLayout
    private lateinit var clWizclick2Action: ConstraintLayout
    private lateinit var tvWizclick2ActionName: TextView
    private lateinit var ivWizclick2Icon: ImageView
    private lateinit var clWizclick2Brightness: ConstraintLayout
    private lateinit var sbWizclick2Brightness: MultiSlider
    private lateinit var clWizclick2Speed: ConstraintLayout
    private lateinit var sbWizclick2Speed: MultiSlider

    /**
     * One dialog instance is shared by both WiZclick slots. It is built in onViewCreated, and its
     * scene-click listener is swapped each time showLightModeSelectionPage opens it.
     */
    private var dialog: SceneListRVDialog? = null

    /**
     * Both sections are shown or hidden together; choosing last status hides every slot control at
     * once.
     */
    private fun showWizClickSection(show: Boolean) {
        clWizclick1Section.setGone(!show)
        clWizclick2Section.setGone(!show)
    }

    /**
     * Each null argument means leave that part untouched, so an output can refresh a single slot.
     * For example, (null, action, null) changes only slot 1, keeping the radio selection and slot
     * 2 as they are.
     */
    private fun updateWizClickUI(
        startUpViewWizClick: Boolean?,
        wizClick1EventActionView: EventAction?,
        wizClick2EventActionView: EventAction?
    ) {
        // Checking a radio button here also fires the group's change listener whenever the checked
        // button actually changes, so the view model receives the same startup flag back.
        startUpViewWizClick?.let {
            if (it) {
                radioWizClick.isChecked = true
                showWizClickSection(true)
            } else {
                radioLastStatus.isChecked = true
                showWizClickSection(false)
            }
        }
        wizClick1EventActionView?.let {
            tvWizclick1ActionName.text = wizClick1EventActionView.eventActionName

            // The cast to a non-null MultipleLightType throws if the argument is missing, so
            // callers must always supply MULTIPLE_LIGHT_TYPE.
            ivWizclick1Icon.setImageDrawable(
                wizClick1EventActionView.getEventActionDrawable(
                    arguments?.getSerializable(MULTIPLE_LIGHT_TYPE) as MultipleLightType
                )
            )
            // Brightness and speed rows are hidden unless the action says they apply, so an off
            // action, for instance, can show neither.
            clWizclick1Brightness.setGone(!wizClick1EventActionView.eventActionBrightnessEnabled)
            clWizclick1Speed.setGone(!wizClick1EventActionView.eventActionSpeedEnabled)

            // A missing dimming or speed puts the thumb at 100; an action with dimming = null
            // shows a full brightness slider.
            sbWizclick1Brightness.parentThumb.setValue(wizClick1EventActionView.dimming ?: 100)
            sbWizclick1Speed.parentThumb.setValue(wizClick1EventActionView.speed ?: 100)
        }
        wizClick2EventActionView?.let {
            tvWizclick2ActionName.text = wizClick2EventActionView.eventActionName

            ivWizclick2Icon.setImageDrawable(
                wizClick2EventActionView.getEventActionDrawable(
                    arguments?.getSerializable(MULTIPLE_LIGHT_TYPE) as MultipleLightType
                )
            )
            clWizclick2Brightness.setGone(!wizClick2EventActionView.eventActionBrightnessEnabled)
            clWizclick2Speed.setGone(!wizClick2EventActionView.eventActionSpeedEnabled)

            sbWizclick2Brightness.parentThumb.setValue(wizClick2EventActionView.dimming ?: 100)
            sbWizclick2Speed.parentThumb.setValue(wizClick2EventActionView.speed ?: 100)
        }
    }

    /**
     * Without this, the options-menu callbacks are not invoked, and the Save item set up in
     * onPrepareOptionsMenu never appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? BaseActivityNavDrawer)?.setTitle("WiZclick")
        // A fresh view model is made for every new view, so nothing from an earlier view instance
        // carries over; settings are reloaded through OnViewCreated.
        viewModel = WizClickSettingViewModel()

        // Views must be bound before listeners are attached, because setViewClickListener
        // dereferences the lateinit widgets.
        findView(view)
        setViewClickListener()

        super.onViewCreated(view, savedInstanceState)

        // getBoolean and getInt return false and 0 for absent keys, so these throws fire only when
        // the arguments bundle itself is null. A missing ENTITY_ID silently sends 0.
        viewModel.input.onNext(
            WizClickSettingViewModelInput.OnViewCreated(
                arguments?.getBoolean(IS_LIGHT) ?: throw IllegalStateException("isLight is missing"),
                arguments?.getInt(ENTITY_ID) ?: throw IllegalStateException(" ID is missing")
            )
        )

        // The dialog gets the same light type used for the slot icons. Its generated scene list is
        // then handed to the view model as the set of valid scenes, so both work from one list.
        dialog = SceneListRVDialog().setFragment(this as IContentFragment).setMultipleLightType(arguments?.getSerializable(MULTIPLE_LIGHT_TYPE) as MultipleLightType).setShowSlider(false).setOffAsAction(true).setShowTwForDw(true)
        viewModel.input.onNext(WizClickSettingViewModelInput.SetValidSceneList(dialog?.generateSceneList()))
    }

    /**
     * Finds every widget for the two slots. Slot 1 and slot 2 use parallel ids that differ only in
     * wizclick1/wizclick2.
     */
    private fun findView(view: View) {
        rgWizclick = view.findViewById(R.id.radio_group_wizclick)
        radioWizClick = rgWizclick.getChildAt(0) as RadioButton
        radioLastStatus = rgWizclick.getChildAt(1) as RadioButton
        clWizclick1Section = view.findViewById(R.id.cl_wizclick_setting_wizclick1_section)
        clWizclick1Action = view.findViewById(R.id.cl_wizclick_setting_wizclick1_light_mode)
        tvWizclick1ActionName = view.findViewById(R.id.tv_wizclick_setting_wizclick1_action_mode)
        ivWizclick1Icon = view.findViewById(R.id.iv_wizclick_setting_wizclick1)
        clWizclick1Brightness = view.findViewById(R.id.cl_wizclick_setting_wizclick1_brightness)
        clWizclick1Speed = view.findViewById(R.id.cl_wizclick_setting_wizclick1_speed)
        sbWizclick1Brightness = view.findViewById(R.id.sb_wizclick_setting_wizclick1_brightness)
        sbWizclick1Speed = view.findViewById(R.id.sb_wizclick_setting_wizclick1_speed)
        clWizclick2Section = view.findViewById(R.id.cl_wizclick_setting_wizclick2_section)
        clWizclick2Action = view.findViewById(R.id.cl_wizclick_setting_wizclick2_light_mode)
        tvWizclick2ActionName = view.findViewById(R.id.tv_wizclick_setting_wizclick2_action_mode)
        ivWizclick2Icon = view.findViewById(R.id.iv_wizclick_setting_wizclick2)
        clWizclick2Brightness = view.findViewById(R.id.cl_wizclick_setting_wizclick2_brightness)
        clWizclick2Speed = view.findViewById(R.id.cl_wizclick_setting_wizclick2_speed)
        sbWizclick2Brightness = view.findViewById(R.id.sb_wizclick_setting_wizclick2_brightness)
        sbWizclick2Speed = view.findViewById(R.id.sb_wizclick_setting_wizclick2_speed)
    }

    private fun setViewClickListener() {
        // Only the startup flag is sent, with both actions null: true when the WiZclick button is
        // checked, false for last status.
        rgWizclick.setOnCheckedChangeListener { _, id ->
            viewModel.input.onNext(
                WizClickSettingViewModelInput.SetWizClickSettingView(
                    id == radioWizClick.id, null, null
                )
            )
        }
        // Values are sent only when the finger lifts, not on every drag step. The event carries a
        // new EventAction with just dimming set, in the slot-1 position; combining it with the
        // slot's current action is left to the view model.
        sbWizclick1Brightness.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                value: Int
            ) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(
                    WizClickSettingViewModelInput.SetWizClickSettingView(
                        null,
                        EventAction(
                            dimming = value
                        ), null
                    )
                )
            }
        })
        // Same pattern as brightness, but the partial EventAction carries only speed for slot 1.
        sbWizclick1Speed.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                value: Int
            ) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(
                    WizClickSettingViewModelInput.SetWizClickSettingView(
                        null,
                        EventAction(
                            speed = value
                        ), null
                    )
                )
            }
        })
        // Mirror of the slot-1 brightness listener; the partial action goes in the third position,
        // which targets slot 2.
        sbWizclick2Brightness.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                value: Int
            ) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(
                    WizClickSettingViewModelInput.SetWizClickSettingView(
                        null, null,
                        EventAction(
                            dimming = value
                        )
                    )
                )
            }
        })
        sbWizclick2Speed.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                value: Int
            ) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
                viewModel.input.onNext(
                    WizClickSettingViewModelInput.SetWizClickSettingView(
                        null, null,
                        EventAction(
                            speed = value
                        )
                    )
                )
            }
        })

        // throttleFirst keeps the first tap and drops further taps for 600 ms, so a quick double
        // tap opens the selection dialog only once.
        RxView
            .clicks(clWizclick1Action)
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                showLightModeSelectionPage(true)
            }
        RxView
            .clicks(clWizclick2Action)
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                showLightModeSelectionPage(false)
            }
    }

    /**
     * isWizClick1 is captured by the new listener, so whichever slot's row was tapped last decides
     * where the next dialog choice is sent.
     */
    private fun showLightModeSelectionPage(isWizClick1: Boolean) {
        dialog = dialog?.setOnSceneClickedListener(object : SceneClickListener {

            override fun onSceneClicked(
                dialogFragment: DialogFragment,
                sceneItem: ISceneEntity
            ) {
                // A scene item without a static scene sends nothing, but the dialog is still
                // dismissed below.
                sceneItem.staticScene?.let {
                    // The OFF scene becomes an OFF-type action with no mode. Every other static
                    // scene becomes a LIGHTMODE action whose mode is the scene's light-mode JSON
                    // serialized to a string.
                    val action = if (it.typeId == StaticScene.OFF.typeId) {
                        EventAction(typeId = EventActionType.OFF.value)
                    } else {
                        EventAction(
                            typeId = EventActionType.LIGHTMODE.value,
                            mode = LightModeArrayHelper.getLightModeJson(sceneItem).toString()
                        )
                    }

                    if (isWizClick1) {
                        viewModel.input.onNext(
                            WizClickSettingViewModelInput.SetWizClickSettingView(
                                null, action, null
                            )
                        )
                    } else {
                        viewModel.input.onNext(
                            WizClickSettingViewModelInput.SetWizClickSettingView(
                                null, null, action
                            )
                        )
                    }
                }
                dialogFragment.dismiss()
            }

            // A picked colour is always stored as a LIGHTMODE action built from the ColorWithWhite
            // JSON; isSendAnalytic is not used here.
            override fun onColorSelected(
                dialogFragment: DialogFragment,
                colorWithWhite: ColorWithWhite,
                isSendAnalytic: Boolean
            ) {
                if (isWizClick1) {
                    viewModel.input.onNext(
                        WizClickSettingViewModelInput.SetWizClickSettingView(
                            null,
                            EventAction(
                                typeId = EventActionType.LIGHTMODE.value,
                                mode = LightModeArrayHelper.getLightModeJson(colorWithWhite).toString()
                            ), null
                        )
                    )
                } else {
                    viewModel.input.onNext(
                        WizClickSettingViewModelInput.SetWizClickSettingView(
                            null,
                            null,
                            EventAction(
                                typeId = EventActionType.LIGHTMODE.value,
                                mode = LightModeArrayHelper.getLightModeJson(colorWithWhite).toString()
                            )
                        )
                    )
                }
                dialogFragment.dismiss()
            }

            // White picks go through the same ColorWithWhite-to-JSON path as colours, so both end
            // up as identical LIGHTMODE actions.
            override fun onWhiteSelected(
                dialogFragment: DialogFragment,
                colorWithWhite: ColorWithWhite
            ) {
                if (isWizClick1) {
                    viewModel.input.onNext(
                        WizClickSettingViewModelInput.SetWizClickSettingView(
                            null,
                            EventAction(
                                typeId = EventActionType.LIGHTMODE.value,
                                mode = LightModeArrayHelper.getLightModeJson(colorWithWhite).toString()
                            ), null
                        )
                    )
                } else {
                    viewModel.input.onNext(
                        WizClickSettingViewModelInput.SetWizClickSettingView(
                            null,
                            null,
                            EventAction(
                                typeId = EventActionType.LIGHTMODE.value,
                                mode = LightModeArrayHelper.getLightModeJson(colorWithWhite).toString()
                            )
                        )
                    )
                }
                dialogFragment.dismiss()
            }

            // Left empty, so a white value chosen from the slider changes neither slot and does
            // not close the dialog.
            override fun onWhiteFromSliderSelected(
                colorWithWhite: ColorWithWhite,
                isSendAnalytic: Boolean
            ) {
            }
        })
        // Showing the same instance again reuses its configuration; only the listener set just
        // above differs between openings.
        dialog?.show(supportFragmentManager, "Light mode selection dialog")
    }

    /**
     * The Save item is looked up on mMenu, not on the menu parameter. A new action view is
     * inflated and wired each time the menu is prepared, and tapping it sends OnSave.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        mMenu.findItem(R.id.menu_item_save)?.let {
            it.isVisible = true
            it.setActionView(
                layoutInflater.inflate(R.layout.layout_save, null, false)
            )
            // Save Button
            tvSave = it.actionView.findViewById(R.id.tvSave)
            tvSave?.text = Wiz.getString(R.string.General_Save)
            it.actionView?.setOnClickListener {
                onSaveClick()
            }
        }
    }

    /**
     * Saving is only requested here; the screen closes only when the view model later emits
     * OnSaveDone.
     */
    fun onSaveClick() {
        viewModel.input.onNext(WizClickSettingViewModelInput.OnSave)
    }

    override fun onResume() {
        super.onResume()
        (activity as? BackMenuActivity)?.setNavButtonToBack()
    }

    /**
     * Closing an open selection dialog on pause keeps it from outliving the screen or delivering a
     * choice after the fragment has paused.
     */
    override fun onPause() {
        super.onPause()
        if (dialog?.isVisible == true) dialog?.dismiss()
    }

    /**
     * Output is observed on the main thread because every branch touches views. The subscription
     * is added to compositeDisposable so it ends with the fragment's disposables.
     */
    override fun subscribeViewModelOutput(viewModel: WizClickSettingViewModel) {
        viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is WizClickSettingViewModelOutput.UpdateWizClickSettingView -> updateWizClickUI(
                    it.isStartUpViewWizClick, it.wizClick1EventActionView,
                    it.wizClick2EventActionView
                )

                is WizClickSettingViewModelOutput.OnSaveDone -> popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT)
                is WizClickSettingViewModelOutput.ToggleProgressBar -> if (it.showing) showActionBarProgressBar() else hideActionBarProgressBar()
                is WizClickSettingViewModelOutput.DisplayUpdateFailedDialog -> context?.let { ctx ->
                    val title: String? = getString(R.string.Circadian_Update_Error_Title)
                    // getString returns a non-null String, so the message branch below always sets
                    // the message and the dialog is shown.
                    val message: String? = getString(R.string.Circadian_Update_Error_General)
                    val positiveButtonText: String? = getString(R.string.General_Ok)
                    // The dialog is built only while the fragment still has a context. It is
                    // themed by wrapping that context with the custom alert style.
                    AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.TaoAlertDialogCustom)).let { builder ->
                        title?.let { dialogTitle -> builder.setTitle(dialogTitle) }

                        //Set the Message
                        if(message != null){
                            builder.setMessage(message)
                        }else{
                            return@subscribe
                        }

                        //Set the Action
                        positiveButtonText?.let { positiveButton ->
                            builder.setPositiveButton(positiveButton, object :
                                DialogInterface.OnClickListener {
                                // The handler is empty; the standard AlertDialog behaviour of
                                // dismissing on a button press is all that happens.
                                override fun onClick(p0: DialogInterface?, p1: Int) {

                                }
                            })
                        }

                        // The error dialog can also be dismissed with Back or by tapping outside,
                        // and nothing is sent to the view model either way.
                        builder.setCancelable(true)
                        builder.show()
                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
