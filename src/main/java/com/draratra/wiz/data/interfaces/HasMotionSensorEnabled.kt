/*
 * Exposes two nullable flags: whether a motion sensor exists and whether it is enabled.
 */
package com.draratra.wiz.data.interfaces

interface HasMotionSensorEnabled {
    val hasMotionSensor: Boolean?
    val isMotionSensorEnabled: Boolean?
}
