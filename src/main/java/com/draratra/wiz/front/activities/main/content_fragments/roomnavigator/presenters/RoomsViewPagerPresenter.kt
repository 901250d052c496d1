/*
 * Defines the contract for the room pager presenter. It holds the current group-light adapter and
 * the room page adapter, selects rooms, positions and light icons, and starts or clears
 * subscriptions. The current fragment and room entity are nullable, so callers must cope with no
 * current page.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomPageAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomPageFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter

interface RoomsViewPagerPresenter {

    var curGroupLightViewAdapter: GroupLightRVAdapter?
    var mRoomPageAdapter: RoomPageAdapter?

    fun setSelectedRoomById(roomId: Int)
    /**
     * The home parameter is nullable, so implementations must accept a null home.
     */
    fun initSubscriptions(home: WizHomeEntity?)
    fun initSelectedLightsUpdateSubscription()
    fun scrollTo(position: Int)
    fun selectIconByLightMac(macAddress: String)
    fun setAllInRoomSelected(select: Boolean)
    fun onDestroyView()
    val currentSelectedFragment: RoomPageFragment?
    val currentRoomEntity: WizRoomEntity?
    fun getCurrentPosition() : Int
    fun selectFirstIcon()
    fun clearSubscriptions()
}
