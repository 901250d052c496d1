/*
 * Opens the rhythm detail screen for the id passed in the launching intent. A missing id (read as
 * -1) is logged and the activity closes; otherwise a detail fragment for that id fills the content
 * area.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.utils.log.logCrashlyticsMessage

class RhythmDetailActivity : BackMenuActivity() {

    companion object {
        const val KEY_RHYTHM_ID = "rhythm_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rhythmId = intent.getIntExtra(KEY_RHYTHM_ID, -1)
        if (rhythmId == -1) {
            logCrashlyticsMessage("Rhythm ID was not passed into RhythmDetailActivity!")
            finish()
            return
        }

        // Skipped on recreation, when the previously added fragment is restored instead.
        if (savedInstanceState == null) {
            replaceContentFragment(
                    RhythmDetailFragment.newInstance(rhythmId),
                    true,
                    PageTransitionAnimation.NO_ANIMATION
            )
        }
    }

    override fun getTitleResId() = R.string.Rhythms_Title

}
