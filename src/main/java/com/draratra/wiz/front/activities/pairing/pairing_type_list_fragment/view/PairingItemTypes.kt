/*
 * Enumerates the device categories offered in the pairing type list, each with an optional
 * analytics event, a numeric id and a string that defaults to "light". Every behaviour flag below
 * is worked out by checking whether this constant is in a fixed list. A new constant therefore has
 * to be added to each list it should join. Ids map back to constants through the companion lookup.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view

import com.draratra.wiz.analytic.AnalyticEvents

/**
 * typesId is the key getPairingTypeById matches on, so it must stay unique. apPairingLightType is
 * overridden only for SMART_PLUG, WIFI_SWITCH and FAN.
 */
enum class PairingItemTypes(val analyticEvent: AnalyticEvents?,val typesId: Int, val apPairingLightType:String = "light") {
    /**
     * EMPTY_TYPE and SHORTCUT carry no analytics event, so anything reading analyticEvent must
     * handle null.
     */
    EMPTY_TYPE(null,0),
    LIGHT( AnalyticEvents.PAIRING2_TYPE_LIGHT, 1),
    RETROCONNECTOR(AnalyticEvents.PAIRING2_TYPE_RETROCONNECTOR, 2),
    SMART_PLUG(AnalyticEvents.PAIRING2_TYPE_SMARTPLUG, 3,"plug"),
    WIFI_SWITCH(AnalyticEvents.PAIRING2_TYPE_SWITCH, 4,"wifiSwitch"),
    REMOTE(AnalyticEvents.PAIRING2_TYPE_REMOTE, 5),
    MOTION_SENSOR(AnalyticEvents.PAIRING2_TYPE_MOTIONSENSOR, 6),
    FAN(AnalyticEvents.PAIRING2_TYPE_FAN, 7,"fan"),
    WALL_PANEL(AnalyticEvents.PAIRING2_TYPE_WALL_PANEL, 8),
    SHORTCUT(null, 9);

    val isShowSuggestBluetoothOn: Boolean get(){
        return listOf(
            LIGHT,
            RETROCONNECTOR,
            FAN).contains(this)
    }

    /**
     * FAN is the only member, so this set sits inside isShowSuggestBluetoothOn.
     */
    val isForceBluetoothOn: Boolean get(){
        return listOf(FAN).contains(this)
    }

    val isHasPairingInstruction: Boolean get(){
        return listOf(
            EMPTY_TYPE,
            LIGHT,
            FAN).contains(this)
    }

    val isHasRTPTutorial: Boolean get(){
        return listOf(
            EMPTY_TYPE,
            LIGHT,
            RETROCONNECTOR,
            FAN).contains(this)
    }
    val isAccessoryPairing: Boolean get(){
        return listOf(
            REMOTE,
            MOTION_SENSOR,
            WALL_PANEL).contains(this)
    }
    fun isRequireBleLightInRoom(): Boolean{
        return listOf(
            MOTION_SENSOR,
            REMOTE).contains(this)
    }
    fun isExtendedPairingTime(): Boolean{
        return listOf(SMART_PLUG, WIFI_SWITCH).contains(this)
    }
    fun isSupportAPPairing(): Boolean{
        return listOf(EMPTY_TYPE,LIGHT, SMART_PLUG, WIFI_SWITCH, FAN).contains(this)
    }
    fun isShowAPPairingAtRTPTutorial(): Boolean{
        return listOf(EMPTY_TYPE,LIGHT).contains(this)
    }
    fun isShowFaqAtRTPTutorial(): Boolean{
        return listOf(RETROCONNECTOR, FAN).contains(this)
    }
    val isShortcut: Boolean get(){
        return listOf(SHORTCUT).contains(this)
    }

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose typesId
         * matches. For example, 3 gives SMART_PLUG, while any id outside 0 to 9 gives null.
         */
        fun getPairingTypeById(typesId: Int): PairingItemTypes?{
            for (type in values()){
                if (type.typesId == typesId){
                    return type
                }
            }
            return null
        }

    }
}
