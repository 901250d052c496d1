/*
 * Describes a built-in scene through its id, name, icon and backlight resources, colours, optional
 * temperature range and flags. A companion helper converts an app scene id into the id the cloud
 * uses.
 */
package com.draratra.wiz.data.enums.types

import android.content.Context
import android.graphics.drawable.Drawable

import com.draratra.wiz.data.interfaces.ISceneEntity

interface IStaticScene {
    val typeId: Int
    val stringResId: Int
    val iconResIdSmall: Int
    val iconResIdSmallTW: Int
    val iconResIdSmallDW: Int
    val iconResIdBig: Int
    val iconResIdBigTW: Int
    val iconResIdBigDW: Int
    val backlightResId: Int
    val backlightResIdTW: Int
    val backlightResIdDW: Int
    val representColor: Int
    val representColorArray: Array<Int>

    val temperature: IntRange?

    val isDimmable: Boolean
    val isDynamic: Boolean

    val existsOnPlatformGlobally: Boolean

    fun getDrawable(context: Context?): Drawable?

    fun getName(context: Context?): String?

    val certainScene: ISceneEntity

    val scene: ISceneEntity?

    companion object {
        // The checks run in order, so WHITE's id is remapped before the positive test, whatever
        // its sign. For example, 5 gives 5 unless 5 is WHITE's id.
        fun getSceneIdToCloudGivenInternalSceneId(internalSceneId: Int?): Int? {
            return if (internalSceneId == null) {
                null
            } else if (internalSceneId == StaticScene.WHITE.typeId) {
                //WHITE in the app is sent to the cloud as DAYLIGHT
                StaticScene.DAYLIGHT.typeId
            } else if (internalSceneId > 0) {
                //Positive scene ids are used on the cloud as they are
                internalSceneId
            } else {
                // Zero and negative ids other than WHITE's yield null.
                null
            }
        }
    }
}
