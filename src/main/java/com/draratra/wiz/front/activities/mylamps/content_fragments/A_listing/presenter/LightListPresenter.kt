/*
 * Shows the current home's lights, groups and rooms in a pull-to-refresh list and opens the
 * matching settings screen when an item is tapped. The constructor does all the wiring: it stores
 * the views and load callbacks, hooks pull-to-refresh to fetchHome, sets list or empty-text
 * visibility from HomeManager, builds the adapter with its click listener, and attaches an
 * ItemTouchHelper. The adapter's subscriptions follow the GenericPresenter lifecycle through
 * initSubscription and clearSubscription. A refresh pushes HomeManager.currentHome into the
 * adapter on success, and each outcome stops the refresh spinner.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.draratra.wiz.R
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mygroups.content_fragments.GroupSettingsContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.ItemTouchHelperAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.LightListRVAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.callback.LightListItemTouchCallback
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants

/**
 * homeEntity is handed to GenericPresenter, but onObjectChange is empty, so list content changes
 * here only through fetchHome's updateAll call and whatever the adapter does in its own
 * subscriptions.
 */
class LightListPresenter: GenericPresenter<WizHomeEntity> {

    //region Variables
    var swiperefresh: SwipeRefreshLayout
    var rv: RecyclerView
    var tvRoomsEmpty: TextView

    var onLoadStart: () -> Unit
    var onLoadFinish: () -> Unit

    /**
     * Stays null if the fragment had no activity when the constructor ran, which is why every
     * later use goes through a safe call.
     */
    var lightListRVAdapter: LightListRVAdapter? = null
    /**
     * Built even when the adapter is null, because LightListItemTouchCallback receives the
     * nullable adapter as is.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    //endregion

    //region Constructor
    @SuppressLint("ClickableViewAccessibility")
    constructor(
        parentView: View,
        homeEntity: WizHomeEntity,
        fragment: IContentFragment,
        swiperefresh: SwipeRefreshLayout,
        rv: RecyclerView,
        tvRoomsEmpty: TextView,
        onLoadStart: () -> Unit,
        onLoadFinish: () -> Unit
    ) : super(parentView,fragment, homeEntity){
        this.swiperefresh = swiperefresh
        this.rv = rv
        this.tvRoomsEmpty = tvRoomsEmpty
        this.onLoadStart = onLoadStart
        this.onLoadFinish = onLoadFinish

        //Set fetch listener
        this.swiperefresh.setColorSchemeResources(R.color.tao_main_color)
        // The spinner is turned off inside each fetchHome callback branch, not here, so it stays
        // visible until the request answers.
        this.swiperefresh.setOnRefreshListener { fetchHome() }

        //Set views
        updateEmptyView()
        run {

            // Without an attached activity, no layout manager or adapter is created, and the
            // assignment below sets rv.adapter to null.
            fragment.activity?.let { activity ->
                rv.layoutManager = LinearLayoutManager(activity)
                rv.itemAnimator = DefaultItemAnimator()
                rv.setHasFixedSize(false)
                lightListRVAdapter = LightListRVAdapter(activity, fragment, rv, object : LightListRVAdapter.IVHItemClickListener {
                    override fun onItemClick(item: LampListItem) {
                        // A tap navigates only when the item's entity and its id are non-null;
                        // otherwise it is ignored. Each screen is pushed with back-stack enabled
                        // and a horizontal slide.
                        when(item.type){

                            LightListRVAdapter.ItemViewType.LIGHT -> {
                                item.light?.id?.let {
                                    val bundle = Bundle().apply {
                                        // Lights use the literal key "id", while groups and rooms
                                        // use their entity's COLUMN_ID constant, so the
                                        // destination screen must read this same key.
                                        putInt("id", it)
                                    }

                                    fragment.replaceContentFragment(
                                        LightSettingsContentFragment::class.java,
                                        bundle,
                                        true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                                }
                            }


                            LightListRVAdapter.ItemViewType.GROUP -> {
                                item.group?.id?.let {
                                    val bundle = Bundle().apply {
                                        putInt(WizGroupEntity.COLUMN_ID, it)
                                    }
                                    fragment.replaceContentFragment(
                                        GroupSettingsContentFragment::class.java,
                                        bundle,
                                        true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                                    )
                                }
                            }

                            LightListRVAdapter.ItemViewType.ROOM -> {
                                item.room?.id?.let {
                                    val bundle = Bundle().apply {
                                        putInt(WizRoomEntity.COLUMN_ID, it)
                                    }
                                    // Unlike the light and group branches, this call also passes
                                    // RoomSettingsContentFragment.FRAGMENT_TAG and 0 to
                                    // replaceContentFragment.
                                    fragment.replaceContentFragment(
                                        RoomSettingsContentFragment::class.java,
                                        bundle,
                                        true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, RoomSettingsContentFragment.FRAGMENT_TAG, 0)
                                }
                            }

                        }
                    }
                }, onLoadStart, onLoadFinish)
            }
            rv.adapter = lightListRVAdapter

            // Both adapter hooks are empty, so move and drop events cause no work in this
            // presenter; any drag behavior comes from LightListItemTouchCallback itself.
            itemTouchHelper = ItemTouchHelper(LightListItemTouchCallback(lightListRVAdapter, object : ItemTouchHelperAdapter<LampListItem> {
                override fun onItemMoved(sourcePos: Int, targetPos: Int) {

                }

                override fun onItemDropped(draggedItem: LampListItem, sourcePos: Int, targetPos: Int) {

                }
            })).apply {
                attachToRecyclerView(rv)
            }

        }
    }

    private fun updateEmptyView() {
        // The list shows only when a current home exists and it has at least one room and at least
        // one light. For example, a home with two rooms and zero lights shows the empty text.
        // INVISIBLE keeps each view's layout space.
        if(!HomeManager.isCurrentHomeNull && HomeManager.currentHomeRooms.isNotEmpty() && HomeManager.currentHomeLights.isNotEmpty()){
            this.tvRoomsEmpty.visibility= View.INVISIBLE
            this.rv.visibility = View.VISIBLE
        } else {
            this.tvRoomsEmpty.visibility = View.VISIBLE
            this.rv.visibility = View.INVISIBLE
        }
    }
    //endregion

    //region Methods

    //region GENERIC PRESENTER
    override fun onObjectChange() {

    }

    /**
     * The base class subscribes first, then the adapter; nothing extra happens if the adapter was
     * never created.
     */
    override fun initSubscription() {
        super.initSubscription()
        lightListRVAdapter?.subscribe()
    }

    /**
     * Mirrors initSubscription so the adapter stops listening when the presenter's subscriptions
     * are cleared.
     */
    override fun clearSubscription() {
        super.clearSubscription()
        lightListRVAdapter?.unsubscribeAll()
    }
    //endregion


    //region HTTP REQUESTS
    private fun fetchHome() {
        HomeManager.fetchCurrentHome(object :
            CommandCallback<HomeInDto> {
            override fun onSuccess(dto: HomeInDto?) {
                // The returned dto is ignored; the code relies on fetchCurrentHome having stored
                // the result in HomeManager. If currentHome is null, the adapter keeps its old
                // rows, but the empty view is still recomputed from HomeManager.
                HomeManager.currentHome?.let{
                    lightListRVAdapter?.updateAll(it)
                }
                updateEmptyView()

                swiperefresh.isRefreshing = false
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                // Error codes and transport failures show the same toast and leave the list and
                // empty view unchanged.
                fragment?.showToastMessage(R.string.MyHomes_Fetch_Failed_Message)
                swiperefresh.isRefreshing = false
            }

            override fun onFailure(msg: String?) {
                fragment?.showToastMessage(R.string.MyHomes_Fetch_Failed_Message)
                swiperefresh.isRefreshing = false
            }
        })
    }
    //endregion

    //endregion

    companion object {

        private const val TAG = "LightListPresenter"
    }
}
