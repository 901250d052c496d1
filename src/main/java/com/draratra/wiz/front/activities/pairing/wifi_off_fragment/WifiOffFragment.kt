/*
 * Shows the pairing screen used while Wi-Fi is not connected. It has a button that opens the
 * system Wi-Fi settings and a cancel link that finishes the activity. The pairing type id travels
 * in the arguments under "pairingTypeId". It is read when the view is created to decide whether
 * the presenter checks Bluetooth, then handed on to whichever fragment the presenter routes to.
 * Resume and pause go to the presenter, which starts and stops Wi-Fi listening.
 */
package com.draratra.wiz.front.activities.pairing.wifi_off_fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment.BluetoothOffFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment

class WifiOffFragment: ContentFragment(), WifiOffContract.View, WifiOffContract.Router {

    private lateinit var presenter: WifiOffPresenter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_wifi_off
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives id 0. If no pairing type matches, the presenter still checks
        // Bluetooth, because the flag defaults to true.
        val pairingType = PairingItemTypes.getPairingTypeById(
            arguments?.getInt("pairingTypeId") ?: 0
        )
        presenter = WifiOffPresenter(this, pairingType?.isShowSuggestBluetoothOn ?: true)

        ((activity as? BaseActivity)?.supportActionBar)?.hide()

        view.findViewById<Button>(R.id.btnGoToSetting).setOnClickListener {
            // Any exception from starting the settings page, such as no activity handling the
            // action, is caught and shown as a long toast instead of crashing.
            try {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivityForResult(intent, 0)
            } catch (e: Exception) {
                Toast.makeText(Wiz.application.context, "No Wifi Setting page found", Toast.LENGTH_LONG).show()
            }
        }

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onFragmentPause()
    }

    /**
     * The same pairing type id is passed on, so the credential step keeps the user's chosen
     * pairing type.
     */
    override fun goToLightPairing() {
        replaceContentFragment(
            WifiCredentialInputFragment.newInstance(arguments?.getInt("pairingTypeId") ?: 0),
            false,
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
            null,
            0
        )
    }

    override fun goToBluetoothOff() {
        replaceContentFragment(
            BluetoothOffFragment.newInstance(arguments?.getInt("pairingTypeId") ?: 0),
            false,
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
            null,
            0
        )
    }

    companion object {
        /**
         * Storing the id in the arguments bundle, rather than a field, lets it survive when the
         * system re-creates the fragment.
         */
        fun newInstance(pairingTypeId: Int): WifiOffFragment {
            return WifiOffFragment().apply {
                arguments = Bundle().apply {
                    putInt("pairingTypeId", pairingTypeId)
                }
            }
        }
    }
}
