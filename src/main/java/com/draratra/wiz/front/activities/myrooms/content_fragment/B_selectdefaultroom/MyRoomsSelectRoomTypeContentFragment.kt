/*
 * Shows every RoomTypeEnum in a list so the user can pick the type of a room. onCreateView
 * inflates the base layout, sets the title and finds the list; initEvents makes this fragment the
 * click listener, and initData fills the adapter and scrolls to the type of the room the container
 * activity is editing. A tapped row is reported back through the container's onRoomTypeSelected.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.B_selectdefaultroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment

class MyRoomsSelectRoomTypeContentFragment: RoomBaseContentFragment(), AdapterView.OnItemClickListener{
    private var lv_DefaultRooms: ListView? = null
    private lateinit var roomTypeEnumList: List<RoomTypeEnum>

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        activity?.setTitle(R.string.Title_RoomAddType)

        /*found views*/
        lv_DefaultRooms = rootView?.findViewById(R.id.lv_default_room)

        return rootView
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initEvents() {
        super.initEvents()

        lv_DefaultRooms?.onItemClickListener = this
    }

    override fun initData() {
        super.initData()

        roomTypeEnumList = RoomTypeEnum.getList()

        // The adapter is only built while the fragment is attached, since it needs the activity as
        // context.
        if(isAdded){
            lv_DefaultRooms?.adapter = DefaultRoomAdapter(activity, roomTypeEnumList)
        }

        /*set default selection for first time*/
        val concernedRoomTypeEnum = mRoomContainerActivity
                ?.getConcernedRoom()?.roomTypeEnum

        // The enum's ordinal is used as the list position, e.g. the third declared type scrolls to
        // row 2.
        concernedRoomTypeEnum?.let {
            lv_DefaultRooms?.setSelection(it.ordinal)
        }
    }

    override fun getLayoutResId(): Int{
        return R.layout.rooms_create_selectdefaultroom
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
              // The list item is the RoomTypeEnum itself, hence the cast below.
              val selectedRoomType = lv_DefaultRooms?.getItemAtPosition(position)

        if(selectedRoomType != null){
            mRoomContainerActivity
                    ?.onRoomTypeSelected(selectedRoomType as RoomTypeEnum)
        }
    }

}
