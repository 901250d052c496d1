/*
 * Implements the pairing-type checks against app-wide singletons: Wi-Fi state, location service
 * and permission, and the light and accessory stores for a room, plus the fixed list of device
 * types shown to the user. checkWifi and checkLocationPermission return nothing and instead call
 * exactly one output callback synchronously, so the caller continues its flow from those
 * callbacks. The room and location-service queries return their answers directly.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.interactor

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorImpl
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract.PairingTypeListContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.TypeListItem
import com.draratra.wiz.utils.extensions.isLocationEnabled
import com.draratra.wiz.utils.network.Network

class PairingTypeListInteractor(private val output: PairingTypeListContract.InteractorOutput) : BluetoothInteractorImpl(output), PairingTypeListContract.Interactor {
	/**
	 * Types without an analytic event are skipped silently, so only some selections are reported.
	 */
	override fun sendTypeSelectionAnalytic(type: PairingItemTypes) {
		val analyticEvent = type.analyticEvent
		if (analyticEvent != null) {
			Wiz.analytic.send(analyticEvent)
		}
	}

	override fun checkWifi() {
		if (Network.isConnectedToWifi(Wiz.application as Application)) {
			output.onWifiOn()
		} else
			output.onWifiOff()
	}

	override fun isLocationServiceOn(): Boolean {
		return Wiz.application.isLocationEnabled()
	}

	override fun checkLocationPermission(activity: Activity) {
		// From Android 10 (Q) the fine location permission is checked; below that, coarse location
		// is what must be granted.
		val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			Manifest.permission.ACCESS_FINE_LOCATION
		else
			Manifest.permission.ACCESS_COARSE_LOCATION
		val checkSelfPermissionLocation = ContextCompat.checkSelfPermission(activity, permission)
		if (checkSelfPermissionLocation != PackageManager.PERMISSION_GRANTED) {
			output.onLocationPermissionMissing()
		} else {
			output.onLocationPermissionOk()
		}
	}

	/**
	 * The order here is the order shown in the list; labels are read from string resources on each
	 * call.
	 */
	override fun getTypesList(): List<TypeListItem> {
		return listOf(
			TypeListItem(R.drawable.ic_lights, Wiz.getString(R.string.Light), PairingItemTypes.LIGHT),
			TypeListItem(R.drawable.ic_smart_plug, Wiz.getString(R.string.Smart_Plug), PairingItemTypes.SMART_PLUG),
			TypeListItem(R.drawable.ic_wifi_switch, Wiz.getString(R.string.Wifi_Switch), PairingItemTypes.WIFI_SWITCH),
			TypeListItem(R.drawable.ic_retroconnector, Wiz.getString(R.string.Retroconnector), PairingItemTypes.RETROCONNECTOR),
			TypeListItem(R.drawable.ic_fan_normal, Wiz.getString(R.string.LightType_Ceiling_Fan), PairingItemTypes.FAN),
			TypeListItem(R.drawable.ic_wifi_remote, Wiz.getString(R.string.AddDevice_WiFiRemote), PairingItemTypes.REMOTE),
			TypeListItem(R.drawable.ic_wifi_motion_sensor, Wiz.getString(R.string.Bluetooth_Motion_Sensor), PairingItemTypes.MOTION_SENSOR),
			TypeListItem(R.drawable.ic_wall_panel, Wiz.getString(R.string.Wall_Panel), PairingItemTypes.WALL_PANEL)
		)
	}

	/**
	 * Counts all accessories stored for the room; the presenter compares this count against the
	 * accessory maximum.
	 */
	override fun getNumberOfAccessoriesInRoomToPair(roomId: Int): Int {
		return Wiz.accessoryDao.getAllAccessoryByRoomId(roomId).size
	}

	/**
	 * Returns true at the first light whose model is null or whose entityHasBluetooth is not
	 * false; a room with no lights, or only lights reporting entityHasBluetooth false, gives
	 * false.
	 */
	override fun doesRoomContainsAtLeastOneLightThatSupportsAccessorySearching(roomId: Int): Boolean {
		val allLightByRoomId = Wiz.lightDao.getAllLightsInRoom(roomId)
		for (light in allLightByRoomId) {
			val lightModel = light.lightModel
			val bluetooth = lightModel?.entityHasBluetooth == false

			if (!bluetooth) {
				return true
			}
		}
		return false
	}

	override fun doesRoomContainsAtLeastOneLight(roomId: Int): Boolean {
		return Wiz.lightDao.getAllLightsInRoom(roomId).isNotEmpty()
	}
}
