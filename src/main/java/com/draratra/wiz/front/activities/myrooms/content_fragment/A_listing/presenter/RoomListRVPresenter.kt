/*
 * Sets up a RecyclerView of rooms: it builds a RoomListRVAdapter with lambdas that show and hide
 * the fragment's action-bar progress bar, gives the list a linear layout and a spacing divider,
 * and attaches swipe handling through an ItemTouchHelper. Callers then start and stop the
 * adapter's data subscription with initSubscription and cleanSubscription, switch between the
 * normal and thick divider with updateItemDecoration, and push a selection through selectedItems.
 * Setup only runs when the fragment has an activity; otherwise the adapter stays null and every
 * adapter-facing call does nothing.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.presenter

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.IconStatus
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.RoomListRVAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.callback.RoomListItemTouchCallback
import com.draratra.wiz.utils.itemdecorations.VerticalSpaceItemDecoration
import io.reactivex.processors.PublishProcessor

class RoomListRVPresenter( var fragment: ContentFragment,
                           var rvRoomList: RecyclerView,
                           val onItemClick: RoomListRVAdapter.IVHItemClickListener,
                           var onItemSwiped: ((Int) -> Unit)?,
                           var rxDataReadyListener: PublishProcessor<List<WizRoomEntity>>? = null,
                           var injectItems: List<WizRoomEntity>? = emptyList(),
                           val rowLayoutResId: Int? = null, //R.layout.room_list_item
                           var iconStatus: IconStatus = IconStatus.NORMAL,
                           var filterWithHome: Boolean)


{
    var roomListRVAdapter: RoomListRVAdapter? = null

    /**
     * Both dividers are created once and reused, so switching only swaps which instance is
     * attached.
     */
    val normalDivider: VerticalSpaceItemDecoration = VerticalSpaceItemDecoration(2)
    val thickDivider: VerticalSpaceItemDecoration = VerticalSpaceItemDecoration(7)

    init{
        // The activity serves as the context for the adapter and layout manager, so nothing is
        // built if the fragment is detached.
        fragment.activity?.let { context ->
            roomListRVAdapter = RoomListRVAdapter(context, rvRoomList, onItemClick, rxDataReadyListener,
                    {fragment.showActionBarProgressBar()},
                    {fragment.hideActionBarProgressBar()}, injectItems,
                    rowLayoutResId ?: R.layout.room_list_item, iconStatus, filterWithHome)
            rvRoomList.visibility = View.VISIBLE

            rvRoomList.layoutManager = LinearLayoutManager(context)
            rvRoomList.setHasFixedSize(false)
            // Attaches the normal 2-unit divider as the starting spacing.
            updateItemDecoration(false)

            rvRoomList.adapter = roomListRVAdapter

            // The swipe callback gets the same adapter instance and forwards swipes to
            // onItemSwiped, which may be null.
            val itemTouchHelper = ItemTouchHelper(RoomListItemTouchCallback(roomListRVAdapter, onItemSwiped))
            itemTouchHelper.attachToRecyclerView(rvRoomList)
        }
    }


    var selectedItems: List<WizRoomEntity> = emptyList()
        set(value){
            roomListRVAdapter?.selectedItems = value
            roomListRVAdapter?.notifyDataSetChanged()
            field = value
        }

    fun initSubscription(){
         roomListRVAdapter?.subscribe()
    }

    fun cleanSubscription(){
        roomListRVAdapter?.unsubscribe()
    }

    fun updateItemDecoration(shouldThick: Boolean){
        // Clearing first keeps exactly one spacing divider attached, so repeated calls don't stack
        // spacing.
        removeAllVerticalSpacingInList()

        if(shouldThick){
            rvRoomList.addItemDecoration(thickDivider)
        } else {
            rvRoomList.addItemDecoration(normalDivider)
        }
    }

    private fun removeAllVerticalSpacingInList(){
        var index = 0
        // Removing at index shifts later decorations down, so the index only advances past other
        // decoration types. Example: [spacing, other, spacing] removes the first, steps past
        // "other" to index 1, removes the last, leaving [other].
        while(index < rvRoomList.itemDecorationCount
                && rvRoomList.getItemDecorationAt(index) != null){

            val currentItemDecoration = rvRoomList.getItemDecorationAt(index)

            when(currentItemDecoration){
                is VerticalSpaceItemDecoration -> rvRoomList.removeItemDecoration(currentItemDecoration)
                else -> index++
            }
        }
    }
    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }
}
