/*
 * Shows the favorites screen for one room. onCreate loads the room whose id is in the arguments,
 * and onViewCreated finds the list view. onStart then builds the icon, lamps and light-mode-list
 * presenters from that view and room. The icon and list presenters subscribe in onResume and
 * unsubscribe in onPause, so they are only subscribed while the fragment is resumed. If the room
 * cannot be loaded, no presenters are built and the subscription calls do nothing.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter.LampsPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.presenters.IconPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.presenters.LightModesListPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment

class RoomsFavoritesContentFragment : RoomBaseContentFragment() {

    private var concernedObject: WizRoomEntity? = null
    private var iconPresenter: IconPresenter? = null
    private var lampsPresenter: LampsPresenter? = null
    private var lightModesListPresenter: LightModesListPresenter? = null
    private lateinit var rvFavoriteLightModes : RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the concerned object from the arguments
        arguments?.let {
            val id = it.getInt(WizRoomEntity.COLUMN_ID)
            // If no room matches the id, the lambda returns early and concernedObject stays null,
            // so onStart later builds no presenters.
            concernedObject = Wiz.roomDao.getById(id) ?: return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets this fragment contribute an options menu before the base class builds the view.
        setHasOptionsMenu(true)
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // The title is only set while the fragment is attached, because activity can be null
        // otherwise.
        if (isAdded) {
            // Set the actionbar title
            activity?.setTitle(R.string.Title_Room_Favorites)
        }

        return v
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Retrieve the views
        rvFavoriteLightModes = v.findViewById(R.id.rvFavoriteLightModes)
    }

    override fun onStart() {
        super.onStart()

        // onStart runs after onViewCreated, so both the view and rvFavoriteLightModes exist here.
        view?.let { v ->

            concernedObject?.let { room ->
                val fragment = this as IContentFragment
                // Each start builds new presenters that replace earlier ones. The old
                // subscriptions were already cleared by onPause, which runs before onStop.
                iconPresenter = IconPresenter(v, fragment, room)
                lampsPresenter = LampsPresenter(v, fragment, room)
                lightModesListPresenter =
                    LightModesListPresenter(v, rvFavoriteLightModes, fragment, this.tag, room, arguments)
            }
        }

    }

    override fun getActionBarMenuResId(): Int {
        return R.menu.menu_progress_bar_only
    }

    override fun onResume() {
        super.onResume()

        // Hide the action bar progress bar
        hideActionBarProgressBar()

        // initialize subscriptions
        initSuscriptions()
    }

    override fun onPause() {
        super.onPause()

        // clear the suscriptions
        clearSubscriptions()
    }

    /**
     * Clearing first keeps a repeated call from leaving two live subscriptions per presenter.
     * lampsPresenter is not subscribed here.
     */
    fun initSuscriptions(){

        // Clear existing subscriptions if necessary
        clearSubscriptions()

        iconPresenter?.initSubscription()
        lightModesListPresenter?.initSubscription()
    }

    fun clearSubscriptions(){
        iconPresenter?.clearSubscription()
        lightModesListPresenter?.clearSubscription()
    }

    override fun getLayoutResId(): Int {
        return R.layout.room_favorites_fragment
    }

    companion object {
        private val TAG = "RoomsFavoritesContentFragment"

        /**
         * Exposes the private TAG so callers can find this fragment by tag.
         */
        val FRAGMENT_TAG = TAG
    }
}
