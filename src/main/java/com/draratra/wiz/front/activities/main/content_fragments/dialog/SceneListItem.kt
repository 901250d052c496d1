/*
 * Models one row of the scene list, a scene, header, saved color, saved custom white or control
 * row, tagged by a SceneOrHeader type. Secondary constructors fill the fields each row kind needs.
 * Equality and hashing depend on the type and, for the three content kinds, only on their own
 * payload, so list diffing treats all other rows of one type as the same.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import androidx.annotation.StringRes
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity

class SceneListItem(val type: SceneOrHeader, var scene: ISceneEntity? = null,
                         @StringRes var headerResId: Int? = null,
                         var color: WizColorSceneEntity? = null,
                         var customWhite: WizCustomWhiteSceneEntity? = null,
                         var momentId: Int? = null,
                         var isRemovable: Boolean? = false,
                         var isSelectable: Boolean? = true) {

    /**
     * Plain rows are selectable but not removable.
     */
    constructor(type: SceneOrHeader) : this(type, isRemovable = false)

    constructor(type: SceneOrHeader, scene: ISceneEntity) : this(type, scene, isRemovable = false)

    /**
     * Header rows carry only a string resource and are neither removable nor selectable.
     */
    constructor(type: SceneOrHeader, headerResId: Int) : this(type, headerResId = headerResId, isRemovable = false, isSelectable = false)

    /**
     * Saved colors, and saved whites below, reuse the static COLOR scene entity as their scene and
     * are the only removable rows these constructors make.
     */
    constructor(type: SceneOrHeader, color: WizColorSceneEntity) : this(type, scene = StaticScene.getSceneEntity(StaticScene.COLOR.typeId), color = color, isRemovable = true)

    constructor(type: SceneOrHeader, customWhite: WizCustomWhiteSceneEntity) : this(type, scene = StaticScene.getSceneEntity(StaticScene.COLOR.typeId), customWhite = customWhite, isRemovable = true)

    /**
     * Fields such as headerResId, momentId and the flags are ignored, so two HEADER rows with
     * different titles compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is SceneListItem)
            return false

        if (type != other.type)
            return false

        if (type == SceneOrHeader.SCENE && scene != other.scene)
            return false

        if (type == SceneOrHeader.SAVED_COLOR && color != other.color)
            return false

        if (type == SceneOrHeader.SAVED_CUSTOM_WHITE && customWhite != other.customWhite)
            return false

        return true
    }

    /**
     * Mirrors equals: only the payload that equals compares feeds the hash, keeping equal items on
     * equal hashes.
     */
    override fun hashCode(): Int {
        return when (type) {
            SceneOrHeader.SCENE -> 31 * type.hashCode() + (scene?.hashCode() ?: 0)
            SceneOrHeader.SAVED_COLOR -> 31 * type.hashCode() + (color?.hashCode() ?: 0)
            SceneOrHeader.SAVED_CUSTOM_WHITE -> 31 * type.hashCode() + (customWhite?.hashCode() ?: 0)
            else -> type.hashCode()
        }
    }

    /**
     * isSelectable and momentId are left out of this text.
     */
    override fun toString(): String {
        return "type= $type, scene= $scene, headerResId= $headerResId, color= $color, customWhite= $customWhite, isRemovable= $isRemovable"
    }
}
