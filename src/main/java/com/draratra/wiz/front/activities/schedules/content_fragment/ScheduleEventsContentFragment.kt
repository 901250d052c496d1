/*
 * Builds two presenters on each new view that share one replay processor holding the selected
 * room: the room picker pushes rooms into it and the events presenter reads it to filter the list.
 * Their subscriptions open in onResume and close in onPause, so both react only while the fragment
 * is resumed. When the view is destroyed, the list's layout state is kept in a field and handed to
 * the events presenter built for the next view.
 */
package com.draratra.wiz.front.activities.schedules.content_fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.schedules.SchedulesActivity
import com.draratra.wiz.front.activities.schedules.presenters.RoomFilterOrSelectionPresenter
import com.draratra.wiz.front.activities.schedules.presenters.ScheduleEventsPresenter
import io.reactivex.processors.ReplayProcessor
import java.lang.ref.WeakReference

/**
 * The list of the current home's scheduled events, filtered by room.
 */
class ScheduleEventsContentFragment : ContentFragment() {

    companion object {
        /**
         * Tag under which SchedulesActivity adds this fragment.
         */
        val FRAGMENT_TAG = "ScheduleEventsContentFragment"
    }

    /**
     * Null until the first onViewCreated; both presenters are replaced on every view creation.
     */
    private var scheduleEventsPresenter: ScheduleEventsPresenter? = null
    private var roomFilterOrSelectionPresenter: RoomFilterOrSelectionPresenter? = null

    /**
     * Kept on the fragment, so the filter and the scroll position survive view recreation.
     */
    private val rxRoomFilter = ReplayProcessor.createWithSize<WizRoomEntity>(1)
    /**
     * Layout state of the list taken in onDestroyView; null until the view has been destroyed
     * once.
     */
    private var restoreState: LinearLayoutManager.SavedState? = null

    override fun getLayoutResId(): Int = R.layout.schedule_events_fragment

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        activity?.setTitle(R.string.Title_Schedules)

        // The list starts on all rooms.
        if (!rxRoomFilter.hasValue()) {
            // The processor keeps one value, so this seeds it only on the first view, and a room
            // picked before a recreation stays selected. The all-rooms entry uses the type id as
            // its id.
            rxRoomFilter.onNext(WizRoomEntity(Wiz.getString(R.string.Schedules_All_Rooms), RoomTypeEnum.ALL_ROOM).apply { id = RoomTypeEnum.ALL_ROOM.typeId })
        }

        // Given the same processor as the list, so a room it emits filters the list.
        roomFilterOrSelectionPresenter = RoomFilterOrSelectionPresenter(WeakReference(this),
            v.findViewById<TextView>(R.id.tvScheduleRoomName),
            v.findViewById<ImageButton>(R.id.spinnerRoomButton),
            rxRoomFilter,
            true,
            false)

        // A fresh layout manager for each view. The alarm id is -1 when there are no arguments or
        // they hold no CONCERN_SCHEDULE_ID.
        scheduleEventsPresenter = ScheduleEventsPresenter(
            this,
            v.findViewById<RelativeLayout>(R.id.rlEmpty),
            v.findViewById<LinearLayout>(R.id.llFilteredEmpty),
            v.findViewById<SwipeRefreshLayout>(R.id.swipeEvents),
            v.findViewById<RecyclerView>(R.id.rvScheduledEvents),
            v.findViewById<FloatingActionButton>(R.id.fab_add_event),
            LinearLayoutManager(context),
            arguments?.getInt(SchedulesActivity.CONCERN_SCHEDULE_ID, -1) ?: -1,
            rxRoomFilter
        )
        // Done after the presenter exists, so the new list returns to the saved position.
        restoreState?.let { scheduleEventsPresenter?.onRestoreInstanceState(it) }
    }

    override fun onResume() {
        super.onResume()
        scheduleEventsPresenter?.initSubscriptions()
        roomFilterOrSelectionPresenter?.initSubscription()
    }

    override fun onPause() {
        super.onPause()
        scheduleEventsPresenter?.cleanSubscriptions()
        roomFilterOrSelectionPresenter?.cleanSubscription()
    }

    override fun onDestroyView() {
        // Taken before super.onDestroyView, while the RecyclerView is still there; the as? cast
        // gives null for a state of any other type.
        restoreState = scheduleEventsPresenter?.rvScheduledEvents?.layoutManager?.onSaveInstanceState() as? LinearLayoutManager.SavedState
        scheduleEventsPresenter?.clearSwipeEvents()
        super.onDestroyView()
    }
}
