/*
 * Hosts the access-point pairing screen. On creation it puts an APPairingContentFragment in the
 * content area with the launching intent's extras and starts keeping the screen on until finish
 * runs. The toolbar is set up with an up button that closes the activity.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.ap_pairing.fragment.APPairingContentFragment

class ApPairingActivity : BaseActivity() {

    private var noAnimation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_action_bar)

        setSupportActionBar(findViewById<Toolbar>(com.draratra.wiz.china.R.id.toolbar))
        // The action bar is hidden, but the up and logo options are still set on it just after, so
        // showing it later brings back the up arrow.
        supportActionBar?.hide()
        val contentFragment = APPairingContentFragment()
        replaceContentFragment(contentFragment, intent.extras, false, null, null, null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayUseLogoEnabled(false)

        // Remote WebView inspection is turned on only when the installed app carries the
        // debuggable flag.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        startPreventScreenOff()
    }

    override fun finish() {
        super.finish()
        // Pairs with startPreventScreenOff in onCreate, so leaving through finish lifts the
        // keep-screen-on request.
        stopPreventScreenOff()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                noAnimation = false
                finish()
                false
            }
            // Returning false leaves the cancel item unconsumed here.
            R.id.btnCancel -> false
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        noAnimation = false
        super.onBackPressed()
    }

}
