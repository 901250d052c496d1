/*
 * Shows a searchable list of time zones in a RecyclerView and forwards a tapped zone to
 * onTimeZoneSelected, which subclasses override. The constructor builds the full list once,
 * ordered by WizTimeZone.allByOffset. search refilters a working copy in place, and
 * tryScrollingToCurrentTimeZone scrolls to the home's zone.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.adapter.TimeZoneListAdapter
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import java.util.TimeZone

open class TimeZoneListPresenter(
        val parent: View,
        val fragment: IContentFragment,
        val rvTimeZoneList: RecyclerView?) : Presenter() {

    /**
     * This is the same list instance the adapter holds, so search mutates it instead of replacing
     * it, and click positions index the filtered rows.
     */
    private lateinit var timezones: MutableList<WizTimeZone>
    /**
     * The unfiltered list is kept so each search starts from every zone, not from the previous
     * result.
     */
    private lateinit var originalTimezones: List<WizTimeZone>
    private lateinit var tzAdapter: TimeZoneListAdapter

    init {
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        rvTimeZoneList?.layoutManager = LinearLayoutManager(parent.context)
    }

    override fun initDataBeforeEvents() {
        originalTimezones = WizTimeZone.allByOffset().toList()
        timezones = originalTimezones.toMutableList()

        tzAdapter = TimeZoneListAdapter(timezones, object: TimeZoneListAdapter.InteractionListener {
            override fun onItemClick(position: Int) {
                onTimeZoneSelected(timezones[position])
            }
        })

        rvTimeZoneList?.adapter = tzAdapter
    }

    override fun initEvents() {

    }

    open fun onTimeZoneSelected(timezone: WizTimeZone) { }

    open fun cancelAllRequests() { }

    protected fun navigateBack() {
        fragment.dismissKeyboard()
        fragment.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT)
    }

    fun tryScrollingToCurrentTimeZone() {
        // Falls back to the device zone id and then to UTC; if that zone is filtered out of
        // timezones, indexOf gives -1.
        val tzName = HomeManager.currentHome?.timezone ?: TimeZone.getDefault().id

        val currentTZ = WizTimeZone.findByName(tzName) ?: WizTimeZone.UTC()

        val index = timezones.indexOf(currentTZ)

        rvTimeZoneList?.scrollToPosition(index)
    }

    /**
     * Matching ignores case and checks both the full name and the offset string; an empty query
     * matches every zone.
     */
    fun search(query: String) {
        timezones.clear()

        timezones.addAll(originalTimezones.filter {
            it.fullName.contains(query, true) || it.offsetString().contains(query, true)
        })

        tzAdapter.notifyDataSetChanged()
    }

}
