/*
 * Shows fan pairing details with a read-more link that opens a URL from string resources in an
 * external viewer.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment

class FanPairingDetailsFragment : ContentFragment() {


    companion object {


        /**
         * Resolved once, when the companion object is first initialized, through Wiz.getString.
         */
        val FAN_LINK = Wiz.getString(R.string.Fan_Pairing_Details_Read_More_Url)


        fun newInstance(): FanPairingDetailsFragment {
            return FanPairingDetailsFragment()
        }
    }


    // data members
    private lateinit var tvReadMore: TextView


    override fun getLayoutResId(): Int {
        return R.layout.fragment_fan_details
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvReadMore = view.findViewById(R.id.tv_fan_pairing_details_read_more)

        (activity as? BackMenuActivity)?.setNavButtonToBack()
        tvReadMore.setOnClickListener {
            // The URL is checked before launch, so an invalid resource value starts nothing;
            // context is null when the fragment is detached, which also skips the launch.
            if (URLUtil.isValidUrl(FAN_LINK)) {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FAN_LINK)))
            }
        }
    }
}
