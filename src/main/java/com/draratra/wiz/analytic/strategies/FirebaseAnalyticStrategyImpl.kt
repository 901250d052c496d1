/*
 * Logs analytics events to Firebase Analytics, except PAIRING_START and PAIRING_END, which
 * APIAnalyticStrategyImpl sends to the REST API. Each data entry becomes a string parameter of the
 * event named by eventName.
 */
package com.draratra.wiz.analytic.strategies

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.draratra.wiz.analytic.AnalyticEvents

class FirebaseAnalyticStrategyImpl(context: Context) : AnalyticStrategy {

    private val FILTER = listOf(AnalyticEvents.PAIRING_START, AnalyticEvents.PAIRING_END)

    private var mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)

    override fun send(analyticEvents: AnalyticEvents, data: Map<String, String>) {

        // PAIRING2_LIGHT_METHOD_AP is not in FILTER, so it still reaches Firebase.
        if(FILTER.contains(analyticEvents))
            return

        val firebaseBundle = Bundle()
        data.entries.forEach { firebaseBundle.putString(it.key, it.value) }
        mFirebaseAnalytics?.logEvent(analyticEvents.eventName, firebaseBundle)
    }
}
