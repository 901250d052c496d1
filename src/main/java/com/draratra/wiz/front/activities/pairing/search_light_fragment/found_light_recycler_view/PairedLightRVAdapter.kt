/*
 * Lists paired lights in a RecyclerView by inflating paired_light_item_item for each row and
 * handing the row's light entity to the holder's PairedLightItemView. It takes its selection
 * members from Selectable, but onSelect does nothing.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment.found_light_recycler_view

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Selectable

import java.lang.ref.WeakReference

class PairedLightRVAdapter(
	override val room: WizRoomEntity?,
	override var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>,
	override var selectedItems: SparseBooleanArray,
	override var recyclerView: WeakReference<RecyclerView>
) : RecyclerView.Adapter<PairedLightViewHolder>(), Selectable {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairedLightViewHolder {
		val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.paired_light_item_item, parent, false)

		return PairedLightViewHolder(view)
	}

	override fun getItemCount() = groupLightItemList.size

	override fun onBindViewHolder(holder: PairedLightViewHolder, position: Int) {
		val item = groupLightItemList[position]

		holder.ivLightIcon?.apply {
			// Uses displayable if it is non-null, otherwise pilotable. The cast throws if that
			// value is not a WizLightEntity, and the assignment triggers the view's update.
			wizLightEntity = (item.displayable ?: item.pilotable) as WizLightEntity
			// Resets the badge, background and alpha on every bind, so recycled rows do not keep a
			// previous row's look.
			setLightBadgeVisible(false)
			setBackgroundResource(R.drawable.grouporlonelylight_round_shape_on)
			alpha = 1F
		}
	}

	override fun onSelect() {
		/* no-op */
	}

}
