/*
 * Shows the rooms of the current home in a list view, one row per room with its name and a
 * room-type icon. When it is built, it subscribes to the room stream for the current home, if one
 * is set. It sorts each emission by display order and copies it into mData on the main thread.
 * Then it refreshes the list and passes mData to the optional listener. setData swaps the rows
 * without a refresh, so its caller must call notifyDataSetChanged.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

class RoomAdapter(context: Context, val rxDataReadyListener: PublishProcessor<List<WizRoomEntity>>?) : BaseAdapter() {

    /**
     * Backing list for every row. It is only cleared and refilled, never reassigned, so the object
     * sent to rxDataReadyListener stays the same across updates.
     */
    private var mData: MutableList<WizRoomEntity> = ArrayList()
    private val mLayoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // The screen showing the list disposes it when its view goes.
    var roomsChangeSubscription: Disposable? = null

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * An out-of-range position, including a negative one, is logged and gives null instead of
     * throwing. getView then leaves the row's earlier contents in place.
     */
    override fun getItem(position: Int): WizRoomEntity? {
        return try {
            mData[position]
        } catch (e: IndexOutOfBoundsException) {
            logCrashlyticsException(e)
            null
        }
    }

    /**
     * Doesn't notify the list view.
     */
    fun setData(data: List<WizRoomEntity>) {
        mData.clear()
        mData.addAll(data)
    }

    /**
     * The id is the position, so ids follow positions rather than rooms when the order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
        val holder: ViewHolder
        val itemView: View
        // Only a fresh row is inflated and looked up. A recycled row reuses the holder kept in its
        // tag.
        if (view == null) {
            holder = ViewHolder()
            itemView = mLayoutInflater.inflate(R.layout.room_list_item, viewGroup, false)
            holder.tv_name = itemView.findViewById(R.id.tv_name) as TextView?
            holder.iv_icon = itemView.findViewById(R.id.iv_icon) as ImageView?
            itemView.tag = holder
        } else {
            holder = view.tag as ViewHolder
            itemView = view
        }

        val item = getItem(position)
        if (item != null) {
            holder.tv_name?.text = item.name
            // A room with no type gets the default type's icon.
            if (item.roomTypeEnum != null) {
                holder.iv_icon?.setImageResource(item.roomTypeEnum!!.iconResId)
            } else {
                holder.iv_icon?.setImageResource(RoomTypeEnum.getDefaultRoomType().iconResId)
            }
        }

        return itemView
    }

    private class ViewHolder {
        internal var tv_name: TextView? = null
        internal var iv_icon: ImageView? = null
    }

    companion object {
        val TAG: String = RoomAdapter::class.java.simpleName
    }

    init {
        // With no current home, no subscription is made and the list stays empty unless setData is
        // called.
        HomeManager.currentHome?.let { home ->
            val observable: Flowable<ArrayList<WizRoomEntity>>? = Wiz.roomDao.getAllRoomsInHomeAsObservable(home)
            val dataObservable: Flowable<MutableList<WizRoomEntity>>? = observable
                ?.onBackpressureBuffer()
                ?.map { roomList ->
                    if (roomList.size > 1) roomList.sortWith(compareBy { it.displayOrder }) // Sorting by display order.
                    // mData is filled on the main thread below, so listeners receive the
                    // adapter's live list, not a copy.
                    roomList
                }

            roomsChangeSubscription = dataObservable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { roomList ->
                    mData.clear()
                    mData.addAll(roomList)
                }
                ?.subscribeWithErrorHandled {
                    notifyDataSetChanged()
                    rxDataReadyListener?.onNext(mData)
                }
        }
    }
}
