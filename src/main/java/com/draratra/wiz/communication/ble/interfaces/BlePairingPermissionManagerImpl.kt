/*
 * Checks and requests what a Bluetooth scan needs: Bluetooth permissions, coarse or fine location,
 * and an enabled adapter. The boolean methods only read current state, while canStartScan chains
 * callbacks through adapter state, then location, then a Dexter request for BLUETOOTH_ADMIN. A
 * location-denial flag is kept in shared preferences.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IBaseActivity
import java.lang.ref.WeakReference

class BlePairingPermissionManagerImpl : BlePairingPermissionManager {

    companion object {
        private const val TAG = "BlePairingPermMgerImpl"
    }

    private val btEnabler = BtEnabler()

    /**
     * Stored in the app's shared preferences under a fixed key. It reads false until first set,
     * and the setter writes with apply(), so the disk write finishes asynchronously.
     */
    var coarseLocationRequestedByBLEButDenied: Boolean
        get() = Wiz.sSharedPreferences.getBoolean(
            "COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED",
            false
        )
        set(value) {
            Wiz.sSharedPreferences.edit()
                .putBoolean("COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED", value).apply()
        }

    override fun hasPermission(activity: Activity, permissionString: String) =
        ContextCompat.checkSelfPermission(
            activity,
            permissionString
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when both BLUETOOTH_ADMIN and BLUETOOTH are granted. This is a check only and
     * never prompts the user.
     */
    override fun hasBluetoothPermissions(activity: Activity) =
        hasPermission(
            activity,
            Manifest.permission.BLUETOOTH_ADMIN
        ) && hasPermission(activity, Manifest.permission.BLUETOOTH)

    /**
     * Asks for BLUETOOTH_ADMIN through Dexter, which may prompt the user. onPermissionGranted runs
     * only from the granted branch; denial and rationale go only to the snackbar listener.
     */
    override fun hasBluetoothAdmin(activity: Activity, onPermissionGranted: () -> Unit) {
        val snackBarMessagePermissionListener = getSnackBarMessagePermissionListener(activity)
        Dexter.withContext(activity)
            .withPermission(Manifest.permission.BLUETOOTH_ADMIN)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    snackBarMessagePermissionListener.onPermissionGranted(response)
                    onPermissionGranted.invoke()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    snackBarMessagePermissionListener.onPermissionRationaleShouldBeShown(
                        permission,
                        token
                    )
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    snackBarMessagePermissionListener.onPermissionDenied(response)
                }
            }).check()
    }

    /**
     * Builds an indefinite snackbar that shows the rationale message on denial. Its OK action is
     * an empty lambda, so the snackbar stays up until it is dismissed.
     */
    private fun getSnackBarMessagePermissionListener(activity: Activity): SnackbarOnDeniedPermissionListener {
        return SnackbarOnDeniedPermissionListener.Builder
            .with(
                activity.findViewById(R.id.content),
                activity.getString(R.string.bluetooth_administration_required_permission_rationale_message)
            )
            .withButton(activity.getString(R.string.General_Ok)) { }
            .withDuration(Snackbar.LENGTH_INDEFINITE)
            .build()
    }

    /**
     * Either coarse or fine location is enough, so holding only fine location also returns true.
     */
    private fun checkHasLocationPermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    override fun checkIfCoarseLocationHasBeenGranted(
        activity: IBaseActivity,
        _onPermissionGranted: () -> Unit
    ) {
        // Casts to Activity, so an IBaseActivity that is not an Activity throws ClassCastException
        // here. When location is already granted, the callback runs at once.
        if (checkHasLocationPermission(activity as Activity)) {
            _onPermissionGranted()
        } else {
            if (coarseLocationRequestedByBLEButDenied) {
            }
        }
    }

    private fun getBluetoothManager(activity: Activity) =
        activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private fun getBluetoothAdapter(bluetoothManager: BluetoothManager?) = bluetoothManager?.adapter

    private fun getBluetoothAdapter(activity: Activity) =
        getBluetoothAdapter(getBluetoothManager(activity))

    /**
     * A null adapter, as on hardware without Bluetooth, reads as not enabled.
     */
    override fun isBluetoothIsEnabled(activity: Activity) =
        getBluetoothAdapter(activity)?.isEnabled ?: false

    /**
     * If Bluetooth is off, this goes straight to callbackFail. Otherwise callback runs only after
     * location is already held and the BLUETOOTH_ADMIN request is granted, in that nested order.
     */
    override fun canStartScan(
        activity: IBaseActivity,
        callback: () -> Unit,
        callbackFail: () -> Unit
    ) {
        if (isBluetoothIsEnabled(activity as Activity)) {
            checkIfCoarseLocationHasBeenGranted(activity) {
                hasBluetoothAdmin(activity as Activity) {
                    callback()
                }
            }
        } else {
            callbackFail()
        }
    }

    override fun isCanStartScan(
        activity: IBaseActivity
    ): Boolean {
        // A bare cast statement: it throws if the object is not an Activity, and otherwise
        // smart-casts activity for the calls below.
        activity as Activity
        return hasBluetoothPermissions(activity) &&
                checkHasLocationPermission(activity) &&
                isBluetoothIsEnabled(activity)
    }

    override fun requestBluetoothEnableIfNotEnabled(
        weakActivity: WeakReference<IBaseActivity>,
        bluetoothAdapter: BluetoothAdapter,
        onEnabled: () -> Unit,
        onNotEnabled: () -> Unit
    ) {
        // If the activity has been garbage-collected, neither onEnabled nor onNotEnabled is
        // called.
        val activity = weakActivity.get() ?: return
        if (isBluetoothIsEnabled(activity as Activity)) {
            onEnabled()
        } else {
            // The given adapter is only passed to enableBT. The enabled state before and after is
            // read from the activity's own BluetoothManager.
            btEnabler.enableBT(bluetoothAdapter, true)
            // Re-reads the state once, right after enableBT returns, and picks the callback from
            // that single reading.
            if (isBluetoothIsEnabled(activity)) {
                onEnabled()
            } else {
                onNotEnabled()
            }
        }
    }

}
