package com.draratra.wiz.analytic

import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.analytic.strategies.AnalyticStrategy

/**
 * An [AnalyticManager] manage [AnalyticStrategy]
 *
 */
interface AnalyticManager {

    /**
     * Add a strategy to this [AnalyticManager]
     *
     * @return self
     */
    fun addStrategy(strategy: AnalyticStrategy): AnalyticManager
    /**
     * Remove a strategy from this [AnalyticManager] and return self, so calls can be chained like
     * [addStrategy].
     */
    fun removeStrategy(strategy: AnalyticStrategy): AnalyticManager

    /**
     * Send an Event with the current List of strategy
     * Even if the [AnalyticEvents.eventName] is empty the event will be send
     */
    fun send(events: AnalyticEvents, data: Map<String, String> = emptyMap())

    /**
     * Int values are sent as their decimal string, so 42 and "42" give the same payload.
     */
    fun addPayload(key: PayloadKey, value: Int) = addPayload(key, value.toString())
    fun addPayload(key: String, value: Int) = addPayload(key, value.toString())

    /**
     * add a payload that will be sent to the analytic account when your event will be sent
     * @return self
     */
    fun addPayload(key: PayloadKey, value: String): AnalyticManager

    /**
     * add a payload that will be sent to the analytic account when your event will be sent
     * @return self
     */
    fun addPayload(key: String, value: String): AnalyticManager

    /**
     * Creates an event that will be sent to the analytic account by [sendCurrentEvent]
     * @return self
     */
    fun event(event: AnalyticEvents): AnalyticManager

    /**
     * Send the current event
     */
    fun sendCurrentEvent()

    var analyticEnabled: Boolean

    /**
     * Strategies given here can still be changed later through [addStrategy] and [removeStrategy].
     */
    companion object {

        /**
         * Create a new Instance of WizAnalytics
         */
        fun newInstance(strategies: List<AnalyticStrategy>): AnalyticManager = AnalyticManagerImpl(strategies)
    }
}
