/*
 * Abstract base for deletion events. LightDeleteEvent and GroupDeleteEvent extend it.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizBaseEntity;

public abstract class EntityDeleteEvent<T extends WizBaseEntity> extends EntityEvent<T> {

    public EntityDeleteEvent(T entity) {
        super(entity);
    }
}
