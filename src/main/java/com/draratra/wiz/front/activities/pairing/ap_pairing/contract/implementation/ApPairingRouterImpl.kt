/*
 * Sends pairing navigation to a weakly held view: finish closes it, and a URL opens in an
 * ACTION_VIEW intent. Once the view is gone, both calls silently do nothing.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation

import android.content.Intent
import android.net.Uri
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract
import java.lang.ref.WeakReference

class ApPairingRouterImpl(
    val view: WeakReference<ApPairingContract.View>?
) : ApPairingContract.Router {

    override fun finish() {
        view?.get()?.finishActivity()
    }

    override fun startActivityForUrl(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        // NEW_TASK lets the intent start an external app outside the pairing activity's task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view?.get()?.startActivity(intent)
    }
}
