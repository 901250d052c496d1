/*
 * Tracks which home is current and copies server home data into the local database. The current
 * home exists only as an id in shared preferences under "last_current_home_id". Every getter reads
 * that id and looks the home up in homeDao again, so the result follows the database on each read.
 * setMCurrentHome is the only path that also publishes a HomeSelectedEvent and emits on
 * rx_currentHome. Fetching all homes goes through getMe, prunes and merges the home list, picks a
 * home id and then fetches that home; the home's stale children are deleted before its full
 * topology is merged inside one write on the Realm insertion thread. Moments are synced as part of
 * that write: pending local moments are uploaded first, and the server list is fetched again once
 * the whole upload batch has been answered.
 */
package com.draratra.wiz.managers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.factories.AccessoryFactory
import com.draratra.wiz.communication.dto.factories.GroupFactory
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.factories.HomeUserFactory
import com.draratra.wiz.communication.dto.factories.IntegrationFactory
import com.draratra.wiz.communication.dto.factories.InvitationFactory
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.factories.RoomFactory
import com.draratra.wiz.communication.dto.factories.ScheduleGroupFactory
import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.IntegrationInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.dto.out.MomentLightOutDto
import com.draratra.wiz.communication.dto.out.MomentOutDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.v2.dto.factories.v2.RhythmFactory
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.MomentRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.UserRestAPI
import com.draratra.wiz.data.dao.deleteAllOldItemFromHome
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.event.events.entities.HomeSelectedEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleter
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl
import com.draratra.wiz.front.activities.settings.location_settings_presenters.SecuritySettingsPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logI
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * A Kotlin object, so there is one instance per process, and the init block below runs on the
 * first access to any member.
 */
object HomeManager {
    private val TAG = "HomeManager"
    /**
     * Shared by addMoments, which clears room moments for guests, and uploadMoments, which drops
     * each local moment once the server has accepted it.
     */
    val momentsDeleter: MomentsDeleter = MomentsDeleterImpl()
    /**
     * Replays only the last home emitted, so a late subscriber gets the current home at once. It
     * is fed only by setMCurrentHome with a non-null home, so clearing the current home emits
     * nothing here.
     */
    val rx_currentHome: ReplayProcessor<WizHomeEntity> = ReplayProcessor.createWithSize(1)

    val homesCount: Long
        get() {
            // The count runs on the Realm thread, and a null result is reported as 0.
            return Store.instance.performOnRealmThreadAndReturnResult { Wiz.homeDao.count() }
                ?: 0L
        }

    init {
        // Restores the stored selection on first access. Going through setCurrentHomeWithId means
        // a found home also publishes a HomeSelectedEvent and fills rx_currentHome during that
        // first access. A stored -1 is simply written back as -1.
        if (Wiz.sSharedPreferences.contains("last_current_home_id")) {
            setCurrentHomeWithId(Wiz.sSharedPreferences.getInt("last_current_home_id", -1))
        }
    }

    /**
     * The single setter behind setCurrentHomeWithId. A null home only resets the stored id to -1,
     * and no event or emission follows.
     */
    private fun setMCurrentHome(mCurrentHome: WizHomeEntity?) {
        if (mCurrentHome == null) {
            Wiz.sSharedPreferences
                .edit()
                .putInt("last_current_home_id", -1)
                .apply()
        } else {
            val mCurrentHome_id = mCurrentHome.id
            // A home whose id is null leaves the stored id unchanged, but it is still published
            // and emitted below, so getters keep returning the previously stored home.
            if (mCurrentHome_id != null) {
                Wiz.sSharedPreferences
                    .edit()
                    .putInt("last_current_home_id", mCurrentHome_id)
                    .apply()
            }
            EventService.getInstance().publish(HomeSelectedEvent(mCurrentHome))
            // A null id is sent as the text "null", because toString is called on the nullable id.
            FirebaseCrashlytics.getInstance().setCustomKey("homeId", mCurrentHome.id.toString())
            rx_currentHome.onNext(mCurrentHome)
        }
    }

    /**
     * Nothing is cached here. Every read costs a preference lookup and a homeDao query, and -1 is
     * the sentinel for "no current home". What a stored id with no matching row gives depends on
     * homeDao.getById.
     */
    private val mCurrentHome: WizHomeEntity?
        get() {
            val mCurrentHomeId =
                Wiz.sSharedPreferences.getInt("last_current_home_id", -1)
            return if (mCurrentHomeId != -1) Wiz.homeDao.getById(mCurrentHomeId) else null
        }

    val currentHome: WizHomeEntity?
        get() = mCurrentHome

    val isCurrentHomeNull: Boolean
        get() = currentHome == null

    /**
     * Falls back to INVALID_USER_ID both when there is no current home and when its authorId is
     * null.
     */
    fun getCurrentHomeAuthorId(): Int {
        return mCurrentHome?.authorId ?: WizUserEntity.INVALID_USER_ID
    }

    /**
     * Uses -1 for "none", the same sentinel that is stored in preferences.
     */
    val currentHomeId: Int
        get() = mCurrentHome?.id ?: -1

    /**
     * Only exact matches on the two-letter codes of CHINA and US pick those regions. Any other
     * code, a null region or no current home all give EUROPE.
     */
    fun getCurrentHomeRegion(): Region {
        val regionName = mCurrentHome?.region
        if (regionName == Region.CHINA.twoLetterCode) {
            return Region.CHINA
        } else if (regionName == Region.US.twoLetterCode) {
            return Region.US
        } else {
            return Region.EUROPE
        }
    }

    val currentHomeRooms: List<WizRoomEntity>
        get() = mCurrentHome?.let {
            // Starts as an empty list, so a home with null rooms still returns an empty list. The
            // return inside let leaves the getter directly, and the elvis branch handles only the
            // case where there is no current home.
            var rooms: MutableList<WizRoomEntity>? = ArrayList()
            it.rooms?.let {
                rooms = it
            }
            if (rooms!!.size > 1) {
                // sortBy sorts in place, so this reorders the list object returned by the home's
                // rooms by displayOrder. Lists of zero or one room are returned as they are.
                rooms!!.sortBy { it.displayOrder }
            }
            return rooms!!
        } ?: ArrayList()

    val currentHomeLights: List<WizLightEntity>
        get() {
            // The lights are returned in the order the home gives them, with no sorting.
            return mCurrentHome?.lights ?: ArrayList()
        }

    val currentHomePendingInvites: List<WizInvitationEntity>
        get() {
            val pendingInvites: MutableList<WizInvitationEntity> = ArrayList()
            for (invite in currentHomeInvites) {
                val activationLimit = invite.activationLimit
                val activationCount = invite.activationCount
                // An invite is pending only when both fields are set and the limit is not yet
                // reached. For example, limit 3 with count 1 is kept, limit 3 with count 3 is
                // dropped, and a null limit or count is dropped.
                if (activationLimit != null && activationCount != null && activationCount < activationLimit) {
                    pendingInvites.add(invite)
                }
            }
            return pendingInvites
        }

    private val currentHomeInvites: List<WizInvitationEntity>
        get() {
            val invitations = mCurrentHome?.invites
            return invitations ?: ArrayList()
        }

    val currentHomeUsers: List<WizHomeUserEntity>
        get() {
            return mCurrentHome?.homeUsers ?: ArrayList()
        }

    fun setCurrentHomeWithId(id: Int) {
        // -1 clears the selection. Any other id is looked up, and if the lookup gives null,
        // setMCurrentHome stores -1.
        if (id != -1) {
            setMCurrentHome(Wiz.homeDao.getById(id))
        } else {
            setMCurrentHome(null)
        }
    }

    /**
     * Creates a home on the server and merges the returned home into the database. It does not
     * make the new home current. The caller's callback runs on the main thread only after the
     * database write on the io scheduler.
     */
    fun createHome(
        homeOutDto: HomeOutDto,
        callback: BaseRestAPI.CallbackTaoAPI<in HomeInDto>?
    ) {
        HomeRestAPI.createHome(
            homeOutDto,
            object : BaseRestAPI.CallbackTaoAPI<HomeInDto?> {
                override fun onSuccess(output: HomeInDto?) {
                    if (output == null) {
                        // Passes the ordinal of the status code as an Int, whereas fetchHomeAsUser
                        // passes the status enum itself.
                        callback?.onError(Constants.WizStatusCode.ERROR_INVALID_FORM_JSON.ordinal)
                        return
                    }
                    // output is already non-null here, so filterHasValue always lets the single
                    // item through to the database write.
                    val response =
                        Flowable.just(output.toOptional()).filterHasValue()
                            .map { homeInDto: HomeInDto ->
                                updateHomeIntoLocalDb(
                                    homeInDto
                                )
                                homeInDto
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    // Only a success handler is given, so what the caller sees if the database
                    // write throws is up to subscribeWithErrorHandled.
                    response.subscribeWithErrorHandled({
                        callback?.onSuccess(
                            output
                        )
                    })
                }

                override fun onError(errorCode: Int) {
                    callback?.onError(errorCode)
                }

                override fun onFailure(t: ErrorInDto?) {
                    callback?.onFailure(t)
                }
            })
    }

    /**
     * Prefers the stored current home and otherwise the first home in homeDao. With neither, the
     * callback gets ERROR_UNKNOWN and no request is made. isFirstPageSignIn is passed on so that
     * light models are synced even when the home does not change.
     */
    fun fetchCurrentOrFirstHome(
        commandCallback: CommandCallback<in HomeInDto>?,
        isFirstPageSignIn: Boolean = false
    ) {
        val id = mCurrentHome?.id
        if (id != null) {
            fetchHomeAsUser(id, commandCallback, isFirstPageSignIn)
        } else {
            val homeId = Wiz.homeDao.getFirst()?.id
            if (homeId != null) {
                fetchHomeAsUser(homeId, commandCallback, isFirstPageSignIn)
            } else {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_UNKNOWN)
            }
        }
    }

    fun fetchCurrentHome(commandCallback: CommandCallback<in HomeInDto>?) {
        // Unlike fetchCurrentOrFirstHome, this has no fallback: with no current home it reports
        // ERROR_INVALID_REQUEST.
        val id = mCurrentHome?.id
        if (id != null)
            fetchHomeAsUser(id, commandCallback)
        else
            commandCallback?.onError(Constants.WizStatusCode.ERROR_INVALID_REQUEST)

    }

    fun fetchAllHomes(commandCallback: CommandCallback<in HomeInDto>?) {
        // With a null callback, nothing is requested at all.
        commandCallback?.let { fetchAllHomesAsUser(it) }
    }

    /**
     * Fetches one home and rewrites its local topology. It never changes the stored current home
     * id; callers such as fetchAllHomesAsUser set that id beforehand.
     */
    fun fetchHomeAsUser(
        id: Int,
        commandCallback: CommandCallback<in HomeInDto>?,
        isFirstPageSignIn: Boolean = false
    ) {
        // Captured before the request, so the comparison uses the current home at call time, not
        // after the answer arrives.
        val isNewHomeSelected = mCurrentHome?.id != id
        HomeRestAPI.getHome(
            id,
            object : BaseRestAPI.CallbackTaoAPI<HomeInDto?> {
                override fun onSuccess(home: HomeInDto?) {
                    if (home == null) {
                        commandCallback?.onError(Constants.WizStatusCode.ERROR_INVALID_FORM_JSON)
                        return
                    }
                    // The database rewrite runs on the io scheduler, and the rest of the chain
                    // runs on the main thread.
                    val localFlowable =
                        Flowable.just(true)
                            .doOnNext { updateHomeIntoLocalDb(home) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    localFlowable
                        .subscribeWithErrorHandled(
                            {
                                // The caller is told of success before the light model sync
                                // starts, and the sync's outcome is not reported to it.
                                commandCallback?.onSuccess(home)
                                if (isNewHomeSelected || isFirstPageSignIn) {
                                    // Collects the model ids of the current home's lights and
                                    // skips lights without one. For example, models 5, 5 and 7
                                    // lead to one sync call with 5 and 7.
                                    val lightModels: MutableList<Int> = ArrayList()
                                    for (light in currentHomeLights) {
                                        light.modelId?.let { lightModels.add(it) }
                                    }
                                    if (lightModels.distinct().isNotEmpty()) {
                                        logI(
                                            DebugTopics.ModelIcon,
                                            "Sync models started on home changed"
                                        )
                                        LightModelSyncManager.syncLightModelsByIds(
                                            lightModels.distinct(),
                                            null
                                        )
                                    }
                                }
                            },
                            null,
                            { e: Throwable? ->
                                commandCallback?.onFailure(e?.message ?: "")
                            }
                        )
                }

                override fun onError(errorCode: Int) {
                    // Raw server codes are mapped to status values through findByCode.
                    commandCallback?.onError(Constants.WizStatusCode.findByCode(errorCode))
                }

                override fun onFailure(t: ErrorInDto?) {
                    commandCallback?.onFailure(t?.error)
                }
            })
    }

    private fun fetchAllHomesAsUser(commandCallback: CommandCallback<in HomeInDto>) {
        // Ids are taken before getMe so that updateHomesIntoLocalDb can compare them with the new
        // list and spot a single added home.
        val oldHomes = Wiz.homeDao.getAll()
        val oldHomesId: MutableList<Int?> = ArrayList()
        for (home in oldHomes) {
            oldHomesId.add(home.id)
        }
        UserRestAPI.getMe(object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<UserInDto>?> {
            override fun onSuccess(output: UpdateInDto<UserInDto>?) {
                //Assign last current home
                //Obtain last current home from SharePreference
                var currentHomeIdToFetch =
                    Wiz.sSharedPreferences.getInt("last_current_home_id", -1)
                //Update homes in local DB
                //If updateHomesIntoLocalDb return a integer, it correspond to the last added home if there
                //is only one new added home since the last update.
                output?.data?.homes?.let {
                    updateHomesIntoLocalDb(oldHomesId, it)?.let { id ->
                        currentHomeIdToFetch = id
                    }
                }
                //If we didn't saved last current home in SharePreference, we get first granted home from UserInDto
                //We sort list of home users from their homeId with values comparison. Once we got that,
                //we select the first home where the user is owner or a guest whose access has not expired.
                var shouldFetchFirstValidHome = false
                // Runs only when neither preferences nor the one-new-home rule gave an id. Setting
                // the flag also forces the light model sync in fetchHomeAsUser.
                if (currentHomeIdToFetch == -1) {
                    shouldFetchFirstValidHome = true
                    // Roles are compared with the text of the role names from resources, so a role
                    // string that differs from that text never matches.
                    val guestRole = Wiz.getString(HomeUserRole.guest.nameResId)
                    val ownerRole = Wiz.getString(HomeUserRole.owner.nameResId)
                    // For example, entries with homeId 15 as owner and homeId 12 as an expired
                    // guest are sorted to 12 then 15; 12 fails the check and 15 is chosen. A guest
                    // with no expiration date counts as valid because the check is != false.
                    val firstValidHomeUserId = output?.data?.homeUsers?.sortedWith { o1, o2 ->
                        compareValues(o1.homeId, o2.homeId)
                    }?.firstOrNull {
                        (it.role == guestRole && (it.expirationDate?.after(Date()) != false)) || it.role == ownerRole
                    }?.homeId
                    if (firstValidHomeUserId != null) {
                        currentHomeIdToFetch = firstValidHomeUserId
                    }
                }

                //Save last valid home
                setCurrentHomeId(currentHomeIdToFetch)
                //Fetch joined home
                HomeManager.setCurrentHomeWithId(currentHomeIdToFetch)
                // If the chosen id had no local home, the current home is now cleared, so this
                // falls back to the first stored home.
                HomeManager.fetchCurrentOrFirstHome(commandCallback, shouldFetchFirstValidHome)
            }

            override fun onError(errorCode: Int) {
                commandCallback.onError(Constants.WizStatusCode.findByCode(errorCode))
            }

            override fun onFailure(t: ErrorInDto?) {
                commandCallback.onFailure(t?.error)
            }
        })
    }

    /**
     * Writes only the preference. Unlike setCurrentHomeWithId, it publishes no event and emits
     * nothing on rx_currentHome.
     */
    internal fun setCurrentHomeId(id: Int) {
        Wiz.sSharedPreferences
            .edit()
            .putInt("last_current_home_id", id)
            .apply()
    }

    /**
     * Deletes local homes missing from the server list, merges the basic fields of each server
     * home, and returns an id only when the server list holds exactly one more home than before.
     * For example, old 1, 2 and new 1, 2, 3 return 3. Old 1, 2 and new 3, 4, 5 return 3, the first
     * id not seen before.
     */
    internal fun updateHomesIntoLocalDb(
        oldHomes: List<Int?>,
        homes: List<HomeInDto>
    ): Int? {
        // Prunes against a fresh getAll rather than the oldHomes snapshot, which is used only for
        // the count comparison below.
        removeOldHomesFromDb(Wiz.homeDao.getAll(), homes)
        addHomesBasicFieldsInDb(homes)
        return if (oldHomes.size == homes.size - 1) {
            homes.first {
                !oldHomes.contains(it.id)
            }.id
        } else {
            null
        }
    }

    internal fun updateHomeIntoLocalDb(homeInDto: HomeInDto) {
        // Stale children are deleted first, by comparing against the incoming DTO, and only then
        // is the DTO merged.
        removeOldEntryFromDb(homeInDto)
        addHomeTopologyInDb(homeInDto)
    }

    private fun addHomesBasicFieldsInDb(homes: List<HomeInDto>?) {
        homes?.let {
            for (h in it) {
                HomeFactory.mergeAndUpdateOnRealmThreadPool(h)
            }
        }
    }

    /**
     * Every merge below happens between beginWrite and the commit, both run on the insertion Realm
     * thread. If beginWrite gives null, the method returns before writing anything.
     */
    private fun addHomeTopologyInDb(
        homeInDto: HomeInDto
    ) {
        val couldBeginWrite = Store.instance.performOnRealmThreadAndReturnResult(
            Store.Companion.RealmThread.Insertion.threadId,
            {
                Store.instance.beginWrite()
            }
        ) ?: return

        val home = HomeFactory.mergeAndUpdateOnRealmThreadPool(homeInDto)
        // If the home merge gives null, none of the children are merged, but the commit below
        // still runs with the flag from beginWrite.
        if (home != null) {
            addThirdPartyIntegrations(homeInDto.integrations)
            addRooms(homeInDto.rooms)
            addAlarms(homeInDto.scheduleGroups)
            addGroups(homeInDto.groups)
            addLights(homeInDto.lights)
            addHomeUsers(homeInDto.homeUsers)
            addInvitations(homeInDto.invitations)
            addAccessories(homeInDto.accessories)
            addRhythms(homeInDto.rhythms)
            // Moments go last and get the merged home entity, which insertAndDeleteMoments uses to
            // delete outdated moments.
            addMoments(homeInDto.moments, home)
        }

        Store.instance.performOnRealmThread(
            Store.Companion.RealmThread.Insertion.threadId,
            {
                Store.instance.commitWriteIfNeeded(couldBeginWrite)
            }
        )
    }

    private fun addThirdPartyIntegrations(thirdPartyIntegrations: List<IntegrationInDto>?) {
        thirdPartyIntegrations?.let {
            for (integration in it) {
                IntegrationFactory.mergeAndUpdateOnRealmThreadPool(integration)
            }
        }
    }

    private fun addHomeUsers(homeUsers: List<HomeUserInDto>?) {
        homeUsers?.let {
            for (user in it) {
                HomeUserFactory.mergeAndUpdateOnRealmThreadPool(user)
            }
        }
    }

    private fun addInvitations(invitations: List<InvitationInDto>?) {
        invitations?.let {
            for (invitation in it) {
                InvitationFactory.mergeAndUpdateOnRealmThreadPool(invitation)
            }
        }
    }

    private fun addAccessories(accessories: List<AccessoryInDto>?) {
        accessories?.let {
            for (accessory in it) {
                AccessoryFactory.mergeAndUpdateOnRealmThreadPool(accessory)
            }
        }
    }

    private fun addRhythms(rhythms: List<RhythmInDto>?) {
        rhythms?.let {
            for (rhythmInDto in it) {
                RhythmFactory.mergeAndUpdateOnRealmThreadPool(rhythmInDto)
            }
        }
    }

    private fun addRooms(rooms: List<RoomInDto>?) {
        rooms?.let {
            for (roomInDto in it) {
                val room = RoomFactory.mergeAndUpdateOnRealmThreadPool(roomInDto)
                if (room != null) {
                    // Runs after each room merge, so groups of that room that have no lights are
                    // deleted before groups and lights are merged.
                    deleteEmptyGroups(room.id)
                }
            }
        }
    }

    private fun addAlarms(alarms: List<ScheduleGroupInDto>?) {
        alarms?.let {
            for (alarm in it) {
                // Schedule groups without an id are skipped.
                if (alarm.id != null) {
                    ScheduleGroupFactory.mergeAndUpdateOnRealmThreadPool(alarm)
                }
            }
        }
    }

    private fun addLights(lights: List<LightInDto>?) {
        lights?.let {
            for (lightInDto in it) {
                LightFactory.mergeAndUpdateOnRealmThreadPool(lightInDto)
            }
        }
    }

    private fun addGroups(groups: List<GroupInDto>?) {
        groups?.let {
            for (group in it) {
                GroupFactory.mergeAndUpdateOnRealmThreadPool(group)
            }
        }
    }

    fun getRoomById(roomId: Int): WizRoomEntity? {
        // Searches the current home's rooms in stored order and gives null when there is no
        // current home or no match.
        return currentHome?.rooms?.find { it.id == roomId }
    }

    private fun deleteEmptyGroups(roomId: Int?) {
        // Runs on the Realm thread. A room that is not found ends the block, and a group whose
        // lights list is null is kept, because only a non-null empty list counts as empty.
        Store.instance.performOnRealmThread {
            val room = Wiz.roomDao.getById(roomId) ?: return@performOnRealmThread
            for (group in room.groups) {
                if (group.lights?.isEmpty() == true) {
                    Wiz.groupDao.delete(group)
                }
            }
        }
    }

    private fun removeOldHomesFromDb(
        oldHomes: List<WizHomeEntity>?,
        newHomes: List<HomeInDto?>?
    ) {
        // Null ids are dropped from both lists, and a null list becomes empty before homeDao
        // compares them.
        Wiz.homeDao.removeItemNotInList(
            oldHomes?.mapNotNull {
                it.id
            } ?: emptyList(),
            newHomes?.mapNotNull {
                it?.id
            } ?: emptyList()
        )
    }

    /**
     * A DTO without an id, or one with no stored home, deletes nothing. Each id list below is
     * filled from the incoming DTO and passed with the stored home to that entity's dao.
     */
    private fun removeOldEntryFromDb(home: HomeInDto) {
        val id = home.id ?: return
        Wiz.homeDao.getById(id)?.let { oldEntry ->
            home.rooms?.let { rooms ->
                Wiz.roomDao.deleteAllOldItemFromHome(
                    oldEntry,
                    rooms.mapNotNull { it.id }
                )
            }
            val oldGroupsIds: MutableList<Int> = mutableListOf()
            val oldLightsIds: MutableList<Int> = mutableListOf()
            val oldSchedulesIds: MutableList<Int> = mutableListOf()
            val oldHomeUsersIds: MutableList<Int> = mutableListOf()
            val oldAccessoriesIds: MutableList<Int> = mutableListOf()
            val oldThirdPartiesIds: MutableList<Int> = mutableListOf()
            val oldRhythmIds: MutableList<Int> = mutableListOf()

            home.groups?.let { groups ->
                oldGroupsIds.addAll(
                    groups.mapNotNull { group ->
                        group.id
                    }
                )
            }
            home.lights?.let { lights ->
                oldLightsIds.addAll(
                    lights.mapNotNull { light ->
                        light.id
                    }
                )
            }
            // Schedules are matched by the id of the first schedule in each schedule group, not by
            // the group's id. A group with no schedules adds nothing.
            home.scheduleGroups?.let { alarms ->
                oldSchedulesIds.addAll(
                    alarms.mapNotNull { alarm ->
                        alarm.schedules?.firstOrNull()?.id
                    }
                )
            }
            home.homeUsers?.let { homeUsers ->
                oldHomeUsersIds.addAll(
                    homeUsers.mapNotNull { homeUser ->
                        homeUser.id
                    }
                )
            }
            home.accessories?.let { accessories ->
                oldAccessoriesIds.addAll(
                    accessories.mapNotNull { accessory ->
                        accessory.id
                    }
                )
            }
            home.integrations?.let { thirdParties ->
                oldThirdPartiesIds.addAll(
                    thirdParties.mapNotNull { tp ->
                        tp.id
                    }
                )
            }
            home.rhythms?.let { rhythms ->
                oldRhythmIds.addAll(
                    rhythms.mapNotNull { rhythm ->
                        rhythm.id
                    }
                )
            }
            Wiz.groupDao.deleteAllOldItemFromHome(
                oldEntry,
                oldGroupsIds
            )
            Wiz.lightDao.deleteAllOldItemFromHome(
                oldEntry,
                oldLightsIds
            )
            Wiz.alarmDao.deleteAllOldItemFromHome(
                oldEntry,
                oldSchedulesIds
            )
            Wiz.homeUserDao.deleteAllOldItemFromHome(
                oldEntry,
                oldHomeUsersIds
            )
            // Accessories and rhythms get the stored home's id rather than the entity.
            Wiz.accessoryDao.deleteAllOldItemFromHome(
                oldEntry.id,
                oldAccessoriesIds
            )
            Wiz.integrationDao.deleteAllOldItemFromHome(
                oldEntry,
                oldThirdPartiesIds
            )
            Wiz.rhythmDao.deleteAllOldItemFromHome(
                oldEntry.id,
                oldRhythmIds
            )
            home.invitations?.let { invitations ->
                Wiz.invitationDao.deleteAllOldItemFromHome(
                    oldEntry,
                    invitations.mapNotNull { it.id }
                )
            }
        }
    }

    /**
     * Matches with contains, so it relies on ColorWithWhite equality across the favorites of every
     * room in the current home.
     */
    fun isColorWithWhiteUsedOnFavorites(colorWithWhite: ColorWithWhite): Boolean {
        val list = getAllFavoritedColorWithWhites()
        return list.contains(colorWithWhite)
    }

    private fun getAllFavoritedColorWithWhites(): List<ColorWithWhite> {
        val roomList = currentHomeRooms
        val colorWithWhiteFirstList: MutableList<ColorWithWhite> = ArrayList()
        for (room in roomList) {
            if (room.favoriteColorWithWhites != null) {
                colorWithWhiteFirstList.addAll(room.favoriteColorWithWhites!!)
            }
        }
        return colorWithWhiteFirstList
    }

    private fun getRoomListWithFavoritedColorWithWhite(
        colorWithWhite: ColorWithWhite
    ): List<WizRoomEntity> {
        // Rooms come in display order, so the text built from this list follows that order.
        val roomList = currentHomeRooms

        val roomListWithColorWithWhiteCreated: MutableList<WizRoomEntity> = ArrayList()

        for (room in roomList) {
            if (room.favoriteColorWithWhites != null) {
                if (room.favoriteColorWithWhites!!.contains(colorWithWhite)) {
                    roomListWithColorWithWhiteCreated.add(room)
                }
            }
        }

        return roomListWithColorWithWhiteCreated
    }

    /**
     * Up to four room names are joined with ", " and the trailing separator is cut off. Six rooms
     * A to F give "A, B, C, D" plus the "and" word and the plural text for 2. With no matching
     * room the text is empty.
     */
    fun getRoomListWithFavoriteColorWithWhiteString(colorWithWhite: ColorWithWhite): String {
        val roomListWithColorWithWhiteCreated: List<WizRoomEntity> =
            this.getRoomListWithFavoritedColorWithWhite(colorWithWhite)

        var currentString = ""
        for (roomEntity in roomListWithColorWithWhiteCreated.subList(
            0,
            Math.min(
                roomListWithColorWithWhiteCreated.size,
                4
            )
        )) {
            currentString += roomEntity.name + ", "
        }

        currentString = currentString.removeSuffix(", ")
        // Rooms beyond the four listed above are summarized as a count
        val remaining: Int = roomListWithColorWithWhiteCreated.size - 4
        if (roomListWithColorWithWhiteCreated.size > 4) {
            // remaining both chooses the plural form and fills the count. For six rooms it is 2.
            var roomRemaining: String =
                Wiz.resources.getQuantityString(R.plurals.Other_Rooms, remaining, remaining)

            roomRemaining =
                Wiz.getString(R.string.General_And) + " " + roomRemaining

            currentString += " " + roomRemaining
        }
        return currentString
    }

    /**
     * Ids that are not in this list are shown by default. A listed id is shown only when its flag
     * is exactly true, so with no current home every listed integration is hidden.
     */
    fun shouldShowIntegration(integrationId: Int): Boolean {
        var shouldShow = true
        if (integrationId == IntegrationType.ALEXA_CUSTOM.id) {
            shouldShow = currentHome?.alexaCustomSkillEnabled == true
        } else if (integrationId == IntegrationType.ALEXA_SMART_HOME.id) {
            shouldShow = currentHome?.alexaSmartHomeSkillEnabled == true
        } else if (integrationId == IntegrationType.IFTTT.id) {
            shouldShow = currentHome?.iftttEnabled == true
        } else if (integrationId == IntegrationType.GOOGLE_HOME_CONVERSATION.id) {
            shouldShow = currentHome?.googleConversationActionEnabled == true
        } else if (integrationId == IntegrationType.GOOGLE_HOME_DIRECT.id) {
            shouldShow = currentHome?.googleDirectActionEnabled == true
        } else if (integrationId == IntegrationType.CONRAD_CONNECT.id) {
            shouldShow = currentHome?.conradConnectEnabled == true
        } else if (integrationId == IntegrationType.SMART_THINGS.id) {
            shouldShow = currentHome?.smartThingsEnabled == true
        } else if (integrationId == IntegrationType.ENKI.id) {
            shouldShow = currentHome?.enkiEnabled == true
        } else if (integrationId == IntegrationType.IMPERI_HOME.id) {
            shouldShow = currentHome?.imperiHomeEnabled == true
        } else if (integrationId == IntegrationType.ALIGENIE.id) {
            shouldShow = currentHome?.aliGenieEnabled == true
        } else if (integrationId == IntegrationType.MI_HOME.id) {
            shouldShow = currentHome?.miHomeEnabled == true
        } else if (integrationId == IntegrationType.ALICE.id) {
            shouldShow = currentHome?.aliceEnabled == true
        } else if (integrationId == IntegrationType.DUEROS.id) {
            shouldShow = currentHome?.duerosEnabled == true
        } else if (integrationId == IntegrationType.JD_WHALE.id) {
            shouldShow = currentHome?.jdwhaleEnabled == true
        } else if (integrationId == IntegrationType.QIVICON.id) {
            shouldShow = currentHome?.qiviconEnabled == true
        } else if (integrationId == IntegrationType.OZOM.id) {
            shouldShow = currentHome?.ozomEnabled == true
        } else if (integrationId == IntegrationType.MARUSYA.id) {
            shouldShow = currentHome?.marusyaEnabled == true
        } else if (integrationId == IntegrationType.HOMEY.id) {
            shouldShow = currentHome?.homeyEnabled == true
        } else if (integrationId == IntegrationType.IFLARES.id) {
            shouldShow = currentHome?.iflaresEnabled == true
        } else if (integrationId == IntegrationType.MTS.id) {
            shouldShow = currentHome?.mtsEnabled == true
        } else if (integrationId == IntegrationType.SBER.id) {
            shouldShow = currentHome?.sberEnabled == true
        }
        return shouldShow
    }

    // Moments section
    fun addMoments(moments: List<MomentInDto>?, home: WizHomeEntity) {
        // A guest's moments for the current home's rooms are cleared and replaced by the server
        // list. Other roles upload pending local moments first. In that case the server moments
        // passed in are not applied, because uploadMoments fetches the list again when the batch
        // is done.
        if (UserManager.getInstance().homeUserRole == HomeUserRole.guest) {
            // Uses currentHomeRooms, the rooms of the stored current home, not of the home passed
            // in.
            momentsDeleter.deleteMomentsForRooms(currentHomeRooms)
            insertAndDeleteMoments(moments, home)
        } else {
            val momentsToUpload: MutableList<WizMomentEntity> = ArrayList()
            currentHome?.let { currentHome ->
                momentsToUpload.addAll(
                    Wiz.momentDao.getMomentToBeUploadedByHome(currentHome) ?: mutableListOf()
                )
            }
            if (momentsToUpload.size == 0) {
                insertAndDeleteMoments(moments, home)
            } else {
                uploadMoments(momentsToUpload)
            }
        }
    }

    /**
     * An error or failure passes null, so the stored moments stay as they are; only a server
     * answer replaces them. Without a current home nothing is requested.
     */
    fun fetchMomentsForHome() {
        // The home is captured now and passed to the later write, even if the current home changes
        // before the answer arrives.
        currentHome?.let { home ->
            MomentRestAPI.getAllMoments(
                currentHomeId,
                object : BaseRestAPI.CallbackTaoAPI<List<MomentInDto>?> {
                    override fun onSuccess(output: List<MomentInDto>?) {
                        insertAndDeleteMoments(output, home)
                    }

                    override fun onError(errorCode: Int) {
                        insertAndDeleteMoments(null, home)
                    }

                    override fun onFailure(t: ErrorInDto?) {
                        insertAndDeleteMoments(null, home)
                    }
                })
        }
    }

    internal fun insertAndDeleteMoments(
        outputMoments: List<MomentInDto>?,
        home: WizHomeEntity
    ) {
        // Each server moment is marked as saved and not waiting for the cloud before it is merged.
        // deleteOutDatedMoments then gets the full list, and is called even when that list is
        // empty.
        outputMoments?.let {
            it.forEach {
                it.is_saved = true
                it.to_be_saved_on_cloud = false
                MomentsFactory.mergeAndUpdateOnRealmThreadPool(it)
            }
            Wiz.momentDao.deleteOutDatedMoments(it, home)
        }
    }

    /**
     * Only moments that are both saved and flagged for the cloud are sent. A light is kept only if
     * it exists locally, sits in the moment's room and gives a valid DTO. A moment left with no
     * lights is not sent and counts as done at once.
     */
    fun uploadMoments(momentEntities: List<WizMomentEntity>) {
        // Counts this batch only. Answers come on the main thread, skipped moments and offline
        // failures on the calling thread, hence the atomic. The refetch runs once every moment of
        // the batch is answered or skipped.
        val momentsDone = AtomicInteger()
        fun done() {
            // An empty batch never calls done, so no refetch happens then. For a batch of three,
            // the fetch starts on the third call, whichever moment finishes last.
            if (momentsDone.incrementAndGet() == momentEntities.size) {
                fetchMomentsForHome()
            }
        }
        for (momentEntity in momentEntities) {
            // Read for every moment, though it is used only for moments that pass the check below.
            val momentLights = momentEntity.allLights
            if (momentEntity.toBeSavedOnCloud == true && momentEntity.is_saved == true) {
                val moment = MomentOutDto()
                moment.home_id = momentEntity.home_id
                moment.name = momentEntity.name
                moment.room_id = momentEntity.room_id
                moment.lights = ArrayList<MomentLightOutDto>()
                for (mle in momentLights) {
                    val localLight = Wiz.lightDao.getById(mle.light_id)
                    // A light is kept only if it exists locally and sits in the moment's room. A
                    // light moved to another room is left out of the upload.
                    if (localLight != null && localLight.room?.id == moment.room_id) {
                        val mloDto =
                            MomentLightOutDto(
                                null,
                                mle
                            )
                        if (mloDto.isValid()) {
                            moment.lights?.add(mloDto)
                        }
                    }
                }
                // Parsed as (size ?: 0) > 0, so a null lights list counts as empty.
                if (moment.lights?.size ?: 0 > 0) {
                    MomentRestAPI.createMoment(
                        moment,
                        object : BaseRestAPI.CallbackTaoAPI<MomentInDto> {
                            // A null answer keeps the local moment as it is, but it still counts
                            // as done.
                            override fun onSuccess(output: MomentInDto?) {
                                if (output != null) {
                                    // The photo fields are copied from the local moment onto the
                                    // answer before the local moment is deleted, so the merged
                                    // moment keeps them.
                                    output.photo_path = momentEntity.photo_path
                                    output.photo_set_date =
                                        momentEntity.photoSetDate
                                    momentsDeleter.deleteMoment(momentEntity)
                                    output.is_saved = true
                                    output.to_be_saved_on_cloud = false
                                    MomentsFactory.mergeAndUpdateOnRealmThreadPool(
                                        output
                                    )
                                }
                                done()
                            }

                            override fun onError(errorCode: Int) {
                                done()
                            }

                            override fun onFailure(t: ErrorInDto?) {
                                done()
                            }
                        })
                } else done()
            } else done()
        }
    }

    /**
     * True only when a current home exists and its UDP level equals the block-all level value. No
     * current home gives false.
     */
    fun isUdpBlocked() = this.currentHome?.udpSecurityLevel == SecuritySettingsPresenter.Companion.UdpSecurityLevelStatus.UDP_SECURITY_LEVEL_BLOCK_ALL.levelValue
}
