package com.draratra.wiz.managers

import android.graphics.Color
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.Enlightable
import com.draratra.wiz.event.events.entities.EntityUpdateEventFactory
import com.draratra.wiz.event.eventservices.EventService
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

object PilotingIntentionsManager {

    // FORMAT: list of lightId + intentions data and a sub to it
    private val intentionsData = Collections.synchronizedList(ArrayList<Triple<Int, LightStateOutDto, Disposable>>())

    private const val TAG = "PilotingIntentionsManager"
    /**
     * An intention lives this long after its last edit, then the stored light state is shown
     * again.
     */
    private const val FORCE_UPDATE_DELAY_MS = 7000L

    fun addIntention(light: Enlightable, dto: LightStateOutDto) {
        // A light without an id records no intention.
        val lightId: Int = light.id ?: return

        // HELPER VARS
        val existingIntention = findIntention(light)

        // LOGIC
        if (existingIntention != null) {

            // edit the existing intention
            val dtoCopy = existingIntention.second

            dto.status?.let { dtoCopy.status = it }

            // Unlike status, these fields always take the new value, including null.
            dtoCopy.dimming = dto.dimming
            dtoCopy.ratio = dto.ratio
            dtoCopy.fanSpeed = dto.fanSpeed
            dtoCopy.fanState = dto.fanState
            dtoCopy.fanMode = dto.fanMode
            dtoCopy.fanRevrs = dto.fanRevrs

            dto.sceneId?.let {
                dtoCopy.sceneId = it

                // A non-COLOR scene zeroes the stored colors. The block below may then null them.
                if (Wiz.sceneDao.getById(it) != StaticScene.COLOR.certainScene) {
                    dtoCopy.r = 0
                    dtoCopy.g = 0
                    dtoCopy.b = 0
                    dtoCopy.temperature = 0
                    dtoCopy.cw = 0
                    dtoCopy.ww = 0
                }
            }
            dto.speed?.let { dtoCopy.speed = it }

            // only edit it if it's present
            dto.r?.let { dtoCopy.r = it }
            dto.g?.let { dtoCopy.g = it }
            dto.b?.let { dtoCopy.b = it }
            dto.cw?.let { dtoCopy.cw = it }
            dto.ww?.let { dtoCopy.ww = it }
            dto.temperature?.let { dtoCopy.temperature = it }

            // fix for inconsistent state: recalculate implied items
            if (dto.temperature != null) {
                // case setting temperature
                dtoCopy.r = null
                dtoCopy.g = null
                dtoCopy.b = null
                dtoCopy.cw = null
                dtoCopy.ww = null
            } else if (dto.r != null || dto.g != null || dto.b != null || dto.ww != null || dto.cw != null) {
                // case colors are NOT all null
                dtoCopy.temperature = null
            } else if (dto.sceneId != null && dto.sceneId == StaticScene.COLOR.typeId) {
                // case you're editing the scene to COLOR. Do nothing
            } else {
                // case everything is null
                dtoCopy.r = null
                dtoCopy.g = null
                dtoCopy.b = null
                dtoCopy.cw = null
                dtoCopy.ww = null
                dtoCopy.temperature = null
            }

            // case you are editing the colors, but not the scene: change the scene to color
            //  Using the edited dto BUT NOT the existingIntention's dto:
            //      example: atmosphere has scene origami but green. If I turn it red, I don't want it to change other than the color
            if (dto.sceneId == null && colorsArePresent(dto)) {
                // Checks the incoming dto, not the merged copy. Colors sent without a scene switch
                // the scene to COLOR, but an earlier stored color does not.
                dtoCopy.sceneId = StaticScene.COLOR.typeId
            }

            // case you PLAY a scene: forcefully display STATUS = true, even if it isn't in dto
            if (dto.sceneId != null) {
                dtoCopy.status = true
            }

            // Night does not have the ON-OFF toggle: clear scene and colors
            if (dto.sceneId == null && dtoCopy.status == true && dtoCopy.sceneId == StaticScene.NIGHT.typeId) {
                // Night has no on/off toggle, so turning it on without playing a scene drops the
                // Night scene and every color field, whatever was merged above.
                dtoCopy.sceneId = null
                dtoCopy.r = null
                dtoCopy.g = null
                dtoCopy.b = null
                dtoCopy.cw = null
                dtoCopy.ww = null
                dtoCopy.temperature = null
            }

            // case the scene or colors/temperature are being edited: clear the speed
            if (dto.sceneId != null || dto.r != null || dto.g != null || dto.b != null || dto.cw != null || dto.ww != null || dto.temperature != null) {
                // Any scene or color edit drops the stored speed, keeping only one set by this same dto.
                dtoCopy.speed = dto.speed
            }

            // recreateIntention disposes the old timer and starts a new one, so each edit gives
            // another 7 s.
            synchronized(intentionsData) {
                // deleteIntention inside locks the same monitor again. The lock is reentrant, so
                // this does not deadlock.
                intentionsData.add(recreateIntention(lightId, dtoCopy))
            }
        } else {
            // create the new intention
            synchronized(intentionsData) {
                // Keeps the caller's dto object itself. Later merges change it in place.
                intentionsData.add(Triple(lightId, dto, createTimerForCancellingIntention(lightId)))
            }
        }
    }

    /**
     * Temperature counts as a color here.
     */
    fun colorsArePresent(dto: LightStateOutDto): Boolean = dto.r != null || dto.g != null || dto.b != null || dto.cw != null || dto.ww != null || dto.temperature != null

    /**
     * Delete and recreate an intentions' timer
     */
    fun recreateIntention(lightId: Int, dto: LightStateOutDto): Triple<Int, LightStateOutDto, Disposable> {
        // delete existing intention (and their subscription)
        deleteIntention(lightId)

        // recreate
        return Triple(lightId, dto, createTimerForCancellingIntention(lightId))
    }

    fun deleteIntention(lightId: Int) {
        val pair = findIntention(lightId)
        if (pair != null) {
            // Disposing is harmless when the timer's own callback runs this, since it has already
            // fired.
            pair.third.dispose()
            synchronized(intentionsData) {
                intentionsData.remove(pair)
            }
        }
    }

    fun createTimerForCancellingIntention(lightId: Int): Disposable {
        // Holds this timer's own subscription, so the callback only removes its own intention.
        val self = AtomicReference<Disposable>()
        val dis = Flowable.timer(FORCE_UPDATE_DELAY_MS, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .subscribe {
                // Removed before the event is published, so the recalculation no longer sees this
                // intention.
                synchronized(intentionsData) {
                    if (findIntention(lightId)?.third !== self.get()) return@subscribe
                    deleteIntention(lightId)
                }
                val dto = Wiz.lightDao.getById(lightId)

                if (dto != null) {
                    // This will trigger the manager to recalculate what it needs to show
                    val event = EntityUpdateEventFactory.getEntityUpdateEvent(dto)

                    if (event != null) {
                        EventService.getInstance()
                            .publish(event)
                    }
                }
            }

        self.set(dis)
        return dis
    }

    fun findIntention(lightId: Int): Triple<Int, LightStateOutDto, Disposable>? {
        synchronized(intentionsData) {
            // Returns the first match only.
            return intentionsData.find { it.first == lightId }
        }
    }

    /**
     * Convenience method for fetching by entity, instead of id
     */
    fun findIntention(light: Enlightable): Triple<Int, LightStateOutDto, Disposable>? {
        val lightId: Int = light.id ?: return null
        return findIntention(lightId)
    }

    // region getters

    fun getIntentionIfExists(light: Enlightable): Triple<Int, LightStateOutDto, Disposable>? {
        return findIntention(light)
    }

    fun getStatus(light: Enlightable): LightStatus? {
        // A null status gives a null result, not OFF.
        return getIntentionIfExists(light)?.second?.status?.run {
            if (this) LightStatus.ON else LightStatus.OFF
        }
    }

    fun getDimming(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.dimming

    fun getRatio(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.ratio

    fun getFanSpeed(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.fanSpeed
    fun getFanState(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.fanState
    fun getFanMode(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.fanMode
    fun getFanRevrs(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.fanRevrs

    fun getScene(light: Enlightable): WizSceneEntity? = getIntentionIfExists(light)?.second?.run {
        sceneId?.run {
            Wiz.sceneDao.getById(this)
        }
    }

    fun getColor(light: Enlightable): Int? {
        val dto = getIntentionIfExists(light)?.second ?: return null
        // Gives null unless all of r, g and b are set.
        val r = dto.r ?: return null
        val g = dto.g ?: return null
        val b = dto.b ?: return null
        return Color.rgb(r, g, b)
    }

    fun getColorWithWhite(light: Enlightable): ColorWithWhite? {
        val dto = getIntentionIfExists(light)?.second ?: return null

        if (dto.r == null && dto.g == null && dto.b == null && dto.cw == null && dto.ww == null && dto.temperature == null) {
            return null
        }

        // Missing channels count as 0 once at least one color field is set.
        val r = dto.r ?: 0
        val g = dto.g ?: 0
        val b = dto.b ?: 0
        val cw = dto.cw ?: 0
        val ww = dto.ww ?: 0

        val sat = ColorWithWhite.saturationFromRGB(r, g, b)

        // A positive temperature picks the temperature form. Example: temperature 2700 with no
        // colors gives ColorWithWhite(0, 0, 0, cw, ww, sat, 2700).
        return if ((dto.temperature ?: 0) > 0) {
            ColorWithWhite(r, g, b, cw, ww, sat, dto.temperature ?: 0)
        } else {
            ColorWithWhite(Color.rgb(r, g, b), cw, ww, sat)
        }
    }

    fun getCwWw(light: Enlightable): Pair<Int?, Int?>? {
        val dto = getIntentionIfExists(light)?.second ?: return null
        if (dto.cw == null && dto.ww == null) {
            return null
        } else {
            // One side of the pair may still be null.
            return Pair(dto.cw, dto.ww)
        }
    }

    fun getPlayingSpeed(light: Enlightable): Int? = getIntentionIfExists(light)?.second?.speed

    //endregion

}
