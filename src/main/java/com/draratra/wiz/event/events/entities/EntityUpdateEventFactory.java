/*
 * Chooses the update event from the entity's runtime class. Lights map to LightUpdateEvent and
 * groups to GroupUpdateEvent. Any other type, including null, gives null, so check the result
 * before publishing.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizBaseEntity;
import com.draratra.wiz.data.entities.WizGroupEntity;
import com.draratra.wiz.data.entities.WizLightEntity;

public class EntityUpdateEventFactory {

    /**
     * Only the static method is meant to be used; the private constructor stops instances.
     */
    private  EntityUpdateEventFactory() {

    }

    public static EntityUpdateEvent getEntityUpdateEvent(WizBaseEntity entity) {

        if (entity instanceof WizLightEntity) {
            return new LightUpdateEvent((WizLightEntity) entity);
        } else if (entity instanceof WizGroupEntity) {
            return new GroupUpdateEvent((WizGroupEntity) entity);
        } else {
            return null;
        }
    }
}
