/*
 * Screen that marks its own drawer entry as selected and shows a PowerConsumptionHomeFragment as
 * its content.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity

class PowerConsumptionActivity : BackMenuActivity() {

    override fun getTitleResId(): Int {
        return R.string.Title_Energy_Consumption
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDrawerItemSelected(PowerConsumptionActivity::class.java)
        // This only happens on first creation. After a restore, the fragment manager has already
        // brought back the content fragment, so adding it again would create a second copy.
        if (savedInstanceState == null)
            instantiateAndReplaceContentFragment(
                PowerConsumptionHomeFragment::class.java,
                null,
                true,
                BackMenuActivity.PageTransitionAnimation.NO_ANIMATION
            )
    }
}
