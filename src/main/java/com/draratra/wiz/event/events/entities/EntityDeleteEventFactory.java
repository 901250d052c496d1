/*
 * Chooses the deletion event from the entity's runtime class. Light entities give LightDeleteEvent
 * and group entities give GroupDeleteEvent. Any other type, including null, gives null, so callers
 * must check the result before publishing it.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizBaseEntity;
import com.draratra.wiz.data.entities.WizGroupEntity;
import com.draratra.wiz.data.entities.WizLightEntity;

public class EntityDeleteEventFactory {

    public static EntityDeleteEvent getEntityDeleteEvent(WizBaseEntity entity) {

        if (entity instanceof WizLightEntity) {
            return new LightDeleteEvent((WizLightEntity) entity);
        } else if (entity instanceof WizGroupEntity) {
            return new GroupDeleteEvent((WizGroupEntity) entity);
        } else {
            return null;
        }
    }
}
