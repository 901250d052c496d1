/*
 * Contract for event predicates, with equality defined between filters.
 */
package com.draratra.wiz.event.filters;

import com.draratra.wiz.event.events.Event;

public interface Filter {
    boolean apply(Event event);
    boolean equals(Filter o);
}
