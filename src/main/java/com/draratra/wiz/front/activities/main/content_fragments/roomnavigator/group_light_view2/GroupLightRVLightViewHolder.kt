/*
 * Binds one light cell of the group/light RecyclerView and wires its LightItemView to long-click,
 * click and drag handling. A long click tries to start a drag of the whole item, then passes the
 * light entity to the long-click listener whether or not the drag started. A click goes through an
 * Rx chain that selects the cell in the adapter, notifies the click listener, and forwards the
 * light entity to the pulse observer on the computation scheduler. drag checks the user's rights,
 * starts a platform drag carrying the dragged view as local state, sends an analytics event and
 * hides the view.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2

import android.content.ClipData
import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.Clickable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.LongClickable
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GroupLightRVLightViewHolder(itemView: View,
                                  viewHolderLongClickListener: LongClickable.IViewHolderLongClickListener? = null,
                                  groupLightViewDragListener: View.OnDragListener? = null,
                                  viewHolderClickListener: Clickable.IViewHolderClicksListener? = null,
                                  pulseSubscriber: Observer<Pilotable>? = null,
                                  groupLightRVAdapter: GroupLightRVAdapter? = null)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Constructor arguments are stored here so the lambdas created in init use the listeners and
     * adapter this holder was built with.
     */
    private var viewHolderLongClickListener: LongClickable.IViewHolderLongClickListener? = null
    private var viewHolderClickListener: Clickable.IViewHolderClicksListener? = null
    private var groupLightRVAdapter: GroupLightRVAdapter? = null

    internal var rlLightItem: RelativeLayout
    internal var iv_light: LightItemView

    init {
        this.viewHolderLongClickListener = viewHolderLongClickListener
        this.viewHolderClickListener = viewHolderClickListener
        this.groupLightRVAdapter = groupLightRVAdapter

        // The item root must be a RelativeLayout, otherwise this cast throws when the holder is
        // created.
        rlLightItem = itemView as RelativeLayout

        iv_light = itemView.findViewById(R.id.iv_light)
        // The long-click handler exists only when a long-click listener is supplied, and with it
        // the only path here that calls drag.
        if (this.viewHolderLongClickListener != null) {
            iv_light.setOnLongClickListener {
               // This drags rlLightItem rather than iv_light, so both the shadow and the hidden
               // view are the whole item. The listener below runs whatever drag returns.
               drag(rlLightItem)
                iv_light.wizLightEntity?.let { wizLightEntity ->
                    this.viewHolderLongClickListener?.onLightLongClick(wizLightEntity)
                }
                // Consuming the long press keeps Android from also firing a click on iv_light.
                true
            }
        }

        // Clicks are wired only when a pulse observer is given; without one, taps on the light do
        // nothing even if a click listener exists.
        pulseSubscriber?.let {
            setupClickEventHandling(this.viewHolderClickListener, this.groupLightRVAdapter, pulseSubscriber)
        }

            // This is set regardless of user rights; passing a null listener leaves the light view
            // with no drag listener.
            iv_light.setOnDragListener(groupLightViewDragListener)
    }

    private fun setupClickEventHandling(viewHolderClickListener: Clickable.IViewHolderClicksListener?,
                                        groupLightRVAdapter: GroupLightRVAdapter? ,
                                        pulseSubscriber: io.reactivex.Observer<Pilotable>) {

        //handle click on lightIv to dispatch single click event as well as perform pilot feature !
        val clickObs = RxView.clicks(iv_light)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
               
                .map {
                    // This runs for every click that passes the throttle, using the position the
                    // holder has when the click arrives, even if no light entity is bound.
                    groupLightRVAdapter?.selectItemAtIndex(adapterPosition)
                    iv_light.wizLightEntity?.let { wizLight ->
                        viewHolderClickListener?.onLightClick(wizLight)
                        viewHolderClickListener?.onPilotableClick(wizLight)
                    }
                    // map called only if the results of clickObs are subscribed to !
                    iv_light.wizLightEntity.toOptional()
                }

        // Empty optionals from cells with no light are dropped, so pulseSubscriber only receives
        // non-null entities. Only its callbacks move to the computation scheduler; the map's side
        // effects stay upstream.
        clickObs.filterHasValue()
               
                .observeOn(Schedulers.computation())
                .subscribe(pulseSubscriber)
    }

    /**
     * Returns true only after a drag has been started, which needs both EDIT_LAMP and EDIT_GROUP
     * rights and a non-null view. In every other case nothing happens and it returns false.
     */
    fun drag(view: View?): Boolean{
        if (UserRoleManager.hasRights(UserRight.EDIT_LAMP) && UserRoleManager.hasRights(UserRight.EDIT_GROUP)) {
            if (view != null) {
                val data = ClipData.newPlainText("", "")

                // The shadow is drawn from the dragged view. The same view is passed as local
                // state so drop handlers can tell which item is moving.
                val shadow = View.DragShadowBuilder(view)

                // startDragAndDrop exists from API 24 (N); older devices use startDrag with the
                // same arguments and no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.startDragAndDrop(data, shadow, view, 0)
                } else {
                     view.startDrag(data, shadow, view, 0) }
                Wiz.analytic.send(AnalyticEvents.ROOM_SETUP_DRAG_LIGHT)
                // Hiding the original once the drag starts leaves only the shadow visible while
                // the item moves. INVISIBLE keeps its layout space.
                view.visibility = View.INVISIBLE
                return true
            }
        }
        return false
    }

}
