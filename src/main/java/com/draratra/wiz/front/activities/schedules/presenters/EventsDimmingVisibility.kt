/*
 * Two states for whether event dimming is shown or not.
 */
package com.draratra.wiz.front.activities.schedules.presenters

  enum class EventsDimmingVisibility {
    SHOWN,
    NOT_SHOWN
}
