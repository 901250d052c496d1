/*
 * Reads how-to video sections from Realm, matching the locale from HowToVideoActivity.locale()
 * without regard to case. getAllSections sorts by order and, when the current locale has no
 * sections, delegates to a second query for "en_us". getSectionById looks up one section for the
 * current locale only.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHowToVideoSectionEntity
import com.draratra.wiz.front.activities.howtovideo.HowToVideoActivity
import io.realm.Case

class HowToVideoSectionDao : AbsBaseDao<WizHowToVideoSectionEntity>() {
    override val typedClass: Class<WizHowToVideoSectionEntity> get() = WizHowToVideoSectionEntity::class.java

    // Falls back to the "en_us" sections when none exist for the current locale
    fun getAllSections(): ArrayList<WizHowToVideoSectionEntity> {
        val returnVal = arrayListOf<WizHowToVideoSectionEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
                returnVal.addAll(Store.instance.realm.where(typedClass)
                        .equalTo(WizHowToVideoSectionEntity.COLUMN_LOCALE, HowToVideoActivity.locale(), Case.INSENSITIVE)
                        .sort(WizHowToVideoSectionEntity.COLUMN_ORDER)
                        .findAll())

           // Null here is the signal the elvis acts on. Any non-empty result, even a single row,
           // is returned without ever querying "en_us".
           if (returnVal.isNotEmpty()) { returnVal } else null
        } ?: getAllSectionsDefault()
    }

    private fun getAllSectionsDefault(): ArrayList<WizHowToVideoSectionEntity> {
        val returnVal = arrayListOf<WizHowToVideoSectionEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            returnVal.addAll(Store.instance.realm.where(typedClass)
                    .equalTo(WizHowToVideoSectionEntity.COLUMN_LOCALE, "en_us", Case.INSENSITIVE)
                    .sort(WizHowToVideoSectionEntity.COLUMN_ORDER)
                    .findAll())
            returnVal
        } ?: returnVal
    }

    /**
     * Unlike getAllSections, this has no "en_us" fallback. A section id that is missing for the
     * current locale gives null.
     */
    fun getSectionById(sectionId: String) : WizHowToVideoSectionEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                    .equalTo(WizHowToVideoSectionEntity.COLUMN_SECTION_ID, sectionId)
                    .equalTo(WizHowToVideoSectionEntity.COLUMN_LOCALE, HowToVideoActivity.locale(), Case.INSENSITIVE)
                    .findFirst()
        }
    }
}
