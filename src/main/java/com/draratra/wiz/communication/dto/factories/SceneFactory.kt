/*
 * Merges an incoming scene DTO into a stored scene entity on the Realm thread. Only the id is
 * copied, inside a begin and commit write pair. A null result from the thread helper is treated as
 * no change.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.SceneInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizSceneEntity

object SceneFactory : IFactory<SceneInDto, WizSceneEntity> {

    override val entityClass: Class<WizSceneEntity> get() {
        return WizSceneEntity::class.java
    }

    override val dao: AbsBaseDao<WizSceneEntity> get() {
        return Wiz.sceneDao
    }

    override fun merge(entity: WizSceneEntity, dto: SceneInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val realm = Store.instance.beginWrite()

            var hasToBeUpdated = false

            // The id is copied only when the entity has none, and that is the only case reported
            // as an update.
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id!!
                hasToBeUpdated = true
            }

            Store.instance.commitWriteIfNeeded(realm)

            hasToBeUpdated
        } ?: false
    }
}
