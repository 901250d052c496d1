/*
 * Implementing views subscribe through setObservable and detach through unsubscribeFromUpdates.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

interface SubscriptionsStorableView {
    fun setObservable()
    fun unsubscribeFromUpdates()
}
