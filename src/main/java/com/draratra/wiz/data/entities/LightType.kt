/*
 * Maps numeric light type ids to enum entries that carry a name string and an icon, and decides
 * whether a type and scene pair maps to a white scene. getById is the only lookup path.
 * isMapToWhiteScene relies on it, wrapping the result in a one-element list to reach the
 * MultipleLightType checks, and consults WizSceneEntity.DWValidSceneIds.
 */
package com.draratra.wiz.data.entities

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draratra.wiz.R
import com.draratra.wiz.utils.log.logCrashlyticsException

enum class LightType(val id: Int, @StringRes val resId: Int, @DrawableRes val iconResId: Int){
    NONE(0, R.string.LightType_RGB, R.drawable.color_model),
    RGB(1, R.string.LightType_RGB, R.drawable.color_model),
    TW(2, R.string.LightType_TW, R.drawable.white_model),
    DW(3, R.string.LightType_CL, R.drawable.white_model),
    SOCKET(4, R.string.LightType_Socket, R.drawable.white_model),
    BACK_LIGHT(5, R.string.LightType_BackLight, R.drawable.color_model),
    RETROCONNECTOR(6, R.string.LightType_Retroconnector, R.drawable.white_model),
    RETROCONNECTOR_1_10_V(6010, R.string.LightType_Retroconnector, R.drawable.white_model),
    RETROCONNECTOR_0_10_V(6011, R.string.LightType_Retroconnector, R.drawable.white_model),
    RETROCONNECTOR_TRIAC(6012, R.string.LightType_Retroconnector, R.drawable.white_model),
    RETROCONNECTOR_ON_OFF_LIGHT(6013, R.string.LightType_Retroconnector, R.drawable.white_model),
    ON_OFF_LIGHT(7, R.string.LightType_On_Off_Light, R.drawable.white_model),
    CELLING_FAN(8, R.string.LightType_Ceiling_Fan, R.drawable.white_model),
    DIMMER_SWITCH(9, R.string.LightType_Dimmer_Switch, R.drawable.white_model);

    companion object {
        /**
         * Scans the entries in declaration order and returns the first with a matching id. An
         * unknown id, such as 42, is logged to Crashlytics as an exception and yields RGB, never
         * null or NONE.
         */
        fun getById(id: Int): LightType {
            return values().firstOrNull { it.id == id }  ?: run {
                logCrashlyticsException(IllegalArgumentException("Type ID not found, return RGB by default"))
                RGB
            }
        }

        // A dimmable type maps to a white scene unless the scene is a DW scene without a temperature
        fun isMapToWhiteScene(typeId: Int, sceneId: Int, temperature: Int): Boolean {
            val isApropiatedType = (listOf(getById(typeId)).getMultipleLightType().isDimmableProduct()
                    || listOf(getById(typeId)).getMultipleLightType().isDimmerSwitch())
            val hasDWValidScene = WizSceneEntity.DWValidSceneIds.contains(sceneId)
            // Example: a dimmable type with a DW valid scene and temperature 0 gives false, while
            // the same scene with temperature 2700 gives true.
            return isApropiatedType && !(hasDWValidScene && temperature == 0)
        }
    }

}
