/*
 * Contract for each analytics backend: deliver one event together with its string key-value data.
 */
package com.draratra.wiz.analytic.strategies

import com.draratra.wiz.analytic.AnalyticEvents

interface AnalyticStrategy {
    fun send(analyticEvents: AnalyticEvents, data: Map<String, String>)
}
