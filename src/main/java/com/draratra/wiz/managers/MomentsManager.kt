/*
 * Decides on a background thread whether a room's current lights are worth offering as a new
 * moment, and keeps a shared-preferences flag about cloud moments. The check keeps only connected
 * lights, compares their state with every moment saved for the room, then counts the distinct
 * states shown.
 */
package com.draratra.wiz.managers

import android.util.SparseArray
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.MomentLightOutDto
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import org.jetbrains.anko.doAsyncResult
import java.util.concurrent.Future

class MomentsManager {
    companion object {
        val instance = MomentsManager()

        var momentPlayingInRoom = SparseArray<Int>()
        var momentsWithDataSetUpdates = ArrayList<Int>()

    }

    /**
     * The Future resolves to false for a null room, null or fully unconnected lights, a state
     * matching a saved moment, or fewer than two distinct states.
     */
    fun isSnapThisMomentVisible(roomEntity: WizRoomEntity?): Future<Boolean> = doAsyncResult {
        val room = roomEntity ?: return@doAsyncResult false

        room.lights?.let { it ->

            val currentConnectedLights = it.filter { light ->
                return@filter !light.curStatus.contains(LightStatus.NO_FW_VERSION) &&
                        !light.curStatus.contains(LightStatus.DISCONNECTED) &&
                        !light.curStatus.contains(LightStatus.OTA)
            }

            if (currentConnectedLights.isEmpty()) {
                return@doAsyncResult false
            }

            val currentRoomLightsDtoList: List<MomentLightOutDto> = currentConnectedLights.map { MomentLightOutDto(it, null) }.filter { it.isValid() }
            val alreadyExists = Wiz.momentDao.getMomentByRoom(room).any { moment: WizMomentEntity ->
                val momentLights: List<MomentLightOutDto> = moment.allConnectedLights.map { MomentLightOutDto(null, it) }.filter { it.isValid() }
                // Order is ignored, so a saved moment matches when it holds the same light states
                // in any order.
                return@any isListEqual(momentLights, currentRoomLightsDtoList)
            }

            // Keeps one light per distinct state as shown in the UI (off, white/colour name or scene name)
            val lightsNotOnTheSameColor = currentConnectedLights.distinctBy { light ->
                val status = light.status
                if (status == false) {
                    status.toString()
                } else if (light.scene?.id == StaticScene.COLOR.typeId) {
                    // A null temperature counts as zero, so the light falls through to its colour
                    // name.
                    if ((light.colorTemperature ?: 0) > 0) {
                        NamedCustomWhite.getCustomWhiteString(light.colorTemperature)
                    } else {
                        light.curColorWithWhite?.likelyName
                    }
                } else {
                    light.scene?.stringResId?.let { resId -> Wiz.getString(resId) } ?: ""
                }
            }

            // For example, two red lights and one off light give two keys, so the result is true
            // unless a matching moment exists.
            return@doAsyncResult !alreadyExists && lightsNotOnTheSameColor.size > 1
        }

        return@doAsyncResult false
    }

    fun isListEqual(lhs: List<MomentLightOutDto>, rhs: List<MomentLightOutDto>): Boolean {
        // Sizes are checked first so a longer list cannot pass just by containing every element of
        // a shorter one; element equality is whatever MomentLightOutDto defines.
        return if (lhs.size != rhs.size) false else lhs.containsAll(rhs)
    }

    /**
     * Reads false until the flag has been set.
     */
    val momentsFromCloudFirstTime: Boolean
        get() = Wiz.sSharedPreferences.getBoolean("MOMENTS_UPDATED_TO_CLOUD", false)

    fun setMomentsFromCloudFirstTimeTo(newValue: Boolean) {
        Wiz.sSharedPreferences.edit().putBoolean("MOMENTS_UPDATED_TO_CLOUD", newValue).apply()
    }
}
