/*
 * Builds a text message with one "key = K, value = V" line for each data entry of the event.
 */
package com.draratra.wiz.analytic.strategies

import com.draratra.wiz.analytic.AnalyticEvents

class LogAnalyticStrategyImpl : AnalyticStrategy {

    override fun send(analyticEvents: AnalyticEvents, data: Map<String, String>) {

        //building log message
        var logMessage = ""
        data.entries.forEach { logMessage += ("key = ${it.key}, value = ${it.value} \n") }
    }
}
