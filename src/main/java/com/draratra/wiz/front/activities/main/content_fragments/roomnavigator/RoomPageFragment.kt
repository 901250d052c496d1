/*
 * Shows one room's lights and groups in a grid and lets the user regroup them by drag and drop.
 * onCreateView builds the grid, sets up the drag listeners, the pairing button and the observers,
 * and builds a GroupLightRVAdapter from the room's sorted pilotables. Drops are handled by two
 * inner listeners: GroupLightRVDragListener covers a light dropped on a group, on another light or
 * on the bare grid, and GroupedLightPopupDragListener covers a light dropped outside a group
 * popup's pager. Both lead to moveLightToGroup, createGroupWithLights then addLightsToGroup, or
 * moveLightToRoom. These send commands through LightWebController or GroupRestAPI, make the
 * dragged view visible again with a toast on failure, and call deleteGroup on the main thread to
 * close the popup and refresh the grid.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.legacycomcontrollers.light.LightWebController
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.GroupRestAPI
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.GroupItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.SubscriptionsStorableView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.PairingTypeActivity
import com.draratra.wiz.front.customviews.viewpager.TaoViewPager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.managers.trackers.PopupUserAgentTracker
import com.draratra.wiz.managers.trackers.PopupUserAgentTrackerImpl
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.GroupRestError
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.getGridSpacingInfo
import com.draratra.wiz.utils.extensions.getPixel
import com.draratra.wiz.utils.extensions.onNextIfNotNull
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.itemdecorations.GridSpacingItemDecoration
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logCrashlyticsMessage

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * One page of the rooms pager. The parent fragment must implement IRoomsFragment, because
 * parentRoomsFragment casts to it and is read when the adapter is built and on every grid drop.
 */
class RoomPageFragment : ContentFragment(), IRoomPageFragment {

    companion object {
        private const val TAG = "RoomPageFragment"

        /**
         * A drop onto a group is accepted only while that group holds fewer lights than this. A
         * group with 99 lights can take one more; a group with 100 cannot.
         */
        private const val MAX_LIGHTS_IN_GROUP = 100

        /**
         * Loads the room synchronously through Wiz.roomDao before any view exists. position is the
         * page index that is later passed to mRequestedPageLoadedCallback.
         */
        fun newInstance(roomId: Int?, position: Int): RoomPageFragment {
            return RoomPageFragment().apply {
                this.position = position
                currentRoomEntity = Wiz.roomDao.getById(roomId)
            }
        }
    }

    /**
     * Page index within the rooms pager. It is only set through newInstance.
     */
    var position: Int = 0
        private set

    /**
     * Room shown on this page. When it is null, onCreateView skips all grid setup and no adapter
     * is built, so every adapter call in this class does nothing.
     */
    override var currentRoomEntity: WizRoomEntity? = null

    private var rvGroupLight: RecyclerView? = null

    private var llNoLight: LinearLayout? = null

    /**
     * Reassigned by initPleasePairLampsObserver and disposed in onDestroyView and removeObservers.
     */
    private var pleasePairLampSubscription: Disposable? = null

    /**
     * Last drag source view seen by the popup listener. It is reused when a later DragEvent for
     * the same drag arrives with a null localState.
     */
    private var savedEventLocalState: View? = null

    /**
     * Created in onCreateView only when the user has the EDIT_GROUP right, so it stays null for
     * other users.
     */
    private var groupLightRVDragListener: GroupLightRVDragListener? = null

    /**
     * Checks the right again on every read, so the grid and the adapter get a drag listener only
     * for users who may edit groups.
     */
    private val groupLightRVDragListenerIfCanEdit: View.OnDragListener?
        get() = if(UserRoleManager.hasRights(UserRight.EDIT_GROUP)) {
            groupLightRVDragListener
        } else {
            null
        }

    /**
     * The cast throws if the parent is missing or does not implement IRoomsFragment.
     */
    private val parentRoomsFragment: IRoomsFragment
        get() = parentFragment as IRoomsFragment

    /**
     * If the fragment is already added, the callback runs at once with position and is not kept.
     * Otherwise it is held until onCreateView runs it and clears it. This way a caller gets
     * exactly one call whether it registers before or after the view exists.
     */
    internal var mRequestedPageLoadedCallback: ((index: Int)->Unit)? = null
        set(value) {
            if(isAdded) {
                value?.invoke(position)
                field = null
            } else {
                field = value
            }
        }

    /**
     * Assigned in onCreateView before the adapter is built. The adapter receives it, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var groupedLightPopupDragListener: GroupedLightPopupDragListener

    /**
     * When the group a light has just left still reports this many lights, deleteGroup is called
     * to close the popup and refresh the grid.
     */
    val DISMISS_COUNT_SIZE = 1

    /**
     * Shared with the adapter. Lights moved to the room and lights dragged out of a popup are
     * pushed into its streams.
     */
    private val popupUserAgentTracker: PopupUserAgentTracker = PopupUserAgentTrackerImpl()

    private var groupLightRVAdapter: GroupLightRVAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * Read-only access for callers outside the fragment. It is null until
     * loadLampsAsyncOnSelectedPage has built the adapter.
     */
    val groupLightAdapter: GroupLightRVAdapter?
        get() = groupLightRVAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A local copy, so the null check below and the pairing click lambda both see the room as
        // it was when the view was created.
        val currentRoomEntity = this.currentRoomEntity
        val view = inflater.inflate(R.layout.room_page_fragment, container, false)
        rvGroupLight = view.findViewById(R.id.rvGroupLight)
        llNoLight = view.findViewById(R.id.ll_no_light_in_room)

        // Only editors get the grid drag listener. The popup listener below is always created
        // because the adapter constructor takes it.
        if(UserRoleManager.hasRights(UserRight.EDIT_GROUP)) {
            groupLightRVDragListener = GroupLightRVDragListener()
        }
        groupedLightPopupDragListener = GroupedLightPopupDragListener()

        if(currentRoomEntity != null) {
            // first is the span count and second is the spacing in pixels. onConfigurationChanged
            // uses the same pair to rebuild the grid.
            val gridSpacingInfo = getGridSpacingInfo()
            gridLayoutManager = GridLayoutManager(context, gridSpacingInfo.first)
            rvGroupLight?.layoutManager = gridLayoutManager
            rvGroupLight?.setOnDragListener(groupLightRVDragListenerIfCanEdit)
            rvGroupLight?.addItemDecoration(GridSpacingItemDecoration(gridSpacingInfo.first, gridSpacingInfo.second, true))
            rvGroupLight?.visibility = View.VISIBLE
            // Any touch on the grid closes an open group popup. Returning false lets the
            // RecyclerView still handle the touch, including scrolling.
            rvGroupLight?.setOnTouchListener { _, _ ->
                dismissGroupLightsDialog()
                false
            }
            rvGroupLight?.setOnClickListener {
                dismissGroupLightsDialog()
            }
            // Must come after rvGroupLight and its layout manager are set, since the loader
            // returns early without a RecyclerView.
            loadLampsAsyncOnSelectedPage()
        }
        // Delivers a callback registered before the view existed. Clearing it goes through the
        // setter, which stores null.
        mRequestedPageLoadedCallback?.invoke(position)
        mRequestedPageLoadedCallback = null

        val btnStart = view.findViewById<Button?>(R.id.btnStart)
        // Guests get no pairing entry. For everyone else, the button opens PairingTypeActivity
        // with a slide-in animation.
        if(UserManager.getInstance().homeUserRole == HomeUserRole.guest) {
            btnStart?.setGone(true)
        } else {
            btnStart?.let {
                // Taps are throttled by BTN_THROTTLE_DELAY_LONG so a double tap opens pairing only
                // once. Long clicks are merged in after the throttle, so they are not throttled.
                RxView.clicks(it).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY_LONG, TimeUnit.MILLISECONDS)
                        .mergeWith(RxView.longClicks(it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled {
                            // Stores the page's room id under "room_to_pair" before the pairing
                            // screen opens. If the room or its id is null, nothing is written and
                            // any earlier value stays.
                            currentRoomEntity?.id?.let {
                                Wiz.sSharedPreferences.edit()
                                        .putInt("room_to_pair", it)
                                        .apply()
                            }
                            startActivity(Intent(activity, PairingTypeActivity::class.java))
                            activity?.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_animation)
                        }
            }
        }

        // Does nothing when no adapter was built, for example when currentRoomEntity is null.
        groupLightRVAdapter?.initSubscription()

        initObservers()

        return view
    }

    /**
     * Disposes the room watcher and the adapter's subscriptions before the view goes away, so no
     * update touches destroyed views.
     */
    override fun onDestroyView() {
        pleasePairLampSubscription?.dispose()
        groupLightRVAdapter?.clearSubscription()
        super.onDestroyView()
    }

    /**
     * Ignored when the fragment is not added. Otherwise it posts a full adapter refresh to the UI
     * thread, so it can be called from network callback threads.
     */
    fun refreshGroupViewOnDelete() {
        if(isAdded) {
            activity?.runOnUiThread {
                groupLightRVAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same guard and UI-thread hop as refreshGroupViewOnDelete. It asks the adapter to close any
     * open group popup.
     */
    fun dismissGroupLightsDialog() {
        if(isAdded) {
            activity?.runOnUiThread {
                groupLightRVAdapter?.dismissPopup()
            }
        }
    }

    /**
     * Takes a group's light type from its first light. It returns null for a group whose light
     * list is null or empty.
     */
    private fun getGroupLightType(group: WizGroupEntity): LightType? {
        return group.lights?.getOrNull(0)?.entityType
    }

    /**
     * Requires the light to have the same type as the group's first light and the same minimum and
     * maximum temperature as the group. A light without a model passes the two temperature checks
     * only when both group temperatures are null, because null equals null in Kotlin.
     */
    private fun canMoveLightToGroup(lightToMove: WizLightEntity, destinationGroup: WizGroupEntity): Boolean {
        return lightToMove.entityType == getGroupLightType(destinationGroup)
                && lightToMove.lightModel?.entityTemperatureMax == destinationGroup.maxTemperature
                && lightToMove.lightModel?.entityTemperatureMin == destinationGroup.minTemperature
    }

    /**
     * Checks compatibility, then asks LightWebController to add the light to the destination
     * group. On success, it hops to the main thread and calls deleteGroup when the source group
     * reports DISMISS_COUNT_SIZE lights. On error or failure, it makes the dragged view visible
     * again and shows the couldNotAddGroup toast.
     */
    private fun moveLightToGroup(lightToMove: WizLightEntity, destinationGroup: WizGroupEntity, movingView: View) {
        val baseGroup = lightToMove.group
        if(canMoveLightToGroup(lightToMove, destinationGroup)) {
            // The analytics payload records the size of the group being left, using 0 when the
            // light had no group.
            destinationGroup.id?.let { gId ->
                Wiz.analytic
                        .event(AnalyticEvents.ROOM_SETUP_EDIT_GROUP)
                        .addPayload(PayloadKey.TYPE, "add_light")
                        .addPayload(PayloadKey.LIGHTS_IN_GROUP_BEFORE_ACTION, (baseGroup?.lights?.size ?: 0).toString())
                        .sendCurrentEvent()
                LightWebController.instance.sendAddToGroup(lightToMove, gId, object : CommandCallback<UpdateInDto<LightInDto>> {
                    override fun onSuccess(dto: UpdateInDto<LightInDto>?) {
                        var subscription: Disposable? = null
                        // A one-shot Flowable used only to run the block on the main thread. The
                        // subscription is captured in the lambdas and disposes itself after the
                        // value or the error.
                        subscription = Flowable.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe( {
                                    // The source group's list is read when the block runs, not at
                                    // drag time. With DISMISS_COUNT_SIZE equal to 1, a source
                                    // group reporting a single light triggers deleteGroup with no
                                    // callback.
                                    if(baseGroup?.lights?.size == DISMISS_COUNT_SIZE) {
                                        deleteGroup(null)
                                    }
                                    subscription?.dispose()
                                }, { ex ->
                                    logCrashlyticsException(ex)
                                    subscription?.dispose()
                                })
                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        fail(movingView)
                    }

                    override fun onFailure(msg: String?) {
                        fail(movingView)
                    }

                    private fun fail(view: View) {
                        setViewVisibility(view, View.VISIBLE)
                        Toast.makeText(requireActivity(), LightRestError.couldNotAddGroup().errorResId, Toast.LENGTH_SHORT).show()
                        logCrashlyticsMessage(LightRestError.couldNotAddGroup().wizErrorMessage())
                    }
                })
            }
            // Without a destination id no command is sent, so the dragged view is shown again
            // right away.
            if(destinationGroup.id == null) {
                setViewVisibility(movingView, View.VISIBLE)
            }
        } else {
            // An incompatible light, for example one whose type differs from the group's first
            // light, is put back with a toast.
            setViewVisibility(movingView, View.VISIBLE)
            Toast.makeText(requireActivity(), R.string.Main_Rooms_Colors_and_Whites_Cannot_Be_Grouped, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Moves a light out of any group into destinationRoom. It returns at once when the light has
     * no home. A missing home or room id is sent as 0.
     */
    private fun moveLightToRoom(lightToMove: WizLightEntity, baseGroup: WizGroupEntity?, destinationRoom: WizRoomEntity, movingView: View) {
        if(lightToMove.home == null) {return}
        LightWebController.instance.sendAddToRoom(lightToMove, lightToMove.home?.id ?: 0, destinationRoom.id ?: 0, object : CommandCallback<UpdateInDto<LightInDto>> {
            override fun onSuccess(dto: UpdateInDto<LightInDto>?) {
                // Only a non-null dto with isValidSuccess counts as a move. The tracker is told,
                // and if the old group's light count is 1, or its list is null (the elvis falls
                // back to 1 before the comparison), deleteGroup runs with an empty callback.
                if(dto != null && dto.isValidSuccess){
                    popupUserAgentTracker.rxLightMovedToRoom.onNext(lightToMove)
                    baseGroup?.let {
                        if (baseGroup.lights?.size ?: 1 == DISMISS_COUNT_SIZE) {
                            deleteGroup(object : IGroupDeleteCallback {
                                override fun onGroupDeleted() {}
                            })
                        }
                    }
                }
            }
            // Both error paths log the reason and show the dragged view again, so the light
            // reappears where it was.
            override fun onError(errorCode: Constants.WizStatusCode?) {
                logCrashlyticsMessage("LightWebController sendAddToRoom onError" + errorCode)
                setViewVisibility(movingView, View.VISIBLE)
            }
            override fun onFailure(msg: String?) {
                logCrashlyticsMessage("LightWebController sendAddToRoom onError" + msg)
                setViewVisibility(movingView, View.VISIBLE)
            }
        })
    }

    /**
     * Sends no request. On the main thread it closes the group popup, refreshes the whole grid,
     * and then notifies the callback, which may be null. The one-shot subscription disposes
     * itself.
     */
    fun deleteGroup(iGroupDeleteCallback: IGroupDeleteCallback?){
        var subscription: Disposable? = null
        subscription = Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( {
                    dismissGroupLightsDialog()
                    refreshGroupViewOnDelete()
                    iGroupDeleteCallback?.onGroupDeleted()
                    subscription?.dispose()
                }, { ex->
                    logCrashlyticsException(ex)
                    subscription?.dispose()
                })
    }

    /**
     * Grouping two loose lights takes two steps. First a group named "My Group" is created over
     * REST in the first light's home and this page's room. Then addLightsToGroup puts both lights
     * into it. If the response carries no group id, nothing further happens and no view is
     * restored.
     */
    private fun createGroupWithLights(firstLight: WizLightEntity, secondLight: WizLightEntity, baseGroup: WizGroupEntity?, movingView: View) {
        Wiz.analytic.send(AnalyticEvents.ROOM_SETUP_CREATE_GROUP)
        // preCheck for valid home object
        if(firstLight.home == null) {
            logCrashlyticsMessage("createGroupWithLights: firstLight.home==null")
            return
        }

        // homeId and roomId keep their GroupOutDto defaults when the light's home id or the page
        // room's id is null.
        val groupDto = GroupOutDto().also { dto: GroupOutDto ->
            firstLight.home?.id?.let {
                dto.homeId = it
            }
            currentRoomEntity?.id?.let {
                dto.roomId = it
            }
            dto.name = "My Group"
        }
        GroupRestAPI.asyncCreateGroup(groupDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
            override fun onSuccess(response: UpdateInDto<GroupInDto>?) {
                response?.data?.id?.let {
                    addLightsToGroup(firstLight, secondLight, it, baseGroup, movingView)
                }
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                showToastMessage(GroupRestError.couldNotCreate().errorResId)
                logCrashlyticsMessage(GroupRestError.couldNotCreate().wizErrorMessage() + " " + errorInDto?.error_description)
                setViewVisibility(movingView, View.VISIBLE)
            }

            override fun onError(errorCode: Int) {
                showToastMessage(GroupRestError.couldNotCreate().errorResId)
                logCrashlyticsMessage(GroupRestError.couldNotCreate().wizErrorMessage() + " " + errorCode)
                setViewVisibility(movingView, View.VISIBLE)
            }
        })
    }

    /**
     * Adds the two lights one after the other: the second command is sent only after the first
     * succeeds. If the first fails, the dragged view is restored with the couldNotCreate toast. If
     * the second fails, it is restored with the couldNotAddGroup toast. When the first succeeds
     * and the base group's light list is non-null and empty, deleteGroup refreshes the grid.
     */
    private fun addLightsToGroup(firstLight: WizLightEntity, secondLight: WizLightEntity, groupId: Int, baseWizGroupEntity: WizGroupEntity?, movingView: View) {
        LightWebController.instance.sendAddToGroup(firstLight, groupId, object : CommandCallback<UpdateInDto<LightInDto>> {
            override fun onSuccess(dto: UpdateInDto<LightInDto>?) {
                baseWizGroupEntity?.lights?.let {
                    if(it.isEmpty()){
                        deleteGroup(object : IGroupDeleteCallback {
                            override fun onGroupDeleted() {}
                        })
                    }
                }
                LightWebController.instance.sendAddToGroup(secondLight, groupId, object : CommandCallback<UpdateInDto<LightInDto>> {
                    override fun onSuccess(dto: UpdateInDto<LightInDto>?) {}
                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        logCrashlyticsMessage("addLightsToGroup/sendAddToGroup/onError: $errorCode")
                        doOnUnsuccess2()
                    }

                    override fun onFailure(msg: String?) {
                        logCrashlyticsMessage("addLightsToGroup/sendAddToGroup/onFailure: $msg")
                        doOnUnsuccess2()
                    }

                    private fun doOnUnsuccess2(){
                        setViewVisibility(movingView, View.VISIBLE)
                        showToastMessage(LightRestError.couldNotAddGroup().errorResId)
                    }
                })
            }

            override fun onFailure(msg: String?) {
                doOnUnsuccess()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                doOnUnsuccess()
            }

            private fun doOnUnsuccess(){
                setViewVisibility(movingView, View.VISIBLE)
                showToastMessage(LightRestError.couldNotCreate().errorResId)
            }
        })
    }

    /**
     * Removes the old observers first, so repeated calls do not stack subscriptions. It then
     * restarts the adapter's room subscription, the empty-room watcher and each visible cell's
     * observable, in that order.
     */
    private fun initObservers() {
        removeObservers()
        groupLightRVAdapter?.initPilotablesInRoomSubscription()
        initPleasePairLampsObserver()
        setObservers()
    }

    /**
     * Watches the room's lights, keeps only the last emission in each 200 ms window, maps it to
     * whether the room is empty, and lets only changes through. On each change, rvGroupLight gets
     * setGone(true) and llNoLight setGone(false) when the room's light list is empty. The two are
     * reversed otherwise, and a null list counts as not empty.
     */
    private fun initPleasePairLampsObserver() {
        val room = currentRoomEntity ?: return
        pleasePairLampSubscription = Wiz.lightDao.getAllLightsInRoomAsObservable(room)
                ?.throttleLast(200, TimeUnit.MILLISECONDS)?.map {room.isEmpty()}?.distinctUntilChanged()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    rvGroupLight?.setGone(currentRoomEntity?.lights?.isEmpty() ?: false)
                    llNoLight?.setGone(!(currentRoomEntity?.lights?.isEmpty() ?: false))
                }
    }

    /**
     * Disposes the empty-room watcher and the adapter's subscriptions. It also asks every laid-out
     * cell whose first child is a SubscriptionsStorableView to stop its updates. Cells of any
     * other shape, and null children, are skipped by the safe casts.
     */
    fun removeObservers() {
        pleasePairLampSubscription?.dispose()
        groupLightRVAdapter?.cleanSubscriptions()
        val lightAdapterViewSize = rvGroupLight?.layoutManager?.childCount ?: 0
        for (i in 0..lightAdapterViewSize) {
            ((rvGroupLight?.layoutManager?.getChildAt(i) as? RelativeLayout)?.getChildAt(0) as? SubscriptionsStorableView)?.unsubscribeFromUpdates()
        }
    }

    /**
     * Mirror of the cell loop in removeObservers. It restarts each laid-out
     * SubscriptionsStorableView's observable.
     */
    fun setObservers() {
        val lightAdapterViewSize = rvGroupLight?.layoutManager?.childCount ?: 0
        for (i in 0..lightAdapterViewSize) {
            ((rvGroupLight?.layoutManager?.getChildAt(i) as? RelativeLayout)?.getChildAt(0) as? SubscriptionsStorableView)?.setObservable()
        }
    }

    /**
     * Returns null until gridLayoutManager and the adapter both exist.
     */
    private fun findItemViewByPosition(position: Int): View? {
        return gridLayoutManager?.let { groupLightRVAdapter?.findViewByPosition(it, position) }
    }

    /**
     * Builds a new adapter synchronously from the room's sortedPilotables, wrapping each one in a
     * GroupLightItem. It carries over the previous adapter's selection, or an empty
     * SparseBooleanArray when there was none. It needs the room and rvGroupLight, and the hosting
     * activity must implement IBaseActivity because of the cast below. The fragment and the
     * RecyclerView are handed over only through WeakReference.
     */
    private fun loadLampsAsyncOnSelectedPage() {
        val loadArgs = currentRoomEntity ?: return
        val selectedItems = groupLightRVAdapter?.selectedItems
        val groupLightRVDragListener: View.OnDragListener? = groupLightRVDragListenerIfCanEdit
        val rv = rvGroupLight ?: return
        activity?.let {
            val context = it
            val fragment = WeakReference<IContentFragment>(this)
            val groupLightItems = ArrayList(loadArgs.sortedPilotables.map { BaseLightGridAdapter.GroupLightItem(it) })
            val activityComMgmt = context.let {
                val iBaseActivity = it as IBaseActivity
                // Marks the activity's dialog state while a group popup is shown
                val activityDialogOpen: GroupLightRVAdapter.PopupShowDismissListener = object : GroupLightRVAdapter.PopupShowDismissListener {
                    override fun onShow(group: WizGroupEntity) {
                        iBaseActivity.dialogOpen = true
                    }

                    override fun onDismiss(group: WizGroupEntity) {
                        iBaseActivity.dialogOpen = false
                    }
                }
                return@let activityDialogOpen
            }
            val recyclerlistViewWeakReference = WeakReference(rv)
            groupLightRVAdapter = GroupLightRVAdapter(context, fragment, loadArgs, groupLightItems, selectedItems
                    ?: SparseBooleanArray(0), groupLightRVDragListener, groupedLightPopupDragListener,
                    activityComMgmt, popupUserAgentTracker, recyclerlistViewWeakReference, parentRoomsFragment.roomsViewPagerPresenter,
                    parentRoomsFragment)

            // Stable ids let RecyclerView keep item views matched to items across
            // notifyDataSetChanged calls.
            groupLightRVAdapter?.setHasStableIds(true)

            rv.adapter = groupLightRVAdapter
        }
        val home = HomeManager.currentHome
        // The grid is hidden only when the room is empty and the current home has at least one
        // room. For example, an empty room with no current home still shows the grid.
        rv.visibility = if(loadArgs.isEmpty() && home != null && home.rooms.size != 0) View.GONE else View.VISIBLE
        // The room is stored as the RecyclerView's tag.
        rv.tag = loadArgs
    }

    /**
     * Hides the grid and clears the adapter's selection, so no stale selection survives when the
     * grid is shown again.
     */
    override fun showStartPairingScreenAndHideRvGroupLight() {
        rvGroupLight?.visibility = View.GONE
        groupLightRVAdapter?.clearSelectedItems()
    }

    /**
     * Derives the span count and item spacing from the minimum spacing and item size dimens.
     * Without a context, it falls back to 4 columns and 8 dp spacing.
     */
    private fun getGridSpacingInfo(): Pair<Int, Int> {
        val minimumSpacing = getPixel(R.dimen.light_item_grid_minimum_spacing)
        val itemSize = getPixel(R.dimen.group_light_circle_view_size_with_padding)
        return context?.getGridSpacingInfo(minimumSpacing, itemSize) ?: Pair(4, 8.dp())
    }

    /**
     * Rebuilds the grid for the new configuration. Every old spacing decoration is removed first
     * so it cannot stack with the new one. Then the span count is updated, a decoration for the
     * new spacing is added, and all items are rebound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Remove item decorations first
        rvGroupLight?.let {
            var itemDecorationCount = it.itemDecorationCount
            while(itemDecorationCount > 0) {
                // Always removes index 0, repeated itemDecorationCount times, so the shifting
                // indexes never skip a decoration.
                it.removeItemDecorationAt(0)
                itemDecorationCount--
            }
        }

        val spacingInfo = getGridSpacingInfo()
        gridLayoutManager?.spanCount = spacingInfo.first // Set span size first
        rvGroupLight?.addItemDecoration(GridSpacingItemDecoration(spacingInfo.first, spacingInfo.second, true))

        groupLightRVAdapter?.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.room_page_fragment
    }

    /**
     * Handles drags of lights out of an open group popup. onDrag always returns true, so the view
     * keeps receiving every event of the drag.
     */
    inner class GroupedLightPopupDragListener : View.OnDragListener {

        private val TAG = "GroupedLightPopupDragListener"

        /**
         * The source view comes from event.localState, or from savedEventLocalState when this
         * event has none. With neither, the event is ignored.
         */
        override fun onDrag(destinationView: View, event: DragEvent): Boolean {
            val dragParentView: View?
            if(event.localState == null && savedEventLocalState != null) {
                dragParentView = savedEventLocalState
            } else {
                dragParentView = event.localState as View?
            }
            if(dragParentView != null) {
                savedEventLocalState = dragParentView
                val dragLightView = dragParentView.findViewById<View>(R.id.iv_light)
                when (event.action) {
                    DragEvent.ACTION_DROP -> {
                        if(dragLightView is LightItemView) {
                            val lightToMove = dragLightView.wizLightEntity
                            if(lightToMove != null) {
                                val oldGroup = lightToMove.group
                                // A drop is treated as landing on a popup only when the
                                // destination is a ViewGroup with more than two children whose
                                // second child is a TaoViewPager. Other destinations are ignored
                                // here.
                                if(destinationView is ViewGroup && destinationView.childCount > 2 && destinationView.getChildAt(1) is TaoViewPager<*>) {
                                    val dropOnPopupWithin = Rect()
                                    // The pager's hit rect is in the destination's coordinates,
                                    // the same frame as the event's x and y.
                                    destinationView.getChildAt(1).getHitRect(dropOnPopupWithin)
                                    // Dropped outside the popup's pager: take the light out of its group
                                    if(!dropOnPopupWithin.contains(event.x.toInt(), event.y.toInt())) {
                                        val room = currentRoomEntity
                                        if(oldGroup != null && room != null) {
                                            popupUserAgentTracker.rxLightDraggedOut.onNextIfNotNull(lightToMove)
                                            Wiz.analytic.event(AnalyticEvents.ROOM_SETUP_EDIT_GROUP)
                                                    .addPayload(PayloadKey.TYPE, "remove_light")
                                                    .addPayload(PayloadKey.LIGHTS_IN_GROUP_BEFORE_ACTION, (oldGroup.lights?.size ?: 0).toString())
                                                    .sendCurrentEvent()
                                            moveLightToRoom(lightToMove, oldGroup, room, dragLightView)
                                        } else {
                                            // Without an old group or a page room there is nothing
                                            // to move, so the light's cell is shown again.
                                            setViewVisibility(dragParentView, View.VISIBLE)
                                        }
                                    } else {
                                        setViewVisibility(dragParentView, View.VISIBLE)
                                    }
                                }
                            }
                        }
                    }
                    // Posted so the check runs after the current drag dispatch. A false
                    // event.result means no target accepted the drop, so the light leaves its
                    // group for the page's room. With no light view or no room, the cell is simply
                    // shown again.
                    DragEvent.ACTION_DRAG_ENDED -> {
                        destinationView.post {
                            // Not dropped on any target: move the light out of its group into the room
                            if(!event.result) {
                                if(dragLightView is LightItemView && currentRoomEntity != null) {
                                    val lightToMove = dragLightView.wizLightEntity
                                    if(lightToMove != null) {
                                        popupUserAgentTracker.rxLightDraggedOut.onNext(lightToMove)
                                        val oldGroup = lightToMove.group
                                        moveLightToRoom(lightToMove, oldGroup, currentRoomEntity!!, dragLightView)
                                    }
                                } else {
                                    setViewVisibility(dragParentView, View.VISIBLE)
                                }
                            }
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Handles drops that target grid cells or the grid itself, choosing an action by the kind of
     * view under the drop. It always returns true.
     */
    inner class GroupLightRVDragListener : View.OnDragListener {
        private val TAG = "GroupLightRVDragListener"

        override fun onDrag(destinationView: View, event: DragEvent): Boolean {
            // Drags without a local source view are accepted but ignored.
            if(event.localState == null) { return true }
            val dragParentView = event.localState as View
            when (event.action) {
                DragEvent.ACTION_DROP -> {
                    val eventSrcLightView = dragParentView.findViewById<View>(R.id.iv_light)
                    if (eventSrcLightView is LightItemView) {
                        val lightToMove = eventSrcLightView.wizLightEntity ?: return true
                        val oldGroup = lightToMove.group
                        if (destinationView is GroupItemView) {
                            //Light over light group
                            val destinationGroup = destinationView.wizGroupEntity
                            val canLightGroup = lightToMove.canAddToGroup(destinationGroup)
                            val groupTotalLights = destinationGroup?.lights
                            // The drop is accepted only when all of these hold: the destination
                            // group is known, it is not the light's current group (checked by
                            // identity), its light list exists and has fewer than
                            // MAX_LIGHTS_IN_GROUP entries, and canAddToGroup agrees.
                            // moveLightToGroup then also checks the type and temperature range.
                            if(destinationGroup != null && destinationGroup !== oldGroup && groupTotalLights != null && groupTotalLights.size < MAX_LIGHTS_IN_GROUP && canLightGroup.canBeGrouped) {
                                moveLightToGroup(lightToMove, destinationGroup, dragParentView)
                            } else {
                                setViewVisibility(dragParentView, View.VISIBLE)
                                canLightGroup.errorId.let { if(it != null) showToastMessage(it) }
                            }
                        } else if (destinationView === rvGroupLight) {
                            //Out of group light of same room
                            if (oldGroup == null || currentRoomEntity == null) {
                                setViewVisibility(dragParentView, View.VISIBLE)
                            } else {
                                currentRoomEntity?.let { moveLightToRoom(lightToMove, oldGroup, it, dragParentView) }
                            }
                        } else if (destinationView is LightItemView) {
                            //Light over regular light
                            val lightToGroup = destinationView.wizLightEntity
                            // If the two loose lights can be grouped, a new group is created for
                            // them. Otherwise the dragged light is restored and the error toast is
                            // shown when an errorId is given.
                            val canGroupWithLight = lightToMove.canGroupWithLight(lightToGroup)
                            if (canGroupWithLight.canBeGrouped) {
                                if (lightToGroup != null) {
                                    createGroupWithLights(lightToMove, lightToGroup, oldGroup, dragParentView)
                                }
                            } else {
                                setViewVisibility(dragParentView, View.VISIBLE)
                                canGroupWithLight.errorId.let {
                                    if(it != null) {
                                        showToastMessage(it)
                                    }
                                }
                            }
                        } else if (destinationView === parentRoomsFragment.getTabChildAt(0)) {
                            //Light over tab
                            setViewVisibility(dragParentView, View.VISIBLE)
                        } else {
                            //Dropped illegal location
                            setViewVisibility(dragParentView, View.VISIBLE)
                        }
                    }
                }
                // When the drag ends with no accepting target, the dragged view is shown again
                // after the current event dispatch.
                DragEvent.ACTION_DRAG_ENDED -> {
                    if (!event.result) {
                        destinationView.post { setViewVisibility(dragParentView, View.VISIBLE) }
                    }
                }
            }
            return true
        }
    }
}
