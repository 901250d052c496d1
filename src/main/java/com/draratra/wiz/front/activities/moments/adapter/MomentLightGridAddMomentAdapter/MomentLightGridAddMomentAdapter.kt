/*
 * Feeds a RecyclerView of a room's groups and lights for the add-moment grid, building on
 * BaseLightGridAdapter and its GroupLightItem list. Each new pilotables list from the room
 * rewrites groupLightItemList in place through onPilotablesUpdated and triggers a full rebind.
 * onCreateViewHolder picks a group, light or back-light-only holder from the view type.
 * onBindViewHolder then fills the group and light holders from the item at that position.
 */
package com.draratra.wiz.front.activities.moments.adapter.MomentLightGridAddMomentAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVGroupViewHolder
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVLightViewHolder
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.UpdatableByPilotablesInRoom
import com.draratra.wiz.front.activities.moments.adapter.MomentLightListBackLightOnlyViewHolder

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class MomentLightGridAddMomentAdapter(
    override val room: WizRoomEntity?,
    override var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>,
    override var context: Context,
    override var weakFragment: WeakReference<IContentFragment>?
) :
    BaseLightGridAdapter(), UpdatableByPilotablesInRoom {

    /**
     * Slot required by UpdatableByPilotablesInRoom for the RxJava subscription; disposing it ends
     * that subscription.
     */
    override var pilotablesInRoomSubscription: Disposable? = null

    override fun onPilotablesUpdated(pilotables: List<Pilotable>) {
        // The list is cleared and refilled in place, so anything holding this same ArrayList
        // reference sees the new items; an empty pilotables list leaves the grid with no items.
        this.groupLightItemList.clear()
        for (pil in pilotables) {
            this.groupLightItemList.add(GroupLightItem(pil))
        }
        // Without a full refresh the RecyclerView would keep showing rows built from the old
        // contents.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemModel = groupLightItemList[position]
        // The holder class decides how the item is read: the cast to WizGroupEntity or
        // WizLightEntity throws ClassCastException if the item at this position is not the kind
        // its view type promised.
        if (holder is GroupLightRVGroupViewHolder) {
            // Visibility is set on every bind because recycled holders keep whatever state they
            // last had.
            holder.rlGroupItem.visibility = View.VISIBLE
            holder.group_layout.wizGroupEntity = itemModel.pilotable as WizGroupEntity
            holder.group_layout.update()
        } else if (holder is GroupLightRVLightViewHolder) {
            holder.iv_light.wizLightEntity = itemModel.pilotable as WizLightEntity
            holder.rlLightItem.visibility = View.VISIBLE
            holder.iv_light.update()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holderType: RecyclerView.ViewHolder
        val holderView: View
        when (viewType) {
            GROUP -> {
                holderView =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_item_item, parent, false)
                holderType = GroupLightRVGroupViewHolder(holderView, null, null, null, null, null)
            }

            LIGHT -> {
                holderView =
                    LayoutInflater.from(parent.context).inflate(R.layout.light_item_item, parent, false)
                holderType = GroupLightRVLightViewHolder(holderView, null, null, null, null, null)
            }


            else -> {
                holderView =
                    LayoutInflater.from(parent.context).inflate(R.layout.moment_back_light_only_item, parent, false)
                holderType = MomentLightListBackLightOnlyViewHolder(holderView)
            }
        }
        return holderType
    }

}
