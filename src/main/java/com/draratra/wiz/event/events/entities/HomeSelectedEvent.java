/*
 * Event carrying the home entity that was selected. The constructor sets it once, and after that
 * it is only read.
 */
package com.draratra.wiz.event.events.entities;

import com.draratra.wiz.data.entities.WizHomeEntity;
import com.draratra.wiz.event.events.Event;

public class HomeSelectedEvent implements Event {

    private WizHomeEntity mWizHomeEntity;

    public HomeSelectedEvent(WizHomeEntity wizHomeEntity) {
        mWizHomeEntity = wizHomeEntity;
    }

    public WizHomeEntity getWizHomeEntity() {
        return mWizHomeEntity;
    }
}
