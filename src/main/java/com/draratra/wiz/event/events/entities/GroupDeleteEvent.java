/*
 * Deletion event for a group entity, created by EntityDeleteEventFactory.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizGroupEntity;

public class GroupDeleteEvent extends EntityDeleteEvent<WizGroupEntity> {

    public GroupDeleteEvent(WizGroupEntity entity) {
        super(entity);
    }
}
