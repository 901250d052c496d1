/*
 * Reads and maintains moment records in Realm, running each query through
 * Store.instance.performOnRealmThreadAndReturnResult and falling back to an empty collection when
 * that call gives null. Private query builders select the saved moments of a room and the moments
 * of a home flagged for cloud upload, and the public getters sort their results by id.
 * deleteOutDatedMoments reconciles a home's local moments with the list received from the server.
 * It deletes moments absent there unless they still await upload, prunes moment-light entries
 * whose light is gone or sits in another room, re-merges moments whose group links changed, and
 * deletes moments without a room or without entries. New ids derive from the highest stored id and
 * new name numbers from the home's moment count.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleter
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl
import io.reactivex.Flowable
import io.realm.RealmQuery

class MomentDao : AbsBaseDao<WizMomentEntity>() {

    /**
     * Every deletion made by deleteOutDatedMoments goes through this deleter.
     */
    private val momentsDeleter: MomentsDeleter

    init {
        momentsDeleter = MomentsDeleterImpl()
    }

    val dao: AbsBaseDao<*>
        get() = Wiz.momentDao

    override val typedClass: Class<WizMomentEntity>
        get() = WizMomentEntity::class.java

    /**
     * Matches moments of the given room that are saved and have a non-null id; the query is left
     * unsorted so callers can sort or refine it.
     */
    internal fun getSavedMomentByRoomQuery(roomEntity: WizRoomEntity):
            RealmQuery<WizMomentEntity> {
        return Store.instance.realm.where(typedClass)
            .equalTo(WizMomentEntity.COLUMN_ROOM_ID, roomEntity.id)
            .equalTo(WizMomentEntity.COLUMN_IS_SAVED, true)
            .isNotNull(WizMomentEntity.COLUMN_ID)
    }

    /**
     * Matches moments of the home that are both saved and still flagged to be saved on the cloud.
     */
    private fun getMomentToSaveOnCloudQuery(homeEntity: WizHomeEntity):
            RealmQuery<WizMomentEntity> {
        return Store.instance.realm.where(typedClass)
            .equalTo(WizMomentEntity.COLUMN_HOME_ID, homeEntity.id)
            .equalTo(WizMomentEntity.COLUMN_TO_BE_SAVED_ON_CLOUD, true)
            .equalTo(WizMomentEntity.COLUMN_IS_SAVED, true)
    }

    /**
     * Collects the moments whose id is in ids into a set; an empty ids set yields an empty result.
     */
    fun getAllMomentById(ids: Set<Int>): Set<WizMomentEntity> {
        val moments = HashSet<WizMomentEntity>()
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                val results = Store.instance.realm.where(typedClass)
                    .`in`(
                        WizMomentEntity.COLUMN_ID,
                        ids.toTypedArray()
                    )
                    .findAll()
                moments.addAll(results)
                return@performOnRealmThreadAndReturnResult moments
            } ?: moments
    }

    fun getMomentByRoom(roomEntity: WizRoomEntity): ArrayList<WizMomentEntity> {
        val moments = ArrayList<WizMomentEntity>()
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                moments.addAll(
                    getSavedMomentByRoomQuery(roomEntity)
                        .sort(WizMomentEntity.COLUMN_ID)
                        .findAll() ?: ArrayList()
                )
                return@performOnRealmThreadAndReturnResult moments
            } ?: moments
    }

    /**
     * Moments whose room_id no longer resolves through roomDao are left out, so only moments tied
     * to an existing room get uploaded.
     */
    fun getMomentToBeUploadedByHome(homeEntity: WizHomeEntity): ArrayList<WizMomentEntity> {
        val moments = ArrayList<WizMomentEntity>()
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                val savedMoments = getMomentToSaveOnCloudQuery(homeEntity)
                    .sort(WizMomentEntity.COLUMN_ID)
                    .findAll() ?: emptyList()

                val momentsInRoom = savedMoments
                    .filter {
                        Wiz.roomDao.getById(it.room_id) != null
                    }

                moments.addAll(momentsInRoom)
                moments
            } ?: moments
    }

    /**
     * Returns every moment of the home, whatever its saved or upload flags.
     */
    private fun getMomentsByHome(home: WizHomeEntity): ArrayList<WizMomentEntity> {
        val moments = ArrayList<WizMomentEntity>()
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                with(Store.instance) {
                    moments.addAll(
                        realm.where(typedClass)
                            .equalTo(WizMomentEntity.COLUMN_HOME_ID, home.id)
                            .findAll()
                    )
                }
                moments
            } ?: ArrayList()
    }

    /**
     * Expects momentInDtos to be the server's full moment list for this home; local moments are
     * compared with it by id.
     */
    fun deleteOutDatedMoments(
        momentInDtos: List<MomentInDto>,
        home: WizHomeEntity
    ) {
        val allMomentInCloudIds = momentInDtos.map { it.id }

        val allLocalMomentsInDB = getMomentsByHome(home)

        //delete moments that is no longer available (no longer available - not stored in server)
        val momentsNoLongerAvailable = allLocalMomentsInDB
            .filter {
                // Example: local ids 1, 2 and 3 against cloud ids 1 and 3 delete moment 2, unless
                // its toBeSavedOnCloud is true; a null flag counts as not true.
                !allMomentInCloudIds.contains(it.id) && it.toBeSavedOnCloud != true
            }

        for (moment in momentsNoLongerAvailable) {
            momentsDeleter.deleteMoment(moment)
        }

        //step 2: delete single light entry
        allLocalMomentsInDB.forEach { eachMoment: WizMomentEntity ->
            val eachMomentLightEntries =
                Wiz.momentLightDao.getMomentLightByMoment(eachMoment)

            // Set when any entry's group link differs from its light's current group, which later
            // forces a re-merge of the moment.
            var isNeedSave = false //assume in the beginning no need the update this moment
            //the light of a moment light entry may no longer exist, so it can be null
            eachMomentLightEntries.forEach { eachMomentLightEntry: WizMomentLightEntity ->

                val thisEntryWizLightEntity = Wiz.lightDao
                    .getById(eachMomentLightEntry.light_id)

                // Example: a light now in room 4 for a moment of room 5 removes the entry; a light
                // id that no longer resolves removes it too.
                val shouldBeDeleted: Boolean =
                    (thisEntryWizLightEntity?.room?.id
                            != eachMomentLightEntry.moment?.room_id
                            || thisEntryWizLightEntity == null)

                if (shouldBeDeleted) {
                    Wiz.momentLightDao.delete(eachMomentLightEntry)
                }

                //now we need to check if this moment light should be updated or not !
                if (eachMomentLightEntry.group?.group?.id !=
                    thisEntryWizLightEntity?.group?.id
                ) {
                    // Compares the group referenced through the entry with the light's current
                    // group; a null on exactly one side also counts as different.
                    isNeedSave = true
                } else if (thisEntryWizLightEntity?.group?.id == null &&
                    eachMomentLightEntry.group != null) {
                    // Reached when both ids are equal; the case caught is an entry that still
                    // holds a group object while the light has no group id.
                    isNeedSave = true
                }
            }
            if (isNeedSave) {
                // The DTO is built from a fresh copy of the moment, marked saved and not pending
                // upload, then merged back on the Realm thread pool.
                Wiz.momentDao.getById(eachMoment.id)?.let {
                    val momInDto = MomentInDto(it)
                    momInDto.is_saved = true
                    momInDto.to_be_saved_on_cloud = false
                    MomentsFactory.mergeAndUpdateOnRealmThreadPool(momInDto)
                }
            }

            //2) CHECK IF MOMENT HAS NO ROOM
            if (Wiz.roomDao.getById(eachMoment.room_id) == null) {
                // A moment whose room_id no longer resolves through roomDao is deleted.
                momentsDeleter.deleteMoment(eachMoment)
            }

            //3) if this moment do not contain any valid entries
            if (eachMoment.toBeSavedOnCloud != true) {
                // Entries are read again here, so the count reflects the deletions made in the
                // loop above.
                val momentLightEnties = Wiz.momentLightDao
                    .getMomentLightByMoment(eachMoment)
                // A moment with no entries left is deleted only if no re-merge was scheduled;
                // moments pending upload never reach this check.
                if (momentLightEnties.size < 1 && !isNeedSave) {
                    momentsDeleter.deleteMoment(eachMoment)
                }
            }
        }
    }

    /**
     * Highest stored moment id plus one, or 1 when no moments exist; for example a maximum of 7
     * gives 8.
     */
    val newId: Int? get() {
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                Store.instance.realm.where(typedClass)
                    .max(WizMomentEntity.COLUMN_ID)
                    ?.toInt()
                    ?.plus(1) ?: 1
            }
    }

    /**
     * Next name number for the home: the home's moment count plus one, so 0 moments give 1 and 3
     * give 4.
     */
    fun getNewNameId(homeEntity: WizHomeEntity): Long? {
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                val currentIdResults = Store.instance.realm.where(typedClass)
                    .equalTo(WizMomentEntity.COLUMN_HOME_ID, homeEntity.id)
                    .count()

                return@performOnRealmThreadAndReturnResult (
                        if (currentIdResults == 0L)
                            1L
                        else
                            currentIdResults.plus(1L)
                        )
            }
    }

    /**
     * Wraps the home's moments query in a Flowable from findAllAsObservableOnRealmThread; the
     * result is null if the Realm-thread call gives null.
     */
    fun getAllMomentsInHomeAsObservable(
        homeEntity: WizHomeEntity
    ): Flowable<ArrayList<WizMomentEntity>>? {
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                val query = Store.instance.realm.where(typedClass)
                    .equalTo(WizMomentEntity.COLUMN_HOME_ID, homeEntity.id)
                return@performOnRealmThreadAndReturnResult query.findAllAsObservableOnRealmThread()
            }
    }
}
