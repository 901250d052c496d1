/*
 * Hosts the rhythm list screen for one room. It reads the room id and name from the launching
 * intent, closes itself when the id is absent, and adds the list fragment only on first creation.
 */
package com.draratra.wiz.front.activities.rhythms.list

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.utils.log.logCrashlyticsMessage

class RhythmListActivity : BackMenuActivity() {
    companion object {
        const val KEY_ROOM_ID = "room_id"
        const val KEY_ROOM_NAME = "room_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val roomId = intent.getIntExtra(KEY_ROOM_ID, -1)
        // Unlike the id, the name is not checked here; the !! below throws if this extra is
        // absent.
        val roomName = intent.getStringExtra(KEY_ROOM_NAME)

        if (roomId == -1) {
            logCrashlyticsMessage("Room ID was not passed into RhythmListActivity!")
            finish()
            return
        }

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // First creation
            replaceContentFragment(RhythmListFragment.newInstance(roomId, roomName!!), true, PageTransitionAnimation.NO_ANIMATION)
        }
    }

    override fun getTitleResId() = R.string.Rhythms_Title
}
