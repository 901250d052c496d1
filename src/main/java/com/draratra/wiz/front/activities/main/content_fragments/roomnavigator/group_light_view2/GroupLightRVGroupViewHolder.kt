/*
 * Binds one group row of the group/light RecyclerView and wires its GroupItemView to long-click,
 * click and drag handling chosen at construction. A long click asks the adapter to show a popup
 * for the row's position, then passes the row's group entity to the long-click listener. A click
 * goes through an Rx chain that selects the row in the adapter, notifies the click listener, and
 * forwards the group entity to the pulse observer on the computation scheduler.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.GroupItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Clickable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.LongClickable
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GroupLightRVGroupViewHolder(itemView: View,
                                  viewHolderLongClickListener: LongClickable.IViewHolderLongClickListener? = null,
                                  groupLightViewDragListener: View.OnDragListener? = null,
                                  viewHolderClickListener: Clickable.IViewHolderClicksListener? = null,
                                  pulseSubscriber: Observer<Pilotable>? = null,
                                  groupLightRVAdapter:GroupLightRVAdapter? = null)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Constructor arguments are stored here so the lambdas set up in init use the listeners and
     * adapter this holder was built with.
     */
    private var viewHolderLongClickListener: LongClickable.IViewHolderLongClickListener? = null
    private var viewHolderClickListener: Clickable.IViewHolderClicksListener? = null
    private var groupLightRVAdapter: GroupLightRVAdapter? = null

    internal var rlGroupItem: RelativeLayout
    internal var group_layout: GroupItemView

    init {
        this.viewHolderLongClickListener = viewHolderLongClickListener
        this.viewHolderClickListener = viewHolderClickListener
        this.groupLightRVAdapter = groupLightRVAdapter

        // The item root must be a RelativeLayout, otherwise this cast throws when the holder is
        // created.
        rlGroupItem = itemView as RelativeLayout

        group_layout = itemView.findViewById(R.id.group_layout)
        // If no long-click listener is supplied, no long-click handler is installed, so the popup
        // is never shown either.
        if (this.viewHolderLongClickListener != null) {
            group_layout.setOnLongClickListener {
                this.groupLightRVAdapter?.showPopup(adapterPosition)
                group_layout.wizGroupEntity?.let { wizGroupEntity ->
                    this.viewHolderLongClickListener?.onGroupLongClick(wizGroupEntity)
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                true
            }
        }

        // Clicks are wired only when a pulse observer is given; without one, taps on the group do
        // nothing even if a click listener exists.
        pulseSubscriber?.let {
            setupClickEventHandling(this.viewHolderClickListener, this.groupLightRVAdapter, pulseSubscriber)
        }

        // The drag listener is attached only for users with EDIT_GROUP; without that right this
        // view gets no drag events from it.
        if (UserRoleManager.hasRights(UserRight.EDIT_GROUP)) {
            group_layout.setOnDragListener(groupLightViewDragListener)
        }
    }

    private fun setupClickEventHandling(viewHolderClickListener: Clickable.IViewHolderClicksListener?,
                                        groupLightRVAdapter: GroupLightRVAdapter? ,
                                        pulseSubscriber: io.reactivex.Observer<Pilotable>) {

        //handle click on group layout to dispatch single click event as well as perform pilot feature !
        val clickObs = RxView.clicks(group_layout)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
               
                .map {
                    // This runs for every click that passes the throttle, using the position the
                    // holder has when the click arrives, even if no group entity is bound.
                    groupLightRVAdapter?.selectItemAtIndex(adapterPosition)
                    group_layout.wizGroupEntity?.let { wizGroup ->
                        viewHolderClickListener?.onGroupClick(wizGroup)
                        viewHolderClickListener?.onPilotableClick(wizGroup)
                    }
                    // map called only if the results of clickObs are subscribed to !
                    group_layout.wizGroupEntity.toOptional()
                }

        // Empty optionals from rows with no group are dropped here, so pulseSubscriber only
        // receives non-null entities. Only its callbacks move to the computation scheduler; the
        // map's side effects stay on the thread the click arrives on.
        clickObs.filterHasValue()
               
                .observeOn(Schedulers.computation())
                .subscribe(pulseSubscriber)
    }

}
