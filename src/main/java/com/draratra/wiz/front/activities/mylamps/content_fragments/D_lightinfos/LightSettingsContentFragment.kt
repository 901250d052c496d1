/*
 * Shows the settings screen for one light, which is looked up by the "id" fragment argument, and
 * connects it to a page presenter and to many section presenters. LightSettingPagePresenterImpl is
 * created as soon as the view exists. It drives the screen through the contract callbacks: brand,
 * operation mode, section visibility, title and navigation. The section presenters are created
 * only after a timer of the platform's medium animation time fires on the main thread, and only if
 * the light was found. Their subscriptions start in onResume, or right after they are built if the
 * fragment is already resumed, and are cleared in onPause.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isSmartPlug
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.mygroups.presenters.UngroupLightPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode.OperationModeSelectionActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.DeleteLampPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.DimmerSwitchPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.FadeInOutPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.FavoriteScenesPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.GroupPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.IconPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.LightNamePresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.ModelPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.RoomPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.WizClickPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.LightBaseContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.draratra.wiz.front.activities.mylamps.viper.LightSettingPageContract
import com.draratra.wiz.front.activities.mylamps.viper.LightSettingPagePresenterImpl
import com.draratra.wiz.front.activities.settings.location_settings_presenters.ManualOtaPresenter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.OtaErrorPresenter
import com.draratra.wiz.front.presenter.BaseRoomPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class LightSettingsContentFragment : LightBaseContentFragment(),
        LightSettingPageContract.View {

    //region Private Attributes

    private lateinit var rlLightBrand: ViewGroup
    /**
     * These lateinit views are bound in onViewCreated. Any contract callback that touches them
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var tvLightBrand: TextView

    /**
     * The row's click goes to the page presenter, which decides whether to open
     * OperationModeSelectionActivity through goToOperationModeSelection.
     */
    private lateinit var rlOperationMode: ViewGroup
    private lateinit var tvOperationMode: TextView

    /**
     * Filled in onResume from the current home's power outage flags, so the text is refreshed on
     * every return to the screen.
     */
    private lateinit var tvPowerOutageDescription: TextView

    //endregion

    var concernedLight: WizLightEntity? = null

    //region Content Presenters

    var deleteLampPresenter: DeleteLampPresenter? = null
    /**
     * Every section presenter stays null until the delayed build in onViewCreated runs. It also
     * stays null for good if concernedLight is null, which is why each use is a safe call.
     */
    var groupPresenter: GroupPresenter? = null
    var iconPresenter: IconPresenter? = null
    var lightNamePresenter: LightNamePresenter? = null
    var manualOtaPresenter: ManualOtaPresenter? = null
    var otaErrorPresenter: OtaErrorPresenter? = null
    var ungroupLightPresenter: UngroupLightPresenter? = null
    var fadeInOutPresenter: FadeInOutPresenter? = null
    /**
     * Built in the delayed block but not subscribed by initSubscriptions or cleared by
     * cleanSubscriptions.
     */
    var wizClickPresenter : WizClickPresenter<WizLightEntity>? = null
    var modelPresenter: ModelPresenter? = null
    var favoriteScenesPresenter: FavoriteScenesPresenter? = null
    var roomPresenter: RoomPresenter? = null
    /**
     * Also built without being part of initSubscriptions or cleanSubscriptions. Its section's
     * visibility is set separately through showDimmerSwitchSection and hideDimmerSwitchSection.
     */
    var dimmerSwitchPresenter: DimmerSwitchPresenter? = null

    /**
     * Created synchronously in onViewCreated, before the section presenters, and possibly with a
     * null light.
     */
    private var presenter: LightSettingPageContract.Presenter? = null

    /**
     * Holds the pending timer so onDestroyView can cancel a build that has not fired yet.
     */
    private var presenterBuildDisposable: Disposable? = null

    //endregion

    //region Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when "id" is absent. If the DAO finds no light, concernedLight
        // stays null and the screen shows no light-specific content.
        arguments?.let { bundle ->
            val lightId = bundle.getInt("id")
            Wiz.lightDao.getById(lightId)?.let { light ->
                concernedLight = light
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(false)

        val viewController = super.onCreateView(inflater, container, savedInstanceState)

        concernedLight?.let {
            it.getMultipleLightsType()
        }

        // Runs here so the activity title is set before the view is laid out. It does nothing
        // while concernedLight is null.
        setFragmentTitle()
        return viewController
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Fragment
        val llParent = v.findViewById<LinearLayout>(R.id.llParent)

        // Brand infos
        rlLightBrand = v.findViewById(R.id.rlBrand)
        tvLightBrand = v.findViewById(R.id.tvBrandName)

        // OperationMode infos
        rlOperationMode = v.findViewById(R.id.rlOperationMode)
        tvOperationMode = v.findViewById(R.id.tvOperationMode)

        tvPowerOutageDescription = v.findViewById(R.id.tvPowerOutageExplain)

        // Opens the light's website in whatever app handles ACTION_VIEW. Nothing happens if the
        // light or its websiteUrl is null.
        rlLightBrand.setOnClickListener {
            concernedLight?.websiteUrl?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }

        rlOperationMode.setOnClickListener {
            presenter?.onOperationModeClick()
        }

        // Build the content presenters once the enter animation is done
        val flowableView = Flowable.timer(Wiz.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(),
                TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The subscription has to dispose itself from inside its own callbacks, but the Disposable
        // only exists once subscribe returns. The ObjectRef gives the lambdas a holder that is
        // filled in after the fact, and the safe calls on element cover the moment it is still
        // unset.
        val disposableRef = Ref.ObjectRef<Disposable>()

        disposableRef.element = flowableView.subscribe({
            concernedLight?.let {
                when {
                    // isConnected may be null, and null counts as not connected. An unreachable
                    // light with no manual update in progress gets the OTA error card. Every other
                    // case gets the manual OTA presenter, so exactly one of the two fields is set.
                    it.isConnected != true && !ManualOtaPresenter.isManualOtaInProgress(it) ->
                        otaErrorPresenter = OtaErrorPresenter(
                                v,
                                this,
                                v.findViewById(R.id.cv_ota_card),
                                v.findViewById(R.id.pb_setting_ota),
                                v.findViewById(R.id.tv_ota_title),
                                v.findViewById(R.id.cl_ota_error),
                                v.findViewById(R.id.tv_ota_error),
                                v.findViewById(R.id.tv_ota_error_detail),
                                v.findViewById(R.id.btn_ota_contact_support),
                                it)
                    else -> manualOtaPresenter = ManualOtaPresenter(
                            v,
                            this,
                            it)
                }
                // Every constructor below receives the same light and the root view. The
                // presenters are built in a fixed order, and favoriteScenesPresenter is assigned
                // before roomPresenter, whose callback uses it.
                lightNamePresenter = LightNamePresenter(llParent, this, it)
                iconPresenter = IconPresenter(
                        v,
                        v.findViewById(R.id.lv_light_icons),
                        v.findViewById(R.id.rl_light_icon),
                        v.findViewById(R.id.ivLightIcon),
                        this,
                        it)
                groupPresenter = GroupPresenter(
                        v,
                        v.findViewById(R.id.tvGroup),
                        v.findViewById(R.id.rl_light_settings_group),
                        this,
                        it)
                ungroupLightPresenter = UngroupLightPresenter(v, v.findViewById(R.id.tvUngroup), this, it)
                fadeInOutPresenter = FadeInOutPresenter(v, this, it)
                modelPresenter = ModelPresenter(
                        v,
                        v.findViewById(R.id.tvLightModel),
                        v.findViewById(R.id.ivLightModel),
                        v.findViewById(R.id.rlLightModel),
                        this,
                        it)
                favoriteScenesPresenter = FavoriteScenesPresenter(
                        v,
                        this,
                        it,
                        object : FavoriteScenesPresenter.IRoomFavoritesLauncher {
                            // A room without an id cannot be opened. Otherwise the room favorites
                            // fragment is pushed with the id under WizRoomEntity.COLUMN_ID and a
                            // horizontal slide, and the final flag true is passed through to
                            // replaceContentFragment.
                            override fun onRoomFavoritesRequired(room: WizRoomEntity) {
                                room.id?.let {
                                    val bundle = Bundle().apply { putInt(WizRoomEntity.COLUMN_ID, it) }
                                    replaceContentFragment(RoomsFavoritesContentFragment::class.java,
                                            bundle,
                                            true,
                                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                                            RoomsFavoritesContentFragment.FRAGMENT_TAG,
                                            0)
                                }
                            }
                        })
                // Receives HomeManager.currentHomeRooms as it is at build time, so rooms added
                // later are not in this list.
                roomPresenter = RoomPresenter(
                        v,
                        v.findViewById(R.id.rlSpinnerRoom),
                        v.findViewById(R.id.spinnerRoom),
                        this,
                        it,
                        HomeManager.currentHomeRooms,
                        object : BaseRoomPresenter.IRoomChanged {
                            // Inside this object, newRoom is the named parameter, so `it` is still
                            // the outer light. The favorite scenes are refreshed from the light,
                            // and newRoom is not used.
                            override fun onRoomChangeSuccess(newRoom: WizRoomEntity) {
                                favoriteScenesPresenter?.updateFavoriteScenes(it)
                            }
                        })
                deleteLampPresenter = DeleteLampPresenter(v, this, it)

                dimmerSwitchPresenter = DimmerSwitchPresenter(
                        v.findViewById(R.id.llDimmingSwitchSection),
                        v.findViewById(R.id.minimum_dimming_slider_view),
                        v.findViewById(R.id.slider_minimum_dimming),
                        v.findViewById(R.id.rlMinimumDimming),
                        v.findViewById(R.id.tvMinDim),
                        it,
                        this)

                wizClickPresenter = WizClickPresenter(v, this, it)

                // onResume may already have run before the presenters existed, in which case its
                // initSubscriptions call found only nulls. If the fragment is resumed,
                // subscriptions start now. If not, the next onResume starts them.
                if (isResumed) initSubscriptions()
            }

            // The timer emits once, so the subscription is disposed right after the build. The
            // same happens in the error branch once the exception is logged.
            disposableRef.element?.dispose()
        },
                {
                    logCrashlyticsException(it)
                    disposableRef.element?.dispose()
                })
        // May still be null if the timer already fired, but by then it has disposed itself.
        presenterBuildDisposable = disposableRef.element

        // The page presenter does not wait for the timer, so brand, operation mode and section
        // visibility can be applied before the section presenters exist.
        presenter = LightSettingPagePresenterImpl(this, concernedLight)
        presenter?.onFragmentViewCreated()
    }

    override fun getLayoutResId(): Int {
        return R.layout.light_settings_fragment
    }

    override fun onResume() {
        super.onResume()
        // The page presenter is notified before the section subscriptions start. In onPause the
        // order is reversed for the pause call.
        presenter?.onFragmentResume()
        // This is a no-op for presenters the delayed build has not created yet. The build calls
        // initSubscriptions itself if the fragment is already resumed.
        initSubscriptions()

        // When the home's feature flag is off or the home is unknown, the text is cleared rather
        // than left from an earlier resume. When the flag is on, the On or Off string follows
        // powerOutageSupportEnabled.
        tvPowerOutageDescription.text = if(HomeManager.currentHome?.powerOutageSupportFeatureEnabled == true) {
            if(HomeManager.currentHome?.powerOutageSupportEnabled == true) {
                getString(R.string.Lamp_Settings_Power_Outage_Support_On)
            }
            else {
                getString(R.string.Lamp_Settings_Power_Outage_Support_Off)
            }
        }
        else ""
    }

    override fun onPause() {
        presenter?.onFragmentPause()
        super.onPause()

        // Hides the keyboard that the name editor may have opened, using the fragment view's
        // window token.
        view?.let {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // Closes the fade dialog so it does not stay on screen while the fragment is paused.
        fadeInOutPresenter?.dismissDialog()
        cleanSubscriptions()
    }

    override fun onDestroyView() {
        // Cancels the section-presenter build if it is still pending, so it never runs against a
        // destroyed view.
        presenterBuildDisposable?.dispose()
        presenterBuildDisposable = null
        super.onDestroyView()
    }

    override fun onClick(v: View) {

    }

    //endregion

    //region Delegate Methods

    override fun setBrandName(brandName: String?) {
        // The whole brand row is hidden for a null or blank name. Otherwise it is shown with the
        // name.
        rlLightBrand.setGone(brandName.isNullOrBlank())
        tvLightBrand.text = brandName
    }

    override fun toggleOperationModeVisibility(visible: Boolean) {
        rlOperationMode.setGone(!visible)
    }

    override fun setOperationMode(operationMode: OperationMode?) {
        // A null mode, or a mode with no name resource, returns early and leaves the previous text
        // in place.
        tvOperationMode.text = getString(operationMode?.modeNameRes ?: return)
    }

    override fun hideFadeInFadeOutSection() {
        view?.findViewById<View>(R.id.llFadeInFadeOutSection)?.visibility = View.GONE
    }

    override fun hideWiZClickSection() {
        view?.findViewById<View>(R.id.llWiZClickSection)?.visibility = View.GONE
    }

    override fun showDimmerSwitchSection() {
        view?.findViewById<View>(R.id.llDimmingSwitchSection)?.visibility = View.VISIBLE
    }

    override fun hideDimmerSwitchSection() {
        view?.findViewById<View>(R.id.llDimmingSwitchSection)?.visibility = View.GONE
    }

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

    override fun goToOperationModeSelection(lightId: Int?, macAddress: String?, preselectedOperationMode: OperationMode?, lightModelId: Int?) {

        // Nothing happens without an attached context. The transition is overridden right after
        // startActivity so the new activity slides in from the left.
        context?.let {
            (activity)?.let { activity ->
                val intent = Intent(it, OperationModeSelectionActivity::class.java)
                // Casting Int? to Serializable? selects the Serializable putExtra overload, so a
                // null id is stored as a null extra instead of failing on unboxing. The same cast
                // is applied to the mode and the model id.
                intent.putExtra("light_id", lightId as Serializable?)
                intent.putExtra("light_mac_address", macAddress)
                intent.putExtra("preselected_operation_mode", preselectedOperationMode as Serializable?)
                intent.putExtra("light_model_id", lightModelId as Serializable?)

                activity.startActivity(intent)
            }
            (activity)?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }
    }

    override fun setFragmentTitle() {
       // The title is left unchanged when the light or its multiple-lights type is null. The
       // checks run in order, so a smart plug wins over a dimmer switch and a fan. For a fan,
       // Title_DeviceType_Settings is formatted with the ceiling fan name. Anything else gets the
       // plain lamp settings title.
       concernedLight?.getMultipleLightsType()?.let { multipleLightsType ->

            activity?.let {
                val title = when {
                    multipleLightsType.isSmartPlug() -> String.format(getString(R.string.Title_DeviceType_Settings), getString(R.string.Smart_Plug))
                    multipleLightsType.isDimmerSwitch() -> String.format(getString(R.string.Title_DeviceType_Settings), getString(R.string.LightType_Dimmer_Switch))
                    concernedLight?.lightModel?.isFanDevice == true -> String.format(getString(R.string.Title_DeviceType_Settings), getString(R.string.LightType_Ceiling_Fan))
                    else -> getString(R.string.Title_LampSettings)
                }

                it.title = title
            }
        }
    }

    //endregion

    //region Private Methods

    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Clears first so repeated calls, from onResume and from the delayed build, never stack
     * subscriptions. Presenters that are still null are skipped. Favorite scenes get both a scene
     * subscription and a room subscription.
     */
    internal fun initSubscriptions() {
        cleanSubscriptions()

        manualOtaPresenter?.initSubscription()
        otaErrorPresenter?.initSubscription()
        lightNamePresenter?.initSubscription()
        iconPresenter?.initSubscription()
        groupPresenter?.initSubscription()
        fadeInOutPresenter?.initSubscription()
        modelPresenter?.initSubscription()
        favoriteScenesPresenter?.initSubscription()
        favoriteScenesPresenter?.initRoomSubscription()
        roomPresenter?.initSubscription()
        deleteLampPresenter?.initSubscription()
    }

    /**
     * Covers the same presenters as initSubscriptions, including the extra room subscription of
     * the favorite scenes presenter. Fields are left set so a later initSubscriptions can restart
     * them.
     */
    private fun cleanSubscriptions() {
        manualOtaPresenter?.clearSubscription()
        otaErrorPresenter?.clearSubscription()
        lightNamePresenter?.clearSubscription()
        iconPresenter?.clearSubscription()
        groupPresenter?.clearSubscription()
        fadeInOutPresenter?.clearSubscription()
        modelPresenter?.clearSubscription()
        favoriteScenesPresenter?.clearSubscription()
        favoriteScenesPresenter?.clearRoomSubscription()
        roomPresenter?.clearSubscription()
        deleteLampPresenter?.clearSubscription()
    }

    //endregion
}
