/*
 * Maps named light settings onto fixed slots of a nullable integer list, with slot numbers taken
 * from LightModeArrayHelper. Reads index straight into the list, while writes rebuild the whole
 * list.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.helpers.LightModeArrayHelper

interface HasModeIntArray {

    // Layout: [sceneId, red, green, blue, warmWhite, coolWhite, temperature]
    var mode: List<Int?>?


    var sceneId: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_SCENE)?.let { if (it == 0) null else it }
        set(value) {
            // Setters rebuild mode with only the matching slot replaced. A null mode stays null,
            // and a slot past the list's end is never added, so such writes are lost. A stored
            // scene id of 0 reads back as null.
            mode = mode?.mapIndexed { index, i ->
                if (index == LightModeArrayHelper.POSITION_SCENE)
                    value
                else
                    i
            }
        }

    /**
     * Colour channels return a stored 0 as 0, unlike the scene, white and temperature slots.
     */
    var red: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_R)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == LightModeArrayHelper.POSITION_R) value else i }
        }

    var green: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_G)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == LightModeArrayHelper.POSITION_G) value else i }
        }

    var blue: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_B)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == LightModeArrayHelper.POSITION_B) value else i }
        }

    var warmWhite: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_WW)?.let { if (it == 0) null else it }
        set(value) {
            // As with coolWhite and temperature, writing 0 here reads back as null.
            mode = mode?.mapIndexed { index, i ->
                if (index == LightModeArrayHelper.POSITION_WW)
                    value
                else
                    i
            }
        }

    var coolWhite: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_CW)?.let { if (it == 0) null else it }
        set(value) {
            mode = mode?.mapIndexed { index, i ->
                if (index == LightModeArrayHelper.POSITION_CW)
                    value
                else
                    i
            }
        }

    var temperature: Int?
        get() = mode?.getOrNull(LightModeArrayHelper.POSITION_TEMP)?.let { if (it == 0) null else it }
        set(value) {
            mode = mode?.mapIndexed { index, i ->
                if (index == LightModeArrayHelper.POSITION_TEMP)
                    value
                else
                    i
            }
        }

}
