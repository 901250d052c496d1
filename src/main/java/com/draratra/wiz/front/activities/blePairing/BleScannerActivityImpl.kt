/*
 * Runs BLE device discovery for a host activity. bleOnCreate checks for the BLE feature and
 * obtains the adapter, finishing the activity if either is missing. bleOnResume builds a fresh
 * device list adapter, and bleOnPause stops scanning and empties that list. Starting and stopping
 * a scan each go through a Dexter check of BLUETOOTH_ADMIN: the adapter call happens only in the
 * granted callback, and a denial shows an indefinite snackbar. Found devices arrive on
 * mLeScanCallback, which switches to the UI thread and adds them to the list adapter. isScanning
 * is the shared flag that onCreateOptionsMenu reads, so each change to it is followed by
 * invalidateOptionsMenu.
 */
package com.draratra.wiz.front.activities.blePairing

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.Toast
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
import com.draratra.wiz.front.activities.blePairing.adapter.LeDeviceListAdapter
import com.draratra.wiz.front.activities.blePairing.wiz_ble_packet.AdPacket

/**
 * The constructor activity is used only by the scan callback; the other methods act on the
 * activity passed to them.
 */
internal class BleScannerActivityImpl(
    val activity: Activity
) : BleScannerActivity {

    /**
     * Null until bleOnCreate runs, or when the device has no Bluetooth; every adapter call uses ?.
     * so it is then skipped without error.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Created in bleOnCreate; Handler() binds to the calling thread's looper, so bleOnCreate must
     * run on a thread that has one, usually the main thread.
     */
    private var mHandler: Handler? = null

    private var mBluetoothManager: BluetoothManager? = null

    /**
     * Replaced by a new instance on every bleOnResume, so devices found before a pause are not
     * kept.
     */
    override var leDeviceListAdapter: LeDeviceListAdapter? = null
    /**
     * Read by onCreateOptionsMenu and set by scanLeDevice before the menu is invalidated.
     */
    override var isScanning: Boolean = false

    /**
     * checkSelfPermission only reads the current grant state; it never prompts the user.
     */
    override fun hasPermission(activity: Activity, permissionString: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permissionString) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both permissions must be granted; the scan callback drops results when this returns false.
     */
    override fun hasBluetoothPermissions(activity: Activity): Boolean {
        return hasPermission(activity, android.Manifest.permission.BLUETOOTH_ADMIN)
                && hasPermission(activity, android.Manifest.permission.BLUETOOTH)
    }

    /**
     * The cast throws if the service lookup returns null.
     */
    private fun getBluetoothManager(activity: Activity): BluetoothManager {
        return activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    private fun getBluetoothAdapter(
        bluetoothManager: BluetoothManager?
    ): BluetoothAdapter? {
        return bluetoothManager?.adapter
    }

    /**
     * While scanning, shows Stop and puts a progress spinner in the refresh item's action view;
     * otherwise it shows Scan and clears the spinner by setting the action view to null. findItem
     * results are not null-checked, so the inflated menu must contain all three ids.
     */
    override fun onCreateOptionsMenu(menu: Menu) {
        if (!isScanning) {
            menu.findItem(R.id.menu_stop).isVisible = false
            menu.findItem(R.id.menu_scan).isVisible = true
            menu.findItem(R.id.menu_refresh).actionView = null
        } else {
            menu.findItem(R.id.menu_stop).isVisible = true
            menu.findItem(R.id.menu_scan).isVisible = false
            menu.findItem(R.id.menu_refresh)
                .setActionView(R.layout.actionbar_indeterminate_progress)
        }
    }

    /**
     * The feature check runs first, but finish() does not return from this method, so the adapter
     * lookup still runs afterwards.
     */
    override fun bleOnCreate(activity: Activity) {
        mHandler = Handler()
        onHasSystemFeature(activity)

        // Initializes a Bluetooth adapter through BluetoothManager.
        mBluetoothManager = getBluetoothManager(activity)
        mBluetoothAdapter = getBluetoothAdapter(mBluetoothManager)
        if (mBluetoothAdapter == null) {
            onBluetoothNotSupported(activity)
        }
    }

    /**
     * enable = false goes through stopLeScan, where the stop itself waits for the permission
     * callback, so the list can be cleared before the scan actually stops.
     */
    override fun bleOnPause(activity: Activity) {
        scanLeDevice(activity = activity, enable = false, callback = mLeScanCallback)
        leDeviceListAdapter?.clear()
    }

    override fun bleOnResume(activity: Activity) {
        // Initializes list view adapter.
        leDeviceListAdapter =
            LeDeviceListAdapter(
                activity
            )

    }

    /**
     * Builds the denial snackbar on the R.id.content view. It has an OK button with an empty
     * handler and, because of LENGTH_INDEFINITE, no automatic timeout.
     */
    private fun getSnackBarMessagePermissionListener(
        activity: Activity
    ): SnackbarOnDeniedPermissionListener {
        return SnackbarOnDeniedPermissionListener.Builder
            .with(
                activity.findViewById<View>(R.id.content), activity.getString(
                    R.string.bluetooth_administration_required_permission_rationale_message
                )
            )
            .withButton(activity.getString(R.string.General_Ok)) {
                // Nothing to do
            }
            .withDuration(Snackbar.LENGTH_INDEFINITE)
            .build()
    }

    /**
     * Finishes the activity on devices without BLE; the caller keeps executing after this returns.
     */
    private fun onHasSystemFeature(activity: Activity) {
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            activity.finish()
        }
    }

    private fun onBluetoothNotSupported(activity: Activity) {
        activity.finish()
    }

    /**
     * Asks for coarse location through Dexter. A denial finishes the activity and a grant does
     * nothing more. In the rationale case it shows a non-cancelable dialog whose two buttons both
     * just dismiss it.
     */
    private fun checkIfCoarseLocationHasBeenGranted(activity: Activity) {
        Dexter.withContext(activity)
            .withPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ).withListener(
                object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        activity.finish()
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        //do nothing
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest,
                        token: PermissionToken
                    ) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.Coarse_Location_Required_For_Pairing_Title)
                        builder.setMessage(R.string.Coarse_Location_Required_For_Pairing_Msg)
                        builder.setCancelable(false)
                        builder.setIcon(android.R.drawable.ic_dialog_alert)
                        builder.setPositiveButton(R.string.General_Ok) { dialoInterface: DialogInterface, _: Int ->
                            dialoInterface.dismiss()
                        }
                        builder.setNegativeButton(R.string.General_Cancel) { dialoInterface: DialogInterface, _: Int ->
                            dialoInterface.dismiss()
                        }
                        builder.show()
                    }
                }
            ).check()
    }


    /**
     * Builds a new snackbar listener on every call. The scan starts only in onPermissionGranted,
     * which Dexter invokes after check(), and only if an adapter exists. Denial and rationale are
     * forwarded to the snackbar listener.
     */
    override fun startLeScan(
        activity: Activity,
        mLeScanCallback: BluetoothAdapter.LeScanCallback
    ) {
        val snackBarMessagePermissionListener = getSnackBarMessagePermissionListener(activity = activity)
        Dexter.withContext(activity)
            .withPermission(
                android.Manifest.permission.BLUETOOTH_ADMIN
            ).withListener(
                object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        snackBarMessagePermissionListener.onPermissionDenied(response)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        mBluetoothAdapter?.startLeScan(mLeScanCallback)
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        snackBarMessagePermissionListener
                            .onPermissionRationaleShouldBeShown(permission, token)
                    }
                }
            ).check()
    }

    /**
     * Mirrors startLeScan. On grant it also notifies the snackbar listener, then stops the scan
     * with the callback it is given; that must be the same instance that started it.
     */
    override fun stopLeScan(
        activity: Activity,
        mLeScanCallback: BluetoothAdapter.LeScanCallback
    ) {
        val snackBarMessagePermissionListener =
            getSnackBarMessagePermissionListener(activity = activity)
        Dexter.withContext(activity)
            .withPermission(
                android.Manifest.permission.BLUETOOTH_ADMIN
            ).withListener(
                object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        snackBarMessagePermissionListener.onPermissionDenied(response)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        snackBarMessagePermissionListener.onPermissionGranted(response)
                        mBluetoothAdapter?.stopLeScan(mLeScanCallback)

                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        snackBarMessagePermissionListener
                            .onPermissionRationaleShouldBeShown(permission, token)

                    }
                }
            ).check()
    }

    /**
     * Only a cancelled enable-Bluetooth request finishes the activity; any other request code or
     * result is ignored.
     */
    override fun bleOnResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            activity.finish()
            return
        }
    }

    // Device scan callback.
    private val mLeScanCallback = object : BluetoothAdapter.LeScanCallback {
        // List updates run inside runOnUiThread, so the adapter and its views are only touched on
        // the UI thread.
        override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
            device.let {val activity = activity ?: return
                // Results are dropped entirely when either Bluetooth permission is missing.
                if(hasBluetoothPermissions(activity)) {
                    activity.runOnUiThread {
                        // Only records that AdPacket accepts are parsed and toasted; every scanned
                        // device, valid or not, is still added to the list below.
                        if(AdPacket.isScanRecordValidWiz(scanRecord)) {
                            // Debug
                            readScanRecord(
                                device,
                                rssi,
                                scanRecord
                            )

                            // Debug
                            Toast.makeText(activity, "device found: ${device.name}", Toast.LENGTH_SHORT).show()
                        }

                        // Nothing here filters repeated advertisements from the same device before
                        // handing them to the adapter.
                        leDeviceListAdapter?.addDevice(it)
                        leDeviceListAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Wraps the device's MAC address and raw advertisement bytes in an AdPacket; rssi is
        // accepted but not used.
        private fun readScanRecord(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray): AdPacket {
            val address = device.address
            return AdPacket(
                bleAddress = address,
                scanRecord = scanRecord
            )
        }


    }

    /**
     * Exposes the single callback instance so the same object can be passed to both start and
     * stop.
     */
    override fun getmLeScanCallback(): BluetoothAdapter.LeScanCallback = mLeScanCallback

    /**
     * With enable = true it schedules a stop after SCAN_PERIOD and then starts; for example, a
     * scan begun at t = 0 is stopped at t = 10 s. The posted runnable stays queued even if the
     * scan is stopped earlier. If mHandler is null because bleOnCreate has not run, no automatic
     * stop is scheduled. Both branches end by invalidating the menu so onCreateOptionsMenu
     * re-reads isScanning.
     */
    private fun scanLeDevice(
        activity: Activity,
        enable: Boolean,
        callback: BluetoothAdapter.LeScanCallback
    ) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler?.postDelayed({
                // Cleared before stopping so the menu refresh at the end of the runnable shows
                // Scan again.
                isScanning = false
                stopLeScan(activity, callback)
                activity.invalidateOptionsMenu()
            }, SCAN_PERIOD)

            // Set before startLeScan, so the menu shows Stop even while the permission check is
            // still pending.
            isScanning = true
            startLeScan(activity, callback)

        } else {
            isScanning = false
            stopLeScan(activity, callback)

        }
        activity.invalidateOptionsMenu()

    }

    /**
     * Does nothing before bleOnResume has created an adapter.
     */
    override fun clear() {
        leDeviceListAdapter?.clear()
    }

    companion object {
        private const val TAG = "BleScannerActivityImpl"

        // Stops scanning after 10 seconds.
        private const val SCAN_PERIOD: Long = 10000
        /**
         * Compared in bleOnResult; whatever launches the enable-Bluetooth intent must use this
         * same request code.
         */
        private const val REQUEST_ENABLE_BT = 1
    }
}
