package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.askConfirmationAndUnlink
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.managers.HomeManager

/**
 * QQ account buttons of the Account screen. The app offers no QQ sign-in, and the host keeps these
 * buttons hidden; a QQ account linked elsewhere can still be unlinked with the sign-out button.
 */
class QQAccountLinkPresenter(parentView: View,
                             private val btn_login: TaoLoginLogoutButton?,
                             private val btn_logout: TaoLoginLogoutButton?,
                             private val btn_addition_login: TaoLoginLogoutButton?,
                             private val fragment: ContentFragment,
                             private val accountPresenter: AccountPresenter?) : AccountLinkPresenter() {

    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        btn_login?.text = Wiz.getString(R.string.Account_SectionSignInWith, QQ)
        btn_logout?.text = Wiz.getString(R.string.Account_SectionSignedInWith, QQ)
        btn_addition_login?.text = Wiz.getString(R.string.Account_SectionSignInWith, QQ)
        updateUI()
    }

    override fun initDataBeforeEvents() {
    }

    override fun initEvents() {
        btn_logout?.setOnClickListener {
            GrantType.qq.askConfirmationAndUnlink(fragment, HomeManager) { updateUI() }
        }
    }

    /**
     * The buttons keep the visibility the host gives them; the account section follows the link
     * state.
     */
    override fun updateUI() {
        accountPresenter?.updateUI()
    }

    companion object {
        private const val QQ = "QQ"
    }
}
