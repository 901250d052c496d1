/*
 * Declares what the rooms screen offers its presenter: tab and view-pager access, options-menu
 * updates for a room, and light selection on the current page. It also covers swipe and tab
 * locking, and page positions saved per home id. It also receives selection changes from
 * GroupLightRVAdapter.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.view.View

import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.RoomsViewPagerPresenter
import com.draratra.wiz.front.activities.main.interfaces.CanStartRoomCreation
import com.draratra.wiz.front.customviews.viewpager.TaoViewPager
import com.draratra.wiz.utils.rx.Optional

import io.reactivex.processors.ReplayProcessor

interface IRoomsFragment : IContentFragment, GroupLightRVAdapter.SelectionChangedListener, CanStartRoomCreation {

	fun setPresentersGroupLightViewAdapter(groupLightViewAdapter: GroupLightRVAdapter)

	fun getTabChildAt(position: Int): View

	fun updateOptionsMenu(room: WizRoomEntity?)

	fun updateOptionsMenu(room: WizRoomEntity?, force: Boolean, forceState: Boolean?)

	fun setAllSelected(selectAll: Boolean)

	fun hideAllPanels()

	fun setTabsEnabled(enable: Boolean)

	fun setViewPagerSwipable(isSwipable: Boolean)

	fun selectFirstIconOnCurrentPage()

	fun selectIconByLightMacOnCurrentPage(macAddress: String)

	override fun onSelectionChanged(groupLightRVAdapter: GroupLightRVAdapter)

	fun setSelectedRoomById(roomId: Int)

	/**
	 * Positions are stored by home id and read back with getSavedPosition.
	 */
	fun setSavedPosition(currentHomeId: Int, position: Int)

	fun getSavedPosition(homeId: Int): Int

	fun scrollTo(position: Int)

	val attachView: View?

	val rxSelectedRoom: ReplayProcessor<Optional<WizRoomEntity>>

	fun getTabs(): TabLayout

	fun getViewPager(): TaoViewPager<FragmentStatePagerAdapter>

	/**
	 * Presenter of the view pager; nullable, so callers handle its absence.
	 */
	var roomsViewPagerPresenter: RoomsViewPagerPresenter?

}
