/*
 * Shows the terms of use in a WizWebView, and a scroll-to-bottom listener enables the acknowledge
 * button. Every way out (skip, acknowledge, back, no connection, or a failed layout) goes through
 * saveViewedTermOfUse. That method stores the flag and version in shared preferences, sets
 * RESULT_OK and finishes. The companion object holds these values for the whole process and
 * exposes needShowTerms to callers.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode

import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.customviews.webview.WizWebView
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.network.Network

class TermOfUseActivity : AppCompatActivity() {

    private var btnSkip: ImageButton? = null
    private var btnAcknowledge: Button? = null

    private var wvTermsOfUse: WizWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation throws, the exception is logged and the screen closes as unacknowledged.
        // The lookups below then find no views, and the safe calls skip them.
        try {
            setContentView(R.layout.fragment_term_of_use)
        } catch (e: Exception) {
            logCrashlyticsException(e)
            saveViewedTermOfUse(false)
        }

        btnSkip = findViewById(R.id.btn_skip)
        btnAcknowledge = findViewById(R.id.btn_acknowledge)
        wvTermsOfUse = findViewById(R.id.wv_ToU)
        wvTermsOfUse?.settings?.setAppCacheEnabled(true)
        wvTermsOfUse?.loadUrl("https://www.wizconnected.com/en/app-terms-of-use/")
        wvTermsOfUse?.setOnBottomReachedListener(object : WizWebView.OnBottomReachedListener {
            override fun onBottomReached() {
                btnAcknowledge?.isEnabled = true
            }
        })

        btnSkip?.setOnClickListener {
            saveViewedTermOfUse(false)
        }
        btnAcknowledge?.setOnClickListener {
            saveViewedTermOfUse(true)
        }
        // Without internet the page cannot load, so the screen closes at once as unacknowledged.
        if (!Network.hasInternetConnection(applicationContext))
            saveViewedTermOfUse(false)
    }

    /**
     * super is not called; back is treated as a skip, and the helper finishes the activity.
     */
    override fun onBackPressed() {
        saveViewedTermOfUse(false)
    }

    private fun saveViewedTermOfUse(state: Boolean) {
        // Only acknowledgement advances the stored version; a skip writes back the current version
        // unchanged.
        termOfUseAcknowledge = state
        if (state)
            currentTermOfUseVersion = latestTermOfUseVersion
        Wiz.sSharedPreferences.edit().putInt("last_term_of_use_version", currentTermOfUseVersion).apply()
        Wiz.sSharedPreferences.edit().putBoolean("last_term_of_use_acknowledge", state).apply()
        // Both outcomes return RESULT_OK, so callers tell them apart through the companion fields,
        // not the result code.
        setResult(RESULT_OK)
        finish()
    }

    companion object {

        /**
         * Starts at 0 and is not loaded from preferences, so termUpdated stays false until
         * something sets it above the stored version.
         */
        var latestTermOfUseVersion = 0
        /**
         * Read once, when the companion is first initialized; later changes go through
         * saveViewedTermOfUse.
         */
        var currentTermOfUseVersion = Wiz.sSharedPreferences.getInt("last_term_of_use_version", 0)
        var termOfUseAcknowledge = Wiz.sSharedPreferences.getBoolean("last_term_of_use_acknowledge", false)
        private val termUpdated get() = latestTermOfUseVersion > currentTermOfUseVersion

        /**
         * Terms are due when they were never acknowledged or when a newer version exists, for
         * example acknowledged with latest 3 and current 2 still returns true.
         */
        fun needShowTerms(): Boolean = !termOfUseAcknowledge || termUpdated
    }

}
