/*
 * Exposes a read-only, nullable WizRoomEntity, which implementers may leave null.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizRoomEntity

interface HasRoom {
    val room: WizRoomEntity?
}
