/*
 * Wires a ListView to a RoomAdapter built from the given context and optional data-ready
 * processor, and installs the caller's click listener, all at construction time; the adapter stays
 * reachable through mRoomAdapter.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.presenter

import android.content.Context
import android.widget.AdapterView
import android.widget.ListView
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.RoomAdapter
import io.reactivex.processors.PublishProcessor

class RoomListPresenter(context: Context,
                        lvRoomList: ListView,
                        val onItemClick: AdapterView.OnItemClickListener?,
                        rxDataReadyListener: PublishProcessor<List<WizRoomEntity>>? = null){

    lateinit var mRoomAdapter: RoomAdapter

    init{
        mRoomAdapter = RoomAdapter(context, rxDataReadyListener)

        lvRoomList.adapter = mRoomAdapter

        // A null onItemClick replaces any listener already set on the list.
        lvRoomList.onItemClickListener = onItemClick
    }

}
