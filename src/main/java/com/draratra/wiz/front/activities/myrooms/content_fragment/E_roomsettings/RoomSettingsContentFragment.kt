/*
 * Shows the settings screen for one room. onCreate loads the room entity whose id comes from the
 * fragment arguments. Once the view exists, onStart waits one medium animation interval and then,
 * on the main thread, builds eight presenters, each bound to the view, this fragment and that
 * entity. onResume and onPause start and clear the presenters' subscriptions. onStop cancels a
 * timer that has not fired yet. initSubscriptions always clears first, so repeated calls do not
 * stack subscriptions.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.DeleteRoomPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.FadeInOutPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.LampsPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.RoomMotionSensorEnablePresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.RoomNamePresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.SyncMomentPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.TypePresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.presenters.LightModesListPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.lucasr.twowayview.TwoWayView

class RoomSettingsContentFragment: RoomBaseContentFragment() {
    private lateinit var llParent: LinearLayout
    /**
     * Stays null when there are no arguments or the lookup finds no row; the timer callback then
     * returns early, so no presenter is built.
     */
    internal var concernedObject: WizRoomEntity? = null

    internal var roomNamePresenter: RoomNamePresenter? = null
    internal var typePresenter: TypePresenter? = null
    internal var lampsPresenter: LampsPresenter? = null
    internal var lightModesListPresenter: LightModesListPresenter? = null
    internal var fadeInOutPresenter: FadeInOutPresenter? = null
    internal var deleteRoomPresenter: DeleteRoomPresenter? = null
    private var syncMomentPresenter: SyncMomentPresenter? = null
    private var roomMotionSensorEnablePresenter: RoomMotionSensorEnablePresenter? = null

    private var roomSubscription: Disposable? = null
    /**
     * The pending presenter-setup timer, kept so that onStart can replace it and onStop can cancel
     * it before it fires.
     */
    private var presentersTimerSubscription: Disposable? = null


    companion object {
        private val TAG = "RoomSettingsContentFragment"

        val FRAGMENT_TAG = TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a missing id becomes a lookup of
            // id 0.
            val id = it.getInt(WizRoomEntity.COLUMN_ID)
            val entity = Wiz.roomDao.getById(id)
            entity?.let {
                concernedObject = entity
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        activity?.setTitle(R.string.Title_RoomSettings)

        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // The timer callback reads this lateinit field, which works because onStart runs only
        // after onViewCreated has assigned it.
        llParent = v.findViewById(R.id.llParent)
    }

    // Deliberately does not call super
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStart() {
        super.onStart()

        // Presenters are set up once the medium animation time has elapsed
        presentersTimerSubscription?.dispose()
        // The timer emits a single tick after the platform's medium animation time; for example, a
        // value of 400 fires once after 400 ms. It is observed on the main thread because the
        // presenters look up and touch views.
        presentersTimerSubscription = Flowable.timer(Wiz.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(), TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                // The view can be gone, or the room missing, by the time the tick arrives; in
                // either case the callback leaves the existing presenters untouched.
                val v = view ?: return@subscribeWithErrorHandled
                val fragment = this@RoomSettingsContentFragment
                val entity = fragment.concernedObject ?: return@subscribeWithErrorHandled


                // On a later onStart this clears the subscriptions of the previous presenters
                // before they are replaced, so they stop receiving updates.
                fragment.cleanSubscriptions()
                fragment.roomNamePresenter = RoomNamePresenter(fragment.llParent, fragment, entity)
                fragment.typePresenter =
                    TypePresenter(v, v.findViewById<TwoWayView>(R.id.lv_type_icons), v.findViewById<RelativeLayout>(R.id.rl_room_icon), v.findViewById<ImageView>(com.draratra.wiz.china.R.id.ivRoomIcon), fragment, entity)
                fragment.lampsPresenter = LampsPresenter(v, fragment, entity)
                val rvFavoriteLightModes = v.findViewById<RecyclerView>(R.id.rvFavoriteLightModes)
                fragment.lightModesListPresenter = LightModesListPresenter(v, rvFavoriteLightModes,
                    fragment, RoomSettingsContentFragment.FRAGMENT_TAG, entity, fragment.arguments)
                fragment.fadeInOutPresenter = FadeInOutPresenter(v, fragment, entity)
                fragment.deleteRoomPresenter = DeleteRoomPresenter(v, fragment, entity)
                fragment.syncMomentPresenter = SyncMomentPresenter(v, fragment, entity)
                fragment.roomMotionSensorEnablePresenter = RoomMotionSensorEnablePresenter(v, fragment, entity)

                // onResume ran before this tick, while the presenter fields were still null or
                // held older presenters, so the new presenters subscribe here.
                fragment.initSubscriptions()
            }
    }

    override fun onStop() {
        presentersTimerSubscription?.dispose()
        presentersTimerSubscription = null

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume every presenter field is still null, so this only clears; on later
        // resumes it re-subscribes the existing presenters.
        initSubscriptions()
    }

    override fun onPause() {
        super.onPause()

        // Hides the soft keyboard, for example after editing the room name, using the fragment
        // view's window token; this is skipped when there is no view.
        val v = view
        if(v != null) {
            val imm = activity?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        fadeInOutPresenter?.dismissDialog()

        // This is the counterpart of initSubscriptions in onResume, so presenters receive no
        // updates while the fragment is paused.
        cleanSubscriptions()
    }

    /**
     * Clearing first makes the method idempotent, so calls from both onResume and the timer tick
     * leave each presenter with one subscription.
     */
    private fun initSubscriptions() {
        cleanSubscriptions()

        roomNamePresenter?.initSubscription()
        typePresenter?.initSubscription()
        lampsPresenter?.initSubscription()
        lightModesListPresenter?.initSubscription()
        fadeInOutPresenter?.initSubscription()
        deleteRoomPresenter?.initSubscription()
        syncMomentPresenter?.initSubscription()
        roomMotionSensorEnablePresenter?.initSubscription()
    }

    private fun cleanSubscriptions() {
        // Null presenter fields are skipped, so this is a no-op before the timer has built them.
        roomSubscription?.dispose()

        roomNamePresenter?.clearSubscription()
        typePresenter?.clearSubscription()
        lampsPresenter?.clearSubscription()
        lightModesListPresenter?.clearSubscription()
        fadeInOutPresenter?.clearSubscription()
        deleteRoomPresenter?.clearSubscription()
        syncMomentPresenter?.clearSubscription()
        roomMotionSensorEnablePresenter?.clearSubscription()
    }

    /**
     * The layout must contain every view id looked up in onViewCreated and in the timer callback.
     */
    override fun getLayoutResId() = R.layout.room_settings_fragment
}
