/*
 * Base fragment for a timezone list screen with a search field in the action bar. onViewCreated
 * picks which Toolbar acts as the support action bar, then forces the options menu to be rebuilt.
 * That rebuild leads to onCreateOptionsMenu, which wires the SearchView from the menu to the host
 * activity's searchable configuration. Every query change or submit is passed to
 * timeZoneListPresenter, so searching has no effect until that presenter is set.
 */
package com.draratra.wiz.front.activities.settings.interfaces

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.SettingsActivity
import com.draratra.wiz.front.activities.settings.location_settings_presenters.TimeZoneListPresenter

open class TimeZoneSearchMenuContentFragment : ContentFragment()  {

    override fun getActionBarMenuResId(): Int = R.menu.menu_timezone

    override fun getLayoutResId(): Int = R.layout.timezone_list_fragment

    /**
     * Stays null in this class; while it is null the search callbacks do nothing.
     */
    protected var timeZoneListPresenter: TimeZoneListPresenter? = null

    /**
     *  On view created implementation of [androidx.fragment.app.Fragment]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turns on onCreateOptionsMenu callbacks for this fragment; without it the search listener
        // is never attached.
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        val toolbarContainer = view.findViewById<CardView>(R.id.flTimezoneSearchToolbar)
        val appCompatActivity = activity as AppCompatActivity
        // This toolbar id comes from com.draratra.wiz.china.R, not the R used elsewhere here.
        var toolbar = appCompatActivity.findViewById<Toolbar>(com.draratra.wiz.china.R.id.toolbar)
        // Outside SettingsActivity, or when the activity has no toolbar, the fragment shows its
        // own card-wrapped toolbarTimezone and hides the activity toolbar if one exists; inside
        // SettingsActivity the activity toolbar is reused and the card is hidden.
        if (!(appCompatActivity is SettingsActivity) || toolbar == null) {
            toolbar?.visibility = View.GONE
            toolbarContainer.visibility = View.VISIBLE
            toolbar = view.findViewById(R.id.toolbarTimezone)
        } else {
            toolbarContainer.visibility = View.GONE
        }
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        // Rebuilding the menu after swapping the action bar makes the search item appear on the
        // toolbar chosen above.
        appCompatActivity.invalidateOptionsMenu()
    }

    /**
     * Inflates proper menu
     *
     * @param menuRes: regarding menu resource id
     * @param activity: current activity
     * @param menu: current menu to customise
     * @param inflater: menu inflater
     * @param searchManager: current search manager
     * @param queryTextListener: query text listener
     */
    protected fun inflateMenu(
        menuRes: Int,
        activity: Activity,
        menu: Menu?,
        inflater: MenuInflater,
        searchManager: SearchManager,
        queryTextListener: SearchView.OnQueryTextListener
    ){
        // Requires menu to contain menu_search with a SearchView action view; a null menu or a
        // missing item makes this cast throw.
        val searchView = menu?.findItem(R.id.menu_search)?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
        searchView.setOnQueryTextListener(queryTextListener)
    }

    /**
     *  OnCreateOptionsMenu implementation of [androidx.fragment.app.Fragment]
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Assumes the fragment is attached: a null activity fails this cast before the let below
        // is reached.
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        activity?.let {
            inflateMenu(
                R.menu.menu_timezone,
                it,
                menu,
                inflater,
                searchManager,
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        timeZoneListPresenter?.search(query)
                        return true
                    }

                    // Searching on every change filters the list as the user types; returning true
                    // marks the event as handled by this listener.
                    override fun onQueryTextChange(query: String): Boolean {
                        timeZoneListPresenter?.search(query)
                        return true
                    }
                })
        }
    }
}
