/*
 * Drives the main room screen: a pager of rooms on top and, below it, a pilot panel with a light
 * page and a fan page, where each control is owned by its own presenter. Selection changes go into
 * rxSelectedPilotables, which is throttled and handed to updatePanelUISync on a serial background
 * executor. That method picks the panel state and refreshes every presenter, posting view work to
 * the UI thread. The same stream, combined with the current home and room, sets the activity
 * title. Presenters are built before the rooms pager presenter, whose current adapter is then
 * pushed into them; lifecycle callbacks also run BLE shortcut scanning, update checks and
 * notification pop-ups.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.interfaces.BlePairingPresenter
import com.draratra.wiz.communication.ble.interfaces.BlePairingPresenterImpl
import com.draratra.wiz.communication.ble.manager.BluetoothPairingManager
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.communication.dto.`in`.AndroidVersionInfo
import com.draratra.wiz.communication.dto.`in`.HowToVideoVersionInfo
import com.draratra.wiz.communication.dto.`in`.RateOurAppInfo
import com.draratra.wiz.communication.webservicemgmt.api.StatusRestAPI
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.allStatus
import com.draratra.wiz.data.interfaces.anyIsConnected
import com.draratra.wiz.data.interfaces.getConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealColorWithWhiteForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealSceneForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealStatusForConnectedPilotables
import com.draratra.wiz.data.interfaces.fanNoOfSpeed
import com.draratra.wiz.data.interfaces.isAllLightDetached
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.data.interfaces.getLocalSsid
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneClickListener
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.AddRoomPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.AlarmPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.BrightnessPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.ControlButtonsPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.FanControlButtonsPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.FanSpeedPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.NextScheduleButtonPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.RatioPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.RoomsViewPagerPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.RoomsViewPagerPresenterImpl
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.ScenePresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.SettingsButtonPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.SpeedPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.TemperaturePresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.Timeoutable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.UpdateLightViewListener
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.onboarding.ble.BleShortcutPresenter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.actual.PilotPanelImpl
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract.PilotPanel
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import com.draratra.wiz.front.activities.myhomes.MyHomesActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.IIconPickerPresenterContainer
import com.draratra.wiz.front.activities.myrooms.MyRoomsActivity
import com.draratra.wiz.front.activities.notifications.NotificationsActivity
import com.draratra.wiz.front.activities.pairing.PairingTypeActivity
import com.draratra.wiz.front.activities.pilotables.PilotableBaseContentFragment
import com.draratra.wiz.front.activities.schedules.SchedulesActivity
import com.draratra.wiz.front.activities.settings.SettingsActivity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.customviews.tablayout.TaoCustomTabLayout
import com.draratra.wiz.front.customviews.viewpager.TaoViewPager
import com.draratra.wiz.front.customviews.viewpager.TaoWrapHeightViewPager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.InitializeManager
import com.draratra.wiz.managers.RateUsManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.rx.Optional
import io.apptik.widget.MultiSlider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Implements IRoomsFragment for the rooms pager presenter and its pages, and Timeoutable so that
 * timeout events from presenters end up in setTimeout() through timeoutPublishProcessor.
 */
class RoomsFragment : PilotableBaseContentFragment(), IRoomsFragment, IIconPickerPresenterContainer, Timeoutable {

    //View
    private lateinit var clSettings: ConstraintLayout
    private lateinit var badgeSettings: ImageView
    /**
     * Settings button and badge of the disconnected panel, handed to SettingsButtonPresenter
     * together with the light-page and fan-page ones.
     */
    private lateinit var clDisconnectedPanelSettings: ConstraintLayout
    private lateinit var badgeDisconnectedSetting: ImageView
    private lateinit var clFanPanelSettings: ConstraintLayout
    private lateinit var badgeFanSettings: ImageView
    private lateinit var tvDisconnectedPanelMoreDetails: TaoTextView
    /**
     * Room pager; swiping can be switched on or off through setViewPagerSwipable.
     */
    private lateinit var mTaoRoomsViewPager: TaoViewPager<FragmentStatePagerAdapter>
    private lateinit var viewPleaseAddARoomMsg: View
    private lateinit var btnAddRoom: Button
    /**
     * Anchor where the BLE shortcut presenter shows its view; while it is null, showBleShortcut
     * does nothing.
     */
    override var attachView: View? = null
    private lateinit var tabLayout: TabLayout

    //lamp panel
    private lateinit var lightPilotPanelLayout: View
    private lateinit var incPanelItemScene: View
    private lateinit var ivSceneIcon: ImageView
    private lateinit var tvSceneName: TextView
    private lateinit var rlSceneIcon: RelativeLayout
    private lateinit var tvFavorite: TextView
    private lateinit var radioGroupOnoff: RadioGroup
    private lateinit var radioOn: RadioButton
    private lateinit var radioOff: RadioButton
    private lateinit var radioNight: RadioButton
    private lateinit var radioRhythm: RadioButton
    private lateinit var sliderTemperature: MultiSlider
    private lateinit var sliderRatio: MultiSlider
    private lateinit var llNextScheduleContainer: LinearLayout
    private lateinit var ivNextScheduleIcon: ImageView
    private lateinit var tvNextScheduleTime: TextView
    private lateinit var tvOffScene: TextView
    private lateinit var sliderBrightness: MultiSlider
    private lateinit var sliderSpeed: MultiSlider

    //fan panel
    private lateinit var fanPilotPanelLayout: View
    private lateinit var sliderFanSpeed: MultiSlider
    private lateinit var radioGroupFanOnOff: RadioGroup
    private lateinit var radioFanOn: RadioButton
    private lateinit var radioFanOff: RadioButton
    private lateinit var switchFanBreeze: Switch
    private lateinit var switchFanReverse: Switch

    /**
     * Tab strip for the light and fan pilot panel pages; setPilotTab enables or disables its tabs
     * from the current selection.
     */
    lateinit var pilotPaneltabLayout: TaoCustomTabLayout
    lateinit var pilotPanelviewpager: TaoWrapHeightViewPager

    //Presenters
    override var roomsViewPagerPresenter: RoomsViewPagerPresenter? = null
    private var controlButtonsPresenter: ControlButtonsPresenter? = null
    private var alarmPresenter: AlarmPresenter? = null
    private var brightnessPresenter: BrightnessPresenter? = null
    private var ratioPresenter: RatioPresenter? = null
    private var temperaturePresenter: TemperaturePresenter? = null
    private var scenePresenter: ScenePresenter? = null
    private var speedPresenter: SpeedPresenter? = null
    private var fanSpeedPresenter: FanSpeedPresenter? = null
    private var fanControlButtonsPresenter: FanControlButtonsPresenter? = null
    private var addRoomPresenter: AddRoomPresenter? = null
    private var settingsButtonPresenter: SettingsButtonPresenter? = null
    private var bleShortcutPresenter: BleShortcutPresenter? = null
    private var nextScheduleButtonPresenter: NextScheduleButtonPresenter? = null
    private var blePairingPresenter: BlePairingPresenter? = null
    /**
     * Switches between the pilot controls and the closed, disconnected, OTA and permission panels.
     * It is assigned in createPresentersIfNeeded before the rooms pager presenter, which requires
     * it.
     */
    private var pilotPanel: PilotPanel? = null

    //Subscription
    override var timer: Disposable? = null
    /**
     * Lives from onCreate to onDestroy, across view recreation, and turns each
     * timeoutPublishProcessor event into a setTimeout() call.
     */
    private lateinit var timeoutSubscription: Disposable
    /**
     * Recreated on every onResume; it feeds throttled selections into updatePanelUIAsync.
     */
    private var updatePanelOnSelectionChangeSubscription: Disposable? = null
    private var schedulesSubscription: Disposable? = null
    private var homeSubscription: Disposable? = null
    private var updateTitleSubscription: Disposable? = null

    //Observables
    private val rxSelectedPilotables = ReplayProcessor.createWithSize<List<Pilotable>>(1)
    /**
     * Selected room, replaying its last value. It is seeded with Optional.None so that
     * combineLatest in initActivityTitleSubscription can emit before a room is chosen.
     */
    override val rxSelectedRoom = ReplayProcessor.createWithSize<Optional<WizRoomEntity>>(1)
    /**
     * Passed to PilotPanelImpl; it is created in onCreate so it exists before any view is built.
     */
    private lateinit var pilotPanelStateChangePublishProcessor: PublishProcessor<PilotPanelState>
    /**
     * Shared with every slider and button presenter; each Unit pushed here ends up in setTimeout()
     * on the computation scheduler.
     */
    private lateinit var timeoutPublishProcessor: PublishProcessor<Unit>

    //Misc
    private var initialLoadingListener: InitializeManager.InitialLoadingListener? = null

    private fun showBleShortcut() {
        // The presenter shows the shortcut on attachView. Nothing happens before onViewCreated
        // binds that view, or while the presenter is missing.
        attachView?.let { bleShortcutPresenter?.showBleShortcut(it) }
    }

    // Scan only when the user may add lights and the current home has at least one room
    private fun shouldBleShortcutScan(): Boolean {
        if (UserRoleManager.hasRights(UserRight.ADD_LAMP) && HomeManager.currentHome != null) {
            // A home whose room list is null counts as zero rooms, so no scan takes place.
            val nbRooms = HomeManager.currentHome?.rooms?.size ?: 0
            if (nbRooms >= 1) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The processors are created before any view or presenter, so every presenter built later
        // receives these same instances.
        pilotPanelStateChangePublishProcessor = PublishProcessor.create()
        timeoutPublishProcessor = PublishProcessor.create()
        timeoutSubscription =
            timeoutPublishProcessor.observeOn(Schedulers.computation())
                .subscribeWithErrorHandled { this@RoomsFragment.setTimeout() }
        // Seeding both replay processors means combineLatest in the title subscription has to wait
        // only for the home stream.
        rxSelectedRoom.onNext(Optional.None)
        rxSelectedPilotables.onNext(listOf())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Declares that this fragment contributes the menu_main menu; onResume repeats the call.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // These views belong to rooms_fragment itself; the pilot-panel views are bound further
        // down from their own inflated layouts.
        mTaoRoomsViewPager = v.findViewById(R.id.room_main_fragment_viewpager)
        viewPleaseAddARoomMsg = v.findViewById(R.id.includePleaseAddARoomMsg)
        btnAddRoom = viewPleaseAddARoomMsg.findViewById(R.id.btnAddRoom)
        attachView = v.findViewById(R.id.shortcut_attach_view)
        tabLayout = v.findViewById(R.id.sliding_tabs)
        clDisconnectedPanelSettings = v.findViewById(R.id.cl_disconnected_panel_settings)
        badgeDisconnectedSetting = v.findViewById(R.id.badge_disconnected_settings)
        tvDisconnectedPanelMoreDetails = v.findViewById(R.id.taotv_more_details)

        // Pilot Panel
        pilotPaneltabLayout = v.findViewById(R.id.pilot_panel_tabs)
        pilotPanelviewpager = v.findViewById(R.id.pilot_panel_viewpager)

        //Setup Light Panel
        lightPilotPanelLayout = LayoutInflater.from(pilotPanelviewpager.context)
            .inflate(R.layout.layout_pilot_panel, pilotPanelviewpager, false)

        //Setup Fan Panel
        fanPilotPanelLayout = LayoutInflater.from(pilotPanelviewpager.context).inflate(
            R.layout.layout_pilot_panel_ceiling_fan,
            pilotPanelviewpager,
            false
        )

        //Setup light pilotpannel view bindings
        lightPilotPanelLayout.apply {
            tag = "Light"
            // Every lateinit light-panel field is bound here, so createPresentersIfNeeded must run
            // after this block.
            rlSceneIcon = findViewById(R.id.rl_scene_icon)
            ivSceneIcon = findViewById(R.id.iv_scene_icon)
            tvSceneName = findViewById(R.id.tv_scene_name)
            incPanelItemScene = findViewById(R.id.inc_panel_item_scene)
            tvFavorite = findViewById(R.id.tv_favorite)
            radioGroupOnoff = findViewById(R.id.radiogroup_onoff)
            radioOn = findViewById(R.id.radio_on)
            radioOff = findViewById(R.id.radio_off)
            radioNight = findViewById(R.id.radio_night)
            radioRhythm = findViewById(R.id.radio_rhythm)
            sliderTemperature = findViewById(R.id.slider_temperature)
            llNextScheduleContainer = findViewById(R.id.llNextScheduleContainer)
            ivNextScheduleIcon = findViewById(R.id.ivNextScheduleIcon)
            tvNextScheduleTime = findViewById(R.id.tvNextScheduleTime)
            tvOffScene = findViewById(R.id.tvNoTextNameScene)
            clSettings = findViewById(R.id.cl_settings)
            badgeSettings = findViewById(R.id.badge_settings)
            sliderBrightness = findViewById(R.id.slider_brightness)
            sliderRatio = findViewById(R.id.slider_ratio)
            sliderSpeed = findViewById(R.id.slider_speed)
        }

        //Setup Fan pilotpanel view bindings
        fanPilotPanelLayout.apply {
            tag = "fan"
            // Fan page bindings; FanSpeedPresenter and FanControlButtonsPresenter below depend on
            // them.
            sliderFanSpeed = findViewById(R.id.slider_fan_speed)
            radioGroupFanOnOff = findViewById(R.id.radiogroup_onoff_ceiling_fan)
            radioFanOn = findViewById(R.id.radio_on_ceiling_fan)
            radioFanOff = findViewById(R.id.radio_off_ceiling_fan)
            switchFanBreeze = findViewById(R.id.switch_breeze_ceiling_fan)
            switchFanReverse = findViewById(R.id.switch_reverse_ceiling_fan)
            clFanPanelSettings = findViewById(R.id.cl_fan_settings)
            badgeFanSettings = findViewById(R.id.badge_fan_settings)
        }

        // Page 0 is the light panel and page 1 is the fan panel. setPilotTab relies on this order
        // when it passes [lightVisible, fanVisible].
        pilotPanelviewpager.adapter = TaoWrapHeightViewPager.TaoWrapHeightViewPagerAdapter(
            listOf(lightPilotPanelLayout, fanPilotPanelLayout), pilotPaneltabLayout
        )
        // Links the tabs to the pages so that each tab switches its page; the padding is applied
        // after the tabs exist.
        pilotPaneltabLayout.setupWithViewPager(pilotPanelviewpager)
        pilotPaneltabLayout.setUpPadding()


        //Assembling panels
        if (view != null) {
            // Builds, in this order, the pilot panel, the light presenters, the rooms pager
            // presenter and the BLE pairing presenter.
            createPresentersIfNeeded(lightPilotPanelLayout)
            activity?.let {
                bleShortcutPresenter = BleShortcutPresenter(WeakReference(it)).apply {
                    initSubscriptions()
                }

                // blePairingPresenter has just been assigned at the end of
                // createPresentersIfNeeded.
                blePairingPresenter?.bleOnCreate(it as IBaseActivity)
            }
        }

        //Fan Cursor
        fanSpeedPresenter =
                FanSpeedPresenter(fanPilotPanelLayout, sliderFanSpeed, roomsViewPagerPresenter?.curGroupLightViewAdapter, timeoutPublishProcessor)

        //Fan Buttons ON/OFF & Breeze
        fanControlButtonsPresenter = FanControlButtonsPresenter(fanPilotPanelLayout, radioGroupFanOnOff, radioFanOn, radioFanOff, switchFanBreeze, switchFanReverse,
                roomsViewPagerPresenter?.curGroupLightViewAdapter, fanSpeedPresenter, WeakReference(this), timeoutPublishProcessor)

        // Both subscriptions dispose their previous instance first, so calling them again on view
        // recreation or resume replaces them instead of adding a second one.
        initHomesSubscription()

        initActivityTitleSubscription()

        // Loads the rooms of the home that is current at creation. Later home changes arrive
        // through initHomesSubscription, which skips this first value.
        HomeManager.currentHome?.let { roomsViewPagerPresenter?.initSubscriptions(it) }

    }


    private fun initHomesSubscription() {
        homeSubscription?.dispose()
        // skip(1) ignores the value that is current at subscription time, which onViewCreated
        // already handles. Each later home switch rebuilds the pager subscriptions and pushes the
        // new adapter and selection, on the main thread.
        homeSubscription = HomeManager.rx_currentHome
                .skip(1L)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { wizHomeEntity ->
                    if (view != null) {
                        // Acts only while the view exists. The new home's room pages are set up
                        // before curGroupLightViewAdapter is read.
                        roomsViewPagerPresenter?.initSubscriptions(wizHomeEntity!!)
                        roomsViewPagerPresenter?.curGroupLightViewAdapter?.let {
                            setPresentersGroupLightViewAdapter(it)
                            // Publishing the new adapter's selection refreshes the panel and the
                            // title through rxSelectedPilotables.
                            rxSelectedPilotables.onNext(it.selectedEntities)
                            it.initPilotablesInRoomSubscription()
                        }
                    }
                }
    }

    private fun initActivityTitleSubscription() {
        updateTitleSubscription?.dispose()

        // Rebuilds the title whenever the home, the selection or the room changes. throttleLast
        // keeps only the newest triple in each 100 ms window. The title is computed off the main
        // thread and applied on it.
        updateTitleSubscription =
            Flowable.combineLatest(
                HomeManager.rx_currentHome,
                rxSelectedPilotables,
                rxSelectedRoom,
                Function3<WizHomeEntity?, List<Pilotable>, Optional<WizRoomEntity>,
                        Triple<WizHomeEntity?, List<Pilotable>, Optional<WizRoomEntity>>> { a, b, c -> Triple(a, b, c) }
            )
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.computation())
                .map {
                    val home = it.first
                    val selected = it.second

                    // The default title is the home name, or empty when there is no home. Exactly
                    // one selected item with a non-null name replaces it. For example, selecting
                    // one lamp named Desk shows Desk, while selecting two lamps shows the home
                    // name.
                    var title: String = home?.name ?: ""

                    if (selected.count() == 1) {
                        selected[0].name?.let { selectedEntityName ->
                            title = selectedEntityName
                        }
                    }

                    return@map title
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { title ->
                    if (this.isAdded) {
                        activity?.title = title
                    }
                }
    }

    private fun initRoomsViewPagerPresenterIfNeeded() {
        // Requires both the pilot panel and a current home; otherwise the existing presenter,
        // possibly null, is kept.
        if (pilotPanel != null && HomeManager.currentHome != null) {
            // The old pager subscriptions are cleared first, so the replaced presenter stops
            // pushing selections.
            roomsViewPagerPresenter?.clearSubscriptions()
            roomsViewPagerPresenter =
                    RoomsViewPagerPresenterImpl(
                mTaoRoomsViewPager,
                tabLayout,
                viewPleaseAddARoomMsg,
                WeakReference(this),
                pilotPanel!!,
                rxSelectedPilotables,
                timeoutPublishProcessor,
                arguments?.getInt(PRE_SELECT_ROOM_ID)
            )
        }
        // Runs whether or not a presenter was just built. This gives the presenters created in
        // createPresentersIfNeeded the current adapter, and then the panel is refreshed from its
        // selection.
        roomsViewPagerPresenter?.curGroupLightViewAdapter?.let {
            setPresentersGroupLightViewAdapter(it)
        }
        updatePanelUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only view-bound work is released here; the Rx subscriptions owned by the fragment are
        // disposed in onDestroy.
        roomsViewPagerPresenter?.onDestroyView()
        fanSpeedPresenter?.clearSubscription()
    }

    private fun createPresentersIfNeeded(v: View) {
        //Setup Panel
        pilotPanel = PilotPanelImpl(
            view?.findViewById(R.id.cl_pilot_panel_tabs_viewpager),
            view?.findViewById(R.id.rlDisconnectedPanel),
            view?.findViewById(R.id.tvPanelLampHint),
            view?.findViewById<View>(R.id.iv_disconnected_panel_icon) as? ImageView,
            view?.findViewById(R.id.pb_disconnected_panel_progress_bar),
            pilotPanelStateChangePublishProcessor
        )

        //Add room button
        val addRoomButton = viewPleaseAddARoomMsg.findViewById<View>(R.id.btnAddRoom) as Button
        addRoomPresenter = AddRoomPresenter(addRoomButton, WeakReference(this))

        //Brightness cursor
        brightnessPresenter =
                BrightnessPresenter(v, sliderBrightness, roomsViewPagerPresenter?.curGroupLightViewAdapter, timeoutPublishProcessor)
        //Ratio cursor
        ratioPresenter = RatioPresenter(v, sliderRatio, roomsViewPagerPresenter?.curGroupLightViewAdapter, timeoutPublishProcessor)

        //Scenes
        scenePresenter = ScenePresenter(
            view!!,
            ivSceneIcon,
            tvSceneName,
            incPanelItemScene,
            WeakReference(this@RoomsFragment),
            roomsViewPagerPresenter?.currentRoomEntity,
            object : SceneClickListener {
                // Both analytic helpers tag the event with the mode name and the number of
                // selected lights or groups.
                private fun sendAnalytic(type: String, summ: Int) {
                    Wiz.analytic.event(AnalyticEvents.CONTROL_LIGHT_WITH_SELECTOR)
                        .addPayload(PayloadKey.LIGHTMODE, type)
                        .addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, summ.toString())
                        .sendCurrentEvent()
                }

                private fun sendSliderCustomWhiteAnalytic(type: String, summ: Int) {
                    Wiz.analytic.event(AnalyticEvents.CONTROL_SLIDE_CUSTOM_WHITE_SLIDER)
                        .addPayload(PayloadKey.LIGHTMODE, type)
                        .addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, summ.toString())
                        .sendCurrentEvent()
                }

                // A white chosen on the slider sends only a colour temperature to each selected
                // entity. When isSendAnalytic is set, two events go out: one for the slider and
                // one for the selector.
                override fun onWhiteFromSliderSelected(colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                    roomsViewPagerPresenter?.apply {
                        curGroupLightViewAdapter?.apply {
                            val lightEntities = selectedEntities
                            if (lightEntities != null) {
                                if (isSendAnalytic) {
                                    sendSliderCustomWhiteAnalytic(colorWithWhite.customWhiteName(), lightEntities.size)
                                    sendAnalytic(colorWithWhite.customWhiteName(), lightEntities.size)
                                }
                                for (entity in lightEntities)
                                    entity.sendSetColorTemperature(colorWithWhite.colorTemperature, NullCommandCallback<Any>())

                                this@RoomsFragment.updatePanelUI()
                            }
                        }
                    }
                }

                // Same as the slider path, except that the selector analytic is always sent.
                override fun onWhiteSelected(colorPickerDialogFragment: DialogFragment, colorWithWhite: ColorWithWhite) {
                    roomsViewPagerPresenter?.apply {
                        curGroupLightViewAdapter?.apply {
                            val lightEntities = selectedEntities
                            if (lightEntities != null) {
                                sendAnalytic(colorWithWhite.customWhiteName(), lightEntities.size)
                                for (entity in lightEntities)
                                    entity.sendSetColorTemperature(colorWithWhite.colorTemperature, NullCommandCallback<Any>())

                                this@RoomsFragment.updatePanelUI()
                            }
                        }
                    }
                }

                // Unlike the white handlers, this one refreshes the panel even when there is no
                // adapter or selection. Colours without a name are reported as Unknown.
                override fun onColorSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean) {
                    roomsViewPagerPresenter?.apply {
                        curGroupLightViewAdapter?.apply {
                            val lightEntities = selectedEntities
                            if (lightEntities != null) {
                                if (isSendAnalytic)
                                    sendAnalytic(colorWithWhite.likelyName ?: "Unknown", lightEntities.size)

                                for (entity in lightEntities)
                                    // Each entity receives RGB, both white channels and the colour
                                    // temperature in a single command.
                                    entity.sendSetColor(colorWithWhite.r, colorWithWhite.g, colorWithWhite.b, colorWithWhite.cw,
                                            colorWithWhite.ww, colorWithWhite.colorTemperature, NullCommandCallback<Any>())
                            }
                        }
                    }
                    this@RoomsFragment.updatePanelUI()
                }

                override fun onSceneClicked(colorPickerDialogFragment: DialogFragment, sceneItem: ISceneEntity) {
                    // WAKE_UP and BEDTIME preset the speed slider to 100 and the brightness to 10.
                    // The four white scenes enable the temperature slider, and any other scene
                    // disables it.
                    when (sceneItem.staticScene) {
                        StaticScene.WAKE_UP, StaticScene.BEDTIME -> {
                            speedPresenter?.setSliderValue(100)
                            brightnessPresenter?.setSliderBrightness(10)
                        }
                        StaticScene.COZY_WHITE, StaticScene.DAYLIGHT, StaticScene.COOL_WHITE, StaticScene.WARM_WHITE -> {
                            temperaturePresenter?.setSliderEnabled(true)
                        }
                        else -> temperaturePresenter?.setSliderEnabled(false)
                    }

                    roomsViewPagerPresenter?.apply {
                        curGroupLightViewAdapter?.apply {
                            // The temperature presenter receives the selection and its mixed light
                            // type, so its cursor matches the new scene.
                            val lightEntities: List<Pilotable> = selectedEntities
                            lightEntities.let {
                                temperaturePresenter?.updateSceneCursor(lightEntities, lightEntities.getMultipleLightsType())
                                sendAnalytic(sceneItem.staticScene?.getName(this@RoomsFragment.getContext()) ?: "Unknown", lightEntities.size)
                            }
                        }
                    }

                    // The name and image are updated before the scene command is sent, and the
                    // selection is republished afterwards.
                    scenePresenter?.updateSceneNameAndImage(sceneItem)
                    scenePresenter?.sendSceneCommand(sceneItem, NullCommandCallback())
                    this@RoomsFragment.updatePanelUI()
                }
            }
        )

        //Control buttons
        controlButtonsPresenter = ControlButtonsPresenter(
            v, radioGroupOnoff, radioOn, radioOff, radioNight, radioRhythm,
            roomsViewPagerPresenter?.curGroupLightViewAdapter, scenePresenter!!, this,
            UpdateLightViewListener { },
            timeoutPublishProcessor
        )

        //Speed room
        val speedSliderView = v.findViewById<View>(R.id.speed_slider_view) as RelativeLayout
        // Speed slider; onSceneClicked sets it to 100 for WAKE_UP and BEDTIME.
        speedPresenter = SpeedPresenter(speedSliderView, sliderSpeed, roomsViewPagerPresenter?.curGroupLightViewAdapter, timeoutPublishProcessor)

        //Temperature association
        val temperatureSliderView = v.findViewById<View>(R.id.temperature_slider_view) as RelativeLayout
        // Receives rxSelectedPilotables as well as the adapter. Scene changes are reported back
        // through the listener, so the scene presenter can update its colour name and image.
        temperaturePresenter = TemperaturePresenter(
            temperatureSliderView,
            sliderTemperature,
            object : TemperaturePresenter.IChangeTemperature {
                override fun onSceneChange(colorWithWhite: ColorWithWhite) {
                    scenePresenter?.updateColorNameAndImage(colorWithWhite)
                }
            },
            roomsViewPagerPresenter?.curGroupLightViewAdapter,
            rxSelectedPilotables,
            timeoutPublishProcessor,
            getApplicationContext()
        )

        // SettingsButtonPresenter
        settingsButtonPresenter = SettingsButtonPresenter(v, clSettings, badgeSettings, clDisconnectedPanelSettings, badgeDisconnectedSetting,
                tvDisconnectedPanelMoreDetails, clFanPanelSettings, badgeFanSettings, object : SettingsButtonPresenter.SettingButtonClickListener {
            override fun onSettingButtonClick(selectedPilotable: Pilotable) {
                mContainerActivity.onModifyActionClicked(selectedPilotable)
            }
        })

        // NextScheduleButtonPresenter
        if (nextScheduleButtonPresenter == null) {
            nextScheduleButtonPresenter = NextScheduleButtonPresenter(resources, llNextScheduleContainer, ivNextScheduleIcon, tvNextScheduleTime, tvOffScene, this,
                    object : NextScheduleButtonPresenter.NextScheduleButtonClickListener {
                        override fun onNextScheduleClicked(alarmEntity: WizAlarmEntity) {
                            startSchedule(alarmEntity)
                        }
                    })
        }

        // Must come after pilotPanel is set, because initRoomsViewPagerPresenterIfNeeded does not
        // build the pager presenter without it.
        initRoomsViewPagerPresenterIfNeeded()
        // Receives showBleShortcut as its callback, the same one that BluetoothPairingManager uses
        // in onResume.
        blePairingPresenter = BlePairingPresenterImpl(WeakReference(activity as IBaseActivity), { showBleShortcut() })
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)

        // Without a current home, the user is sent to home selection; the rest of onResume still
        // runs.
        if (isAdded && HomeManager.isCurrentHomeNull) {
            startActivity(Intent(getActivity(), MyHomesActivity::class.java))
        }

        // Refresh the next schedule whenever the home's alarms change
        schedulesSubscription?.dispose()
        HomeManager.currentHome?.let {
            schedulesSubscription = Wiz.alarmDao.getAllFromHomeAsObservable(it)
                ?.onBackpressureLatest()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled { updateNextScheduleGivenConnected() }
        }

        // The title and next-schedule subscriptions are restarted on every resume.
        initActivityTitleSubscription()
        nextScheduleButtonPresenter?.initSubscription()

        // Scanning follows the same rule and preference as onPause, so each start has a matching
        // stop. The preference defaults to true, which selects BluetoothPairingManager; when it is
        // false, blePairingPresenter handles the scan.
        if (shouldBleShortcutScan()) {
            with(activity as? IBaseActivity) {
                this?.let {
                    if (Wiz.sSharedPreferences.getBoolean("new_ble_pairing_enabled", true)) {
                        BluetoothPairingManager.startScanningForShortcut(WeakReference(it)) { showBleShortcut() }
                    } else {
                        blePairingPresenter?.bleOnResume(it)
                    }
                }
            }
        }

        //Update slider panel
        updatePanelOnSelectionChangeSubscription?.dispose()
        // throttleLast emits the newest selection at most once every 200 ms, so a fast burst of
        // selection changes causes a single panel recalculation.
        updatePanelOnSelectionChangeSubscription =
            rxSelectedPilotables.throttleLast(200, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.computation())
                .subscribeWithErrorHandled { lamps -> this@RoomsFragment.updatePanelUIAsync(lamps) }

        // A one-shot refresh of the next schedule: it is queued on the pager's message queue and
        // fires 900 ms later on the computation scheduler.
        mTaoRoomsViewPager.post {
            // Delayed refresh of the next schedule
            Flowable.timer(900, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.computation())
                .subscribeWithErrorHandled { updateNextScheduleGivenConnected() }
        }

        // RateUsManager needs both a context and an activity; its subscription is cleared in
        // onPause.
        if (getActivity() != null && getContext() != null) {
            RateUsManager.initSubscription(requireContext(), requireActivity())
        }

        // Re-enables the shared Timeoutable.allowUpdate flag each time the screen resumes.
        Timeoutable.allowUpdate.set(true)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the check in onResume, so scanning stops through the same path that started it.
        if (shouldBleShortcutScan()) {
            if (Wiz.sSharedPreferences.getBoolean("new_ble_pairing_enabled", true)) {
                BluetoothPairingManager.stopScanningForShortcut()
            } else {
                with(activity as? IBaseActivity) {
                    this?.let {
                        blePairingPresenter?.bleOnPause(it)

                    }
                }
            }
        }
        RateUsManager.clearSubscription()
    }

    override fun onStart() {
        super.onStart()

        // The update, tutorial and rate-us checks run on every start; each one does nothing when
        // getInfo returns null for its type.
        checkForAppUpdate()
        checkForVideoTutorial()
        checkForRateOurApp()
    }

    private fun checkForVideoTutorial() {
        // The stored version defaults to 0, so any positive server version triggers one
        // getVideoJson call, and the new version is then stored. For example, stored 3 and server
        // 4 fetches and stores 4; server 4 again does nothing.
        val lastVideoTutorialVersion = Wiz.sSharedPreferences.getInt("last_video_tutorial_version", 0)
        val statusRestApi: HowToVideoVersionInfo? = StatusRestAPI.getInfo(HowToVideoVersionInfo::class)
        statusRestApi?.let { statusRestApi ->
            val newVideoTutorialVersions: Int? = statusRestApi.version?.toInt()
            newVideoTutorialVersions?.let { newVideoTutorialVersion ->
                if (newVideoTutorialVersion > lastVideoTutorialVersion) {
                    StatusRestAPI.getVideoJson()
                    Wiz.sSharedPreferences.edit().putInt("last_video_tutorial_version", newVideoTutorialVersion)
                        .apply()
                }
            }
        }
    }

    private fun checkForRateOurApp() {
        // Copies the rate-us pilot count threshold and the subset from the status info into
        // preferences, each one only when it is present.
        val statusRestApi: RateOurAppInfo? = StatusRestAPI.getInfo(RateOurAppInfo::class)
        statusRestApi?.let { statusRestApi ->
            val pilotingCounterThreshold: Int? = statusRestApi.numberOfPilot?.toInt()
            pilotingCounterThreshold?.let { Wiz.sSharedPreferences.edit().putInt("rate_us_piloting_count_threshold", it).apply() }

            val subset: Int? = statusRestApi.subset?.toInt()
            subset?.let { Wiz.sSharedPreferences.edit().putInt("rate_us_subset", it).apply() }
        }
    }

    override fun onStop() {
        super.onStop()
        // The current home's position is stored as the single fallback that getSavedPosition uses
        // for homes with no in-memory entry.
        Wiz.sSharedPreferences.edit().putInt("last_room_position", getSavedPositionForCurrentHome()).apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the loading listener, then disposes every subscription that lives as long as
        // the fragment, including the timeout one created in onCreate.
        InitializeManager.getInstance().removeLoadingListener(initialLoadingListener)
        bleShortcutPresenter?.clearSubscriptions()
        updatePanelOnSelectionChangeSubscription?.dispose()
        nextScheduleButtonPresenter?.clearSubscription()
        schedulesSubscription?.dispose()
        homeSubscription?.dispose()
        homeSubscription = null
        updateTitleSubscription?.dispose()
        timeoutSubscription.dispose()
        roomsViewPagerPresenter?.clearSubscriptions()
    }

    override fun updateOptionsMenu(room: WizRoomEntity?) {
        updateOptionsMenu(room, false, null)
    }

    override fun updateOptionsMenu(room: WizRoomEntity?, force: Boolean, forceState: Boolean?) {
        // Only the first menu item is managed, and only when it is the add item. While initial
        // loading runs nothing changes; the loading listener refreshes the item when loading ends.
        val menu = mMenu
        if (menu != null && menu.size() > 0) {
            val plusItem = menu.getItem(0)
            if (plusItem.itemId == R.id.menu_item_add_menu && !InitializeManager.getInstance().isLoading()) {
                updatePlusItem(force, forceState, plusItem)
            }
        }
    }

    private fun updatePlusItem(force: Boolean, forceState: Boolean?, plusItem: MenuItem) {
        val show: Boolean
        // An explicit forceState wins when force is set. Otherwise the item shows only if
        // hasRights passes for ADD_LAMP and ADD_ROOM and the home has at least one room. For
        // example, force=true with forceState=null falls through to the rights check.
        if (force && forceState != null) {
            show = forceState
        } else {
            if (UserRoleManager.hasRights(UserRight.ADD_LAMP, UserRight.ADD_ROOM)) {
                val currentHome = HomeManager.currentHome
                val nbRooms = currentHome?.let { currentHome.rooms?.size } ?: 0
                show = nbRooms > 0
            } else {
                show = false
            }
        }
        plusItem.isVisible = show
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every item is consumed, since the method always returns true. Ids other than add-room
        // and add-light only send the pairing analytic.
        when (item.itemId) {
            R.id.menu_item_add_room -> startRoomCreation()
            R.id.menu_item_add_light -> {
                val selectedFragment = roomsViewPagerPresenter?.currentSelectedFragment
                val homeEntity = HomeManager.currentHome
                // Adding a light requires a home, at least one room in the DAO and a selected room
                // page. Each missing piece shows its own dialog instead of starting pairing.
                if (homeEntity == null) {
                    show2BtnMessageDialog(
                        R.string.Pairing_StartPairing,
                        R.string.General_PleaseSelectAHome,
                        DialogInterface.OnClickListener { _, _ -> startHomeSelection() },
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                } else {
                    val nbRooms = Wiz.roomDao
                        .countAllRoomsInHome(homeEntity)
                    if (nbRooms == 0L) {
                        show2BtnMessageDialog(
                            Wiz.getString(R.string.Pairing_StartPairing),
                            Wiz.getString(R.string.Main_Message_You_Have_No_Rooms),
                            DialogInterface.OnClickListener { _, _ -> startRoomCreation() },
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    } else if (selectedFragment == null) {
                        show1BtnMessageDialog(
                            Wiz.getString(R.string.Pairing_StartPairing),
                            Wiz.getString(R.string.MyLights_Message_Pairing_Problem),
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    } else {
                        // The room to pair into is passed through preferences, not through the
                        // intent.
                        roomsViewPagerPresenter?.currentRoomEntity?.id?.let {
                            Wiz.sSharedPreferences.edit()
                                .putInt("room_to_pair", it)
                                .apply()
                        }

                        startActivity(Intent(activity, PairingTypeActivity::class.java))
                        activity?.overridePendingTransition(
                            R.anim.slide_bottom_in,
                            R.anim.no_animation
                        )
                    }
                }
            }
            else -> Wiz.analytic.send(AnalyticEvents.PAIRING2_MAIN_ADD)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Sets the add item for the room at the current home's saved position.
        roomsViewPagerPresenter?.mRoomPageAdapter?.let {
            updateOptionsMenu(it.getRoomEntityByPosition(getSavedPositionForCurrentHome()))
        }
        // While initial loading runs, the spinner is shown. A listener hides it on finish or error
        // and refreshes the add item; only on success does it also show a pending notification
        // pop-up.
        if (InitializeManager.getInstance().isLoading()) {
            val spinner = mMenu.findItem(R.id.menu_item_spinner)
            spinner?.isVisible = true
            initialLoadingListener = object : InitializeManager.InitialLoadingListener {
                override fun onLoadingFinish() {
                    if (isAdded) {
                        spinner?.isVisible = false
                        updateOptionsMenu(roomsViewPagerPresenter?.currentRoomEntity)
                        showPopUpNotification()
                    }
                }

                override fun onLoadingError() {
                    if (isAdded) {
                        spinner?.isVisible = false
                        updateOptionsMenu(roomsViewPagerPresenter?.currentRoomEntity)
                    }
                }
            }
            // Registered as the loading callback; the same object is removed in onDestroy.
            InitializeManager.getInstance().loadingCallback = initialLoadingListener
        }
    }

    override fun getViewPager(): TaoViewPager<FragmentStatePagerAdapter> = mTaoRoomsViewPager
    override fun getTabs(): TabLayout = tabLayout
    override fun setTabsEnabled(enable: Boolean) {
        tabLayout.isEnabled = enable
    }

    override fun setViewPagerSwipable(isSwipable: Boolean) {
        mTaoRoomsViewPager.setSwipeable(isSwipable)
    }

    override fun setSavedPosition(currentHomeId: Int, position: Int) {
        // Positions live in the companion map, keyed by home id, so they survive fragment
        // recreation for as long as the process runs.
        currentRoomPositions[currentHomeId] = position
    }

    private fun getSavedPositionForCurrentHome(): Int {
        // Uses HomeManager.currentHomeId as the key.
        return getSavedPosition(HomeManager.currentHomeId)
    }

    override fun getSavedPosition(homeId: Int): Int {
        // An in-memory position for the home wins; otherwise the position saved in onStop is used,
        // or 0 if none was saved. For example, with the map {5 to 2}, home 5 gives 2 and home 7
        // gives the stored value.
        return if (currentRoomPositions.containsKey(homeId))
            currentRoomPositions[homeId] ?: 0
        else
            Wiz.sSharedPreferences.getInt("last_room_position", DEFAULT_ROOM_POSITION)
    }

    /**
     * Every presenter that holds an adapter reference is pointed at the new one, for example after
     * a room or home change.
     */
    override fun setPresentersGroupLightViewAdapter(groupLightViewAdapter: GroupLightRVAdapter) {
        controlButtonsPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        alarmPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        scenePresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        speedPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        settingsButtonPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        brightnessPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        ratioPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        temperaturePresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        speedPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        fanSpeedPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
        fanControlButtonsPresenter?.setCurGroupLightViewAdapter(groupLightViewAdapter)
    }

    private fun setEnablePilotControls(enable: Boolean, atleastOneConnected: Boolean) {
        // Called from the serial background executor, so the view changes are posted to the UI
        // thread. The scene picker stays enabled while any selected light is connected, whereas
        // the sliders and on/off radios follow the on state.
        requireActivity().runOnUiThread {
            controlButtonsPresenter?.setRadioGroupEnabled(enable)
            scenePresenter?.setEnabled(atleastOneConnected)
            temperaturePresenter?.setSliderEnabled(enable)
            brightnessPresenter?.setSliderEnabled(enable)
            ratioPresenter?.setSliderEnabled(enable)
            speedPresenter?.setSliderEnabled(enable)
        }
    }

    private fun setPilotTab(enabledTab: List<Boolean>) {
        // Counts the enabled tabs: [true, false] (lights but no fan) gives 1, and both visible
        // gives 2.
        val size = enabledTab.filter { it }.size
        requireActivity().runOnUiThread { pilotPaneltabLayout.setEnabledTabs(enabledTab, size) }
    }

    override fun updatePanelUI() {
        // Republishing the current selection is how the panel, the title and the cursors get
        // refreshed. With no adapter, an empty list is published and the panel closes.
        val selectedPilotables = roomsViewPagerPresenter?.curGroupLightViewAdapter?.selectedEntities ?: listOf()
        rxSelectedPilotables.onNext(selectedPilotables)
    }

    override fun setSelectedRoomById(roomId: Int) {
        roomsViewPagerPresenter?.setSelectedRoomById(roomId)
    }

    private fun updatePanelUINoLightsSelected() {
        if (isAdded) {
            // An empty selection closes the pilot panel.
            activity?.runOnUiThread { pilotPanel?.state = PilotPanelState.CLOSE }
        }
    }

    private fun updatePanelSubPresentersGivenConnected(selectedPilotables: List<Pilotable>) {
        val connectedSelectedPilotables = selectedPilotables.getConnectedPilotables()
        // If no scene can be resolved for the connected lights, nothing below is updated; the
        // caller has already switched the panel to PILOT_PANEL.
        val scene: ISceneEntity = selectedPilotables.curRealSceneForConnectedPilotables ?: return

        val multipleLightsType = connectedSelectedPilotables.getMultipleLightsType()
        val colorWithWhite = selectedPilotables.curRealColorWithWhiteForConnectedPilotables
        // The fragment may have been detached while this ran on the background executor.
        if (!isAdded)
            return

        // The on/off state comes from the connected lights' status, and only LightStatus.ON counts
        // as on.
        val isOn = getSelectedOnOff(selectedPilotables)
        setEnablePilotControls(isOn, connectedSelectedPilotables.isNotEmpty())
        // Rhythm shows as active only when the room allows it and every connected selected light
        // is playing it.
        controlButtonsPresenter?.updateButtonsState(isOn,
            scene,
            multipleLightsType,
            roomsViewPagerPresenter?.currentRoomEntity?.isRhythmEnabled == true,
            connectedSelectedPilotables.all { it.getIsPlayingRhythm() }
        )
        scenePresenter?.updateScenes(scene, colorWithWhite, multipleLightsType, selectedPilotables)
        updateCursors(scene, true, multipleLightsType)
        alarmPresenter?.updateAlarmIcon()
        activity?.runOnUiThread { settingsButtonPresenter?.updateSettingsButton(selectedPilotables) }


        // The light tab is enabled unless every selected item is detached; the fan tab is enabled
        // only when a fan speed count exists.
        val lightVisible: Boolean = !selectedPilotables.isAllLightDetached
        val fanVisible: Boolean = selectedPilotables.fanNoOfSpeed != null
        val listVisible = listOf(lightVisible, fanVisible)

        setPilotTab(listVisible)

        if (fanVisible) {
            fanControlButtonsPresenter?.updateFanButtonsState(selectedPilotables)
        }

        updateNextScheduleGivenConnected()
    }

    private fun updateNextScheduleGivenConnected() {
        roomsViewPagerPresenter?.currentRoomEntity?.let {
            nextScheduleButtonPresenter?.updateNextScheduleButton(it)
        }
    }

    private fun updatePilotPanelOnSelectedPilotablesDisconnected(selectedPilotables: List<Pilotable>) {
        // Runs on the UI thread. An OTA status with at least one connected light still shows the
        // controls. Otherwise the first matching status picks the panel, and any other status
        // means DISCONNECTED. A guest without permission also sees the local SSID to join, when it
        // is known.
        val status: LightStatus = selectedPilotables.allStatus
        if (status === LightStatus.OTA && selectedPilotables.anyIsConnected) {
            pilotPanel?.state = PilotPanelState.PILOT_PANEL
        } else if (status === LightStatus.OTA) {
            pilotPanel?.state = PilotPanelState.OTA
        } else if (status === LightStatus.NO_FW_VERSION) {
            pilotPanel?.state = PilotPanelState.NO_FW_VERSION
        } else if (status === LightStatus.GUEST_NO_PERMISSION) {
            pilotPanel?.state = PilotPanelState.GUEST_NO_PERMISSION
            selectedPilotables.getLocalSsid()?.let {
                pilotPanel?.setPanelMessage(String.format(Wiz.getString(R.string.Lights_NeedConnectWiFiWithSSID), it))
            }
        } else {
            pilotPanel?.state = PilotPanelState.DISCONNECTED
        }
    }

    private fun updatePanelUIAsync(selectedPilotables: List<Pilotable>) {
        // SERIAL_EXECUTOR runs one update at a time in submission order, so an older selection
        // never overwrites a newer one.
        AsyncTask.SERIAL_EXECUTOR.execute { this@RoomsFragment.updatePanelUISync(selectedPilotables) }
    }

    private fun updatePanelUISync(selectedPilotables: List<Pilotable>) {
        // The scene presenter receives the current room before the scenes are updated.
        roomsViewPagerPresenter?.currentRoomEntity?.let {
            scenePresenter?.setCurWizRoomEntity(it)
        }
        // Three cases: nothing selected closes the panel, some connected shows the controls and
        // refreshes the presenters, and all disconnected picks a status panel.
        if (selectedPilotables.isNotEmpty()) {
            if (selectedPilotables.getConnectedPilotables().isNotEmpty()) {
                activity?.runOnUiThread { pilotPanel?.state = PilotPanelState.PILOT_PANEL }
                updatePanelSubPresentersGivenConnected(selectedPilotables)

            } else if (isAdded) {
                activity?.runOnUiThread {
                    updatePilotPanelOnSelectedPilotablesDisconnected(selectedPilotables)
                    settingsButtonPresenter?.updateSettingsButton(selectedPilotables)
                }
            }
        } else {
            updatePanelUINoLightsSelected()
        }
    }

    /**
     * The temperature cursor uses the adapter's selection rather than the scene; the ratio and fan
     * speed cursors do not take the scene at all.
     */
    private fun updateCursors(scene: ISceneEntity?, updateValue: Boolean, multipleLightType: MultipleLightType) {
        brightnessPresenter?.updateBrightnessCursor(scene, updateValue, multipleLightType)
        roomsViewPagerPresenter?.curGroupLightViewAdapter?.let {
            temperaturePresenter?.updateSceneCursor(it.selectedEntities, multipleLightType)
        }
        speedPresenter?.updateSpeedCursor(scene, updateValue, multipleLightType)
        ratioPresenter?.updateRatioCursor(updateValue)
        fanSpeedPresenter?.updateFanSpeedCursor(updateValue)
    }

    private fun getSelectedOnOff(selectedPilotables: List<Pilotable>): Boolean {
        val status = selectedPilotables.curRealStatusForConnectedPilotables
        return status == LightStatus.ON
    }

    override fun startRoomCreation() {
        // Opens the room list directly in creation mode with back navigation returning here; the
        // request code is ROOM_CREATION_REQUEST_CODE.
        if (isAdded && getActivity() != null) {
            val intent = Intent(getActivity(), MyRoomsActivity::class.java)
            intent.putExtra(MyRoomsActivity.START_ROOM_CREATION, true)
            intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
            startActivityForResultWithAnimation(
                intent,
                ROOM_CREATION_REQUEST_CODE,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
            )
        }
    }

    /**
     * Opens settings for home selection; the add-light dialog calls this when there is no home.
     */
    private fun startHomeSelection() {
        if (isAdded && getActivity() != null) {
            val intent = Intent(getActivity(), SettingsActivity::class.java)
            intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
            startActivityForResultWithAnimation(
                intent,
                HOME_SELECTION_REQUEST_CODE,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
            )
        }
    }

    private fun startActivityForResultWithAnimation(intent: Intent, requestCode: Int, animationArray: IntArray) {
        // createBundle returns a pair: its first element is the intent and its second the options
        // passed to startActivityForResult.
        val bnd = (activity as BaseActivityNavDrawer).createBundle(intent, animationArray)
        startActivityForResult(bnd.first, requestCode, bnd.second)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the visible room page and to the BLE pairing presenter.
        roomsViewPagerPresenter?.currentSelectedFragment?.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            blePairingPresenter?.bleOnActivityResult(it, requestCode, resultCode, data)
        }
    }

    private fun startSchedule(alarmEntity: WizAlarmEntity) {
        if (isAdded && getActivity() != null) {
            val intent = Intent(getActivity(), SchedulesActivity::class.java)
            intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
            // Passes the clicked alarm's id under CONCERN_SCHEDULE_ID.
            intent.putExtra(SchedulesActivity.CONCERN_SCHEDULE_ID, alarmEntity.id as Serializable?)
            (activity as BaseActivityNavDrawer).startActivityWithAnimation(intent, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }
    }

    override fun selectFirstIconOnCurrentPage() {
        roomsViewPagerPresenter?.selectFirstIcon()
    }

    override fun selectIconByLightMacOnCurrentPage(macAddress: String) {
        roomsViewPagerPresenter?.selectIconByLightMac(macAddress)
    }

    override fun scrollTo(position: Int) {
        roomsViewPagerPresenter?.scrollTo(position)
    }

    override fun onSelectionChanged(groupLightRVAdapter: GroupLightRVAdapter) {
        // Order matters: the presenters get the new adapter before the selection is published, so
        // the panel update reads the right adapter.
        setPresentersGroupLightViewAdapter(groupLightRVAdapter)
        roomsViewPagerPresenter?.initSelectedLightsUpdateSubscription()
        rxSelectedPilotables.onNext(groupLightRVAdapter.selectedEntities)
    }

    override fun hideAllPanels() {
        pilotPanel?.forceSetState(PilotPanelState.CLOSE)
    }

    override fun getTabChildAt(position: Int) = tabLayout.getChildAt(position)

    override fun setAllSelected(selectAll: Boolean) {
        roomsViewPagerPresenter?.setAllInRoomSelected(selectAll)
    }

    override fun update() {
        // Republishes the current selection; when there is no adapter, nothing is emitted.
        roomsViewPagerPresenter?.curGroupLightViewAdapter?.selectedEntities?.let {
            rxSelectedPilotables.onNext(
                it
            )
        }
    }

    private fun checkForAppUpdate() {
        val androidVersionInfo: AndroidVersionInfo? = StatusRestAPI.getInfo(AndroidVersionInfo::class)
        androidVersionInfo?.let { androidVersionInfo ->
            val currentAppVersion: Int = Wiz.application.packageManager.getPackageInfo(
                Wiz.application.packageName, 0).versionCode
            // A missing minimum OS version counts as 0, so that check passes. A forced update
            // takes priority over a suggested one: with current 40, minimum 42 and suggested 45,
            // only the forced dialog appears.
            val minOS: Int = androidVersionInfo.minimumOSVersion ?: 0
            val forceVersion: Int? = androidVersionInfo.minimumAppVersion
            val suggestVersion: Int? = androidVersionInfo.suggestedAppVersion
            if (minOS <= Build.VERSION.SDK_INT) {
                if (forceVersion != null && currentAppVersion < forceVersion) {
                    displayForceUpdateDialog()
                } else {
                    if (suggestVersion != null && currentAppVersion < suggestVersion) {
                        displaySuggestUpdateDialog()
                    }
                }
            }
        }
    }

    /**
     * Shows at most one pop-up per call: the first notification flagged for pop-up whose id is not
     * yet in poppedUpNotificationIds.
     */
    private fun showPopUpNotification() {
        val dialog: AlertDialog?

        val popupNotificationList = Wiz.notificationDao.getNeedPopUpNotificationId() ?: return
        var curNotification: WizNotificationEntity? = null
        for (notification in popupNotificationList) {
            // skip notifications without id or already shown
            val notificationId = notification.id
            // poppedUpNotificationIds lives in the companion, so each notification pops up at most
            // once per process; add returns false for an id that was already shown.
            if (notificationId != null && poppedUpNotificationIds.add(notificationId)) {
                curNotification = notification
                break
            }
        }
        if (curNotification == null) {
            return
        }
        // sending analytic
        sendNotificationAnalytics(AnalyticEvents.NOTIFICATION_POPUP_SHOWN, curNotification)

        // Without a context no dialog is built, and showDialogOnlyWhenResumed receives null.
        dialog = context?.let { context ->
            val title = curNotification.title
            val message = curNotification.shortDescription
            val positiveBtnText = getString(R.string.General_Ok)
            val negativeBtnText = getString(R.string.Skip)
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))

            title?.let { builder.setTitle(it) }
            builder.setMessage(message)

            positiveBtnText?.let {
                val onClickListener = DialogInterface.OnClickListener { _, _ ->
                    // sending analytic
                    sendNotificationAnalytics(AnalyticEvents.NOTIFICATION_POPUP_CLICK_DETAILS, curNotification)

                    if (isAdded && getActivity() != null) {
                        val intent = Intent(getActivity(), NotificationsActivity::class.java)
                        intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
                        intent.putExtra("unique_id", curNotification.id as Serializable?)
                        (activity as BaseActivityNavDrawer).startActivityWithAnimation(intent, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                    }
                }
                builder.setPositiveButton(it, onClickListener)
            }

            negativeBtnText?.let {
                val onClickListener = DialogInterface.OnClickListener { _, _ ->
                    // sending analytic
                    sendNotificationAnalytics(AnalyticEvents.NOTIFICATION_POPUP_CLICK_DISMISS, curNotification)
                    // Skip closes the dialog and also calls dismissProgressDialog.
                    dismissProgressDialog()
                }
                builder.setNegativeButton(it, onClickListener)
            }

            builder.setCancelable(true)
            builder.create()
        }

        // sending analytic
        dialog?.setOnCancelListener { _ ->
            // cancel by backPress or touchOutside
            sendNotificationAnalytics(AnalyticEvents.NOTIFICATION_POPUP_CLICK_DISMISS, curNotification)
        }

        this.showDialogOnlyWhenResumed(dialog)
    }

    private fun displaySuggestUpdateDialog() {
        // Returns early when there is no context or when the throttle window has not yet passed.
        val context = getContext() ?: return

        val lastSuggestUpdateDialogDisplayTime: Long = Wiz.sSharedPreferences.getLong("last_suggest_update_dialog_display_time", 0L)
        // Limits the suggestion to once every 2*24*60*60*1000 = 172,800,000 ms, which is two days.
        if (System.currentTimeMillis() - lastSuggestUpdateDialogDisplayTime < 2*24*60*60*1000L) {
            return
        }

        val title = getString(R.string.App_Update_Available_Title)
        val message = getString(R.string.App_Update_Available_Content)
        val positiveBtnText = getString(R.string.General_Update)
        val negativeBtnText = getString(R.string.App_Update_Later_Btn)

        val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))

        title?.let { builder.setTitle(it) }
        builder.setMessage(message)

        positiveBtnText?.let {
            val onClickListener = DialogInterface.OnClickListener { dialog, witch ->
                bringUserToPlayStore()
            }
            builder.setPositiveButton(it, onClickListener)
        }

        negativeBtnText?.let {
            val onClickListener = DialogInterface.OnClickListener { dialog, witch ->
                // Only closes the dialog
            }
            builder.setNegativeButton(it, onClickListener)
        }

        builder.setCancelable(true)
        val dialog = builder.create()

        this.showDialogOnlyWhenResumed(dialog)

        // Recording the time here starts the next two-day window.
        Wiz.sSharedPreferences.edit().putLong("last_suggest_update_dialog_display_time", System.currentTimeMillis())
            .apply()
    }

    private fun displayForceUpdateDialog() {
        val context = getContext() ?: return

        val title = getString(R.string.App_Update_Required_Title)
        val message = getString(R.string.App_Update_Required_Content)
        val positiveBtnText = getString(R.string.General_Update)

        val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))

        title?.let { builder.setTitle(it) }
        builder.setMessage(message)

        positiveBtnText?.let {
            val onClickListener = DialogInterface.OnClickListener { dialog, witch ->
                bringUserToPlayStore()
            }
            builder.setPositiveButton(it, onClickListener)
        }

        // The dialog is not cancelable and has no negative button, so the update button is the
        // only way out.
        builder.setCancelable(false)
        val dialog = builder.create()

        this.showDialogOnlyWhenResumed(dialog)
    }

    private fun bringUserToPlayStore() {
        getContext()?.let {
            val packageName = it.packageName
            try {
                // Tries the store app's market URI first, and falls back to the web page when no
                // activity can handle that URI.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    private fun sendNotificationAnalytics(event: AnalyticEvents, targetNotification: WizNotificationEntity) {
        // The payload is built from the notification's type and status strings.
        Wiz.analytic.send(
            event, listOf(targetNotification.type.toString(), targetNotification.status.toString()).toAnalyticPayload(event)
        )
    }

    override fun getActionBarMenuResId(): Int = R.menu.menu_main

    override fun getLayoutResId(): Int = R.layout.rooms_fragment

    companion object {
        const val HOME_SELECTION_REQUEST_CODE = 2
        const val DEFAULT_ROOM_POSITION = 0

        /**
         * Per-home room positions shared by all instances; they are written through
         * setSavedPosition.
         */
        var currentRoomPositions: HashMap<Int, Int> = HashMap()
        private const val BLE_SCAN_TAG = "ble-scan"
        private const val PRE_SELECT_ROOM_ID = "preSelectRoomId"

        private val TAG = "RoomsFragment"
        const val FRAGMENT_TAG = "RoomsFragment"
        const val ROOM_CREATION_REQUEST_CODE = 1

        /**
         * The id is read in initRoomsViewPagerPresenterIfNeeded and handed to the pager presenter
         * to preselect that room.
         */
        fun newInstance(preSelectRoomId: Int): RoomsFragment {
            val fragment = RoomsFragment()
            val bundle = Bundle()
            bundle.putInt(PRE_SELECT_ROOM_ID, preSelectRoomId)
            fragment.arguments = bundle
            return fragment
        }

        var wasRoomJustCreated = false
        /**
         * Ids already shown as pop-ups during this process.
         */
        var poppedUpNotificationIds: MutableSet<Int> = mutableSetOf()
    }
}
