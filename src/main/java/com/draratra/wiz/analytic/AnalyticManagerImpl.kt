/*
 * Holds one pending analytic event with its payload and forwards events to every registered
 * strategy. The intended order is event, then any addPayload calls, then sendCurrentEvent, which
 * passes the pair to send and clears it. send dispatches only when analyticEnabled, read from the
 * local current user, is true and the China build flag is off. Calls made in the wrong order are
 * logged, not thrown.
 */
package com.draratra.wiz.analytic

import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.analytic.strategies.AnalyticStrategy
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.UserFactory
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.log.logCrashlyticsException

/**
 * An [AnalyticManagerImpl] is WizAnalytics class
 *
 */
class AnalyticManagerImpl(var strategies: List<AnalyticStrategy>) : AnalyticManager {

    /**
     * With no local user this reads true. The setter merges a DTO holding only the user id, which
     * may be null, and the new flag.
     */
    override var analyticEnabled: Boolean
        get() = userManager.localCurrentUser?.isAnalyticsEnabled ?: true
        set(value) {
            UserFactory.mergeAndUpdate(UserInDto().also {
                it.id = userManager.localCurrentUser?.id
                it.analyticsEnabled = value
            })
        }

    var currentEvent: Pair<AnalyticEvents, Map<String, String>>? = null

    override fun addStrategy(strategy: AnalyticStrategy): AnalyticManager {
        strategies = strategies + strategy
        return this
    }

    override fun removeStrategy(strategy: AnalyticStrategy): AnalyticManager {
        // Subtracting a list drops every element equal to strategy, so a strategy added twice is
        // removed entirely.
        strategies = strategies - listOf(strategy)
        return this
    }

    /**
     * Sends only when analytics are enabled and this is not a China build
     */
    override fun send(events: AnalyticEvents, data: Map<String, String>) {
        if (analyticEnabled && !Wiz.isChinaBuild) {
            for (strategy in strategies) {
                strategy.send(events, data)
            }
        }
    }

    override fun addPayload(key: PayloadKey, value: String): AnalyticManager {
        return addPayload(key.key, value)
    }

    override fun addPayload(key: String, value: String): AnalyticManager {
        currentEvent = currentEvent?.let {
            // Plus builds a new map and a repeated key keeps the later value, so adding screen=a
            // then screen=b sends screen=b.
            val newMap = it.second + Pair(key, value)
            Pair(it.first, newMap)
        } ?: run {
            logCrashlyticsException(IllegalStateException("No event created yet!"))
            currentEvent
        }
        return this
    }

    override fun sendCurrentEvent() {
        currentEvent?.also {
            send(it.first, it.second)
            // Cleared even when send skipped dispatch because analytics were off, so the event is
            // discarded.
            currentEvent = null
        } ?: run {
            logCrashlyticsException(IllegalStateException("No event created yet!"))
        }
    }

    override fun event(event: AnalyticEvents): AnalyticManager {
        currentEvent?.also {
            logCrashlyticsException(IllegalStateException("Event created before did not sendCurrentEvent yet"))
        }
        currentEvent = Pair(event, emptyMap())
        return this
    }

    var userManager = UserManager.getInstance()
}
