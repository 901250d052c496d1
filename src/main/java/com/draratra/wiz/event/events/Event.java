package com.draratra.wiz.event.events;

/**
 * Base interface for events. All events should implement this.
 */
public interface Event {
}
