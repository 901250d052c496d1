/*
 * Provides the shared base for the grid adapters. Items come from groupLightItemList, which
 * subclasses supply through HasGroupLightItemList. Each item wraps either a pilotable entity or a
 * display-only one, and this wrapper decides which view type the item gets. The class also offers
 * reverse searches for the last group or light in the list. When the adapter also implements
 * UpdatableByPilotablesInRoom, recycled group and light holders are unsubscribed from updates.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVGroupViewHolder
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVLightViewHolder
import java.lang.ref.WeakReference

abstract class BaseLightGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HasRoom, HasGroupLightItemList {

    companion object {

        /**
         * These are the view type codes that getItemViewType returns, and subclasses use them to
         * pick a holder.
         */
        val GROUP = 0
        val LIGHT = 1
        val MOMENT_GROUP = 2
        val MOMENT_LIGHT = 3
        val BACKLIGHT_ONLY = 4

    }

    abstract var context: Context
    /**
     * The fragment is held weakly, so get() can return null once it has been collected.
     */
    abstract var weakFragment: WeakReference<IContentFragment>?

    override fun getItemCount(): Int = groupLightItemList.size

    /**
     * The checks run in order. Backlight-only wins first. Then an item with a pilotable becomes
     * GROUP or LIGHT, and anything else becomes MOMENT_GROUP or MOMENT_LIGHT. For example, an item
     * with no pilotable and a WizMomentGroupEntity displayable gives MOMENT_GROUP.
     */
    override fun getItemViewType(position: Int): Int {
        val item = groupLightItemList[position]

        return if (item.isBackLightOnly) {
            BACKLIGHT_ONLY
        } else if (item.pilotable != null) {
            if (isPositionGroup(position)) GROUP else LIGHT
        } else {
            if (isPositionGroup(position)) MOMENT_GROUP else MOMENT_LIGHT
        }
    }

    fun getLastGroupIndex(): Int {
        //iterate from size to zero in the groupLightItemList and return the first group
        val iterator = groupLightItemList.listIterator(groupLightItemList.size)
        while (iterator.hasPrevious()) {
            // After previous(), nextIndex() equals the index of the element just returned. In a
            // 5-item list whose last group sits at index 2, the result is 2.
            if (iterator.previous().pilotable is WizGroupEntity) return iterator.nextIndex()
        }

        // The result is -1 when no item's pilotable is a group, which includes an empty list.
        return -1
    }

    fun getLastLightIndex(): Int {
        //iterate from size to zero in the groupLightItemList and return the last light
        val iterator = groupLightItemList.listIterator(groupLightItemList.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous().pilotable is WizLightEntity) return iterator.nextIndex()
        }

        // As with groups, the result is -1 when there is no pilotable light.
        return -1
    }

    /**
     * Only pilotable lights are counted. An item that carries a light only as its displayable is
     * not counted here, although wizLightEntity would still return it.
     */
    fun numberOfLights() = groupLightItemList.filter { it.pilotable is WizLightEntity }.size

    /**
     * Each secondary constructor fills exactly one of pilotable or displayable. Only the
     * displayable form can set the backlight-only flag.
     */
    class GroupLightItem(val pilotable: Pilotable?, val displayable: Displayable?, val isBackLightOnly: Boolean) {
        constructor(pilotable: Pilotable) : this(pilotable, null, false)
        constructor(displayable: Displayable) : this(null, displayable, false)
        constructor(displayable: Displayable, isBackLightOnly: Boolean) : this(null, displayable, isBackLightOnly)

        val wizLightEntity: WizLightEntity?
            get() = (pilotable ?: displayable) as? WizLightEntity

        val wizGroupEntity: WizGroupEntity?
            get() = (pilotable ?: displayable) as? WizGroupEntity

        /**
         * Equality compares all three fields, so two wrappers around equal entities count as the
         * same item. hashCode uses the same three fields to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupLightItem) return false

            if (pilotable != other.pilotable) return false
            if (displayable != other.displayable) return false
            if (isBackLightOnly != other.isBackLightOnly) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pilotable?.hashCode() ?: 0
            result = 31 * result + (displayable?.hashCode() ?: 0)
            result = 31 * result + isBackLightOnly.hashCode()
            return result
        }
    }

    private fun isPositionGroup(position: Int): Boolean {
        // An item counts as a group when its pilotable is a group or its displayable is a moment
        // group.
        return groupLightItemList[position].pilotable is WizGroupEntity || groupLightItemList[position].displayable is WizMomentGroupEntity
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Unsubscribing happens only when the adapter implements UpdatableByPilotablesInRoom.
        // Other holder types are left as they are.
        if (this is UpdatableByPilotablesInRoom) {
            if (holder is GroupLightRVGroupViewHolder) {
                holder.group_layout.unsubscribeFromUpdates()
            } else if (holder is GroupLightRVLightViewHolder) {
                holder.iv_light.unsubscribeFromUpdates()
            }
        }
    }
}
