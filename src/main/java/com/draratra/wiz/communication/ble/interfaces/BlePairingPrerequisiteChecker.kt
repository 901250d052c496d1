/*
 * Declares a check of whether the device offers a required system feature.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.app.Activity

interface BlePairingPrerequisiteChecker {

    fun hasSystemFeature(activity: Activity): Boolean

}
