/*
 * Lists a room's favourite light modes in a RecyclerView and handles editing them. Construction
 * builds the list from the room's favourite slots and attaches an adapter whose row clicks open a
 * selection fragment with that slot's key and current event action. If the bundle carries a
 * returned key and event action, construction sends that one favourite to the server and, on
 * success, rebuilds the list from the stored room. setFavoriteModeList fills wizSceneEntityList
 * and shownFavoriteSlots together, and slotForPosition relies on the two matching. The adapter
 * holds the same list instance, so each rebuild is followed by notifyDataSetChanged.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.presenters

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.adapters.LightModesRVAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.EventActionListSelectionContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.ScenesListSelectionContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.util.ArrayList

class LightModesListPresenter(parentView: View, var rvFavoriteLightModes: RecyclerView?, iFragment: IContentFragment, var fragmentTag: String?, concerned: WizRoomEntity, bundle: Bundle?) : GenericPresenter<WizRoomEntity>(parentView, iFragment, concerned) {

    /**
     * This instance is handed to the adapter in initData and afterwards is only cleared and
     * refilled in place, never replaced, so the adapter sees every rebuild.
     */
    internal var wizSceneEntityList: MutableList<SceneListItem>? = null
    // Favourite slot index (0-based) of each entry shown in wizSceneEntityList, in list order.
    private val shownFavoriteSlots: MutableList<Int> = ArrayList()
    /**
     * Set only in initData; initDataBeforeEvents always makes the list non-null first, so it is
     * initialised before the update callback or onObjectChange use it.
     */
    internal lateinit var lightModesRVAdapter: LightModesRVAdapter

    init {

        // Order matters: the list must exist before initData wraps it in the adapter, and the
        // adapter must exist before the update below can notify it.
        initViews(parentView)
        initDataBeforeEvents()
        initData()

        //check if change has happened
        if (bundle != null && bundle.containsKey(EventActionListSelectionContentFragment.PARAM_KEY)
                && bundle.containsKey(EventActionListSelectionContentFragment.PARAM_INCOMING_EVENT_ACTION)) {
            iFragment.showActionBarProgressBar()
            // A missing key gives an empty string, which matches no branch below, so the DTO is
            // sent with no favourite field set.
            val paramKey = bundle.getString(ScenesListSelectionContentFragment.PARAM_KEY, "")

            val serializable = bundle.getSerializable(EventActionListSelectionContentFragment.PARAM_INCOMING_EVENT_ACTION)
            val sceneSelected = serializable as EventAction

            // Only the chosen favourite is written; for example, key favorite_scene_3 fills
            // extendedFavorite3 and leaves the other three at their defaults.
            val roomOutDto = RoomOutDto()
            if (paramKey == PARAMS.FAVORITE_SCENE_1) {
                roomOutDto.extendedFavorite1 = sceneSelected.toEventActionOutDto()
            } else if (paramKey == PARAMS.FAVORITE_SCENE_2) {
                roomOutDto.extendedFavorite2 = sceneSelected.toEventActionOutDto()
            } else if (paramKey == PARAMS.FAVORITE_SCENE_3) {
                roomOutDto.extendedFavorite3 = sceneSelected.toEventActionOutDto()
            } else if (paramKey == PARAMS.FAVORITE_SCENE_4) {
                roomOutDto.extendedFavorite4 = sceneSelected.toEventActionOutDto()
            }
            concernedObject?.id?.let { roomId ->
                RoomRestAPI.updateRoom(roomId, roomOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {

                    override fun onSuccess(response: UpdateInDto<RoomInDto>?) {
                        response?.let { data ->
                            data.data?.let { roomInDto ->
                                val result = Wiz.roomDao.getById(roomInDto.id)
                                // observeOn runs the list change and adapter notify on the Android
                                // main thread, as RecyclerView updates require.
                                Flowable.just(result.toOptional()).filterHasValue()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ room: WizRoomEntity ->

                                            setFavoriteModeList(wizSceneEntityList!!, room)
                                            lightModesRVAdapter.notifyDataSetChanged()
                                        }, { throwable: Throwable -> logCrashlyticsException(throwable) })
                            }
                        }
                        // Runs right after subscribing, so the bar may hide before the list update
                        // on the main thread is done; it also hides when the response or its data
                        // is null.
                        iFragment.hideActionBarProgressBar()
                    }

                    // An error code and a failure body give the same toast.
                    override fun onError(errorCode: Int) {
                        iFragment.showToastMessage(R.string.Room_UpdateError)
                        iFragment.hideActionBarProgressBar()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        iFragment.showToastMessage(R.string.Room_UpdateError)
                        iFragment.hideActionBarProgressBar()
                    }
                })
            }
        }
    }

    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {
        // A fresh list is made even when there is no room, so initData always finds a non-null
        // list to build the adapter on.
        wizSceneEntityList = ArrayList()
        concernedObject?.let {
            wizSceneEntityList = setFavoriteModeList(wizSceneEntityList!!, it)
        }
        rvFavoriteLightModes?.layoutManager = LinearLayoutManager(Wiz.application.context)
        // Tells the RecyclerView its own size does not depend on adapter content, so item changes
        // need no relayout of the view itself.
        rvFavoriteLightModes?.setHasFixedSize(true)
    }

    fun initData() {
        wizSceneEntityList?.let {
            // Null when the room or its lights are absent; the adapter receives it as is.
            val multipleLightType = concernedObject?.let { o ->
                o.lights?.let { lights ->
                    lights.getMultipleLightsType()
                }
            }
            lightModesRVAdapter = LightModesRVAdapter(it, multipleLightType, object : LightModesRVAdapter.IViewHolderClicksListener {
                override fun onItemClick(position: Int) {
                    val fragmentParameters = Bundle()
                    var sceneSelected: EventAction? = null
                    var eventActionKey: String = ""
                    // The row position is mapped to its favourite slot first (slot n is favourite
                    // n+1). Any other slot leaves the key empty and sceneSelected null.
                    when (slotForPosition(position)) {
                        0 -> {
                            eventActionKey = PARAMS.FAVORITE_SCENE_1
                            concernedObject?.extendedFavorite1?.let { sceneSelected = it.toEventAction() }
                        }
                        1 -> {
                            eventActionKey = PARAMS.FAVORITE_SCENE_2
                            concernedObject?.extendedFavorite2?.let { sceneSelected = it.toEventAction() }
                        }
                        2 -> {
                            eventActionKey = PARAMS.FAVORITE_SCENE_3
                            concernedObject?.extendedFavorite3?.let { sceneSelected = it.toEventAction() }
                        }
                        3 -> {
                            eventActionKey = PARAMS.FAVORITE_SCENE_4
                            concernedObject?.extendedFavorite4?.let { sceneSelected = it.toEventAction() }
                        }
                    }

                    //pass info to the next fragment
                    //the next fragment on return will take care of the result
                    fragmentParameters.putString(ScenesListSelectionContentFragment.PARAM_KEY, eventActionKey)
                    fragmentParameters.putString(ScenesListSelectionContentFragment.PARAM_FRAGMENT_TAG, fragmentTag)
                    fragmentParameters.putInt(ScenesListSelectionContentFragment.PARAM_HEADER_TITLE, R.string.Title_Room_Favorites_Select_Light_Mode)
                    concernedObject?.id?.let { id -> fragmentParameters.putInt(ScenesListSelectionContentFragment.PARAM_ROOM_ID, id) }
                    // The light type is sent as its enum ordinal, so the receiving fragment must
                    // map it back by ordinal.
                    concernedObject?.lights?.let { lights -> fragmentParameters.putInt(ScenesListSelectionContentFragment.PARAM_MULTIPLE_LIGHT_TYPE_ID, lights.getMultipleLightsType().ordinal) }
                    // Null when the slot has no favourite yet or the position maps to no listed
                    // slot.
                    fragmentParameters.putSerializable(EventActionListSelectionContentFragment.PARAM_INCOMING_EVENT_ACTION, sceneSelected as Serializable?)
                    fragment?.replaceContentFragment(EventActionListSelectionContentFragment::class.java, fragmentParameters, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, EventActionListSelectionContentFragment.TAG, 0)
                }

            })
        }

        rvFavoriteLightModes?.adapter = lightModesRVAdapter
    }

    private fun slotForPosition(position: Int): Int {
        // Row order is the shown slots first, then every remaining slot in index order, and a
        // position past the end maps to itself. Example with four favourite keys where only slots
        // 1 and 3 hold favourites: shownFavoriteSlots is [1, 3] and slots is [1, 3, 0, 2], so
        // position 0 opens slot 1 and position 2 opens the empty slot 0.
        val slots = shownFavoriteSlots + (0 until HasFavoriteScenes.FAVORITES_ARRAY.size).filterNot { it in shownFavoriteSlots }
        return slots.getOrElse(position) { position }
    }

    /**
     * Each key names one favourite slot; it comes back in the result bundle and picks the DTO
     * field to fill.
     */
    private object PARAMS {
        val FAVORITE_SCENE_1 = "favorite_scene_1"
        val FAVORITE_SCENE_2 = "favorite_scene_2"
        val FAVORITE_SCENE_3 = "favorite_scene_3"
        val FAVORITE_SCENE_4 = "favorite_scene_4"
    }

    /**
     * Clears and refills the given list in place, records each added item's slot index, and
     * returns the same list. A slot is skipped when the room has no event action for it or the
     * action yields no list item, so list positions can differ from slot indices.
     */
    fun setFavoriteModeList(sceneList: MutableList<SceneListItem>, wizRoomEntity: WizRoomEntity): MutableList<SceneListItem> {

        sceneList.clear()
        shownFavoriteSlots.clear()
        // Read once so every conversion in this pass uses the same home.
        val homeId = HomeManager.currentHomeId
        //cycle all favorites to give the entityList
        for ((slot, favoriteKey) in HasFavoriteScenes.FAVORITES_ARRAY.withIndex()) {
            wizRoomEntity.getFavoriteEventAction(favoriteKey)?.let { eventAction ->
                (eventAction.toSelectedSceneListItem(homeId))?.let { sceneListItem -> sceneList.add(sceneListItem); shownFavoriteSlots.add(slot) }
            }
        }

        return sceneList
    }


    override fun onObjectChange() {
        // If getById returns null, the list and adapter stay unchanged.
        val wizRoomEntity = Wiz.roomDao.getById(concernedObject?.id)
        wizRoomEntity?.let {
            setFavoriteModeList(wizSceneEntityList!!, it)
            lightModesRVAdapter.notifyDataSetChanged()
        }
    }
}
