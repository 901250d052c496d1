/*
 * Hosts the accessory list screen: it marks its own navigation drawer entry, places an
 * AccessoriesFragment as the content and supplies the screen's title.
 */
package com.draratra.wiz.front.activities.accessories

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class AccessoriesActivity : BackMenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mark this page as selected in the navigation drawer
        setDrawerItemSelected(AccessoriesActivity::class.java)

        // Set the fragment
        if (savedInstanceState == null) {
            // This runs only on a fresh start, because on recreation the saved state already holds
            // the fragment.
            instantiateAndReplaceContentFragment(
                    AccessoriesFragment::class.java,
                    null,
                    true,
                    PageTransitionAnimation.NO_ANIMATION
            )
        }
    }

    override fun getTitleResId(): Int = R.string.Menu_Accessories

}
