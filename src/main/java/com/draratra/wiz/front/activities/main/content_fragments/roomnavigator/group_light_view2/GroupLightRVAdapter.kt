/*
 * Shows a room's groups and lights in a grid, keeps which positions are selected, and opens a
 * dialog for a group. Items live in groupLightItemList and selection in the position-keyed
 * selectedItems, so any list change has to rebuild the selection. onPilotablesUpdated does this by
 * remembering the selected items, swapping the list, mapping the selection back by item equality
 * and then notifying. Binding casts each item's pilotable to the entity type its holder expects.
 * initSubscription and clearSubscription are a pair that hold and dispose one Rx subscription.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.GroupedLightsDialogFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomPageFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter.GroupLightItem
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Clickable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Draggable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.LongClickable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Pulsable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Selectable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.UpdatableByPilotablesInRoom
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.RoomsViewPagerPresenter
import com.draratra.wiz.front.activities.moments.adapter.MomentLightListBackLightOnlyViewHolder
import com.draratra.wiz.managers.trackers.PopupUserAgentTracker
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * Combines the base grid adapter with the selection, drag, pulse and click roles; the
 * constructor's selectionChangedListener is passed through the property setter in init rather than
 * stored directly.
 */
class GroupLightRVAdapter(
    override var context: Context,
    override var weakFragment: WeakReference<IContentFragment>?,
    override val room: WizRoomEntity,
    override var groupLightItemList: ArrayList<GroupLightItem>,
    override var selectedItems: SparseBooleanArray,
    override var groupLightViewDragListener: View.OnDragListener?,
    override var popupDragListener: View.OnDragListener?,

    var popupShowDismissListener: PopupShowDismissListener?,

    val popupUserAgentTracker: PopupUserAgentTracker,

    override var recyclerView: WeakReference<RecyclerView>,
    var pagePresenter: RoomsViewPagerPresenter?,
    selectionChangedListener: SelectionChangedListener?

) : BaseLightGridAdapter(),
    UpdatableByPilotablesInRoom,
    Selectable, Draggable, Pulsable,
    Clickable, LongClickable {

    // -----------------------------------------------------------------------------------------
    // Objects

    companion object {
        const val TAG = "GroupLightRVAdapter"

        /**
         * Used as the fragment-manager tag when showPopup shows the group dialog.
         */
        var TAG_GROUPED_LIGHTS_FRAGMENT = "groupedLightsFragment"
    }

    // -----------------------------------------------------------------------------------------
    // Selectable

    var selectionChangedListener: SelectionChangedListener? = null
        /**
         * The setter tells a non-null listener about the current selection straight away, but only
         * when this adapter's page is the presenter's current page.
         */
        @MainThread
        set(value) {
            field = value
            // Null when the fragment is gone or is not a RoomPageFragment; if pagePresenter is
            // also null, both sides are null, they compare equal and the listener is still
            // notified.
            val thisFragmentPosition = (weakFragment?.get() as? RoomPageFragment)?.position
            if ((thisFragmentPosition == pagePresenter?.getCurrentPosition()) &&
                value != null
            ) {
                value.onSelectionChanged(this)
            }
        }

    /**
     * The property initializer runs first and sets the field to null, so this assignment goes
     * through the custom setter and may fire onSelectionChanged.
     */
    init {
        this.selectionChangedListener = selectionChangedListener

        // Summary of the items; the result is not used
        groupLightItemList.mapNotNull {
            val pilotable = it.pilotable
            when (pilotable) {
                is WizLightEntity -> "Light - ${pilotable.id}"
                is WizGroupEntity -> "Group - ${pilotable.id}"
                else -> null
            }
        }.fold("") { acc, s -> "$acc$s, " }
    }

    override fun onSelect() {
        // Unlike the setter, this notifies without checking which page is current.
        selectionChangedListener?.onSelectionChanged(this)
    }

    fun clearSelectedItems() {
        // Only empties the selection; it does not rebind views or notify the listener.
        selectedItems.clear()
    }

    // -----------------------------------------------------------------------------------------
    // RecyclerView.Adapter

    override fun getItemId(position: Int): Long {
        // Tries the light id first, then the group id, and uses -1 when neither is set. For
        // example, an item holding only a group with id 7 gives 7L.
        return groupLightItemList[position].wizLightEntity?.id?.toLong()
            ?: groupLightItemList[position].wizGroupEntity?.id?.toLong()
            ?: -1L
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // GROUP and LIGHT get their own layouts and holders that share the same listeners and this
        // adapter; any other view type falls through to the back-light-only holder.
        return if (viewType == GROUP) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.group_item_item,
                    parent,
                    false
                )

                GroupLightRVGroupViewHolder(
                    view,
                    longClickListener,
                    groupLightViewDragListener,
                    clickListener,
                    pulseSubscriber,
                    this
                )
            } else {
                if (viewType == LIGHT) {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.light_item_item,
                        parent,
                        false
                    )

                    GroupLightRVLightViewHolder(
                        view,
                        longClickListener,
                        groupLightViewDragListener,
                        clickListener,
                        pulseSubscriber,
                        this
                    )
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.moment_back_light_only_item,
                        parent,
                        false
                    )

                    MomentLightListBackLightOnlyViewHolder(
                        view
                    )
                }
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type must match the pilotable's type at this position, otherwise the casts
        // below throw ClassCastException. Holders of any other type are left unbound.
        val groupLightItem = groupLightItemList[position]

        if (holder is GroupLightRVGroupViewHolder) {
            // Visibility is set on every bind, so a recycled view is shown whatever state it was
            // left in.
            holder.rlGroupItem.visibility = View.VISIBLE

            holder.group_layout.wizGroupEntity = groupLightItem.pilotable as WizGroupEntity
            holder.group_layout.setChecked(isSelected(position))
            holder.group_layout.update()
        } else {
            if (holder is GroupLightRVLightViewHolder) {
                holder.iv_light.wizLightEntity = groupLightItem.pilotable as WizLightEntity
                holder.iv_light.setChecked(isSelected(position))
                holder.rlLightItem.visibility = View.VISIBLE
                holder.iv_light.update()
            }
        }
    }

    /**
     * Held for the UpdatableByPilotablesInRoom role; nothing in this adapter assigns it.
     */
    override var pilotablesInRoomSubscription: Disposable? = null

    override fun onPilotablesUpdated(pilotables: List<Pilotable>) {
        // The selection is keyed by position, so the selected items themselves are collected
        // before the list is replaced. A SparseBooleanArray lookup returns false for any missing
        // index.
        val oldSelectedItemsMapped = mutableListOf<GroupLightItem>()
        groupLightItemList.forEachIndexed { index, it ->
            if (selectedItems[index]) {
                oldSelectedItemsMapped.add(it)
            }
        }

        val newItems = pilotables.map {
            GroupLightItem(pilotable = it)
        }

        // The list is swapped and announced together, on the main thread, so no layout pass sees
        // the new list before the change is announced.
        groupLightItemList = ArrayList(newItems)
        selectedItems.clear()
        // The selection is restored by item equality. For example, if the old list is [A, B, C]
        // with index 1 (B) selected and the new list is [B, C], B is found at index 0, so only
        // index 0 is selected.
        groupLightItemList.forEachIndexed { index, it ->
            if (oldSelectedItemsMapped.contains(it)) {
                selectedItems.put(index, true)
            }
        }
        notifyDataSetChanged()

        // Select everything again when the old selection is gone and this room is the one shown
        if (groupLightItemList.containsAll(oldSelectedItemsMapped) == false ||
            (oldSelectedItemsMapped.size == 0 && groupLightItemList.size > 0)
        ) {
            // If the presenter has no selected fragment, the ids differ and nothing is reselected.
            // For example, if old selection B is missing from a new list [A, C], every item is
            // selected only while this room is the one shown.
            if (pagePresenter?.currentSelectedFragment?.currentRoomEntity?.id == room.id) {
                setAllSelectedAndSaveState(setSelect = true)
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // R-X

    // Dragged out popup dismissed subscription
    private var rxLightDraggedOutAndGroupPopupDismissedSubscription: Disposable? = null

    fun initSubscription() {
        // Events are delivered on the main thread, and under backpressure only the latest one is
        // kept. The Disposable is stored so clearSubscription can end it.
        rxLightDraggedOutAndGroupPopupDismissedSubscription =
            popupUserAgentTracker.rxLightDraggedOutAndGroupPopupDismissed
                .onBackpressureLatest()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.let { flowable ->
                    flowable.subscribeWithErrorHandled { }
                }

    }

    fun clearSubscription() {
        rxLightDraggedOutAndGroupPopupDismissedSubscription?.dispose()
    }

    // -----------------------------------------------------------------------------------------
    // Internal

    var popup: GroupedLightsDialogFragment? = null
    fun showPopup(position: Int) {
        // Returns before sending analytics or creating a dialog when the hosting fragment has been
        // collected.
        if (weakFragment?.get() == null) {
            return
        }

        Wiz.analytic.send(AnalyticEvents.ROOM_SETUP_OPEN_GROUP)

        // The item at this position must hold a WizGroupEntity or the cast throws. The dialog is
        // kept in popup so dismissPopup can reach it later.
        popup = GroupedLightsDialogFragment.newInstance(
            groupLightItemList[position].pilotable as WizGroupEntity,
            null,
            null,
            popupDragListener,
            popupUserAgentTracker
        )

        // The dialog is shown only when the fragment has a child fragment manager; otherwise it is
        // created but never shown.
        weakFragment?.get()?.childFragmentManager?.let { manager ->
            popup?.show(manager, TAG_GROUPED_LIGHTS_FRAGMENT)
        }
    }

    fun dismissPopup() {
        // A null popup makes both steps do nothing. The listener is told only when the dialog
        // reports a group.
        popup?.dismiss()
        popup?.group?.let {
            popupShowDismissListener?.onDismiss(group = it)
        }
    }

    /**
     * Called from the selectionChangedListener setter and from onSelect.
     */
    interface SelectionChangedListener {
        @MainThread
        fun onSelectionChanged(groupLightRVAdapter: GroupLightRVAdapter)
    }

    interface IAllViewLoadedListener {
        @UiThread
        fun onAllViewLoaded()
    }

    interface PopupShowDismissListener {
        fun onDismiss(group: WizGroupEntity)
        fun onShow(group: WizGroupEntity)
    }

    fun indexOf(light: WizLightEntity): Int {
        // Matches on macAddress rather than id and skips group items. Returns -1 when no light
        // matches.
        return groupLightItemList.indexOfFirst { groupLightItem ->
            groupLightItem.pilotable is WizLightEntity &&
                (groupLightItem.pilotable as? WizLightEntity)?.macAddress == light.macAddress
        }
    }

    fun findViewByPosition(gridLayoutManager: GridLayoutManager, position: Int): View? {
        // The layout manager returns null when no view is currently laid out for that position.
        return gridLayoutManager.findViewByPosition(position)
    }
}
