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

    companion object {
        /**
         * Renaming a persisted property below means updating the matching string here if it is
         * listed.
         */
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
         * Returns null for a null id, otherwise whether the id falls in either inclusive range.
         * For example, 37005 and 37019 give true, 37012 to 37014 give false, and null gives null.
         */
        fun isHardCodeDualZone(modelID: Int?): Boolean? = modelID
            ?.let { it in 37005..37011 || it in 37015..37019 }
    }

    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) {
            threadSafeId = id
            performOnRealmThreadPool { field = value }
        }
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
     * Unlike the other flags, these three start as false instead of null.
     */
    var hasRatio: Boolean? = false
    var hasAdjustableMinDimming: Boolean? = false
    var hasDetachableLight: Boolean? = false
    var fanSpeedSteps: Int? = null
    var iconUpdateDate: String? = null
    var isRetroConnectorUniversal: Boolean? = null
    var websiteUrl: String? = null
    var activeFwVersion: String? = null

    /**
     * Captured once, when the instance is constructed, so it holds the creating thread's id. Realm
     * does not persist it.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    /**
     * Realm does not persist this. It lets the id be kept on the instance outside the Realm thread
     * pool.
     */
    @Ignore
    override var threadSafeId: Int? = null

    override val dao: AbsBaseDao<*>
        get() = Wiz.lightModelDao

    /**
     * Realm does not persist this.
     */
    @Ignore
    override var className: String = "WizLightModelEntity"

    init {
        threadSafeId = id
    }

    override fun setId(id: Int): WizLightModelEntity {
        // The id is kept on the instance right away, while the persisted id is written through the
        // Realm thread pool.
        this.threadSafeId = id
        performOnRealmThreadPool {
            this.id = id
        }
        return this
    }

    override fun getEntityName(): String? {
        // The read goes through the instance returned by threadify(), while the setters write on
        // this.
        val entity = threadify()
        return entity.performOnRealmThreadPoolAndReturnResult {
            entity.name
        }
    }

    override fun setEntityName(name: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.name = name }
        return this
    }

    override fun getEntityDisplayName(): String? {
        val entity = threadify()
        return entity.performOnRealmThreadPoolAndReturnResult {
            entity.displayName
        }
    }

    override fun setEntityDisplayName(displayName: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.displayName = displayName }
        return this
    }

    override fun getEntityModelTypeId(): Int? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.modelTypeId
        }
    }

    override fun setEntityModelTypeId(modelTypeId: Int?): WizLightModelEntity {
        performOnRealmThreadPool { this.modelTypeId = modelTypeId }
        return this
    }

    override fun getEntityBrand(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.brand
        }
    }

    override fun setEntityBrand(brand: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.brand = brand }
        return this
    }

    override fun getEntityIsRetrofit(): Boolean? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.isRetrofit
        }
    }

    override fun setEntityIsRetrofit(isRetrofit: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool { this.isRetrofit = isRetrofit }
        return this
    }

    override fun getEntityUrl(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.url
        }
    }

    override fun setEntityUrl(url: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.url = url }
        return this
    }

    override fun getEntityCreationDate(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.creationDate
        }
    }

    override fun setEntityCreationDate(creationDate: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.creationDate = creationDate }
        return this
    }

    override fun getEntityUpdateDate(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.updateDate
        }
    }

    override fun setEntityUpdateDate(updateDate: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.updateDate = updateDate }
        return this
    }

    override fun getEntityTemperatureMax(): Int? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.temperatureMax
        }
    }

    override fun setEntityTemperatureMax(temperatureMax: Int?): WizLightModelEntity {
        performOnRealmThreadPool { this.temperatureMax = temperatureMax }
        return this
    }

    override fun getEntityTemperatureMin(): Int? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.temperatureMin
        }
    }

    override fun setEntityTemperatureMin(temperatureMin: Int?): WizLightModelEntity {
        performOnRealmThreadPool { this.temperatureMin = temperatureMin }
        return this

    }

    override fun getEntityHasBluetooth(): Boolean? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.hasBluetooth
        }
    }

    override fun setEntityHasBluetooth(hasBluetooth: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool { this.hasBluetooth = hasBluetooth }
        return this
    }

    override fun getEntityHasRatio(): Boolean? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.hasRatio
        }
    }

    override fun setEntityHasRatio(hasRatio: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool { this.hasRatio = hasRatio }
        return this
    }

    override fun getEntityHasAdjustableMinDimming(): Boolean? =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.hasAdjustableMinDimming
            }
        }

    override fun setEntityHasAdjustableMinDimming(hasAdjustableMinDimming: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool {
            this.hasAdjustableMinDimming = hasAdjustableMinDimming
        }
        return this
    }

    override fun getEntityHasDetachableLight(): Boolean? =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.hasDetachableLight
            }
        }

    override fun setEntityHasDetachableLight(hasDetachableLight: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool { this.hasDetachableLight = hasDetachableLight }
        return this
    }

    override fun getEntityFanSpeedSteps(): Int? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.fanSpeedSteps
        }
    }

    override fun setEntityFanSpeedSteps(fanSpeedSteps: Int?): WizLightModelEntity {
        performOnRealmThreadPool { this.fanSpeedSteps = fanSpeedSteps }
        return this
    }

    override fun getEntityIconUpdateDate(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.iconUpdateDate
        }
    }

    override fun setEntityIconUpdateDate(iconUpdateDate: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.iconUpdateDate = iconUpdateDate }
        return this
    }

    override fun getEntityIsRetroConnectorUniversal(): Boolean? =
        threadify().let { entity ->
            entity.performOnRealmThreadPoolAndReturnResult {
                entity.isRetroConnectorUniversal
            }
        }

    override fun setEntityIsRetroConnectorUniversal(isRetroConnectorUniversal: Boolean?): WizLightModelEntity {
        performOnRealmThreadPool {
            this.isRetroConnectorUniversal = isRetroConnectorUniversal
        }
        return this
    }

    override fun getEntityWebsiteUrl(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.websiteUrl
        }
    }

    override fun setEntityWebsiteUrl(websiteUrl: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.websiteUrl = websiteUrl }
        return this
    }

    override fun getEntityActiveFwVersion(): String? = threadify().let { entity ->
        entity.performOnRealmThreadPoolAndReturnResult {
            entity.activeFwVersion
        }
    }

    override fun setEntityActiveFwVersion(fwVersion: String?): WizLightModelEntity {
        performOnRealmThreadPool { this.activeFwVersion = fwVersion }
        return this
    }


    /**
     * The date is re-parsed from the stored string on every access and is not cached.
     */
    override val creationDateAsDate: Date?
        get() = DateUtils.convertISO8601FormatStringToDate(getEntityCreationDate())

    override val updateDateAsDate: Date?
        get() = DateUtils.convertISO8601FormatStringToDate(getEntityUpdateDate())

    /**
     * Each flag is compared with == true, so a null flag counts as false.
     */
    override val entityIsNeedOPModeSetUp: Boolean
        get() = getEntityIsRetroConnectorUniversal() == true ||
                getEntityHasDetachableLight() == true ||
                isFanDevice

    /**
     * Throws unless setup is needed. A model that needs setup only because of a detachable light
     * passes the check but adds no modes, so the result can be empty. Retroconnector modes come
     * before fan modes, and a model with both gets both sets.
     */
    fun getLightModeValidOPModeList(): List<OperationMode> {
        if (!entityIsNeedOPModeSetUp) throw Exception("getEntityIsNeedOPModeSetUp() must be true")
        val opModeList = mutableListOf<OperationMode>()
        if (getEntityIsRetroConnectorUniversal() == true) {
            opModeList.addAll(OperationMode.getRetroconnectorOPModeList())
        }
        if (isFanDevice) opModeList.addAll(OperationMode.getFanOPModeList())
        return opModeList.toList()
    }

    val defaultOpModeWhenUnknown: OperationMode
        get() {
            // Has the same precondition as the valid-mode list. The retroconnector flag wins over
            // fan. Every other model that passes the check, including detachable-light-only ones,
            // falls back to FAN_AND_LIGHT.
            if (!entityIsNeedOPModeSetUp) throw Exception("getEntityIsNeedOPModeSetUp() must be true")
            return if (getEntityIsRetroConnectorUniversal() == true) OperationMode.ONE_TO_TEN_VOLT_DIMMER
            else OperationMode.FAN_AND_LIGHT
        }

    override val typedClass: Class<WizLightModelEntity>
        get() = WizLightModelEntity::class.java

    /**
     * An icon counts as outdated when no icon date was ever stored, or when it differs from the
     * model's update date. This is a plain string comparison, so the same instant written in two
     * different formats still counts as outdated.
     */
    fun hasIconOutdated(): Boolean {
        val iconUpdateDate = getEntityIconUpdateDate()
        return if (iconUpdateDate == null) true
        else iconUpdateDate != getEntityUpdateDate()
    }

    /**
     * Any non-null step count marks a fan device, including 0. Only a null value means no fan.
     */
    val isFanDevice: Boolean
        get() = getEntityFanSpeedSteps() != null

}
