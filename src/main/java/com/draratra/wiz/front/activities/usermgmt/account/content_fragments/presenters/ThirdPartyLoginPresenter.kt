/*
 * Packs the login parameters into an Intent for ThirdPartyLoginActivity as soon as the presenter
 * is built, then lets the owner launch that activity for a result. Construction runs the Presenter
 * setup steps, but only initViews does any work. The optional captcha and access tokens are added
 * as extras only when they are non-null.
 */
package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.presenter.Presenter

class ThirdPartyLoginPresenter(
    val parentView:View,
    val grantType: GrantType,
    val redirectPageURI:String,
    val clientID:String,
    val clientSecret:String,
    val captchaToken:String? = null,
    val accessToken:String? = null
)
    :Presenter(){
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * Set by initViews from the init block. It has no initializer, so declaring it after init does
     * not reset the value.
     */
    private lateinit var intent:Intent

    override fun initViews(view: View) {
        val bundle = Bundle().apply {
            putSerializable("GRANT_TYPE", grantType)
            putString("REDIRECT_PAGE_URI", redirectPageURI)
            putString("CLIENT_ID", clientID)
            putString("CLIENT_SECRET", clientSecret)
            captchaToken?.let{ putString("CAPTCHA_TOKEN", it) }
            accessToken?.let{ putString("ACCESS_TOKEN", it) }
        }
        intent = Intent(view.context, ThirdPartyLoginActivity::class.java)
        intent.putExtras(bundle)

    }
    fun startLoginActivityForResult(requestCode:Int){
        // If the view's context is not an Activity, the call does nothing and no result will
        // arrive.
        if(parentView.context is Activity){
            (parentView.context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun initDataBeforeEvents() {
    }

    override fun initEvents() {

    }

}
