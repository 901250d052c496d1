/*
 * Deletion event for a light entity, created by EntityDeleteEventFactory.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizLightEntity;

public class LightDeleteEvent extends EntityDeleteEvent<WizLightEntity> {

    public LightDeleteEvent(WizLightEntity entity) {
        super(entity);
    }
}
