/*
 * Turns presenter navigation requests into fragment swaps and activity calls on the host of the
 * weakly held view. Each method does nothing if the view or its activity is gone. Forward steps
 * replace the content fragment with a horizontal slide and pass the PairingDataBundle under
 * "pairing_info", the key the presenter reads its bundle from.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment

import android.os.Bundle
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.WizClickTroubleshootingFragment
import com.draratra.wiz.helpshift.HelpshiftManager
import java.lang.ref.WeakReference

class StartWizClickTutorialRouterImpl(private val view: WeakReference<StartWizClickTutorialContract.View>) : StartWizClickTutorialContract.Router {

    override fun goToWifiCredential() {
        // The Wi-Fi credential step is reached by a back press, so the user lands on whatever
        // screen came before this one.
        view.get()?.activity?.onBackPressed()
    }

    override fun goToSearchLight(pairingDataBundle: PairingDataBundle) {
        val searchLightBundle = Bundle().apply {
            putParcelable("pairing_info", pairingDataBundle)
            // Stores the enum ordinal so SearchLightFragment can tell it came from this tutorial.
            // Reordering FromFragment changes the stored number.
            putInt("KEY_FROM_FRAGMENT", SearchLightFragment.Companion.FromFragment.StartWizClickTutorial.ordinal)
        }

        view.get()?.replaceContentFragment(SearchLightFragment::class.java, searchLightBundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToWizClickTroubleShooting(pairingDataBundle: PairingDataBundle) {
        // Only the bundle is passed here. Unlike goToSearchLight, no source-fragment key is added.
        val searchLightBundle = Bundle().apply {
            putParcelable("pairing_info", pairingDataBundle)
        }

        view.get()?.replaceContentFragment(WizClickTroubleshootingFragment::class.java, searchLightBundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToRetroconnectorFAQ() {
        // The FAQ article opens only when the host is a PairingActivity. Otherwise the method
        // returns without showing anything.
        HelpshiftManager().showHelpShift(view.get()?.activity as? PairingActivity ?: return, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.retroconnectorFaq)
    }

    override fun close() {
        (view.get()?.activity as? PairingActivity)?.noAnimation = false
        // noAnimation is reset only if the host is a PairingActivity, but finish is called on any
        // host activity.
        view.get()?.activity?.finish()
    }
}
