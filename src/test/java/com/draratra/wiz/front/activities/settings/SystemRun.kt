/*
 * Test helper (tests only) for the settings/support/widget/service tests: the drawer entries further down the list,
 * the positive button of the dialog on screen, and a stop for the code's process exits.
 */
package com.draratra.wiz.front.activities.settings

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R

object SystemRun {
    /**
     * Opens the drawer, scrolls its list until the entry titled [title] shows, and taps it. Robolectric draws nothing,
     * and the drawer's slide (open, and the close after which the app navigates) runs from draw passes: run its steps.
     */
    fun openDrawerItem(activity: Activity, @StringRes title: Int) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        slide(drawer)
        val menu = activity.findViewById<RecyclerView>(R.id.lvNavigationMenu)
        val text = activity.getString(title)
        for (i in 0 until (menu.adapter?.itemCount ?: 0)) {
            if (AppRun.findText(menu, text) != null) break
            menu.scrollToPosition(i)
            AppRun.idle()
        }
        val entry = AppRun.await("drawer entry \"$text\"") { AppRun.findText(menu, text) }
        AppRun.click(generateSequence(entry as View) { it.parent as? View }.first { it.id == R.id.llItem })
        slide(drawer)
    }

    private fun slide(drawer: DrawerLayout) = repeat(50) { drawer.computeScroll(); AppRun.idle(20) }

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
