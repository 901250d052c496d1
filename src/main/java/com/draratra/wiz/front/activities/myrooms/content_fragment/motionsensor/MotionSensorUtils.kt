/*
 * Edits the first sensor section in place and returns the same list, so callers pass only the
 * values that changed. The list must not be empty, because every step calls first().
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

object MotionSensorUtils {
    fun updateFirstSection(
        sensorSections: List<SensorSectionViewObject>,
        id: Int? = null,
        roomId: Int? = null,
        duration: Int? = null,
        ignoreMotionDuration: Int? = null,
        onMotionMode: List<Int>? = null,
        onMotionIntent: Int? = null,
        onNoMotionMode: List<Int>? = null,
        onNoMotionIntent: Int? = null,
        onMotionDimming: Int? = null,
        onNoMotionDimming: Int? = null
    ): List<SensorSectionViewObject> {
        // A null argument leaves its field untouched. Only non-null values overwrite the field.
        duration?.let { sensorSections.first().duration = it }
        ignoreMotionDuration?.let { sensorSections.first().ignoreMotionDuration = it }
        onMotionIntent?.let {
            SensorConfigurationActionViewObject(onMotionMode, null, onMotionIntent, true).apply {
                dimming = if (isDimmable()) sensorSections.first().onMotionViewObject?.dimming ?: 100 else null
                sensorSections.first().onMotionViewObject = this
            }
        }
        onNoMotionIntent?.let {
            SensorConfigurationActionViewObject(onNoMotionMode, null, onNoMotionIntent, false).apply {
                dimming = if (isDimmable()) sensorSections.first().onNoMotionViewObject?.dimming ?: 100 else null
                sensorSections.first().onNoMotionViewObject = this
            }
        }
        // This runs after the intent steps, so a dimming passed together with a new intent lands
        // on the new action. It is dropped when there is no action or the action is not dimmable.
        onMotionDimming?.let {
            sensorSections.first().onMotionViewObject?.takeIf { it.isDimmable() }?.dimming = onMotionDimming
        }
        onNoMotionDimming?.let {
            sensorSections.first().onNoMotionViewObject?.takeIf { it.isDimmable() }?.dimming = onNoMotionDimming
        }
        return sensorSections
    }
}
