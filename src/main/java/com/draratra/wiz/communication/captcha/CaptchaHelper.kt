/*
 * Shows an hCaptcha challenge in a WebView dialog and passes the result on, either as a token to
 * the caller or after the token has been posted to the server. Both public entry points first
 * check a debug-only preference and a skip flag. They then build the dialog through
 * getCaptchaDialog and hand it to the fragment's showCaptchaDialog. The page talks back through
 * the BridgeWebViewClass object, which is registered as a JavaScript interface and holds the
 * success callback, a fail callback and a dismiss callback. Load, HTTP, SSL and validation
 * failures each show an error dialog built by getFailDialog, whose button runs the caller's cancel
 * callback.
 */
package com.draratra.wiz.communication.captcha

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.CaptchaRestAPI
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.disposables.Disposable

object CaptchaHelper {

    /**
     * Navigation URLs starting with this prefix open in an external app instead of inside the
     * captcha WebView.
     */
    const val HCAPTCHA_DOMAIN_PREFIX = "https://www.hcaptcha.com/"
    /**
     * HTTP errors from this host are ignored in onReceivedHttpError, so a failed asset request
     * does not show the error dialog.
     */
    const val HCAPTCHA_ASSETS_DOMAIN = "assets.hcaptcha.com"

    /**
     * The token is not checked here: the success callback gets the raw hCaptcha token, or null
     * when the captcha is skipped, so callers must accept a null token and send it on themselves.
     */
    fun hCaptchaVerifyTokenInApi(
        skipCaptcha: Boolean = false,
        fragment: ContentFragment,
        successCallback: ((String?) -> Unit)?,
        dialogCancelUICallback: () -> Unit = {} //Allow user to reset any UI
    ) {
        // Both conditions are needed: "send_captcha_token" must be false (it counts as true when
        // absent) and the build must be for debug use.
        val skipCaptchaOnDebugSetting =
            !Wiz.sSharedPreferences.getBoolean("send_captcha_token", true)
                    && Wiz.isForDebugUsage


        when{
            skipCaptchaOnDebugSetting -> successCallback?.invoke(null) //Dont bother with captcha

            skipCaptcha -> successCallback?.invoke(null)

            else -> {

                // When the fragment has no context, getCaptchaDialog returns null and no callback
                // is ever invoked.
                fragment.showCaptchaDialog(
                    getCaptchaDialog(
                        fragment,
                        successCallback,
                        dialogCancelUICallback
                    )
                )
            }
        }
    }


    /**
     * Unlike hCaptchaVerifyTokenInApi, the token never reaches the caller: captchaStandaloneCheck
     * posts it, and successCallbackNoToken runs only after the server accepts it or when the
     * captcha is skipped.
     */
    fun hCaptchaVerifyStandaloneCheck(
        skipCaptcha: Boolean = false,
        onlyCheckAnonymous: Boolean = false,
        fragment: ContentFragment,
        successCallbackNoToken: (() -> Unit)? = null,
        dialogCancelUICallback: () -> Unit = {} //Allow user to reset any UI
    ) {
        val skipCaptchaOnDebugSetting =
            !Wiz.sSharedPreferences.getBoolean("send_captcha_token", true)
                    && Wiz.isForDebugUsage

        when{
            skipCaptchaOnDebugSetting -> successCallbackNoToken?.invoke() //Dont bother with captcha

            skipCaptcha -> successCallbackNoToken?.invoke()

            else -> {
                // With onlyCheckAnonymous false, every user sees the captcha, whether signed in or
                // not.
                if(onlyCheckAnonymous && UserManager.getInstance().hasValidOAuthToken()){
                    successCallbackNoToken?.invoke() //Users with a valid OAuth token skip the captcha
                }else{
                    // dialogCancelUICallback serves both as the dialog's cancel handler and as the
                    // failure callback of the server check, so the caller resets its UI in either
                    // case.
                    fragment.showCaptchaDialog(
                        getCaptchaDialog(
                            fragment,
                            { token ->
                                //success
                                captchaStandaloneCheck(
                                    fragment,
                                    token,
                                    successCallbackNoToken,
                                    dialogCancelUICallback
                                )
                            },
                            dialogCancelUICallback
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the dialog but does not show it. Returns null when the fragment has no context. The
     * WebView lives only as long as the dialog: the listeners below destroy it on dismiss or
     * cancel.
     */
    private fun getCaptchaDialog(
        fragment: ContentFragment,
        customSuccessCallBack: ((String) -> Unit)?,
        dialogCancelUICallback: () -> Unit
    ): AlertDialog? {

        var dialog: AlertDialog? = null
        // Everything in this block runs only when the fragment has a context; otherwise dialog
        // stays null.
        fragment.takeIf { it.context != null }?.context?.let { context ->

            val inflater = LayoutInflater.from(context)

            val view = inflater.inflate(R.layout.dialog_captcha_webview, null)
            val wvCaptcha = view.findViewById<WebView>(R.id.wv_captcha)

            val alertDialog = AlertDialog.Builder(context).create()
            // Assigned before the callbacks are built so the lambdas below can dismiss this
            // dialog.
            dialog = alertDialog


            // Closing through dismissCallback also destroys the WebView, through the dismiss
            // listener set further down.
            val bwvc = BridgeWebViewClass(context,
                customSuccessCallBack,
                failCallback = {
                    val errDialog = getFailDialog(fragment, ERROR_LOADING_CAPTCHA, dialogCancelUICallback)

                    fragment.showCaptchaDialog(errDialog)
                },
                dismissCallback = {
                    alertDialog.dismiss()
                }
            )

            // JavaScript is needed both for the captcha page and for the bridge interface
            // registered below.
            wvCaptcha.settings.javaScriptEnabled = true
            wvCaptcha.settings.builtInZoomControls = false


            // The cache is cleared and disabled so each dialog fetches the captcha page from the
            // network.
            wvCaptcha.clearCache(true)
            wvCaptcha.settings.setAppCacheEnabled(false)
            wvCaptcha.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // Page scripts reach the bridge under exactly this name.
            wvCaptcha.addJavascriptInterface(bwvc, "BridgeWebViewClass")

            wvCaptcha.webChromeClient = object : WebChromeClient() {

                // When a page script closes the window, the dialog is dismissed, and that also
                // destroys the WebView.
                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    alertDialog.dismiss()
                }
            }

            wvCaptcha.webViewClient = object : WebViewClient() {

                // Returning true stops the WebView from navigating and opens an ACTION_VIEW intent
                // instead. Any other URL returns false and loads inside the WebView.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url != null && url.startsWith(HCAPTCHA_DOMAIN_PREFIX)) {
                        view.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                        return true
                    }
                    return false
                }

                // After each page load the height is reset to WRAP_CONTENT so the WebView fits the
                // rendered challenge.
                override fun onPageFinished(view: WebView?, url: String?) {
                    val layoutParams = wvCaptcha.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    wvCaptcha.layoutParams = layoutParams
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    val errDialog =
                        getFailDialog(fragment, ERROR_LOADING_CAPTCHA, dialogCancelUICallback)

                    fragment.showCaptchaDialog(errDialog)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    //HTTP errors from the hCaptcha assets host are ignored
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request?.url?.host.toString() == HCAPTCHA_ASSETS_DOMAIN){
                        return
                    }
                    val errDialog =
                        getFailDialog(fragment, ERROR_LOADING_CAPTCHA, dialogCancelUICallback)

                    fragment.showCaptchaDialog(errDialog)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The default handler cancels the request, so the page is not loaded over the
                    // failing connection before the error dialog appears.
                    super.onReceivedSslError(view, handler, error)
                    val errDialog =
                        getFailDialog(fragment, ERROR_LOADING_CAPTCHA, dialogCancelUICallback)

                    fragment.showCaptchaDialog(errDialog)
                }
            }

            // Loading starts here, while the dialog is built but not yet shown.
            wvCaptcha.loadUrl(NetworkConstants.WEB.getURL_CAPTCHA())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Wiz.isForDebugUsage) {
                    // This setting is static, so it turns on remote debugging for every WebView in
                    // the process, not only this one.
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }


            val cancelButton =
                view.findViewById<TaoTextView>(R.id.button_cancel)
            cancelButton?.apply {

                this.setOnClickListener {
                    // The caller's callback runs before the dismiss, and the dismiss then destroys
                    // the WebView.
                    dialogCancelUICallback()
                    alertDialog.dismiss()
                }
            }


            // Back presses and outside touches do not close the dialog, so the cancel button is
            // the user's way out. The cancel listener runs only if cancel() is called from code.
            alertDialog.setCancelable(false)
            // Dismiss fires for every way of closing: the button, the bridge dismiss and
            // onCloseWindow.
            alertDialog.setOnDismissListener {
                wvCaptcha.destroy()
            }
            alertDialog.setOnCancelListener {
                dialogCancelUICallback()
                wvCaptcha.destroy()
            }

            alertDialog.setView(view)
        }

        if (dialog == null) {
            logD(DebugTopics.NoTopic, "fragment context is null")
            return null
        }

        return dialog
    }

    /**
     * Returns null when the fragment or its context is null. Both the button and the cancel
     * listener run dialogCancelUICallback, and only the button also dismisses the dialog.
     */
    fun getFailDialog(fragment: ContentFragment?, errorMsg : String,dialogCancelUICallback: () -> Unit):AlertDialog? {
        var dialog: AlertDialog? = null
        fragment?.context?.let {context ->
            val errorTitle = ERROR_CAPTCHA_TITLE
            val errorButton = Wiz.getString(R.string.back_button_text)

            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_custom_ok, null)
            val builder = AlertDialog.Builder(context)
                .setView(dialogView)

            errorTitle?.let {
                builder.setTitle(it)
            }
            builder.setMessage(errorMsg)
            builder.setCancelable(true)

            val alertDialog = builder.create()
            dialog = alertDialog
            dialogView.findViewById<WizRoundCornerButton>(R.id.button_ok)?.let {
                it.text = errorButton
                it.setOnClickListener {
                    dialogCancelUICallback()
                    alertDialog.dismiss()
                }
            }

            // This call on the created dialog overrides the builder's setCancelable(true), so the
            // error dialog closes only through its button.
            alertDialog.setCancelable(false)
            alertDialog.setOnCancelListener {
                dialogCancelUICallback()
            }
        }
        return dialog
    }

    /**
     * A true server result runs successCallback. A false result shows the validation message, and
     * a stream error shows the loading message, each with failCallback on its button.
     */
    private fun captchaStandaloneCheck(
        fragment: ContentFragment,
        captchaToken: String,
        successCallback: (() -> Unit)?,
        failCallback: () -> Unit = {} //Allow user to reset any UI
    ) {
        //Store the latest credential id, or 2 when there is none
        NetworkConstants.WEB.getLatestCredentialObject()?.id?.let { id->
            Wiz.sSharedPreferences.edit().putInt("CREDENTIAL_VERSION",id).apply()
        } ?: run {
            Wiz.sSharedPreferences.edit().putInt("CREDENTIAL_VERSION",2).apply()
        }
        // The variable is declared before subscribe so the callbacks can dispose of their own
        // subscription. If a result arrives synchronously during subscribe, it is still null and
        // the dispose call is skipped.
        var compositeDisposable: Disposable? = null

        compositeDisposable = CaptchaRestAPI.postCaptcha(
            captchaToken
        ).subscribe(
            { isSuccess ->
                if (isSuccess) {
                    successCallback?.invoke()
                } else {
                    val errDialog = getFailDialog(
                        fragment, ERROR_VALIDATE_CAPTCHA,
                        failCallback
                    )
                    fragment.showCaptchaDialog(errDialog)
                }
                compositeDisposable?.dispose()
            }, { error ->
                error.printStackTrace()
                val errDialog = getFailDialog(
                    fragment, ERROR_LOADING_CAPTCHA,
                    failCallback
                )
                fragment.showCaptchaDialog(errDialog)
                compositeDisposable?.dispose()
            }
        )
    }

    const val ERROR_CODE = 400
    const val ERROR_ACCESS_CODE = 401

    /**
     * These strings are read once, when CaptchaHelper is first used, and keep those values for the
     * life of the process.
     */
    val ERROR_LOADING_CAPTCHA = Wiz.getString(R.string.Captcha_Error_Loading_Message)
    val ERROR_VALIDATE_CAPTCHA = Wiz.getString(R.string.Captcha_Error_Verification_Message)
    val ERROR_CAPTCHA_TITLE = Wiz.getString(R.string.Captcha_Error_Title)
}
