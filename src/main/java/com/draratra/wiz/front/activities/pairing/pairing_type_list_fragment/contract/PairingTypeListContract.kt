/*
 * Declares the roles of the device-type pairing screen. The View shows the list, dialogs and
 * settings prompts, and the Presenter takes its user events. The Interactor runs the checks and
 * reports results back through InteractorOutput callbacks, not return values. The Router opens the
 * next screen. Interactor and its output extend the Bluetooth pair, so a Bluetooth check joins the
 * same callback chain.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract

import android.app.Activity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorOutput
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingTypeListRVAdapter
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.TypeListItem

interface PairingTypeListContract {
    interface Presenter {
        fun onTypeSelected(type: PairingItemTypes)
        fun getTypeListAdapter(): PairingTypeListRVAdapter?
        fun onCheckOutWiZCollectionClicked()
        fun onPermissionGrant()
        fun onLocationEnabled()
    }
    interface View : IContentFragment {
        fun updateList(typesList: List<TypeListItem>)
        fun showBluetoothSetting()
        fun showWifiSetting()
        fun showPleaseInstallLightDialog()
        fun showPleaseInstallGen2LightDialog()
        fun showConnectionFailDialog()
        fun showReachedMaximumAccessoryDialog()
        fun showLocationPermissionRequest()
        fun showTurnOnLocationDialog()
    }
    interface Router {
        /**
         * The type is optional here and for the Wi-Fi and Bluetooth screens, defaulting to null,
         * while accessory pairing always needs one.
         */
        fun goToLightPairing(type: PairingItemTypes?=null)
        fun goToAccessoryPairing(type: PairingItemTypes)
        fun goToWifiOff(type: PairingItemTypes?=null)
        fun goToBluetoothOff(type: PairingItemTypes?=null)
        fun goToCheckOutWiZCollection()
        fun goToRetroConnectorPairing()
    }
    interface Interactor: BluetoothInteractor {
        fun getTypesList(): List<TypeListItem>
        fun sendTypeSelectionAnalytic(type: PairingItemTypes)
        fun checkWifi()
        fun isLocationServiceOn(): Boolean
        fun checkLocationPermission(activity: Activity)

        /**
         * These room queries take a room id and answer directly, unlike checkWifi and
         * checkLocationPermission, which reply only through InteractorOutput.
         */
        fun getNumberOfAccessoriesInRoomToPair(roomId: Int): Int
        fun doesRoomContainsAtLeastOneLightThatSupportsAccessorySearching(roomId: Int): Boolean
        fun doesRoomContainsAtLeastOneLight(roomId: Int): Boolean
    }
    interface InteractorOutput: BluetoothInteractorOutput {
        fun onWifiOff()
        fun onWifiOnButNoConnection()
        fun onWifiOn()
        fun onLocationPermissionOk()
        fun onLocationPermissionMissing()
    }
}
