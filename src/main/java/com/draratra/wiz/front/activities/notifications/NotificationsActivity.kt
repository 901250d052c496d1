/*
 * Hosts the notification screens. A "unique_id" extra other than -1 opens the details fragment
 * directly, with the intent extras as its arguments. Otherwise the activity shows the list.
 */
package com.draratra.wiz.front.activities.notifications

import android.os.Bundle
import android.view.Menu
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class NotificationsActivity : BackMenuActivity() {

    override fun getTitleResId() = R.string.Title_Notifications


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDrawerItemSelected(NotificationsActivity::class.java)

        // Skipped when restoring saved state, so an existing content fragment is not replaced on
        // recreation.
        if (savedInstanceState == null) {
            // -1 means no id was passed, so the list is shown.
            if (intent.getIntExtra("unique_id", -1) != -1) {
                this.instantiateAndReplaceContentFragment(
                    NotificationDetailsFragment::class.java,
                    intent.extras,
                    true,
                    PageTransitionAnimation.NO_ANIMATION
                )
            } else {
                this.instantiateAndReplaceContentFragment(
                    NotificationsListFragment::class.java,
                    null,
                    true,
                    PageTransitionAnimation.NO_ANIMATION
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Uses the same -1 check, so only a directly opened details screen gets a back button
        // instead of the default navigation button.
        if (intent.getIntExtra("unique_id", -1) != -1) {
            setNavButtonToBack()
        }

        return super.onCreateOptionsMenu(menu)
    }
}
