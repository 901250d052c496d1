/*
 * Marker event with no fields. Only its class identifies it to subscribers.
 */
package com.draratra.wiz.event.events.user;

import com.draratra.wiz.event.events.Event;

public class UserPilotedLampEvent implements Event {
}
