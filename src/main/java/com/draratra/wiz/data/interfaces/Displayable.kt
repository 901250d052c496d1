/*
 * Describes what a light-like entity shows: status, dimming, colour, temperature range, scene, fan
 * and ratio values, plus connection state and naming. Implementers fill the cur* properties with
 * raw values. The curReal*ForConnectedPilotable defaults wrap this entity in a one-element list
 * and reuse the list extensions, so a single entity and a group resolve their values the same way.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.enums.status.LightStatus
import java.util.Arrays

interface Displayable : HasDisplayOrder{

    //*****************************************************************
    // PROPERTIES TO FILL
    //*****************************************************************
    val curStatus : Set<LightStatus>
    /**
     * Every value from here through curRatio is nullable, so a missing reading is null rather than
     * a default.
     */
    val curDimming : Int?
    val curTemperature: Int?
    val minTemperature: Int?
    val maxTemperature: Int?
    val curColorRgb : Int?
    val curColorWithWhite: ColorWithWhite?
    val curCwWw: Pair<Int?, Int?>?
    val curScene: ISceneEntity?
    val curSceneSpeed: Int?
    val curFavoriteScenes: Array<Int>?
    val name: String?
    val curFanState: Int?
    val curFanSpeed: Int?
    val curFanRevrs: Int?
    val fanNoOfSpeed: Int?
    val curFanMode: Int?
    val curRatio: Int?
    val hasRatio: Boolean
    fun getIsPlayingRhythm(): Boolean
    val isLightDetached: Boolean
    val lastSsid: String?
    val isScenePlaying: Boolean?

    fun getIsConnected(): Boolean
    /**
     * setName returns a nullable Displayable instead of Unit, so callers must handle a null
     * result.
     */
    fun setName(name: String) : Displayable?

    //*****************************************************************
    // OTHER PROPERTIES
    //*****************************************************************
    fun getRhythmPlayingColor(ratioOfTheDay: Float): Int?
    val entityType : LightType

    // Real values of this displayable, computed as a group of one
    val curRealRgbColorForConnectedPilotable: Int get() = Arrays.asList(this).curRealRgbColorForConnectedPilotables
    /**
     * Like the line above, each of these builds a fresh one-element list on every read.
     */
    val curRealColorWithWhiteForConnectedPilotable: ColorWithWhite? get() = Arrays.asList(this).curRealColorWithWhiteForConnectedPilotables
    val curRealSceneForConnectedPilotable: ISceneEntity? get() = Arrays.asList(this).curRealSceneForConnectedPilotables
    val cwWwForConnectedPilotable: Pair<Int?, Int?>? get() = Arrays.asList(this).curRealCwWwForConnectedPilotables
    val curRealBrightnessForConnectedPilotable: Int get() = Arrays.asList(this).curRealBrightnessForConnectedPilotables
    val curRealSpeedForConnectedPilotable: Int get() = Arrays.asList(this).curRealSpeedForConnectedPilotables
    val curRealStatusForConnectedPilotable: LightStatus? get() = Arrays.asList(this).curRealStatusForConnectedPilotables
}
