/*
 * Lists the commands the light-point setting model accepts: a rhythm id, a light point to load,
 * and create, update and delete requests. The fields are nullable, but the model requires hour and
 * minute for both create and update.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

sealed class RhythmLightPointSettingModelInput {

    class SetRhythmId(val rhythmId: Int?) : RhythmLightPointSettingModelInput()

    class GetLightPoint(val id: Int) : RhythmLightPointSettingModelInput()

    class CreateLightPoint(val hour: Int?, val minute: Int?, val sceneId: Int?, val temperature: Int?, val brightness: Int?,
                           val red: Int?, val green: Int?, val blue: Int?) : RhythmLightPointSettingModelInput()

    /**
     * Has the same fields as CreateLightPoint plus offsetMinute. It carries no id because the
     * model uses the id of the loaded entity.
     */
    class UpdateLightPoint(val hour: Int?, val minute: Int?, val sceneId: Int?, val temperature: Int?, val brightness: Int?,
                           val red: Int?, val green: Int?, val blue: Int?, val offsetMinute: Int?) : RhythmLightPointSettingModelInput()

    object DeleteLightPoint : RhythmLightPointSettingModelInput()

}
