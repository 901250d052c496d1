/*
 * Drives the room pager of the main screen for one home. It watches the database for the home's
 * rooms, lights and users, and rebuilds the pager adapter, the tabs and the "add a room" message
 * whenever the sorted room list changes. initSubscriptions is the entry point: it disposes earlier
 * streams, then starts the room stream, the page-change listener, the selected-lights stream, the
 * tab icon streams and the empty-view stream. Swipes, tab taps and the adapter's page-loaded
 * callback all lead to updateUIAfterPageSelected, which moves the tab highlight, restores the
 * room's saved light selection and restarts the per-room light stream. State is shared with the
 * fragment through its selected-room processor, the selected-pilotables processor and the per-home
 * position map.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout
import com.jakewharton.rxbinding2.support.design.widget.TabLayoutSelectionReselectedEvent
import com.jakewharton.rxbinding2.support.design.widget.TabLayoutSelectionSelectedEvent
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.IRoomsFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomPageAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomPageFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomTabView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract.PilotPanel
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import com.draratra.wiz.front.customviews.viewpager.TaoViewPager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The fragment is held weakly, so every use goes through get() and is skipped once the reference
 * is cleared. Either processor may be null, and then its pushes are skipped. On every rebuild of
 * the room list, preSelectedRoomId takes precedence over the saved position whenever the adapter
 * holds that room.
 */
class RoomsViewPagerPresenterImpl(
        private val mTaoRoomsViewPager: TaoViewPager<FragmentStatePagerAdapter>,
        private val sliding_tabs: TabLayout,
        private val viewPleaseAddARoomMsg: View,
        private val roomsFragment: WeakReference<IRoomsFragment>,
        private val pilotPanel: PilotPanel,
        private val rx_selectedPilotables: ReplayProcessor<List<Pilotable>>?,
        private val timeoutPublishProcessor: PublishProcessor<Unit>?,
        private val preSelectedRoomId: Int? = null) : RoomsViewPagerPresenter {


    /**
     * Merged stream of database and UDP changes for the selected lights, built by
     * initSelectedLightsUpdateSubscription. Only the throttled subscription consumes it.
     */
    private var rx_lightUpdate: Flowable<Unit>? = null
    /**
     * Page index last passed to updateUIAfterPageSelected. While it is null, selectFirstIcon and
     * selectIconByLightMac return without acting.
     */
    private var position: Int? = null

    companion object {
        /**
         * The pager keeps up to two pages on each side of the current one alive, so neighbouring
         * fragments stay registered in the adapter.
         */
        private const val VIEWPAGER_OFF_SCREEN_LOADING_PAGE_LIMIT = 2
        private const val TAG = "RoomsViewPagerPresenter"
    }

    /**
     * A new instance replaces this on every emission of the room list, so callers should read it
     * fresh rather than cache it.
     */
    override var mRoomPageAdapter: RoomPageAdapter? = null

    /**
     * clearSubscriptions disposes all seven of these. clearLightsSubscriptions disposes only the
     * four light streams, from selectedLightUpdateSubscription to allLightsInHomeSubscription.
     */
    private var allRoomsInHomeSubscription: Disposable? = null
    private var allLightsInRoomSubscription: Disposable? = null
    private var selectedLightUpdateSubscription: Disposable? = null
    private var roomsIconSubscription: Disposable? = null
    private var allLightsInHomeSubscription: Disposable? = null
    private var roomsEmptyViewSubscription: Disposable? = null
    private var tabSelectionSubscription: Disposable? = null

    init {
        mTaoRoomsViewPager.offscreenPageLimit = VIEWPAGER_OFF_SCREEN_LOADING_PAGE_LIMIT
    }

    override val currentSelectedFragment: RoomPageFragment?
        get() {
            // Null when there is no adapter, when the page at the current item is not registered
            // yet, or when that page is not a RoomPageFragment.
            return mRoomPageAdapter?.getRegisteredFragment(mTaoRoomsViewPager.currentItem) as? RoomPageFragment
        }


    override var curGroupLightViewAdapter: GroupLightRVAdapter? = null
        get() {
            // The getter always reads from the fragment of the current page, so the result follows
            // page changes.
            return currentSelectedFragment?.groupLightAdapter
        }


    override val currentRoomEntity: WizRoomEntity?
        get() {
            return currentSelectedFragment?.currentRoomEntity
        }

    override fun scrollTo(position: Int) {
        // Only the tab strip indicator moves; the pager page stays where it is.
        sliding_tabs.setScrollPosition(position, 0f, true)
    }

    //initializing subscriptions to the room entity, a subscription to the home update so we know when to update the 'add a room' view
    override fun initSubscriptions(home: WizHomeEntity?) {
        // Streams from any previous home are disposed before new ones start. Without this, a
        // switch of home would leave the old home's streams updating these views. Without a home
        // nothing new starts.
        clearSubscriptions()
        home ?: return
        initRoomsSubscription(home)

        initListeners(home)
        // If no page fragment exists yet at this point, this call returns without subscribing.
        initSelectedLightsUpdateSubscription()
        initRoomLightIconsSubscription(home)
        initRoomsEmptyViewSubscription(home)
    }

    private fun initListeners(home: WizHomeEntity) {
        val listener = object : ViewPager.OnPageChangeListener {
            private var isPageSelected = false
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) {
                // The flag is only cleared here; nothing in this listener sets it to true.
                if (state == ViewPager.SCROLL_STATE_IDLE && isPageSelected)
                    isPageSelected = false
            }

            override fun onPageSelected(position: Int) {
                // The room is resolved from the pager's current item, not from the position
                // parameter.
                val curRoomEntity = currentRoomEntity

                curRoomEntity?.name?.let { roomAfterSwipingName ->
                    val action = if (Wiz.sSharedPreferences.getBoolean("room_tab_did_tap", false)) {
                        Wiz.sSharedPreferences.edit().putBoolean("room_tab_did_tap", false).apply()
                        "tapping"
                    } else {
                        "swiping"
                    }
                    Wiz.analytic.event(AnalyticEvents.CONTROL_CHANGE_ROOM)
                            .addPayload(PayloadKey.ACTION, action)
                            .addPayload(PayloadKey.NEW_ROOM, roomAfterSwipingName)
                            .sendCurrentEvent()
                }
                //sending the 'room changed' update to all subs
                curRoomEntity?.let {
                    // The new room is pushed to the fragment's selected-room processor only when
                    // it resolved to a non-null entity.
                    roomsFragment.get()?.rxSelectedRoom?.onNext(it.toOptional())
                }
                // The saved position is read as the old position before setSavedPosition
                // overwrites it. For example, with 1 saved and a swipe to page 2, tab 1 is
                // unhighlighted, tab 2 is highlighted, and then 2 is saved. A null home id is
                // saved under 0, which matches getSavedPosition's fallback.
                updateUIAfterPageSelected(getSavedPosition(home), position, curRoomEntity)
                setSavedPosition(home.id ?: 0, position)
            }
        }
        // Clearing first keeps a single listener of this kind even though initSubscriptions runs
        // once per home; otherwise analytics and updates would fire once per stacked listener. Any
        // other listener registered on the pager at that moment is removed as well.
        mTaoRoomsViewPager.clearOnPageChangeListeners()
        mTaoRoomsViewPager.addOnPageChangeListener(listener)
    }

    override fun clearSubscriptions() {
        allRoomsInHomeSubscription?.dispose()
        roomsEmptyViewSubscription?.dispose()
        tabSelectionSubscription?.dispose()

        clearLightsSubscriptions()
    }

    private fun clearLightsSubscriptions() {
        selectedLightUpdateSubscription?.dispose()
        allLightsInHomeSubscription?.dispose()
        roomsIconSubscription?.dispose()
        allLightsInRoomSubscription?.dispose()
    }

    private fun initLightInRoomSubscription() {
        currentRoomEntity?.let { curRoom ->
            allLightsInRoomSubscription?.dispose()
            // skip(1) drops the current state, so only later changes to the room's lights refresh
            // the options menu.
            allLightsInRoomSubscription = Wiz.lightDao.getAllLightsInRoomAsObservable(curRoom)
                    ?.skip(1)
                    ?.subscribeOn(Schedulers.computation())
                    ?.distinctUntilChanged()
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWithErrorHandled {
                        roomsFragment.get()?.updateOptionsMenu(currentRoomEntity)

                        // When the room has no lights left and the panel is not closed, all four
                        // light streams, this one included, are disposed and the panels are
                        // hidden.
                        if (currentRoomEntity?.lights?.isEmpty() == true &&
                                pilotPanel.state != PilotPanelState.CLOSE) {
                            clearLightsSubscriptions()
                            roomsFragment.get()?.hideAllPanels()
                        }
                    }
        }
    }

    private fun initRoomLightIconsSubscription(home: WizHomeEntity) {
        allLightsInHomeSubscription?.dispose()
        roomsIconSubscription?.dispose()
        // Each change to the home's light list rebuilds the per-light icon streams for the new
        // list.
        allLightsInHomeSubscription = Wiz.lightDao.getAllLightsInHomeAsObservable(home)
                ?.distinctUntilChanged()
                ?.subscribeWithErrorHandled { items ->
                    initRoomsIconSubscription(items)
                }
    }

    private fun initRoomsIconSubscription(items: ArrayList<WizLightEntity>) {
        roomsIconSubscription?.dispose()
        // Each light's own stream skips its current value and maps every later change to the
        // light's room, or to the group's room when the value is a group. The merged stream is
        // buffered into one-second batches. For example, three lights of room 5 changing within a
        // second yield a single indicator update for room 5 after distinctBy. Empty batches cause
        // no updates.
        roomsIconSubscription = items.map { light -> light.asObservableOnRealmThread()?.skip(1)?.map { (it as? WizLightEntity)?.room ?: (it as? WizGroupEntity)?.room } }.let { Flowable.merge(it).buffer(1000, TimeUnit.MILLISECONDS) }
                .subscribeWithErrorHandled { affectedRooms ->
                    affectedRooms.filterNotNull().distinctBy { it.id }.forEach { curRoom ->
                        updateLightsIndicatorForRoom(curRoom)
                    }
                }
    }

    private fun initRoomsSubscription(home: WizHomeEntity) {
        allRoomsInHomeSubscription?.dispose()

        allRoomsInHomeSubscription = Wiz.roomDao.getAllRoomsInHomeAsObservable(home)
                ?.observeOn(Schedulers.computation())
                ?.map {
                    // Rooms are sorted by displayOrder and paired with their names, so
                    // distinctUntilChanged compares the list of (name, room) pairs. The tabs are
                    // rebuilt only when that list differs from the previous emission.
                    it.sortedBy { it.displayOrder }.map { room -> room.name to room }
                }
                ?.distinctUntilChanged()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled { mapList ->
                    val rooms = mapList.map { it.second }
                    initRoomsViews(home, rooms)
                }
    }

    private fun initRoomsEmptyViewSubscription(home: WizHomeEntity) {
        roomsEmptyViewSubscription?.dispose()

        val roomsRequest = Wiz.roomDao.getAllRoomsInHomeAsObservable(home)
        val usersRequest = Wiz.homeUserDao.getAllHomeUsersAsObservable(home)

        // If either DAO returns no stream, nothing is subscribed and the message view keeps its
        // current visibility.
        if (roomsRequest != null && usersRequest != null) {
            // The users value is ignored. It only triggers a new check of the ADD_ROOM right
            // whenever the home's users change. The message shows only when the home has no rooms
            // and that right is held.
            roomsEmptyViewSubscription = Flowable.combineLatest(roomsRequest, usersRequest,
                    BiFunction { rooms: ArrayList<WizRoomEntity>, _: ArrayList<WizHomeUserEntity> ->
                        rooms.isEmpty() && UserRoleManager.hasRights(UserRight.ADD_ROOM)
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled { hasNoRooms ->
                        viewPleaseAddARoomMsg.setGone(!hasNoRooms)
                    }
        }
    }

    //getting the room position that was last visible for the selected home id.
    private fun getSavedPosition(home: WizHomeEntity): Int {
        // A null home id maps to key 0, the same key setSavedPosition receives from
        // onPageSelected.
        val homeId = home.id ?: 0
        // The in-memory per-home map takes priority. Otherwise a single preference shared by all
        // homes is used, defaulting to page 0.
        return if (RoomsFragment.currentRoomPositions.containsKey(homeId))
            RoomsFragment.currentRoomPositions[homeId] ?: 0
        else Wiz.sSharedPreferences.getInt("last_room_position", 0)
    }

    private fun setSavedPosition(currentHomeId: Int, position: Int) {
        roomsFragment.get()?.setSavedPosition(currentHomeId, position)
    }

    private fun getPositionByRoomId(roomId: Int?): Int? {
        roomId ?: return null
        val position = mRoomPageAdapter?.getItemPositionByRoomId(roomId)
        // The adapter reports an unknown room as -1, which becomes null so callers can fall back
        // to another position.
        return if (position == -1) null else position
    }


    override fun initSelectedLightsUpdateSubscription() {
        // The previous stream is disposed even when the early returns below leave no new
        // subscription in its place.
        selectedLightUpdateSubscription?.dispose()

        val adapter = curGroupLightViewAdapter ?: return
        val selectedEntities = adapter.selectedEntities ?: return

        // Groups are expanded into their member lights, so a change to any member counts. Other
        // pilotable types contribute nothing.
        val expandedGroupLights = selectedEntities.flatMap {
            when (it) {
                is WizLightEntity -> listOf(it)
                is WizGroupEntity -> it.lights ?: listOf()
                else -> listOf()
            }
        }

        val rx_dbUpdate = expandedGroupLights.mapNotNull { light ->
            light.asObservableOnRealmThread()?.skip(1)?.map {
                logD(DebugTopics.Piloting, "update from db value")
                Unit
            }
        }
        // UDP changes pass only for lights in the expanded list, matched with contains, that is,
        // by equals.
        val rx_udpUpdate = LightUDPConnectionTrackerManager.lightChangesSubject.filter { expandedGroupLights.contains(it) }.map {
            logD(DebugTopics.Piloting, "update from udp")
            Unit
        }
        rx_lightUpdate = Flowable.merge(rx_dbUpdate + rx_udpUpdate)

        // throttleLast emits at most once per half second, keeping the latest change in each
        // window. doOnSubscribe pushes the current selection right away, so observers get it
        // without waiting for a change.
        selectedLightUpdateSubscription = rx_lightUpdate
                ?.throttleLast(500, TimeUnit.MILLISECONDS)
                ?.doOnSubscribe {
                    rx_selectedPilotables?.onNext(curGroupLightViewAdapter?.selectedEntities)
                }
                ?.subscribeOn(Schedulers.computation())
                ?.observeOn(Schedulers.computation())
                ?.subscribeWithErrorHandled {
                    // When updates are allowed, the current selection is re-pushed; otherwise only
                    // a tick goes to the timeout processor.
                    if (Timeoutable.allowUpdate.get()) {
                        rx_selectedPilotables?.onNext(curGroupLightViewAdapter?.selectedEntities)
                    } else {
                        timeoutPublishProcessor?.onNext(Unit)
                    }
                }
    }


    /**
     * The highlight moves from oldPosition to newPosition, and newPosition is kept for
     * selectFirstIcon and selectIconByLightMac.
     */
    private fun updateUIAfterPageSelected(oldPosition: Int, newPosition: Int, newRoom: WizRoomEntity?) {
        setRoomTabSelectedUI(oldPosition, false)
        setRoomTabSelectedUI(newPosition, true)
        position = newPosition

        mRoomPageAdapter?.let { adapter ->
            roomsFragment.get()?.updateOptionsMenu(adapter.getRoomEntityByPosition(newPosition))
        }
        // The "first_time" preference is written as false on every page selection.
        setIsFirstExecution(false)

        val adapter = (mRoomPageAdapter?.getRegisteredFragment(newPosition) as? RoomPageFragment)?.groupLightAdapter
        if (adapter != null) {
            // A saved SELECT_ALL value selects everything, and any other saved value is used as an
            // item index. With no saved value, everything is selected only if nothing is selected
            // yet; otherwise the current selection is kept.
            val curSelection = getEntitySelection(newRoom?.id)
            when {
                curSelection != null -> {
                    when (curSelection) {
                        Constants.SharedPrefs.SPECIAL_VALUES.SELECT_ALL -> adapter.setAllSelectedAndSaveState(true)
                        else -> adapter.selectItemAtIndex(curSelection)
                    }
                }
                adapter.selectedEntities.isEmpty() -> {
                    adapter.setAllSelectedAndSaveState(true)
                }
            }
        }
        // Restarts the light stream for the newly shown room, replacing the previous room's
        // stream.
        initLightInRoomSubscription()
    }

    private fun setIsFirstExecution(isFirstTime: Boolean = false) {
        Wiz.sSharedPreferences.edit().putBoolean("first_time", isFirstTime).apply()
    }

    override fun selectFirstIcon() {
        (mRoomPageAdapter?.getRegisteredFragment(position
                ?: return) as? RoomPageFragment)?.groupLightAdapter?.selectFirstIcon()
    }

    override fun selectIconByLightMac(macAddress: String) {
        (mRoomPageAdapter?.getRegisteredFragment(position
                ?: return) as? RoomPageFragment)?.groupLightAdapter?.selectIconByLightMac(macAddress)
    }

    private fun getEntitySelection(roomId: Int?): Int? {
        val type = object : TypeToken<Map<Int?, Int>>() {

        }.type
        // The selection map is stored as JSON keyed by room id, for example {"4":2}, which gives
        // index 2 for room 4. A missing preference gives an empty string, which Gson parses to
        // null, so the result is null.
        val jsonString = Wiz.sSharedPreferences.getString("ROOM_ENTITY_SELECTION", "").toString()
        val curMapping: Map<Int?, Int>? = Gson().fromJson(jsonString, type)

        return curMapping?.get(roomId)
    }


    private fun setRoomTabSelectedUI(position: Int, toSelected: Boolean) {
        // getTabAt returns null for indexes outside the tab range, and the safe call then skips
        // the update.
        if (sliding_tabs.tabCount >= position) {
            (sliding_tabs.getTabAt(position)?.customView as? RoomTabView)?.setRoomSelected(toSelected)
        }
    }


    private fun initRoomsViews(home: WizHomeEntity, rooms: List<WizRoomEntity>) {
        // When the fragment is detached or has no activity, the previous adapter and tabs stay in
        // place until the next emission of the room list.
        if ((roomsFragment.get() is Fragment && !(roomsFragment.get() as Fragment).isAdded)
                || roomsFragment.get()?.activity == null) {
            return
        }

        sliding_tabs.visibility = if (rooms.size > 0) View.VISIBLE else View.GONE
        roomsFragment.get()?.childFragmentManager?.let {
            val adapter = RoomPageAdapter(it, rooms)
            mRoomPageAdapter = adapter
            mTaoRoomsViewPager.setSwipeable(true)

            // Up to three rooms use fixed tabs that share the width; more rooms use a scrollable
            // strip.
            sliding_tabs.tabMode = if (rooms.size <= 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
            mTaoRoomsViewPager.adapter = adapter
            // setupWithViewPager recreates the tabs from the adapter, so the custom tab views must
            // be attached afterwards, as the loop below does.
            sliding_tabs.setupWithViewPager(mTaoRoomsViewPager)
        }

        //close the panels if there is only one room
        if (rooms.size == 1) {
            pilotPanel.state = PilotPanelState.CLOSE
        }

        val observables = RxTabLayout.selectionEvents(sliding_tabs)
        // This runs on every rebuild, so the old selection stream is disposed before subscribing
        // again.
        tabSelectionSubscription?.dispose()
        tabSelectionSubscription = observables
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    when (it) {
                        is TabLayoutSelectionSelectedEvent -> {
                            // Records the current room id on MainActivity. If the room has items
                            // but none are selected, all of them are selected.
                            MainActivity.currentRoomId = currentRoomEntity?.id
                            val adapter = currentSelectedFragment?.groupLightAdapter
                            if (adapter?.selectedEntities?.isEmpty() == true && adapter.groupLightItemList?.isEmpty() != true) {
                                adapter.setAllSelectedAndSaveState(true)
                            }
                        }
                        is TabLayoutSelectionReselectedEvent -> {
                            // Reselecting the current tab selects all lights of that tab's room.
                            val tab = it.tab()
                            val adapter = (mRoomPageAdapter?.getRegisteredFragment(tab.position) as? RoomPageFragment)?.groupLightAdapter
                            adapter?.setAllSelectedAndSaveState(true)
                        }
                    }
                }, onErrorEvent = {
                    logCrashlyticsException(it)
                })

        //setting the tab's views
        mRoomPageAdapter?.let { adapter ->
            for (i in 0 until adapter.count) {
                // Positions without a room entity get no custom view.
                val room = mRoomPageAdapter?.getRoomEntityByPosition(i) ?: continue
                // The view gets the activity as its context only while the fragment is added;
                // otherwise it gets null.
                val customTabView = RoomTabView(
                        context = if ((roomsFragment.get() is Fragment && (roomsFragment.get() as Fragment).isAdded))
                            roomsFragment.get()?.activity
                        else null,
                        room = room)
                sliding_tabs.getTabAt(i)?.customView = customTabView

                //a tap on the tab view selects its tab shortly afterwards
                val gestureDetectCompat = GestureDetectorCompat(roomsFragment.get()?.activity
                        , object : GestureDetector.OnGestureListener {
                    override fun onShowPress(e: MotionEvent) = Unit
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        // Marks the change as a tap for the analytics event sent by
                        // onPageSelected.
                        Wiz.sSharedPreferences.edit().putBoolean("room_tab_did_tap", true).apply()
                        // The tab is selected 20 ms later on the main thread rather than inside
                        // the touch callback.
                        Flowable.timer(20, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWithErrorHandled {
                                    sliding_tabs.getTabAt(i)?.select()
                                }

                        return true
                    }
                    // Returning true from onDown keeps the detector receiving the gesture, which
                    // onSingleTapUp depends on.
                    override fun onDown(e: MotionEvent): Boolean = true
                    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = true
                    override fun onLongPress(e: MotionEvent?) = Unit
                    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = true
                })
                // Every touch is consumed here, so the tab changes only through the detector's tap
                // handler.
                customTabView.setOnTouchListener { _, motionEvent ->
                    gestureDetectCompat.onTouchEvent(motionEvent)
                    true
                }
            }
        }

        //initializing lights icons for individual tabs
        rooms.forEach {
            // Sets the initial light indicator of every tab. Later changes come through the room
            // icon streams.
            updateLightsIndicatorForRoom(it)
        }
        //called once the requested page has been loaded
        val initEventsOnTabSelected = { newSelection: Int ->
            updateUIAfterPageSelected(getSavedPosition(home), newSelection, currentRoomEntity)
        }
        (mTaoRoomsViewPager.adapter as? RoomPageAdapter)?.mRequestedPageLoadedCallback = initEventsOnTabSelected

        // Picks the preselected room's index, else the saved position. If a room was just created,
        // the last index of home.rooms is used instead. For example, with five rooms after a
        // creation the result is 4.
        val selectedPosition = getPositionByRoomId(preSelectedRoomId).run {
            the@ let {
                this ?: getSavedPosition(home)
            }
        }.run {
            //handling new entity creation
            if (RoomsFragment.wasRoomJustCreated)
                home.rooms.size - 1
            else
                this
        }
        // Resetting the flag makes only the first rebuild after a creation jump to the new room.
        RoomsFragment.wasRoomJustCreated = false


        //trying to set adapter selection
        if (sliding_tabs.tabCount > 0 && sliding_tabs.getTabAt(selectedPosition) != null
                && selectedPosition < sliding_tabs.tabCount) {
            mTaoRoomsViewPager.setCurrentItem(selectedPosition, false)
            // Posting defers the strip scroll until after the tab views are laid out.
            sliding_tabs.post {
                sliding_tabs.setScrollPosition(selectedPosition, 0f, true)
            }
            (mTaoRoomsViewPager.adapter as? RoomPageAdapter)?.mWaitingForPageToLoad = selectedPosition
        } else {
            mTaoRoomsViewPager.setCurrentItem(0, false)
            (mTaoRoomsViewPager.adapter as? RoomPageAdapter)?.mWaitingForPageToLoad = 0
        }
    }


    private fun updateLightsIndicatorForRoom(room: WizRoomEntity) {
        val position = mRoomPageAdapter?.getItemPositionByRoom(room)
                ?: return
        // The indicator is updated only for rooms the adapter knows, while the fragment is added
        // and the tab exists.
        if (position != -1
                && (roomsFragment.get() is Fragment && (roomsFragment.get() as Fragment).isAdded)
                && sliding_tabs.tabCount > position) {
            (sliding_tabs.getTabAt(position)?.customView as? RoomTabView)?.updateLightIndicator()
        }
    }

    override fun setAllInRoomSelected(select: Boolean) {
        curGroupLightViewAdapter?.setAllSelectedAndSaveState(select)
    }

    override fun onDestroyView() {
        // Detaches the adapter from the pager. mRoomPageAdapter keeps its reference.
        mTaoRoomsViewPager.adapter = null
    }

    override fun getCurrentPosition(): Int {
        return mTaoRoomsViewPager.currentItem
    }

    override fun setSelectedRoomById(roomId: Int) {
        val position = getPositionByRoomId(roomId) ?: -1
        // Unknown room ids are ignored. A valid one scrolls the pager, which leads to
        // onPageSelected.
        if (position != -1) {
            mTaoRoomsViewPager.setCurrentItem(position)
        }
    }
}
