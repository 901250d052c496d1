/*
 * Lists the kinds of light group, each with seven capability flags that default to true, so an
 * entry only names the flags it lacks.
 */
package com.draratra.wiz.data.entities

/**
 * Positional arguments follow this flag order: dimming, temperature, light mode, night light, fade
 * in and out, WiZ click, room favourite.
 */
enum class MultipleLightType(val hasDimming: Boolean = true,
                             val hasTemperature: Boolean = true,
                             val hasLightMode: Boolean = true,
                             val hasNightLight: Boolean = true,
                             val hasFadeInFadeOut: Boolean = true,
                             val hasWiZClick: Boolean = true,
                             val hasRoomFav: Boolean = true) {
    ONLY_RGB(),
    ONLY_TUNABLE_WHITE(),
    ONLY_DIMMABLE_WHITE(hasTemperature = false),
    MIXED_COLOR(),
    MIXED_WHITE(),
    ONLY_SOCKET(false, false, false, false, false, false, false),
    ONLY_BACK_LIGHT(),
    ONLY_RETROCONNECTOR(hasTemperature = false),
    ONLY_CELLING_FAN(hasTemperature = false),
    MIXED_DIMMABLE(hasTemperature = false),
    MIXED_ON_OFF(false, false, false, false, false, false, false),
    ONLY_RETROCONNECTOR_1_10_V(hasTemperature = false),
    ONLY_RETROCONNECTOR_0_10_V(hasTemperature = false),
    ONLY_RETROCONNECTOR_TRIAC(hasTemperature = false),
    ONLY_RETROCONNECTOR_ON_OFF_LIGHT(false, false, false, false, false, false, false),
    ONLY_ON_OFF_LIGHT(false, false, false, false, false, false, false),
    /**
     * The dimmer switch entries keep only dimming, while the socket and on/off entries above turn
     * all seven flags off.
     */
    ONLY_DIMMER_SWITCH(true, false, false, false, false, false, false),
    MIXED_DIMMER_SWITCH(true, false, false, false, false, false, false),
    MOTION_SENSOR()
}
