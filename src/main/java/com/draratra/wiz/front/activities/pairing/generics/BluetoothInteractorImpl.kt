/*
 * Implements the Bluetooth interactor by handing state checks and enable requests to a new
 * BlePairingPermissionManagerImpl on each call. Asynchronous results reach the optional
 * BluetoothInteractorOutput, while checkBluetoothSync returns the state directly.
 */
package com.draratra.wiz.front.activities.pairing.generics

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.interfaces.BlePairingPermissionManagerImpl
import com.draratra.wiz.front.activities.IBaseActivity
import java.lang.ref.WeakReference

/**
 * The output defaults to null, so on instances from newInstance every callback is a no-op through
 * the safe calls.
 */
open class BluetoothInteractorImpl(private var bluetoothOutput: BluetoothInteractorOutput? = null) :
    BluetoothInteractor
{
    override fun checkBluetoothSync(activity: Activity): Boolean = BlePairingPermissionManagerImpl().isBluetoothIsEnabled(activity)

    override fun sendSkipButtonClickAnalytic() = Wiz.analytic.send(AnalyticEvents.PAIRING_BTPERMISSION_SKIP)

    override fun requestTurnOnBluetooth(activity: Activity)
    {
        val permissionManager = BlePairingPermissionManagerImpl()
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The activity must implement IBaseActivity or the cast throws, and the manager gets only
        // a weak reference to it.
        permissionManager
            .requestBluetoothEnableIfNotEnabled(WeakReference(activity as IBaseActivity), bluetoothAdapter,
                                                {
                                                    bluetoothOutput?.onCheckBluetoothOn()
                                                },
                                                {
                                                    bluetoothOutput?.onCheckBluetoothOn()
                                                })
    }


    // Runs the same check as checkBluetoothSync but reports it through onCheckBluetoothOn or
    // onCheckBluetoothOff instead of returning it.
    override fun checkBluetooth(activity: Activity)
    {
        when (BlePairingPermissionManagerImpl().isBluetoothIsEnabled(activity))
        { //Bluetooth is on
            true -> bluetoothOutput?.onCheckBluetoothOn()
            else -> bluetoothOutput?.onCheckBluetoothOff()
        }
    }
}
