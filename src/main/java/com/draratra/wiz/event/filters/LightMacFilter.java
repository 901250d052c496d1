/*
 * Event filter that passes only update events whose entity is a WizLightEntity with a MAC address
 * equal to the one given at construction. apply rejects any other event type, any other entity
 * type, and every event while the stored MAC is null. equals treats two filters of this class as
 * equal when both MACs are null or both are equal strings.
 */
package com.draratra.wiz.event.filters;

import com.draratra.wiz.data.entities.WizLightEntity;
import com.draratra.wiz.event.events.Event;
import com.draratra.wiz.event.events.entities.EntityUpdateEvent;

public class LightMacFilter implements Filter {
    private String macAddress;

    public LightMacFilter(String mac) {
        this.macAddress = mac;
    }

    @Override
    public boolean apply(Event event) {
        if (!(event instanceof EntityUpdateEvent)) return false;

        EntityUpdateEvent entityUpdateEvent = (EntityUpdateEvent) event;

        if (!(entityUpdateEvent.entity instanceof WizLightEntity)) return false;

        if (macAddress == null) return false;

        WizLightEntity wizLightEntity = (WizLightEntity) entityUpdateEvent.entity;

        return macAddress.equals(wizLightEntity.getMacAddress());
    }

    @Override
    public boolean equals(Filter other) {
        if (!(other instanceof LightMacFilter)) return false;

        String otherMac = ((LightMacFilter) other).macAddress;

        if (otherMac == null && macAddress == null) return true;

        if (otherMac == null || macAddress == null) return false;

        return otherMac.equals(macAddress);
    }
}
