package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import com.draratra.wiz.front.presenter.Presenter

/**
 * Base of the presenters that link an external account to the user's account.
 */
abstract class AccountLinkPresenter : Presenter() {

    /**
     * Shows the buttons that match the current link state.
     */
    abstract fun updateUI()
}
