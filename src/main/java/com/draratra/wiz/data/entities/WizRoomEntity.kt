/*
 * Defines a stored room that holds lights and light groups under a home, along with its name,
 * type, display order, fade tempos, favorite actions, dates and rhythm and motion flags. Every
 * stored field's getter and setter goes through performOnRealmThreadAndReturnResult or
 * performOnRealmThread instead of reading or writing the field directly. The derived lists
 * (lights, groups, ungroupedLights) are queried again from Store on each access, by matching this
 * room's id in the reference column that roomDao names for TABLE_NAME. Ordering helpers sort or
 * merge those lists by displayOrder. update, reorder and sendSetState pass work on to RoomRestAPI
 * and to the pilotables' setStateAll.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.dao.RhythmDao
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.Fadable
import com.draratra.wiz.data.interfaces.HasDisplayOrder
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.HasLights
import com.draratra.wiz.data.interfaces.HasMotionSensorEnabled
import com.draratra.wiz.data.interfaces.HasSortedPilotables
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.getConnectedPilotables
import com.draratra.wiz.data.interfaces.setStateAll
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WizRoomEntity() : RealmObject(), WizBaseEntity<WizRoomEntity>, Fadable, Nameable,
    HasLights, HasFavoriteScenes, HasHome, HasDisplayOrder, HasSortedPilotables, HasMotionSensorEnabled {

    /**
     * Sets only the parent home; id, name and type stay null until assigned.
     */
    constructor(parentHome: WizHomeEntity) : this() {
        this.home = parentHome
    }

    constructor(parentHome: WizHomeEntity, fullName: String, rte: RoomTypeEnum?) : this() {
        this.home = parentHome
        this.name = fullName
        this.roomType = rte?.typeId
    }

    /**
     * Unlike the other constructors, this one leaves home null and sets the id directly.
     */
    constructor(id: Int, fullName: String, rte: RoomTypeEnum?) : this() {
        this.name = fullName
        this.roomType = rte?.typeId
        this.id = id
    }

    /**
     * A null rte leaves roomType null, which the icon getters later replace with the default room
     * type.
     */
    constructor(fullName: String, rte: RoomTypeEnum?) : this() {
        this.name = fullName
        this.roomType = rte?.typeId
    }

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Captured once, when the object is built, from whichever thread runs the constructor.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var className: String = TAG

    /**
     * Always resolves to the shared room DAO held by Wiz.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.roomDao

    /**
     * The read goes through performOnRealmThreadPoolAndReturnResult, a different helper from the
     * one the other getters use.
     */
    @PrimaryKey
    override var id: Int? = null
        get() {
            return performOnRealmThreadPoolAndReturnResult { field }
        }
        set(id) {
            performOnRealmThread { field = id }
        }

    /*
     * Name of the room
     */
    override var name: String? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(name) {
            performOnRealmThread { field = name }
        }

    /**
     * Returns a nullable room because the result comes from performOnRealmThreadAndReturnResult
     * rather than from this directly.
     */
    fun setName(name: String): WizRoomEntity? {
        return performOnRealmThreadAndReturnResult {
            this.name = name
            this
        }
    }

    /**
     * Returns this so that setId calls can be chained.
     */
    override fun setId(id: Int): WizRoomEntity {
        this.id = id
        return this
    }

    override var home: WizHomeEntity? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(home) {
            performOnRealmThread { field = home }
        }

    fun setHome(home: WizHomeEntity): WizRoomEntity {
        this.home = home
        return this
    }

    /**
     * Builds a new list on each access, holding every light whose room reference column equals
     * this id; a null id yields an empty list.
     */
    override val lights: ArrayList<WizLightEntity> get() {
        val lights = arrayListOf<WizLightEntity>()

        val result = performOnRealmThreadAndReturnResult {
            id?.let {
                lights.addAll(Store.getInstance().realm
                    .where(WizLightEntity::class.java)
                    .equalTo(Wiz.roomDao.getColumnNameInDBForReferenceType(TABLE_NAME), it)
                    .findAll())
            }
            lights
        }
        // If the helper gives null, the local list is returned, so callers never receive null.
        return result ?: lights
    }

    /**
     * Lights with a null displayOrder sort first, because sortedBy places nulls before all
     * numbers.
     */
    override val sortedLights: List<WizLightEntity> get() {
        return lights.sortedBy { it.displayOrder }
    }

    override var displayOrder: Int? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(displayOrder) {
            performOnRealmThread { field = displayOrder }
        }

    fun setDisplayOrder(displayOrder: Int): WizRoomEntity {
        this.displayOrder = displayOrder
        return this
    }

    /**
     * Stores the numeric typeId of a RoomTypeEnum, and roomTypeEnum turns it back into the enum.
     */
    var roomType: Int? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(roomType) {
            performOnRealmThread { field = roomType }
        }

    /*
     * The fade in duration.
     */
    override var fadeInTempo: Int? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(fadeInTempo) {
            performOnRealmThread { field = fadeInTempo }
        }

    fun setFadeInTempo(fadeInTempo: Int): WizRoomEntity {
        this.fadeInTempo = fadeInTempo
        return this
    }

    /*
    * The fade out duration.
    */
    override var fadeOutTempo: Int? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(fadeOutTempo) {
            performOnRealmThread { field = fadeOutTempo }
        }

    fun setFadeOutTempo(fadeOutTempo: Int): WizRoomEntity {
        this.fadeOutTempo = fadeOutTempo
        return this
    }

    override var extendedFavorite1: WizEventActionEntity? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(extendedFavorite1) {
            performOnRealmThread { field = extendedFavorite1 }
        }

    override var extendedFavorite2: WizEventActionEntity? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(extendedFavorite2) {
            performOnRealmThread { field = extendedFavorite2 }
        }

    override var extendedFavorite3: WizEventActionEntity? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(extendedFavorite3) {
            performOnRealmThread { field = extendedFavorite3 }
        }

    override var extendedFavorite4: WizEventActionEntity? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(extendedFavorite4) {
            performOnRealmThread { field = extendedFavorite4 }
        }

//======================================================================================================================
    /*
   * The date of creation of the room
   */
    var creationDate: Date? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(creationDate) {
            performOnRealmThread { field = creationDate }
        }

    fun setCreationDate(creationDate: Date): WizRoomEntity {
        this.creationDate = creationDate
        return this
    }

    /*
* The date of the last update of the room
*/
    var updateDate: Date? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(updateDate) {
            performOnRealmThread { field = updateDate }
        }

    fun setUpdateDate(updateDate: Date): WizRoomEntity {
        this.updateDate = updateDate
        return this
    }

    /*
 * The date of deletion of the room
 */
    var deletionDate: Date? = null
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }
        set(deletionDate) {
            performOnRealmThread { field = deletionDate }
        }

    fun setDeletionDate(deletionDate: Date): WizRoomEntity {
        this.deletionDate = deletionDate
        return this
    }

    /**
     * Kotlin expression-body accessors, with the same routing through the helpers as the
     * block-style accessors above.
     */
    var isRhythmEnabled: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var isMotionSensorEnabled: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(motionSensorEnabled) {
            performOnRealmThread { field = motionSensorEnabled }
        }

    /**
     * Null when roomType is null.
     */
    val roomTypeEnum: RoomTypeEnum? get() {
        return performOnRealmThreadAndReturnResult {
            roomType?.let { RoomTypeEnum.fromId(it) }
        }
    }

    /**
     * Same query pattern as lights, but over WizGroupEntity; an empty list is returned when id is
     * null or the helper yields null.
     */
    val groups: List<WizGroupEntity> get() {
        val groups = arrayListOf<WizGroupEntity>()

        val result = performOnRealmThreadAndReturnResult {
            id?.let {
                groups.addAll(Store.getInstance().realm
                    .where(WizGroupEntity::class.java)
                    .equalTo(Wiz.roomDao.getColumnNameInDBForReferenceType(TABLE_NAME), it)
                    .findAll())
            }
            groups
        }
        return result ?: groups
    }

    /**
     * Narrows the light query to rows whose group column is null, so lights that belong to a group
     * are left out.
     */
    val ungroupedLights: List<WizLightEntity> get() {
        val lights = arrayListOf<WizLightEntity>()

        val result = performOnRealmThreadAndReturnResult {
            id?.let {
                lights.addAll(Store.getInstance().realm
                    .where(WizLightEntity::class.java)
                    .equalTo(Wiz.roomDao.getColumnNameInDBForReferenceType(TABLE_NAME), it)
                    .isNull(WizMomentLightEntity.COLUMN_GROUP)
                    .findAll())
            }
            lights
        }
        return result ?: lights
    }

    fun getSortedUngroupedLights(): List<WizLightEntity> {
        return ungroupedLights.sortedBy { it.displayOrder }
    }

    fun getSortedGroups(): List<WizGroupEntity> {
        return groups.sortedBy { it.displayOrder }
    }

    /**
     * Copies the ungrouped lights into a list typed as Pilotable, without sorting them.
     */
    fun getUngroupedPilotables(): List<Pilotable> {
        val ungroupedLights = ungroupedLights
        val result = arrayListOf<Pilotable>()
        result.addAll(ungroupedLights)
        return result
    }

    /**
     * Ungrouped lights come first, then groups, each in the order the query returns them, with no
     * displayOrder sorting.
     */
    val pilotables: ArrayList<Pilotable> get() {
        val pilotables = arrayListOf<Pilotable>()
        pilotables.addAll(ungroupedLights)

        pilotables.addAll(groups)
        return pilotables
    }

    /**
     * Takes the groups sorted by displayOrder, keeps those that getConnectedPilotables returns,
     * and flattens their lights. It then appends the connected ungrouped lights sorted by
     * displayOrder, and finally drops anything that is not a WizLightEntity.
     */
    val allConnectedLights: List<WizLightEntity> get() {
        val groups = groups.sortedBy { it.displayOrder }
        val lights = groups.getConnectedPilotables().flatMap { (it as? WizGroupEntity)?.lights ?: listOf() }

        return (lights + ungroupedLights.getConnectedPilotables().sortedBy { it.displayOrder }).mapNotNull {
            it as? WizLightEntity
        }
    }

    /**
     * Returns the first rhythm for this room whose isSelected is true, or null when id is null or
     * no rhythm is selected.
     */
    val currentlySelectedRhythm: WizRhythmEntity? get() {
        return performOnRealmThreadAndReturnResult {
            val rhythmDao: RhythmDao = Wiz.rhythmDao
            val roomId = id ?: return@performOnRealmThreadAndReturnResult null
            rhythmDao.getRhythmsByRoomId(roomId)?.find { it.isSelected == true }
        }
    }

    /**
     * Starts from the ungrouped lights sorted by displayOrder and inserts each group at the slot
     * getIndexGivenDisplayOrder picks. Groups are taken in query order, so a group inserted
     * earlier can change where a later one goes.
     */
    override val sortedPilotables: List<Pilotable> get() {
        val pilotables = arrayListOf<Pilotable>()
        pilotables.addAll(getSortedUngroupedLights())
        groups.forEach { pilotables.add(getIndexGivenDisplayOrder(it.displayOrder, pilotables), it) }
        return pilotables
    }

    /**
     * Returns the index of the first item whose displayOrder (null counted as 0) is at least the
     * given value, or the list size if there is none; a null value gives 0. Example: for orders
     * [1, 3, 5] and value 4, the result is index 2. For value 6, the result is 3, the end of the
     * list.
     */
    private fun getIndexGivenDisplayOrder(integer: Int?, list: List<Pilotable>): Int {
        integer ?: return 0
        list.forEachIndexed { index, pilotable -> if (integer <= (pilotable.displayOrder ?: 0)) return index }
        return list.size
    }

    /**
     * Falls back to RoomTypeEnum.getDefaultRoomType() when roomType is null; the two getters below
     * use the same fallback.
     */
    val iconResId: Int? get() {
        return performOnRealmThreadAndReturnResult {
            (roomType
                ?.let { RoomTypeEnum.fromId(it) } ?: RoomTypeEnum.getDefaultRoomType())
                .iconResId
        }
    }

    val whiteIconResId: Int? get() {
        return performOnRealmThreadAndReturnResult {
            (roomType
                ?.let { RoomTypeEnum.fromId(it) } ?: RoomTypeEnum.getDefaultRoomType())
                .whiteIconResId
        }
    }

    val selectedResId: Int? get() {
        return performOnRealmThreadAndReturnResult {
            (roomType
                ?.let { RoomTypeEnum.fromId(it) } ?: RoomTypeEnum.getDefaultRoomType())
                .getmIconSelectedResId()
        }
    }

    /**
     * Counts the lights that reference this room instead of loading them. A null id, or a null
     * result from the helper, counts as empty.
     */
    fun isEmpty(): Boolean {
        val result = performOnRealmThreadAndReturnResult {
            id?.let {
                Store.getInstance().realm
                    .where(WizLightEntity::class.java)
                    .equalTo(Wiz.roomDao.getColumnNameInDBForReferenceType(TABLE_NAME), it)
                    .count() == 0L
            }
        }

        return result ?: true
    }

    /**
     * Returns false when id is null. Otherwise it is true when any accessory in the room has a
     * typeId in the fixed pair listed.
     */
    override val hasMotionSensor: Boolean?
        get() {
            val accessories = Wiz.accessoryDao.getAllAccessoryByRoomId(id ?: return false)
            return accessories.any { it.typeId in listOf(16, 43) }
        }

    /**
     * False when id is null or the room has no accessories.
     */
    fun hasAccessory(): Boolean {
        val accessories = Wiz.accessoryDao.getAllAccessoryByRoomId(id ?: return false)
        return accessories.isNotEmpty()
    }

    /**
     * Applies one state to every pilotable in the room, both ungrouped lights and groups, through
     * setStateAll.
     */
    fun sendSetState(
        status: Boolean,
        r: Int?,
        g: Int?,
        b: Int?,
        cw: Int?,
        ww: Int?,
        scene: ISceneEntity?,
        dimming: Int?,
        temperature: Int?,
        ratio: Int?,
        speed: Int?,
    ) {
        pilotables.setStateAll(r, g, b, cw, ww, scene, dimming, speed, temperature, ratio, status)
    }

    /**
     * Does nothing, and never calls callback, when id is null.
     */
    fun update(
            roomOutDto: RoomOutDto,
            callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>>
    ) {
        id?.let { RoomRestAPI.updateRoom(it, roomOutDto, callback) }
    }

    /**
     * Sends a RoomOutDto in which only the display order is set.
     */
    fun reorder(displayOrder: Int, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>>) {
        update(RoomOutDto().setDisplayOrder(displayOrder), callback)
    }

    /**
     * True only when the room has an accessory and holds exactly one pilotable: either one
     * ungrouped light and no groups, or one group and no ungrouped lights. Example: 1 light and 0
     * groups gives true; 1 light and 1 group gives false.
     */
    fun shouldBlockDeletionAndMovement() =
            hasAccessory() && ((ungroupedLights.size == 1 && groups.isEmpty()) ||
                    (ungroupedLights.isEmpty() && groups.size == 1))

//======================================================================================================================

    override fun equals(other: Any?): Boolean {
        // Equality falls back to the id once identity and exact class have been checked, so two
        // rooms that both have a null id count as equal.
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as WizRoomEntity?

        return id == that?.id
    }

    /**
     * Matches equals by hashing only the id; a null id gives 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        // Uses "" when the helper returns null, so toString never returns null.
        return performOnRealmThreadAndReturnResult { super.toString() } ?: ""
    }

    override fun getTypedClass(): Class<WizRoomEntity> {
        return WizRoomEntity::class.java
    }

    companion object {
        /**
         * Passed to roomDao.getColumnNameInDBForReferenceType to find the column through which
         * lights and groups point at a room.
         */
        val TABLE_NAME = "room"

        val COLUMN_ID = "id"
        val COLUMN_NAME = "name"
        val COLUMN_TYPE = "type"
        val COLUMN_FADE_IN_TEMPO = "fadeInTempo"
        val COLUMN_FADE_OUT_TEMPO = "fadeOutTempo"
        val COLUMN_FADE_NIGHT_ENABLE = "fadeNightEnable"
        val COLUMN_DISPLAY_ORDER = "displayOrder"
        val COLUMN_CREATION_DATE = "creationDate"
        val COLUMN_UPDATE_DATE = "updateDate"
        val COLUMN_DELETION_DATE = "deletionDate"
        val COLUMN_FAVORITE_1 = "favorite1"
        val COLUMN_FAVORITE_2 = "favorite2"
        val COLUMN_FAVORITE_3 = "favorite3"
        val COLUMN_FAVORITE_4 = "favorite4"
        val COLUMN_EXTENDED_FAVORITE_1 = "extendedFavorite1"
        val COLUMN_EXTENDED_FAVORITE_2 = "extendedFavorite2"
        val COLUMN_EXTENDED_FAVORITE_3 = "extendedFavorite3"
        val COLUMN_EXTENDED_FAVORITE_4 = "extendedFavorite4"
        val COLUMN_IS_RHYTHM_ENABLED = "isRhythmEnabled"
        const val COLUMN_IS_MOTION_ENABLED = "isMotionSensorEnabled"

        private const val TAG = "WizRoomEntity"
    }
}
