/*
 * Hosts the support screen by placing a SupportContentFragment in the BackMenuActivity content
 * area, and passes activity results on to the current fragment.
 */
package com.draratra.wiz.front.activities.Support

import android.content.Intent
import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class WizSupportActivity: BackMenuActivity() {
    companion object {
        val TAG: String = "SupportActivity"
    }

    override fun getTitleResId(): Int = R.string.Menu_About_WiZ

    //Page Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the fragment restored
        // from saved state is reused, which avoids a duplicate.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(SupportContentFragment::class.java, null, true, null, SupportContentFragment.TAG, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the fragment held by BackMenuActivity, if there is one.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
