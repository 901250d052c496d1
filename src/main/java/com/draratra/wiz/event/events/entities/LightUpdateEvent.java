/*
 * Update event for a light entity, created by EntityUpdateEventFactory.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizLightEntity;

public class LightUpdateEvent extends EntityUpdateEvent<WizLightEntity> {

    public LightUpdateEvent(WizLightEntity entity) {
        super(entity);
    }
}
