/*
 * An abstract base activity that hosts a navigation drawer with a RecyclerView menu, and a toolbar
 * whose navigation button switches between the drawer indicator and a back or close icon. It also
 * starts and stops app-wide work around a shared ActivityCounter. onCreate reads intent extras,
 * sets orientation, inflates the layout, then runs initViews, initEvents and initData in that
 * order. initEvents attaches its listener to the drawer that initViews found through
 * setMenuToggleButton, so it relies on that order. onStart checks the counter before incrementing
 * it and onStop decrements before checking, so startup and teardown run only at the counter's
 * stopped boundary. Subscriptions are made in onResume and disposed in onPause and onDestroy.
 */
package com.draratra.wiz.front.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.PersistableBundle
import android.view.ContextMenu
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.communication.managers.UdpRegistrationManager
import com.draratra.wiz.communication.receivers.UdpPushListenerThread
import com.draratra.wiz.event.Subscriber
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.entities.HomeSelectedEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.appnavigationmenu.AppNavMenuRVAdapter
import com.draratra.wiz.front.activities.main.appnavigationmenu.AppNavigationMenuItem
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.main.presenter.VersionPresenter
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.navigation.BaseActivityList
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.HomeChangeManagerImpl
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.IHomeChangeManager
import com.draratra.wiz.managers.InitializeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Implements Subscriber so it can register with EventService for HomeSelectedEvent in
 * initObservers; deliveries arrive in inform.
 */
abstract class BaseActivityNavDrawer : IBaseActivity(), Subscriber {

    /** *****************************
     *
     * PROPERTIES
     *
     */

    /** *****************************
     *
     * Variables
     *
     */

    // nav drawer variables
    override var navDrawerOpen: Boolean = false
    var mDrawerLayout: DrawerLayout? = null
    var mActionBar: Toolbar? = null
    var mDrawerToggle: ActionBarDrawerToggle? = null
    private var isOverrideToBack: Boolean = false  // immitate back button to show navigation back icon instead of drawer toggle
    protected var currentClass: String? = null  // class of the current activity
    /**
     * Sentinel -1, used only as the starting value of drawerSelectedPosition.
     */
    private val DRAWER_DO_NOTHING = -1
    /**
     * Marker meaning "drawer opened but nothing tapped". onDrawerOpened stores it and
     * onDrawerClosed ignores it, so closing the drawer without a tap never navigates.
     */
    internal val DRAWER_DO_NOTHING_ITEM = AppNavigationMenuItem(AppNavigationMenuItem.Tabs.EMPTY)
    /**
     * Assigned in initViews just before setMenuToggleButton reads it; calling setMenuToggleButton
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var badgeDrawerArrowDrawable: BadgeDrawerArrowDrawable
    /**
     * Created lazily in onStart and reused across starts; onStop clears its subscriptions at the
     * stopped boundary.
     */
    var homeChangeManager: IHomeChangeManager? = null
    /**
     * Built in onPrepareOptionsMenu and unregistered from InitializeManager in onPause.
     */
    var loadingListener: InitializeManager.InitialLoadingListener? = null

    /** *****************************
     *
     * Observables & Subscription Disposables
     *
     */
    private var logoutToLoginScreenSubscription : Disposable? = null


    var rvNavMenu: RecyclerView? = null
    var navDrawerRecyclerViewAdapter: AppNavMenuRVAdapter? = null

    var tvVersion: TaoTextView? = null
    var versionPresenter: VersionPresenter? = null

    val helpshiftManager = HelpshiftManager()

    // saved variables
    private var drawerItemSelected: AppNavigationMenuItem? = null
    internal var drawerSelectedPosition = DRAWER_DO_NOTHING

    /** *****************************
     *
     * LIFE CYCLE METHODS
     *
     */

    protected val layoutId: Int
        get() = R.layout.base_activity_navdrawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // check to see if it should go back
        val extras = intent.extras
        // Only the key's presence is checked; its value is never read, so any value turns on back
        // mode.
        if (extras != null && extras.containsKey(PARAM_BACK_PRESS_GOES_BACK)) {
            isOverrideToBack = true
        }

        // update the nav button when the back stack changes
        mFragmentManager.addOnBackStackChangedListener {
            // Runs on every back-stack change, but only BackMenuActivity subclasses refresh the
            // nav button, using isBackable (more than one entry or back mode).
            if (this@BaseActivityNavDrawer is BackMenuActivity) {
                setActionBarNavButton(isBackable)
            }
        }

        // set the screen orientation
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }


        // Holds the string form of the runtime class, the string form of the launched activity's
        // Class object. onDrawerClosed compares it as a string.
        currentClass = javaClass.toString()

        // check for end enter/exit animations
        if (extras != null) {
            // Both animations are stored only when both keys are present; with just one key,
            // neither is read.
            if (extras.containsKey(PARAM_FINISH_ENTER_ANIMATION)) {
                if (extras.containsKey(PARAM_FINISH_EXIT_ANIMATION)) {
                    finishExitAnimation = extras.getInt(PARAM_FINISH_EXIT_ANIMATION)
                    finishEnterAnimation = extras.getInt(PARAM_FINISH_ENTER_ANIMATION)
                }
            }
        }



        // The layout must exist before the init calls, since initViews looks up the toolbar,
        // drawer and menu list from it.
        setContentView(layoutId)
        initViews()
        initEvents()
        initData()

    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume's initObservers. Disposing again in onDestroy is harmless because
        // RxJava Disposables ignore repeated dispose calls.
        removeObservers()
        InitializeManager.getInstance().removeLoadingListener(loadingListener)
    }

    override fun onResume() {
        super.onResume()

        // Re-highlights this activity's menu entry on each resume, since another activity may have
        // changed the selection.
        setDrawerItemSelected(javaClass)

        initObservers()

    }

    override fun onStop() {
        super.onStop()

        // Decrement happens before the check, so teardown runs when this stop is the one that
        // leaves the counter stopped.
        ActivityCounter.decrement()

        if(ActivityCounter.isStopped()){
            UdpPushListenerThread.instance.kill()
            LightUDPConnectionTrackerManager.clearTimers()

            navDrawerRecyclerViewAdapter?.clearSubscriptions()
            ConnectivityTracker.clearObservers()

            homeChangeManager?.clearSubscriptions()
            homeChangeManager?.cleanUDPConnectedLights()
        }
    }

    override fun onStart() {
        super.onStart()

        // Checked before the increment below, so the startup sequence runs only when the counter
        // still reports stopped as this activity starts.
        if(ActivityCounter.isStopped()){
            // Run the startup sequence off the main thread
            AsyncTask.execute(){
                // throttleLast takes the last value of the first 100 ms window that has one, and
                // take(1) ends the stream. For example, false then true within the same window
                // yields true.
                ConnectivityTracker.rx_isConnectedToInternet
                        .throttleLast(100, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeWithErrorHandled{
                            if(!it){
                                // The snackbar appears only if the current layout has a
                                // CoordinatorLayout with id container.
                                window?.decorView?.rootView?.findViewById<CoordinatorLayout>(R.id.container)?.let{
                                    showSnackbarMessage(it, R.string.MyLights_Message_Web_Connection_Error, R.string.General_Ok, {})
                                }

                                // On connection event that is true (connected) then initialize the inittial loading sequence
                                ConnectivityTracker.rx_isConnectedToInternet
                                        .ambWith(ActivityCounter.rx_appStop.take(1).map { false })
                                        .filter { it }
                                        .take(1)
                                        .subscribeWithErrorHandled {
                                            // Reached only when connectivity later turns true.
                                            // ambWith keeps whichever source emits first; if the
                                            // app-stop stream wins, it maps to false, the filter
                                            // drops it, and initialization is skipped.
                                            InitializeManager.getInstance().startBackGroundInitialization()
                                        }
                            }else{
                                // Will not wait for connectivity not available
                                InitializeManager.getInstance().startBackGroundInitialization()
                            }
                        }

                // Starts the shared listener thread only when it is not already running.
                if (!UdpPushListenerThread.instance.isAlive) {
                    UdpPushListenerThread.instance.start()
                }
                // Registration with lights runs on every startup pass, whether or not the thread
                // was just started.
                UdpRegistrationManager.instance.registerPhoneWithLights(true)

                ConnectivityTracker.initObservers()


                if(homeChangeManager == null){
                    homeChangeManager = HomeChangeManagerImpl (UserManager.getInstance(), HomeManager)
                }

                homeChangeManager?.startCheckAndSwitchHomeSequence(object : IHomeChangeManager.OnSwitchHomeCallback{
                    // Passes this same callback into the dialog, so dismissing it routes back to
                    // onDialogDismiss.
                    override fun onSwitchHome(newHomeId: Int) {
                        homeChangeManager?.showHomeChangeDialog(this@BaseActivityNavDrawer, newHomeId, this)
                    }

                    override fun onDialogDismiss() {
                        // After a home switch, MainActivity resets its content to RoomsFragment
                        // unless that is already on top. Any other activity opens MainActivity and
                        // finishes itself.
                        if(this@BaseActivityNavDrawer is MainActivity){
                            if(activeFragment !is RoomsFragment){
                                clearBackStack()
                                instantiateAndReplaceContentFragment(
                                        RoomsFragment::class.java,
                                        intent?.extras,
                                        true,
                                        null,
                                        "RoomsFragment",
                                        0
                                )
                            }
                        } else {
                            startActivity(Intent(this@BaseActivityNavDrawer, MainActivity::class.java))
                            finish()
                        }
                    }
                })
            }
        }

        ActivityCounter.increment()

    }

    override fun onDestroy() {
        super.onDestroy()
        removeObservers()
    }

    override fun onBackPressed() {
        dismissKeyboard()
        // Only more than one entry allows a pop, so the last remaining entry is never popped here.
        // With one or zero entries, back closes the drawer or finishes the activity.
        if (mFragmentManager.backStackEntryCount > 1) {
            // With the close dialog enabled, unsaved changes ask for confirmation before popping.
            // Otherwise shouldBlock shows a one-button notice and stays, and without it the
            // fragment pops directly.
            if (showDialogBeforeClose) {
                if (hasUnsaved) {

                    show2BtnMessageDialog(dialogTitle, dialogMsg, DialogInterface.OnClickListener { dialogInterface, i ->
                        mFragmentManager?.popBackStack()
                        dialogInterface.dismiss()
                    }, DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.cancel()
                    })
                } else {                                         // has no unsaved
                    if (shouldBlock) {                           // block because var is set by the fragment
                        show1BtnMessageDialog(dialogTitle, dialogMsg, DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                        })
                    } else {                                     // shouldn't be block or dialog
                        mFragmentManager.popBackStack()
                    }
                }
            } else {                                             // show close dialog not set.
                mFragmentManager.popBackStack()
            }
        } else {
            // If the layout has no drawer, back at the root does nothing at all, not even finish.
            mDrawerLayout?.let {
                if (it.isDrawerOpen(Gravity.START)) {
                    it.closeDrawer(Gravity.START)
                } else {
                    finish()
                }
            }
        }

        // Applied on every back press, including pops and cases where only a dialog is shown.
        overridePendingTransition(
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_FINISH_ONLY[0],
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_FINISH_ONLY[1]
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button behaves exactly like the hardware back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /** *****************************
     *
     * INIT
     *
     */


    protected open fun initData() {

    }

    protected open fun initViews() {

        // set toolbar
        mActionBar = findViewById(R.id.toolbar)
        setSupportActionBar(mActionBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar;
        // themedContext keeps the badge icon styled like the toolbar.
        badgeDrawerArrowDrawable = BadgeDrawerArrowDrawable(supportActionBar!!.themedContext)

        // Set navigation menu toggle button
        setMenuToggleButton()

        // add nav menu items
        rvNavMenu = findViewById(R.id.lvNavigationMenu)
        rvNavMenu?.layoutManager = LinearLayoutManager(this)
        rvNavMenu?.itemAnimator = DefaultItemAnimator()
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        rvNavMenu?.setHasFixedSize(true)

        tvVersion = findViewById(R.id.tv_version)
        versionPresenter = VersionPresenter(tvVersion)

        loadNavMenu()
    }

    private fun loadNavMenu() {
        // If the layout has no menu list, no adapter is created and every later adapter call is
        // skipped through safe calls.
        if (rvNavMenu == null) return

        val adapter = AppNavMenuRVAdapter(object : AppNavMenuRVAdapter.IViewHolderClicksListener {
            // A tap only closes the drawer and remembers the item; navigation waits for
            // onDrawerClosed so the close animation finishes first.
            override fun onItemClick(item: AppNavigationMenuItem) {

                mDrawerLayout?.closeDrawers()
                drawerItemSelected = item
            }
        })

        navDrawerRecyclerViewAdapter = adapter
        rvNavMenu?.adapter = adapter
    }

    protected open fun initEvents() {


        // mDrawerLayout is set by setMenuToggleButton inside initViews; if it is still null here,
        // no listener is added.
        mDrawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {
                // Opening resets the choice so a stale earlier tap cannot trigger navigation on
                // this close.
                drawerItemSelected = DRAWER_DO_NOTHING_ITEM
            }

            override fun onDrawerClosed(drawerView: View) {
                val selected = drawerItemSelected
                // EMPTY items and the do-nothing marker both fall through without action.
                if (selected != null && selected != DRAWER_DO_NOTHING_ITEM) {
                    when (selected.item) {
                        AppNavigationMenuItem.Tabs.EMPTY -> {
                        }
                        else -> {
                            if (selected.item === AppNavigationMenuItem.Tabs.NOTIFICATIONS) {
                                Wiz.analytic.send(AnalyticEvents.SETTING_OPEN_NOTIFICATION_CENTER)
                            }
                            val nextClass = BaseActivityList.getActivity(selected)
                            // A new task starts only when the mapped target's class string differs
                            // from currentClass; a null mapping is ignored.
                            if (nextClass != null && nextClass.javaClass.toString() != currentClass) {
                                setDrawerItemSelected(nextClass.javaClass)
                                startActivityNewTask(nextClass)
                            }
                        }
                    }
                }
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
    }

    private fun openInBrowser(url: String?) {
        // Null or empty URLs are ignored instead of building an empty VIEW intent.
        if (url == null || url.length <= 0) return

        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(i)
    }
/** *****************************
     *
     *  Menu Button
     *
     */

    internal val activeFragment: Fragment?
        get() {
            // Looks up the top back-stack entry's name as a fragment tag. Returns null if the
            // stack is empty, the entry has no name, or no fragment carries that tag.
            if (supportFragmentManager.backStackEntryCount == 0) return null

            val fragmentEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            return fragmentEntry?.let { it.name?.let { it1 -> supportFragmentManager.findFragmentByTag(it1) } }
        }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

    }

    /**
     * Empty override of the persistable variant, so nothing goes into the persistent bundle here.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {}



    /** *****************************
     *
     * GET AND SET
     *
     */

    protected fun setDrawerItemSelected(currentClass: Class<*>) {
        // The adapter works out which row matches the given activity class.
        navDrawerRecyclerViewAdapter?.setPositionSelected(currentClass)
    }

    /** *****************************
     *
     * Subscriptions
     *
     */

    private fun initObservers() {

        // Attach event listener to events that require events but have no ui elements associated
        EventService.getInstance().subscribe(HomeSelectedEvent::class.java, null, this)

        // Keep a single logout-to-login subscription while the activity is visible
        logoutToLoginScreenSubscription?.dispose()
        // A WeakReference lets the subscription reach the activity without holding it alive.
        logoutToLoginScreenSubscription = UserManager.getInstance().createLogoutToLoginScreenSubscription(WeakReference<Activity>(this))

        // The adapter's subscriptions follow the visible lifetime and are cleared in
        // removeObservers.
        navDrawerRecyclerViewAdapter?.initSubscriptions()
    }

    private fun removeObservers() {
        EventService.getInstance().unsubscribe(this)

        // Nav menue adapter clears subscriptions
        navDrawerRecyclerViewAdapter?.clearSubscriptions()

        // Dispose of the logoutToLoginScreenSubscription when it is no longer needed (leaving the activity)
        logoutToLoginScreenSubscription?.dispose()
    }

    /**
     * Does nothing here; as an override it stays open, so subclasses can react to
     * HomeSelectedEvent.
     */
    override fun inform(event: Event) {

    }

    /** *****************************
     *
     * NAV MENU / MENU BUTTONS
     *
     */

    fun setMenuToggleButton() {
        // enable ActionBar app icon to behave as action to toggle nav drawer
        // set toggle listener
        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout?
        mDrawerToggle?.let { mDrawerLayout?.removeDrawerListener(it) }

        mDrawerToggle = object : ActionBarDrawerToggle(this, mDrawerLayout,
                mActionBar, R.string.Main_NavigationDrawer_Open,
                R.string.Main_NavigationDrawer_Close) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Refreshes menu rows on every open and close, and tracks the open state through
                // navDrawerOpen.
                navDrawerRecyclerViewAdapter?.notifyDataSetChanged()
                navDrawerOpen = true
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                navDrawerRecyclerViewAdapter?.notifyDataSetChanged()
                navDrawerOpen = false
            }
        }

        // The badge is re-evaluated each time the toggle is rebuilt: it shows for anonymous
        // accounts or when unread notifications exist.
        badgeDrawerArrowDrawable.isEnabled = UserManager.getInstance().isAnonymousAccount || Wiz.notificationDao.getHasUnreadNotification()

        mDrawerToggle?.drawerArrowDrawable = badgeDrawerArrowDrawable
        // syncState matches the indicator to the drawer's current open or closed state after the
        // new toggle is attached.
        mDrawerToggle?.let {mDrawerLayout?.addDrawerListener(it)
            it.syncState()}


        // Back mode runs after the toggle is installed, replacing its icon and click handler with
        // a back arrow.
        if (isBackable) {   // overrided back, nav toggle method changes to navigation back
            setNavButtonToBack()
        }

    }

    /** *****************************
     *
     * MENU
     *
     */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        if (result) {
            mMenu = menu
            // Captures the spinner's visibility before the item is replaced, so re-preparing the
            // menu keeps the spinner shown or hidden.
            val progressbarVisible = progressBarMenuItem?.isVisible ?: false
            if (mMenu?.findItem(R.id.menu_item_spinner) != null) {
                val progressBarItem = mMenu?.findItem(R.id.menu_item_spinner)
                progressBarItem?.isVisible = false
                // A fresh spinner view is inflated on each preparation and becomes the item's
                // action view.
                val menuSpinner = layoutInflater.inflate(R.layout.progress_indeterminate, null, false)
                progressBarItem?.actionView = menuSpinner
                progressBarMenuItem = progressBarItem
                progressBarMenuItem?.isVisible = progressbarVisible

                // Both outcomes hide the spinner; onPause unregisters this listener so an inactive
                // activity's menu is not touched.
                loadingListener = object : InitializeManager.InitialLoadingListener {
                    override fun onLoadingFinish() {
                        if (result) {
                            progressBarItem?.isVisible = false
                        }
                    }

                    override fun onLoadingError() {
                        if (result) {
                            progressBarItem?.isVisible = false
                        }
                    }
                }
                InitializeManager.getInstance().loadingCallback = loadingListener
            }

            return true
        }
        return false
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        menuInflater.inflate(R.menu.menu_support, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Email and chat support come from the context menu; other ids go to the default
            // handling, which decides the return value.
            R.id.menu_email -> emailUs(this, R.string.Support_OptionEmail)
            R.id.menu_chat -> helpshiftManager.showHelpShift(this, HelpshiftManager.SupportType.CHAT, null)
            else -> return super.onContextItemSelected(item)
        }
        return true
    }

    /**
     * True in back mode from the intent, or when the fragment back stack holds more than one
     * entry.
     */
    val isBackable: Boolean
        get() = isOverrideToBack || mFragmentManager.backStackEntryCount > 1

    /**
     * Restores the toolbar click to act like back, for cases where a screen set a custom listener.
     */
    fun setDefaultNavOnClickListener() {
        setCustomNavOnClickListener(View.OnClickListener { onBackPressed() })
    }

    fun setCustomNavOnClickListener(onClickListener: View.OnClickListener) {
        mActionBar?.setNavigationOnClickListener(onClickListener)
    }

    fun setNavButtonToBack() {
        mActionBar?.setNavigationIcon(R.drawable.ic_action_back)
        mActionBar?.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Same behavior as the back icon, but shows a close icon instead.
     */
    fun setNavButtonToClose() {
        mActionBar?.setNavigationIcon(R.drawable.ic_close_24dp)
        mActionBar?.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }


    /**
     * Does nothing without an action bar. The false branch re-enables the drawer and rebuilds the
     * toggle, and either branch refreshes the options menu.
     */
    private fun setActionBarNavButton(back: Boolean) {
        if (supportActionBar != null) {
            if (back) {
                // set back button in nav bar
                setNavButtonToBack()
            } else {
                // enable the drawer and its indicator, then reset the toggle
                mDrawerLayout?.isEnabled = true
                // Re-enables the indicator on the old toggle before setMenuToggleButton replaces
                // it.
                mDrawerToggle?.run { isDrawerIndicatorEnabled = true }

                setMenuToggleButton()
            }
            invalidateOptionsMenu()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {

        /** ****************************
         *
         * PROPERTIES
         *
         */

        /** ****************************
         *
         * Variables
         *
         */
        private val TAG = "BaseActivityNavDrawer"
        /**
         * Intent extra keys read in onCreate. Back mode only needs this key to be present, and the
         * two animation keys must both be present to be used.
         */
        val PARAM_BACK_PRESS_GOES_BACK = "PARAM_BACK_PRESS_GOES_BACK"
        val PARAM_FINISH_EXIT_ANIMATION = "PARAM_FINISH_EXIT_ANIMATION"
        val PARAM_FINISH_ENTER_ANIMATION = "PARAM_FINISH_ENTER_ANIMATION"
    }

}
