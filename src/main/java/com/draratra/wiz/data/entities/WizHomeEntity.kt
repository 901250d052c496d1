/*
 * Holds one home as a Realm object, and routes every stored field through two helpers: reads go
 * through performOnRealmThreadPoolAndReturnResult and writes through performOnRealmThread. Fields
 * marked @Ignore stay out of the Realm schema and keep per-instance bookkeeping. The helper
 * properties get related rooms, lights, home users and invitations through the Wiz DAOs on every
 * access, and query colour scenes directly. updateHome sends the home to HomeRestAPI only once an
 * id is set. Equality and hashing use the id alone, so two objects that load the same row count as
 * one.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.HasTimeZone
import com.draratra.wiz.data.interfaces.Nameable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import retrofit2.Call
import java.util.Date

open class WizHomeEntity : RealmObject(), WizBaseEntity<WizHomeEntity>, Nameable, HasTimeZone {

    /**
     * Set once, when the object is built, to the id of the thread that built it. It is never
     * reassigned here.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    /**
     * Starts null and is not stored in Realm, so each loaded instance begins without a value.
     */
    @Ignore
    override var threadSafeId: Int? = null

    /**
     * A fixed string that is not stored in Realm, kept as a plain instance field.
     */
    @Ignore
    override var className: String = "WizHomeEntity"

    // Realm fields are read on the realm thread pool and written on the realm thread
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            // This is the primary key, and equals and hashCode depend only on it. Changing it on
            // an instance already held in a HashSet or used as a map key leaves that entry
            // unreachable.
            performOnRealmThread { field = value }
        }

    /**
     * Backs the Nameable contract, so generic name-based code reads it through the same pool
     * helper.
     */
    override var name: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var region: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var authorId: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * The integration flags default to false but stay nullable. A null read from Realm or from the
     * pool helper is not the same as false, so callers must handle both.
     */
    open var alexaSmartHomeSkillEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var alexaCustomSkillEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var iftttEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var googleConversationActionEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var googleDirectActionEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var conradConnectEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var smartThingsEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var enkiEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var imperiHomeEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var aliGenieEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var miHomeEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var aliceEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var duerosEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var jdwhaleEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var qiviconEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var ozomEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var marusyaEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var homeyEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var iflaresEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var mtsEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var sberEnabled: Boolean? = false
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * Backs HasTimeZone. It is a free-form String with no parsing or checking here.
     */
    override var timezone: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * The creation, update and deletion dates are nullable java.util.Date values. A null
     * deletionDate simply means none was ever set.
     */
    open var creationDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var updateDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var deletionDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * Unlike the integration flags, these three feature switches default to null. Null here means
     * no value yet, not off.
     */
    open var presenceSimulationEnabled: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerOutageSupportEnabled: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerOutageSupportFeatureEnabled: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * These update markers are stored as Long, not Date, so they are compared as raw numbers,
     * unlike the Date fields above.
     */
    open var powerConsumptionLast24HoursUpdateDate: Long? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerConsumptionLast7DaysUpdateDate: Long? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerConsumptionLast4WeeksUpdateDate: Long? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * The consumption series are kept as opaque Strings. No parsing is done in this class.
     */
    open var powerConsumptionLast24Hours: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerConsumptionLast7Days: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var powerConsumptionLast4Weeks: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * Nullable and null by default. No range is enforced here, so any Int, including negative
     * values, is stored as given.
     */
    open var udpSecurityLevel: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    // region GETTERS & SETTERS & BUILDERS
    override fun setId(id: Int): WizHomeEntity { this.id = id; return this }

    /**
     * These builder setters take non-null arguments and return this, so calls can be chained. They
     * assign through the property setters, so each write still goes through performOnRealmThread.
     */
    fun setName(name: String)  : WizHomeEntity { this.name = name; return this }
    fun setAuthorId(authorId: Int)  : WizHomeEntity { this.authorId = authorId; return this }
    fun setCreationDate(creationDate: Date)  : WizHomeEntity { this.creationDate = creationDate; return this }
    fun setUpdateDate(updateDate: Date)  : WizHomeEntity { this.updateDate = updateDate; return this }
    /**
     * No clearDeletionDate builder exists. Resetting the date to null needs a direct write to the
     * deletionDate property.
     */
    fun setDeletionDate(deletionDate: Date)  : WizHomeEntity { this.deletionDate = deletionDate; return this }
    // endregion

    // region HELPERS
    val rooms: ArrayList<WizRoomEntity> get() {
        // The DAO is queried on every read and nothing is cached. Calling rooms in a loop repeats
        // the lookup each time.
        return Wiz.roomDao.getAllRoomsInHome(this)
    }

    val lights: ArrayList<WizLightEntity> get() {
        return Wiz.lightDao.getAllLightsInHome(this)
    }

    val homeUsers: ArrayList<WizHomeUserEntity> get() {
        return Wiz.homeUserDao.getAllHomeUsers(this)
    }

    val invites: ArrayList<WizInvitationEntity> get() {
        return Wiz.invitationDao.getAllHomeInvitations(this)
    }

    fun getColorScenes() : ArrayList<WizColorSceneEntity> {
        // The list is created outside the pool call and filled inside it. If the pool helper
        // returns null, the elvis fallback gives an empty list instead.
        val colorScenes = ArrayList<WizColorSceneEntity>()
        return performOnRealmThreadPoolAndReturnResult {
            // Filters colour scenes whose home reference column equals this home's id. The column
            // name comes from homeDao, which turns COLUMN_HOME into the stored reference name.
            colorScenes.addAll(Store.getInstance().realm.where(WizColorSceneEntity::class.java)
                .equalTo(Wiz.homeDao.getColumnNameInDBForReferenceType(WizColorSceneEntity.COLUMN_HOME),this.id).findAll())
            return@performOnRealmThreadPoolAndReturnResult colorScenes
        } ?: ArrayList()
    }

    val firstRoomWithLightsInHome: WizRoomEntity? get() {
        // Sorts rooms by displayOrder, then picks the first with at least one light. A null lights
        // list counts as 0. Example: room A has order 1 and 0 lights, room B has order 2 and 3
        // lights; the result is B. If no room has lights, the result is null.
        return this.rooms.sortedBy { it.displayOrder }.find { (it.lights?.size?:0) > 0 }
    }

    //region Retrofit api methods

    fun updateHome(homeOutDto: HomeOutDto, callback: BaseRestAPI.CallbackTaoAPI<in HomeInDto>) : Call<UpdateInDto<HomeInDto>>? {
        // With a null id no request is made and null is returned. Otherwise it returns the
        // Retrofit Call from HomeRestAPI.updateHome, and the callback receives the result.
        return id?.let { HomeRestAPI.updateHome(it, homeOutDto, callback) }
    }

    //endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so an instance of a subclass is never equal to a
        // plain WizHomeEntity, even when the ids match.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as WizHomeEntity
        // Two homes that both have a null id compare as equal, because null == null is true.
        return this.id == that.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps hashCode consistent with equals treating two null-id
        // homes as equal.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        // The superclass toString runs inside the pool helper, so its fields are read the same way
        // as the getters read theirs.
        val  hashCode =  performOnRealmThreadPoolAndReturnResult {
            return@performOnRealmThreadPoolAndReturnResult super.toString()
        }

        // If the pool helper returns null, the result is an empty string, so toString never
        // returns null.
        return hashCode?:""
    }

    /**
     * Gives generic code the concrete class literal without reflection on the instance.
     */
    override fun getTypedClass(): Class<WizHomeEntity> = WizHomeEntity::class.java

    /**
     * A getter, so Wiz.homeDao is read again on every access and not captured when the object is
     * built.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.homeDao

    // endregion

    companion object {
        // Field Table Names
        val COLUMN_ID: String = "id"
        /**
         * Each constant must match its property name exactly for Realm string-based queries, for
         * example COLUMN_NAME and the name property. Renaming a property requires changing the
         * matching constant.
         */
        val COLUMN_NAME: String = "name"
        val COLUMN_AUTHOR_ID: String = "authorId"
        val COLUMN_TIMEZON: String = "timezone"
        val COLUMN_CREATION_DATE: String = "creationDate"
        val COLUMN_UPDATE_DATE: String = "updateDate"
        val COLUMN_DELETION_DATE: String = "deletionDate"
        /**
         * Only some properties have constants here. Fields without one, such as the other
         * integration flags, have no shared column name in this class.
         */
        val COLUMN_ALIGENIE_ENABLED: String = "aliGenieEnabled"
        val COLUMN_MI_HOME_ENABLED: String = "miHomeEnabled"
        val COLUMN_POWER_OUTAGE_SUPPORT_ENABLED = "powerOutageSupportEnabled"
        val COLUMN_POWER_OUTAGE_SUPPORT_FEATURE_ENABLED = "powerOutageSupportFeatureEnabled"
        /**
         * Matches the udpSecurityLevel property. It is used as a string key, so the compiler does
         * not check the match.
         */
        val COLUMN_UDP_SECURITY_LEVEL = "udpSecurityLevel"

        // Table Name
        val TABLE_NAME: String = "home"
    }
}
