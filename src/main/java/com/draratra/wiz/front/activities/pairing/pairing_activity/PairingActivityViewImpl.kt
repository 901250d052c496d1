/*
 * Passes a cancel press to the presenter along with the activity's current fragment name. If that
 * name is null, the press is dropped and no analytics are sent.
 */
package com.draratra.wiz.front.activities.pairing.pairing_activity

import com.draratra.wiz.front.activities.BaseActivity

class PairingActivityViewImpl(
    val baseActivity: BaseActivity,
    val presenter: PairingActivityContract.Presenter
) : PairingActivityContract.View {

    override fun onCancelButtonPressed() {
        baseActivity.currentFragmentName?.let {
            presenter.onCloseButtonClicked(it)
        }
    }
}
