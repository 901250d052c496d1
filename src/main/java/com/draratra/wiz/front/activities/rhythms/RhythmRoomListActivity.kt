/*
 * Screen that shows the rhythm room list inside the back-menu activity frame. On creation it marks
 * itself as selected in the drawer. It opens the rhythm onboarding screen while the stored flag is
 * unset, and it adds RhythmRoomListFragment as content only on a fresh start.
 */
package com.draratra.wiz.front.activities.rhythms

import android.content.Intent
import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.rhythms.onboarding.RhythmOnBoardingActivity

class RhythmRoomListActivity : BackMenuActivity() {
    override fun getTitleResId() = R.string.Rhythms_Title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDrawerItemSelected(RhythmRoomListActivity::class.java)

        // The false default means onboarding is shown when the flag has never been written.
        val hasViewedOnboarding = Wiz.sSharedPreferences.getBoolean("has_viewed_rhythm_onboarding", false)
        if (!hasViewedOnboarding) {
            val intent = Intent(this, RhythmOnBoardingActivity::class.java)
            // SINGLE_TOP keeps a second onboarding instance from stacking if one is already on
            // top.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_out)
            // The flag is set as soon as onboarding is launched, so it is not shown again even if
            // the user leaves it early.
            Wiz.sSharedPreferences.edit().putBoolean("has_viewed_rhythm_onboarding", true).apply()
        }
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would duplicate it.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(RhythmRoomListFragment::class.java, null,
                    true, BackMenuActivity.PageTransitionAnimation.NO_ANIMATION)
        }
    }
}
