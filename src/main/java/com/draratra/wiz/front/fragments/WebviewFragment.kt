/*
 * Shows a web page in a fragment, using the URL, title, optional POST body and optional extra
 * headers from its arguments. onCreate reads the arguments. onCreateView builds a WebView with
 * JavaScript enabled, a client that hides progress when loading ends and watches for an apptoapp
 * redirect carrying code and state, and a script bridge that lets the page go back. The
 * availability flag gates loadUrl and the webView getter between onCreateView and onDestroyView,
 * while the WebView object lives until onDestroy.
 */
package com.draratra.wiz.front.fragments

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.managers.AlexaAppToAppManager

class WebviewFragment : ContentFragment() {

    /**
     * True only from the end of onCreateView until onDestroyView clears it.
     */
    private var mIsWebViewAvailable: Boolean = false
    private var wv: WebView? = null
    private var loadingPB: ProgressBar? = null
    private var mUrl: String? = null
    private var mPostData: ByteArray? = null
    private var mExtraHeader: HashMap<String, String>? = null
    /**
     * Returns null outside the view's lifetime, even though wv may still hold a WebView until
     * onDestroy.
     */
    val webView: WebView?
        get() = if (mIsWebViewAvailable) {
            wv
        } else null
    private var mTitle:String ?= null

    override fun getLayoutResId(): Int =
        R.layout.webview_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once here; a fragment recreated by the system gets the same bundle
        // back.
        mUrl = arguments?.getString(URL)
        mTitle = arguments?.getString(TITLE)
        mPostData = arguments?.getByteArray(POST_DATA)
        arguments?.also {
            val header = it.getSerializable(EXTRA_HEADER)
            if (null!=header){
                // A value that is not a HashMap becomes null, and loadUrl then falls back to a
                // plain load.
                mExtraHeader=header as? HashMap<String,String>
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        activity?.title = mTitle
        // A view made again from the back stack brings a new WebView; the old one is out of the
        // view system by now and is destroyed before it is replaced.
        wv?.destroy()
        wv = v?.findViewById(R.id.webview)
        loadingPB = v?.findViewById(R.id.wv_progressBar)
        val settings: WebSettings? = wv?.settings
        settings?.javaScriptEnabled = true
        wv?.webViewClient=object : WebViewClient(){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        onFinishLoad()
                    }

                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        super.onReceivedError(view, request, error)
                        onFinishLoad()
                    }

                    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        onFinishLoad()
                    }


                    // The base handler cancels the load; the fragment then hides progress, shows a
                    // toast and leaves the page.
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        super.onReceivedSslError(view, handler, error)
                        onFinishLoad()
                        Toast.makeText(context,"ssl error",Toast.LENGTH_SHORT).show()
                        popBackStack(null)
                    }

            // Called from the finish callback and every error callback, so the progress indicators
            // are hidden however loading ends.
            fun onFinishLoad(){
                        hideActionBarProgressBar()
                        loadingPB?.visibility=View.GONE
                    }
                // Every navigation shows progress. A host starting with apptoapp is treated as the
                // redirect back: with both code and state present, the load stops and both values
                // go to AlexaAppToAppManager, and otherwise the fragment closes. The base method's
                // result decides whether the WebView goes on to load the URL.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val uri = Uri.parse(url)
                    showActionBarProgressBar()
                    if(uri!=null && uri.host !=null && uri.host.startsWith("apptoapp")) {
                        val code = uri.getQueryParameter("code")
                        val state = uri.getQueryParameter("state")
                        if(code!=null && state!=null){
                            // Goes through the getter, so nothing is stopped once the view is
                            // gone.
                            webView?.stopLoading()
                            AlexaAppToAppManager.registerAppToApp(code, state)
                        }else{
                            popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

            }

        // The page reaches performClick through the object named btnTryAgain; only the button id
        // btnTryAgain leads back, and any other id is ignored.
        wv?.addJavascriptInterface(object {
            @JavascriptInterface
            fun performClick(buttonId: String) {
                if(buttonId=="btnTryAgain") {
                    // Bridge methods are called off the main thread, so the back navigation is
                    // posted to the main looper.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT) }
                } }
            } ,"btnTryAgain")
        // Set before loading so the check in loadUrl passes.
        mIsWebViewAvailable = true
        mUrl?.let { loadUrl(it) }

        return v
    }

    private fun loadUrl(url: String) {
        if (mIsWebViewAvailable) {
            // A POST body takes precedence and the headers are then not sent; without a body, the
            // headers are used if present, and otherwise a plain GET load runs.
            mPostData?.let {
                wv?.postUrl(url, it) }?: mExtraHeader?.let { wv?.loadUrl(url,it) }?: wv?.loadUrl(url)
        }
    }

    /**
     * Adds the object only to the current WebView; a WebView built later by onCreateView will not
     * have it.
     */
    fun addJavascriptInterface(interfaceObj: Any, name: String) {
        wv?.addJavascriptInterface(interfaceObj, name)
    }
    override fun onPause() {
        super.onPause()
        wv?.onPause()
    }

    override fun onResume() {
        // The WebView resumes before the fragment's own resume, the reverse of onPause, which
        // pauses it afterwards.
        wv?.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        // Only the flag is cleared here; the WebView itself is destroyed later, in onDestroy, or
        // in onCreateView when a new view replaces it.
        mIsWebViewAvailable = false
         super.onDestroyView()
    }

    override fun onDestroy() {

        // Releases the WebView that outlived its view and drops the reference.
        wv?.destroy()
        wv = null
        super.onDestroy()
    }


    companion object {
        const val URL = "URL"
        const val POST_DATA = "POST_DATA"
        val TAG = "WebviewFragment"
        const val EXTRA_HEADER = "EXTRA_HEADER"
        const val TITLE = "TITLE"

        /**
         * The header map is stored as a Serializable, and onCreate reads it back with
         * getSerializable.
         */
        fun newInstance(url: String,title: String,extraHeader: HashMap<String,String>): WebviewFragment {
            val webviewFragment = WebviewFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            bundle.putString(TITLE,title)
            bundle.putSerializable(EXTRA_HEADER,extraHeader)
            webviewFragment.arguments = bundle
            return webviewFragment
        }
        /**
         * Neither factory puts POST_DATA in the arguments; this one also leaves out headers, so
         * the page loads with a plain GET.
         */
        fun newInstance(url: String,title: String): WebviewFragment {
            val webviewFragment = WebviewFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            bundle.putString(TITLE,title)
            webviewFragment.arguments = bundle
            return webviewFragment
        }
    }

}
