/*
 * Looks up a moment by id when built and makes the given text view apply that moment through a
 * moment applyer on each click.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.widget.TextView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.moments.managers.applyer.MomentApplyer
import com.draratra.wiz.front.activities.moments.managers.applyer.MomentApplyerImpl

class MomentsApplyMomentPresenter(momentId: Int, tvApply : TextView) {

    init {
        val moment = Wiz.momentDao.getById(momentId)

        var applyer : MomentApplyer? = MomentApplyerImpl()

        tvApply.setOnClickListener {
            // The lookup runs only once, so if no moment matched the id, every click does nothing.
            if(moment != null) {
                applyer?.applyMoment(moment)
            }
        }
    }
}
