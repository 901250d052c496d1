/*
 * Shows the lamps of one room. onCreate looks up the room from the integer id in the fragment
 * arguments. onCreateView then sets the activity title from the room's name and passes the base
 * view and the room to LampsRecyclerViewPresenter, which fills the list. The room must be resolved
 * in onCreate before onCreateView runs, because the presenter is built only when both the room and
 * the view exist.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.presenter.LampsRecyclerViewPresenter
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment

class RoomLampsListContentFragment : RoomBaseContentFragment() {

    private var concernedRoom: WizRoomEntity? = null
    private var lampsRecyclerViewPresenter: LampsRecyclerViewPresenter<WizRoomEntity>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so a missing id is looked up as room 0.
            val roomId = arguments.getInt(WizRoomEntity.COLUMN_ID)
            val room = Wiz.roomDao.getById(roomId)
            if (room != null) {
                this.concernedRoom = room
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // For example, a room named "Kitchen" gives "Kitchen " followed by the title string, while
        // a missing room or a null name gives the title string alone.
        val roomName = if (concernedRoom != null && concernedRoom?.name != null) {
            concernedRoom?.name + " "
        } else {
            ""
        }
        this.activity?.title =
            roomName + Wiz.getString(R.string.Title_LampList)

        // Without a room or a view, no presenter is created and the list stays empty.
        if (view != null && concernedRoom != null) {
            lampsRecyclerViewPresenter =
                LampsRecyclerViewPresenter<WizRoomEntity>(
                    view,
                    this,
                    concernedRoom!!
                )
        }
        return view
    }

    override fun getLayoutResId(): Int {
        return R.layout.generic_lamps_list_fragment
    }

}
