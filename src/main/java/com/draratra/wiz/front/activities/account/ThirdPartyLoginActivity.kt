/*
 * Runs a third-party login through a web view and returns the resulting token to the caller.
 * onCreate reads the redirect URL, client credentials, grant type and an optional captcha or
 * access token from the intent, builds a URL-encoded form body and loads it as POST data into a
 * WebviewFragment. onStart then registers a JavaScript object named "AndroidBridge" on that
 * fragment, which the page calls with either a token or error text. A token ends the activity with
 * RESULT_OK, and errors show a message dialog or a captcha failure dialog.
 */
package com.draratra.wiz.front.activities.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import java.net.URLEncoder
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.fragments.WebviewFragment
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

class ThirdPartyLoginActivity : BaseActivity() {

    companion object {
        val TAG: String = ThirdPartyLoginActivity::class.java.simpleName
        const val REDIRECT_PAGE_URI: String = "REDIRECT_PAGE_URI"
        const val GRANT_TYPE: String = "GRANT_TYPE"
        const val CLIENT_ID: String = "CLIENT_ID"
        const val CLIENT_SECRET: String = "CLIENT_SECRET"
        const val REQUEST_DATA_TOKEN: String = "oauth_token"
        const val REQUEST_CODE_WEIBO_LOGIN: Int = 3333
        const val REQUEST_CODE_BAIDU_LOGIN: Int = 3334
        const val REQUEST_CODE_YANDEX_LOGIN: Int = 3335
        const val CAPTCHA_TOKEN = "CAPTCHA_TOKEN"
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
    }

    private var grantType: GrantType? = null

    private lateinit var webViewFragment: WebviewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val redirectPageUri = intent.getStringExtra(REDIRECT_PAGE_URI)
        val clientId = intent.getStringExtra(CLIENT_ID)
        val clientSecret = intent.getStringExtra(CLIENT_SECRET)
        val captchaToken = intent.getStringExtra(CAPTCHA_TOKEN)
        val accessTOken = intent.getStringExtra(ACCESS_TOKEN)
        // The as? cast yields null when the extra is missing or of another type, and the value is
        // put into the body through its string form.
        grantType = intent.getSerializableExtra(GRANT_TYPE) as? GrantType

        // The web view is set up only when all three required extras are present.
        if (redirectPageUri != null && clientId != null && clientSecret != null) {

            val arg = Bundle()
            arg.putString("URL", redirectPageUri)

            // Each credential is URL-encoded, so a client id "a b&c" becomes "a+b%26c" and cannot
            // break the field boundaries, while the scope constant is added as is.
            var webViewRequestParams =
                "grant_type=$grantType&client_id=${URLEncoder.encode(clientId, "UTF-8")}&client_secret=${URLEncoder.encode(clientSecret, "UTF-8")}" +
                        "&scope=" + NetworkConstants.WEB.THIRD_PARTIES_SCOPE + ""
            // Either token may be given, or neither, but passing both throws at once.
            if (listOfNotNull(captchaToken, accessTOken).size > 1) throw Exception("ThirdPartyLoginActivity : send either captchatoken or accesstoken, not both ")
            if (captchaToken != null)
                webViewRequestParams += "&captcha_token=${URLEncoder.encode(captchaToken, "UTF-8")}"

            if (accessTOken != null)
                webViewRequestParams += "&access_token=${URLEncoder.encode(accessTOken, "UTF-8")}"

            // Passed as bytes under POST_DATA so the fragment can send it as the request body.
            arg.putByteArray("POST_DATA", webViewRequestParams.toByteArray())

            webViewFragment = WebviewFragment()
            replaceContentFragment(webViewFragment, arg, false, null, null, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only methods annotated with JavascriptInterface are callable from the page, which
        // reaches this object as AndroidBridge.
        webViewFragment.addJavascriptInterface(object {
            @JavascriptInterface
            fun getAccessToken(token: String, errors: String) {
                // An empty token signals failure, and the errors argument then holds either a JSON
                // error object or plain text.
                if (token.isEmpty()) {
                    //if no access token, failure
                    val errorDescriptions: List<String>?
                    try {
                        val gson = Gson()
                        logD(DebugTopics.Network, errors)
                        // Gson returns null for empty input, which is why the result is read with
                        // a safe call.
                        val error = gson.fromJson(errors, ErrorInDto::class.java)
                        errorDescriptions = error?.error_description_array
                    } catch (e: JsonParseException) {
                        //not json error - connection error probably
                        logD(DebugTopics.Network, "json parse error")
                        // Text that is not JSON is shown to the user as it stands.
                        showErrorAndDismiss(errors)
                        return
                    } catch (e: Throwable) {
                        // any other failure is shown before being propagated
                        showErrorAndDismiss(errors)
                        // Any other failure shows the raw text and is then rethrown.
                        throw e
                    }
                    //Captcha message
                    if (errorDescriptions != null && errorDescriptions.contains("CaptchaError")) {
                        // The activity finishes from the captcha failure dialog's callback.
                        webViewFragment.showCaptchaDialog(
                            CaptchaHelper.getFailDialog(
                                webViewFragment,
                                getString(R.string.Captcha_Error_Verification_Message)
                            ) { finish() })
                        return
                    }

                    // Shows the first error description, or falls back to the raw text when the
                    // list is null or empty.
                    showErrorAndDismiss(errorDescriptions?.firstOrNull() ?: errors)
                } else {
                    // The caller gets the token under the oauth_token extra in its
                    // onActivityResult.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(REQUEST_DATA_TOKEN, token)
                    )
                    finish()
                }
            }
        }, "AndroidBridge")
    }

    /**
     * Only the dialog is dismissed and the activity stays open, unlike the captcha path.
     */
    fun showErrorAndDismiss(errorMsg: String) {
        show1BtnMessageDialog(
            Wiz.getString(R.string.General_Error),
            errorMsg
        ) { dialog, _ -> dialog.dismiss() }
    }

}
