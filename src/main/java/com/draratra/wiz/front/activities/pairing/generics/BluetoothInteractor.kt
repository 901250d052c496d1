/*
 * Declares Bluetooth checks, an enable request and a skip analytic for pairing screens;
 * newInstance builds an implementation with no output attached.
 */
package com.draratra.wiz.front.activities.pairing.generics

import android.app.Activity

interface BluetoothInteractor
{
    fun checkBluetoothSync(activity: Activity): Boolean
    fun sendSkipButtonClickAnalytic()
    fun requestTurnOnBluetooth(activity: Activity)

    fun checkBluetooth(activity: Activity)

    companion object
    {
        fun newInstance(): BluetoothInteractor = BluetoothInteractorImpl()
    }
}
