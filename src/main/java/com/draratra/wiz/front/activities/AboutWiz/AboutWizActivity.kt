/*
 * Hosts the About screen: on first creation it puts an AboutWizContentFragment into the content
 * area, and it passes every activity result on to the current fragment.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.content.Intent
import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class AboutWizActivity : BackMenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh start, so after recreation the restored fragment is kept rather
        // than replaced with a new instance.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(AboutWizContentFragment::class.java, null, true, null, AboutWizContentFragment.TAG, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copied into a local val so the null check and the call use one reference.
        val fragment = fragment
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleResId(): Int {
        return R.string.Menu_About_WiZ
    }

    companion object {
        val TAG = AboutWizActivity::class.java.simpleName
    }
}
