/*
 * Update event for a group entity, created by EntityUpdateEventFactory.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizGroupEntity;

public class GroupUpdateEvent extends EntityUpdateEvent<WizGroupEntity> {

    public GroupUpdateEvent(WizGroupEntity entity) {
        super(entity);
    }
}
