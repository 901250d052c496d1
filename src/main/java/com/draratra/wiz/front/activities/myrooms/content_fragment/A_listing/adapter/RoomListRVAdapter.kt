/*
 * Adapter that shows the current home's rooms in a RecyclerView and lets the user drag them into a
 * new order. subscribe() listens to the room DAO and rebuilds the shared data list on each
 * emission. The list is optionally filtered to rooms with a connected light, sorted by display
 * order and prefixed with injected items, then published to rxDataReadyListener. During a drag,
 * onItemMoved swaps entries in data, and onItemDropped writes every position back through reorder.
 * Row clicks reach itemClickListener only while isReorderMode is false.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.IconStatus
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.anyIsConnected
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.ItemTouchHelperAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.LightListRVAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.onNextIfNotNull
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.concurrent.TimeUnit

class RoomListRVAdapter(var context: Context,
                        var rv: RecyclerView,
                        var itemClickListener: IVHItemClickListener,
                        private val rxDataReadyListener: PublishProcessor<List<WizRoomEntity>>?,
                        private val onLoadStart: ()->Unit,
                        private val onLoadFinish: ()->Unit,
                        private val injectItems: List<WizRoomEntity>?,
                        private val itemLayout : Int = R.layout.room_list_item,
                        private val iconStatus : IconStatus = IconStatus.NORMAL,
                        val filterWithHome: Boolean,
                        ):
        RecyclerView.Adapter<RoomListRVAdapter.RoomViewHolder>(), ItemTouchHelperAdapter<LampListItem> {

    private var roomsChangeSubscription: Disposable? = null
    var subscription: Disposable? = null
    /**
     * Clicks are forwarded only when this is exactly false, so a null value blocks them just as
     * true does.
     */
    var isReorderMode: Boolean? = false
    private var data = mutableListOf<LampListItem>()
    /**
     * A bound room shows the iv_indicate_new marker when an entry here has the same non-null id.
     */
    var selectedItems: List<WizRoomEntity> = listOf()
    /**
     * Subtracted from data.size in listSizeExcludingInactiveElements.
     */
    private val INACTIVE_ITEM_COUNT = 1


    inner class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_item: RelativeLayout? = itemView.findViewById<View>(R.id.rl_item) as? RelativeLayout
        var tv_name: TextView? = itemView.findViewById<View>(R.id.tv_name) as? TextView
        var iv_icon: ImageView? = itemView.findViewById<View>(R.id.iv_icon) as? ImageView
        var iv_indicate_new: ImageView? = itemView.findViewById<View>(R.id.iv_indicate_new) as? ImageView

        init {

            rl_item?.let {
                // throttleLast emits only the last click in each 300 ms window, so a quick double
                // tap opens the room once.
                RxView.clicks(it).throttleLast(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled {
                            // adapterPosition can be -1 while the holder is detached; getOrNull
                            // then gives null and the click is dropped.
                            if (isReorderMode == false) getItem(adapterPosition)?.room?.let { item -> itemClickListener.onItemClick(item) }
                        }
            }

        }
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {

        // Positions with no item bind nothing, and rows that are neither BOTTOMMOST nor ROOM are
        // left as they are.
        getItem(position)?.let { item ->
            if (item.type == LightListRVAdapter.ItemViewType.BOTTOMMOST) {
                holder.tv_name?.visibility = View.INVISIBLE
                holder.iv_icon?.visibility = View.INVISIBLE
            }
            else if (item.type == LightListRVAdapter.ItemViewType.ROOM) {
                getItem(position)?.room?.let { item ->
                    holder.tv_name?.text = item.name
                    item.roomTypeEnum.let {roomTypeEnum ->
                        if (roomTypeEnum == null) {
                            // A room with no type gets the default room type's icon, drawn in the
                            // adapter's iconStatus.
                            holder.iv_icon?.setImageResource(RoomTypeEnum.getDefaultRoomType().getIconResId(iconStatus))
                        } else {
                            holder.iv_icon?.setImageResource(roomTypeEnum.getIconResId(iconStatus))
                        }
                    }
                    val selectedItem = selectedItems.firstOrNull{ it.id != null && item.id != null && it.id == item.id }
                    holder.iv_indicate_new?.visibility = selectedItem?.let { View.VISIBLE } ?: View.INVISIBLE
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val view = LayoutInflater.from(context).inflate(itemLayout, parent, false)
        return RoomViewHolder(view)
    }

    override fun getItemCount(): Int { return data.size }

    fun getItem(index: Int): LampListItem? { return data.getOrNull(index) }



    fun subscribe() {
        HomeManager.currentHome?.let { home ->

            roomsChangeSubscription?.dispose()

            // If there is no current home, nothing is subscribed. throttleWithTimeout waits for 1
            // s with no new emission, then delivers the latest room list, so a burst of DAO
            // changes causes one rebuild.
            roomsChangeSubscription = Wiz.roomDao.getAllRoomsInHomeAsObservable(home)
                    ?.throttleWithTimeout(1000L, TimeUnit.MILLISECONDS)
                    ?.subscribeOn(Schedulers.computation())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWithErrorHandled { rooms ->
                        updateData(injectItems, rooms)
                        // The whole list is rebuilt, so a per-item diff is not available and a
                        // full refresh is sent.
                        notifyDataSetChanged()
                        // Only ROOM entries that have a room are published, so other item types
                        // never reach the listener.
                        rxDataReadyListener?.onNextIfNotNull(data.filter { it.type == LightListRVAdapter.ItemViewType.ROOM && it.room != null }
                                .map { it.room!! })
                    }
        }
    }

    fun unsubscribe(){
        roomsChangeSubscription?.dispose()
    }

    private fun updateData(injectItems: List<WizRoomEntity>?,
                           rooms: List<WizRoomEntity>) {

        data.clear()

        // With filterWithHome set, a room is kept only if its lights report a connected one; a
        // room with null lights is dropped. sortedBy places rooms with a null displayOrder first.
        data.addAll(rooms
                .filter { if (filterWithHome) it.lights?.anyIsConnected ?: false else true }
                .map{ LampListItem(it) }
                .sortedBy { it.room?.displayOrder })

        // Each injected item is inserted at index 0, so injects [A, B] end up as [B, A, rooms...].
        injectItems?.let { injects ->
            injects.map { LampListItem(it) }
                    .forEach { injectedItem -> data.add(0, injectedItem) }
        }
    }


    fun setIsMoving(position: Int) {
        getItem(position)?.isMoving = true
        notifyItemChanged(position)
    }

    /**
     * Shifts the item one step at a time. For example, source 1 and target 3 swap (1,2) and then
     * (2,3), and the two items in between each move up one place.
     */
    override fun onItemMoved(sourcePos: Int, targetPos: Int) {
        if (sourcePos < targetPos)

            for (i in sourcePos until targetPos)
                Collections.swap(data, i, i + 1)

        else
            for (i in sourcePos downTo targetPos + 1)
                Collections.swap(data, i, i - 1)

        notifyItemMoved(sourcePos, targetPos)

    }

    /**
     * onLoadStart runs on every drop. onLoadFinish runs only through updateItemOrders, which is
     * reached only when both the dragged item and the item now at targetPos are rooms.
     */
    override fun onItemDropped(draggedItem: LampListItem, sourcePos: Int, targetPos: Int) {
        draggedItem.isMoving = false
        // show loading

        onLoadStart()

        getItem(targetPos)?.type?.let { targetItemType ->
            draggedItem.type.let {
                if(it == LightListRVAdapter.ItemViewType.ROOM){
                    draggedItem.room?.let{ draggedRoomItem ->
                        if (targetItemType == LightListRVAdapter.ItemViewType.ROOM) {
                            updateItemOrders(itemsAsIntList()
                            ){onLoadFinish()}
                        }
                    }
                }
            }

        }
    }

    /**
     * Each position is used as the new order value for the item that now sits at that position.
     */
    private fun itemsAsIntList(): List<Int>{ return data.indices.toList() }

    fun indexOf(roomListItem: LampListItem): Int{ return data.indexOf(roomListItem) }

    /**
     * A new LampListItem is wrapped around the room, so a match depends on LampListItem's
     * equality.
     */
    fun indexOf(room: WizRoomEntity): Int{ return data.indexOf(LampListItem(room)) }

    /**
     * Calls reorder on each listed item. The first completion callback whose index reaches the
     * last index or listSizeExcludingInactiveElements fires endAction. With 4 items, both values
     * are 3, so only the callback for index 3 ends the load.
     */
    private fun updateItemOrders(list: List<Int>,
                                 endAction: ()->Unit){
        list.lastIndex.let{ indexLastItem ->
            list.forEachIndexed { index, intValue ->
                getItem(intValue)?.reorder(intValue){
                    // ends once the last item or the last active item has been reordered
                    if (index >= (indexLastItem) || index >= (listSizeExcludingInactiveElements)) {
                        endAction()
                    }
                }
            }
        }
        // An empty list gets no callbacks, so endAction is called here directly.
        if (list.isEmpty()) endAction()
    }

    internal val listSizeExcludingInactiveElements: Int
        get() = data.size - INACTIVE_ITEM_COUNT


    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions report view type 0.
        return getItem(position)?.type ?: 0
    }

    interface IVHItemClickListener {
        fun onItemClick(item: WizRoomEntity)
    }

    companion object{
        val TAG = "RoomListRVAdapter"
    }

}
