/*
 * Shows a group's favorite light modes by giving the group's room, not the group, to the base
 * favorites presenter. Room-favorite requests go to an optional callback, and on change the group
 * is reloaded by its saved id so that its current room's favorites are shown.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseFavoriteLightModesPresenter

class GroupFavoriteLightModesPresenter(parentView: View,
                                       iFragment: IContentFragment,
                                       var groupFavoritesLaunchedCallback: IGroupFavoritesLaunchedCallback?,
                                       concerned: WizGroupEntity)
    : BaseFavoriteLightModesPresenter<WizRoomEntity>(parentView, iFragment, concerned.room) {

    // The concerned object is the group's room, so the group id is kept for lookups
    private val concernedGroupId: Int? = concerned.id

    interface IGroupFavoritesLaunchedCallback {
        fun onRoomFavoritesRequired(room: WizRoomEntity)
    }

    /**
     * Does nothing when the room or the callback is null.
     */
    override fun onRoomFavoritesRequired(entity: WizRoomEntity?) {
        entity?.let {
            groupFavoritesLaunchedCallback?.onRoomFavoritesRequired(it)
        }
    }

    /**
     * If the group is no longer found by id, or has no room, the shown favorites stay as they are.
     */
    override fun onObjectChange() {
        // Get updated room from group
        Wiz.groupDao.getById(concernedGroupId)?.let { updatedGroup ->
            updatedGroup.room?.let { updatedRoom ->
                // Refresh the favorites of the group's room
                updateFavoriteScenes(updatedRoom)
            }
        }
    }
}
