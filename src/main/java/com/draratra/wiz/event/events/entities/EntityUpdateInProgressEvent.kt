/*
 * Entity update event that carries an outgoing LightStateOutDto along with the entity and is sent
 * through the inherited publish.
 */
package com.draratra.wiz.event.events.entities

import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.data.entities.WizBaseEntity

class EntityUpdateInProgressEvent<T : WizBaseEntity<*>>(
    entity: T,
    val outDto: LightStateOutDto
) : EntityUpdateEvent<T>(entity)
