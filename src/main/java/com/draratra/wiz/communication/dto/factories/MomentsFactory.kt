/*
 * Creates or updates moment entities from incoming moment DTOs, then rebuilds the lights stored
 * for that moment. The inherited merge-and-update step handles the moment itself through merge. If
 * the DTO carries lights, further work is queued on the insertion Realm thread. That work clears
 * the moment's old group lights, stores the room's ungrouped lights, and creates one moment group
 * per room group that has a matching light before storing that group's lights. Light entries are
 * matched to room lights by light_id and are given the room light's icon, type and model.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.MomentGroupInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl

object MomentsFactory : IFactory<MomentInDto, WizMomentEntity> {

    override fun mergeAndUpdateOnRealmThreadPool(dto: MomentInDto?): WizMomentEntity? =
            dto?.let {
                val entity = super.mergeAndUpdateOnRealmThreadPool(dto)
                // A null light list counts as empty, so no light work is queued and only the
                // moment entity is saved.
                if (dto.lights?.size ?: 0 != 0)
                    Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) { saveMomentInDtoLights(dto) }
                entity
            }

    /**
     * Runs on the insertion Realm thread so that every DAO lookup below uses that thread's id.
     */
    internal fun saveMomentInDtoLights(inDto: MomentInDto) {
        Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) {
            //getRoom, and make sure to delete all momentGroups and their related light
            val momentId = inDto.id
            val roomId = inDto.room_id
            // Removes the lights of the moment groups already stored for this moment, so that
            // lights left out of this DTO do not remain.
            Wiz.momentDao.getById(momentId, Thread.currentThread().id)?.also {
                momentsDeleter.deleteMomentGroupsLights(it)
            }

            // Skips lights with the NO_FW_VERSION status. When no DTO entry matches a room light,
            // find yields null and that null is passed on.
            Wiz.roomDao.getById(roomId, Thread.currentThread().id)
                    ?.ungroupedLights
                    ?.filter { it.curStatus.none { it == LightStatus.NO_FW_VERSION } }
                    ?.forEach { light ->
                        MomentsLightFactory.mergeAndUpdateOnRealmThreadPool(
                                inDto.lights?.find { light.id == it.light_id }?.also {
                                    it?.icon_id = light.displayableLightIconId
                                    it?.typeId = light.typeId
                                    it?.modelId = light.modelId
                                }
                        )
                    }
            // A moment group is created only if at least one of the group's light ids appears in
            // the DTO's lights; otherwise the group is skipped.
            Wiz.roomDao.getById(roomId, Thread.currentThread().id)
                    ?.groups
                    ?.forEach { group ->
                        val existingLightId = group.lights
                                ?.mapNotNull { it.id }
                                ?.find { inDto.lights?.any { lightInDto -> lightInDto.light_id == it } == true }
                        if (existingLightId != null) {
                            // Each call receives a fresh id from newId. If the factory returns
                            // null, this group and its lights are skipped.
                            val momentGroup = MomentsGroupFactory.mergeAndUpdateOnRealmThreadPool(MomentGroupInDto().apply {
                                this.group_id = group.id
                                this.moment_id = momentId
                                this.id = Wiz.momentGroupDao.newId
                            }) ?: return@forEach
                            group.lights
                                    ?.filter { it.curStatus.none { it == LightStatus.NO_FW_VERSION } }
                                    ?.forEach { light ->
                                        MomentsLightFactory.mergeAndUpdateOnRealmThreadPool(
                                                inDto.lights?.find { light.id == it.light_id }?.also {
                                                    // Links the light entry to the moment group just
                                                    // created, so it is stored under that group rather
                                                    // than as ungrouped.
                                                    it?.group_id = momentGroup.id
                                                    it?.icon_id = light.displayableLightIconId
                                                    it?.typeId = light.typeId
                                                    it?.modelId = light.modelId
                                                }
                                        )
                                    }
                        }
                    }
        }
    }

    /**
     * An id is copied only when the entity has none. Every other non-null DTO field overwrites the
     * entity. The result is true whenever any field was present, even if its value did not change.
     */
    override fun merge(entity: WizMomentEntity, dto: MomentInDto): Boolean {
        var updated = false
        dto.id?.also {
            if (entity.id == null) {
                entity.id = dto.id
                updated = true
            }
        }
        dto.room_id?.also {
            entity.room_id = dto.room_id
            updated = true
        }
        dto.photo_path?.also {
            // An empty path clears both the photo and its date. Since the date is handled next, a
            // DTO with photo_path "" and photo_set_date D ends with photo_path null and
            // photoSetDate D.
            if (it == "")
                entity.apply {
                    photo_path = null
                    photoSetDate = null
                }
            else
                entity.photo_path = dto.photo_path
            updated = true
        }
        dto.photo_set_date?.also {
            entity.photoSetDate = dto.photo_set_date
            updated = true
        }
        dto.name?.also {
            entity.name = dto.name
            updated = true
        }
        dto.user_id?.also {
            entity.user_id = dto.user_id
            updated = true
        }
        dto.home_id?.also {
            entity.home_id = dto.home_id
            updated = true
        }
        dto.is_saved?.also {
            entity.is_saved = dto.is_saved
            updated = true
        }
        dto.to_be_saved_on_cloud?.also {
            updated = true
            entity.toBeSavedOnCloud = dto.to_be_saved_on_cloud
        }
        return updated
    }

    /**
     * Used only to clear existing moment group lights before new ones are saved.
     */
    private val momentsDeleter = MomentsDeleterImpl()

    override val entityClass get() = WizMomentEntity::class.java

    override val dao: AbsBaseDao<WizMomentEntity> get() = Wiz.momentDao
}
