/*
 * Abstract base for creation events. It passes the entity unchanged to EntityEvent.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizBaseEntity;

public abstract class EntityCreateEvent<T extends WizBaseEntity> extends EntityEvent<T> {

    public EntityCreateEvent(T entity) {
        super(entity);
    }
}
