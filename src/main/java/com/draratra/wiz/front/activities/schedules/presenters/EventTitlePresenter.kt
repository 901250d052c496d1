/*
 * Keeps the activity title in step with the alarm entity's name: on each object change, a non-null
 * name becomes the title, and a null name leaves it unchanged.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.app.Activity

import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter

class EventTitlePresenter(var activity: Activity, iFragment: IContentFragment, concerned: WizAlarmEntity) : GenericPresenter<WizAlarmEntity>(concerned, iFragment){
    private fun updateUI(it: String) { activity?.title = it }

    override fun onObjectChange() {
        concernedObject?.name?.let {
            updateUI(it)
        }
    }
}
