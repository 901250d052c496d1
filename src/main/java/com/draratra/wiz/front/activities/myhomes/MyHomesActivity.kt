/*
 * Screen that shows the list of homes inside the back-menu activity frame, titled from the home
 * list string resource.
 */
package com.draratra.wiz.front.activities.myhomes

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.myhomes.content_fragments.HomesListingContentFragment

class MyHomesActivity : BackMenuActivity()
{
    override fun getTitleResId(): Int
    {
        return R.string.Title_HomeList
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The fragment is placed only on first creation; after recreation the fragment restored by
        // the system is kept instead of being replaced.
        if(savedInstanceState == null)
        {
            instantiateAndReplaceContentFragment(HomesListingContentFragment::class.java, null, false, null)
        }
    }

    companion object
    {
        private const val DRAWER_POS = 1
    }
}
