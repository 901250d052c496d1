/*
 * Time-zone list page that builds a SetHomeTimeZoneListPresenter from the REQUEST_FRAGMENT_TAG
 * argument once the view exists. It then gives the list a vertical linear layout.
 */
package com.draratra.wiz.front.activities.settings.content_fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.settings.interfaces.TimeZoneSearchMenuContentFragment
import com.draratra.wiz.front.activities.settings.location_settings_presenters.SetHomeTimeZoneListPresenter

class SetTimeZoneListContentFragment : TimeZoneSearchMenuContentFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.Settings_Label_Time_Zone)

        val args = arguments
        initializeAllViews(args?.getString(REQUEST_FRAGMENT_TAG), view)

    }

    private fun initializeAllViews(requestFragmentTag: String?, view: View) {

        val recyclerView = view.findViewById<RecyclerView>(R.id.rvTimeZoneList)

        // With no tag in the arguments, no presenter is created here, so timeZoneListPresenter
        // keeps whatever the base class holds. The list still gets its layout manager.
        if (requestFragmentTag != null)
            timeZoneListPresenter = SetHomeTimeZoneListPresenter(requestFragmentTag, view, this, recyclerView)

        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    companion object {
        val TAG = "SetTimeZoneListContentFragment"
        /**
         * Argument key the caller must set for the presenter to be built.
         */
        val REQUEST_FRAGMENT_TAG = "REQUEST_FRAGMENT_TAG"
    }
}
