/*
 * Shows the settings screen for one accessory, whose id comes from the fragment arguments. User
 * actions are sent to the view model as input events, and each output event the view model emits
 * is turned into a UI change: name and title, favorite icons, room list and selection, progress,
 * errors, dialogs, navigation or closing the activity. The room spinner is set up only when a room
 * list arrives. From then on, user selections in it are sent back as room-change inputs. All
 * subscriptions are added to compositeDisposable.
 */
package com.draratra.wiz.front.activities.accessories.setting

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.accessories.setting.AccessorySettingsViewModelInput.*
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.AccessoryRoomsSpinnerAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.draratra.wiz.front.customviews.customedittext.ClickToEditTextView
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone

import io.reactivex.android.schedulers.AndroidSchedulers

class AccessorySettingsFragment : ContentFragmentMVVM<AccessorySettingsViewModel>() {
	/**
	 * This instance is replaced in onViewCreated, so the view model actually used is the one
	 * created there.
	 */
	override var viewModel = AccessorySettingsViewModel()

	private lateinit var tvAccessoryName: ClickToEditTextView
	private lateinit var spinnerRoom: Spinner
	private lateinit var clFavoriteSection: ViewGroup
	private lateinit var llRoom: ViewGroup
	private lateinit var ivFavorite1: ImageView
	private lateinit var ivFavorite2: ImageView
	private lateinit var ivFavorite3: ImageView
	private lateinit var ivFavorite4: ImageView
	private lateinit var tvDelete: TextView
	/**
	 * Stays null until the view model emits SetRoomList. Until then, SetSelectedRoom events do
	 * nothing because the index lookup yields null.
	 */
	private var roomSelectionAdapter: AccessoryRoomsSpinnerAdapter? = null

	companion object {
		/**
		 * The id is stored under "accessory_id". onViewCreated and the spinner callback read it
		 * back with the same key, so all three must match.
		 */
		fun newInstance(accessoryId: Int): AccessorySettingsFragment = AccessorySettingsFragment().apply {
			arguments = Bundle().apply {
				putInt("accessory_id", accessoryId)
			}
		}
	}

	override fun getLayoutResId() = R.layout.fragment_accessory_setting

	override fun subscribeViewModelOutput(viewModel: AccessorySettingsViewModel) {
		// Each output event is mapped to one UI action. Event types not listed fall into the empty
		// else branch and are ignored.
		viewModel.output.subscribe {
			when (it) {
				is AccessorySettingsViewModelOutput.SetAccessoryName -> {
					tvAccessoryName.text = it.accessoryName
					activity?.title = it.accessoryName
				}
				is AccessorySettingsViewModelOutput.SetDisplayFavoriteSection -> it.isDisplay?.also {
					clFavoriteSection.setGone(!it)
				}
				is AccessorySettingsViewModelOutput.SetSelectedRoom -> it.room?.let {
					// The spinner selection changes only when the adapter finds the room. A null
					// adapter or an index of -1 keeps the current selection.
					val index = roomSelectionAdapter?.getIndex(it)
					if (index != null && index != -1) spinnerRoom.setSelection(index)
				}
				is AccessorySettingsViewModelOutput.SetFavoriteIcon -> when (it.index) {
					1 -> ivFavorite1.setImageDrawable(it.drawable)
					2 -> ivFavorite2.setImageDrawable(it.drawable)
					3 -> ivFavorite3.setImageDrawable(it.drawable)
					4 -> ivFavorite4.setImageDrawable(it.drawable)
				}
				is AccessorySettingsViewModelOutput.SetRoomList -> setupRoomSelectionSpinner(it.rooms)
				is AccessorySettingsViewModelOutput.ToggleProgressBar -> {
					if (it.show) showActionBarProgressBar() else hideActionBarProgressBar()
				}
				is AccessorySettingsViewModelOutput.ShowUpdateError -> showUpdateError()
				is AccessorySettingsViewModelOutput.ShowNameNotSupportedError -> showNameNotSupportedErrorDialog(it.maximumLength)
				is AccessorySettingsViewModelOutput.ShowConfirmDeleteDialog -> showConfirmDeleteDialog()
				is AccessorySettingsViewModelOutput.ShowDeleteFailedDialog -> showDeleteFailedError()
				is AccessorySettingsViewModelOutput.Finish -> activity?.finish()
				is AccessorySettingsViewModelOutput.GoToFavoriteLightModeSetting -> navigateToFavoritesSetting(it.roomId)
				is AccessorySettingsViewModelOutput.ShowCannotChangeRoomBecauseNewRoomHasNoBluetoothLight -> showNewRoomDoesNotHaveBluetoothLightError()
				is AccessorySettingsViewModelOutput.GoToRoomSetting -> navigateToRoomSetting(it.roomId)
				else -> {}
			}
		}.disposedBy(compositeDisposable)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// A fresh view model is assigned before super.onViewCreated runs, so every view creation
		// works with a new instance.
		viewModel = AccessorySettingsViewModel()
		super.onViewCreated(view, savedInstanceState)

		// The lateinit views are bound before OnViewCreated is sent, so they are ready for any
		// output that input produces.
		tvAccessoryName = view.findViewById(R.id.ctetv_accessory_setting_name)
		spinnerRoom = view.findViewById(R.id.spinner_accessory_setting_room)
		clFavoriteSection = view.findViewById(R.id.cl_remote_favorites_section)
		llRoom = view.findViewById(R.id.ll_accessory_setting_room_section)
		ivFavorite1 = view.findViewById(R.id.iv_remote_favorite_1)
		ivFavorite2 = view.findViewById(R.id.iv_remote_favorite_2)
		ivFavorite3 = view.findViewById(R.id.iv_remote_favorite_3)
		ivFavorite4 = view.findViewById(R.id.iv_remote_favorite_4)
		tvDelete = view.findViewById(R.id.tv_accessory_setting_delete)

		// Without arguments no OnViewCreated input is sent, and the view model never learns which
		// accessory to load.
		arguments?.let { bundle ->
			val accessoryId = bundle.getInt("accessory_id")
			viewModel.input.onNext(OnViewCreated(accessoryId))
		}

		// The new name goes to the view model only through the onFinishEdit callback. The view
		// model may answer with ShowNameNotSupportedError or ShowUpdateError.
		tvAccessoryName.onFinishEdit = { viewModel.input.onNext(OnAccessoryNameUpdate(it)) }
		// Tapping delete only asks for confirmation: the view model replies with
		// ShowConfirmDeleteDialog, and deletion proceeds only after OnConfirmDelete.
		tvDelete.setOnClickListener { viewModel.input.onNext(OnDelete) }
		clFavoriteSection.setOnClickListener { viewModel.input.onNext(OnFavoriteLightModeSectionClick) }
		llRoom.setOnClickListener { viewModel.input.onNext(OnRoomSectionClick) }
	}

	/**
	 * Each call builds a new adapter and attaches a new selection subscription to the spinner.
	 */
	private fun setupRoomSelectionSpinner(rooms: List<WizRoomEntity>) {
		// Returns without setting up the spinner when the fragment has no context.
		context ?: return
		val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		roomSelectionAdapter = AccessoryRoomsSpinnerAdapter(inflater, rooms, R.layout.accessory_settings_room_name)
		spinnerRoom.adapter = roomSelectionAdapter

		// The selected position is turned into a room through the adapter. If the arguments are
		// missing, the accessory id sent with it falls back to -1.
		RxAdapterView.itemSelections(spinnerRoom)
				// the first emission comes from the spinner's initialization, not from the user
				.skip(1)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe { index ->
					roomSelectionAdapter?.getItem(index)?.let { room ->
						viewModel.input.onNext(OnRoomSelected(room, arguments?.getInt("accessory_id")
								?: -1))
					}
				}.disposedBy(compositeDisposable)
	}

	/**
	 * maximumLength is inserted into the localized message, so the dialog states the limit the
	 * view model reported.
	 */
	private fun showNameNotSupportedErrorDialog(maximumLength: Int) {
		show1BtnMessageDialog(null,
				"${getString(R.string.Accessory_Naming_Invalid_Name_Error, maximumLength)}",
				null)
	}

	/**
	 * requireActivity throws if the fragment is detached when this error arrives.
	 */
	private fun showUpdateError() {
		Toast.makeText(requireActivity(), getString(R.string.BT_Accessory_Save_Error), Toast.LENGTH_SHORT).show()
	}

	/**
	 * Only the positive button sends OnConfirmDelete. Cancel, back and tapping outside (the dialog
	 * is cancelable) just close it.
	 */
	private fun showConfirmDeleteDialog() {
		context ?: return
		val questionText = getString(R.string.BT_Accessory_Delete_Dialog)
		val yesButtonText = getString(R.string.General_Yes)
		val noButtonText = getString(R.string.General_Cancel)

		// The builder is given a themed context so the dialog uses the custom alert style instead
		// of the activity theme.
		val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(context!!, R.style.TaoAlertDialogCustom))
		alertDialogBuilder.setMessage(questionText)
		alertDialogBuilder.setPositiveButton(yesButtonText) { _, _ -> viewModel.input.onNext(OnConfirmDelete) }
		alertDialogBuilder.setNegativeButton(noButtonText) { _, _ -> }
		alertDialogBuilder.setCancelable(true)
		alertDialogBuilder.show()
	}

	private fun showDeleteFailedError() {
		Toast.makeText(requireActivity(), getString(R.string.BT_Accessory_Delete_Fail), Toast.LENGTH_SHORT).show()
	}

	/**
	 * The room id is passed under WizRoomEntity.COLUMN_ID, the key the target fragment receives.
	 * This method and navigateToRoomSetting differ only in the fragment class and tag.
	 */
	private fun navigateToFavoritesSetting(roomId: Int) {
		val bundle = Bundle().apply { putInt(WizRoomEntity.COLUMN_ID, roomId) }
		replaceContentFragment(
				RoomsFavoritesContentFragment::class.java,
				bundle,
				true,
				BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
				RoomsFavoritesContentFragment.FRAGMENT_TAG,
				0)
	}

	private fun navigateToRoomSetting(roomId: Int) {
		val bundle = Bundle().apply { putInt(WizRoomEntity.COLUMN_ID, roomId) }
		replaceContentFragment(
				RoomSettingsContentFragment::class.java,
				bundle,
				true,
				BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
				RoomSettingsContentFragment.FRAGMENT_TAG,
				0)
	}

	/**
	 * Shown when the view model rejects a room change because the new room has no Bluetooth light.
	 * The spinner selection is not reset here.
	 */
	private fun showNewRoomDoesNotHaveBluetoothLightError() {
		show1BtnMessageDialog(null,
				getString(R.string.Accessory_Settings_Change_Room_Without_Bluetooth_Light_Error),
				null)
	}
}
