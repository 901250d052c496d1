/*
 * Shows the access-point pairing page in a WebView and serves as the view side of
 * ApPairingContract, with the presenter driving it. onViewCreated builds or reuses the presenter
 * and attaches itself. It then sets up the WebView with JavaScript on and caching off, installs
 * the presenter-backed chrome and page clients, and asks the presenter to reload and send the
 * landing analytic. The presenter calls back through loadUrl, evaluateJavascript, askForPermission
 * and finishActivity. Resume and pause start and clear the presenter's subscriptions, and
 * destroying the view detaches it.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract
import com.draratra.wiz.front.activities.pairing.ap_pairing.webClient.ApPairingWebChromeClient
import com.draratra.wiz.front.activities.pairing.ap_pairing.webClient.ApPairingWebViewClient
import com.draratra.wiz.utils.Environment
import java.lang.ref.WeakReference

class APPairingContentFragment : ContentFragment(), ApPairingContract.View {

    private var webView: WebView? = null

    /**
     * Must be set before onViewCreated reaches attachView, either from the "pairing_info" argument
     * or through setPresenter; otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ApPairingContract.Presenter

    fun setPresenter(presenter: ApPairingContract.Presenter) {
        this.presenter = presenter
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init presenter
        arguments?.getParcelable<PairingDataBundle>("pairing_info")?.also {
            // The presenter gets a WeakReference to this view, the stored user token or an empty
            // string when none is saved, the current environment falling back to PRODUCTION, and
            // the localized unknown-SSID text.
            presenter =
                    ApPairingContract.Presenter.getInstance(
                        WeakReference(this),
                        it,
                        Wiz.sSharedPreferences.getString("current_user_token", null).orEmpty(),
                        Environment.curEnvironment ?: Environment.PRODUCTION,
                        Wiz.getString(R.string.Unknown_SSID)
                    )
        }
        presenter.attachView(this)

        //init web view
        webView = view.findViewById(R.id.webview)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView?.settings?.mixedContentMode = 0
        }

        // Without a webview in the layout, all WebView setup is skipped but reload and the landing
        // analytic still run.
        if (webView != null) {
            var isSafeMode = false

            (webView?.settings)?.apply {
                javaScriptEnabled = true
                setAllowUniversalAccessFromFileURLs(false)
            }

            // Clearing the cache, disabling app cache and using LOAD_NO_CACHE make every load of
            // the pairing page go to the network instead of reusing stored content.
            webView!!.clearCache(true)
            webView!!.settings.setAppCacheEnabled(false)
            webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            webView!!.webChromeClient = ApPairingWebChromeClient(presenter)
            // isSafeMode is true only on Lollipop and above and is handed to the page client
            // together with the presenter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) isSafeMode = true
            webView!!.webViewClient = ApPairingWebViewClient(isSafeMode, presenter)
        }

        presenter.reload()
        presenter.sendLandingAnalytic()
    }

    /**
     * Reads the hit test result of the clicked web view.
     */
    private fun hitTestOnClick(view: View?) {
        // The cast accepts null, but the !! that follows throws NullPointerException for a null
        // view, and a non-WebView view throws ClassCastException.
        val webView = view as WebView?
        webView!!.hitTestResult
    }

    /**
     * Reads the hit test result of the touched web view; the touch is not consumed.
     */
    private fun hitTestOnTouch(view: View?, event: MotionEvent?): Boolean {
        val webView = view as WebView?
        webView!!.hitTestResult
        return false
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions exist only while the fragment is resumed, so presenter callbacks are not
        // produced while it is paused.
        presenter.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        presenter.setupSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching on view teardown matches attachView in onViewCreated, so every new view is
        // attached once.
        presenter.detachView()
    }

    override fun evaluateJavascript(jsString: String, valueCallback: ValueCallback<String>) {
        // WebView calls must run on the UI thread, so the call is posted there; with no activity
        // attached, the request is dropped and the callback is never invoked.
        activity?.runOnUiThread {
            // Below KitKat, the script is not run and valueCallback receives nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.evaluateJavascript(jsString, valueCallback)
            }
        }
    }

    override fun loadUrl(url: String) {
        activity?.runOnUiThread {
            webView?.loadUrl(url)
        }
    }

    override fun askForPermission() {
        // Both buttons finish the activity with RESULT_OK first; OK then opens the write-settings
        // screen for this package, but only on Android M and above.
        show2BtnMessageDialog(
            null, "Due to Android 6.0.0 limitations, WiZ needs the permission to modify system settings to proceed.\nPlease press \"OK\" to update the permission in the settings. We recommend that you remove this permission once you have finished pairing your lights.\nOr press \"Cancel\" and upgrade your phone to Android 6.0.1 or higher to proceed.",
            R.string.General_Ok,
            R.string.General_Cancel,
            { _, _ ->
                finishActivity()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:" + requireActivity().packageName)
                    startActivity(intent)
                }
            },
            { _, _ ->
                finishActivity()
            }
        )
    }

    /**
     * Returns null when there are no arguments, the key is absent or the stored value is not an
     * ApPairingSource.
     */
    override fun getPairingSource(): AnalyticPayloadUtil.ApPairingSource? =
        (arguments?.get("ap_pairing_source") as? AnalyticPayloadUtil.ApPairingSource)

    override fun finishActivity() {
        // The result is set before finish so the caller receives RESULT_OK; with no activity
        // attached, both calls do nothing.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_ap_pairing
    }

    companion object {
        private const val TAG = "APPairingCF"
    }
}
