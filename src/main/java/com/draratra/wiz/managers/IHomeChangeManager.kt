/*
 * Contract for automatic home switching: the auto-switch flag, starting and stopping the check,
 * the switch-notice dialog, and clearing the collected UDP light addresses.
 */
package com.draratra.wiz.managers

import android.app.Activity

interface IHomeChangeManager {

    var autoSwitchHomeEnabled: Boolean

    fun startCheckAndSwitchHomeSequence(callback: OnSwitchHomeCallback)

    fun clearSubscriptions()

    fun showHomeChangeDialog(activity: Activity, newHomeId: Int, callback: OnSwitchHomeCallback)

    fun cleanUDPConnectedLights()

    /**
     * onSwitchHome receives the id that was just made current; onDialogDismiss runs after the
     * dialog's timed close.
     */
    interface OnSwitchHomeCallback {
        fun onSwitchHome(newHomeId: Int)

        fun onDialogDismiss()
    }
}
