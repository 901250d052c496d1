package com.draratra.wiz.data.entities

/**
 * A single type maps to its ONLY_ value, and unlisted single types fall back to MIXED_COLOR. An
 * empty list takes the mixed branch and also yields MIXED_COLOR.
 */
fun List<LightType>.getMultipleLightType(): MultipleLightType = if(size == 1){
    when(this[0]){
        LightType.RGB -> MultipleLightType.ONLY_RGB
        LightType.BACK_LIGHT -> MultipleLightType.ONLY_BACK_LIGHT
        LightType.TW -> MultipleLightType.ONLY_TUNABLE_WHITE
        LightType.DW -> MultipleLightType.ONLY_DIMMABLE_WHITE
        LightType.RETROCONNECTOR -> MultipleLightType.ONLY_RETROCONNECTOR
        LightType.CELLING_FAN -> MultipleLightType.ONLY_CELLING_FAN
        LightType.SOCKET -> MultipleLightType.ONLY_SOCKET
        LightType.RETROCONNECTOR_TRIAC -> MultipleLightType.ONLY_RETROCONNECTOR_TRIAC
        LightType.RETROCONNECTOR_1_10_V -> MultipleLightType.ONLY_RETROCONNECTOR_1_10_V
        LightType.RETROCONNECTOR_0_10_V -> MultipleLightType.ONLY_RETROCONNECTOR_0_10_V
        LightType.RETROCONNECTOR_ON_OFF_LIGHT -> MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT
        LightType.ON_OFF_LIGHT -> MultipleLightType.ONLY_ON_OFF_LIGHT
        LightType.DIMMER_SWITCH -> MultipleLightType.ONLY_DIMMER_SWITCH
        else -> MultipleLightType.MIXED_COLOR
    }
}else{
    // First match wins, so the order sets priority. For example, [RGB, TW] gives MIXED_COLOR, [TW,
    // DW] gives MIXED_WHITE, and [DW, SOCKET] gives MIXED_DIMMABLE. Duplicates count toward size,
    // so [TW, TW] gives MIXED_WHITE, not ONLY_TUNABLE_WHITE.
    when {
        intersect(arrayListOf(LightType.RGB, LightType.BACK_LIGHT)).isNotEmpty() -> MultipleLightType.MIXED_COLOR
        contains(LightType.TW) -> MultipleLightType.MIXED_WHITE
        intersect(arrayListOf(LightType.DW, LightType.RETROCONNECTOR_0_10_V, LightType.RETROCONNECTOR_1_10_V,
            LightType.RETROCONNECTOR, LightType.RETROCONNECTOR_TRIAC, LightType.CELLING_FAN)).isNotEmpty() -> MultipleLightType.MIXED_DIMMABLE
        contains(LightType.DIMMER_SWITCH)-> MultipleLightType.MIXED_DIMMER_SWITCH
        intersect(arrayListOf(LightType.ON_OFF_LIGHT, LightType.RETROCONNECTOR_ON_OFF_LIGHT, LightType.SOCKET)).isNotEmpty() -> MultipleLightType.MIXED_ON_OFF
        else -> MultipleLightType.MIXED_COLOR
    }
}

/**
 * ONLY_DIMMER_SWITCH counts as dimmable but MIXED_DIMMER_SWITCH does not.
 */
fun MultipleLightType.isDimmableProduct(): Boolean = arrayOf(MultipleLightType.MIXED_DIMMABLE,
    MultipleLightType.ONLY_DIMMER_SWITCH, MultipleLightType.ONLY_DIMMABLE_WHITE, MultipleLightType.ONLY_RETROCONNECTOR,
    MultipleLightType.ONLY_RETROCONNECTOR_0_10_V, MultipleLightType.ONLY_RETROCONNECTOR_1_10_V,
    MultipleLightType.ONLY_RETROCONNECTOR_TRIAC, MultipleLightType.ONLY_CELLING_FAN).contains(this)

fun MultipleLightType.isTunableWhiteProduct(): Boolean = arrayOf(MultipleLightType.MIXED_WHITE,
    MultipleLightType.ONLY_TUNABLE_WHITE).contains(this)

fun MultipleLightType.isBackLightProduct(): Boolean = arrayOf(MultipleLightType.ONLY_BACK_LIGHT).contains(this)

/**
 * ONLY_SOCKET is also on/off only, so a smart plug matches both this and isSmartPlug.
 */
fun MultipleLightType.isOnOffOnlyProduct(): Boolean = arrayOf(MultipleLightType.ONLY_ON_OFF_LIGHT,
    MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT, MultipleLightType.MIXED_ON_OFF,
    MultipleLightType.ONLY_SOCKET).contains(this)

fun MultipleLightType.isDimmerSwitch(): Boolean = arrayOf(MultipleLightType.ONLY_DIMMER_SWITCH, MultipleLightType.MIXED_DIMMER_SWITCH).contains(this)

fun MultipleLightType.isSmartPlug(): Boolean = arrayOf(MultipleLightType.ONLY_SOCKET).contains(this)

/**
 * getMultipleLightType never returns MOTION_SENSOR.
 */
fun MultipleLightType.isMotionSensor(): Boolean = arrayOf(MultipleLightType.MOTION_SENSOR).contains(this)

fun MultipleLightType.isRetroconnector(): Boolean = arrayOf(MultipleLightType.ONLY_RETROCONNECTOR, MultipleLightType.ONLY_RETROCONNECTOR_0_10_V, MultipleLightType.ONLY_RETROCONNECTOR_1_10_V,
    MultipleLightType.ONLY_RETROCONNECTOR_TRIAC, MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT).contains(this)
