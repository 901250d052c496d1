/*
 * Shows the lights and groups of a moment, or for an unsaved moment the usable lights of a room,
 * in a four-column grid, with an optional blurred backdrop behind it. Construction sets the layout
 * managers, builds the items through initUI, attaches the touch and click handlers, and then
 * starts the Rx subscriptions. The per-item streams refresh single cells through updateLightUI and
 * updateGroupUI, which read the shared itemList. A stream over the total count rebuilds everything
 * through initUI. Callers must call clearSubscription to dispose the three streams.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.content.Context
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter.GroupLightItem
import com.draratra.wiz.front.activities.moments.adapter.MomentLightGridAddMomentAdapter.MomentLightGridAddMomentAdapter
import com.draratra.wiz.front.activities.moments.adapter.MomentLightGridBackLightAdapter.MomentLightGridBackLightAdapter
import com.draratra.wiz.front.activities.moments.adapter.MomentLightGridViewAdapter.MomentLightGridViewAdapter
import com.draratra.wiz.front.activities.moments.managers.displayer.MomentsDisplayerImpl
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables

import jp.wasabeef.blurry.Blurry

import java.util.concurrent.TimeUnit

/**
 * The blurred backdrop is built only when rvBlurryBackLightOnlyLightList is given, and the click
 * overlay is wired only when both onMomentCardClick and vOnTopOfLightList are given.
 */
class MomentLightGridPresenter (
    val context: Context,
    val roomEntity: WizRoomEntity,
    val rvLightList: RecyclerView,
    var momentEntity: WizMomentEntity?,
    var ivBlurryContainer: ImageView? = null,
    var rvBlurryBackLightOnlyLightList: RecyclerView? = null,
    doubleTapDetector: GestureDetector? = null,
    val vOnTopOfLightList: View? = null,
    onMomentCardClick: (() -> Unit)? = null,
) {

    /**
     * Replaced on every initUI and handed to the grid adapter, so an index in this list is also
     * the adapter position used by the update methods.
     */
    lateinit var itemList: ArrayList<GroupLightItem>
    /**
     * Each of these holds a live stream, or null before initSubscription and after
     * clearSubscription.
     */
    var momentGroupSubscription: Disposable? = null
    var momentLightSubscription: Disposable? = null
    var momentItemsCountSubscription: Disposable? = null
    init {
        rvLightList.layoutManager = GridLayoutManager(context, 4)
        rvBlurryBackLightOnlyLightList?.layoutManager = GridLayoutManager(context, 4)
        initUI()
        if (doubleTapDetector != null) {
            // The listener returns the detector's own result, so the list handles a touch only
            // when the detector does not consume it.
            rvLightList.setOnTouchListener { _, event ->  doubleTapDetector.onTouchEvent(event)}
        }
        if (onMomentCardClick != null && vOnTopOfLightList != null) {
            vOnTopOfLightList.visibility = View.VISIBLE
            vOnTopOfLightList.setOnClickListener {
                onMomentCardClick.invoke()
            }
        }
        // Runs after initUI so that itemList already exists when the first change arrives.
        initSubscription()
    }

    fun initUI() {
        logD(DebugTopics.MomentListUpdate, "MomentLightGridPresenter ${this.hashCode()}, InitUI with moment id = ${momentEntity?.id}")
        itemList = arrayListOf()
        // A saved moment shows the items stored for it. Any other moment, including a null one,
        // lists the room's pilotables instead.
        if (momentEntity?.is_saved == true) {

            val pilotableItemList = MomentsDisplayerImpl().getDisplayableMomentItem(momentEntity)
            itemList = ArrayList(pilotableItemList.map { GroupLightItem(it) })


            rvLightList.adapter = MomentLightGridViewAdapter(context,roomEntity,
                null, itemList)
        } else {

            roomEntity.sortedPilotables.forEach { pilotable ->
                val status = pilotable.curStatus
                // Pilotables whose status holds NO_FW_VERSION, DISCONNECTED or OTA are left out of
                // the grid.
                if (!(status.contains(LightStatus.NO_FW_VERSION) || status.contains(LightStatus.DISCONNECTED)|| status.contains(LightStatus.OTA))) {
                    itemList.add(GroupLightItem(pilotable))
                }
            }

            rvLightList.adapter = MomentLightGridAddMomentAdapter(roomEntity, itemList, context, null)
        }
        // Builds a parallel list for the backdrop adapter. Each entry carries the item's
        // displayable, or its pilotable cast to Displayable when it has none.
        val list = ArrayList<GroupLightItem>()
        itemList.forEach { item ->
            val displayable = if (item.displayable != null) {
                item.displayable
            } else {
                item.pilotable as Displayable?
            }
            list.add(GroupLightItem(null, displayable, true))
        }
        if (rvBlurryBackLightOnlyLightList !=null) {
            rvBlurryBackLightOnlyLightList!!.adapter = MomentLightGridBackLightAdapter(context,null,roomEntity,list, object:
                GroupLightRVAdapter.IAllViewLoadedListener {
                override fun onAllViewLoaded() {
                    // The capture is queued through post rather than run directly inside the
                    // loaded callback.
                    rvLightList.post {
                        try {
                            // Blurs a snapshot of the backdrop list at radius 40 into the image
                            // view and shows it at 20% opacity. The source list is then hidden, so
                            // only the blurred copy stays visible.
                            Blurry.with(context).radius(40).sampling(1)
                                .capture(rvBlurryBackLightOnlyLightList)
                                .into(ivBlurryContainer)
                            ivBlurryContainer?.alpha = 0.2f
                            rvBlurryBackLightOnlyLightList?.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            // If the capture fails, the image is cleared and the source list is
                            // still hidden.
                            logCrashlyticsException(e)
                            ivBlurryContainer?.setImageDrawable(null)
                            rvBlurryBackLightOnlyLightList?.visibility = View.INVISIBLE
                        }
                    }
                }
            })
        }
    }

    fun updateLightUI(momentLightId: Int?) {
        // An item matches only when its displayable is a WizMomentLightEntity with the given id.
        // The index found is the position notified on the grid adapter.
        val itemByMomentLightId = itemList.firstOrNull { it.displayable.let { displayable -> displayable is WizMomentLightEntity && displayable.id == momentLightId } }
        val indexOfItemByMomentLightId = itemList.indexOf(itemByMomentLightId)
        rvLightList.adapter?.notifyItemChanged(indexOfItemByMomentLightId)
    }

    fun updateGroupUI(momentGroupId: Int?) {
        // Same lookup as updateLightUI, but it matches WizMomentGroupEntity items by id.
        val itemByMomentLightId = itemList.firstOrNull { it.displayable.let { displayable -> displayable is WizMomentGroupEntity && displayable.id == momentGroupId } }
        val indexOfItemByMomentLightId = itemList.indexOf(itemByMomentLightId)
        rvLightList.adapter?.notifyItemChanged(indexOfItemByMomentLightId)
    }

    fun initSubscription() {
        // With no moment, no stream is created, so the grid never refreshes on its own.
        momentEntity?.let { _momentEntity ->
            val momentLights = Wiz.momentLightDao.getMomentLightByMoment(_momentEntity).mapNotNull { it.asObservableOnRealmThread() }

            val momentGroups = Wiz.momentGroupDao.getMomentGroupByMoment(_momentEntity).mapNotNull { it.asObservableOnRealmThread() }

            // skip(1) drops each light's first emission, which only repeats the state initUI
            // already drew. The throttle is applied to each light before the merge, so the last
            // change of every light in each 1-second window reaches updateLightUI.
            momentLightSubscription = Flowable.merge(momentLights.map { it.skip(1).throttleLast(1000,TimeUnit.MILLISECONDS) }).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled{ obs ->
                        updateLightUI(obs.id)

                }

            // The group streams follow the same skip, throttle and merge pattern as the light
            // streams.
            momentGroupSubscription = Flowable.merge(momentGroups.map { it.skip(1).throttleLast(1000,TimeUnit.MILLISECONDS) }).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled{ obs ->
                    updateGroupUI(obs.id)
                }

            // Both flows are read from the DAOs' getAllAsFlowable, so the total counts every
            // stored moment light and group, not only this moment's.
            val allMomentLightsObservable = (Wiz.momentLightDao.getAllAsFlowable()
            )
            val allMomentGroupsObservable = Wiz.momentGroupDao.getAllAsFlowable()

            if (allMomentLightsObservable != null && allMomentGroupsObservable != null) {
                // For example, 5 lights and 2 groups give 7. Adding a light gives 8, which differs
                // from 7 and triggers initUI. A later emission that is still 8 is dropped by
                // distinctUntilChanged. skip(1) ignores the first total.
                momentItemsCountSubscription =
                    Flowables.combineLatest(allMomentLightsObservable, allMomentGroupsObservable){
                            allLightItems, allGroupItems -> allLightItems.size + allGroupItems.size
                    }
                // need to do an update only if the number of lights and group has changed
                .onBackpressureDrop()
                .skip(1)
                .throttleLast(1000,TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled{
                    // This rebuilds the item list and the adapters, but it does not rebuild the
                    // per-item streams.
                    initUI()
                }
            }
        }

    }

    /**
     * Each disposable is disposed and set to null, so a second call finds nothing to dispose.
     */
    fun clearSubscription() {
        momentLightSubscription?.dispose()
        momentLightSubscription = null
        momentGroupSubscription?.dispose()
        momentGroupSubscription = null
        momentItemsCountSubscription?.dispose()
        momentItemsCountSubscription = null
    }
}
