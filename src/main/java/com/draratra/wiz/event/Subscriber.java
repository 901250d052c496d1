/*
 * Callback that EventService invokes for each published event that passes a filter.
 */
package com.draratra.wiz.event;

import com.draratra.wiz.event.events.Event;

public interface Subscriber {
    void inform(Event event);
}
