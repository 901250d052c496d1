/*
 * Overwrites every field of a how-to video section entity with the DTO's values on the Store's
 * insertion Realm thread, using the section DAO and entity class exposed for the shared factory
 * contract.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.HowToVideoSectionInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHowToVideoSectionEntity

object HowToVideoSectionFactory :
    IFactory<HowToVideoSectionInDto, WizHowToVideoSectionEntity> {

    override val entityClass: Class<WizHowToVideoSectionEntity>
        get() = WizHowToVideoSectionEntity::class.java

    override val dao: AbsBaseDao<WizHowToVideoSectionEntity> get() {
        return Wiz.howToVideoSectionDao
    }

    override fun merge(entity: WizHowToVideoSectionEntity, dto: HowToVideoSectionInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // All six fields are assigned unconditionally, so the block always returns true, and
            // false comes only from a null thread result.
            entity.id = dto.id
            entity.sectionId = dto.sectionId
            entity.title = dto.title
            entity.iconId = dto.iconId
            entity.order = dto.order
            entity.locale = dto.locale

            true
        } ?: false
    }
}
