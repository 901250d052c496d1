/*
 * Overwrites every field of a how-to video detail entity with the DTO's values on the Store's
 * insertion Realm thread, using the video detail DAO and entity class exposed for the shared
 * factory contract.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.HowToVideoDetailInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity

object HowToVideoDetailFactory :
    IFactory<HowToVideoDetailInDto, WizHowToVideoDetailEntity> {

    override val entityClass: Class<WizHowToVideoDetailEntity>
        get() = WizHowToVideoDetailEntity::class.java

    override val dao: AbsBaseDao<WizHowToVideoDetailEntity> get() {
        return Wiz.howToVideoDetailDao
    }

    override fun merge(entity: WizHowToVideoDetailEntity, dto: HowToVideoDetailInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // All eight fields are assigned without any null or equality check, so the block
            // always returns true, and only a null result from the thread call gives false.
            entity.id = dto.id
            entity.title = dto.title
            entity.sectionId = dto.sectionId
            entity.description = dto.description
            entity.videoId = dto.videoId
            entity.videoProvider = dto.videoProvider
            entity.order = dto.order
            entity.locale = dto.locale

            true
        } ?: false
    }
}
