/*
 * Searchable time-zone list page. onViewCreated hides the action-bar title and attaches an
 * UpdateHomeTimeZoneListPresenter to the list. The options menu wires the search item's SearchView
 * to that presenter, and each onStart asks the presenter to scroll to the current time zone. All
 * three paths share the inherited timeZoneListPresenter field.
 */
package com.draratra.wiz.front.activities.settings.content_fragments

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.settings.interfaces.TimeZoneSearchMenuContentFragment
import com.draratra.wiz.front.activities.settings.location_settings_presenters.UpdateHomeTimeZoneListPresenter

class TimeZoneListContentFragment : TimeZoneSearchMenuContentFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.Settings_Label_Time_Zone)
        (activity as? BaseActivity)?.getSupportActionBar()?.setDisplayShowTitleEnabled(false)


        initializeAllViews(view)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val searchMenuItem = menu.findItem(R.id.menu_search)
        val searchView = searchMenuItem?.actionView as SearchView

        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))

        // Submit and every text change both forward the query, so the list is searched as the user
        // types. Returning true marks each event as handled.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                timeZoneListPresenter?.search(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                timeZoneListPresenter?.search(newText)
                return true
            }
        })
    }

    private fun initializeAllViews(view: View) {

        val recyclerView = view.findViewById<RecyclerView>(R.id.rvTimeZoneList)

        timeZoneListPresenter = UpdateHomeTimeZoneListPresenter(view, this, recyclerView)

        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs on each start, after onViewCreated has set the presenter, so returning to the page
     * scrolls to the current time zone again.
     */
    override fun onStart() {
        super.onStart()
        timeZoneListPresenter?.tryScrollingToCurrentTimeZone()
    }

    companion object {
        val TAG = "TimeZoneListContentFragment"
    }
}
