/*
 * Converts stored sensor sections into editable view objects, and converts edited view objects
 * into outgoing configuration DTOs. convertToViewObject builds full view objects, including both
 * actions. convertToSensorConfigurationOutDtoList regroups them by configurationId, giving one DTO
 * per configuration. getFirstAndConvertToViewObject copies only the two duration fields.
 */
@file:JvmName("MotionSensorUtilsKt")

package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import com.draratra.wiz.communication.dto.out.SensorConfigurationActionOutDto
import com.draratra.wiz.communication.dto.out.SensorConfigurationOutDto
import com.draratra.wiz.communication.dto.out.SensorConfigurationSectionOutDto
import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity

/**
 * Only duration and ignoreMotionDuration come from the first entity. Every other field keeps the
 * constructor's defaults. first() throws on an empty list.
 */
fun List<WizSensorConfigurationSectionEntity>.getFirstAndConvertToViewObject(): SensorSectionViewObject {
    return first().let { sensorSectionEntity ->
        SensorSectionViewObject().apply {
            duration = sensorSectionEntity.duration
            ignoreMotionDuration = sensorSectionEntity.ignoreMotionDuration
        }
    }
}

/**
 * Each entity becomes one view object with two actions built from its on-motion and no-motion
 * columns, with isOnMotion set to true and false. The result is sorted by id in ascending order,
 * and any null id sorts first.
 */
fun List<WizSensorConfigurationSectionEntity>.convertToViewObject(): List<SensorSectionViewObject> {
    return map { sensorSectionEntity ->
        SensorSectionViewObject(
            id = sensorSectionEntity.id,
            roomId = sensorSectionEntity.roomId,
            duration = sensorSectionEntity.duration,
            hourStart = sensorSectionEntity.hourStart,
            minuteStart = sensorSectionEntity.minuteStart,
            hourEnd = sensorSectionEntity.hourEnd,
            minuteEnd = sensorSectionEntity.minuteEnd,
            ignoreMotionDuration = sensorSectionEntity.ignoreMotionDuration,
            luxThreshold = sensorSectionEntity.luxThreshold,
            activatedWeekdaysString = sensorSectionEntity.activatedWeekdaysString,
            configurationId = sensorSectionEntity.configurationId,
            onMotionViewObject = SensorConfigurationActionViewObject(
                mode = sensorSectionEntity.onMotionMode,
                dimming = sensorSectionEntity.onMotionDimming,
                intent = sensorSectionEntity.onMotionIntent,
                isOnMotion = true
            ),
            onNoMotionViewObject = SensorConfigurationActionViewObject(
                mode = sensorSectionEntity.onNoMotionMode,
                dimming = sensorSectionEntity.onNoMotionDimming,
                intent = sensorSectionEntity.onNoMotionIntent,
                isOnMotion = false
            )
        )
    }.sortedBy(SensorSectionViewObject::id)
}

fun List<SensorSectionViewObject>.convertToSensorConfigurationOutDtoList(): List<SensorConfigurationOutDto> {
    // Groups sections by configurationId and orders the groups by that key, with a null key first.
    // The sorted pair list is rebuilt into a map because toMap keeps insertion order. Inside a
    // group, sections stay in input order.
    return this.groupBy(SensorSectionViewObject::configurationId)
        .toList()
        .sortedBy(Pair<Int?, List<SensorSectionViewObject>>::first)
        .toMap()
        .let { sensorSectionsByConfigurationId ->
            sensorSectionsByConfigurationId.map { entry ->
                val weekdays = entry.value.first().activatedWeekdaysString?.split(",")?.map { it.trim().toIntOrNull() }
                // Each section becomes one DTO section. A missing action object still produces an
                // action DTO whose fields are all null, not a null action.
                val configurations = entry.value.map { sensorSection ->
                    SensorConfigurationSectionOutDto(
                        hourStart = sensorSection.hourStart,
                        minuteStart = sensorSection.minuteStart,
                        hourEnd = sensorSection.hourEnd,
                        minuteEnd = sensorSection.minuteEnd,
                        duration = sensorSection.duration,
                        ignoreMotionDuration = sensorSection.ignoreMotionDuration,
                        onMotion = SensorConfigurationActionOutDto(
                            mode = sensorSection.onMotionViewObject?.mode,
                            dimming = sensorSection.onMotionViewObject?.dimming,
                            intent = sensorSection.onMotionViewObject?.intent
                        ),
                        onNoMotion = SensorConfigurationActionOutDto(
                            mode = sensorSection.onNoMotionViewObject?.mode,
                            dimming = sensorSection.onNoMotionViewObject?.dimming,
                            intent = sensorSection.onNoMotionViewObject?.intent
                        )
                    )
                }
                SensorConfigurationOutDto(activatedWeekDays = weekdays, sensorConfigurationSections = configurations)
            }
        }
}
