/*
 * Receives the Bluetooth state results pushed by BluetoothInteractorImpl.
 */
package com.draratra.wiz.front.activities.pairing.generics

interface BluetoothInteractorOutput
{
    fun onCheckBluetoothOn()
    fun onCheckBluetoothOff()

}
