/*
 * Describes what a schedule does to a light: whether it turns it on, whether mode and dimming are
 * left unset, and which static scene it maps to.
 */
package com.draratra.wiz.data.enums.alarms

import com.draratra.wiz.data.enums.types.StaticScene

enum class ScheduleIntent(val id: Int, val isStatusTrue: Boolean, val isModeNull: Boolean, val isDimmingNull: Boolean, val corresspondingStaticScene: StaticScene) {
    OFF(0, false, true, true, StaticScene.OFF),
    ON_WITH_DIMMING_AND_MODE(1, true, false, false, StaticScene.ON),
    ON_ONLY(2, true, true, true, StaticScene.ON),
    /**
     * Only this intent maps to BRIGHTNESS_ONLY; every other on-intent maps to ON.
     */
    ON_WITH_DIMMING_WITHOUT_MODE(3, true, true, false, StaticScene.BRIGHTNESS_ONLY),
    ON_WITHOUT_DIMMING_WITH_MODE(4, true, false, true, StaticScene.ON);

    companion object {
        /**
         * Null or any id outside 0 to 4 gives null; these ids repeat each constant's id field by
         * hand.
         */
        fun getById(id: Int?): ScheduleIntent? {

            return when (id) {
                0 -> OFF
                1 -> ON_WITH_DIMMING_AND_MODE
                2 -> ON_ONLY
                3 -> ON_WITH_DIMMING_WITHOUT_MODE
                4 -> ON_WITHOUT_DIMMING_WITH_MODE
                else -> null
            }

        }
    }
}
