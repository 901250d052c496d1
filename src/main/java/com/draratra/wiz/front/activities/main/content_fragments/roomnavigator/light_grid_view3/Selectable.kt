/*
 * Mixes selection behaviour into a room's light grid. Positions recorded in selectedItems are
 * mirrored onto the checked state of visible view holders, and rows off screen are refreshed
 * through the adapter. Each change ends with onSelect. Single selection clears earlier picks
 * first, and a choice can be stored per room as a JSON map of room id to position in shared
 * preferences.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVGroupViewHolder
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVLightViewHolder
import com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.light_setup_recycler_view.SetupLightViewHolder
import com.draratra.wiz.front.activities.pairing.search_light_fragment.found_light_recycler_view.PairedLightViewHolder
import com.draratra.wiz.utils.Constants

import java.lang.ref.WeakReference

interface Selectable : HasRoom, HasGroupLightItemList, HasSelectedItems {
    var recyclerView: WeakReference<RecyclerView>
    fun onSelect()

    /**
     * Maps selected positions to their items' pilotables, dropping positions outside the list and
     * items without a pilotable. For example, positions [0, 4] with three items yield only item
     * 0's pilotable.
     */
    val selectedEntities: List<Pilotable> get() {
        val selectedEntities = arrayListOf<Pilotable>()

        getSelectedPos().filter { it >= 0 && it < groupLightItemList.size }.forEach {
            selectedEntities.add(groupLightItemList.getOrNull(it)?.pilotable ?: return@forEach)
        }

        return selectedEntities
    }

    /**
     * Returns every key stored in selectedItems in its own key order. A key written with false is
     * still returned, so callers get every position that was put, not only checked ones.
     */
    fun getSelectedPos(): List<Int> {
        val list = arrayListOf<Int>()
        if (selectedItems.size() > 0) {
            for (i in 0..selectedItems.size() - 1) {
                list.add(selectedItems.keyAt(i))
            }
        }
        return list
    }

    fun isSelected(pos: Int) = selectedItems[pos]

    /**
     * Unchecks every recorded position: visible holders are updated directly, while others get
     * notifyItemChanged so they rebind when shown. The map is emptied only after the loop, because
     * the loop reads its keys.
     */
    private fun clearSelections() {
        recyclerView.get().let {
            for (i in 0..(selectedItems.size() - 1)) {
                val vh = it?.findViewHolderForAdapterPosition(selectedItems.keyAt(i))
                if (vh != null) {
                    setSelectedForVH(vh, false)
                } else it?.adapter?.notifyItemChanged(selectedItems.keyAt(i))
            }
        }
        selectedItems.clear()
    }

    /**
     * Writes the flag for every list position and mirrors it on screen. When deselecting,
     * clearSelections also removes the entries, so the map is empty before onSelect runs.
     */
    fun setAllSelected(setSelect: Boolean) {
        val groupItemsCount = groupLightItemList.size

        if (groupItemsCount > 0) {
            for (i in 0 until groupItemsCount) {
                selectedItems.put(i, setSelect)
                recyclerView.get()?.findViewHolderForAdapterPosition(i)?.apply {
                    setSelectedForVH(this, setSelect)
                } ?: run {
                    recyclerView.get()?.adapter?.notifyItemChanged(selectedItems.keyAt(i))
                }
            }
        }

        if (!setSelect) {
            clearSelections()
        }

        onSelect()
    }

    /**
     * Only these four holder types have a checkable icon, and any other holder is left unchanged.
     */
    fun setSelectedForVH(vh: RecyclerView.ViewHolder, selected: Boolean) {
        when (vh) {
            is GroupLightRVGroupViewHolder -> vh.group_layout.setChecked(selected)
            is GroupLightRVLightViewHolder -> vh.iv_light.setChecked(selected)
            is PairedLightViewHolder -> vh.ivLightIcon?.setChecked(selected)
            is SetupLightViewHolder -> vh.ivLightIcon?.setChecked(selected)
        }
    }

    /**
     * Gives single selection, because earlier picks are cleared before index is marked. Without a
     * live RecyclerView nothing changes and nothing is saved.
     */
    private fun setItemSelected(index: Int, saveSelection: Boolean) {
        val recycler = recyclerView.get() ?: return

        clearSelections()

        selectedItems.put(index, true)
        recycler.findViewHolderForAdapterPosition(index)?.apply { setSelectedForVH(this, true) }

        if (saveSelection) {
            saveEntitySelection(index, room?.id)
        }

        onSelect()
    }

    fun setAllSelectedAndSaveState(setSelect: Boolean) {
        // Posting to the main looper keeps the view-holder updates on the UI thread, whichever
        // thread calls this.
        Handler(Looper.getMainLooper()).post {
            setAllSelected(setSelect)
            // -1 marks everything selected, -2 marks nothing selected
            val saveIndex = if (setSelect) Constants.SharedPrefs.SPECIAL_VALUES.SELECT_ALL else Constants.SharedPrefs.SPECIAL_VALUES.SELECT_NONE

            saveEntitySelection(saveIndex, room?.id)
        }
    }

    fun selectItem(vh: RecyclerView.ViewHolder) {
    }

    fun selectItemAtIndex(index: Int) {
        setItemSelected(index, true)
    }

    /**
     * Re-applies the checked state only to positions whose holder is currently on screen; the
     * others are skipped.
     */
    fun reselectSelectedEntities() {
        if (selectedItems.size() - 1 >= 0) {
            for (i in 0..selectedItems.size() - 1) {
                recyclerView.get()?.findViewHolderForAdapterPosition(selectedItems.keyAt(i))?.apply {
                    setSelectedForVH(this, true)
                }
            }
        }

        onSelect()
    }

    /**
     * Reads the per-room map, falling back to an empty map when nothing parses, sets this room's
     * entry and writes the whole map back. For example, stored {3: 0} plus room 5 at position 2
     * gives {3: 0, 5: 2}. A null roomId writes the map back unchanged.
     */
    fun saveEntitySelection(selection: Int, roomId: Int?) {
        val prefSelected = Wiz.sSharedPreferences.getString("ROOM_ENTITY_SELECTION", "")
        val type = object : TypeToken<Map<Int, Int>>() {}.type
        val gson = Gson()
        val listOfRoomSelectionsStored: MutableMap<Int, Int> =
            gson.fromJson(prefSelected.toString(), type) ?: HashMap<Int, Int>()

        if (roomId != null) {
            listOfRoomSelectionsStored[roomId] = selection
        }

        Wiz.sSharedPreferences.edit().putString("ROOM_ENTITY_SELECTION", gson.toJson(listOfRoomSelectionsStored)).apply()
    }

    fun selectFirstIcon() {
        if (groupLightItemList.isNotEmpty()) {
            selectItemAtIndex(0)
        }
    }

    fun selectIconByLightMac(macAddress: String) {
        // Only light entities carry a MAC address to match, so groups never match; the first hit
        // wins.
        val entityIndex = groupLightItemList.indexOfFirst { (it.pilotable as? WizLightEntity)?.macAddress == macAddress }
        if (entityIndex != -1) {
            selectItemAtIndex(entityIndex)
        }
    }
}
