/*
 * showShortcut inflates the bubble and shows it full width at the bottom of the window that holds
 * v. A tap closes it and starts PairingActivity for a result at the Wi-Fi credential step, tagged
 * with the shortcut pairing type. BleShortcutPresenter.isShowingBleShortcut is set to false on
 * every dismissal, whether by a tap, by dismissShortcut or by a touch outside.
 */
package com.draratra.wiz.front.shortcut

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.onboarding.ble.BleShortcutPresenter
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.pairing_type.StartingFragmentType
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes

/**
 * Bubble shown over the rooms screen when a light waiting to be paired is found over BLE. Tapping
 * it opens the pairing flow for that light; dismissing it lets the next one be shown.
 */
class ShortcutWindow(private val activity: Activity?) {

    private var popupWindow: PopupWindow? = null

    fun showShortcut(v: View) {
        // Nothing is shown when the activity is null or finishing.
        val activity = activity ?: return
        if (activity.isFinishing) return
        val content = LayoutInflater.from(activity).inflate(R.layout.layout_ble_shortcut, null)
        content.setOnClickListener {
            dismissShortcut()
            val intent = Intent(activity, PairingActivity::class.java)
            intent.putExtra(PairingActivity.KEY_STARTING_FRAGMENT_INFO, PairingActivity.StartingFragmentData(StartingFragmentType.WIFI_CREDENTIAL_INPUT))
            intent.putExtra(PairingActivity.KEY_PAIRING_ITEM_TYPE_ID, PairingItemTypes.SHORTCUT.typesId)
            // The result comes back to this activity's onActivityResult with request code 99.
            activity.startActivityForResult(intent, 99)
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_animation)
        }
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setOnDismissListener { BleShortcutPresenter.isShowingBleShortcut = false }
            showAtLocation(v, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * With no popup showing, only the flag is cleared; dropping the reference makes a later call
     * do nothing more to the old popup.
     */
    fun dismissShortcut() {
        popupWindow?.dismiss()
        popupWindow = null
        BleShortcutPresenter.isShowingBleShortcut = false
    }
}
