/*
 * Contract for turning a moment into the flat list of items a screen shows.
 */
package com.draratra.wiz.front.activities.moments.managers.displayer

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.interfaces.Displayable

interface MomentsDisplayer {
    fun getDisplayableMomentItem(momentEntity: WizMomentEntity?): List<Displayable>
}
