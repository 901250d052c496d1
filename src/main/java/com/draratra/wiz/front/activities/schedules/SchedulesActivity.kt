package com.draratra.wiz.front.activities.schedules

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventsContentFragment

/**
 * Hosts the schedule list. CONCERN_SCHEDULE_ID names an alarm the list scrolls to when it opens.
 */
class SchedulesActivity : BackMenuActivity() {

    companion object {
        val TAG = "SchedulesActivity"
        val CONCERN_SCHEDULE_ID = "CONCERN_SCHEDULE_ID"
    }

    override fun getTitleResId() = R.string.Title_Schedules

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(
                ScheduleEventsContentFragment::class.java,
                intent.extras,
                true,
                null,
                ScheduleEventsContentFragment.FRAGMENT_TAG,
                0
            )
        }
    }
}
