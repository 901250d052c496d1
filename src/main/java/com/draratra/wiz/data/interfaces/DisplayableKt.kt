/*
 * Reduces a selection of displayable lights to single values for the piloting controls: status,
 * brightness, colour, temperature range, scene, fan and rhythm state. Most public properties first
 * narrow the list with getInterestedPilotables or getConnectedPilotables, then pass the result to
 * a private reducer, so the narrowing decides which devices count. Several steps run inside
 * Store.instance.performOnRealmThreadAndReturnResult and fall back to an empty list, zero colour
 * or false when that call yields null. Numeric reducers average over contributing devices or take
 * the first match, and colour and scene reducers collapse to 0 or VARIOUS when members disagree.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.getMultipleLightType
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException
import kotlin.math.max
import kotlin.math.min

/**
 * Picks the devices a control acts on. A non-empty list where every entry reports OFF is returned
 * unchanged. Otherwise a device survives only if it is ON, not DISCONNECTED, not
 * GUEST_NO_PERMISSION, and either has a firmware version or is in OTA. One ON light plus one OFF
 * light thus yields just the ON light.
 */
fun List<Displayable>.getInterestedPilotables() : List<Displayable> {
    return Store.instance.performOnRealmThreadAndReturnResult {
        //If selection contains only OFF
        if (this.isNotEmpty() && this.all { it.curStatus.contains(LightStatus.OFF) }) {
            this
        } else {
            this.filter {
                it.curStatus.contains(LightStatus.ON)
                        && !it.curStatus.contains(LightStatus.DISCONNECTED)
                        && (!it.curStatus.contains(LightStatus.NO_FW_VERSION) || it.curStatus.contains(LightStatus.OTA))
                        && !it.curStatus.contains(LightStatus.GUEST_NO_PERMISSION)
            }
        }
    } ?: listOf()
}

/**
 * Same reachability filter as getInterestedPilotables but without requiring ON, so OFF lights stay
 * in.
 */
fun List<Displayable>.getConnectedPilotables() : List<Displayable> {
    return Store.instance.performOnRealmThreadAndReturnResult {
        this.filter {
            !it.curStatus.contains(LightStatus.DISCONNECTED)
                    && (!it.curStatus.contains(LightStatus.NO_FW_VERSION) || it.curStatus.contains(LightStatus.OTA))
                    && !it.curStatus.contains(LightStatus.GUEST_NO_PERMISSION)
        }
    } ?: listOf()
}

/**
 * Returns false early when a connected temperature-capable light has a colour temperature of
 * exactly 0 and its scene does not enable the custom white cursor; a null scene counts as not
 * enabled. A null temperature does not trigger the early return. If no light fails, the answer is
 * whether currentScene is VARIOUS_COLOR_TEMPERATURE or VARIOUS.
 */
fun List<Displayable>.allConnectedPilotablesHaveTemperature(currentScene: IStaticScene?) : Boolean {
    val connectedPilotables = getConnectedPilotables()
    val temperaturePilotables = connectedPilotables.filter { it.getMultipleLightsType().hasTemperature  }
    temperaturePilotables.forEach {
        if (it.curScene?.customWhiteCursorEnabled != true) {
            if (it.curRealColorWithWhiteForConnectedPilotable?.colorTemperature == 0) {
                return false
            }
        }
    }
    return currentScene == StaticScene.VARIOUS_COLOR_TEMPERATURE || currentScene == StaticScene.VARIOUS
}

/**
 * Keeps any device whose status set holds the given flag, with no reachability filtering and no
 * Realm-thread call.
 */
fun List<Displayable>.getPilotablesOfStatus(lightStatus: LightStatus) : List<Displayable> {
    return this.filter { it.curStatus.contains(lightStatus) }
}

/**
 * Brightness, colour-with-white, status, scene and temperature range reduce the connected set. The
 * rest reduce the interested set, which drops OFF lights unless all of them are OFF.
 */
val List<Displayable>.curRealBrightnessForConnectedPilotables get() = getConnectedPilotables().curRealBrightness
val List<Displayable>.curRealRatioForConnectedPilotables get() = getInterestedPilotables().curRealRatio
val List<Displayable>.curRealFanSpeedForConnectedPilotables get() = getInterestedPilotables().curRealFanSpeed
val List<Displayable>.curRealFanOnOffForConnectedPilotables get() = getInterestedPilotables().curRealFanState
val List<Displayable>.curRealFanModeForConnectedPilotables get() = getInterestedPilotables().curRealFanMode
val List<Displayable>.curRealFanRevrsForConnectedPilotables get() = getInterestedPilotables().curRealFanRevrs
val List<Displayable>.curRealSpeedForConnectedPilotables get() = getInterestedPilotables().curRealSpeed
val List<Displayable>.curRealRgbColorForConnectedPilotables get() = getInterestedPilotables().curRealRgbColor
val List<Displayable>.curRealCwWwForConnectedPilotables get() = getInterestedPilotables().curRealCwWw
val List<Displayable>.curRealColorTemperatureForConnectedPilotables get() = getInterestedPilotables().curRealColorTemperature
val List<Displayable>.curRealColorWithWhiteForConnectedPilotables get() = getConnectedPilotables().curRealColorWithWhite
val List<Displayable>.curRealStatusForConnectedPilotables get() = getConnectedPilotables().curRealStatus
val List<Displayable>.curRealSceneForConnectedPilotables get() = getConnectedPilotables().curRealScene
val List<Displayable>.temperatureRangeForConnectedPilotables : IntRange
    get() = getConnectedPilotables().temperatureRange

/**
 * Widest span across the devices: the smallest minimum and the largest maximum, with a missing
 * bound taking the default. Minimums 2200 and 2700 give 2200. The empty case returns early because
 * the loop would otherwise leave min at Int.MAX_VALUE.
 */
val List<Displayable>.temperatureRange: IntRange
    get() {
        if (isEmpty()) {
            return Constants.PILOTING.DEFAULT_TEMP_MIN..Constants.PILOTING.DEFAULT_TEMP_MAX
        }
        var max = 0
        var min = Int.MAX_VALUE
        forEach {
            val maxTemperature = it.maxTemperature ?: Constants.PILOTING.DEFAULT_TEMP_MAX
            min = min(min, it.minTemperature ?: Constants.PILOTING.DEFAULT_TEMP_MIN)
            max = max(max, maxTemperature)
        }
        return min..max
    }

/**
 * Priority decides the summary: ON beats OFF, then OTA, then NO_FW_VERSION, then
 * GUEST_NO_PERMISSION. An ON light without a firmware version does not count as ON here.
 * DISCONNECTED is returned when nothing matches, including for an empty list.
 */
val List<Displayable>.allStatus: LightStatus
    get() {
        if (any { it.curStatus.contains(LightStatus.ON) && !it.curStatus.contains(LightStatus.NO_FW_VERSION) }) {
            return LightStatus.ON
        }
        if (any { it.curStatus.contains(LightStatus.OFF) }) {
            return LightStatus.OFF
        }
        if (any { it.curStatus.contains(LightStatus.OTA) }) {
            return LightStatus.OTA
        }
        if (any { it.curStatus.contains(LightStatus.NO_FW_VERSION) }) {
            return LightStatus.NO_FW_VERSION
        }
        if (any { it.curStatus.contains(LightStatus.GUEST_NO_PERMISSION) }) {
            return LightStatus.GUEST_NO_PERMISSION
        }
        return LightStatus.DISCONNECTED
    }
val List<Pilotable>.anyIsConnected get() = any { it.getIsConnected() }

/**
 * Averages dimming over ON devices whose type supports dimming, counting null as 0, and never
 * returns less than 10. Dimmings 50 and 31 give 81/2 = 40; with no qualifying device the result is
 * 10.
 */
private val List<Displayable>.curRealBrightness: Int
    get() {
        var totalBrightness = 0
        var stepsCount = 0
        forEach {
            it.entityType
            if (it.curStatus.contains(LightStatus.ON) && it.getMultipleLightsType().hasDimming) {
                totalBrightness += it.curDimming ?: 0
                stepsCount++
            }
        }
        // Division only happens when stepsCount is non-zero. Any caught ArithmeticException is
        // logged and becomes 0, which the floor then lifts to 10.
        return max(if (stepsCount != 0) try {
            totalBrightness / stepsCount
        } catch (e: ArithmeticException) {
            logCrashlyticsException(e)
            0
        }
        else 0, 10)
    }
/**
 * Takes the ratio of the first ON device that has a ratio instead of averaging; a null ratio or no
 * match gives 0.
 */
private val List<Displayable>.curRealRatio: Int get() {
    return asSequence()
        .filter { it.curStatus.contains(LightStatus.ON) }
        .filter { it.hasRatio }
        .map { it.curRatio ?: 0 }
        .firstOrNull() ?: 0
}
/**
 * Fan speed, mode and reverse consider only devices with a non-null fanNoOfSpeed whose fan is
 * FAN_ON, and report the first such device. Otherwise they fall back to minimum speed, breeze off
 * or not reversed.
 */
private val List<Displayable>.curRealFanSpeed: Int get() {
    return asSequence()
        .filter { it.fanNoOfSpeed != null }
        .filter { it.curFanState == Constants.Fan.FAN_ON }
        .map { it.curFanSpeed ?: Constants.Fan.FAN_SPEED_MIN }
        .firstOrNull() ?: Constants.Fan.FAN_SPEED_MIN
}
/**
 * Fan state checks fan devices without requiring FAN_ON, so a first fan that is off yields FAN_OFF
 * even when a later one is on.
 */
private val List<Displayable>.curRealFanState: Int get() {
    return asSequence()
        .filter { it.fanNoOfSpeed != null }
        .map { it.curFanState ?: Constants.Fan.FAN_OFF }
        .firstOrNull() ?: Constants.Fan.FAN_OFF
}
private val List<Displayable>.curRealFanMode: Int get() {
    return asSequence()
        .filter { it.fanNoOfSpeed != null }
        .filter { it.curFanState == Constants.Fan.FAN_ON }
        .map { it.curFanMode ?: Constants.Fan.BREEZE_MODE_OFF }
        .firstOrNull() ?: Constants.Fan.BREEZE_MODE_OFF
}
private val List<Displayable>.curRealFanRevrs: Int get() {
    return asSequence()
        .filter { it.fanNoOfSpeed != null }
        .filter { it.curFanState == Constants.Fan.FAN_ON }
        .map { it.curFanRevrs ?: Constants.Fan.FAN_NOT_REVERSE }
        .firstOrNull() ?: Constants.Fan.FAN_NOT_REVERSE
}
/**
 * Averages scene speed over ON devices with integer division, counting null as 0. Speeds 100 and
 * 51 give 75; no ON device gives 0.
 */
private val List<Displayable>.curRealSpeed: Int
    get() {
        var totalSpeed = 0
        var stepsCount = 0
        forEach {
            if (it.curStatus.contains(LightStatus.ON)) {
                totalSpeed += it.curSceneSpeed ?: 0
                stepsCount++
            }
        }
        return if (stepsCount != 0) try {
            totalSpeed / stepsCount
        } catch (e: ArithmeticException) {
            logCrashlyticsException(e)
            0
        }
        else 0
    }

/**
 * Returns the shared RGB value only when every non-disconnected device reports the same non-zero
 * colour. A zero or null colour, or any mismatch, returns 0 at once. Disconnected devices are
 * skipped, and an empty list gives 0.
 */
private val List<Displayable>.curRealRgbColor: Int
    get() {
        var define = 0
        for (it in this) {
            val rgbValue = it.curColorRgb ?: 0
            if (!it.curStatus.contains(LightStatus.DISCONNECTED)) {
                if (rgbValue == 0) {
                    return 0
                } else if (define == 0) {
                    define = rgbValue
                } else if (rgbValue != define) {
                    return 0
                }
            }
        }
        return define
    }

/**
 * An empty list gives Pair(null, null). Otherwise the result is the first device's CW/WW pair,
 * with a null pair or null parts read as 0.
 */
private val List<Displayable>.curRealCwWw: Pair<Int?, Int?> get() {
    var total = Pair(0,0)
    if (isEmpty()) {
        return if (size >= 1)
            total.let { Pair(it.first /size, it.second /size) }
        else
            Pair(null, null)
    }
    return with(this.first().curCwWw) {
        (total.first + (this?.first ?: 0) to total.second + (this?.second ?: 0))
    }
}

/**
 * Null when the list is empty or the temperatures sum to 0 with nulls counted as 0. Otherwise
 * averages only positive temperatures and truncates: 2700, 0 and 4001 give 3350.5, returned as
 * 3350.
 */
val List<Displayable>.curRealColorTemperature:Int? get() {
    return if (size == 0 || sumOf { it.curColorWithWhite?.colorTemperature ?: 0 } == 0)
        null
    else
        mapNotNull { it.curColorWithWhite?.colorTemperature }
        .filter { it > 0 }
        .average().toInt()
}
/**
 * Averages the colour across lights. When every device is OFF or DISCONNECTED the whole list is
 * used; otherwise only ON devices are. Devices without a colour, and colours equal to
 * ColorWithWhite.zero, are dropped.
 */
private val List<Displayable>.curRealColorWithWhite: ColorWithWhite get() {
    return Store.instance.performOnRealmThreadAndReturnResult {
        val alloffpilotables = this.filter { it.curStatus.contains(LightStatus.OFF) || it.curStatus.contains(LightStatus.DISCONNECTED) }
        val pilotables = if (alloffpilotables.size == this.size) {
            this
        } else {
            this.filter { it.curStatus.contains(LightStatus.ON) }
        }
        pilotables.mapNotNull {
            //A bulb with no color is ignored for the color computation
            it.curColorWithWhite
        }.filter {
            //Smart filtering to avoid uninitialized bulb
            it != ColorWithWhite.zero
        }.run {
            // Each colour becomes a seven-float vector: r, g, b, cw, ww, saturation and
            // temperature, with a null temperature as 0. Each element is divided by the count,
            // then the vectors are summed element-wise. For example, r values 255 and 100 give
            // 127.5 + 50 = 177.5, stored as 177.
            with(map { colorWithWhite ->
                listOf(
                    colorWithWhite.r.toFloat(),
                    colorWithWhite.g.toFloat(),
                    colorWithWhite.b.toFloat(),
                    colorWithWhite.cw.toFloat(),
                    colorWithWhite.ww.toFloat(),
                    colorWithWhite.saturation,
                    colorWithWhite.colorTemperature?.toFloat() ?: 0f,
                )
            } ) {
                // reduce throws on an empty list, so ColorWithWhite.zero is returned when every
                // light was filtered out.
                if (isNotEmpty()) {
                    let {lists ->
                        lists.map { list ->
                            list.map { element -> element / lists.size }
                        }
                            .reduce { acc, list ->
                                acc.zip(list) { a, b ->
                                    a + b
                                }
                            }
                    }.let {
                        // Indices follow the order the vectors were built in. Every value except
                        // saturation is truncated with toInt.
                        ColorWithWhite(
                            it[0].toInt(),
                            it[1].toInt(),
                            it[2].toInt(),
                            it[3].toInt(),
                            it[4].toInt(),
                            it[5],
                            it[6].toInt(),
                        )
                    }
                } else {
                    ColorWithWhite.zero
                }
            }
        }
    } ?: ColorWithWhite.zero
}

/**
 * Counts ON and OFF devices in one fold. Any ON gives ON, otherwise any OFF gives OFF, otherwise
 * DISCONNECTED, which the accumulator's first slot carries unchanged. NO_FW_VERSION is not
 * considered here.
 */
private val List<Displayable>.curRealStatus: LightStatus get() {
    return fold(LightStatus.DISCONNECTED to Pair(0, 0)) { acc, pilotable ->
        val status = pilotable.curStatus
        acc.first to Pair(
            acc.second.first + if (status.contains(LightStatus.ON)) 1 else 0,
            acc.second.second + if (status.contains(LightStatus.OFF)) 1 else 0
        )
    }.let {
        if (it.second.first > 0 ) { LightStatus.ON } else if (it.second.second > 0 ) { LightStatus.OFF } else it.first
    }
}
/**
 * Returns one scene when all light-mode devices agree and VARIOUS otherwise. A list with no
 * light-mode devices returns VARIOUS, because curScene starts there.
 */
private val List<Displayable>.curRealScene: ISceneEntity? get() {
    return Store.instance.performOnRealmThreadAndReturnResult {
        var previousCustomWhiteColor: ColorWithWhite? = null
        var previousScene: ISceneEntity? = StaticScene.VARIOUS.scene
        var curScene: ISceneEntity? = StaticScene.VARIOUS.scene

        this
            .filter { it.getMultipleLightsType().hasLightMode }
            .forEachIndexed { index, pilotable ->
                val s = pilotable.curScene ?: StaticScene.UNKNOWN.scene
                val c = pilotable.curColorWithWhite

                //If is color, returns Various, except for custom white cursor
                val sc = if (s?.id == StaticScene.COLOR.typeId) {
                    // A COLOR device keeps its own scene when it is the first colour seen or
                    // matches the remembered colour, provided the running scene is not
                    // VARIOUS_COLOR_TEMPERATURE. Differing colours become
                    // VARIOUS_COLOR_TEMPERATURE only when both the remembered and current colours
                    // are custom whites. Otherwise the walk stops with VARIOUS.
                    if ((previousCustomWhiteColor == null || previousCustomWhiteColor == c) && previousScene?.id != StaticScene.VARIOUS_COLOR_TEMPERATURE.scene?.id) {
                        previousCustomWhiteColor = c
                        s
                    } else if (previousCustomWhiteColor == null || previousCustomWhiteColor?.isCustomWhite != true || c == null || !c.isCustomWhite) {
                        return@performOnRealmThreadAndReturnResult StaticScene.VARIOUS.scene
                    } else {
                        StaticScene.VARIOUS_COLOR_TEMPERATURE.scene
                    }
                } else {
                    s
                }

                //If scene is different from previous, then multiple lights have multiple values on a light characteristic (eg. Color)
                if (index > 0 && previousScene != sc && sc?.id != StaticScene.VARIOUS_COLOR_TEMPERATURE.scene?.id) {
                    return@performOnRealmThreadAndReturnResult StaticScene.VARIOUS.scene
                } else {
                    //Night mode has consequences on scene
                    curScene = if (s == StaticScene.NIGHT.scene) StaticScene.NIGHT.scene else sc
                    previousScene = curScene
                }
            }
        curScene
    }
}

/**
 * True only when at least one interested device exists and every one reports playing a rhythm.
 */
val List<Displayable>.isPlayingRhythm: Boolean
    @JvmName("getIsPlayingRhythm") get() {
        val interestedPilotables = this.getInterestedPilotables()
        return interestedPilotables.isNotEmpty() && (interestedPilotables.all { it.getIsPlayingRhythm() })
    }
/**
 * Uses the first interested device that is playing a rhythm and passes the day ratio through; null
 * when none is playing.
 */
fun List<Displayable>.getRhythmPlayingColor(ratioOfTheDay: Float): Int? {
    val interestedPilotables = this.getInterestedPilotables()
    return interestedPilotables.firstOrNull { it.getIsPlayingRhythm() }?.getRhythmPlayingColor(ratioOfTheDay)
}

/**
 * Reduces the list to its distinct non-null entity types before deriving the combined type. The
 * single-device overload below wraps its own type in a one-element list.
 */
fun List<Displayable>.getMultipleLightsType(): MultipleLightType =
    this.groupBy { it.entityType }.keys.filterNotNull().let {entityTypes ->
        entityTypes.getMultipleLightType()
    }
fun Displayable.getMultipleLightsType(): MultipleLightType =
    listOf(this.entityType).let {entityTypes ->
        entityTypes.getMultipleLightType()
    }

/**
 * True when any interested device has a ratio. An empty selection, or a null from the Realm call,
 * gives false.
 */
fun List<Displayable>.getHasRatio(): Boolean = Store.instance.performOnRealmThreadAndReturnResult {
    val interestedPilotables = this.getInterestedPilotables()
    !interestedPilotables.isNullOrEmpty() && interestedPilotables.map { it.hasRatio }.contains(true)
} ?: false
/**
 * Gives a speed count only when exactly one interested device remains, and that value may itself
 * be null; any other count gives null.
 */
val List<Displayable>.fanNoOfSpeed: Int? get() {
    val interestedPilotables = this.getInterestedPilotables()
    return if (interestedPilotables.size == 1) {
        interestedPilotables.map {
            it.fanNoOfSpeed
        }.let { speedPerFan ->
            if (speedPerFan.distinct().size == 1) {
                speedPerFan.firstOrNull()
            } else {
                null
            }
        }
    } else {
        null
    }
}
/**
 * An empty interested set yields true, since all is true on an empty list.
 */
val List<Displayable>.isAllLightDetached: Boolean
    @JvmName("getIsAllLightDetached") get() {
        return this.getInterestedPilotables().all {
            it.isLightDetached
        }
    }
