/*
 * Marker event with no data. EventService routes it by its exact class.
 */
package com.draratra.wiz.event.events.connectivity;

import com.draratra.wiz.event.events.Event;

public class WifiConnectionChangeEvent implements Event {
}
