/*
 * Test helper (tests only) for the settings/support/widget/service tests:
 * the positive button of the dialog on screen, and a stop for the code's process exits.
 */
package com.draratra.wiz.front.activities.settings

import android.content.DialogInterface
import com.draratra.wiz.AppRun

object SystemRun {
    /** Runs [block], where the code ends the process: the JVM must go on, so the exit is stopped; true when it was asked for. */
    fun exitStopped(block: () -> Unit): Boolean {
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        return try { block(); false } catch (e: SecurityException) { e.message!!.startsWith("exit") } finally { System.setSecurityManager(before) }
    }

    /** Taps the positive button of the dialog on screen (waits for one). */
    fun confirmDialog() {
        val d = AppRun.await("a dialog") { AppRun.dialog() }
        ((d as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (d as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        AppRun.idle()
    }
}
