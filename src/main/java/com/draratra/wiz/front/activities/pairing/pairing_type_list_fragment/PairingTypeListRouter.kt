/*
 * Turns the presenter's pairing choices into navigation by starting activities from the fragment's
 * host activity. When the fragment or its activity is null, every call does nothing. Both pairing
 * activities start for result with request code 99 and slide up from the bottom while the current
 * screen stays still. Light-style pairing goes through startPairingActivity with a starting screen
 * and an optional type id, while accessory pairing passes the room and the whole type.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment

import android.content.Intent
import android.net.Uri
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.accessory_pairing.AccessoryPairingActivity
import com.draratra.wiz.front.activities.pairing.pairing_type.StartingFragmentType
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract.PairingTypeListContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes

class PairingTypeListRouter(val fragment: IContentFragment?) : PairingTypeListContract.Router {
    override fun goToCheckOutWiZCollection() {
        // ACTION_VIEW with an https URI hands the page to whichever app handles web links.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lighting-shop.example"))
        fragment?.activity?.startActivity(browserIntent)
    }

    override fun goToWifiOff(type: PairingItemTypes?) {
        startPairingActivity(StartingFragmentType.WIFI_CREDENTIAL_INPUT, type)
    }

    /**
     * The only path here that opens the pairing activity at BLUETOOTH_OFF.
     */
    override fun goToBluetoothOff(type: PairingItemTypes?) {
        startPairingActivity(StartingFragmentType.BLUETOOTH_OFF, type)
    }

    override fun goToLightPairing(type: PairingItemTypes?) {
        startPairingActivity(StartingFragmentType.WIFI_CREDENTIAL_INPUT, type)
    }

    override fun goToAccessoryPairing(type: PairingItemTypes) {
        fragment?.activity?.apply {
            val intent = Intent(this, AccessoryPairingActivity::class.java)
            // Room id comes from shared preferences and falls back to 0 when "room_to_pair" was
            // never stored.
            intent.putExtra("room_id", Wiz.sSharedPreferences.getInt("room_to_pair", 0))
            intent.putExtra("accessory_type", type)
            startActivityForResult(intent, 99)
            // Called right after starting the activity so the new screen slides in from the bottom
            // while the old one keeps still.
            this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_animation)
        }
    }

    override fun goToRetroConnectorPairing() {
    }

    /**
     * The starting screen is always wrapped in StartingFragmentData. The type id extra is added
     * only when a type is given, so PairingActivity may receive no "pairing_item_type_id" at all.
     */
    private fun startPairingActivity(startingFragmentType: StartingFragmentType, type: PairingItemTypes? = null) {
        fragment?.activity?.apply {
            val intent = Intent(this, PairingActivity::class.java)
            intent.putExtra("starting_fragment_info", PairingActivity.StartingFragmentData(startingFragmentType))
            type?.let {
                intent.putExtra("pairing_item_type_id", it.typesId)
            }
            startActivityForResult(intent, 99)
            this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_animation)
        }
    }
}
