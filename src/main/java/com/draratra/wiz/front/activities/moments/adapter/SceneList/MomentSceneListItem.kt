/*
 * Holds one entry of a moment scene list. The entry carries a static on/off scene, a scene entity
 * or a colour with white, and it can also carry a light type. Each secondary constructor fills in
 * one of these combinations and leaves the other fields null. equals matches loosely on whichever
 * field is set, and hashCode mixes only the scene entity, the colour and the light type.
 */
package com.draratra.wiz.front.activities.moments.adapter.SceneList

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene

/**
 * All four fields are nullable, and the primary constructor accepts any combination of them.
 */
class MomentSceneListItem(
    val sceneOnOff: StaticScene?,
    val sceneEntity: WizSceneEntity?,
    val colorWithWhite: ColorWithWhite?,
    val lightType: LightType?
) {

    constructor(sceneEntity: WizSceneEntity?) : this(null, sceneEntity, null, null)

    constructor(colorWithWhite: ColorWithWhite?) : this(null, null, colorWithWhite, null)

    constructor(colorWithWhite: ColorWithWhite?, lightType: LightType?) : this(null, null, colorWithWhite, lightType)

    constructor(sceneEntity: WizSceneEntity?, lightType: LightType?) : this(null, sceneEntity, null, lightType)

    constructor(sceneOnOff: StaticScene?, lightType: LightType?) : this(sceneOnOff, null, null, lightType)

    override fun hashCode(): Int {
        // With every field null the hash is 50, then 16 * 50 = 800, then 8 * 800 = 6400, then 6400
        // + 0 = 6400. The static scene never enters the hash.
        var result = 50
        result = 16 * (result + (this.sceneEntity?.hashCode() ?: 0))
        result = 8 * (result + (this.colorWithWhite?.hashCode() ?: 0))
        return result + (this.lightType?.hashCode() ?: 0)
    }

    /**
     * Two items are equal as soon as any field set on this item matches the
     * same field of the other item, except the light type, which counts only
     * when every other field matches as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // A null other has a null javaClass, so it returns false here. An instance of a subclass
        // also fails this check.
        if (other?.javaClass != this.javaClass) {
            return false
        }

        val that = other as MomentSceneListItem

        // Scene entities are compared by id alone, not by their own equals.
        if (this.sceneEntity != null && (this.sceneEntity!!.id == that.sceneEntity?.id)) {
            return true
        }

        if (this.colorWithWhite != null && (this.colorWithWhite == that.colorWithWhite)) {
            return true
        }

        // The light type counts only when the scene entity, colour and static scene are also equal
        // by their own equals.
        if (this.lightType != null && (this.lightType == that.lightType) &&
            this.sceneEntity == that.sceneEntity && this.colorWithWhite == that.colorWithWhite &&
            this.sceneOnOff == that.sceneOnOff) {
            return true
        }

        // Static scenes are matched by typeId, not by identity.
        if (this.sceneOnOff != null && (this.sceneOnOff?.typeId == that.sceneOnOff?.typeId)) {
            return true
        }

        return false
    }
}
