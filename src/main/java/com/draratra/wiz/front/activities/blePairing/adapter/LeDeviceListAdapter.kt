/*
 * Keeps an in-memory list of scanned Bluetooth devices and feeds it to an Android list view, one
 * row per device showing its name and address. Devices are appended by addDevice, read back by
 * position through getDevice, getItem and getView, and removed all at once by clear. Row views are
 * recycled through a DeviceScanActivity.ViewHolder stored in each view's tag.
 */
package com.draratra.wiz.front.activities.blePairing.adapter

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.blePairing.DeviceScanActivity

class LeDeviceListAdapter(activity: Activity) : BaseAdapter() {

    private val mLeDevices: ArrayList<BluetoothDevice> = ArrayList()
    private val mInflator: LayoutInflater = activity.layoutInflater

    /**
     * Appends only devices not already in the list, matched by BluetoothDevice equality, so
     * repeated scan results for one device keep a single row in first-seen order.
     */
    fun addDevice(device: BluetoothDevice) {
        if (!mLeDevices.contains(device)) {
            mLeDevices.add(device)
        }
    }

    fun getDevice(position: Int): BluetoothDevice {
        return mLeDevices[position]
    }

    fun clear() {
        mLeDevices.clear()
    }

    override fun getCount(): Int {
        return mLeDevices.size
    }

    override fun getItem(position: Int): Any {
        return mLeDevices[position]
    }

    /**
     * Ids are row positions, so they change after clear and do not stay fixed per device.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view = convertView
        val holder: DeviceScanActivity.ViewHolder

        // Inflate a new row or reuse the recycled one
        if (view == null) {
            view = mInflator.inflate(R.layout.listitem_device, null)
            holder = DeviceScanActivity.ViewHolder()
            holder.deviceAddress = view.findViewById<TextView>(R.id.device_address)
            holder.deviceName = view.findViewById<TextView>(R.id.device_name)
            view.tag = holder
        } else {
            holder = view.tag as DeviceScanActivity.ViewHolder
        }

        val device = mLeDevices[position]
        val deviceName = device.name
        if (deviceName != null && deviceName.isNotEmpty()) {
            holder.deviceName?.text = deviceName
        } else {
            holder.deviceName?.setText(R.string.unknown_device)
        }

        holder.deviceAddress?.text = device.address

        return view!!
    }

}
