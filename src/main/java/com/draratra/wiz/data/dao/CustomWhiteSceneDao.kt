/*
 * Reads custom white scenes from Realm, filtered by home id and, in all but one query, by colour
 * temperature. Each method runs its query inside
 * Store.instance.performOnRealmThreadAndReturnResult and returns what the block yields. List
 * methods copy the results into a new ArrayList, and count methods fall back to 0.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.entities.WizHomeEntity

class CustomWhiteSceneDao : AbsBaseDao<WizCustomWhiteSceneEntity>() {

    override val typedClass: Class<WizCustomWhiteSceneEntity> get()
            = WizCustomWhiteSceneEntity::class.java


    /**
     * Returns every scene of the home with no temperature filter. The results are copied inside
     * the block, so the caller gets a plain ArrayList rather than live query results.
     */
    fun getAllCustomWhiteForHome(home: WizHomeEntity): ArrayList<WizCustomWhiteSceneEntity> {
        val customWhiteList: ArrayList<WizCustomWhiteSceneEntity> = ArrayList()
        return Store.instance.performOnRealmThreadAndReturnResult {
            customWhiteList.addAll(Store.instance.realm.where(typedClass)
                    .equalTo(WizCustomWhiteSceneEntity.COLUMN_HOME, home.id).findAll())
            customWhiteList
        } as ArrayList<WizCustomWhiteSceneEntity>
    }

    /**
     * Counts exact temperature matches. A null home or id makes let yield null, which the elvis
     * turns into 0.
     */
    fun getCountForHomeAndCustomWhite(home: WizHomeEntity?, namedCustomWhite: NamedCustomWhite): Long =
            Store.instance.performOnRealmThreadAndReturnResult {
                home?.id?.let { homeId ->
                    Store.instance.realm.where(typedClass).equalTo(WizCustomWhiteSceneEntity.COLUMN_HOME, homeId)
                            .equalTo(WizCustomWhiteSceneEntity.COLUMN_COLOR_TEMPERATURE_LEVEL, namedCustomWhite.colorTemperature).count()
                }
            } ?: 0

    /**
     * Matches scenes whose temperature rounds, under NamedCustomWhite.roundColorTemperature, to
     * the same value as the requested one.
     */
    fun getCustomWhitesWithinToleranceInThisHome(home: WizHomeEntity?, namedCustomWhite: NamedCustomWhite, tolerance: Int): ArrayList<WizCustomWhiteSceneEntity>? {
        val customWhiteList: ArrayList<WizCustomWhiteSceneEntity> = ArrayList()
        // Returns null before any query when there is no temperature, so the 0 fallback on the
        // next line never applies.
        namedCustomWhite.colorTemperature?.toInt() ?: return null
        val requestedColorIdx = NamedCustomWhite.roundColorTemperature(namedCustomWhite.colorTemperature ?: 0)
        return Store.instance.performOnRealmThreadAndReturnResult {
            customWhiteList.addAll(
                    Store.instance.realm.where(typedClass).equalTo(WizCustomWhiteSceneEntity.COLUMN_HOME, home?.id).findAll()
                            .filter {
                                // Rounding runs in Kotlin over all of the home's scenes. A scene
                                // with no temperature is rounded as 0.
                                NamedCustomWhite.roundColorTemperature(it.colorTemperature ?: 0) == requestedColorIdx
                            }
            )
            customWhiteList
        }
    }

    fun getCountForHomeAndCustomWhite(home: WizHomeEntity?, customWhite: ColorWithWhite): Long =
            Store.instance.performOnRealmThreadAndReturnResult {
                home?.id?.let { homeId ->
                    Store.instance.realm.where(typedClass).equalTo(WizCustomWhiteSceneEntity.COLUMN_HOME, homeId)
                            .equalTo(WizCustomWhiteSceneEntity.COLUMN_COLOR_TEMPERATURE_LEVEL, customWhite.colorTemperature).count()
                }
            } ?: 0

    /**
     * Returns the first exact match in the home, or null. homeId goes into the query unchanged,
     * even when it is null.
     */
    fun getCustomWhiteIfExists(homeId: Int?, namedCustomWhite: NamedCustomWhite): WizCustomWhiteSceneEntity? =
            Store.instance.performOnRealmThreadAndReturnResult {
                Store.instance.realm.let { realm ->
                    realm.where(typedClass).equalTo(WizCustomWhiteSceneEntity.COLUMN_HOME, homeId)
                            .equalTo(WizCustomWhiteSceneEntity.COLUMN_COLOR_TEMPERATURE_LEVEL, namedCustomWhite.colorTemperature).findFirst()
                }
            }


}
