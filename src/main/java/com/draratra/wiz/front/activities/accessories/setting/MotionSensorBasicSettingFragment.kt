/*
 * Shows the settings for one motion sensor accessory: its name, its room and a delete action. User
 * actions become AccessorySettingsViewModelInput events pushed into viewModel.input. The fragment
 * reacts to AccessorySettingsViewModelOutput events by updating views, showing dialogs or toasts,
 * or finishing the activity. The room spinner is only built when a SetRoomList output arrives, so
 * SetSelectedRoom does nothing before that. A RoomMotionSensorEnablePresenter is created on
 * SetMotionSensor, and its subscriptions are started in onResume and cleared in onPause.
 */
package com.draratra.wiz.front.activities.accessories.setting

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.AccessoryRoomsSpinnerAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.RoomMotionSensorEnablePresenter
import com.draratra.wiz.front.customviews.customedittext.ClickToEditTextView
import com.draratra.wiz.utils.extensions.disposedBy

import io.reactivex.android.schedulers.AndroidSchedulers

class MotionSensorBasicSettingFragment : ContentFragmentMVVM<AccessorySettingsViewModel>() {

    companion object {
        /**
         * The id is written straight to the instance field. It is read in onViewCreated and again
         * whenever a room is picked.
         */
        fun newInstance(accessoryId: Int): MotionSensorBasicSettingFragment {
            val fragment = MotionSensorBasicSettingFragment()
            fragment.accessoryId = accessoryId
            return fragment
        }
    }

    private lateinit var tvMotionSensorName: ClickToEditTextView
    private lateinit var spinnerRoom: Spinner
    private lateinit var tvDelete: TextView

    /**
     * Null until newInstance sets it. When it is null, onViewCreated sends 0 and a room selection
     * sends -1 in its place.
     */
    private var accessoryId: Int? = null
    private var roomSelectionAdapter: AccessoryRoomsSpinnerAdapter? = null
    /**
     * Stays null until a SetMotionSensor output carries a non-null room. Until then,
     * initSubscription and clearSubscription do nothing.
     */
    private var roomMotionSensorEnablePresenter : RoomMotionSensorEnablePresenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_motion_sensor_basic_setting
    }

    override lateinit var viewModel: AccessorySettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so the lateinit property is already set when the
        // superclass code runs. Reading it unset would throw UninitializedPropertyAccessException.
        viewModel = AccessorySettingsViewModel()

        super.onViewCreated(view, savedInstanceState)

        tvMotionSensorName = view.findViewById(R.id.ctetv_accessory_name)
        spinnerRoom = view.findViewById(R.id.spinner_change_room)
        tvDelete = view.findViewById(R.id.tv_accessory_setting_delete)

        // Asks the view model to load this accessory. The outputs it produces are handled in
        // subscribeViewModelOutput.
        viewModel.input.onNext(AccessorySettingsViewModelInput.OnViewCreated(accessoryId ?: 0))

        tvMotionSensorName.onFinishEdit = { name ->
            viewModel.input.onNext(AccessorySettingsViewModelInput.OnAccessoryNameUpdate(name))
        }

        tvDelete.setOnClickListener {
            viewModel.input.onNext(AccessorySettingsViewModelInput.OnDelete)
        }
    }

    override fun onResume() {
        super.onResume()
        initSubscription()
    }

    override fun onPause() {
        super.onPause()
        clearSubscription()
    }

    private fun initSubscription() {
        // Clears before subscribing again, so a second call asks the presenter to drop its earlier
        // subscriptions first. This covers onResume followed by SetMotionSensor.
        clearSubscription()

        roomMotionSensorEnablePresenter?.initSubscription()
    }

    private fun clearSubscription() {
        roomMotionSensorEnablePresenter?.clearSubscription()
    }

    override fun subscribeViewModelOutput(viewModel: AccessorySettingsViewModel) {
        viewModel.output.subscribe {
            when (it) {
                is AccessorySettingsViewModelOutput.SetAccessoryName -> {
                    tvMotionSensorName.text = it.accessoryName
                    activity?.title = it.accessoryName
                }

                is AccessorySettingsViewModelOutput.SetSelectedRoom -> {
                    // A null room leaves the spinner unchanged.
                    it.room?.let { room ->
                        val index = roomSelectionAdapter?.getIndex(room) ?: return@let
                        if (index != -1) {
                            spinnerRoom.setSelection(index)
                        }
                    }
                }

                is AccessorySettingsViewModelOutput.SetRoomList -> {
                    setupRoomSelectionSpinner(it.rooms)
                }

                is AccessorySettingsViewModelOutput.ToggleProgressBar -> {
                    if (it.show) {
                        showActionBarProgressBar()
                    } else {
                        hideActionBarProgressBar()
                    }
                }

                is AccessorySettingsViewModelOutput.ShowUpdateError -> {
                    showUpdateError()
                }

                is AccessorySettingsViewModelOutput.ShowNameNotSupportedError -> {
                    showNameNotSupportedErrorDialog(it.maximumLength)
                }

                is AccessorySettingsViewModelOutput.ShowConfirmDeleteDialog -> {
                    showConfirmDeleteDialog()
                }

                is AccessorySettingsViewModelOutput.ShowDeleteFailedDialog -> {
                    showDeleteFailedError()
                }

                is AccessorySettingsViewModelOutput.Finish -> activity?.finish()

                is AccessorySettingsViewModelOutput.ShowCannotChangeRoomBecauseNewRoomHasNoBluetoothLight -> {
                    showNewRoomDoesNotHaveBluetoothLightError()
                }

                is AccessorySettingsViewModelOutput.SetMotionSensor -> {

                    // Each SetMotionSensor output builds a new presenter and replaces the stored
                    // reference. view!! throws if the fragment's view no longer exists.
                    it.room?.let {room ->

                        roomMotionSensorEnablePresenter = RoomMotionSensorEnablePresenter(
                            view!!,
                            this@MotionSensorBasicSettingFragment,
                            room
                        )
                        // Subscribes at once, because onResume may already have run before the
                        // presenter existed.
                        initSubscription()
                    }
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }

    private fun setupRoomSelectionSpinner(rooms: List<WizRoomEntity>) {

        // Returns when the fragment is not attached, leaving any previous adapter in place.
        val context = context ?: return

        roomSelectionAdapter = AccessoryRoomsSpinnerAdapter(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            rooms,
            R.layout.accessory_settings_room_name
        )
        // Replacing the adapter makes the spinner emit a fresh initial selection. The skip(1)
        // below is there to ignore that emission.
        spinnerRoom.adapter = roomSelectionAdapter

        // Maps the selected position back to a room through the adapter. It sends that room with
        // accessoryId, or -1 if the id is unset.
        RxAdapterView.itemSelections(spinnerRoom)
            // Skip the selection emitted when the spinner is initialized
            .skip(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { index ->
                roomSelectionAdapter?.getItem(index)?.let {
                    viewModel.input.onNext(
                        AccessorySettingsViewModelInput.OnRoomSelected(
                            it,
                            accessoryId
                                ?: -1
                        )
                    )
                }

            }.disposedBy(compositeDisposable)
    }

    private fun showNameNotSupportedErrorDialog(maximumLength: Int) {
        // maximumLength is formatted into the message, so the user sees the allowed length.
        show1BtnMessageDialog(
            null,
            getString(R.string.Accessory_Naming_Invalid_Name_Error, maximumLength),
            null
        )
    }

    private fun showUpdateError() {
        val errorMessage = getString(R.string.BT_Accessory_Save_Error)

        // requireActivity throws if the fragment is detached when this output arrives.
        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    private fun showConfirmDeleteDialog() {
        val context = this.context ?: return

        // Because title is null, the dialog shows only the message and the two buttons.
        val title: CharSequence? = null
        val message = getString(R.string.BT_Accessory_Delete_Dialog)
        val yes = getString(R.string.General_Yes)
        val no = getString(R.string.General_Cancel)

        if (title == null && message == null) {
            return
        }

        // Wrapping the context applies the custom alert dialog style to the builder.
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            ContextThemeWrapper(
                context,
                R.style.TaoAlertDialogCustom
            )
        )

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            builder.setMessage(message)
        }

        if (yes != null) {
            // Only this button sends OnConfirmDelete. The Cancel button, a back press or a tap
            // outside closes the dialog without telling the view model.
            builder.setPositiveButton(yes) { dialog, which ->
                viewModel.input.onNext(AccessorySettingsViewModelInput.OnConfirmDelete)
            }
        }

        if (no != null) {
            builder.setNegativeButton(no) { dialog, which -> }
        }

        // Cancelable lets back press or an outside tap close the dialog. In either case nothing is
        // deleted.
        builder.setCancelable(true)

        builder.show()
    }

    private fun showDeleteFailedError() {
        val errorMessage = getString(R.string.BT_Accessory_Delete_Fail)

        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    private fun showNewRoomDoesNotHaveBluetoothLightError() {
        show1BtnMessageDialog(null, getString(R.string.Accessory_Settings_Change_Room_Without_Bluetooth_Light_Error), null)
    }
}
