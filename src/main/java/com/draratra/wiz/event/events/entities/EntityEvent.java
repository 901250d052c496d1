/*
 * Holds the entity an event concerns, in a public mutable field typed to the concrete entity
 * class.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizBaseEntity;
import com.draratra.wiz.event.events.Event;

public abstract class EntityEvent<T extends WizBaseEntity> implements Event {

    public T entity;

    public EntityEvent(T entity) {
        this.entity = entity;
    }

}
