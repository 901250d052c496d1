/*
 * Stores one light model as a Realm object and serves its columns through the ILightModel
 * interface. Every entity* getter first calls threadify() and then reads the field inside
 * performOnRealmThreadPoolAndReturnResult. Every setter wraps its assignment in
 * performOnRealmThreadPool. threadSafeId keeps an @Ignore copy of the primary key that is updated
 * directly, outside those helpers. Computed properties combine the capability flags to decide
 * whether an operation-mode setup applies, which modes are offered, and whether the model icon
 * needs refreshing.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.ILightModel
import com.draratra.wiz.utils.date.DateUtils
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WizLightModelEntity : RealmObject(), ILightModel, WizBaseEntity<WizLightModelEntity> {

    /**
     * Column name strings used when querying or sorting this entity by field name.
     */
    companion object {
        val COLUMN_ID = "id"
        val COLUMN_MODEL_NAME = "modelName"
        val COLUMN_TYPE = "type"
        val COLUMN_ICON_ID = "iconId"
        val COLUMN_IS_RETROFIT = "isRetrofit"
        val COLUMN_HAS_BLUETOOTH = "hasBluetooth"
        val COLUMN_HAS_RATIO = "hasRatio"
        val COLUMN_HAS_ADUSTABLE_MIN_DIMMING = "hasAdjustableMinDimming"
        val COLUMN_HAS_DETACHABLE_LIGHT = "hasDetachableLight"
        val COLUMN_FAN_SPEED_STEPS = "fanSpeedSteps"
        val COLUMN_ACTIVE_FW_VERSION = "activeFwVersion"
        val COLUMN_IS_RETROCONNECTOR_UNIVERSAL = "isRetroConnectorUniversal"
        val COLUMN_ICON_UPDATE_DATE = "iconUpdateDate"

        /**
         * Yields null for a null modelID, otherwise whether the id falls in either inclusive
         * range: 37011 and 37015 give true, while 37012 through 37014 give false.
         */
        fun isHardCodeDualZone(modelID: Int?): Boolean? = modelID
            ?.let { it in 37005..37011 || it in 37015..37019 }
    }

    /**
     * The getter reads the Realm field through the pool helper. The setter writes threadSafeId
     * first, so that copy is current at once, and then runs the Realm assignment inside
     * performOnRealmThreadPool.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            threadSafeId = value
            performOnRealmThreadPool { field = value }
        }
    /**
     * Persisted columns with no custom accessors; other code reads and writes them through the
     * entity* properties below.
     */
    var modelTypeId: Int? = null
    var name: String? = null
    var displayName: String? = null
    var brand: String? = null

    var isRetrofit: Boolean? = null
    var url: String? = null
    var creationDate: String? = null
    var updateDate: String? = null
    var temperatureMin: Int? = null
    var temperatureMax: Int? = null
    var hasBluetooth: Boolean? = null
    /**
     * These three flags start as false on a new object, while the other Boolean columns start as
     * null.
     */
    var hasRatio: Boolean? = false
    var hasAdjustableMinDimming: Boolean? = false
    var hasDetachableLight: Boolean? = false
    var fanSpeedSteps: Int? = null
    var iconUpdateDate: String? = null
    var isRetroConnectorUniversal: Boolean? = null
    var websiteUrl: String? = null
    var activeFwVersion: String? = null

    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Resolves to the application-wide light model DAO held by Wiz.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.lightModelDao

    @Ignore
    override var className: String = "WizLightModelEntity"

    init {
        // Seeds the unpersisted id copy from the id getter when the object is constructed.
        threadSafeId = id
    }

    /**
     * Updates threadSafeId synchronously, then assigns id inside the pool helper. That assignment
     * goes through the id setter, which sets threadSafeId again. Returns this so calls can be
     * chained.
     */
    override fun setId(id: Int): WizLightModelEntity {
        this.threadSafeId = id
        performOnRealmThreadPool {
            this.id = id
        }
        return this
    }

    /**
     * Reads go through the instance returned by threadify(), but writes assign the field on this
     * instance. Every entity* property below follows the same read/write split.
     */
    override var entityName: String?
        get() {
        val entity = threadify()
        return entity.performOnRealmThreadPoolAndReturnResult {
            entity.name
        }
    }

        set(name) {
        performOnRealmThreadPool { this.name = name }
    }

    override var entityDisplayName: String?
        get() {
        val entity = threadify()
        return entity.performOnRealmThreadPoolAndReturnResult {
            entity.displayName
        }
    }

        set(displayName) {
        performOnRealmThreadPool { this.displayName = displayName }
    }

    /**
     * Same threadify-then-read pattern, written as an expression body with let.
     */
    override var entityModelTypeId: Int?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.modelTypeId
        }
    }

        set(modelTypeId) {
        performOnRealmThreadPool { this.modelTypeId = modelTypeId }
    }

    override var entityBrand: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.brand
        }
    }

        set(brand) {
        performOnRealmThreadPool { this.brand = brand }
    }

    override var entityIsRetrofit: Boolean?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.isRetrofit
        }
    }

        set(isRetrofit) {
        performOnRealmThreadPool { this.isRetrofit = isRetrofit }
    }

    override var entityUrl: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.url
        }
    }

        set(url) {
        performOnRealmThreadPool { this.url = url }
    }

    override var entityCreationDate: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.creationDate
        }
    }

        set(creationDate) {
        performOnRealmThreadPool { this.creationDate = creationDate }
    }

    override var entityUpdateDate: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.updateDate
        }
    }

        set(updateDate) {
        performOnRealmThreadPool { this.updateDate = updateDate }
    }

    override var entityTemperatureMax: Int?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.temperatureMax
        }
    }

        set(temperatureMax) {
        performOnRealmThreadPool { this.temperatureMax = temperatureMax }
    }

    override var entityTemperatureMin: Int?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.temperatureMin
        }
    }

        set(temperatureMin) {
        performOnRealmThreadPool { this.temperatureMin = temperatureMin }
    }

    override var entityHasBluetooth: Boolean?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.hasBluetooth
        }
    }

        set(hasBluetooth) {
        performOnRealmThreadPool { this.hasBluetooth = hasBluetooth }
    }

    override var entityHasRatio: Boolean?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.hasRatio
        }
    }

        set(hasRatio) {
        performOnRealmThreadPool { this.hasRatio = hasRatio }
    }

    /**
     * Same pattern as the other flags, split over more lines only because of the longer names.
     */
    override var entityHasAdjustableMinDimming: Boolean?
        get() =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.hasAdjustableMinDimming
            }
        }

        set(hasAdjustableMinDimming) {
        performOnRealmThreadPool {
            this.hasAdjustableMinDimming = hasAdjustableMinDimming
        }
    }

    override var entityHasDetachableLight: Boolean?
        get() =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.hasDetachableLight
            }
        }

        set(hasDetachableLight) {
        performOnRealmThreadPool { this.hasDetachableLight = hasDetachableLight }
    }

    override var entityFanSpeedSteps: Int?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.fanSpeedSteps
        }
    }

        set(fanSpeedSteps) {
        performOnRealmThreadPool { this.fanSpeedSteps = fanSpeedSteps }
    }

    override var entityIconUpdateDate: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.iconUpdateDate
        }
    }

        set(iconUpdateDate) {
        performOnRealmThreadPool { this.iconUpdateDate = iconUpdateDate }
    }

    override var entityIsRetroConnectorUniversal: Boolean?
        get() =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.isRetroConnectorUniversal
            }
        }

        set(isRetroConnectorUniversal) {
        performOnRealmThreadPool {
            this.isRetroConnectorUniversal = isRetroConnectorUniversal
        }
    }

    override var entityWebsiteUrl: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.websiteUrl
        }
    }

        set(websiteUrl) {
        performOnRealmThreadPool { this.websiteUrl = websiteUrl }
    }

    override var entityActiveFwVersion: String?
        get() = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.activeFwVersion
        }
    }

        set(fwVersion) {
        performOnRealmThreadPool { this.activeFwVersion = fwVersion }
    }


    /**
     * Parses the stored ISO 8601 creation string, read through entityCreationDate, into a Date
     * with DateUtils.
     */
    override val creationDateAsDate: Date?
        get() = DateUtils.convertISO8601FormatStringToDate(entityCreationDate)

    /**
     * Parses the stored ISO 8601 update string, read through entityUpdateDate, into a Date in the
     * same way.
     */
    override val updateDateAsDate: Date?
        get() = DateUtils.convertISO8601FormatStringToDate(entityUpdateDate)

    /**
     * Any one of the three conditions is enough. The == true checks treat a null flag as false, so
     * a model with both flags null and no fan steps returns false.
     */
    override val entityIsNeedOPModeSetUp: Boolean
        get() = entityIsRetroConnectorUniversal == true ||
                entityHasDetachableLight == true ||
                isFanDevice

    /**
     * Requires entityIsNeedOPModeSetUp, otherwise it throws. Retroconnector modes are added before
     * fan modes, so a universal retroconnector with fanSpeedSteps 3 gets both lists in that order.
     * A model that qualifies only through a detachable light passes the check and returns an empty
     * list. The result is a read-only copy made by toList().
     */
    fun getLightModeValidOPModeList(): List<OperationMode> {
        if (!entityIsNeedOPModeSetUp) throw Exception("getEntityIsNeedOPModeSetUp() must be true")
        val opModeList = mutableListOf<OperationMode>()
        if (entityIsRetroConnectorUniversal == true) {
            opModeList.addAll(OperationMode.retroconnectorOPModeList)
        }
        if (isFanDevice) opModeList.addAll(OperationMode.fanOPModeList)
        return opModeList.toList()
    }

    /**
     * Has the same precondition and throws otherwise. A universal retroconnector maps to
     * ONE_TO_TEN_VOLT_DIMMER. Every other qualifying model, whether a fan or a detachable light,
     * falls to FAN_AND_LIGHT.
     */
    val defaultOpModeWhenUnknown: OperationMode
        get() {
            if (!entityIsNeedOPModeSetUp) throw Exception("getEntityIsNeedOPModeSetUp() must be true")
            return if (entityIsRetroConnectorUniversal == true) OperationMode.ONE_TO_TEN_VOLT_DIMMER
            else OperationMode.FAN_AND_LIGHT
        }

    /**
     * Supplies the concrete class that the WizBaseEntity machinery works with.
     */
    override fun getTypedClass(): Class<WizLightModelEntity> = WizLightModelEntity::class.java

    /**
     * Compares the two date strings exactly, with no parsing. A missing icon date always counts as
     * outdated. An icon date that is set while entityUpdateDate is null also counts as outdated,
     * because the two differ.
     */
    fun hasIconOutdated(): Boolean {
        val iconUpdateDate = entityIconUpdateDate
        return if (iconUpdateDate == null) true
        else iconUpdateDate != entityUpdateDate
    }

    /**
     * Any non-null step count marks a fan device, including 0; only null means no fan.
     */
    val isFanDevice: Boolean
        get() = entityFanSpeedSteps != null

}
