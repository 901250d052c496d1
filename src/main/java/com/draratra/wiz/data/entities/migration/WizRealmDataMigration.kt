/*
 * Upgrades stored data when the saved version is older than the target. It rebuilds light models
 * from a bundled JSON asset, re-adds the static scenes, records the new version in shared
 * preferences, then migrates the access token. The token result is pushed to a replay processor
 * and also returned.
 */
package com.draratra.wiz.data.entities.migration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.LightModelFactory
import com.draratra.wiz.communication.dto.`in`.LightModelInDto
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.managers.TokenManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.file.FileUtil
import io.reactivex.processors.ReplayProcessor

class WizRealmDataMigration(
) {
    /**
     * Keeps only the latest value, so a subscriber arriving after migrate finished still gets the
     * token result; nothing is emitted when no upgrade runs.
     */
    val migrationSubject: ReplayProcessor<Boolean> = ReplayProcessor.create(1)

    fun migrate(oldVersion: Int, newVersion: Int): Boolean{

        // Equal or lower versions skip all work and return true; for example, old 3 and new 4
        // migrates, while 4 and 4 does nothing.
        if (oldVersion < newVersion) {
            //reloading light models list based on json
            FileUtil.loadFileFromAsset(Wiz.application, "json/light_models.json")?.let { json ->
                Wiz.lightModelDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // LightModelInDto items rather than generic maps.
                val modelsList: List<LightModelInDto> = Gson().fromJson(json, object : TypeToken<List<LightModelInDto>>() {}.type)
                modelsList.forEach {
                    LightModelFactory.mergeAndUpdateOnRealmThreadPool(it)
                }
            }
            StaticScene.addScenesToDb()

            // The version is saved before the token step, so it is written whatever
            // migrateAccessToken returns.
            Wiz.sSharedPreferences.edit().putInt("DATA_VERSION", newVersion).apply()

            // The return inside apply exits migrate with the token result.
            TokenManager(Wiz.sSharedPreferences, NetworkConstants.WEB).migrateAccessToken(UserManager.getInstance()).apply {
                migrationSubject.onNext(this)
                return this
            }
        }
        return true
    }
}
