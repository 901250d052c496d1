/*
 * Describes the state shared by lighting entities and layers pending piloting intentions over the
 * stored device values. Most cur getters run on the Realm thread through Store, take a value from
 * PilotingIntentionsManager first, and fall back to the entity's own field when that value is
 * null. curStatus merges firmware update progress, piloting intention, cloud or UDP connectivity
 * and the user's home role into a set of LightStatus flags. Getters that need WizLightEntity data
 * return false or null for other implementers.
 */
package com.draratra.wiz.data.interfaces

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.settings.location_settings_presenters.ManualOtaPresenter
import com.draratra.wiz.managers.PilotingIntentionsManager
import com.draratra.wiz.managers.UserManager
import java.util.Date

interface Enlightable : Pilotable {

    /**
     * Stored device values are all nullable, so the cur getters below supply defaults or pass the
     * nulls on.
     */
    var id: Int?
    var isConnected: Boolean?
    var status: Boolean?
    var dimming: Int?
    var startupMode: String?
    var mqttCd: Int?
    var colorTemperature: Int?
    var r: Int?
    var g: Int?
    var b: Int?
    var cw: Int?
    var ww: Int?
    var ratio: Int?
    var scene: WizSceneEntity?
    var playingSpeed: Int?
    var playingStatus: Boolean?
    val udpConnected: Boolean?
    var fanMode: Int?
    var fanSpeed: Int?
    var fanState: Int?
    var fanRevrs: Int?
    val isPlayingRhythm: Boolean

    /**
     * creationDate anchors the ten-minute window that decides whether a light without firmware
     * version counts as updating.
     */
    var fadeInTempo: Int?
    var fadeOutTempo: Int?
    var fadeNightEnable: Boolean?
    var creationDate : Date?

    var fwVersion: String?
    val typeDrawable: Drawable?

    override fun getIsPlayingRhythm(): Boolean {
        // A null result from the Realm call becomes false through the elvis fallback.
        return Store.getInstance().performOnRealmThreadAndReturnResult {
            if(this is WizLightEntity) {
                this.isPlayingRhythm
            } else {
                false
            }
        } ?: false
    }

    override fun getRhythmPlayingColor(ratioOfTheDay : Float) : Int? {
        if(this is WizLightEntity) {
            // The inner return exits the whole function, and a null anywhere in the chain falls
            // through to null.
            return this.room?.currentlySelectedRhythm?.getPlayingColorByRatioOfTheDay(ratioOfTheDay)?.let {
                return it
            }
        }
        return null
    }

    override val curColorRgb get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                // Missing channels default to 0, so a light with no stored r, g or b yields opaque
                // black.
                PilotingIntentionsManager.getColor(this) ?: Color.rgb(r ?: 0,g ?: 0,b ?: 0)

            }


    override val curColorWithWhite get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                // Saturation is derived from the same zero-defaulted channels, and a missing
                // temperature becomes 0.
                PilotingIntentionsManager.getColorWithWhite(this) ?: ColorWithWhite(r ?: 0,g ?: 0,b ?: 0,cw ?: 0,ww ?: 0,ColorWithWhite.saturationFromRGB(r ?: 0,g ?: 0,b ?: 0),colorTemperature ?: 0)

            }

    override val curFanState get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getFanState(this) ?: fanState

            }

    override val curFanMode get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getFanMode(this) ?: fanMode

            }

    override val curFanSpeed get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getFanSpeed(this) ?: fanSpeed

            }

    override val curFanRevrs get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getFanRevrs(this) ?: fanRevrs

            }

    override val curCwWw get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                // The fallback pair can still hold null for either channel.
                PilotingIntentionsManager.getCwWw(this) ?: Pair(cw, ww)

            }

    /**
     * The set holds at most three flags: one update flag, then either the intention status, or
     * NO_FW_VERSION plus one connectivity flag.
     */
    override val curStatus : Set<LightStatus> get() {
        val res = mutableSetOf<LightStatus>()

        // The block's return value is discarded, and res is filled as a side effect.
        Store.getInstance().performOnRealmThreadAndReturnResult {
            if (isOTAingNow()) {
                res.add(LightStatus.OTA)
            }else if (ManualOtaPresenter.isManualOtaInProgress(this)) {
                res.add(LightStatus.MANUAL_OTA)
            } else if (ManualOtaPresenter.isManualOtaError(this)) {
                res.add(LightStatus.MANUAL_OTA_ERROR)
            }

            // A status from a piloting intention replaces the firmware and connectivity checks
            // entirely.
            PilotingIntentionsManager.getStatus(this).let { lightStatusByPilotingIntention ->
                if(lightStatusByPilotingIntention != null) {
                    res.add(lightStatusByPilotingIntention)
                } else {
                    // Only home owners see the missing-firmware flag.
                    if (!haveFwVersion() && UserManager.getInstance().homeUserRole == HomeUserRole.owner) {
                        res.add(LightStatus.NO_FW_VERSION)
                    }
                    // This local value is null for implementers that are not WizLightEntity, and
                    // it shadows the interface property of the same name.
                    val udpConnected = (this as? WizLightEntity)?.let { lightEntity ->
                        LightUDPConnectionTrackerManager.lightIsUDPConnected(lightEntity)
                    }
                    res.add(
                        // Light is connected
                        if ((isConnected == true) || (udpConnected == true)) {
                            // A guest reaching the light only through isConnected, without UDP,
                            // gets GUEST_NO_PERMISSION whatever the on or off state.
                            if ((udpConnected != true) && UserManager.getInstance().homeUserRole == HomeUserRole.guest) {
                                LightStatus.GUEST_NO_PERMISSION
                            } else if (status == true) {
                                LightStatus.ON
                            } else {
                                LightStatus.OFF
                            }
                            // Light is disconnected
                        } else {
                            LightStatus.DISCONNECTED
                        }
                    )
                }
            }
        }
        return res
    }

    private fun isOTAingNow(): Boolean {
        // Example: with creationDate five minutes ago and an empty fwVersion, 300000 ms remain, so
        // the light counts as updating. A null creationDate makes the remaining time hugely
        // negative, so it never does.
        return timeLeftUntilPairedTenMinutes() > 0 && !haveFwVersion()
    }

    private fun haveFwVersion(): Boolean {
        // TextUtils.isEmpty treats both null and an empty string as missing.
        return !TextUtils.isEmpty(fwVersion)
    }

    // Milliseconds left until ten minutes have passed since the creation date
    fun timeLeftUntilPairedTenMinutes() = ((creationDate?.time ?: 0) + 600000) - System.currentTimeMillis()

    override val curTemperature: Int? get() {
        return colorTemperature
    }

    override val minTemperature: Int? get() {
        // This is null when the implementer is not WizLightEntity or has no light model.
        return (this as? WizLightEntity)?.lightModel?.entityTemperatureMin
    }

    override val maxTemperature: Int? get() {
        return (this as? WizLightEntity)?.lightModel?.entityTemperatureMax
    }

    override val curDimming get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getDimming(this) ?: dimming

            }

    override val curFavoriteScenes: Array<Int> get() {
        // This always returns an empty array.
        return arrayOf()
    }

    override val curSceneSpeed get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getPlayingSpeed(this) ?: playingSpeed

            }

    override val curRatio get() =
            Store.getInstance().performOnRealmThreadAndReturnResult {

                PilotingIntentionsManager.getRatio(this) ?: ratio

            }

    override val curScene: WizSceneEntity? get() {
        return Store.getInstance().performOnRealmThreadAndReturnResult {

            // A scene from a piloting intention takes precedence over the stored scene.
            PilotingIntentionsManager.getScene(this) ?: scene

        }
    }



}
