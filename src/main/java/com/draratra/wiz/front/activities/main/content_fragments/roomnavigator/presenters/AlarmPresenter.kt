/*
 * Shows the alarm icon slot of a room view; it only hides the icon, and its presenter hooks do
 * nothing.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.ImageView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.extensions.setGoneOnUiThread

class AlarmPresenter(parentView: View, var iv_alarm: ImageView?) : VariablePresenter(parentView){
    fun updateAlarmIcon() {
        // Passes true whatever the alarm state, and does nothing when iv_alarm is null.
        iv_alarm?.setGoneOnUiThread(true)
    }

    /**
     * The icon comes in through the constructor, so there are no views to look up here.
     */
    override fun initViews(view: View) {
    }

    override fun initDataBeforeEvents() {
    }

    override fun initEvents() {
    }

    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
    }
}
