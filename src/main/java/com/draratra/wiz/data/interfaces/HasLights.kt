/*
 * Exposes an optional id, a mutable light list and a sorted view of it.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizLightEntity

import java.util.ArrayList

interface HasLights {

    val id:Int?

    val lights: ArrayList<WizLightEntity>

    val sortedLights: List<WizLightEntity>

}
