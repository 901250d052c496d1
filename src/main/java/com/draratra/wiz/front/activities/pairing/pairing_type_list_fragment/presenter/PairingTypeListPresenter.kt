/*
 * Drives the pairing-type screen: a chosen type is remembered, then walked through interactor
 * callbacks until the router opens a pairing, Wi-Fi-off or Bluetooth-off screen. Non-accessory
 * types go location permission, location service, Wi-Fi, then Bluetooth. Accessory types instead
 * need a connected push socket, a light in the room and room for one more accessory. The router is
 * built once from the constructor's view, so reassigning view later does not change it.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.presenter

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.websocketpush.WebPushListener
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.PairingTypeListRouter
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract.PairingTypeListContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.interactor.PairingTypeListInteractor
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingTypeListRVAdapter
import com.draratra.wiz.utils.Constants

class PairingTypeListPresenter(var view: PairingTypeListContract.View?) : PairingTypeListContract.Presenter, PairingTypeListContract.InteractorOutput {
	private val interactor = PairingTypeListInteractor(this)
	var router = PairingTypeListRouter(view)
	private var selectedPairingType: PairingItemTypes?=null

	override fun onCheckOutWiZCollectionClicked() {
		router.goToCheckOutWiZCollection()
	}

	override fun onPermissionGrant() {
		onLocationPermissionOk()
	}

	override fun getTypeListAdapter(): PairingTypeListRVAdapter? {
		val context = view?.getApplicationContext() ?: return null

		return PairingTypeListRVAdapter(context, interactor.getTypesList(), this)
	}

	/**
	 * The type must be stored first because onWifiOff, onWifiOn and the Bluetooth callbacks read
	 * it when they route.
	 */
	override fun onTypeSelected(type: PairingItemTypes) {
		selectedPairingType = type

		// Go to accessory pairing
		if (type.isAccessoryPairing) {
			if (WebPushListener.getInstance().isSocketConnected()) {
				// Room id falls back to 0 when unset. Each else binds to the nearest if: with a
				// maximum of, say, 5 and 5 accessories stored, the maximum dialog shows; with no
				// light in the room, the Gen2 dialog shows.
				val currentRoomId = Wiz.sSharedPreferences.getInt("room_to_pair", 0)
				if (interactor.doesRoomContainsAtLeastOneLight(currentRoomId))
				if (interactor.getNumberOfAccessoriesInRoomToPair(currentRoomId) < Constants.ACCESSORY.MAXIMUM_ALLOWED_ACCESSORY)
				router.goToAccessoryPairing(type)
				else
					view?.showReachedMaximumAccessoryDialog()
				else
					view?.showPleaseInstallGen2LightDialog()
			}
			else
				view?.showConnectionFailDialog()
			// Go to light pairing (check Location permission, wifi and bluetooth)
		}
		else {
			// Without an attached activity nothing happens here beyond the analytics call.
			view?.activity?.let {
				interactor.checkLocationPermission(it)
			}
		}

		// Send analytics
		interactor.sendTypeSelectionAnalytic(type)
	}

	override fun onLocationPermissionOk() {
		if (interactor.isLocationServiceOn())
			interactor.checkWifi()
		else
			view?.showTurnOnLocationDialog()
	}

	override fun onLocationEnabled() {
		interactor.checkWifi()
	}

	override fun onLocationPermissionMissing() {
		view?.showLocationPermissionRequest()
	}

	override fun onWifiOff() {
		router.goToWifiOff(selectedPairingType)
	}

	override fun onWifiOn() {
		// A null selection fails the == false test, so Bluetooth is still checked; with no
		// activity, routing proceeds as if Bluetooth were on.
		if (selectedPairingType?.isShowSuggestBluetoothOn == false)
			onCheckBluetoothOn()
		else
			view?.activity?.let {
				interactor.checkBluetooth(it)
			}?: run {
				onCheckBluetoothOn()
			}
	}

	override fun onWifiOnButNoConnection() {
		router.goToWifiOff(selectedPairingType)
	}

	override fun onCheckBluetoothOff() {
		router.goToBluetoothOff(selectedPairingType)
	}

	override fun onCheckBluetoothOn() {
		router.goToLightPairing(selectedPairingType)
	}
}
