/*
 * Routes DTOs received from the cloud to the factory or DAO for their runtime type, with a `when`
 * over `BaseDto` subclasses in each of three entry points. `mergeAndUpdate` refreshes records,
 * `create` inserts them (and for moments also fetches the full moment by id and merges it on
 * arrival), and `delete` removes them through the DAOs held on `Wiz`. Moment deletions instead go
 * through the shared `momentsDeleter`. Most branches hand off to a factory's
 * `mergeAndUpdateOnRealmThreadPool`. A type with no branch in the given method is reported through
 * `logCrashlyticsException` instead of being thrown.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.EventActionInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.IntegrationInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.`in`.MomentLightInDto
import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.v2.dto.factories.v2.RhythmFactory
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.MomentRestAPI
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleter
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl
import com.draratra.wiz.managers.MomentsManager
import com.draratra.wiz.utils.log.logCrashlyticsException

object GenericFactory {

    /**
     * One deleter instance, created when the object is first initialised, is reused by every
     * `delete` call for a `MomentInDto`.
     */
    private val momentsDeleter: MomentsDeleter = MomentsDeleterImpl()

    fun mergeAndUpdate(dto: BaseDto) {
        when (dto) {
            is LightInDto -> LightFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is LightInDtoLegacy -> LightFactoryLegacy.mergeAndUpdateOnRealmThreadPool(dto)
            is HomeInDto -> HomeFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is RoomInDto -> RoomFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is GroupInDto -> GroupFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is HomeUserInDto -> HomeUserFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is ScheduleInDto -> ScheduleFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is ScheduleGroupInDto -> ScheduleGroupFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is InvitationInDto -> InvitationFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is MomentInDto -> {
                // The id is recorded in `MomentsManager.momentsWithDataSetUpdates` before any
                // merge happens; a null id skips this step but the flags below are still set.
                dto.id?.apply { MomentsManager.momentsWithDataSetUpdates.add(this) }
                // Both flags are set on the DTO before merging, so the merged entity is marked
                // saved and not pending a cloud save.
                dto.is_saved = true
                dto.to_be_saved_on_cloud = false
                // Only moments already present locally are merged; an unknown moment id leaves the
                // database untouched here, while `create` merges it unconditionally.
                if (Wiz.momentDao.getById(dto.id) != null) {
                    MomentsFactory.mergeAndUpdateOnRealmThreadPool(dto)
                }
            }
            is MomentLightInDto -> MomentsLightFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is AccessoryInDto -> AccessoryFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is IntegrationInDto -> IntegrationFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is RhythmInDto -> RhythmFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is EventActionInDto -> EventActionFactory.mergeAndUpdate(dto)
            else ->
                // Should never get here!
                logCrashlyticsException(UndefinedWebPushClassException())
        }
    }

    /**
     * Unlike `mergeAndUpdate`, this has no branch for `LightInDtoLegacy`, `MomentLightInDto` or
     * `EventActionInDto`, so those reach the logged exception.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    fun create(dto: BaseDto) {
        when (dto) {
            is LightInDto -> LightFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is HomeInDto -> HomeFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is RoomInDto -> RoomFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is GroupInDto -> GroupFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is HomeUserInDto -> HomeUserFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is ScheduleGroupInDto -> ScheduleGroupFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is ScheduleInDto -> ScheduleFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is InvitationInDto -> InvitationFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is MomentInDto -> {
                dto.is_saved = true
                dto.to_be_saved_on_cloud = false
                // The pushed DTO is merged at once, so the moment exists locally even if the fetch
                // below never succeeds.
                MomentsFactory.mergeAndUpdateOnRealmThreadPool(dto)
                // fetch the full moment from the cloud and merge it once received
                dto.id?.let {
                    // Error and failure callbacks are empty, so a failed fetch leaves only the
                    // first merge in place with no retry.
                    MomentRestAPI.getMoment(it, object : BaseRestAPI.CallbackTaoAPI<MomentInDto> {
                        override fun onSuccess(moment: MomentInDto?) {
                            moment?.let {
                                // A null response body is ignored; otherwise the full moment is
                                // merged over the one stored just above.
                                MomentsFactory.mergeAndUpdateOnRealmThreadPool(it)
                            }
                        }

                        override fun onError(errorCode: Int) {}

                        override fun onFailure(errorInDto: ErrorInDto?) {}
                    })
                }
            }
            is AccessoryInDto -> AccessoryFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is IntegrationInDto -> IntegrationFactory.mergeAndUpdateOnRealmThreadPool(dto)
            is RhythmInDto -> RhythmFactory.mergeAndUpdateOnRealmThreadPool(dto)
            else ->
                // Should never get here!
                logCrashlyticsException(UndefinedWebPushClassException())
        }
    }

    /**
     * Each type maps to its DAO's `deleteById`; `ScheduleGroupInDto`, `LightInDtoLegacy` and
     * `EventActionInDto` have no branch and are only logged.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    fun delete(dto: BaseDto) {
        when (dto) {
            is LightInDto -> Wiz.lightDao.deleteById(dto.id)
            is HomeInDto -> Wiz.homeDao.deleteById(dto.id)
            is RoomInDto -> Wiz.roomDao.deleteById(dto.id)
            is GroupInDto -> Wiz.groupDao.deleteById(dto.id)
            is HomeUserInDto -> Wiz.homeUserDao.deleteById(dto.id)
            is ScheduleInDto -> Wiz.alarmDao.deleteById(dto.id)
            is InvitationInDto -> Wiz.invitationDao.deleteById(dto.id)
            is MomentInDto -> {
                // A moment missing locally is skipped; otherwise the stored entity, not the DTO,
                // is passed to the deleter.
                Wiz.momentDao.getById(dto.id)?.let {
                    momentsDeleter.deleteMoment(it)
                }
            }
            is MomentLightInDto -> {
                // test if group will be orphan
                if (dto.group_id != null) {
                    Wiz.momentGroupDao.getById(dto.group_id)?.let {
                        // A null or empty light list counts as 0. For example, a group with 1
                        // light is deleted because removing that light empties it, while a group
                        // with 2 lights is kept.
                        if ((it.lights?.size ?: 0) < 2) {
                            // this will become orphan => delete it
                            it.lights?.firstOrNull()?.group = null // remove link to parent
                            // The group is deleted before the moment light below, after the
                            // remaining light's link to it is cleared.
                            Wiz.momentGroupDao.delete(it)
                        }
                    }
                }
                // Runs whether or not a group was removed, including when `group_id` is null.
                Wiz.momentLightDao.deleteById(dto.id)
            }
            is AccessoryInDto -> Wiz.accessoryDao.deleteById(dto.id)
            is IntegrationInDto -> Wiz.integrationDao.deleteById(dto.id)
            is RhythmInDto -> Wiz.rhythmDao.deleteById(dto.id)
            else ->
                // Should never get here!
                logCrashlyticsException(UndefinedWebPushClassException())
        }
    }

    /**
     * Only constructed and passed to logging in this object, never thrown here.
     */
    class UndefinedWebPushClassException : Exception()

}
