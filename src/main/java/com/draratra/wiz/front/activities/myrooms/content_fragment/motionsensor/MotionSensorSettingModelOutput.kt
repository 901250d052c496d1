/*
 * Events that MotionSensorSettingModel emits: sensor status, room name and section lists read from
 * the database, plus the results of the toggle and section-save requests.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity

sealed class MotionSensorSettingModelOutput {
    class OnMotionSensorStatusUpdated(val enabled: Boolean) : MotionSensorSettingModelOutput()
    class OnMotionSensorToggleFinished(val success: Boolean) : MotionSensorSettingModelOutput()
    class OnMotionSensorSectionsUpdated(val motionSensorSections: List<WizSensorConfigurationSectionEntity>) :
        MotionSensorSettingModelOutput()

    /**
     * exception is set only when the failure was an ExpectedException; success and other failures
     * leave it null.
     */
    class OnUpdateMotionSensorSectionsCompleted(val success: Boolean, val exception: Throwable? = null) :
        MotionSensorSettingModelOutput()

    class OnUpdateMotionSensorRoomName(val roomName: String) : MotionSensorSettingModelOutput()
}
