/*
 * Lets a component be asked to begin creating a room.
 */
package com.draratra.wiz.front.activities.main.interfaces

interface CanStartRoomCreation {
    fun startRoomCreation()
}
