/*
 * Runnable that shows or hides the pilot panel tab strip and picks the pager page from per-tab
 * enabled flags and the enabled panel count.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import com.draratra.wiz.utils.extensions.setGone

internal class PilotTabRunnable(private val enabledTab: List<Boolean>, private val fragment: RoomsFragment, private val enabledPanelCount: Int) : Runnable {
    override fun run() {
        val tabsToMovePilot: Int = this.enabledTab.size

        // Hides the tabs and resets to page 0 when the flag count differs from the adapter's page
        // count, the adapter is null, or no panel is enabled.
        if (tabsToMovePilot != this.fragment.pilotPanelviewpager.adapter?.count || this.enabledPanelCount < 1) {
            this.fragment.pilotPaneltabLayout.setGone(true)
            this.fragment.pilotPanelviewpager.currentItem = 0
        } else {
            if (this.enabledPanelCount == 1) {
                //If there is only one panel set the single one
                this.fragment.pilotPaneltabLayout.setGone(true)
                // The first true flag picks the page, e.g. flags [false, true, false] select page
                // 1.
                this.fragment.pilotPanelviewpager.currentItem = this.enabledTab.indexOf(true)
            } else {
                // Two or more enabled panels show the tabs and keep the current page.
                this.fragment.pilotPaneltabLayout.setGone(false)
            }
        }
    }
}
