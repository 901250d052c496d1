/*
 * Hosts the fan pairing details fragment under a back-navigation menu whose title comes from
 * getTitleResId.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class FanPairingDetailsActivity : BackMenuActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation; after recreation the restored fragment is already present,
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {

            replaceContentFragment(FanPairingDetailsFragment.newInstance(), false)
        }
        setNavButtonToBack()
    }


    override fun getTitleResId(): Int {
        return R.string.Fan_Pairing_Details_Label
    }


}
