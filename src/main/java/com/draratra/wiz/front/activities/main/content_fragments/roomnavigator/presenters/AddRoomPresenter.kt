/*
 * Turns taps on the add-room button into a room-creation request for the rooms fragment. The click
 * stream is subscribed once, when the presenter is built, and each accepted tap sends an analytics
 * event before calling the fragment.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.widget.Button
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.IRoomsFragment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class AddRoomPresenter(private val btnAddRoom: Button, private val roomsFragment: WeakReference<IRoomsFragment>) {

    init {
        subscribeToClick()
    }

    private fun subscribeToClick() {
        // throttleFirst keeps the first tap and drops the others for 300 ms. For example, taps at
        // 0, 100 and 350 ms let through only 0 and 350.
        RxView.clicks(btnAddRoom)
            .throttleFirst(NEXT_CLICK_TIME.toLong(), TimeUnit.MILLISECONDS)
            .subscribeWithErrorHandled {
                Wiz.analytic.send(AnalyticEvents.HOME_SETUP_ADD_ROOM_MAIN_SCREEN_CLICK)
                // The fragment is held weakly, so once it is collected a tap sends analytics but
                // starts nothing.
                roomsFragment.get()?.startRoomCreation()
            }
    }

    companion object {
        private const val TAG = "AddRoomPresenter"
        private const val NEXT_CLICK_TIME = 300
    }
}
