/*
 * Data access for event action entities; all queries come from AbsBaseDao, and only the entity
 * class is supplied here.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.WizEventActionEntity

class EventActionDao : AbsBaseDao<WizEventActionEntity>() {


    override val typedClass: Class<WizEventActionEntity> get() = WizEventActionEntity::class.java

    companion object {
        private val TAG = EventActionDao::class.simpleName
    }
}
