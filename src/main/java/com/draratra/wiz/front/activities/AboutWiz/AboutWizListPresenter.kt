/*
 * Builds the fixed list of About links and wires it into the given RecyclerView with a
 * LinearLayoutManager. All of this runs in the constructor, so creating the presenter is enough to
 * fill the list. A tap arrives in openExternalLink as a row position. The URL at that position in
 * the same list is then opened through the fragment with an ACTION_VIEW intent.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragment

/* The presenter supplies data and handles user events for components which display list data.*/

class AboutWizListPresenter(
        val fragment: ContentFragment,
        rvAboutWizList: RecyclerView,
        val context: Context)
{

    private val aboutWizAdapter: AboutWizListAdapter
    private val linearLayoutManager: LinearLayoutManager

    init{

        // This order is the on-screen order. Labels come from string resources and URLs from the
        // constants below.
        val aboutWizList = listOf<ExternalLinkItem>(ExternalLinkItem(Wiz.getString(R.string.Title_Terms_Of_Use), WIZ_TERM_OF_USE),
                ExternalLinkItem(Wiz.getString(R.string.About_WiZ_TermsAndPrivacyPolicy), PRIVACY_POLICY_URL),
                ExternalLinkItem(Wiz.getString(R.string.About_Wiz_OpenSourceLicenses), OPEN_SOURCE_LICENSES_URL),
                ExternalLinkItem(Wiz.getString(R.string.SideMenu_Google_Play), GOOGLE_PLAY_URL),
                ExternalLinkItem(Wiz.getString(R.string.About_WiZ_VisitWebsite), WIZ_WORLD_URL))

        aboutWizAdapter = AboutWizListAdapter(aboutWizList, context, object : AboutWizListAdapter.OnItemClickListener {


            override fun openExternalLink(position: Int) {
                val url = aboutWizList[position].url
                // The store entry is found by comparing URLs. It is first opened through the
                // market: scheme, which goes straight to a store app. If no app handles that
                // scheme, the web URL is opened instead.
                if (url == GOOGLE_PLAY_URL) {
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_MARKET_URI)))
                    }
                    catch (anfe: android.content.ActivityNotFoundException) {
                        // Unable to launch via market:// URI scheme, so fall back to the web URL.
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_URL)))
                    }

                } else {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

            }
        })
        // Uses the application context rather than the one passed in. The default vertical
        // orientation lists the items from top to bottom.
        linearLayoutManager = LinearLayoutManager(Wiz.application.context)
        rvAboutWizList.layoutManager = linearLayoutManager
        rvAboutWizList.adapter = aboutWizAdapter

    }

    companion object {
        const val WIZ_TERM_OF_USE = "https://www.vendor.example/en/app-terms-of-use/"
        const val PRIVACY_POLICY_URL = "https://www.vendor.example/en/privacy-notice/"
        const val OPEN_SOURCE_LICENSES_URL = "https://support.vendor.example/a/app/?l=en&s=open-source-licenses&f=mobile-applications"
        /**
         * Serves both as the list item's URL and as the value openExternalLink compares against,
         * so both places must keep using this same constant.
         */
        const val GOOGLE_PLAY_URL = "http://play.google.com/store/apps/details?id=com.draratra.wiz"
        const val WIZ_WORLD_URL = "https://www.vendor.example"
        const val GOOGLE_PLAY_MARKET_URI = "market://details?id=com.draratra.wiz"
    }
}
