/*
 * Shown after a BLE shortcut pairing fails, it offers two ways on. Retry swaps this fragment back
 * to SearchLightFragment with the same arguments. The other option remembers the current room,
 * closes this activity and opens PairingTypeActivity. Both buttons send an analytics event first,
 * and both are throttled against repeated taps.
 */
package com.draratra.wiz.front.activities.pairing.ble_shortcut

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.pairing.PairingTypeActivity
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import java.util.concurrent.TimeUnit

class BleShortcutFailFragment : ContentFragment() {

    override fun getLayoutResId() = R.layout.fragment_ble_shortcut_fail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initButtonClicks(view)
    }

    private fun initButtonClicks(view: View) {
        val btnTryAgain = view.findViewById<WizRoundCornerButton>(R.id.btn_try_again)
        val btnTryOtherMethod = view.findViewById<WizRoundCornerButton>(R.id.btn_try_other_method)

        // throttleFirst keeps the first tap and drops any others within BTN_THROTTLE_DELAY
        // milliseconds, so a double tap cannot send the event or navigate twice.
        RxView.clicks(btnTryAgain).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.BLE_FAIL_RETRY)

            // The current arguments are passed on, so the search screen receives the same pairing
            // data this screen was given.
            replaceContentFragment(SearchLightFragment::class.java, arguments, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }

        RxView.clicks(btnTryOtherMethod).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.send(AnalyticEvents.BLE_FAIL_OTHER_PAIRING)
            // The room id is written under "room_to_pair" only when one is set; a null id writes
            // nothing and leaves any earlier stored value in place.
            MainActivity.currentRoomId?.apply { Wiz.sSharedPreferences.edit().putInt("room_to_pair", this).apply() }
            // The pairing flow is closed and the type chooser is started, so pressing back from
            // the chooser does not return to this failure screen.
            activity?.finish()
            startActivity(Intent(activity, PairingTypeActivity::class.java))
        }
    }
}
