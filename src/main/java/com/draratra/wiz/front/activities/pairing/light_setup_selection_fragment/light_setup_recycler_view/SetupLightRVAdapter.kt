/*
 * Binds the pairing list of lights to SetupLightItemView rows. Each bind gives the row its light
 * entity, which resubscribes the tile, hides its badge, sets a round background and sets the
 * opacity from the light model's setup flag. The row at selectedIndex is marked selected through
 * setSelectedForVH, and every other row is unmarked.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.light_setup_recycler_view

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Selectable
import com.draratra.wiz.utils.Constants

import java.lang.ref.WeakReference

class SetupLightRVAdapter(

        override val room: WizRoomEntity?,

        override var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>,

        override var selectedItems: SparseBooleanArray,

        override var recyclerView: WeakReference<RecyclerView>

) : RecyclerView.Adapter<SetupLightViewHolder>(), Selectable {

    /**
     * -1 matches no position, so no row is marked selected until an index is set.
     */
    var selectedIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetupLightViewHolder {

        return LayoutInflater.from(parent.context)
                .inflate(R.layout.setup_light_item_item, parent, false)
                .let { SetupLightViewHolder(it) }
    }

    override fun getItemCount() = groupLightItemList.size

    override fun onBindViewHolder(holder: SetupLightViewHolder, position: Int) {

        val item = groupLightItemList[position]

        holder.ivLightIcon?.let {

            // displayable is used when present, otherwise pilotable; the cast throws if the chosen
            // value is null or not a WizLightEntity.
            it.wizLightEntity = (item.displayable ?: item.pilotable) as WizLightEntity

            it.setLightBadgeVisible(false)

            it.setBackgroundResource(R.drawable.grouporlonelylight_round_shape_on)

            // Full opacity only when the model's entityIsNeedOPModeSetUp is true; false or a
            // missing model gives semi opacity.
            it.alpha = if ((it.wizLightEntity?.lightModel?.entityIsNeedOPModeSetUp == true)) Constants.OPACITY.FULL else Constants.OPACITY.SEMI
        }

        // Every bind sets selection explicitly, so a recycled holder does not keep a stale
        // selected look.
        setSelectedForVH(holder, position == selectedIndex)
    }

    override fun onSelect() {

    }
}
