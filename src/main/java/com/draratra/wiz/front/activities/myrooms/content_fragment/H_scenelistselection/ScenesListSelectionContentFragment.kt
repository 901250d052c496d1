/*
 * Shows a scene list in a RecyclerView for picking one scene and leaves the selection logic to
 * ScenesListSelectionPresenter. After the view is created, the fragment reads its arguments, sets
 * the activity title and works out which entry starts out selected. It then builds the presenter
 * from those values plus the whole arguments bundle. The companion keys are the argument names
 * that callers have to use.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.getSceneListItemFromStringFavorite
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.presenters.ScenesListSelectionPresenter
import com.draratra.wiz.managers.HomeManager

class ScenesListSelectionContentFragment : ContentFragment(){

    companion object {
        val PARAM_KEY = "key"

        val PARAM_SCENE_ID = "scene_id"

        val PARAM_SELECTION_JSON_STRING = "favorite"

        val PARAM_MULTIPLE_LIGHT_TYPE_ID = "multiple_light_type_id"

        val PARAM_HEADER_TITLE = "header_title"

        /**
         * The room id is stored under the room entity's column id name, not under a literal of its
         * own.
         */
        val PARAM_ROOM_ID = WizRoomEntity.COLUMN_ID

        val PARAM_FRAGMENT_TAG = "fragment_tag"

        /**
         * Default scene id, used when the arguments carry none.
         */
        val SCENE_NOT_EXISTS = StaticScene.UNKNOWN.typeId

    }

    internal lateinit var inflater:LayoutInflater

    /**
     * Assigned only in onViewCreated, and only when arguments are present.
     */
    internal lateinit var sceneListSelectionPresenter: ScenesListSelectionPresenter

    override fun getLayoutResId(): Int {
        return R.layout.scene_selection_fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        this.inflater = inflater

        return v
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val arguments = arguments
        if (null != arguments) {
            val fragmentTag = arguments.getString(PARAM_FRAGMENT_TAG,"")
            val key = arguments.getString(PARAM_KEY,"")
            // The default matters little, because the preselection below checks whether the key is
            // present, not this value.
            val sceneId = arguments.getInt(PARAM_SCENE_ID, SCENE_NOT_EXISTS)
            val selectionJsonString = arguments.getString(PARAM_SELECTION_JSON_STRING,"")
            // Ordinal lookup: an argument of 2 selects values()[2], and a missing value gives
            // ONLY_RGB.
            val multipleLightType = MultipleLightType.values()[arguments.getInt(PARAM_MULTIPLE_LIGHT_TYPE_ID,MultipleLightType.ONLY_RGB.ordinal)]
            val roomId = arguments.getInt(PARAM_ROOM_ID,0)
            val headerTitleResId = arguments.getInt(ScenesListSelectionContentFragment.PARAM_HEADER_TITLE, R.string.Select_Scene_Title)
            activity?.setTitle(headerTitleResId)
            // The favorite string is decoded only when its key exists, against the current home id
            // from HomeManager.
            val favorite = if(arguments.containsKey(PARAM_SELECTION_JSON_STRING)){
                getSceneListItemFromStringFavorite(selectionJsonString, HomeManager.currentHomeId)
            } else {
                null
            }

            // Without a favorite selection, fall back to the scene passed by id
            val preSelectedSceneOrHeader = (favorite ?: if (arguments.containsKey(PARAM_SCENE_ID)) SceneListItem(SceneOrHeader.SCENE, StaticScene.getSceneEntity(sceneId)) else null)
            val view = view
            val sceneListSelectionRecyclerView = view!!.findViewById<RecyclerView>(R.id.rvScenes)
            // The presenter receives the full arguments bundle and fragmentTag as well as the
            // values read from them.
            sceneListSelectionPresenter = ScenesListSelectionPresenter(v, sceneListSelectionRecyclerView, this,  fragmentManager?.findFragmentByTag(fragmentTag),preSelectedSceneOrHeader, key,multipleLightType,roomId, fragmentTag, arguments)
        }
    }
}
