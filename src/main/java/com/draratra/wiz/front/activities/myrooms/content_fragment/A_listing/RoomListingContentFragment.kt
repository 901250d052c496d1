/*
 * Shows the rooms of the current home in a list and handles what the user does with it: tapping a
 * room opens its settings, a delete request asks for confirmation and then deletes the room
 * through the REST API, the floating button asks the container activity to create a room, and
 * pull-to-refresh refetches the current home. RoomListRVPresenter owns the RecyclerView and its
 * adapter, and this fragment goes through it for reorder mode, item lookup and redraws. When the
 * arguments carry KEY_CONCERN_ROOM_ID, a one-shot processor handed to the presenter scrolls to
 * that room once the first list arrives. The presenter's subscription is dropped in onPause and
 * rebuilt in onResume.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.baoyz.swipemenulistview.SwipeMenu
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.IconStatus
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.RoomListRVAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.presenter.RoomListRVPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.processors.PublishProcessor

/**
 * Also serves as the swipe-menu click listener, so a swipe-menu delete and the presenter's delete
 * callback both end in showDeleteRoomDialog.
 */
class RoomListingContentFragment : RoomBaseContentFragment(), SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Created only when the arguments name a room to scroll to, and null otherwise. It is passed
     * to the presenter, and its first list drives the scroll.
     */
    var rxDataReadyListener: PublishProcessor<List<WizRoomEntity>>? = null
    /**
     * Built in onViewCreated. Every adapter access in this class goes through it with safe calls,
     * so code running before the view exists does nothing.
     */
    var roomListRVPresenter : RoomListRVPresenter? = null

    /**
     * Both this and tvReorder are reassigned each time the menu is created or prepared, because a
     * fresh action view is inflated each time.
     */
    var reorderMenuItem : MenuItem? = null
    /**
     * Set only by onPause, so onResume rebuilds the subscription only after it was actually
     * cleaned. On the first resume the subscription from onViewCreated is still live.
     */
    private var subscriptionReleased = false
    var tvReorder : TextView? = null

    /*
      ************************************************************************************************************************************
      ************************************************************************************************************************************
      *************************************************************************************************************************************
      ********************************************************** LIFE CYCLE *********************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be set for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true)
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        activity?.setTitle(R.string.Title_RoomList)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var concernRoomId : Int? = null
        // The key is removed after the scroll, so when the view is recreated later (for example on
        // returning from settings) this branch is skipped and no second scroll happens.
        if (arguments != null && requireArguments().containsKey(KEY_CONCERN_ROOM_ID)) {
            concernRoomId = arguments?.getInt(KEY_CONCERN_ROOM_ID)
            rxDataReadyListener = PublishProcessor.create()

            // take(1) lets only the first list through and then completes. onBackpressureLatest
            // keeps only the newest list if emissions outpace the subscriber.
            val rxDataReadyListenerFlowable = rxDataReadyListener?.take(1)?.onBackpressureLatest()

            // Scroll once to the room that was passed in the arguments, as soon as the data is ready
            rxDataReadyListenerFlowable?.subscribeWithErrorHandled { dataList ->
                val concernRoom = dataList.firstOrNull { i -> i.id == concernRoomId }
                // If no room has the requested id, firstOrNull gives null and indexOf returns -1.
                val concernRoomIndex = dataList.indexOf(concernRoom)
                // Uses the fragment's current view at emission time, which assumes the view still
                // exists when the first list arrives.
                this@RoomListingContentFragment.view!!.findViewById<RecyclerView>(R.id.rvRooms).smoothScrollToPosition(concernRoomIndex)

                // Removing the key means later view recreations no longer scroll.
                arguments?.remove(KEY_CONCERN_ROOM_ID)
            }
        } else {
            rxDataReadyListener = null
        }

        // The item-click listener opens room settings. The delete lambda ignores null positions.
        // Data-ready emissions go to the processor above, which may be null.
        roomListRVPresenter = RoomListRVPresenter(this,
                                                  view.findViewById(com.draratra.wiz.china.R.id.rvRooms),
                                                  object : RoomListRVAdapter.IVHItemClickListener {
                                                      override fun onItemClick(item: WizRoomEntity) {
                                                          onRoomModificationRequired(item)
                                                      }
                                                  },
                                                  { position -> if(position != null) showDeleteRoomDialog(position) },
                                                  rxDataReadyListener,
                                                  null,
                                                  null,
                                                  IconStatus.NORMAL, false)
        // Must run after the presenter is built. From here on, onPause and onResume manage the
        // subscription's lifecycle.
        roomListRVPresenter!!.initSubscription()

        // Set up the loading indicator, show the icon when swipe
        view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setColorSchemeResources(R.color.tao_main_color)

        // The refresh spinner keeps showing until one of fetchHome's callbacks turns it off.
        view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.setOnRefreshListener(){
            fetchHome()
        }
        view.findViewById<FloatingActionButton>(R.id.fab_add_room).setOnClickListener{
            // Room creation is delegated to the container activity, which performs the navigation.
            mRoomContainerActivity?.onRoomCreationRequired(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The base class keeps this reference as mMenu.
        mMenu = menu

        val reorderItem = menu.findItem(R.id.menu_item_reorder)
        if(reorderItem != null) {
            reorderItem.isVisible = true
            // Inflates a new custom view, so the click listener has to be attached again;
            // onPrepareOptionsMenu does that.
            reorderItem.actionView = layoutInflater.inflate(R.layout.layout_reorder, null, false)
            reorderMenuItem = reorderItem

            tvReorder = reorderItem.actionView?.findViewById(R.id.tvReorder)

            // The label follows the adapter's current mode: "Done" while reordering, "Reorder"
            // otherwise. It falls back to "Reorder" while the adapter is not yet available.
            tvReorder?.text = Wiz.getString(if(roomListRVPresenter?.roomListRVAdapter?.isReorderMode == true) R.string.General_Done else R.string.General_Reorder)

            tvReorder?.let {
                disableReOrderTextView(it)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        mMenu = menu

        val reorderItem = menu.findItem(R.id.menu_item_reorder)
        if(reorderItem != null) {
            reorderItem.isVisible = true
            // A new action view is inflated on every preparation, replacing the one from
            // onCreateOptionsMenu and any earlier listener.
            reorderItem.actionView = layoutInflater.inflate(R.layout.layout_reorder, null, false)
            reorderMenuItem = reorderItem

            tvReorder = reorderItem.actionView?.findViewById(R.id.tvReorder)

            tvReorder?.text = Wiz.getString(if(roomListRVPresenter?.roomListRVAdapter?.isReorderMode == true) R.string.General_Done else R.string.General_Reorder)

            // Handle item selection
            when (reorderItem.itemId) {
                R.id.menu_item_reorder -> {
                    reorderItem.actionView?.setOnClickListener {
                        // Reordering is refused while offline, so the mode is never toggled
                        // without a connection.
                        if(BaseRestAPI.internetUnavailable()){
                            showSnackbarMessage(R.string.MyRooms_Cannot_Reorder_Offline)
                        } else{
                            if(isAdded) {
                                // Requests a menu rebuild, which calls this method again and
                                // refreshes the label. The label is read from the adapter's mode
                                // at rebuild time, after toggleReorderMode below has flipped it.
                                ActivityCompat.invalidateOptionsMenu(activity!!)
                            }
                            // Runs only when online, in the same click as the menu invalidation.
                            toggleReorderMode()
                        }
                    }
                }
            }

            tvReorder?.let {
                disableReOrderTextView(it)
            }
        }


    }

    fun toggleReorderMode() {
        // Without an adapter the mode counts as already on, so enter becomes false and the call
        // tries to leave reorder mode.
        val reorderMode = roomListRVPresenter?.roomListRVAdapter?.isReorderMode ?: true
        // Example: when not reordering, isReorderMode is false, enter is true, the floating button
        // is hidden and refresh is switched off.
        val enter = !reorderMode // flip

        roomListRVPresenter?.roomListRVAdapter?.isReorderMode = enter
        // The presenter switches the list's item decoration to match the new mode.
        roomListRVPresenter?.updateItemDecoration(enter)

        // "Add room" floating button
        view!!.findViewById<FloatingActionButton>(R.id.fab_add_room).visibility = if(enter) View.GONE else View.VISIBLE
        // Flips the current enabled state instead of deriving it from enter. Starting from
        // enabled, entering reorder disables pull-to-refresh and leaving re-enables it.
        view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.isEnabled = !(view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.isEnabled ?: true)
    }

    private fun disableReOrderTextView(tvReorder: TextView){
        // Acts only while a current home exists. The inherited helper receives that home together
        // with the label.
        HomeManager.currentHome?.let { disableMenuItemTextViewAndTextColor(it, tvReorder) }
    }


    override fun onResume() {
        super.onResume()
        // Rechecks the empty state on every resume, since rooms may have been added or deleted on
        // another screen.
        setEmptyRoomMessageVisbility()
        // Pairs with onPause so the presenter never holds two subscriptions and never loses its
        // only one.
        if (subscriptionReleased) {
            subscriptionReleased = false
            roomListRVPresenter?.initSubscription()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the fragment is not visible. The flag below lets onResume know it
        // must subscribe again.
        roomListRVPresenter?.cleanSubscription()
        subscriptionReleased = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /*
      ************************************************************************************************************************************
      ************************************************************************************************************************************
      *************************************************************************************************************************************
      ****************************************************** OTHER METHODS  *********************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      */


    private fun fetchHome() {
        // refresh the current home, then stop the refresh indicator
        HomeManager.fetchCurrentHome(object : CommandCallback<HomeInDto> {
            // On success only the spinner is stopped here.
            override fun onSuccess(dto: HomeInDto?) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.setRefreshing(false)
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                // Error codes and transport failures are handled the same way: a toast, then the
                // spinner is stopped.
                showToastMessage(R.string.MyHomes_Fetch_Failed_Message)
                view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.setRefreshing(false)
            }

            override fun onFailure(msg: String?) {
                showToastMessage(R.string.MyHomes_Fetch_Failed_Message)
                view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.setRefreshing(false)
            }
        })
    }

    /*
    ************************************************************************************************
    * *************************** SWIPE TO DELETE ***********************************
    ************************************************************************************************
    */

    override fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int): Boolean {
        // Only the first swipe-menu button (index 0) has an action, which is delete. Other indices
        // do nothing.
        when (index) {
            0 -> showDeleteRoomDialog(position)
        }
        return false
    }

    private fun showDeleteRoomDialog(position : Int) {
        // Skips the dialog when the fragment is no longer attached, since there would be no
        // activity to theme it with.
        if (isAdded) {
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.TaoAlertDialogCustom))
                    .setTitle(R.string.Room_DeletionConfirmEmptyRoom)
                    .setPositiveButton(R.string.General_Yes) { dialog, _ ->
                        Store.getInstance().performOnRealmThread {
                            // The position comes from before the dialog was shown, so it is
                            // checked against the adapter's current item count. A position that is
                            // negative or past the end deletes nothing.
                            if(roomListRVPresenter?.roomListRVAdapter != null && position < roomListRVPresenter!!.roomListRVAdapter!!.itemCount && position >= 0){
                                // Each adapter item wraps a room entity. Items with a null wrapper
                                // or a null room are skipped without error.
                                val item = roomListRVPresenter!!.roomListRVAdapter!!.getItem(position)
                                if (item != null) {
                                    val r = item.room
                                    if (r != null) {
                                        deleteRoomEntity(r, position)
                                    }
                                }
                            }
                        }
                        // Dismissing triggers the dismiss listener below, so the row is also
                        // redrawn after a confirmed deletion.
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.General_No) { dialog, _ ->
                        revertRvMovement(position)
                        dialog.dismiss()
                    }
                    .show().setOnDismissListener { revertRvMovement(position) }
        }
    }

    /**
     * Internal entry point that goes straight to deleteAndRefresh.
     */
    internal fun deleteRoomEntity(roomToDelete: WizRoomEntity, position: Int) {
        deleteAndRefresh(roomToDelete, position)
    }

    private fun deleteAndRefresh(roomToDelete: WizRoomEntity, positionMoved: Int) {
        showActionBarProgressBar()
        // Precondition: the room must have an id, otherwise this throws before any request is
        // sent.
        val id = roomToDelete.id!!
        RoomRestAPI.deleteRoom(id, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            // Success does not call revertRvMovement. Only the messages and the progress indicator
            // change here.
            override fun onSuccess(result: Boolean?) {
                hideActionBarProgressBar()
                showToastMessage(R.string.MyRooms_Delete_Success_Message)
            }

            // Both failure paths restore the row's appearance and report the same deletion error.
            override fun onError(errorCode: Int) {
                hideActionBarProgressBar()
                revertRvMovement(positionMoved)
                showToastMessage(R.string.Room_DeletionError)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                hideActionBarProgressBar()
                revertRvMovement(positionMoved)
                showToastMessage(R.string.Room_DeletionError)
            }
        })
    }

    /**
     * Posts to the main looper because it is called from the Realm-thread block, dialog callbacks
     * and API callbacks, and adapter notifications must run on the main thread.
     */
    private fun revertRvMovement(positionMoved: Int) {
        Handler(Looper.getMainLooper()).post{
            // The full rebind followed by a rebind of the moved position puts back any row left
            // displaced by the swipe.
            roomListRVPresenter?.roomListRVAdapter?.notifyDataSetChanged()
            roomListRVPresenter?.roomListRVAdapter?.notifyItemChanged(positionMoved)
        }
    }

    /*
    ************************************************************************************************
    * *************************** ACTION ***********************************
    ************************************************************************************************
    */

    fun onRoomModificationRequired(roomToModify: WizRoomEntity) {
        // Rooms without an id are ignored, since the settings screen is keyed by the id in its
        // arguments.
        if (roomToModify.id != null) {
            val args = Bundle()
            // The settings fragment reads the room id under WizRoomEntity.COLUMN_ID.
            args.putInt(WizRoomEntity.COLUMN_ID, roomToModify.id!!)
            replaceContentFragment(RoomSettingsContentFragment::class.java, args, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, RoomSettingsContentFragment.FRAGMENT_TAG, 0)
        }
    }

    /*
    ************************************************************************************************
    * *************************** PRIVATE ***********************************
    ************************************************************************************************
    */

    private fun setEmptyRoomMessageVisbility(){
        val tvRoomsEmpty = view?.findViewById<TextView>(R.id.tvRoomsEmpty)
        // The view is expected to exist here, because this is only called from onResume.
        val rvRooms = view?.findViewById<View>(com.draratra.wiz.china.R.id.rvRooms) as RecyclerView

        val homeToUse = HomeManager.currentHome

        // Without a current home, both views keep their previous visibility.
        if(homeToUse != null) {
            // Example: a home with 0 rooms shows the empty message and hides the list. A home with
            // 3 rooms does the opposite.
            if (Wiz.roomDao.countAllRoomsInHome(homeToUse) == 0L) {
                tvRoomsEmpty?.visibility = View.VISIBLE
                rvRooms.visibility = View.GONE
            } else {
                tvRoomsEmpty?.visibility = View.GONE
                rvRooms.visibility = View.VISIBLE
            }
        }
    }

    /*
      ************************************************************************************************************************************
      ************************************************************************************************************************************
      *************************************************************************************************************************************
      ********************************************************** OVERRIDE *********************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      */

    override fun getActionBarMenuResId(): Int {
        // This menu holds menu_item_reorder, the item both options-menu callbacks look up.
        return R.menu.menu_room_list
    }

    /*
      ************************************************************************************************************************************
      ************************************************************************************************************************************
      *************************************************************************************************************************************
      ****************************************************** REQUIRED STUFF******************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      *************************************************************************************************************************************
      */

    override fun getLayoutResId(): Int {
        // This layout must contain rvRooms, swiperefresh, fab_add_room and tvRoomsEmpty, which
        // this class looks up by id.
        return R.layout.rooms_listing
    }

    companion object {
        /**
         * Argument key for the id of a room to scroll to. It is removed after the first scroll.
         */
        val KEY_CONCERN_ROOM_ID = "room_id"

        private val TAG = RoomListingContentFragment::class.java.simpleName
    }
}
