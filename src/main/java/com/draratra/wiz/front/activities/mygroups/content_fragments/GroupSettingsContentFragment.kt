/*
 * Shows the settings screen for one light group, loaded by id from the fragment arguments. After a
 * medium-animation delay it builds one presenter per settings section (name, room, lamps, ungroup,
 * favorite modes, fade in/out, click), all bound to the same view and group. Section presenters
 * subscribe in onResume and unsubscribe in onPause; the delayed build subscribes them itself only
 * when the fragment is already resumed. A LightSettingPageContract presenter decides which
 * optional sections appear through the view callbacks at the end, most of which do nothing for
 * groups.
 */
package com.draratra.wiz.front.activities.mygroups.content_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.mygroups.presenters.GroupFadeInOutPresenter
import com.draratra.wiz.front.activities.mygroups.presenters.GroupFavoriteLightModesPresenter
import com.draratra.wiz.front.activities.mygroups.presenters.GroupLampsPresenter
import com.draratra.wiz.front.activities.mygroups.presenters.GroupNamePresenter
import com.draratra.wiz.front.activities.mygroups.presenters.GroupRoomPresenter
import com.draratra.wiz.front.activities.mygroups.presenters.UngroupPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.WizClickPresenter
import com.draratra.wiz.front.activities.mylamps.viper.LightSettingPageContract
import com.draratra.wiz.front.activities.mylamps.viper.LightSettingPagePresenterImpl
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.draratra.wiz.front.presenter.BaseRoomPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GroupSettingsContentFragment : GroupBaseContentFragment(), LightSettingPageContract.View {

    /**
     * Stays null when the DAO finds no group for the argument id (getInt yields 0 if the key is
     * absent); then the delayed build creates no section presenters.
     */
    private var concernedGroup: WizGroupEntity? = null

    /**
     * All section presenters stay null until the delayed build runs, so every use goes through a
     * safe call.
     */
    private var namePresenter: GroupNamePresenter? = null
    private var roomPresenter: GroupRoomPresenter? = null
    private var lampsPresenter: GroupLampsPresenter? = null
    private var ungroupPresenter: UngroupPresenter? = null
    private var favoriteLightModesPresenter: GroupFavoriteLightModesPresenter? = null
    private var fadeInOutPresenter: GroupFadeInOutPresenter? = null
    private var wizClickPresenter: WizClickPresenter<WizGroupEntity>? = null

    /**
     * Bound in onViewCreated and written in onResume, which relies on the fragment lifecycle
     * running onViewCreated first.
     */
    private lateinit var tvPowerOutageDescription: TextView

    private lateinit var presenter: LightSettingPageContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val groupId = getInt(WizGroupEntity.COLUMN_ID)
            // If no group matches, concernedGroup keeps its previous value, which is null on a
            // fresh fragment.
            Wiz.groupDao.getById(groupId)?.apply {
                concernedGroup = this
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(false)
        // The base class builds the view; the title goes on the host activity, so it is skipped
        // while the fragment is detached and activity is null.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        activity?.setTitle(R.string.Title_GroupSettings)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val llParent: LinearLayout = view.findViewById(R.id.llParent)
        tvPowerOutageDescription = view.findViewById(R.id.tvPowerOutageExplain)

        // Presenters are created after the enter animation has had time to run
        Flowable.timer(Wiz.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(), TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    // The timer can fire after this view was destroyed and a new one created;
                    // comparing against the current view keeps presenters from binding to a stale
                    // hierarchy, and a null group skips the whole build.
                    if (this@GroupSettingsContentFragment.view === view) concernedGroup?.apply {
                        namePresenter = GroupNamePresenter(llParent as View, this@GroupSettingsContentFragment, this)
                        val roomSelectionParent: RelativeLayout = view.findViewById(R.id.rlSpinnerRoom)
                        val roomSelectionSpinner: Spinner = view.findViewById(R.id.spinnerRoom)
                        // When the group moves to another room, favorite scenes are reloaded for
                        // that room; the safe call covers the favorites presenter, which is only
                        // assigned a few lines below.
                        roomPresenter = GroupRoomPresenter(view, roomSelectionParent, roomSelectionSpinner, this@GroupSettingsContentFragment, this, HomeManager.currentHomeRooms, object : BaseRoomPresenter.IRoomChanged {
                            override fun onRoomChangeSuccess(newRoom: WizRoomEntity) {
                                favoriteLightModesPresenter?.updateFavoriteScenes(newRoom)
                            }
                        })
                        lampsPresenter = GroupLampsPresenter(view, this@GroupSettingsContentFragment, this)
                        val tvUngroup: TextView = view.findViewById(R.id.tvUngroup)
                        ungroupPresenter = UngroupPresenter(view, tvUngroup, this@GroupSettingsContentFragment, this)
                        favoriteLightModesPresenter = GroupFavoriteLightModesPresenter(view, this@GroupSettingsContentFragment, object : GroupFavoriteLightModesPresenter.IGroupFavoritesLaunchedCallback {
                            override fun onRoomFavoritesRequired(room: WizRoomEntity) {
                                // A room without an id opens nothing.
                                room.id?.apply {
                                    val bundle = Bundle()
                                    // The room id travels in a bundle under
                                    // WizRoomEntity.COLUMN_ID.
                                    bundle.putInt(WizRoomEntity.COLUMN_ID, this)
                                    replaceContentFragment(
                                            RoomsFavoritesContentFragment::class.java,
                                            bundle,
                                            true,
                                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                                            RoomsFavoritesContentFragment.FRAGMENT_TAG,
                                            0
                                    );
                                }
                            }
                        }, this)
                        fadeInOutPresenter = GroupFadeInOutPresenter(view, this@GroupSettingsContentFragment, this)
                        // This presenter is not part of initSubscriptions or cleanSubscriptions,
                        // so it is never subscribed or cleared here.
                        wizClickPresenter = WizClickPresenter(view, this@GroupSettingsContentFragment, this)
                        // If onResume ran during the delay, its initSubscriptions found every
                        // presenter null and did nothing, so subscribing now is the only chance;
                        // if the fragment is not resumed, the next onResume does it.
                        if (isResumed) initSubscriptions()
                    }
                }, onErrorEvent = {
                    it.logCrashlyticsException()
                })

        // Created right away rather than after the delay, so it may receive a null group; its
        // callbacks toggle the optional sections below.
        presenter = LightSettingPagePresenterImpl(this, concernedGroup)
        presenter.onFragmentViewCreated()
    }

    override fun onResume() {
        super.onResume()
        // Before the delayed build finishes every presenter is still null, so this call has no
        // effect.
        initSubscriptions()

        val powerOutageExplain: String;
        // Support enabled on the home gives the On text; otherwise a user with the POWER_OUTAGE
        // right sees the Off text; with support off and no right the label is blank.
        if(HomeManager.currentHome?.powerOutageSupportEnabled == true) {
            powerOutageExplain = getString(R.string.Lamp_Settings_Power_Outage_Support_On);
        } else if(UserRoleManager.hasRights(UserRight.POWER_OUTAGE)) {
            powerOutageExplain = getString(R.string.Lamp_Settings_Power_Outage_Support_Off);
        } else {
            powerOutageExplain = ""
        }

        tvPowerOutageDescription.text = powerOutageExplain
    }

    override fun onPause() {
        super.onPause()
        cleanSubscriptions()
    }

    /**
     * Clearing first means a presenter reached from both the delayed build and onResume is cleared
     * before it subscribes again.
     */
    private fun initSubscriptions() {
        cleanSubscriptions()

        namePresenter?.initSubscription()
        roomPresenter?.initSubscription()
        lampsPresenter?.initSubscription()
        ungroupPresenter?.initSubscription()
        favoriteLightModesPresenter?.initSubscription()
        fadeInOutPresenter?.initSubscription()
    }

    /**
     * Null presenters are skipped, so calling this before the delayed build has run has no effect.
     */
    private fun cleanSubscriptions() {
        namePresenter?.clearSubscription()
        roomPresenter?.clearSubscription()
        lampsPresenter?.clearSubscription()
        ungroupPresenter?.clearSubscription()
        favoriteLightModesPresenter?.clearSubscription()
        fadeInOutPresenter?.clearSubscription()
    }

    /**
     * The layout that the base fragment inflates for this screen.
     */
    override fun getLayoutResId(): Int {
        return R.layout.group_settings_fragment
    }

    //// LightSettingsPage
    /**
    * Stubs
    */
    override fun toggleOperationModeVisibility(visible: Boolean) {}

    override fun setOperationMode(operationMode: OperationMode?) {}

    override fun goToOperationModeSelection(lightId: Int?, macAddress: String?, preselectedOperationMode: OperationMode?, lightModelId: Int?) {}

    override fun setFragmentTitle() {}

    override fun setBrandName(brandName: String?) {}

    /**
     * Each visibility callback looks the section up in the current view, so it does nothing once
     * the view is gone.
     */
    override fun showDimmerSwitchSection() {
        view?.findViewById<View>(R.id.llDimmingSwitchSection)?.visibility = View.GONE
    }

    override fun hideDimmerSwitchSection() {
        view?.findViewById<View>(R.id.llDimmingSwitchSection)?.visibility = View.GONE
    }

    override fun hideFadeInFadeOutSection() {
        view?.findViewById<View>(R.id.llFadeInFadeOutSection)?.visibility = View.GONE
    }

    override fun hideWiZClickSection() {
        view?.findViewById<View>(R.id.llWiZClickSection)?.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * Shown or hidden at the request of the LightSettingPageContract presenter created in
     * onViewCreated.
     */
    override fun showFadeInFadeOutSection() {
        view?.findViewById<View>(R.id.llFadeInFadeOutSection)?.visibility = View.VISIBLE
    }

    override fun showWiZClickSection() {
        view?.findViewById<View>(R.id.llWiZClickSection)?.visibility = View.VISIBLE
    }

    override fun showRoomFavSection() {
        view?.findViewById<View>(R.id.llRoomFavSection)?.visibility = View.VISIBLE
    }

    override fun hideRoomFavSection() {
        view?.findViewById<View>(R.id.llRoomFavSection)?.visibility = View.GONE
    }
}
