package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters;

import com.draratra.wiz.data.entities.WizLightEntity;

/**
 * Implementers receive each light entity after it has been updated.
 */
public interface UpdateLightViewListener {

    /**
     * Called when a light is updated
     * @param light the updated light
     */
    void onUpdate(WizLightEntity light);
}
