/*
 * Groups the contracts for finding lights during pairing: an interactor that runs the search, an
 * output that receives its results, and a presenter. The output has the same found-light callback
 * and the same two error callbacks as Presenter. It adds onLightPaired and holds a presenter
 * reference that can be replaced.
 */
package com.draratra.wiz.front.activities.pairing.generics.search_light

import android.app.Activity
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightContract

interface SearchLightHelperContract
{
    interface Presenter
    {
        fun onLightFound(lightEntity: WizLightEntity)
        fun onBleError(reason: BlePairingFailReasonType)
        // The two overloads keep a plain failure reason apart from a full pairing-error end state.
        fun onBleError(errorState : SpecificBleDevicePairingState.PairingEndState.PairingError)
    }

    interface SearchLightHelperInteractor
    {
        fun restartSearchLight(): Boolean
        // Starting needs the view, pairing data and activity, while stopSearchLight takes only the
        // activity.
        fun startSearchLight(view: SearchLightContract.View, dataBundle: PairingDataBundle, activity : IBaseActivity)
        fun stopSearchLight(activity : IBaseActivity)
        // The interactor and the output both expose pairedLightIds as a mutable ArrayList of Int.
        val pairedLightIds: ArrayList<Int>
        val mOutput: SearchLightHelperInteractorOutput?
        fun startAddFakeLight()
        fun stopAddFakeLight()
        fun sendStartPairingBluetoothStatusAnalytic(activity: Activity, bluetoothInteractor: BluetoothInteractor)
    }

    interface SearchLightHelperInteractorOutput
    {
        val pairedLightIds: ArrayList<Int>
        var presenter : Presenter?
        fun onLightFound(lightEntity: WizLightEntity)
        fun onBleError(reason: BlePairingFailReasonType)
        fun onBleError(errorState : SpecificBleDevicePairingState.PairingEndState.PairingError)
        fun onLightPaired()
    }

}
