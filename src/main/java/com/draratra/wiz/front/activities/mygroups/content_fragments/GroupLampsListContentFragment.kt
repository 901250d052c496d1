/*
 * Shows the lamps of one group. onCreate loads the group whose id is in the arguments,
 * onCreateView puts the group's name in the activity title, and onViewCreated hands the view to a
 * lamps list presenter. Android runs these in that order, so the group is set before the other two
 * read it; if no group was found, neither of them does anything.
 */
package com.draratra.wiz.front.activities.mygroups.content_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.presenter.LampsRecyclerViewPresenter
import com.draratra.wiz.front.activities.pilotables.PilotableBaseContentFragment

class GroupLampsListContentFragment : PilotableBaseContentFragment() {

    private var concernedGroup : WizGroupEntity? = null
    private var lampsRecyclerViewPresenter : LampsRecyclerViewPresenter<WizGroupEntity>? = null

    override fun getLayoutResId(): Int {
        return R.layout.generic_lamps_list_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is absent, so the lookup still runs, using 0 as the
        // id.
        arguments?.getInt(WizGroupEntity.COLUMN_ID)?.let {

            Wiz.groupDao.getById(it)?.let {group ->
                concernedGroup = group
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        concernedGroup?.let {
            lampsRecyclerViewPresenter = LampsRecyclerViewPresenter(v, this as IContentFragment, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        concernedGroup?.let {
            // For a group named Kitchen, the title is Kitchen, then a space, then the lamp list
            // string.
            it.name?.let {name ->
                activity?.title = name + " " + Wiz.getString(R.string.Title_LampList)
            }
        }
        return v
    }

}
