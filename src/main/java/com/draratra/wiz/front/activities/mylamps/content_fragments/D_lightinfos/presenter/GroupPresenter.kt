/*
 * Shows the light's group name and hides the group row when the light has no group, redoing this
 * after the light is reloaded by id.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter

class GroupPresenter(parentView: View, var tvGroup: TextView, var rl_light_settings_group: RelativeLayout, iFragment: IContentFragment, concerned: WizLightEntity) : GenericPresenter<WizLightEntity>(parentView, iFragment, concerned) {

    init {
        updateGroup()
    }

    override fun onObjectChange() {
        Wiz.lightDao.getById(concernedObject?.id)?.let {
            concernedObject = it
            updateGroup()
        }
    }

    /**
     * The text is set only for a non-null name, so a group without a name keeps the earlier text
     * while its row stays visible.
     */
    fun updateGroup() {
        concernedObject?.group?.name?.let {
            tvGroup.text = it
        }
        rl_light_settings_group.visibility = if (concernedObject?.group == null) View.GONE else View.VISIBLE
    }
}
