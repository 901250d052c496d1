/*
 * Closes the light-setup screen: it clears noAnimation on a hosting PairingActivity, reports
 * RESULT_OK and finishes the activity, skipping each step once the view is gone.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment

import android.app.Activity

import com.draratra.wiz.front.activities.pairing.PairingActivity

import java.lang.ref.WeakReference

class LightSetupSelectionRouterImpl(
        val view: WeakReference<LightSetupContract.View>
) : LightSetupContract.Router {

    override fun close() {
        (view.get()?.activity as? PairingActivity)?.noAnimation = false
        view.get()?.activity?.setResult(Activity.RESULT_OK)
        view.get()?.activity?.finish()
    }
}
