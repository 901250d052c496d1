/*
 * Reads the color scenes saved under a home from Realm, either by home id alone or by home id plus
 * exact red, green, blue, cold-white and warm-white levels, and checks whether a color's name or
 * code is already taken. Every query runs inside
 * Store.instance.performOnRealmThreadAndReturnResult, and a null result from that call becomes an
 * empty list or 0L. The name checks compare either NamedColorHelper.closestColor of display colors
 * or likelyName across room favorites and alarm modes.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.helpers.NamedColorHelper
import com.draratra.wiz.data.helpers.getParametersFromFavoriteArrayInt
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import io.reactivex.Flowable

class ColorSceneDao : AbsBaseDao<WizColorSceneEntity>() {
    fun getAllColorsForHome(home: WizHomeEntity): ArrayList<WizColorSceneEntity> {
        // Matches are gathered into a plain ArrayList inside the Realm-thread block, and that list
        // is what the block returns.
        val results = ArrayList<WizColorSceneEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            results.addAll(
                Store.instance.realm.where(typedClass)
                    .equalTo(WizColorSceneEntity.COLUMN_HOME, home.id)
                    .findAll()
            )
            results
        } ?: ArrayList()
    }

    /**
     * The Flowable comes from findAllAsObservableOnRealmThread, and the return type is nullable
     * because the Realm-thread helper may yield null.
     */
    fun getAllColorsForHomeAsObservable(home: WizHomeEntity): Flowable<ArrayList<WizColorSceneEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                    .equalTo(WizColorSceneEntity.COLUMN_HOME, home.id)
                    .findAllAsObservableOnRealmThread()
        }
    }

    fun getCountForHomeAndColor(home: WizHomeEntity?, color: ColorWithWhite): Long {
        return Store.instance.performOnRealmThreadAndReturnResult {
            // A null home or a null id makes the block yield null, so the count falls back to 0L.
            home?.id?.toInt()?.let {
                Store.instance.realm.where(typedClass)
                    .equalTo(WizColorSceneEntity.COLUMN_HOME, home.id)
                    .equalTo(WizColorSceneEntity.COLUMN_RED, color.r)
                    .equalTo(WizColorSceneEntity.COLUMN_GREEN, color.g)
                    .equalTo(WizColorSceneEntity.COLUMN_BLUE, color.b)
                    .equalTo(WizColorSceneEntity.COLUMN_COLDWHITE_LEVEL, color.cw)
                    .equalTo(WizColorSceneEntity.COLUMN_WARMWHITE_LEVEL, color.ww)
                    .count()
            }
        } ?: 0L
    }

    /**
     * A scene matches only if all five channel levels equal the given color's levels exactly, so a
     * difference in warm white alone excludes it.
     */
    private fun getAllColorsForHomeAndColor(home: WizHomeEntity, color: ColorWithWhite): ArrayList<WizColorSceneEntity> {
        val results = ArrayList<WizColorSceneEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            results.addAll(
                Store.instance.realm.where(typedClass)
                    .equalTo(WizColorSceneEntity.COLUMN_HOME, home.id)
                    .equalTo(WizColorSceneEntity.COLUMN_RED, color.r)
                    .equalTo(WizColorSceneEntity.COLUMN_GREEN, color.g)
                    .equalTo(WizColorSceneEntity.COLUMN_BLUE, color.b)
                    .equalTo(WizColorSceneEntity.COLUMN_COLDWHITE_LEVEL, color.cw)
                    .equalTo(WizColorSceneEntity.COLUMN_WARMWHITE_LEVEL, color.ww)
                    .findAll()
            )
            results
        } ?: ArrayList()
    }

    /**
     * Returns how many saved scenes share the color's closest named color. For example, two saved
     * scenes that map to the same name as the color give 2, and 0 means the name is unused.
     */
    fun noColorOfSameNameBeenSaved(home: WizHomeEntity, color: ColorWithWhite) = Wiz.colorSceneDao.getAllColorsForHome(home)
        .filter { NamedColorHelper.closestColor(color.displayColor()) == NamedColorHelper.closestColor(it.entityColor.displayColor()) }
        .size

    /**
     * True as soon as at least one saved scene has exactly the same five levels.
     */
    fun areAnyColorsOfSameCode(home: WizHomeEntity, color: ColorWithWhite) =
        getAllColorsForHomeAndColor(home, color).any()

    // Looks for a color with the same likely name among room favorites, then among alarm modes.
    fun isColorWithThisNameSavedAsFavorite(home: WizHomeEntity, color: ColorWithWhite): Boolean {
        val name = color.likelyName
        // Each alarm's mode string is parsed into an int array and resolved through Wiz.iSceneDao,
        // and the second element of the result is the color. Any null along that chain drops that
        // alarm from the check.
        return Wiz.roomDao.getAllRoomsInHome(home).mapNotNull { it.favoriteColorWithWhites }.flatten().any { it.likelyName == name }
                || Wiz.alarmDao.getAllFromHome(home).mapNotNull { it.mode?.parseIntArrayStringToArrayInt()?.getParametersFromFavoriteArrayInt(Wiz.iSceneDao)?.second }.any { it.likelyName == name }
    }

    /**
     * Supplies the entity class that every realm.where(typedClass) query in this DAO uses.
     */
    override val typedClass: Class<WizColorSceneEntity> get() {
        return WizColorSceneEntity::class.java
    }
}
