/*
 * Shows a group's lamps through the base lamps presenter and opens the group's full lamp list when
 * the lamps entry is selected. The group id travels in a Bundle keyed by the entity's id column,
 * and on change the group is reread so its sorted lights refresh the UI.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.os.Bundle
import android.view.View

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mygroups.content_fragments.GroupLampsListContentFragment
import com.draratra.wiz.front.presenter.BaseLampsPresenter

class GroupLampsPresenter(parentView: View,
                          iFragment: IContentFragment,
                          concerned: WizGroupEntity) : BaseLampsPresenter<WizGroupEntity>(parentView, iFragment, concerned) {

    init {
        // Text shown while the group has no lamps
        setTvNoLampsYet(R.string.MyGroups_No_Lamps_Yet)
    }

    /**
     * Without a group id, nothing is opened.
     */
    override fun onLampsSelect() {
        // Open the lamps list of the group
        concernedObject?.id?.let { concernedId ->
            val args = Bundle()
            args.putInt(WizGroupEntity.COLUMN_ID, concernedId)
            fragment?.replaceContentFragment(GroupLampsListContentFragment::class.java, args, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }
    }

    /**
     * Nothing is refreshed if the group has no id, is no longer stored, or has no sorted lights.
     */
    override fun onObjectChange() {
        // Refresh the lamps of the group
        concernedObject?.id?.let { groupId ->
            Wiz.groupDao.getById(groupId)?.sortedLights?.let { groupLamps ->
                updateUI(groupLamps)
            }
        }
    }
}
