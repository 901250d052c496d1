package com.draratra.wiz.front.activities.schedules.presenters

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.AlarmGroupRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.activities.schedules.ScheduleListItem
import com.draratra.wiz.front.activities.schedules.adapters.ScheduledEventsRVAdapter
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.HomeRestError
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Drives the schedule list. It combines the current home's alarms, current home changes and the
 * room filter into one list, and toggles the empty views and the add button.
 */
class ScheduleEventsPresenter(
	private val fragment: IContentFragment,
	private val rlEmpty: RelativeLayout,
	private val filteredEmptyView: LinearLayout,
	private val swipeEvents: SwipeRefreshLayout,
	internal val rvScheduledEvents: RecyclerView,
	private val fab_add_event: FloatingActionButton,
	private val linearLayoutManager: LinearLayoutManager,
	internal var concernScheduleId: Int,
	private val rxRoomFilterObservable: Flowable<WizRoomEntity>
) : Presenter() {

	companion object {
		private val TAG = "ScheduleEventsPresenter"
	}

	internal var restoreState: LinearLayoutManager.SavedState? = null
	private var schedulesSubscription: Disposable? = null
	private var scheduledEventsRVAdapter: ScheduledEventsRVAdapter? = null
	//Room preselected when creating a new event
	private var selectedRoom: WizRoomEntity? = null
	/**
	 * This list is shared with the adapter, which gets it in populateList. Always change it in
	 * place with clear/addAll; assigning a new list would leave the adapter showing the old one.
	 */
	private val data: MutableList<ScheduleListItem> = ArrayList()

	/**
	 * Created in populateList. populateList must run before initSubscriptions, whose subscriber
	 * pushes into this processor.
	 */
	private lateinit var rxScheduleDataReady: PublishProcessor<List<ScheduleListItem>>

	init {
		swipeEvents.setColorSchemeResources(R.color.tao_main_color)

		cleanSubscriptions()
		// Must come before initSubscriptions, which needs the adapter and rxScheduleDataReady to
		// exist.
		populateList()

		//Initially set the empty view and the add button according to the current home
		HomeManager.currentHome?.let {
			// The list only makes sense once the home has at least one room and at least one
			// light. The add button also needs ADD_SCHEDULE and presence simulation not enabled;
			// null counts as not enabled.
			if (Wiz.roomDao.countAllRoomsInHome(it) != 0L && Wiz.lightDao.countLightsInHome(it) != 0L) {
				rlEmpty.visibility = View.GONE
				rvScheduledEvents.visibility = View.VISIBLE
				toggleFAB(UserRoleManager.hasRights(UserRight.ADD_SCHEDULE) && it.presenceSimulationEnabled != true)
			} else {
				rlEmpty.visibility = View.VISIBLE
				rvScheduledEvents.visibility = View.GONE
				toggleFAB(false)
			}
		}

		// The callback only stops the spinner. The list itself refreshes through rx_currentHome
		// and the alarm observable.
		swipeEvents.setOnRefreshListener {
			HomeManager.fetchCurrentHome(object : CommandCallback<HomeInDto> {
				override fun onSuccess(dto: HomeInDto?) {
					swipeEvents.isRefreshing = false
				}

				override fun onError(errorCode: Constants.WizStatusCode?) {
					fragment.showToastMessage(R.string.Schedules_CannotRetrieveEvents)
					swipeEvents.isRefreshing = false
				}

				override fun onFailure(msg: String?) {
					fragment.showToastMessage(R.string.Schedules_CannotRetrieveEvents)
					swipeEvents.isRefreshing = false
				}
			})
		}

		initSubscriptions()
	}

	fun clearSwipeEvents(){
		swipeEvents.isRefreshing = false
		swipeEvents.destroyDrawingCache()
		swipeEvents.clearAnimation()
	}

	fun initSubscriptions(){
		// Does nothing while a subscription exists, so call cleanSubscriptions first to rebuild
		// it. Without a current home or an alarm observable it returns and leaves the field null,
		// so a later call can retry.
		if(schedulesSubscription == null){
			val currentHome = HomeManager.currentHome ?: return
			val allFromHomeAsObservable = Wiz.alarmDao.getAllFromHomeAsObservable(currentHome) ?: return
			// combineLatest emits nothing until each of the three sources has emitted at least
			// once.
			schedulesSubscription = Flowable.combineLatest(
				allFromHomeAsObservable,
				HomeManager.rx_currentHome,rxRoomFilterObservable,
				Function3<ArrayList<WizAlarmEntity>, WizHomeEntity?, WizRoomEntity, Triple<ArrayList<WizAlarmEntity>, WizHomeEntity?, WizRoomEntity>> {
						alarmsList: ArrayList<WizAlarmEntity>,
						home: WizHomeEntity?, room: WizRoomEntity ->
					return@Function3 Triple(alarmsList, home, room)
				}
			// Only keep the latest combination per half second
			)?.throttleLatest(500, TimeUnit.MILLISECONDS)?.map {
				this.buildEventUpdate(it)
			// Compare each update with the previous one to detect presence simulation changes
			}?.scan {
				previousEventResults, eventResults -> this.combineEventUpdates(previousEventResults, eventResults)
			// Only keep the first update per half second
			}?.throttleFirst(500, TimeUnit.MILLISECONDS, Schedulers.from(RealmThreadExecutor()))
			  ?.observeOn(AndroidSchedulers.mainThread())
			 ?.subscribeWithErrorHandled {
				// Refill in place because the adapter holds this same list.
				data.clear()
				data.addAll(it.first.loadList)
				//Without a presence simulation change, simply refresh the list
				if(!it.first.isPresenceSimulationUpdated){
					scheduledEventsRVAdapter?.notifyDataSetChanged()
				} else {
					//IF the list has anything, re-order the list according to current changes
					if (data.size > 0) {
						//If the switch is been triggered to on
						if (it.first.presenceSimulationEnabled) {
							//If the switch has been triggered to on, move the item from the last to first position and scroll to top to make it visible to the user
							scheduledEventsRVAdapter?.notifyItemMoved(data.size - 1, 0)
							// The delay lets the move be applied before scrolling. The
							// subscription disposes itself after its single tick.
							var scrollDisposable: Disposable? = null
							scrollDisposable = Flowable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
								.subscribeWithErrorHandled {
									rvScheduledEvents.smoothScrollToPosition(0)
									scrollDisposable?.dispose()
								}
						//If the switch is been triggered to off
						} else {
							//If the switch has been triggered to off, move the item from the top to the last position
							scheduledEventsRVAdapter?.notifyItemMoved(0, data.size - 1)
						}
					}
					scheduledEventsRVAdapter?.notifyDataSetChanged()
				}

				//If the filtering room option is all rooms, show a default view
				//Else, only show empty, when the filtered list is empty as well
				if(it.second.roomTypeEnum == RoomTypeEnum.ALL_ROOM){
					filteredEmptyView.setGone(true)
					// Same rule as at construction: the default empty view is hidden once the home
					// has both a room and a light.
					rlEmpty.setGone(Wiz.roomDao.countAllRoomsInHome(currentHome) != 0L && Wiz.lightDao.countLightsInHome(currentHome) != 0L)
				} else {
					rlEmpty.setGone(true)
					// Under a room filter the list has no presence simulation row, so it can
					// really be empty.
					filteredEmptyView.setGone(data.isNotEmpty())
				}

				//Notify a ready of data, so the presenter can prepare to place the recyclerview in the correct location
				rxScheduleDataReady.onNext(data)
			}
		}
	}

	/**
	 * Builds the list items for one combined update. As a side effect it also updates
	 * selectedRoom, the room preselected for a new event.
	 */
	private fun buildEventUpdate(input: Triple<ArrayList<WizAlarmEntity>, WizHomeEntity?, WizRoomEntity>): Pair<EventUpdateObject, WizRoomEntity> {
		val alarmWithUpdatedRoomData = input.first
		val homeData = input.second
		val roomFilter = input.third

		val loadList = ArrayList<ScheduleListItem>()
		//With the all rooms filter, new events default to the first room with lights
		selectedRoom = if (roomFilter.id == RoomTypeEnum.ALL_ROOM.typeId) HomeManager.currentHome?.firstRoomWithLightsInHome else roomFilter

		//If we do not have any schedules, populate a demo based on the first room that contains a light in the data, if we do not have valid data, leave the list empty
		if (alarmWithUpdatedRoomData.size == 0) {
			// Tested on the unfiltered alarms, so a home with no alarms shows the demo even under
			// a room filter. A filter that merely matches nothing shows no demo.
			createDemoAlarm()?.let {
				loadList.add(ScheduleListItem(ScheduledEventsRVAdapter.ViewType.ITEM, it))
			}
		} else {
			//Keep only the schedules of the filtered room, or all of them without a room filter
			if (roomFilter.id != null && roomFilter.id != RoomTypeEnum.ALL_ROOM.typeId) {
				// roomFilter.id is non-null here, so alarms without a room never match.
				loadList.addAll(alarmWithUpdatedRoomData.filter { alarm -> alarm.room?.id == roomFilter.id }
					.map { alarm -> ScheduleListItem(ScheduledEventsRVAdapter.ViewType.ITEM, alarm) })
			} else {
				loadList.addAll(alarmWithUpdatedRoomData.map { alarm -> ScheduleListItem(ScheduledEventsRVAdapter.ViewType.ITEM, alarm) })
			}
		}

		//Order the schedule items by increasing time
		Collections.sort(loadList) { left, right -> compareAlarmItems(left, right) }

		//This item is only displayed when there is no filtering option provided
		if(input.third.roomTypeEnum == RoomTypeEnum.ALL_ROOM){
			//Presence simulation goes first when enabled, last otherwise
			if(homeData?.presenceSimulationEnabled == true){
				// The subscriber's notifyItemMoved calls mirror this position: last to first when
				// enabled, first to last when disabled.
				loadList.add(0, ScheduleListItem(ScheduledEventsRVAdapter.ViewType.PRESENCE_SIMULATION))
			} else {
				loadList.add(ScheduleListItem(ScheduledEventsRVAdapter.ViewType.PRESENCE_SIMULATION))
			}
		}

		// A null home counts as presence simulation disabled.
		return Pair(EventUpdateObject(loadList, homeData?.presenceSimulationEnabled == true), roomFilter)
	}

	/**
	 * Orders by hour and minute only, both placed on today's date. Example: 06:45 sorts before
	 * 07:30. For two items at 07:30 with ids 5 and 3, id 3 comes first. An item without a time
	 * keeps the current clock time, seconds included.
	 */
	private fun compareAlarmItems(schedule: ScheduleListItem, otherSchedule: ScheduleListItem): Int {
		//Comparing both schedules, compare only by time
		val currentScheduleTime = Calendar.getInstance()
		schedule.alarmEntity?.time?.let {
			currentScheduleTime.set(Calendar.HOUR_OF_DAY, it.hours)
			currentScheduleTime.set(Calendar.MINUTE, it.minutes)
			//Universally set seconds and milliseconds to be equal, to avoid faulty comparisons
			currentScheduleTime.set(Calendar.SECOND, 0)
			currentScheduleTime.set(Calendar.MILLISECOND, 0)
		}

		val otherScheduleTime = Calendar.getInstance()
		otherSchedule.alarmEntity?.time?.let {
			otherScheduleTime.set(Calendar.HOUR_OF_DAY, it.hours)
			otherScheduleTime.set(Calendar.MINUTE, it.minutes)
			//Universally set seconds and milliseconds to be equal, to avoid faulty comparisons
			otherScheduleTime.set(Calendar.SECOND, 0)
			otherScheduleTime.set(Calendar.MILLISECOND, 0)
		}

		//If the time is the same, return the schedule with the lesser ID first, else, the calendar comparison
		return if (otherScheduleTime == currentScheduleTime) {
			// Elvis binds tighter than <, so each side defaults to 0 before comparing. Equal ids
			// return 1.
			if(schedule.alarmEntity?.id ?: 0 < otherSchedule.alarmEntity?.id ?: 0) -1 else 1
		} else currentScheduleTime.compareTo(otherScheduleTime)
	}

	//Flags whether presence simulation changed between two consecutive updates
	private fun combineEventUpdates(
		previousEventResults: Pair<EventUpdateObject, WizRoomEntity>?,
		eventResults: Pair<EventUpdateObject, WizRoomEntity>?
	): Pair<EventUpdateObject, WizRoomEntity> {
		//Assign on current
		eventResults!!.first.isPresenceSimulationUpdated =
			previousEventResults!!.first.presenceSimulationEnabled != eventResults.first.presenceSimulationEnabled
		// scan only passes non-null values. The flag goes on the newer update, which becomes the
		// value compared against next time.
		return eventResults
	}

	/**
	 * One built list, plus whether presence simulation is on and whether that changed since the
	 * previous update.
	 */
	class EventUpdateObject(var loadList: ArrayList<ScheduleListItem>, var presenceSimulationEnabled: Boolean){
		var isPresenceSimulationUpdated: Boolean = false
	}


	/**
	 * Resetting to null is what lets initSubscriptions subscribe again.
	 */
	fun cleanSubscriptions(){
		schedulesSubscription?.dispose()
		schedulesSubscription = null
	}

	/**
	 * Demo event at 07:30 today in the first room with lights. Null without a current home or such
	 * a room, which leaves the list empty.
	 */
	private fun createDemoAlarm(): WizAlarmEntity? {
		val time = Calendar.getInstance()
		time[Calendar.HOUR_OF_DAY] = 7
		time[Calendar.MINUTE] = 30

		HomeManager.currentHome?.let { home ->
			home.firstRoomWithLightsInHome?.let {
				return WizAlarmEntity(home, it, time.time)
			}
		}

		return null
	}

	/**
	 * Binds the adapter to the shared data list and arms the one-shot positioning for the first
	 * data emission.
	 */
	fun populateList() {
		val viewHolderClicksListener: ScheduledEventsRVAdapter.IViewHolderClicksListener =
			object : ScheduledEventsRVAdapter.IViewHolderClicksListener {

				override fun updateProgressBar(isShow: Boolean) {
					if (isShow)
						fragment.showActionBarProgressBar()
					else fragment.hideActionBarProgressBar()
				}

				override fun onEventClick(alarm: WizAlarmEntity, position: Int) {

					// Events cannot be opened without EDIT_SCHEDULE or while presence simulation
					// is on.
					if (!UserRoleManager.hasRights(UserRight.EDIT_SCHEDULE)
						|| HomeManager.currentHome?.presenceSimulationEnabled == true) {
						return
					}

					CreateScheduleEventCache.removeCached()

					val bundle = Bundle()
					// Whenever isDemo is set, its value becomes the create-new flag and the
					// preselected room is passed along.
					alarm.isDemo?.let { isDemo ->
						bundle.putBoolean(ScheduleEventContentFragment.PARAM_CREATE_NEW, isDemo)
						selectedRoom?.let{
							it.id?.let{
								bundle.putInt(ScheduleEventContentFragment.PARAM_INITIAL_ROOM_ID, it)
							}
						}
					}

					alarm.id?.let {
						bundle.putInt(ScheduleEventContentFragment.PARAM_ALARM_ID, it)
					}

					fragment.replaceContentFragment(
						ScheduleEventContentFragment::class.java,
						bundle,
						true,
						BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
						ScheduleEventContentFragment.FRAGMENT_TAG,
						0
					)
				}

				override fun onSwitchClick(isChecked: Boolean, alarm: WizAlarmEntity, compoundButton: CompoundButton) {

					// No request when the stored state already matches the switch.
					if (alarm.isEnabled == isChecked) return
					// Disabled until a callback answers, so the switch cannot be toggled again
					// mid-request.
					compoundButton.isEnabled = false

					when (alarm.isDemo) {
						// Toggling a demo creates it on the server as enabled, whatever the switch
						// value. Both false and null isDemo take the update branch.
						true -> AlarmGroupRestAPI.createAlarm(
							alarm.toAlarmGroupOutDto().setEnabled(true), object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {

								override fun onSuccess(response: UpdateInDto<ScheduleGroupInDto>?) {
									compoundButton.isEnabled = true
									// A response without a valid success is handled like an error.
									if (response?.isValidSuccess != true)
										revert()
								}

								override fun onError(errorCode: Int) {
									revert()
								}

								override fun onFailure(errorInDto: ErrorInDto?) {
									revert()
								}

								private fun revert() {
									compoundButton.isEnabled = true
									fragment.showToastMessage(if (isChecked)
										ScheduledRestError.couldNotEnable().errorResId
									else ScheduledRestError.couldNotDisable().errorResId)
									// Puts the switch back to the stored state. If isEnabled is
									// null, the switch keeps the user's position.
									alarm.isEnabled?.let {
										compoundButton.isEnabled = false
										compoundButton.isChecked = it
										compoundButton.isEnabled = true
									}
								}
							}
						)
						else -> alarm.update(AlarmGroupOutDto().setEnabled(isChecked), object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleGroupInDto>> {
								override fun onSuccess(`object`: UpdateInDto<ScheduleGroupInDto>?) {
									compoundButton.isEnabled = true

								}

								override fun onError(errorCode: Int) {
									revert()
								}

								override fun onFailure(errorInDto: ErrorInDto?) {
									revert()
								}

								private fun revert() {
									compoundButton.isEnabled = true
									fragment.showToastMessage(if (isChecked)
										ScheduledRestError.couldNotEnable().errorResId
									else ScheduledRestError.couldNotDisable().errorResId)
									alarm.isEnabled?.let {
										compoundButton.isEnabled = false
										compoundButton.isChecked = it
										compoundButton.isEnabled = true
									}
								}
							}
						)
					}
				}

				// Optimistic: the UI and the local home change first, then the server is told. On
				// error or failure, both the local value and the UI roll back. The add button is
				// hidden while simulation is on, matching the rule at construction.
				override fun onPresenceSimulationClick(isChecked: Boolean, vh: ScheduledEventsRVAdapter.PresenceSimulationViewHolder) {
					vh.llDisableTextContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
					toggleFAB(!isChecked)
					HomeFactory.mergeAndUpdateOnRealmThreadPool(
						HomeInDto().also {
							it.id = HomeManager.currentHomeId
							it.presenceSimulationEnabled = isChecked
						}
					)

					// Without a current home or id the local change stays and no request is sent.
					HomeManager.currentHome?.let{
						it.id?.let{
							id -> HomeRestAPI.updateHome(id, HomeOutDto().setPresenceSimulationEnabled(isChecked), object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
								override fun onSuccess(`object`: HomeInDto?) {

								}
								override fun onError(errorCode: Int) { revert() }
								override fun onFailure(errorInDto: ErrorInDto?) { revert() }
								private fun revert() {
									fragment.showToastMessage(HomeRestError.couldNotUpdate().errorResId)
									HomeFactory.mergeAndUpdateOnRealmThreadPool(
										HomeInDto().also {
											it.id = HomeManager.currentHomeId
											it.presenceSimulationEnabled = !isChecked
										}
									)
									vh.llDisableTextContainer.visibility = if (isChecked) View.GONE else View.VISIBLE
									toggleFAB(isChecked)
								}
							})
						}
					}
				}
			}

		//Populate the list
		scheduledEventsRVAdapter = ScheduledEventsRVAdapter(data, fragment.layoutInflater, viewHolderClicksListener)
		rvScheduledEvents.layoutManager = linearLayoutManager
		rvScheduledEvents.setHasFixedSize(true)
		rvScheduledEvents.adapter = scheduledEventsRVAdapter

		//Now process a subscription to retrieve one successful dispatch from the data updates above
		rxScheduleDataReady = PublishProcessor.create<List<ScheduleListItem>>()
		var disposable: Disposable? = null

		// take(1): only the first data emission positions the list. A saved scroll state wins over
		// scrolling to concernScheduleId.
		disposable = rxScheduleDataReady.take(1).subscribeWithErrorHandled {

			//The logic below is executed once to set the recyclerview to display in the correct location
			//If we have a saved instance state, restore the vertical position immediately
			if( restoreState != null){
				rvScheduledEvents.layoutManager?.let {
					if (it is LinearLayoutManager){
						it.onRestoreInstanceState(restoreState)
					}
				}
			} else {
				//Verify if we should scroll immediately to a position, this will wait some time to ensure that the update of data is finished
				val pos = getConcernPosition()
				// Null when no listed alarm has concernScheduleId.
				pos?.let{ position ->
					val delayFlowable = Flowable.timer(100, TimeUnit.MILLISECONDS)
						.onBackpressureLatest()
						.observeOn(AndroidSchedulers.mainThread())

					var concernDisposable: Disposable? = null
					concernDisposable = delayFlowable.subscribeWithErrorHandled {
						//reset the concern schedule to avoid scrolling again
						rvScheduledEvents.smoothScrollToPosition(position)
						// After -1, later lookups return null unless an item has id -1.
						concernScheduleId = -1
						concernDisposable?.dispose()
					}
				}
			}
			disposable?.dispose()
		}
	}

	/**
	 * Index in the displayed list, including the presence simulation row. Example: with simulation
	 * on, the earliest alarm is at position 1.
	 */
	fun getConcernPosition(): Int? = data.find { item -> item.alarmEntity?.id == concernScheduleId }?.let{ data.indexOf(it) }

	fun onRestoreInstanceState(bundle: LinearLayoutManager.SavedState) {
		restoreState = bundle
	}

	/**
	 * The click listener is only set when the button is shown; hiding it leaves any earlier
	 * listener on a gone view.
	 */
	internal fun toggleFAB(visible: Boolean) {
		fab_add_event.setGone(!visible)
		if (visible) {
			fab_add_event.setOnClickListener {
				CreateScheduleEventCache.removeCached()
				val bundle = Bundle()
				bundle.putBoolean(ScheduleEventContentFragment.PARAM_CREATE_NEW, true)
				selectedRoom?.let{
					it.id?.let{
						bundle.putInt(ScheduleEventContentFragment.PARAM_INITIAL_ROOM_ID, it)
					}
				}

				fragment.replaceContentFragment(
					ScheduleEventContentFragment::class.java,
					bundle,
					true,
					BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
					ScheduleEventContentFragment.FRAGMENT_TAG, 0
				)
			}
		}
	}

	override fun initViews(view: View) {
		//required override of the base presenter, nothing to initialize here.
	}

	override fun initDataBeforeEvents() {
		//required override of the base presenter, nothing to initialize here.
	}

	override fun initEvents() {
		//required override of the base presenter, nothing to initialize here.
	}
}
