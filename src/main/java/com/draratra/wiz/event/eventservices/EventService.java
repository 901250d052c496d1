/*
 * Publish/subscribe hub held in one eagerly created instance. Subscriptions are keyed by exact
 * event class, then by subscriber. Publishing uses the event's runtime class, so a subscription to
 * a base type such as EntityEvent gets no subclass events.
 */
package com.draratra.wiz.event.eventservices;

import com.draratra.wiz.event.Subscriber;
import com.draratra.wiz.event.events.Event;
import com.draratra.wiz.event.filters.Filter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventService {

    private static EventService INSTANCE = new EventService();
    private ConcurrentHashMap<Class<? extends Event>, ConcurrentHashMap<Subscriber, List<Filter>>> subscriptionMap;

    private EventService() {
        subscriptionMap = new ConcurrentHashMap<>();
    }

    public static EventService getInstance() {
        return INSTANCE;
    }

    public void publish(Event event) {
        ConcurrentHashMap<Subscriber, List<Filter>> subscribersMap = subscriptionMap.get(event.getClass());
        if (subscribersMap != null) {
            for (Map.Entry<Subscriber, List<Filter>> entry : subscribersMap.entrySet()) {
                List<Filter> filters = entry.getValue();
                // A subscriber is informed once for each of its filters that is null or accepts
                // the event. Two passing filters therefore mean two inform calls.
                for (Filter filter : filters) {
                    if (filter != null && !filter.apply(event)) {
                        continue;
                    }
                    entry.getKey().inform(event);
                }

            }
        }
    }

    public void subscribe(Class<? extends Event> eventClass, Filter filter, Subscriber subscriber) {
        // putIfAbsent followed by get makes concurrent subscribers share one inner map and one
        // filter list.
        subscriptionMap.putIfAbsent(eventClass, new ConcurrentHashMap<Subscriber, List<Filter>>());

        ConcurrentHashMap<Subscriber, List<Filter>> subscribersMap = subscriptionMap.get(eventClass);
        subscribersMap.putIfAbsent(subscriber, new CopyOnWriteArrayList<Filter>());

        List<Filter> filters = subscribersMap.get(subscriber);
        // The lock makes the check and the add a single step, so a filter is never stored twice. A
        // null filter passes every event.
        synchronized (filters) {
            if (!filters.contains(filter)) {
                filters.add(filter);
            }
        }
    }

    /**
     * Drops the subscriber and all its filters for every event class.
     */
    public void unsubscribe(Subscriber subscriber) {

        for (ConcurrentHashMap<Subscriber, List<Filter>> subscribersMap : subscriptionMap.values()) {
            subscribersMap.remove(subscriber);
        }
    }
}
