/*
 * Fills a room's lamp list. The init block first finds the RecyclerView and the layout inflater.
 * It then builds the click listener, sets a vertical linear layout, reads the object's
 * sortedPilotables and attaches a LampListRVAdapter. Tapping a light opens
 * LightSettingsContentFragment with the light's id under "id", and every other item does nothing.
 * onObjectChange rebuilds the adapter from fresh sortedPilotables, but only while roomDao still
 * finds the room. initViews must run before initDataBeforeEvents, since the adapter needs the
 * inflater and the RecyclerView.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.presenter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.HasSortedPilotables
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.adapter.LampListRVAdapter
import com.draratra.wiz.front.presenter.GenericPresenter

import java.lang.ref.WeakReference

class LampsRecyclerViewPresenter<T>(
    parentView: View, val iFragment: IContentFragment, concerned: T
) : GenericPresenter<HasSortedPilotables>(parentView, iFragment, concerned) where T : HasSortedPilotables {

    private var rvRoomLampList: androidx.recyclerview.widget.RecyclerView? = null
    private var lampListRVAdapter: LampListRVAdapter? = null
    private var inflater: LayoutInflater? = null
    private var pilotableList: List<Pilotable>? = null
    var clickListener: LampListRVAdapter.IViewHolderClicksListener? = null

    init {
        initViews(parentView)
        initDataBeforeEvents()
    }

    override fun initViews(view: View) {
        rvRoomLampList = view.findViewById(R.id.rvRoomLampList)
        // If fragment is null, the inflater stays null, and no adapter is ever built for the list.
        this.inflater = fragment?.layoutInflater
    }

    override fun initDataBeforeEvents() {
        clickListener = object : LampListRVAdapter.IViewHolderClicksListener {
            override fun onItemClick(item: Pilotable) {
                // Only lights are handled. Groups, other pilotables and lights with a null id fall
                // through with no action.
                when (item) {
                    is WizLightEntity -> item.id?.let { lightId ->
                        val bundle = Bundle()
                        bundle.putInt("id", lightId)
                        fragment?.replaceContentFragment(
                            LightSettingsContentFragment::class.java,
                            bundle,
                            true,
                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                        )
                    }
                }
            }
        }

        val layoutManager =
            LinearLayoutManager(Wiz.application.context)
        rvRoomLampList?.layoutManager = layoutManager
        // Tells the RecyclerView that changes to the adapter's contents do not alter its own size,
        // which lets it skip relayout.
        rvRoomLampList?.setHasFixedSize(true)

        val concernedRoomTemp = this.concernedObject
        if (concernedRoomTemp != null) {
            val pilotables = concernedRoomTemp.sortedPilotables
            // A null list leaves pilotableList null, so no adapter is created and the list stays
            // empty.
            if (pilotables != null) {
                this.pilotableList = pilotables
            }
        }

        // All four values must be non-null because the adapter takes them as non-null. The !!
        // conversions below depend on these checks.
        if (pilotableList != null && inflater != null && clickListener != null &&
            iFragment.activity != null
        ) {
            lampListRVAdapter = LampListRVAdapter(
                pilotableList!!,
                inflater!!,
                clickListener!!,
                WeakReference<Activity>(iFragment.activity)
            )
        }
        // When a check failed on this first pass, lampListRVAdapter is still null, and the list is
        // shown without an adapter.
        rvRoomLampList?.adapter = lampListRVAdapter
    }

    /**
     * Builds a new adapter instead of notifying the old one, so the whole list is redrawn in the
     * new sorted order.
     */
    override fun onObjectChange() {
        // refresh only while the room still exists
        if (Wiz.roomDao.getById(concernedObject?.id) != null) {
            val concernedRoomTemp = this.concernedObject
            // If the new list is null or any check fails, lampListRVAdapter keeps its previous
            // value, and that old adapter is set again unchanged.
            pilotableList = concernedRoomTemp?.sortedPilotables
            if (pilotableList != null && inflater != null && clickListener != null &&
                iFragment.activity != null
            ) {
                lampListRVAdapter = LampListRVAdapter(
                    pilotableList!!,
                    inflater!!,
                    clickListener!!,
                    WeakReference<Activity>(iFragment.activity)
                )
            }
            rvRoomLampList?.adapter = lampListRVAdapter
        }
    }

}
