/*
 * Declares how a view asks for a set-BLE command, given an action text and a MAC address.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

interface SetBlePresenter {
    fun sendSetBle(action: String, macAddress: String)
}
