/*
 * Collects a name for a newly paired accessory by driving an AccessoryNamingViewModel: user
 * actions go into viewModel.input and each event from viewModel.output is rendered here. onCreate
 * copies roomId, macAddress and accessoryTypeId from the arguments set by newInstance into the
 * view model, which happens before onViewCreated sends OnInit. The finish item in
 * AccessoryPairingActivity's menu submits the typed text, and that item is hidden while the
 * progress indicator shows. On success the host activity is given RESULT_OK and closes, while exit
 * confirmation, name-length and server errors appear as dialogs whose buttons feed back into the
 * view model.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

import android.app.Activity
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.accessory_pairing.AccessoryPairingActivity

class AccessoryNamingFragment : ContentFragmentMVVM<AccessoryNamingViewModel>() {

	companion object {
		/**
		 * This is the way to build the fragment with arguments, since onCreate reads these three
		 * keys back; a null macAddress passed here makes onCreate throw.
		 */
		fun newInstance(
				roomId : Int,
				macAddress : String?,
				accessoryTypeId : Int
		) : AccessoryNamingFragment {
			val fragment = AccessoryNamingFragment()
			val bundle = Bundle()
			bundle.putInt("roomId", roomId)
			bundle.putString("macAddress", macAddress)
			bundle.putInt("accessoryTypeId", accessoryTypeId)
			fragment.arguments = bundle
			return fragment
		}
	}

	override var viewModel = AccessoryNamingViewModel()

	private lateinit var etInput : EditText
	private lateinit var ivAccessoryIcon : ImageView

	override fun getLayoutResId() : Int {
		return R.layout.fragment_accessory_naming
	}

	override fun subscribeViewModelOutput(viewModel : AccessoryNamingViewModel) {
		// The subscription is added to compositeDisposable so its lifetime follows that container
		// rather than being held loose.
		compositeDisposable.add(
				viewModel.output.subscribe { output ->
					when (output) {
						is AccessoryNamingViewModelOutput.OnDisplayConfirmExitDialog -> {
							showConfirmExitDialog()
						}

						is AccessoryNamingViewModelOutput.OnFinishActivity -> {
							// RESULT_OK tells the screen that started the host activity that the
							// accessory was named.
							activity?.setResult(Activity.RESULT_OK)
							activity?.finish()
						}

						is AccessoryNamingViewModelOutput.OnDisplayNameNotSupportedErrorDialog -> {
							// maximumLength is passed as the format argument of the error string.
							showNameNotSupportedErrorDialog(output.maximumLength)
						}

						is AccessoryNamingViewModelOutput.OnShowProgressBar -> {
							toggleProgressBarVisibility(true)
						}

						is AccessoryNamingViewModelOutput.OnHideProgressBar -> {
							toggleProgressBarVisibility(false)
						}

						is AccessoryNamingViewModelOutput.OnDisplayServerErrorDialog -> {
							showServerErrorDialog()
						}

						is AccessoryNamingViewModelOutput.OnDisplayDefaultAccessoryName -> {
							etInput.setText(output.accessoryName)
						}
					}
				}
		)
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)

		// getInt returns 0 for a missing key, so this throw is reached only when the whole
		// arguments bundle is absent.
		val roomId = arguments?.getInt("roomId")
				?: throw  IllegalArgumentException("AccessoryNamingFragment: Room ID should not be null!")
		viewModel.roomId = roomId

		// getString returns null for a missing or null value, so a null macAddress fails here.
		val macAddress = arguments?.getString("macAddress")
				?: throw  IllegalArgumentException("AccessoryNamingFragment: Mac Address should not be null!")
		viewModel.macAddress = macAddress

		val accessoryTypeId = arguments?.getInt("accessoryTypeId")
				?: throw  IllegalArgumentException("AccessoryNamingFragment: Accessory type should not be null!")
		viewModel.accessoryType = accessoryTypeId
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ivAccessoryIcon = view.findViewById(R.id.iv_accessory_searching_icon)
		etInput = view.findViewById(R.id.et_accessory_naming)

		(activity as? AccessoryPairingActivity)?.mMenu?.findItem(R.id.menu_item_finish)?.isVisible = true

		(activity as? AccessoryPairingActivity)?.mMenu?.findItem(R.id.menu_item_finish)?.setOnMenuItemClickListener {
			// Sends the field's text as typed, even when empty.
			viewModel.input.onNext(AccessoryNamingViewModelInput.OnFinish(etInput.text.toString()))
			// Returning true marks the click as consumed.
			true
		}

		// title and icon by accessory type id
		when (arguments?.getInt("accessoryTypeId")) {
			// Each listed type id picks a title and an icon, with 3 and 44 sharing the wall panel
			// pair; any other id leaves both unchanged.
			1 -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Remote_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_bluetooth_remote_new)
			}
			42 -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Remote_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_wifi_remote)
			}
			16 -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_bluetooth_motion_sensor)
			}
			43 -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_wifi_motion_sensor)
			}
			3,
			44  -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Wall_Panel_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_wall_panel)
			}
			0 -> {
				activity?.setTitle(getString(R.string.Accessory_Naming_Title))
				ivAccessoryIcon.setImageResource(R.drawable.ic_unknown_accessory)
			}
		}

		// Sent last, once the view model has its ids and etInput is bound, so an
		// OnDisplayDefaultAccessoryName output can fill the field.
		viewModel.input.onNext(AccessoryNamingViewModelInput.OnInit)
	}

	override fun onBackPressed() : Boolean {
		// The back press is always consumed, so leaving happens only through outputs the view
		// model emits in response.
		viewModel.input.onNext(AccessoryNamingViewModelInput.OnCancel)
		return true
	}

	private fun showConfirmExitDialog() {
		// Only Yes sends an input; Cancel has no listener and just dismisses the dialog.
		show2BtnMessageDialog(
				null,
				getString(R.string.Accessory_Naming_Confirm_Exit_Dialog),
				R.string.General_Yes,
				R.string.General_Cancel,
				{ _, _ ->
					viewModel.input.onNext(AccessoryNamingViewModelInput.OnConfirmExitDialogYes)
				},
				null)
	}

	private fun showNameNotSupportedErrorDialog(maximumLength: Int) {
		show1BtnMessageDialog(
				null,
				getString(R.string.Accessory_Naming_Invalid_Name_Error, maximumLength),
				null)
	}

	private fun toggleProgressBarVisibility(isVisible: Boolean) {
		(activity as? IBaseActivity)?.progressBarMenuItem?.isVisible = isVisible
		(activity as? AccessoryPairingActivity)?.mMenu?.findItem(R.id.menu_item_finish)?.isVisible = !isVisible
	}

	private fun showServerErrorDialog() {
		// Without an attached context no dialog is shown at all.
		val context = context ?: return

		val message = getString(R.string.Accessory_Pairing_Create_Fail_Dialog_Remote)
		val positive = getString(R.string.Accessory_Pairing_Try_Again)
		val negative = getString(R.string.General_Cancel)

		// The themed wrapper applies the custom alert dialog style to this builder.
		val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))
		builder.setMessage(message)

		if (positive != null) {
			// Try again resends the field's current text, so edits made before the error are kept.
			builder.setPositiveButton(positive) { _, _ ->
				viewModel.input.onNext(AccessoryNamingViewModelInput.OnTryAgain(etInput.text.toString()))
			}
		}

		if (negative != null) {
			builder.setNegativeButton(negative) { _, _ ->
				viewModel.input.onNext(AccessoryNamingViewModelInput.OnServerErrorCancel)
			}
		}

		// Dismissing by back or an outside touch sends neither OnTryAgain nor OnServerErrorCancel.
		builder.setCancelable(true)
		val alertDialog = builder.create()

		showDialogOnlyWhenResumed(alertDialog)
	}

}
