/*
 * Base for entity update events, which send themselves through the shared EventService singleton
 * when publish is called.
 */
package com.draratra.wiz.event.events.entities

import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.event.eventservices.EventService

abstract class EntityUpdateEvent<T : WizBaseEntity<*>>(
    entity: T
) : EntityEvent<T>(entity) {

    fun publish() {
        EventService.getInstance().publish(this)
    }
}
