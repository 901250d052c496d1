/*
 * Builds the list of scenes, saved custom whites and saved colors that a room or schedule screen
 * can pick from, shows it in a RecyclerView, and hands the chosen entry back to the screen that
 * opened the picker. Construction runs three steps in a fixed order: the list is assembled for the
 * product kind and calling screen, then the click listener is created, then the adapter is built
 * from both. On a click, the calling fragment is looked up by its tag and its arguments bundle
 * gets the room id, the key, a scene id and a JSON int array describing the choice. That fragment
 * is then shown again as content.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.presenters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.isBackLightProduct
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene.BRIGHTNESS_ONLY
import com.draratra.wiz.data.enums.types.StaticScene.COLOR
import com.draratra.wiz.data.enums.types.StaticScene.OFF
import com.draratra.wiz.data.enums.types.StaticScene.ON
import com.draratra.wiz.data.helpers.LightModeArrayHelper.FAVORITE_ARRAY_SIZE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_B
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_CW
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_G
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_R
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_SCENE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_TEMP
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_WW
import com.draratra.wiz.front.activities.BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader.SAVED_COLOR
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader.SAVED_CUSTOM_WHITE
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader.SCENE
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.ScenesListSelectionContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.adapter.SceneListSelectionRVAdapter
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventContentFragment
import com.draratra.wiz.managers.HomeManager

/**
 * Presenter that owns a RecyclerView of selectable scenes; fragmentTag decides which scenes are
 * offered and where the off/on entries go, concerned is the item looked up as the current
 * selection, and callingFragment is the screen that receives the result in its arguments.
 */
class ScenesListSelectionPresenter(
        internal val parentView: View,
        internal val rvScenes: RecyclerView,
        internal val iFragment: IContentFragment,
        internal val callingFragment: Fragment?,
        internal val concerned: SceneListItem?,
        internal val key: String,
        internal val multipleLightType: MultipleLightType,
        internal val roomId: Int,
        internal val fragmentTag: String?,
        internal val bundle: Bundle
) {

    /**
     * Null only until initDataBeforeEvents runs; it stays an empty list when fragmentTag matches
     * none of the three known screens, and for on/off-only products until the OFF entry is added.
     */
    private var sceneList: MutableList<SceneListItem>? = null /* This variable contains all scenes */

    /**
     * Assigned in initEvents; initData builds the adapter only once this is set.
     */
    private var viewHolderClicksListener: SceneListSelectionRVAdapter.Companion.IViewHolderClicksListener? = null

    /**
     * Taken from the hosting fragment at construction and passed to the adapter for inflating
     * rows.
     */
    private val inflater: LayoutInflater = iFragment.layoutInflater
    /**
     * Only set inside initData when the listener exists, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sceneListSelectionRVAdapter: SceneListSelectionRVAdapter

    /**
     * The order matters: initData needs both the filled sceneList and the listener created by the
     * two earlier calls.
     */
    init {
        initDataBeforeEvents()
        initEvents()
        initData()
    }

    fun initDataBeforeEvents() {
        // Uses the application context rather than the fragment's, so the layout manager holds no
        // reference to an activity.
        rvScenes.layoutManager =
                LinearLayoutManager(Wiz.application.context)
        rvScenes.setHasFixedSize(true)

        // Reset to empty so that unknown fragment tags and on/off-only products still produce a
        // valid, non-null list.
        sceneList = mutableListOf()

        when (fragmentTag) {
            RoomsFavoritesContentFragment.FRAGMENT_TAG, RoomSettingsContentFragment.FRAGMENT_TAG, ScheduleEventContentFragment.FRAGMENT_TAG -> {

                // With no current home, both saved lists below fall back to empty lists and only
                // built-in scenes are offered.
                val home = HomeManager.currentHome

                /* Fetching customs to show */
                val whiteScenesList =
                        home?.let { Wiz.customWhiteSceneDao.getAllCustomWhiteForHome(it)?.map { white -> SceneListItem(SAVED_CUSTOM_WHITE, customWhite = white) } }
                                ?: arrayListOf()
                // The custom-white DAO result is null-checked before mapping, while this color
                // result is mapped directly; both fall back to an empty list only when home is
                // null.
                val colorsScenesList = home?.let { Wiz.colorSceneDao.getAllColorsForHome(it).map { color -> SceneListItem(SAVED_COLOR, color = color) } }
                        ?: arrayListOf()

                /* Finally adding them */
                when {
                    // The first matching predicate wins, so a product that also matches a later
                    // predicate still gets the tunable-white list; the order of these branches
                    // decides which scene set applies.
                    multipleLightType.isTunableWhiteProduct() -> {
                        val functionalScenes = (WizSceneEntity.routineScenes + WizSceneEntity.functionalScenesTW).map { item -> SceneListItem(SCENE, scene = item) }
                        // Starting from asSequence makes this chain lazy; it becomes a concrete
                        // list only at toMutableList below, after the dynamic and functional
                        // scenes are appended.
                        val allScenes = (WizSceneEntity.whiteScenes.asSequence() + WizSceneEntity.simpleScenesTW).map { item -> SceneListItem(SCENE, scene = item) } + whiteScenesList
                        val dynamicScenes = WizSceneEntity.dynamicScenesTW.map { item -> SceneListItem(SCENE, scene = item) }
                        /* Finally add everything together */
                        sceneList = (allScenes + dynamicScenes + functionalScenes).toMutableList()
                    }
                    // Dimmable products reuse the tunable-white routine and functional scenes, but
                    // get the DW dynamic set and no simple scenes.
                    multipleLightType.isDimmableProduct() -> {
                        val routineAndFunctionalScenes = (WizSceneEntity.routineScenes + WizSceneEntity.functionalScenesTW).map { item -> SceneListItem(SCENE, scene = item) }
                        val allScenes = WizSceneEntity.whiteScenes.map { item -> SceneListItem(SCENE, scene = item) } + whiteScenesList
                        val dynamicScenes = WizSceneEntity.dynamicScenesDW.map { item -> SceneListItem(SCENE, scene = item) }
                        /* Finally add everything together */
                        sceneList = (allScenes + dynamicScenes + routineAndFunctionalScenes).toMutableList()
                    }
                    // The same as the dimmable branch but with no dynamic scenes.
                    multipleLightType.isDimmerSwitch() -> {
                        val routineAndFunctionalScenes = (WizSceneEntity.routineScenes + WizSceneEntity.functionalScenesTW).map { item -> SceneListItem(SCENE, scene = item) }
                        val allScenes = WizSceneEntity.whiteScenes.map { item -> SceneListItem(SCENE, scene = item) } + whiteScenesList
                        /* Finally add everything together */
                        sceneList = (allScenes + routineAndFunctionalScenes).toMutableList()
                    }
                    // Order shown: white scenes, simple TW scenes, saved custom whites, routine
                    // scenes, saved colors, dynamic scenes without white, special scenes, then BL
                    // functional scenes. Each plus makes a new list, which is why sceneList is
                    // reassigned at every step.
                    multipleLightType.isBackLightProduct() -> {
                        sceneList = (WizSceneEntity.whiteScenes + WizSceneEntity.simpleScenesTW).map { item -> SceneListItem(SCENE, scene = item) }
                                .plus(whiteScenesList)
                                .toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.routineScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(colorsScenesList)?.plus(WizSceneEntity.dynamicScenesWithoutWhite.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.specialScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.functionalScenesBL.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                    }
                    // sceneList stays the empty list from above, so only the OFF/ON entries added
                    // below are shown.
                    multipleLightType.isOnOffOnlyProduct() -> {
                        /* No further scenes for on/off only products */
                    }
                    else -> {
                        // Default order: white scenes, saved custom whites, simple scenes without
                        // the color scene, routine scenes, saved colors, dynamic scenes, special
                        // scenes, functional scenes.
                        sceneList = (WizSceneEntity.whiteScenes.map { item -> SceneListItem(SCENE, scene = item) })
                                .plus(whiteScenesList)
                                .toMutableList()

                        sceneList = sceneList?.plus(WizSceneEntity.simpleScenesWithoutColorScene.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.routineScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(colorsScenesList)?.plus(WizSceneEntity.dynamicScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.specialScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                        sceneList = sceneList?.plus(WizSceneEntity.functionalScenes.map { item -> SceneListItem(SCENE, scene = item) })?.toMutableList()
                    }
                }

                // Schedules put the fixed entries first: OFF at index 0, ON at 1, and
                // BRIGHTNESS_ONLY at 2 only for dimmable light types. Other screens get just OFF,
                // appended at the end.
                if (fragmentTag == ScheduleEventContentFragment.FRAGMENT_TAG) {
                    // Takes a fresh mutable copy before the positional inserts; for an on/off-only
                    // product the list is empty, so the entries land at indices 0, 1 and 2.
                    sceneList = sceneList?.toMutableList()
                    sceneList?.add(0, SceneListItem(SCENE, scene = OFF.certainScene))
                    sceneList?.add(1, SceneListItem(SCENE, scene = ON.certainScene))
                    if (multipleLightType.hasDimming)
                        sceneList?.add(2, SceneListItem(SCENE, scene = BRIGHTNESS_ONLY.certainScene))
                } else {
                    sceneList = sceneList?.toMutableList()
                    sceneList?.add(SceneListItem(SCENE, scene = OFF.certainScene))
                }
                Unit
            }
        }
    }

    fun initEvents() {

        viewHolderClicksListener = object : SceneListSelectionRVAdapter.Companion.IViewHolderClicksListener {
            // position is not used here; everything is read from sceneListItem.
            override fun onItemClick(position: Int, sceneListItem: SceneListItem?) {
                /* Getting current fragment reference */
                val f = callingFragment
                if (f != null) {
                    // Looks up the live instance of the calling fragment by its tag; if no
                    // ContentFragment has that tag, no arguments are written, but the replace call
                    // below still runs.
                    val fragment = iFragment.supportFragmentManager.findFragmentByTag(f.tag) as? ContentFragment
                    if (fragment != null) {
                        /* Setting params */
                        with(fragment) {
                            // The result travels by changing the calling fragment's existing
                            // arguments bundle in place; when that fragment has no arguments,
                            // nothing is stored.
                            arguments
                                    ?.let {
                                        /* Putting the roomId param */
                                        it.putInt(ScenesListSelectionContentFragment.PARAM_ROOM_ID, roomId)

                                        /* Putting the key param */
                                        it.putString(ScenesListSelectionContentFragment.PARAM_KEY, key)

                                        // A null sceneListItem gives a null type and falls to the
                                        // else branch, so only room id and key are stored.
                                        when (sceneListItem?.type) {
                                            SceneOrHeader.SCENE -> {
                                                // Nothing beyond room id and key is stored when the
                                                // scene or its id is null; otherwise the same id
                                                // goes both into PARAM_SCENE_ID and into the scene
                                                // slot of the JSON array.
                                                sceneListItem.scene
                                                        ?.id?.let { theId ->
                                                            val id = theId.toInt()
                                                            it.putInt(ScenesListSelectionContentFragment.PARAM_SCENE_ID, id)
                                                            it.putString(ScenesListSelectionContentFragment.PARAM_SELECTION_JSON_STRING, createFavoriteString(sceneId = id, temperature = null, colorWithWhite = null))
                                                        }
                                            }
                                            // Saved colors store COLOR.typeId as the scene id, and
                                            // the JSON array carries the color's r, g, b, cw and
                                            // ww values with a scene slot of 0.
                                            SceneOrHeader.SAVED_COLOR -> {
                                                sceneListItem.color?.let { color ->
                                                    it.putInt(ScenesListSelectionContentFragment.PARAM_SCENE_ID, COLOR.typeId)
                                                    it.putString(ScenesListSelectionContentFragment.PARAM_SELECTION_JSON_STRING, createFavoriteString(colorWithWhite = color.entityColor, sceneId = null, temperature = null))
                                                }
                                            }
                                            // Custom whites also store COLOR.typeId as the scene
                                            // id, but the JSON array carries only the color
                                            // temperature; for example 2700 yields an array whose
                                            // temperature slot is 2700 and every other slot is 0.
                                            SceneOrHeader.SAVED_CUSTOM_WHITE -> {
                                                sceneListItem.customWhite?.let { customWhite ->
                                                    it.putInt(ScenesListSelectionContentFragment.PARAM_SCENE_ID, COLOR.typeId)
                                                    it.putString(ScenesListSelectionContentFragment.PARAM_SELECTION_JSON_STRING, createFavoriteString(temperature = customWhite.entityColor.colorTemperature, sceneId = null, colorWithWhite = null))
                                                }
                                            }
                                            else -> {
                                                // Nothing to do for other types
                                                Unit
                                            }
                                        }
                                    }
                        }
                    }
                    /* Replacing the fragment */
                    iFragment.replaceContentFragment(fragment, false, SLIDE_HORIZONTAL_OUT_AND_OUT, f.tag, 1)
                }
            }
        }
    }

    fun initData() {
        // initEvents always sets the listener, so after construction this holds; the check only
        // matters if initData is called on its own.
        if (viewHolderClicksListener != null) {
            sceneListSelectionRVAdapter = SceneListSelectionRVAdapter(
                    R.layout.layout_scene_list_item,
                    sceneList,
                    inflater,
                    getPositionInSceneList(concerned),
                    viewHolderClicksListener!!,
                    multipleLightType
            )
            rvScenes.adapter = sceneListSelectionRVAdapter
        }
    }

    /*
* Returns the position of the concerned SceneListItem in the list,
* or the list size when it is not found.
* */
    private fun getPositionInSceneList(sceneItem: SceneListItem?): Int {
        // Counts the items before the first one equal to sceneItem; with a null sceneItem, only a
        // null entry would match, so the count runs to the end.
        var position = 0
        sceneList?.let { list ->
            val iterator = list.iterator()
            // Uses != and therefore equals, so the match depends on how SceneListItem defines
            // equality, not on object identity.
            while (iterator.hasNext() && iterator.next() != sceneItem) {
                position++
            }
        }
        return position
    }

    /**
     * Packs a selection into a fixed-size int array at the LightModeArrayHelper positions and
     * serializes it with Gson. Each null argument leaves its slots at 0. For example, sceneId 5
     * with null color and temperature gives an array that is all zeros except 5 in the scene slot.
     */
    fun createFavoriteString(sceneId: Int?, colorWithWhite: ColorWithWhite?, temperature: Int?): String {
        var array = IntArray(FAVORITE_ARRAY_SIZE)
        // A sceneId of -3 is stored as 0, the same as a null sceneId.
        array[POSITION_SCENE] = if (sceneId == -3) 0 else sceneId ?: 0
        array[POSITION_R] = colorWithWhite?.r ?: 0
        array[POSITION_G] = colorWithWhite?.g ?: 0
        array[POSITION_B] = colorWithWhite?.b ?: 0
        array[POSITION_CW] = colorWithWhite?.cw ?: 0
        array[POSITION_WW] = colorWithWhite?.ww ?: 0
        array[POSITION_TEMP] = temperature ?: 0

        // Gson writes an IntArray as a plain JSON array of numbers in index order, which is the
        // string stored under PARAM_SELECTION_JSON_STRING.
        return Gson().toJson(array)
    }


    companion object {
        /**
         * Fixed name for this presenter, kept as a plain string constant.
         */
        val TAG: String = "ScenesListSelectionPresenter"
    }
}
