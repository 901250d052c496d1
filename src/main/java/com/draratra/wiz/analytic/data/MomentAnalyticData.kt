/*
 * Captures a moment for analytics at construction: its room id and name, the current home id, and
 * its lights, looked up through the DAO and turned into favorite-scene JSON.
 */
package com.draratra.wiz.analytic.data

import com.google.gson.JsonElement
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.managers.FavoriteSceneManager
import com.draratra.wiz.managers.HomeManager

class MomentAnalyticData(momentEntity: WizMomentEntity) {
    var roomId: Int? = momentEntity.room_id
    var scenes: JsonElement? = FavoriteSceneManager.createFavoriteSceneWithDisplayables(Wiz.momentLightDao.getMomentLightByMoment(momentEntity))
    var name: String? = momentEntity.name
    var homeId: Int? = HomeManager.currentHomeId
}
