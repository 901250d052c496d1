/*
 * Builds the list a user picks a scheduled next action from, turns the choice into an EventAction
 * and hands it back to the fragment that opened the picker. Construction runs three steps in a
 * fixed order: it builds eventActionList (a header, a moment row and scene sections chosen by
 * light product type), creates the click listener, and then creates the adapter with that list and
 * listener. While the user picks, insertSliderUI and toggleSlider insert and remove the toggle and
 * slider rows in the same list the adapter was given. onSaveClick reads the final selection,
 * dimming, speed and fallback from the adapter, not from the presenter.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.presenters

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.isBackLightProduct
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectInRoomFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.EventActionListSelectionContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.ScenesListSelectionContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.adapter.EventActionSceneListItemSelectionRVAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.adapter.EventActionSceneListItemSelectionRVAdapter.Companion.IViewHolderClicksListener
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

/**
 * key and roomId are only passed through to the moment picker or written back into the calling
 * fragment's arguments. selectedEventAction, when present, sets the initial selection, the slider
 * rows and the adapter's starting values.
 */
class EventActionListSelectionPresenter(
    private val rvEventAction: RecyclerView,
    private val iFragment: IContentFragment,
    private val callingFragment: Fragment?,
    private val fragmentTag: String?,
    internal val key: String,
    private val multipleLightType: MultipleLightType,
    private val selectedEventAction: EventAction?,
    private val roomId: Int
) {

    companion object {
        val TAG = "EventActionListSelectionPresenter"
    }

    /**
     * Null when no incoming action is given. It is used as the adapter's initial selection, as the
     * row that gets the toggle and slider rows at startup, and as the scroll target.
     */
    val selectedSceneListItem = selectedEventAction?.toSelectedSceneListItem(HomeManager.currentHomeId)

    private val inflater: LayoutInflater = iFragment.layoutInflater
    /**
     * Stays null until initEvents runs. initData hands it to the adapter, so initEvents has to run
     * before initData.
     */
    private var viewHolderClickListener: IViewHolderClicksListener? = null
    /**
     * Assigned in initData. onSaveClick reads it, which is only valid after the init block has
     * finished.
     */
    private lateinit var eventActionListSelectionRVAdapter: EventActionSceneListItemSelectionRVAdapter

    /**
     * Nullable, so every position lookup and edit below does nothing while it is null.
     */
    private var eventActionList: MutableList<SceneListItem>? = null

    /**
     * The order matters. insertSliderUI inside initDataBeforeEvents needs the list to exist, and
     * initData needs the listener built by initEvents.
     */
    init {
        initDataBeforeEvents()
        initEvents()
        initData()
    }

    fun initDataBeforeEvents() {
        rvEventAction.layoutManager = LinearLayoutManager(Wiz.application.context)
        rvEventAction.setHasFixedSize(true)

        val currentHome = HomeManager.currentHome
        // Falls back to an empty list when there is no current home or the DAO returns null. Saved
        // items are added with no section header of their own, so they follow the preceding White
        // or Simple section.
        val savedCustomWhites = currentHome?.let {
            Wiz.customWhiteSceneDao.getAllCustomWhiteForHome(it)?.map { SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, it) }
        } ?: listOf()
        val savedColors = currentHome?.let { Wiz.colorSceneDao.getAllColorsForHome(it).map { SceneListItem(SceneOrHeader.SAVED_COLOR, it) } } ?: listOf()

        // Every product type starts with these two rows, so even on/off-only products can pick a
        // moment.
        eventActionList = arrayListOf<SceneListItem>().apply {
            add(SceneListItem(SceneOrHeader.HEADER, R.string.Schedules_NextActionLabel))
            add(SceneListItem(SceneOrHeader.MOMENT))
        }

        // Only the first predicate that matches applies. Tunable-white products get saved custom
        // whites but no saved colors.
        if (multipleLightType.isTunableWhiteProduct()) {
            eventActionList?.apply {
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))
                addAll(savedCustomWhites)
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesTW)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesTW)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesTW)))
            }
        } else if (multipleLightType.isDimmableProduct()) {
            eventActionList?.apply {
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesDW)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesDW)))
            }
        } else if (multipleLightType.isDimmerSwitch()) {
            eventActionList?.apply {
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesDW)))
            }
        } else if (multipleLightType.isBackLightProduct()) {
            eventActionList?.apply {
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))
                addAll(savedCustomWhites)
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesWithoutColorScene)))
                addAll(savedColors)
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesWithoutWhite)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Special, ArrayList(WizSceneEntity.specialScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesBL)))
            }
        } else if (multipleLightType.isOnOffOnlyProduct()) {
            // On/off-only products offer no scenes
        } else {
            eventActionList?.apply {
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))
                addAll(savedCustomWhites)
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesWithoutColorScene)))
                addAll(savedColors)
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Special, ArrayList(WizSceneEntity.specialScenes)))
                addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenes)))
            }
        }

        // Rebuilds the extra rows for an incoming action. fallback == 1 adds only the toggle row.
        // A fallback of 0 yields false, which also adds the sliders. With no incoming action the
        // selection is null, so nothing is added.
        insertSliderUI(selectedSceneListItem, selectedEventAction?.fallback == 1)
    }

    fun initEvents() {
        viewHolderClickListener = object : IViewHolderClicksListener {
            // Rebuilds the extra rows under the newly clicked item first. For the moment row it
            // then opens the moment picker, passing the currently stored momentId.
            override fun onItemClick(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?) {
                insertSliderUI(sceneListItem, usePreviousSetting)

                if (sceneListItem?.type == SceneOrHeader.MOMENT) {
                    iFragment.replaceContentFragment(
                        MomentsSelectInRoomFragment.newInstance(roomId, fragmentTag, selectedEventAction?.momentId) as ContentFragment,
                        null,
                        true,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                        MomentsSelectInRoomFragment.TAG,
                        0
                    )
                }
            }

            override fun onToggle(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?) {
                toggleSlider(sceneListItem, usePreviousSetting)
            }
        }
    }

    /**
     * Removes any existing toggle, dimming and speed rows before adding new ones, so at most one
     * of each exists. Each index is looked up again after the previous removal, so shifted
     * positions stay correct. Finding these rows by a newly built item relies on SceneListItem
     * equality.
     */
    fun insertSliderUI(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?) {
        getPositionInSceneList(SceneListItem(SceneOrHeader.USE_PREVIOUS_SETTING_TOGGLE))?.apply {
            eventActionList?.removeAt(this.toInt())
        }
        getPositionInSceneList(SceneListItem(SceneOrHeader.DIMMING_SLIDER))?.apply {
            eventActionList?.removeAt(this)
        }
        getPositionInSceneList(SceneListItem(SceneOrHeader.SPEED_SLIDER))?.apply {
            eventActionList?.removeAt(this)
        }

        // Adds the toggle row directly below the selected item, and only when that item's scene
        // has a dimming or speed cursor. For example, a scene at index 5 gets the toggle at 6, and
        // toggleSlider may then add sliders at 7 and 8.
        if (sceneListItem?.isSelectable == true) {
            getPositionInSceneList(sceneListItem)?.apply {
                if (sceneListItem.scene?.dimmingCursorEnabled == true || sceneListItem.scene?.speedCursorEnabled == true) {
                    eventActionList?.add(this + 1, SceneListItem(SceneOrHeader.USE_PREVIOUS_SETTING_TOGGLE, isSelectable = false))
                    toggleSlider(sceneListItem, usePreviousSetting)
                }
            }
        }
    }

    /**
     * Both null and true remove the sliders. Only an explicit false inserts them.
     */
    fun toggleSlider(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?) {
        if (usePreviousSetting != false) {
            getPositionInSceneList(SceneListItem(SceneOrHeader.DIMMING_SLIDER))?.apply {
                eventActionList?.removeAt(this)
            }
            getPositionInSceneList(SceneListItem(SceneOrHeader.SPEED_SLIDER))?.apply {
                eventActionList?.removeAt(this)
            }
        } else {
            getPositionInSceneList(sceneListItem)?.apply {
                // Sliders go after the scene and its toggle row
                var i = 2
                // Worked example with the scene at index 5 and its toggle at 6: dimming goes to 7
                // and speed to 8. With only a speed cursor, speed goes to 7.
                if (sceneListItem?.scene?.dimmingCursorEnabled == true) {
                    eventActionList?.add(this + i, SceneListItem(SceneOrHeader.DIMMING_SLIDER, isSelectable = false))
                    i++
                }
                if (sceneListItem?.scene?.speedCursorEnabled == true) {
                    eventActionList?.add(this + i, SceneListItem(SceneOrHeader.SPEED_SLIDER, isSelectable = false))
                }
            }
        }
    }

    fun initData() {
        // The adapter starts with the incoming action's selection, dimming, speed, moment values
        // and fallback flag. It then holds the user's edits, which is why onSaveClick reads it
        // back from there.
        eventActionListSelectionRVAdapter = EventActionSceneListItemSelectionRVAdapter(
            sceneListItemList = eventActionList,
            inflater = inflater,
            selectionItem = selectedSceneListItem,
            dimming = selectedEventAction?.dimming,
            speed = selectedEventAction?.speed,
            usePreviousSetting = selectedEventAction?.fallback == 1,
            momentName = selectedEventAction?.momentName,
            momentId = selectedEventAction?.momentId,
            viewHolderClicksListener = viewHolderClickListener,
            multipleLightType = multipleLightType
        )

        rvEventAction.adapter = eventActionListSelectionRVAdapter

        // Scrolls to the preselected row. If the selection is null or not found in the list, it
        // does not scroll.
        getPositionInSceneList(selectedSceneListItem)?.apply {
            rvEventAction.layoutManager?.scrollToPosition(this)
        }
    }

    /**
     * Dimming and speed are kept only when the selected scene has the matching cursor, and they
     * default to 100 when the adapter holds none. For example, a scene with only a dimming cursor
     * and a null adapter dimming gives dimming 100 and speed null. A null fallback flag is treated
     * as true.
     */
    fun onSaveClick() {
        val selectedItem = eventActionListSelectionRVAdapter.selectionItem

        val eventAction = convertSceneListItemToEventAction(
            selectedSceneListItem = selectedItem,
            momentId = eventActionListSelectionRVAdapter.momentId,
            dimming = if (selectedItem?.scene?.dimmingCursorEnabled == true) eventActionListSelectionRVAdapter.dimming ?: 100 else null,
            speed = if (selectedItem?.scene?.speedCursorEnabled == true) eventActionListSelectionRVAdapter.speed ?: 100 else null,
            userPreviousSetting = eventActionListSelectionRVAdapter.usePreviousSetting ?: true
        )

        // The result is delivered only when a calling fragment was given. Its live instance is
        // found by tag, and the values are written into that instance's existing arguments bundle
        // before navigating back to it. If it has no bundle, nothing is written.
        if (callingFragment != null) {
            val fragment = iFragment.supportFragmentManager.findFragmentByTag(callingFragment.tag) as? ContentFragment

            fragment?.apply {
                arguments?.apply {
                    putInt(ScenesListSelectionContentFragment.PARAM_ROOM_ID, roomId)
                    putString(ScenesListSelectionContentFragment.PARAM_KEY, key)
                    putSerializable(EventActionListSelectionContentFragment.PARAM_INCOMING_EVENT_ACTION, eventAction)
                }
            }
            iFragment.replaceContentFragment(
                fragment,
                false,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT,
                callingFragment.tag,
                1
            )
        }

        logD(DebugTopics.NoTopic, "eventAction $eventAction")
    }

    /**
     * indexOf returns the first match. A result of -1, or a null list, becomes null so that
     * callers can skip the edit.
     */
    fun getPositionInSceneList(concerned: SceneListItem?): Int? =
        eventActionList?.indexOf(concerned)?.takeIf { it != -1 }

    private fun getSceneSectionHeaderAndList(sectionResId: Int, sceneList: ArrayList<ISceneEntity>): ArrayList<SceneListItem> {
        // An empty scene list produces no rows at all, so no section header is shown without
        // scenes under it.
        return if (sceneList.size > 0) {
            arrayListOf(SceneListItem(SceneOrHeader.HEADER, sectionResId)).apply {
                addAll(sceneList.map { SceneListItem(SceneOrHeader.SCENE, it) })
            }
        } else {
            arrayListOf()
        }
    }

    fun convertSceneListItemToEventAction(selectedSceneListItem: SceneListItem?, momentId: Int?, dimming: Int? = null, speed: Int? = null, userPreviousSetting: Boolean = true): EventAction {
        // Scene rows and saved color or white rows become OFF when the scene id equals
        // StaticScene.OFF's typeId. Any other scene becomes LIGHTMODE with the mode JSON string
        // and fallback set to 1 or 0. The moment row carries only momentId. Any other type, or a
        // null item, gives a default EventAction.
        return when (selectedSceneListItem?.type) {
            SceneOrHeader.SCENE, SceneOrHeader.SAVED_COLOR, SceneOrHeader.SAVED_CUSTOM_WHITE -> {
                when (selectedSceneListItem.scene?.id) {
                    StaticScene.OFF.typeId ->
                        EventAction(
                            typeId = EventActionType.OFF.value
                        )

                    else -> EventAction(
                        typeId = EventActionType.LIGHTMODE.value,
                        dimming = dimming,
                        speed = speed,
                        fallback = if (userPreviousSetting) 1 else 0,
                        mode = LightModeArrayHelper.getLightModeJson(selectedSceneListItem).toString()
                    )
                }
            }
            SceneOrHeader.MOMENT ->
                EventAction(
                    typeId = EventActionType.MOMENT.value,
                    momentId = momentId
                )
            else -> EventAction()
        }
    }
}
