/*
 * Merges incoming home data onto a stored home entity. The object supplies the entity class and a
 * DAO read from Wiz.homeDao, and merge writes dto values onto an existing entity. Every entity
 * write in merge runs inside Store's helper for the insertion thread, and merge returns true only
 * when at least one field was written. A null dto field leaves the matching entity field
 * untouched, so a partial dto updates only what it carries, and merge never clears a field.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity

object HomeFactory : IFactory<HomeInDto, WizHomeEntity> {

    override val entityClass get() = WizHomeEntity::class.java

    /**
     * This is a getter rather than a stored value, so each access reads Wiz.homeDao again and
     * returns whatever that property holds at call time.
     */
    override val dao: AbsBaseDao<WizHomeEntity> get() = Wiz.homeDao

    // Copies the non-null dto values onto the entity on the insertion thread and reports whether anything changed.
    override fun merge(entity: WizHomeEntity, dto: HomeInDto): Boolean {
        // The helper's result is nullable, and the trailing elvis turns a null result into false.
        // A caller therefore always gets a plain Boolean, and false also covers the case where the
        // helper yields nothing.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // This flag only moves from false to true. Once any block sets it, later blocks that
            // find equal values cannot reset it.
            var changed = false

            dto.id?.let {
                // The id is filled in only when the entity has none, and an existing id is never
                // replaced. For example, an entity with id "a" and a dto with id "b" keeps "a",
                // and this block leaves changed false.
                if (entity.id == null) {
                    entity.id = dto.id
                    changed = true
                }
            }

            dto.name?.let {
                // Comparing before assigning keeps changed false when the dto repeats the stored
                // value. Most blocks below follow this pattern.
                if (it != entity.name) {
                    entity.name = it
                    changed = true
                }
            }

            dto.region?.let {
                if (it != entity.region) {
                    entity.region = it
                    changed = true
                }
            }

            // This block has no comparison, so any non-null ownerId is written to authorId and
            // sets changed to true. That happens even when authorId already holds the same value.
            dto.ownerId?.let {
                entity.authorId = it
                changed = true
            }

            dto.timezone?.let {
                if (it != entity.timezone) {
                    entity.timezone = it
                    changed = true
                }
            }

            // All featureSwitch blocks read through a nullable featureSwitch. If the dto has no
            // featureSwitch, every one of them is skipped and the entity's switch flags keep their
            // values. Each flag is then checked on its own, so a featureSwitch with only some
            // flags set updates only those.
            dto.featureSwitch?.alexaSmartHomeSkillEnabled?.let {
                if (it != entity.alexaSmartHomeSkillEnabled) {
                    entity.alexaSmartHomeSkillEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.alexaCustomSkillEnabled?.let {
                if (it != entity.alexaCustomSkillEnabled) {
                    entity.alexaCustomSkillEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.iftttEnabled?.let {
                if (it != entity.iftttEnabled) {
                    entity.iftttEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.googleConversationActionEnabled?.let {
                if (it != entity.googleConversationActionEnabled) {
                    entity.googleConversationActionEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.googleDirectActionEnabled?.let {
                if (it != entity.googleDirectActionEnabled) {
                    entity.googleDirectActionEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.conradConnectEnabled?.let {
                if (it != entity.conradConnectEnabled) {
                    entity.conradConnectEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.smartThingsEnabled?.let {
                if (it != entity.smartThingsEnabled) {
                    entity.smartThingsEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.enkiEnabled?.let {
                if (it != entity.enkiEnabled) {
                    entity.enkiEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.imperiHomeEnabled?.let {
                if (it != entity.imperiHomeEnabled) {
                    entity.imperiHomeEnabled = it
                    changed = true
                }
            }

            // The dto's aligenieEnabled is written to the entity field spelled aliGenieEnabled.
            dto.featureSwitch?.aligenieEnabled?.let {
                if (it != entity.aliGenieEnabled) {
                    entity.aliGenieEnabled = it
                    changed = true
                }
            }
            dto.featureSwitch?.miHomeEnabled?.let {
                if (it != entity.miHomeEnabled) {
                    entity.miHomeEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.aliceEnabled?.let {
                if (it != entity.aliceEnabled) {
                    entity.aliceEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.duerosEnabled?.let {
                if (it != entity.duerosEnabled) {
                    entity.duerosEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.jdwhaleEnabled?.let {
                if (it != entity.jdwhaleEnabled) {
                    entity.jdwhaleEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.qiviconEnabled?.let {
                if (it != entity.qiviconEnabled) {
                    entity.qiviconEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.ozomEnabled?.let {
                if (it != entity.ozomEnabled) {
                    entity.ozomEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.marusyaEnabled?.let {
                if (it != entity.marusyaEnabled) {
                    entity.marusyaEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.homeyEnabled?.let {
                if (it != entity.homeyEnabled) {
                    entity.homeyEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.iflaresEnabled?.let {
                if (it != entity.iflaresEnabled) {
                    entity.iflaresEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.mtsEnabled?.let {
                if (it != entity.mtsEnabled) {
                    entity.mtsEnabled = it
                    changed = true
                }
            }

            dto.featureSwitch?.sberEnabled?.let {
                if (it != entity.sberEnabled) {
                    entity.sberEnabled = it
                    changed = true
                }
            }

            // The dates are compared with Kotlin's != operator, which calls equals. A dto date
            // equal to the stored one therefore changes nothing.
            dto.creationDate?.let {
                if (it != entity.creationDate) {
                    entity.creationDate = it
                    changed = true
                }
            }

            dto.updateDate?.let {
                if (it != entity.updateDate) {
                    entity.updateDate = it
                    changed = true
                }
            }

            dto.presenceSimulationEnabled?.let {
                if (it != entity.presenceSimulationEnabled) {
                    entity.presenceSimulationEnabled = it
                    changed = true
                }
            }

            // This top-level value goes to powerOutageSupportEnabled. The featureSwitch value of
            // the same name goes to a separate entity field further down, so the two are tracked
            // independently.
            dto.powerOutageSupportEnabled?.let {
                if (it != entity.powerOutageSupportEnabled) {
                    entity.powerOutageSupportEnabled = it
                    changed = true
                }
            }

            dto.powerConsumptionLast24HoursUpdateDate?.let {
                if (it != entity.powerConsumptionLast24HoursUpdateDate) {
                    entity.powerConsumptionLast24HoursUpdateDate = it
                    changed = true
                }
            }

            dto.powerConsumptionLast7DaysUpdateDate?.let {
                if (it != entity.powerConsumptionLast7DaysUpdateDate) {
                    entity.powerConsumptionLast7DaysUpdateDate = it
                    changed = true
                }
            }

            dto.powerConsumptionLast4WeeksUpdateDate?.let {
                if (it != entity.powerConsumptionLast4WeeksUpdateDate) {
                    entity.powerConsumptionLast4WeeksUpdateDate = it
                    changed = true
                }
            }

            // Consumption values are stored as their toString text, and the comparison is made on
            // that text. A dto value whose string form matches the stored string counts as
            // unchanged, whatever its type.
            dto.powerConsumptionLast24Hours?.let {
                if (it.toString() != entity.powerConsumptionLast24Hours) {
                    entity.powerConsumptionLast24Hours = it.toString()
                    changed = true
                }
            }

            dto.powerConsumptionLast7Days?.let {
                if (it.toString() != entity.powerConsumptionLast7Days) {
                    entity.powerConsumptionLast7Days = it.toString()
                    changed = true
                }
            }

            dto.powerConsumptionLast4Weeks?.let {
                if (it.toString() != entity.powerConsumptionLast4Weeks) {
                    entity.powerConsumptionLast4Weeks = it.toString()
                    changed = true
                }
            }

            // This feature switch is written to powerOutageSupportFeatureEnabled, not to the
            // powerOutageSupportEnabled field set from the dto's top-level value above.
            dto.featureSwitch?.powerOutageSupportEnabled?.let {
                if (it != entity.powerOutageSupportFeatureEnabled) {
                    entity.powerOutageSupportFeatureEnabled = it
                    changed = true
                }
            }

            // This is the last field merged. Any new dto field needs its own block before the
            // result line, or it will never reach the entity.
            dto.udpSecurityLevel?.let {
                if (it != entity.udpSecurityLevel) {
                    entity.udpSecurityLevel = it
                    changed = true
                }
            }

            // As the lambda's last expression, this value becomes the helper's result and, through
            // the elvis, the return value of merge.
            changed
        } ?: false
    }

}
