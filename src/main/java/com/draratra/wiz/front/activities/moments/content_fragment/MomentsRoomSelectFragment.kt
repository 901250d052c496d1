/*
 * Lists the rooms of the home so the user can pick one for a moment. If the arguments carry a
 * moment id, onCreate loads that moment from the DAO. Tapping a room opens MomentsDetailsFragment
 * with the tapped room's id added to the incoming arguments. The page transition depends on
 * whether this fragment received arguments at all.
 */
package com.draratra.wiz.front.activities.moments.content_fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.presenter.RoomListPresenter

class MomentsRoomSelectFragment : ContentFragment() {

    var momentEntity: WizMomentEntity? = null

    var roomListPresenter: RoomListPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            if (args.getInt(MomentsRoomSelectFragment.KEY_MOMENT_ID, -1) != -1) {
                momentEntity = Wiz.momentDao.getById(args.getInt(MomentsRoomSelectFragment.KEY_MOMENT_ID))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { context ->

            roomListPresenter = RoomListPresenter(context, requireView().findViewById<ListView>(R.id.lvRoomList), AdapterView.OnItemClickListener { parent, view, position, id ->

                val argument = Bundle()
                // The list position indexes the presenter's adapter. room is null if the presenter
                // or adapter is not yet set.
                val room = roomListPresenter?.mRoomAdapter?.getItem(position)

                // Copying every incoming argument passes the moment id and any other keys through
                // to the details screen.
                arguments?.let { args -> argument.putAll(args) }
                // If the room or its id is null, the room key is simply left out of the bundle.
                room?.id?.let { argument.putInt(MomentsDetailsFragment.PARAMS_KEY_ROOMID, it) }

                // Without arguments the details screen opens with a plain horizontal slide. With
                // arguments it uses SLIDE_HORIZONTAL_OUT_AND_OUT and the extra parameters null and
                // 2.
                if (arguments == null)
                    replaceContentFragment(MomentsDetailsFragment::class.java, argument, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                else
                    replaceContentFragment(MomentsDetailsFragment::class.java, argument, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT, null, 2)

            });
        }
    }

    // The adapter's room subscription never ends on its own; a new view makes a new adapter.
    override fun onDestroyView() {
        roomListPresenter?.mRoomAdapter?.roomsChangeSubscription?.dispose()
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.moments_select_room_fragment
    }

    companion object {
        val KEY_SELECTED_ROOM_ID = "selected_room_id"
        val KEY_MOMENT_ID = "moment_id"
    }
}
