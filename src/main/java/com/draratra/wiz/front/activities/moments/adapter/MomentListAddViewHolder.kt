/*
 * Renders the card at the top of a room's moments, with an add action and the room's light grid.
 * setState picks between three layouts. initSubscription watches the room's lights, asks the
 * adapter to rebind this row when they change, and sets up a detach hook that calls
 * clearSubscription. subscribedPosition links clearSubscription to the map entry that
 * initSubscription stored, so the holder disposes its own stream.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.moments.presenters.MomentLightGridPresenter
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.backgroundDrawable

class MomentListAddViewHolder(itemView: View, val adapter: MomentsListAdapter?, val onItemClickListener: MomentsListAdapter.OnItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {

    var llSnapThisMomentCardContainer: LinearLayout? = null
    var ivAdd: ImageView? = null
    var rlContainer: RelativeLayout? = null
    var rvLightList: RecyclerView? = null
    var rvContainer: FrameLayout? = null
    var ivBlurryBackground: ImageView? = null
    var tvEmpty: TextView? = null
    var llLowerPart: LinearLayout? = null

    var attachedSubscription: Disposable? = null
    var isAttached = false
    /**
     * Light-list subscriptions keyed by the adapter position at subscribe time. A holder disposes
     * the one it made, wherever it now sits.
     */
    var lightListObservableArray = HashMap<Int, Disposable?>()
    /**
     * Set by initSubscription and used as the key in clearSubscription. Before the first subscribe
     * it is NO_POSITION, so the lookup finds nothing unless an entry was stored under that key.
     */
    private var subscribedPosition = RecyclerView.NO_POSITION

    init {
        llSnapThisMomentCardContainer = itemView.findViewById(R.id.llSnapThisMomentCardContainer)
        ivAdd = itemView.findViewById(R.id.ivAdd)
        rlContainer = itemView.findViewById(R.id.rlContainer)
        rvLightList = itemView.findViewById(com.draratra.wiz.china.R.id.rvLightList)
        rvContainer = itemView.findViewById(com.draratra.wiz.china.R.id.rvContainer)
        ivBlurryBackground = itemView.findViewById(R.id.ivBlurryBackground)
        tvEmpty = itemView.findViewById(R.id.tvEmpty)
        llLowerPart = itemView.findViewById(R.id.llLowerPart)

        // adapterPosition is read when the click happens, not at bind time, so the listener gets
        // the row's current position.
        rlContainer?.setOnClickListener {
            onItemClickListener?.onAddMomentClicked(adapterPosition)
        }
    }

    /**
     * roomEntity matters only for SNAP_THIS_MOMENT. HIDDEN falls to the else branch and hides
     * every part.
     */
    fun setState(newState: State, roomEntity: WizRoomEntity) {
        when (newState) {
            State.EMPTY_CARD -> showEmptyRoomCard()
            State.SNAP_THIS_MOMENT -> showCard(roomEntity)
            else -> hideCard()
        }
    }


    fun clearSubscription() {
        lightListObservableArray[subscribedPosition]?.dispose()
    }

    // Refreshes this card when the room's lights change; the subscription is disposed once the view detaches.
    fun initSubscription(roomEntity: WizRoomEntity) {
        // take(1) ends the stream after the first detach event, so this runs clearSubscription at
        // most once per initSubscription call.
        attachedSubscription = RxView.detaches(itemView).take(1).subscribe {
            clearSubscription()
        }

        // The position is captured here so clearSubscription can still find this entry after the
        // row moves.
        subscribedPosition = adapterPosition
        // Pending emissions are dropped under backpressure, and a burst arriving within 500 ms
        // collapses into one value. skip(1) discards the first settled value. For example,
        // emissions at 0 ms, then 2000 ms and 2100 ms, settle at 500 ms and 2600 ms; only the 2600
        // ms value triggers a refresh.
        lightListObservableArray[subscribedPosition] = Wiz.lightDao.getAllLightsInRoomAsObservable(roomEntity)?.onBackpressureDrop()?.debounce(500, TimeUnit.MILLISECONDS)?.skip(1)?.observeOn(AndroidSchedulers.mainThread())?.subscribeWithErrorHandled {
            // Rebinds at the holder's current position, which may differ from subscribedPosition.
            adapter?.notifyItemChanged(adapterPosition)

        }

    }


    private fun showCard(roomEntity: WizRoomEntity) {
        tvEmpty?.visibility = View.GONE
        // showEmptyRoomCard clears this background, so the dotted border is set again on every
        // switch to this state.
        llSnapThisMomentCardContainer?.backgroundDrawable = Wiz.resources.getDrawable(R.drawable.dotted_border)
        rvLightList?.let {
            // Fills rvLightList with the grid for this room on each call.
            MomentLightGridPresenter(Wiz.application.context, roomEntity, it, null, null, null)
        }
        llSnapThisMomentCardContainer?.visibility = View.VISIBLE
        llLowerPart?.visibility = View.VISIBLE

    }

    private fun hideCard() {
        llSnapThisMomentCardContainer?.visibility = View.GONE
        tvEmpty?.visibility = View.GONE
        llLowerPart?.visibility = View.GONE
    }

    private fun showEmptyRoomCard() {
        llSnapThisMomentCardContainer?.visibility = View.VISIBLE
        tvEmpty?.visibility = View.VISIBLE
        llLowerPart?.visibility = View.GONE
        // The container stays visible without a border, and only the empty text is shown inside
        // it.
        llSnapThisMomentCardContainer?.backgroundDrawable = null
    }

    enum class State {
        EMPTY_CARD, SNAP_THIS_MOMENT, HIDDEN
    }
}
