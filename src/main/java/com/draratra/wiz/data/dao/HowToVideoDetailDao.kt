/*
 * Reads how-to video details from Realm by section or by id. The section lookup filters on the
 * section id and matches HowToVideoActivity.locale() without regard to case, sorting by an order
 * column. If it finds nothing, a private second query repeats the same filter and sort with the
 * fixed locale "en_us".
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity
import com.draratra.wiz.data.entities.WizHowToVideoSectionEntity
import com.draratra.wiz.front.activities.howtovideo.HowToVideoActivity
import io.realm.Case

class HowToVideoDetailDao : AbsBaseDao<WizHowToVideoDetailEntity>() {
    override val typedClass: Class<WizHowToVideoDetailEntity> get() = WizHowToVideoDetailEntity::class.java

    // Falls back to the "en_us" videos when none exist for the current locale
    fun getVideosBySectionId(sectionId: String): ArrayList<WizHowToVideoDetailEntity> {
        val returnVal = arrayListOf<WizHowToVideoDetailEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            returnVal.addAll(Store.instance.realm.where(typedClass)
                    .equalTo(WizHowToVideoDetailEntity.COLUMN_SECTION_ID, sectionId)
                    .equalTo(WizHowToVideoDetailEntity.COLUMN_LOCALE, HowToVideoActivity.locale(), Case.INSENSITIVE)
                    .sort(WizHowToVideoSectionEntity.COLUMN_ORDER)
                    .findAll())

            // Turning an empty list into null is what the elvis below reacts to. For example, a
            // locale with no rows for section "a" yields null, so getVideosBySectionIdDefault("a")
            // runs.
            if (returnVal.isNotEmpty()) { returnVal } else null
        } ?: getVideosBySectionIdDefault(sectionId)
    }

    private fun getVideosBySectionIdDefault(sectionId: String): ArrayList<WizHowToVideoDetailEntity> {
        val returnVal = arrayListOf<WizHowToVideoDetailEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            returnVal.addAll(Store.instance.realm.where(typedClass)
                    .equalTo(WizHowToVideoDetailEntity.COLUMN_SECTION_ID, sectionId)
                    .equalTo(WizHowToVideoDetailEntity.COLUMN_LOCALE, "en_us", Case.INSENSITIVE)
                    .sort(WizHowToVideoSectionEntity.COLUMN_ORDER)
                    .findAll())
            returnVal
        } ?: returnVal
    }

    /**
     * No video with that id, or a null block result, returns a new empty WizHowToVideoDetailEntity
     * instead of null. Callers therefore cannot detect a missing video by nullness.
     */
    fun getVideoById(videoId: Int): WizHowToVideoDetailEntity {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                    .equalTo(WizHowToVideoDetailEntity.COLUMN_ID, videoId)
                    .findFirst()
        } ?: WizHowToVideoDetailEntity()
    }
}
