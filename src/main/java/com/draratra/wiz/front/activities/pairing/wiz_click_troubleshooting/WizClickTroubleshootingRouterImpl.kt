/*
 * Carries out the troubleshooting screen's navigation against the activity behind its weakly held
 * view, doing nothing when the view is gone. FAQ links open single Helpshift articles and need a
 * PairingActivity host. Forward steps swap in the search-light fragment, while back and close act
 * on the activity itself.
 */
package com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting

import android.os.Bundle

import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.contract.WizClickTroubleshootingContract
import com.draratra.wiz.helpshift.HelpshiftManager

import java.lang.ref.WeakReference

class WizClickTroubleshootingRouterImpl(val view: WeakReference<WizClickTroubleshootingContract.View>) : WizClickTroubleshootingContract.Router {
    override fun goToWifiCredential() {
        // Reaches the credential step by a back press, not by opening a screen.
        this.view.get()?.activity?.onBackPressed()
    }

    /**
     * A new HelpshiftManager is made per call, and nothing opens if the host is not a
     * PairingActivity.
     */
    override fun goToFAQ(pairingDataBundle: PairingDataBundle) {
        (this.view.get()?.activity as? PairingActivity)?.let {activity ->
            HelpshiftManager().apply { this.showHelpShift(activity,HelpshiftManager.SupportType.SingleFAQ,HelpshiftManager.FAQArticle.troubleshootOnPairingTimeOut) }
        }
    }

    override fun goToRetroconnectorFaq() {
        (this.view.get()?.activity as? PairingActivity)?.let {activity ->
            HelpshiftManager().run { this.showHelpShift(activity,HelpshiftManager.SupportType.SingleFAQ,HelpshiftManager.FAQArticle.retroconnectorFaq) }
        }
    }

    /**
     * noAnimation is cleared only on a PairingActivity; any other activity is simply finished.
     */
    override fun close() {
        (this.view.get()?.activity as? PairingActivity)?.noAnimation = false
        this.view.get()?.activity?.finish()
    }

    override fun goToSearchLight(pairingDataBundle: PairingDataBundle) {

        Bundle().apply {
            putParcelable("pairing_info", pairingDataBundle)
            // The origin is passed as the enum ordinal, so reordering FromFragment's entries
            // changes what the receiver reads.
            putInt("KEY_FROM_FRAGMENT", SearchLightFragment.Companion.FromFragment.WizClickTroubleshooting.ordinal)
        }.run {
            // The qualified this is needed because inside run, this is the Bundle.
            this@WizClickTroubleshootingRouterImpl.view.get()?.replaceContentFragment(SearchLightFragment::class.java,this,false,BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }
    }
}
