/*
 * Copies each non-null field of an incoming notification DTO onto its stored entity inside the
 * insertion Realm thread. It reports whether any field was written, and a null result from the
 * thread call becomes false.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.NotificationInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizNotificationEntity

object NotificationFactory : IFactory<NotificationInDto, WizNotificationEntity>
{
    /**
     * Built once when the object initializes, while dao goes through Wiz.notificationDao on every
     * access.
     */
    override val entityClass: Class<WizNotificationEntity> = WizNotificationEntity::class.java
    override val dao: AbsBaseDao<WizNotificationEntity>
        get() = Wiz.notificationDao

    override fun merge(entity: WizNotificationEntity, dto: NotificationInDto): Boolean
    {
        // All entity writes run on the insertion Realm thread. If that call yields null, merge
        // reports false.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var result = false
            // An id is copied only when the entity has none yet, so an existing id is never
            // replaced.
            if (dto.id != null && entity.id == null)
            {
                entity.id = dto.id
                result = true
            }
            // Non-null values overwrite stored ones unconditionally, while null DTO fields leave
            // the entity's values untouched.
            if (dto.type != null)
            {
                entity.type = dto.type
                result = true
            }
            if (dto.title != null)
            {
                entity.title = dto.title
                result = true
            }
            if (dto.shortDescription != null)
            {
                entity.shortDescription = dto.shortDescription
                result = true
            }
            if (dto.longDescription != null)
            {
                entity.longDescription = dto.longDescription
                result = true
            }
            if (dto.linkText != null)
            {
                entity.linkText = dto.linkText
                result = true
            }
            if (dto.linkUrl != null)
            {
                entity.linkUrl = dto.linkUrl
                result = true
            }
            if (dto.creationDate != null)
            {
                entity.creationDate = dto.creationDate
                result = true
            }
            if (dto.expiryDate != null)
            {
                entity.expiryDate = dto.expiryDate
                result = true
            }
            if (dto.status != null)
            {
                entity.status = dto.status
                result = true
            }
            // The lambda's last expression is its value, so this flag becomes what the
            // Realm-thread call returns.
            result
        } ?: false
    }
}
