/*
 * Hosts the moments screen. On first creation the activity supplies its title resource and places
 * a MomentsContentFragment as its content, then forwards activity results to whatever fragment it
 * holds.
 */
package com.draratra.wiz.front.activities.moments

import android.content.Intent
import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsContentFragment

class MomentsActivity : BackMenuActivity() {

    companion object {
        val TAG = "MomentsActivity"
        val CONCERN_SCHEDULE_ID = "CONCERN_SCHEDULE_ID"
    }

    override fun getTitleResId() = R.string.Moments_Title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the fragment manager restores the earlier fragment from
        // saved state and a second one would be added.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(
                MomentsContentFragment::class.java,
                null,
                true,
                null,
                MomentsContentFragment.TAG,
                0
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
