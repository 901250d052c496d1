/*
 * Events sent to MotionSensorSettingModel: load a room's settings by id, switch its sensor on or
 * off, or save edited sections.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

sealed class MotionSensorSettingModelInput {
    class GetMotionSensorSettingInRoom(val roomId: Int) : MotionSensorSettingModelInput()
    class ToggleMotionSensor(val enabling: Boolean) : MotionSensorSettingModelInput()
    class UpdateSensorSections(val sensorSections: List<SensorSectionViewObject>) :
        MotionSensorSettingModelInput()
}
