package com.draratra.wiz.front.activities.blePairing

import android.widget.TextView

/**
 * Scan screen of the BLE device list. Only its row holder is used: LeDeviceListAdapter keeps the
 * views of one scanned device row in it.
 */
class DeviceScanActivity {

    class ViewHolder {
        var deviceName: TextView? = null
        var deviceAddress: TextView? = null
    }
}
