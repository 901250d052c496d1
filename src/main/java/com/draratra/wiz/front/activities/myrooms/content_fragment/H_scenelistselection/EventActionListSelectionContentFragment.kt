/*
 * Shows a list of event actions to choose from in a RecyclerView and leaves the list logic to
 * EventActionListSelectionPresenter. Once the view exists, the fragment reads its arguments, sets
 * the activity title and builds the presenter. The options menu then shows a save item whose click
 * calls the presenter's onSaveClick, so the presenter has to be built before a save click arrives.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.presenters.EventActionListSelectionPresenter

class EventActionListSelectionContentFragment : ContentFragment(){

    /**
     * PARAM_KEY and PARAM_MULTIPLE_LIGHT_TYPE_ID hold the same strings as in
     * ScenesListSelectionContentFragment, which is why onViewCreated can read them through that
     * class's constants.
     */
    companion object {
        val TAG = "EventActionListSelectionContentFragment"

        val PARAM_KEY = "key"

        val PARAM_INCOMING_EVENT_ACTION = "incoming_event_action"

        val PARAM_MULTIPLE_LIGHT_TYPE_ID = "multiple_light_type_id"

        val PARAM_FRAGMENT_TAG = "fragment_tag"

    }

    /**
     * Kept from onCreateView, while the menu code inflates with the fragment's own layoutInflater.
     */
    internal lateinit var inflater:LayoutInflater

    private var tvSave: TextView? = null

    /**
     * Assigned only in onViewCreated and only when arguments exist, and the save click handler
     * reads it.
     */
    internal lateinit var eventActionListSelectionPresenter: EventActionListSelectionPresenter

    override fun getLayoutResId(): Int {
        return R.layout.event_action_selection_fragment
    }

    override fun getActionBarMenuResId(): Int {
        return R.menu.menu_widget_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu is not called and the save item stays hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        this.inflater = inflater

        return v
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // mMenu comes from the superclass, and the save item may be missing from the inflated
        // menu, hence the null check.
        val item = mMenu.findItem(R.id.menu_item_save)
        if(null != item) {
            item.isVisible = true
            // A new save view is inflated each time the menu is prepared, so tvSave and the click
            // listener are bound again every time.
            item.actionView = layoutInflater.inflate(R.layout.layout_save, null, false)
            tvSave = item.actionView.findViewById<TextView>(com.draratra.wiz.china.R.id.tvSave)
            tvSave?.text = Wiz.getString(R.string.General_Save)
            item.actionView?.setOnClickListener{
                eventActionListSelectionPresenter.onSaveClick()
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val arguments = arguments
        if (null != arguments) {
            // With the empty default, a missing tag reaches the lookup below as an empty string.
            val fragmentTag = arguments.getString(EventActionListSelectionContentFragment.PARAM_FRAGMENT_TAG,"")
            // Key, room id, light type and header title are read under the scene fragment's key
            // names.
            val key = arguments.getString(ScenesListSelectionContentFragment.PARAM_KEY,"")
            val roomId = arguments.getInt(ScenesListSelectionContentFragment.PARAM_ROOM_ID,0)
            // The light type is passed as an enum ordinal, so an argument of 1 selects
            // values()[1], and a missing one falls back to ONLY_RGB.
            val multipleLightType = MultipleLightType.values()[arguments.getInt(ScenesListSelectionContentFragment.PARAM_MULTIPLE_LIGHT_TYPE_ID,MultipleLightType.ONLY_RGB.ordinal)]
            val headerTitleResId = arguments.getInt(ScenesListSelectionContentFragment.PARAM_HEADER_TITLE, R.string.Select_Scene_Title)
            activity?.setTitle(headerTitleResId)
            // The safe cast turns a stored value of any other type into null, the same result as
            // an absent key.
            val incomingEventAction = if(arguments.containsKey(PARAM_INCOMING_EVENT_ACTION)){
                arguments.getSerializable(PARAM_INCOMING_EVENT_ACTION) as? EventAction
            } else {
                null
            }
            val view = view
            val eventActionListSelectionRecyclerView = view!!.findViewById<RecyclerView>(R.id.rvEventAction)
            // findFragmentByTag gives null when no fragment is registered under the tag.
            eventActionListSelectionPresenter = EventActionListSelectionPresenter(eventActionListSelectionRecyclerView, this, fragmentManager?.findFragmentByTag(fragmentTag), TAG, key,multipleLightType,incomingEventAction,roomId)
        }
    }
}
