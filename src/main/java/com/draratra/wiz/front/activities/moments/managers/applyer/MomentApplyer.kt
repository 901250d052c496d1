/*
 * Contract for applying a saved moment's settings to its lights.
 */
package com.draratra.wiz.front.activities.moments.managers.applyer

import com.draratra.wiz.data.entities.WizMomentEntity

interface MomentApplyer {
    fun applyMoment(momentEntity: WizMomentEntity)
}
