/*
 * Kinds of event action, each with a fixed integer code from 1 to 3.
 */
package com.draratra.wiz.data.interfaces

enum class EventActionType (val value: Int) {
    LIGHTMODE(1),
    MOMENT(2),
    OFF(3),
}
