/*
 * Builds the location settings screen for the current home by attaching a set of presenters to
 * views in the fragment's layout. View references are looked up in onViewCreated, and presenters
 * are created in onStart through initializeAllViews. Subscriptions are opened in onResume and
 * disposed in onPause. While resumed, each home emitted by HomeManager.rx_currentHome tears down
 * the presenter subscriptions, rebuilds every presenter for that home and subscribes them again.
 * Pull-to-refresh fetches the current home and rebuilds the views on the main thread; most
 * sections are only wired when a home is present.
 */
package com.draratra.wiz.front.activities.settings.content_fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.interfaces.HasTimeZone
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.account.content_fragment.AccountContentFragment
import com.draratra.wiz.front.activities.members.A_members.presenters.InviteListPresenter
import com.draratra.wiz.front.activities.members.C_member_invite.MembersInviteContentFragment
import com.draratra.wiz.front.activities.members.presenters.InvitePresenter
import com.draratra.wiz.front.activities.members.presenters.MemberListPresenter
import com.draratra.wiz.front.activities.members.presenters.MemeberSectionPresenter
import com.draratra.wiz.front.activities.members.presenters.ThirdPartyIntegrationsPresenter
import com.draratra.wiz.front.activities.myhomes.content_fragments.HomesListingContentFragment
import com.draratra.wiz.front.activities.settings.location_settings_presenters.ChangeHomePresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.CurrentLocationPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.DeleteLocationPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.HomeNamePresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.LocationAutoSwitchPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.LocationIconPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.PowerOutagePresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.SecuritySettingsPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.TimeZonePresenter
import com.draratra.wiz.front.activities.settings.location_settings_view.LocationNameContract
import com.draratra.wiz.front.activities.settings.location_settings_view.LocationNameViewImpl
import com.draratra.wiz.front.activities.switchenvironment.DeveloperOptionsPresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.customviews.customfont.TaoSettingsHeaderTextView
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Hosts the settings sections; the fragment passes itself into each presenter and acts as their
 * navigation and dialog host.
 */
class SettingsFragment : ContentFragment() {

    /**
     * Presenter fields stay null until initializeAllViews assigns them, so every later call on
     * them uses safe calls.
     */
    private var locationNameView: LocationNameContract.LocationNameView? = null
    private var homeNamePresenter: HomeNamePresenter? = null
    private var currentLocationPresenter: CurrentLocationPresenter? = null
    private var memberListPresenter: MemberListPresenter? = null
    private var inviteListPresenter: InviteListPresenter? = null
    private var invitePresenter: InvitePresenter? = null
    private var locationIconPresenter: LocationIconPresenter? = null
    private var locationAutoSwitchPresenter: LocationAutoSwitchPresenter? = null
    private var timeZonePresenter: TimeZonePresenter<WizHomeEntity>? = null
    private var deleteLocationPresenter: DeleteLocationPresenter? = null
    private var developerOptionsPresenter: DeveloperOptionsPresenter? = null
    private var powerOutagePresenter: PowerOutagePresenter? = null
    private var securitySettingsPresenter: SecuritySettingsPresenter? = null

    /**
     * View references filled in onViewCreated and reused in onStart when the location name view is
     * rebuilt.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var llParent: LinearLayout? = null
    private var llName: LinearLayout? = null
    private var etName: EditText? = null
    private var tvName: TextView? = null
    private var rlNameDisplay: RelativeLayout? = null
    /**
     * Kept from onCreateView because initializeAllViews force-unwraps it for
     * DeveloperOptionsPresenter, so onCreateView must run before any view initialization.
     */
    private var inflater: LayoutInflater? = null
    private var integrationsPresenter: ThirdPartyIntegrationsPresenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.location_settings_fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true)

        val returnView = super.onCreateView(inflater, container, savedInstanceState)
        this.inflater = inflater

        // The title is set only while attached; a detached fragment has no activity here.
        if (activity != null) {
            activity!!.setTitle(R.string.Title_Settings)
        }
        return returnView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llParent = view.findViewById(R.id.llParent)
        llName = view.findViewById(R.id.ll_name)
        etName = view.findViewById(R.id.et_name)
        tvName = view.findViewById(R.id.tvName)
        rlNameDisplay = view.findViewById(R.id.rlNameDisplay)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
    }

    override fun onStart() {
        super.onStart()

        // The refresh listener is set again on every start, replacing the previous one rather than
        // adding a second.
        swipeRefresh?.setColorSchemeResources(R.color.tao_main_color)
        swipeRefresh?.setOnRefreshListener { refreshItems() }

        view?.let {
            // A new LocationNameViewImpl is created on each start around the cached views, so its
            // onResume, onPause and onDestroy calls always reach the latest instance.
            locationNameView = LocationNameViewImpl(llName, etName, tvName, rlNameDisplay, it, this, HomeManager)

            // Presenters are rebuilt when any listed field is null. After a call with a null home,
            // only homeNamePresenter is set, so the next start tries again.
            if (homeNamePresenter == null ||
                    currentLocationPresenter == null ||
                    memberListPresenter == null ||
                    inviteListPresenter == null ||
                    invitePresenter == null ||
                    locationIconPresenter == null ||
                    locationAutoSwitchPresenter == null ||
                    timeZonePresenter == null ||
                    deleteLocationPresenter == null ||
                    developerOptionsPresenter == null ||
                    powerOutagePresenter == null ||
                    securitySettingsPresenter == null) {

                initializeAllViews(it, HomeManager.currentHome)
            }
        }
    }

    /**
     * Holds the current-home stream subscription between onResume and onPause; it is null while
     * paused.
     */
    var homeChangeSubscription: Disposable? = null

    private fun initHomeChangeSubscription() {
        // onBackpressureLatest keeps only the newest home if emissions outpace the main thread,
        // and observeOn moves the rebuild there because it touches views.
        homeChangeSubscription = HomeManager.rx_currentHome
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    // Old subscriptions are cleared before the rebuild because initializeAllViews
                    // replaces the presenter fields. Clearing afterwards would leave the old
                    // presenters subscribed with no reference to dispose them. The step is skipped
                    // when the view is already gone.
                    view?.let { view ->
                        clearPresenterSubscriptions()
                        initializeAllViews(view, it)
                        initPresenterSubscriptions()
                    }
                }

    }

    /**
     * Disposing and nulling makes a second call a no-op.
     */
    private fun clearHomeChangeSubscription() {
        homeChangeSubscription?.dispose()
        homeChangeSubscription = null
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are opened here and closed in onPause, so presenters only receive updates
        // while the screen is in front.
        initSubscriptions()
        locationNameView?.onResume()
        developerOptionsPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
        locationNameView?.onPause()
        developerOptionsPresenter?.onPause()
    }

    /**
     * Only the location name view and developer options get a destroy callback; the other
     * presenters are left to the subscription clearing in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationNameView?.onDestroy()
        developerOptionsPresenter?.onDestroy()
    }

    /**
     * Every outcome, whether success, error code or failure, ends by stopping the refresh spinner,
     * so the indicator never stays on after a failed fetch.
     */
    private fun refreshItems() {
        HomeManager.fetchCurrentHome(object : CommandCallback<HomeInDto> {
            override fun onSuccess(dto: HomeInDto?) {
                // The callback thread is not fixed here, so view work is posted to the main
                // looper. The rebuild is posted before the spinner stop, so on success the views
                // are rebuilt first.
                Handler(Looper.getMainLooper()).post {
                    // Does nothing if rootView is null, for example after the view has been torn
                    // down.
                    rootView?.let {
                        initializeAllViews(it, HomeManager.currentHome) }
                }
                onItemsLoadComplete()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                onItemsLoadComplete()
            }

            override fun onFailure(msg: String?) {
                onItemsLoadComplete()
            }

            // Local helper on the anonymous callback that the three outcome methods share.
            fun onItemsLoadComplete() {
                Handler(Looper.getMainLooper()).post { swipeRefresh?.isRefreshing = false }
            }
        })
    }

    /**
     * Creates fresh presenter instances on every call, bound to views found under the given view.
     * The home name and change-home rows are always wired. With a null home nothing else is built,
     * and the other fields keep their previous values.
     */
    fun initializeAllViews(view: View, home: WizHomeEntity?) {
        homeNamePresenter = HomeNamePresenter(view, this, view.findViewById(R.id.tvHomeName), view.findViewById(R.id.ivHomeIcon))
        // This presenter is not kept in a field, so it has no subscription to open or clear.
        ChangeHomePresenter(view, this, view.findViewById(R.id.tvNewLocation))
        if (home != null) {
            val llMemberSection = view.findViewById<LinearLayout>(R.id.llMemberSectionContainer)
            MemeberSectionPresenter(llMemberSection)

            // The layout manager refuses vertical scrolling, so the member RecyclerView never
            // scrolls by itself.
            memberListPresenter = MemberListPresenter(view.findViewById(R.id.tvNoHomeUsers), view.findViewById<RecyclerView>(R.id.rvMembers),
                    layoutInflater, object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }, this)

            // The invite list uses the same non-scrolling layout manager and also receives its
            // container row.
            inviteListPresenter = InviteListPresenter(view.findViewById(R.id.rvInvites), view.findViewById(R.id.tvNoPendingInvitations),
                    layoutInflater, object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }, this, view.findViewById(R.id.llInvitationContainer))



            // An invite tap opens the invite screen for signed-in users. Anonymous accounts get a
            // two-button dialog instead, where sign-in opens the account screen and cancel only
            // dismisses.
            invitePresenter = InvitePresenter(view.findViewById(R.id.tvInvite), view.findViewById(R.id.tvDescription),
                    object : InvitePresenter.IViewOnClickListener {
                        override fun onClick() {
                            if (!UserManager.getInstance().isAnonymousAccount) {
                                replaceContentFragment(MembersInviteContentFragment::class.java, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                            } else {
                                show2BtnMessageDialog(R.string.Title_SignIn, R.string.Members_Heading_Sign_In_First, R.string.common_signin_button_text, R.string.General_Cancel,
                                        DialogInterface.OnClickListener { dialog, _ ->
                                            dialog.dismiss()
                                            replaceContentFragment(AccountContentFragment::class.java, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                                        },
                                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

                            }
                        }
                    })

            // The trailing lambda shows a short generic update-error toast; the same message is
            // used by the security switch below.
            powerOutagePresenter = PowerOutagePresenter(view, view.findViewById(R.id.cl_power_outage),
                    view.findViewById(R.id.s_power_outage), this) {
                Toast.makeText(context, getString(R.string.Circadian_Update_Error_General), Toast.LENGTH_SHORT).show()
            }

            securitySettingsPresenter = SecuritySettingsPresenter(view, view.findViewById(R.id.cl_security_settings),
                    view.findViewById(R.id.s_udp_security), this) {
                Toast.makeText(context, getString(R.string.Circadian_Update_Error_General), Toast.LENGTH_SHORT).show()
            }

            // Integration subscriptions are opened and cleared alongside the other presenters in
            // initPresenterSubscriptions and clearPresenterSubscriptions.
            integrationsPresenter = ThirdPartyIntegrationsPresenter(view, view.findViewById(R.id.tvIntegrationsHeader), view.findViewById(R.id.dividerIntegrationsHeader), this)

            //Location icon
            locationIconPresenter = LocationIconPresenter(view.findViewById(com.draratra.wiz.china.R.id.ivIcon), view.findViewById(R.id.rl_icon), home, this)

            //Auto Switch
            locationAutoSwitchPresenter = LocationAutoSwitchPresenter(view.findViewById(R.id.llAutoSwitch),
                    view.findViewById(R.id.switchAutoSwitch),
                    this, UserManager.getInstance().localCurrentUser)

            //Time zone
            timeZonePresenter = TimeZonePresenter(this.view?.findViewById<View>(R.id.headerDetails) as TaoSettingsHeaderTextView,
                    this.view?.findViewById<View>(R.id.dividerHeaderDetails) as View,
                    this.view?.findViewById<View>(R.id.rlTimeZone) as RelativeLayout,
                    this.view?.findViewById<View>(R.id.tvTimeZone) as TextView,
                    home,
                    this)

            //Delete location
            deleteLocationPresenter = DeleteLocationPresenter(this,
                    this.view?.findViewById<View>(R.id.llDeleteLocation) as LinearLayout,
                    this.view?.findViewById<View>(R.id.tvDeleteLocation) as TextView, home, {
                // Runs after a delete. If the local home table is now empty (count 0), the app
                // restarts at mode selection. Otherwise it opens the homes list in settings-only
                // mode so another home can be picked.
                if (Wiz.homeDao.count() == 0L) {
                    val intent = Intent(activity, ModeSelectionActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the existing task, so back cannot return to
                    // screens built around the deleted home.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity?.finish()
                    activity?.startActivity(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean(HomesListingContentFragment.PARAM_SETTING_ONLY_MODE, true)
                    replaceContentFragment(HomesListingContentFragment::class.java, bundle, true,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                }
            })

            //Developer Options
            val membersHeader = this.view?.findViewById<View>(R.id.tvMembersHeader)
            // Throws if inflater is still null, which is why onCreateView has to come first.
            developerOptionsPresenter = DeveloperOptionsPresenter(view, membersHeader, view.findViewById(R.id.tvDeveloperOptions),
                this, this.inflater!!)
        }
    }

    /**
     * Lets other code refresh the delete button without rebuilding the screen.
     */
    fun updateDeleteBtnUI() {
        deleteLocationPresenter?.updateUI()
    }

    /**
     * Clearing first makes repeated calls safe: a second call replaces the subscriptions instead
     * of doubling them.
     */
    fun initSubscriptions() {
        clearSubscriptions()
        initPresenterSubscriptions()
        initHomeChangeSubscription()
    }

    private fun initPresenterSubscriptions() {
        // Visibility of the auto-switch row is decided from the home count before its subscription
        // starts.
        locationAutoSwitchPresenter?.decideShouldBeVisible(HomeManager.homesCount)
        currentLocationPresenter?.initSubscription()
        integrationsPresenter?.initIntegrationsSubscriptions()
        deleteLocationPresenter?.initSubscription()
        locationAutoSwitchPresenter?.initSubscription()
        locationIconPresenter?.initSubscription()
        timeZonePresenter?.initSubscription()
    }

    /**
     * Public counterpart of initSubscriptions; it disposes the home stream first so no rebuild can
     * reopen presenter subscriptions midway.
     */
    fun clearSubscriptions() {
        clearHomeChangeSubscription()
        clearPresenterSubscriptions()
    }

    /**
     * Mirrors initPresenterSubscriptions, so each presenter subscribed there is cleared here.
     */
    private fun clearPresenterSubscriptions() {
        currentLocationPresenter?.clearSubscription()
        integrationsPresenter?.clearIntegrationsSubscriptions()
        deleteLocationPresenter?.clearSubscription()
        locationAutoSwitchPresenter?.clearSubscription()
        locationIconPresenter?.clearSubscription()
        timeZonePresenter?.clearSubscription()
    }

    companion object {
        /**
         * Fixed tag string, identical to the class name.
         */
        val TAG = "SettingsFragment"
    }

}
