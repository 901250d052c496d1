/*
 * Upgrades a stored Realm database to the schema used by the entity classes, by editing the class
 * and field definitions of a DynamicRealm in place. The migrate method first runs blocks keyed on
 * the stored schema version. Each of those blocks assumes the schema left by the blocks before it.
 * It then runs an unconditional tail that executes on every migration and checks for each class
 * and field before touching it. The private helpers at the end hold those existence and
 * nullability checks, so the tail can run again over an already migrated schema without adding a
 * field twice. Order matters throughout: a class must exist before any link field points at it,
 * and the event-action links are added before the old favourite columns are dropped.
 */
package com.draratra.wiz.data.entities.migration

import com.draratra.wiz.data.entities.WizEventActionEntity
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity
import com.draratra.wiz.data.entities.WizHowToVideoSectionEntity
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.data.entities.WizLightModelEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.managers.MomentsManager
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import java.util.Date

/**
 * Holds no per-call state. Apart from the companion constant, every value lives inside migrate, so
 * one instance can serve any number of migrations.
 */
class WizRealmMigration : RealmMigration {
    companion object {
        val TAG = "Wiz"
    }

    /**
     * Realm calls this inside a write transaction when the stored schema version is below the
     * configured one. The version blocks are cumulative, not exclusive, because each compares
     * oldVersion with its own bound. A database stored at version 84 runs the blocks for 87, 97,
     * 98, 120, 172, 173 and 207 in that order, and then the tail. A database at version 2 runs
     * every block, from the one for 3 upward.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Both schema[...] and schema.get(...) return null when the class is absent, so each ?.
        // chain below does nothing for a missing class instead of throwing.
        val schema = realm.schema
        // DynamicRealm exposes an editable schema
        if (oldVersion < 3) {
            // create throws if the class already exists, so this step can only run where that
            // class is known to be absent. Int::class.java is the primitive int, so Realm makes
            // each such field required, and the setNullable(…, true) after each one turns it into
            // a nullable integer. String fields are nullable already and need no such call.
            schema.create("WizCustomWhiteSceneEntity")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id",true)
                    ?.addField("home", Int::class.java)
                    ?.setNullable("home",true)
                    ?.addField("name", String::class.java)
                    ?.addField("warmwhite", Int::class.java)
                    ?.setNullable("warmwhite",true)
                    ?.addField("coolwhite", Int::class.java)
                    ?.setNullable("coolwhite",true)
                    ?.addField("color", Int::class.java)
                    ?.setNullable("color",true)
        }
        if (oldVersion < 4) {
            // Dropping and re-adding saturation discards its old values. No transform copies the
            // data across, so after this step every existing WizColorSceneEntity row has a null
            // Float saturation.
            schema["WizColorSceneEntity"]?.removeField("saturation")?.addField("saturation", Float::class.java)?.setNullable("saturation", true)
        }
        if (oldVersion < 5) {
            // The new modelId is nullable, so existing lights read null for it until something
            // writes a value.
            schema["WizLightEntity"]?.addField("modelId",Int::class.java)?.setNullable("modelId", true);
        }

        if (oldVersion < 6) {

            // WizMomentEntity is created first because the two classes below look it up through
            // schema.get to build their moment links. Created after them, those lookups would find
            // no class to link to.
            schema.create("WizMomentEntity")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id",true)
                    ?.addField("room_id", Int::class.java)
                    ?.setNullable("room_id",true)
                    ?.addField("user_id", Int::class.java)
                    ?.setNullable("user_id",true)
                    ?.addField("home_id", Int::class.java)
                    ?.setNullable("home_id",true)
                    ?.addField("photo_path", String::class.java)
                    ?.addField("name", String::class.java)
                    ?.addField("is_saved", Boolean::class.java)
                    ?.setNullable("is_saved",true)



            // Links to the existing WizGroupEntity and to the WizMomentEntity just created. Object
            // links are nullable in Realm, so group and moment need no setNullable call.
            schema.create("WizMomentGroupEntity")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id",true)
                    ?.addRealmObjectField("group", schema.get("WizGroupEntity"))
                    ?.addRealmObjectField("moment", schema.get("WizMomentEntity"))



            // Created after WizMomentGroupEntity so that its group link can point at that class.
            // Each primitive Int and Boolean field gets its own setNullable, following the same
            // rule as the first create.
            schema.create("WizMomentLightEntity")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id",true)
                    ?.addRealmObjectField("group", schema.get("WizMomentGroupEntity"))
                    ?.addRealmObjectField("moment", schema.get("WizMomentEntity"))
                    ?.addField("light_id", Int::class.java)
                    ?.setNullable("light_id",true)
                    ?.addRealmObjectField("scene", schema.get("WizSceneEntity"))
                    ?.addField("r", Int::class.java)
                    ?.setNullable("r",true)
                    ?.addField("g", Int::class.java)
                    ?.setNullable("g",true)
                    ?.addField("b", Int::class.java)
                    ?.setNullable("b",true)
                    ?.addField("cw", Int::class.java)
                    ?.setNullable("cw",true)
                    ?.addField("ww", Int::class.java)
                    ?.setNullable("ww",true)
                    ?.addField("dimming", Int::class.java)
                    ?.setNullable("dimming",true)
                    ?.addField("playingSpeed", Int::class.java)
                    ?.setNullable("playingSpeed",true)
                    ?.addField("icon_id", Int::class.java)
                    ?.setNullable("icon_id",true)
                    ?.addField("status", Boolean::class.java)
                    ?.setNullable("status",true)
                    ?.addField("typeId", Int::class.java)
                    ?.setNullable("typeId",true)

        }
        if (oldVersion < 7) {

            // duration becomes a nullable Int. onEnd is a String and so is nullable by default,
            // which is why the chain needs only one setNullable.
            schema.get("WizAlarmEntity")?.addField("duration", Int::class.java)?.setNullable("duration",true)?.addField("onEnd", String::class.java)

        }
        // The bound jumps from 7 to 82, so any stored version from 7 to 81 runs this block, once.
        if (oldVersion < 82) {

            // renameField keeps the stored values, so each moment light's former icon_id value is
            // readable as iconId. Only the new modelId starts out null.
            schema["WizMomentLightEntity"]?.renameField("icon_id","iconId")?.addField("modelId",Int::class.java)?.setNullable("modelId", true);

        }
        if (oldVersion < 83) {

            // The four favoriteScene columns are dropped and four String favourite columns are
            // added, with no transform between the two steps. The old values are therefore lost,
            // and every existing group reads null in favorite1 to favorite4. The same swap is
            // applied to lights and rooms below.
            schema.get("WizGroupEntity")?.removeField("favoriteScene1")?.removeField("favoriteScene2")?.removeField("favoriteScene3")?.removeField("favoriteScene4")
                    ?.addField("favorite1", String::class.java)?.addField("favorite2", String::class.java)?.addField("favorite3", String::class.java)?.addField("favorite4", String::class.java)
            // Besides the favourite swap, lights gain defaultDimming and colorTemperature as
            // nullable Ints. The tail later removes defaultDimming again.
            schema.get("WizLightEntity")?.removeField("favoriteScene1")?.removeField("favoriteScene2")?.removeField("favoriteScene3")?.removeField("favoriteScene4")
                    ?.addField("favorite1", String::class.java)
                    ?.addField("favorite2", String::class.java)
                    ?.addField("favorite3", String::class.java)
                    ?.addField("favorite4", String::class.java)
                    ?.addField("defaultDimming", Int::class.java)?.setNullable("defaultDimming",true)
                    ?.addField("colorTemperature",Int::class.java)?.setNullable("colorTemperature",true)
            schema["WizRoomEntity"]?.removeField("favoriteScene1")?.removeField("favoriteScene2")?.removeField("favoriteScene3")?.removeField("favoriteScene4")
                    ?.addField("favorite1", String::class.java)
                    ?.addField("favorite2", String::class.java)
                    ?.addField("favorite3", String::class.java)
                    ?.addField("favorite4", String::class.java)


            // The class and column names here come from WizMomentLightEntity constants. The
            // literal names used elsewhere in this method must match their entity properties
            // exactly, because Realm matches columns by name.
            schema.get(WizMomentLightEntity.ENTITY_NAME)?.addField(WizMomentLightEntity.COLUMN_TEMPERATURE,Int::class.java)?.setNullable(WizMomentLightEntity.COLUMN_TEMPERATURE, true);
            // The lookup returns null, and the call is skipped, unless the version 3 block or an
            // older schema created WizCustomWhiteSceneEntity.
            schema.get("WizCustomWhiteSceneEntity")?.addField("colorTemperature",Int::class.java)?.setNullable("colorTemperature", true)

        }
        if (oldVersion < 84) {
            // Deletes both columns together with every value stored in them.
            schema["WizCustomWhiteSceneEntity"]?.removeField("name")?.removeField("color")
        }
        if (oldVersion < 87) {
            // photoSetDate is a Date and so is nullable by default. The two displayOrder fields
            // below are primitive ints and need an explicit setNullable.
            schema["WizMomentEntity"]?.addField("photoSetDate", Date::class.java);
            schema["WizMomentLightEntity"]?.addField("displayOrder", Int::class.java)?.setNullable("displayOrder", true)
            schema["WizMomentGroupEntity"]?.addField("displayOrder", Int::class.java)?.setNullable("displayOrder", true)

        }
        if (oldVersion < 97) {
            // Same shape as the version 7 block: a nullable Int dimming plus a String mode, which
            // is nullable by default.
            schema["WizAlarmEntity"]?.addField("dimming", Int::class.java)?.setNullable("dimming",true)?.addField("mode", String::class.java)
        }
        if (oldVersion < 98) {
            // The home link needs WizHomeEntity to exist already. The Date and String fields are
            // nullable by default, while type and the three Boolean flags are primitives that are
            // made nullable one by one.
            schema.create("WizIntegrationEntity")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id", true)
                    ?.addRealmObjectField("home", schema["WizHomeEntity"])
                    ?.addField("type", Int::class.java)?.setNullable("type", true)
                    ?.addField("expirationDate", Date::class.java)
                    ?.addField("active", Boolean::class.java)?.setNullable("active", true)
                    ?.addField("enabled", Boolean::class.java)?.setNullable("enabled", true)
                    ?.addField("token", String::class.java)
                    ?.addField("tokenUsed", Boolean::class.java)?.setNullable("tokenUsed", true)
                    ?.addField("tokenExpiresAt", Date::class.java)
                    ?.addField("creationDate", Date::class.java)
                    ?.addField("updateDate", Date::class.java);
        }
        if (oldVersion < 120) {
            // The names of these two fields start with a capital letter and must match the
            // entity's properties exactly for Realm to map them.
            schema["WizLightEntity"]?.addField("WifiReconnectCount", Int::class.java)?.setNullable("WifiReconnectCount", true)
                    ?.addField("MqttReconnectCount", Int::class.java)?.setNullable("MqttReconnectCount", true)
            // Five Boolean flags on WizHomeEntity, each made nullable right after it is added.
            // Each is first created required and filled with false, so existing homes keep false
            // in each rather than null.
            schema.get("WizHomeEntity")?.addField("alexaSmartHomeSkillEnabled", Boolean::class.java)?.setNullable("alexaSmartHomeSkillEnabled", true)
                    ?.addField("alexaCustomSkillEnabled", Boolean::class.java)?.setNullable("alexaCustomSkillEnabled", true)
                    ?.addField("iftttEnabled", Boolean::class.java)?.setNullable("iftttEnabled", true)
                    ?.addField("googleConversationActionEnabled", Boolean::class.java)?.setNullable("googleConversationActionEnabled", true)
                    ?.addField("googleDirectActionEnabled", Boolean::class.java)?.setNullable("googleDirectActionEnabled", true)
        }
        if (oldVersion < 172) {
            // Checks the class and then the field before adding, because addField throws when the
            // field already exists. The !! cannot fail here, because the enclosing test has just
            // ruled out null.
            if (schema.get("WizAlarmEntity") != null) {
                if (!schema.get("WizAlarmEntity")!!.hasField("scheduleGroupId")) {
                    schema["WizAlarmEntity"]?.addField("scheduleGroupId", Int::class.java)?.setNullable("scheduleGroupId", true)
                }
            }
        }
        if (oldVersion < 173) {
            // Groups gain a nullable defaultDimming here.
            schema.get("WizGroupEntity")?.addField("defaultDimming", Int::class.java)?.setNullable("defaultDimming", true)
        }

        if (oldVersion < 207) {
            // representColor is a required primitive Int, so existing scenes receive 0 rather than
            // null.
            schema["WizSceneEntity"]?.addField("representColor", Int::class.java)
        }

        // From here on, every step runs on each migration whatever oldVersion is. Each one
        // therefore goes through a helper, or an explicit hasField or contains test, that makes it
        // a no-op when the change is already present. For onSince, the four-argument helper adds a
        // required long, and the true flag then turns it nullable.
        addFieldIfNotExist(schema["WizLightEntity"], "powerConsumptionRate", Double::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "onSince", Long::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "offSince", Long::class.java, true);
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast24HoursUpdateDate", Long::class.java, true);
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast7DaysUpdateDate", Long::class.java, true);
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast4WeeksUpdateDate", Long::class.java, true);
        // The three-argument overload leaves nullability to Realm's default for the type, so these
        // String fields come out nullable.
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast24Hours", String::class.java)
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast7Days", String::class.java)
        addFieldIfNotExist(schema["WizHomeEntity"], "powerConsumptionLast4Weeks", String::class.java)
        addFieldIfNotExist(schema["WizLightEntity"], "pwmMin", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "ratio", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "fanSpeed", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "fanState", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "fanMode", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "fanRevrs", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "fwUpdateAttempts", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "mqttCd", Int::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "timestamp", Long::class.java, true);
        addFieldIfNotExist(schema["WizLightEntity"], "manualOtaTriggered", Boolean::class.java, true);
        // Also keyed by constants, so the class and column names follow WizMomentLightEntity.
        addFieldIfNotExist(schema[WizMomentLightEntity.ENTITY_NAME], WizMomentLightEntity.COLUMN_RATIO, Int::class.java, true)
        // != true also holds when WizLightEntity is missing, but the ?. in the body then does
        // nothing. The net effect is that localSsid is added only when the class exists without
        // it.
        if (schema["WizLightEntity"]?.hasField("localSsid") !=true) {
            schema["WizLightEntity"]?.addField("localSsid", String::class.java)
        }
        if (schema["WizHomeEntity"]?.hasField("presenceSimulationEnabled") !=true) {
            schema["WizHomeEntity"]?.addField("presenceSimulationEnabled", Boolean::class.java)?.setNullable("presenceSimulationEnabled", true)
        }
        // == false holds only when the class exists and the index is missing. A null result from a
        // missing class skips the block.
        if (schema["WizLightEntity"]?.hasIndex("macAddress") == false) {
            schema["WizLightEntity"]?.addIndex("macAddress")
        }
        // Drops UDPConnected and its data only when the field is present, because removeField
        // throws on a missing field.
        if (schema["WizLightEntity"]?.hasField("UDPConnected") == true) {
            schema["WizLightEntity"]?.removeField("UDPConnected")
        }
        // Runs at most once per database. == false requires the class to exist without the field,
        // and this same step adds the field, so any later migration skips the whole block,
        // including the MomentsManager call.
        if (schema["WizMomentEntity"]?.hasField("toBeSavedOnCloud") == false) {
            // transform visits every stored WizMomentEntity and sets both toBeSavedOnCloud and
            // is_saved to true. Every moment that existed before this step ends with both flags
            // true. The step writes is_saved, which the version 6 block created.
            schema["WizMomentEntity"]?.addField("toBeSavedOnCloud", Boolean::class.java)?.setNullable("toBeSavedOnCloud", true)?.transform { obj ->
                obj.setBoolean("toBeSavedOnCloud", true)
                obj.setBoolean("is_saved", true)
            }
            // Called with true only in the same pass that adds toBeSavedOnCloud. What that records
            // is decided inside MomentsManager.
            MomentsManager.instance.setMomentsFromCloudFirstTimeTo(true)
        }
        // Adds the field as a required Boolean. The next check then makes it nullable.
        if (schema["WizUserEntity"]?.hasField("isAutoHomeSwitchingEnabled") != true) {
            schema["WizUserEntity"]?.addField("isAutoHomeSwitchingEnabled", Boolean::class.java)
        }
        // Covers both the field just added and any isAutoHomeSwitchingEnabled that an older schema
        // left required, so either way it ends up nullable with its values kept.
        if (schema["WizUserEntity"]?.hasField("isAutoHomeSwitchingEnabled") == true && schema["WizUserEntity"]?.isNullable("isAutoHomeSwitchingEnabled")  != true) {
            schema["WizUserEntity"]?.setNullable("isAutoHomeSwitchingEnabled", true)
        }
        // Unlike the flag above, this one is filled by the transform: every existing user gets
        // true instead of the false a new required Boolean column would hold.
        if (schema["WizUserEntity"]?.hasField("isAnalyticsEnabled") != true) {
            schema["WizUserEntity"]?.addField("isAnalyticsEnabled", Boolean::class.java)?.transform { obj ->
                obj.setBoolean("isAnalyticsEnabled", true)
            }
        }
        // Making the field nullable afterwards keeps the values the transform wrote, so a user row
        // present before the migration still reads true.
        setNullableIfExistButNotNullable(schema["WizUserEntity"], "isAnalyticsEnabled");
        // Both user fields are dropped with their values. The first is removed before the
        // WizExperienceProfileEntity class below.
        removeFieldIfExist(schema["WizUserEntity"], "experienceProfile")
        removeFieldIfExist(schema["WizUserEntity"], "tooltipsEnabled")
        // contains is checked first so that remove is never called on an absent class. Removing
        // the class deletes it together with all of its stored objects.
        if (schema.contains("WizExperienceProfileEntity")) {
            schema.remove("WizExperienceProfileEntity")
        }
        if (schema["WizSceneEntity"]?.hasField("hasDimming") ==true) {
            schema["WizSceneEntity"]?.removeField("hasDimming")
        }
        // Creates the model class with an initial column set only when it is absent. The tail
        // below then adds and removes further columns on this class, however the class came to
        // exist.
        if (!schema.contains("WizLightModelEntity")) {
            schema.create("WizLightModelEntity")
                ?.addField(WizLightModelEntity.COLUMN_ID, Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable(WizLightModelEntity.COLUMN_ID, true)
                ?.addField(WizLightModelEntity.COLUMN_MODEL_NAME, String::class.java)
                ?.addField(WizLightModelEntity.COLUMN_TYPE, Int::class.java)
                ?.setNullable(WizLightModelEntity.COLUMN_TYPE, true)
                ?.addField(WizLightModelEntity.COLUMN_ICON_ID, Int::class.java)
                ?.setNullable(WizLightModelEntity.COLUMN_ICON_ID, true)
                ?.addField(WizLightModelEntity.COLUMN_IS_RETROFIT, Boolean::class.java)
                ?.setNullable(WizLightModelEntity.COLUMN_IS_RETROFIT, true);
        }
        // The three DW scene icon fields are required primitive Ints, so existing scenes get 0 in
        // each.
        if (schema["WizSceneEntity"]?.hasField("iconResIdBigDW") !=true) {
            schema["WizSceneEntity"]?.addField("iconResIdBigDW", Int::class.java)
        }
        if (schema["WizSceneEntity"]?.hasField("iconResIdSmallDW") !=true) {
            schema["WizSceneEntity"]?.addField("iconResIdSmallDW", Int::class.java)
        }
        if (schema["WizSceneEntity"]?.hasField("backlightIconResIdDW") !=true) {
            schema["WizSceneEntity"]?.addField("backlightIconResIdDW", Int::class.java)
        }
        // Uses the same add-then-relax pattern as isAutoHomeSwitchingEnabled. The flag is created
        // required if missing, and the following check makes it nullable whether it was just added
        // or came from an older schema.
        if (schema["WizHomeEntity"]?.hasField("conradConnectEnabled") !=true) {
            schema["WizHomeEntity"]?.addField("conradConnectEnabled", Boolean::class.java);
        }
        if (schema["WizHomeEntity"]?.hasField("conradConnectEnabled") ==true &&
            schema["WizHomeEntity"]?.isNullable("conradConnectEnabled") != true) {
            schema["WizHomeEntity"]?.setNullable("conradConnectEnabled", true);
        }
        if (schema["WizHomeEntity"]?.hasField("smartThingsEnabled") !=true) {
            schema["WizHomeEntity"]?.addField("smartThingsEnabled", Boolean::class.java);
        }
        if (schema["WizHomeEntity"]?.hasField("smartThingsEnabled") ==true &&
                schema["WizHomeEntity"]?.isNullable("smartThingsEnabled") != true) {
            schema["WizHomeEntity"]?.setNullable("smartThingsEnabled", true);
        }
        // Each add-and-relax pair here does the same as the explicit two-step blocks above, but
        // through the helpers. The three-argument add creates a required Boolean when absent, and
        // setNullableIfExistButNotNullable then relaxes it, leaving existing homes with false.
        addFieldIfNotExist(schema["WizHomeEntity"], "enkiEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "enkiEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "imperiHomeEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "imperiHomeEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "aliGenieEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "aliGenieEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "miHomeEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "miHomeEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "aliceEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "aliceEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "duerosEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "duerosEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "jdwhaleEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "jdwhaleEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "qiviconEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "qiviconEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "ozomEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "ozomEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "marusyaEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "marusyaEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "homeyEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "homeyEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "iflaresEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "iflaresEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "mtsEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "mtsEnabled");
        addFieldIfNotExist(schema["WizHomeEntity"], "sberEnabled", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "sberEnabled");
        // Drops these four flags and their values. Each call is skipped once its column is gone.
        removeFieldIfExist(schema["WizHomeEntity"], "zingEnabled");
        removeFieldIfExist(schema["WizHomeEntity"], "veraEnabled");
        removeFieldIfExist(schema["WizHomeEntity"], "tahomaEnabled");
        removeFieldIfExist(schema["WizHomeEntity"], "mozaiqEnabled");
        // Unlike the literal names just above, these column names come from WizHomeEntity
        // constants.
        addFieldIfNotExist(schema["WizHomeEntity"], WizHomeEntity.COLUMN_POWER_OUTAGE_SUPPORT_ENABLED, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], WizHomeEntity.COLUMN_POWER_OUTAGE_SUPPORT_ENABLED);
        addFieldIfNotExist(schema["WizHomeEntity"], WizHomeEntity.COLUMN_POWER_OUTAGE_SUPPORT_FEATURE_ENABLED, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], WizHomeEntity.COLUMN_POWER_OUTAGE_SUPPORT_FEATURE_ENABLED);
        // The security level is an Int, and it is relaxed to nullable the same way as the Boolean
        // flags.
        addFieldIfNotExist(schema["WizHomeEntity"], WizHomeEntity.COLUMN_UDP_SECURITY_LEVEL, Int::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], WizHomeEntity.COLUMN_UDP_SECURITY_LEVEL);
        // The same add-then-relax pattern, applied to the alarm intent field.
        if (schema["WizAlarmEntity"]?.hasField("intent") != true) {
            schema["WizAlarmEntity"]?.addField("intent", Int::class.java)
        }
        if (schema["WizAlarmEntity"]?.hasField("intent") ==true && schema["WizAlarmEntity"]?.isNullable("intent") !=true) {
            schema["WizAlarmEntity"]?.setNullable("intent", true);
        }
        // Drops modelName and type together with their values. No step copies them into the name
        // or modelTypeId columns added below.
        removeFieldIfExist(schema["WizLightModelEntity"], "modelName");
        removeFieldIfExist(schema["WizLightModelEntity"], "type");
        // When id already exists, as a primary key or otherwise, the add is skipped and only
        // nullability is checked.
        addFieldIfNotExist(schema["WizLightModelEntity"], "id", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "id");
        addFieldIfNotExist(schema["WizLightModelEntity"], "name", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "name");
        addFieldIfNotExist(schema["WizLightModelEntity"], "displayName", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "displayName");
        addFieldIfNotExist(schema["WizLightModelEntity"], "modelTypeId", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "modelTypeId");
        // iconId is added here and removed again further down in the same pass.
        addFieldIfNotExist(schema["WizLightModelEntity"], "iconId", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "iconId");
        addFieldIfNotExist(schema["WizLightModelEntity"], "url", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "url");
        addFieldIfNotExist(schema["WizLightModelEntity"], "isRetrofit", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "isRetrofit");
        addFieldIfNotExist(schema["WizLightModelEntity"], "creationDate", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "creationDate");
        addFieldIfNotExist(schema["WizLightModelEntity"], "updateDate", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "updateDate");
        addFieldIfNotExist(schema["WizLightModelEntity"], "temperatureMin", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "temperatureMin");
        addFieldIfNotExist(schema["WizLightModelEntity"], "temperatureMax", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "temperatureMax");
        addFieldIfNotExist(schema["WizLightModelEntity"], "websiteUrl", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "websiteUrl");
        // Homes gain a nullable String region. For a String the relax call finds nothing to
        // change, because the new column is already nullable.
        addFieldIfNotExist(schema["WizHomeEntity"], "region", String::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], "region");
        // Light colour-temperature bounds and operationMode are added as required Ints and then
        // relaxed, so existing lights hold 0 in each.
        addFieldIfNotExist(schema["WizLightEntity"], "temperatureMax", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightEntity"], "temperatureMax");
        addFieldIfNotExist(schema["WizLightEntity"], "temperatureMin", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightEntity"], "temperatureMin");
        addFieldIfNotExist(schema["WizLightEntity"], "operationMode", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightEntity"], "operationMode");
        addFieldIfNotExist(schema["WizLightModelEntity"], "brand", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "brand");
        // Created with its full field list in one chain, and only when absent. Unlike the sensor
        // and notification classes below, no per-field checks follow, so an existing
        // WizAccessoryEntity is left as it is.
        if (!schema.contains("WizAccessoryEntity")) {
            schema.create("WizAccessoryEntity")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
                ?.addField("homeId", Int::class.java)
                ?.setNullable("homeId", true)
                ?.addField("roomId", Int::class.java)
                ?.setNullable("roomId", true)
                ?.addField("typeId", Int::class.java)
                ?.setNullable("typeId", true)
                ?.addField("name", String::class.java)
                ?.addField("macAddress", String::class.java)
                ?.addField("creationDate", String::class.java)
                ?.addField("updateDate", String::class.java)
                ?.addField("companyName", String::class.java)
                ?.addField("discoveredTime", String::class.java);

        }
        // More model capability columns, some named by WizLightModelEntity constants. Each one
        // ends up nullable.
        addFieldIfNotExist(schema["WizLightModelEntity"], "hasBluetooth", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "hasBluetooth");
        addFieldIfNotExist(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_RATIO, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_RATIO);
        addFieldIfNotExist(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_ADUSTABLE_MIN_DIMMING, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_ADUSTABLE_MIN_DIMMING);
        addFieldIfNotExist(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_DETACHABLE_LIGHT, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_HAS_DETACHABLE_LIGHT);
        addFieldIfNotExist(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_FAN_SPEED_STEPS, Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_FAN_SPEED_STEPS);
        addFieldIfNotExist(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_ACTIVE_FW_VERSION, String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], WizLightModelEntity.COLUMN_ACTIVE_FW_VERSION);
        addFieldIfNotExist(schema["WizLightModelEntity"], "iconUpdateDate", String::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "iconUpdateDate");
        // Runs after the add-and-relax pair for iconId above, so WizLightModelEntity ends without
        // an iconId column whatever its starting schema.
        removeFieldIfExist(schema["WizLightModelEntity"], "iconId");
        addFieldIfNotExist(schema["WizLightModelEntity"], "isRetroConnectorUniversal", Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizLightModelEntity"], "isRetroConnectorUniversal");
        // Both rhythm classes are created whole when absent, each with a nullable Int primary key.
        // rhythmId in the point class is a plain Int column, not a link to WizRhythmEntity.
        if (!schema.contains("WizRhythmEntity")) {
            schema.create("WizRhythmEntity")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
                ?.addField("homeId", Int::class.java)
                ?.setNullable("homeId", true)
                ?.addField("roomId", Int::class.java)
                ?.setNullable("roomId", true)
                ?.addField("name", String::class.java)
                ?.addField("type", String::class.java)
                ?.addField("updateTime", Long::class.java)
                ?.setNullable("updateTime", true)
                ?.addField("activatedWeekdaysString", String::class.java);
        }
        if (!schema.contains("WizRhythmLightPointEntity")) {
            schema.create("WizRhythmLightPointEntity")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
                ?.addField("rhythmId", Int::class.java)
                ?.setNullable("rhythmId", true)
                ?.addField("hour", Int::class.java)
                ?.setNullable("hour", true)
                ?.addField("minute", Int::class.java)
                ?.setNullable("minute", true)
                ?.addField("temperature", Int::class.java)
                ?.setNullable("temperature", true)
                ?.addField("brightness", Int::class.java)
                ?.setNullable("brightness", true)
                ?.addField("type", String::class.java)
                ?.addField("sceneId", Int::class.java)
                ?.setNullable("sceneId", true)
                ?.addField("red", Int::class.java)
                ?.setNullable("red", true)
                ?.addField("green", Int::class.java)
                ?.setNullable("green", true)
                ?.addField("blue", Int::class.java)
                ?.setNullable("blue", true);
        }

        // Deletes both scheduled-preset classes with their data when they are present. The
        // matching flag on homes is removed just below.
        if (schema.contains("WizScheduledPresetSectionEntity")) {
            schema.remove("WizScheduledPresetSectionEntity");
        }

        if (schema.contains("WizScheduledPresetEntity")) {
            schema.remove("WizScheduledPresetEntity");
        }
        removeFieldIfExist(schema["WizHomeEntity"], "scheduledPresetsEnabled");


        // Lights gain a nullable Int playingRhythmId. Existing lights hold 0 in it, left over from
        // the required column it starts as.
        addFieldIfNotExist(schema["WizLightEntity"], "playingRhythmId", Int::class.java);
        setNullableIfExistButNotNullable(schema["WizLightEntity"], "playingRhythmId");

        addFieldIfNotExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_IS_RHYTHM_ENABLED, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizRoomEntity"], WizRoomEntity.COLUMN_IS_RHYTHM_ENABLED);
        // The four-argument form adds the field and relaxes it in one call. Unlike the pair above,
        // it leaves an already existing isMotionSensorEnabled untouched, even if that column is
        // required.
        addFieldIfNotExist(schema["WizRoomEntity"], "isMotionSensorEnabled", Boolean::class.java, true)
        // These repeat, through WizHomeEntity constants, the add-and-relax steps for two flags
        // handled earlier by literal name. When a column of that name already exists, both calls
        // leave it as it is.
        addFieldIfNotExist(schema["WizHomeEntity"], WizHomeEntity.COLUMN_ALIGENIE_ENABLED, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], WizHomeEntity.COLUMN_ALIGENIE_ENABLED);
        addFieldIfNotExist(schema["WizHomeEntity"], WizHomeEntity.COLUMN_MI_HOME_ENABLED, Boolean::class.java);
        setNullableIfExistButNotNullable(schema["WizHomeEntity"], WizHomeEntity.COLUMN_MI_HOME_ENABLED);
        // Invitations gain a nullable String role column, added only when it is missing.
        addFieldIfNotExist(schema["WizInvitationEntity"], WizInvitationEntity.COLUMN_ROLE, String::class.java, true);

        // Only the primary key is created here. Every other column is added by the checks below,
        // so a class created by an older schema also gains any of these fields it lacks.
        if (!schema.contains("WizSensorConfigurationSectionEntity")) {
            schema.create("WizSensorConfigurationSectionEntity")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
        }
        // The Int fields pass true and become nullable. activatedWeekdaysString and the two mode
        // strings use the three-argument form and stay nullable through Realm's String default.
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "roomId", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "configurationId", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "activatedWeekdaysString", String::class.java);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "hourStart", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "minuteStart", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "hourEnd", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "minuteEnd", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "duration", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "ignoreMotionDuration", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "luxThreshold", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onMotionIntent", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onMotionModeString", String::class.java);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onMotionDimming", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onNoMotionIntent", Int::class.java, true);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onNoMotionModeString", String::class.java);
        addFieldIfNotExist(schema["WizSensorConfigurationSectionEntity"], "onNoMotionDimming", Int::class.java, true);

        // Follows the same create-the-key-then-add-columns pattern as the sensor class, with every
        // name taken from WizNotificationEntity.
        if (!schema.contains(WizNotificationEntity.ENTITY_NAME)) {
            schema.create(WizNotificationEntity.ENTITY_NAME)?.addField(WizNotificationEntity.COLUMN_ID, Int::class.java, FieldAttribute.PRIMARY_KEY)?.setNullable(WizNotificationEntity.COLUMN_ID, true);
        }
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_TYPE, Int::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_TITLE, String::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_SHORT_DESCRIPTION, String::class.java);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_LONG_DESCRIPTION, String::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_LINK_TEXT, String::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_LINK_URL, String::class.java, true);
        // For Date fields the true flag changes nothing. The added field is already nullable, so
        // setNullableIfExistButNotNullable finds nothing to do.
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_CREATION_DATE, Date::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_EXPIRY_DATE, Date::class.java, true);
        addFieldIfNotExist(schema[WizNotificationEntity.ENTITY_NAME], WizNotificationEntity.COLUMN_STATUS, Int::class.java, true);

        // Video section and detail classes follow the same pattern, each keyed by its own entity
        // constants.
        if (!schema.contains(WizHowToVideoSectionEntity.ENTITY_NAME)) {
            schema.create(WizHowToVideoSectionEntity.ENTITY_NAME)?.addField(WizHowToVideoSectionEntity.COLUMN_ID, Int::class.java, FieldAttribute.PRIMARY_KEY)?.setNullable(WizHowToVideoSectionEntity.COLUMN_ID, true)
        }
        addFieldIfNotExist(schema[WizHowToVideoSectionEntity.ENTITY_NAME], WizHowToVideoSectionEntity.COLUMN_SECTION_ID, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoSectionEntity.ENTITY_NAME], WizHowToVideoSectionEntity.COLUMN_TITLE, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoSectionEntity.ENTITY_NAME], WizHowToVideoSectionEntity.COLUMN_ICON_ID, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoSectionEntity.ENTITY_NAME], WizHowToVideoSectionEntity.COLUMN_ORDER, Int::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoSectionEntity.ENTITY_NAME], WizHowToVideoSectionEntity.COLUMN_LOCALE, String::class.java, true);

        if (!schema.contains(WizHowToVideoDetailEntity.ENTITY_NAME)) {
            schema.create(WizHowToVideoDetailEntity.ENTITY_NAME)?.addField(WizHowToVideoDetailEntity.COLUMN_ID, Int::class.java, FieldAttribute.PRIMARY_KEY)?.setNullable(WizHowToVideoDetailEntity.COLUMN_ID, true)
        }
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_TITLE, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_SECTION_ID, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_DESCRIPTION, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_VIDEO_ID, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_VIDEO_PROVIDER, String::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_ORDER, Int::class.java, true);
        addFieldIfNotExist(schema[WizHowToVideoDetailEntity.ENTITY_NAME], WizHowToVideoDetailEntity.COLUMN_LOCALE, String::class.java, true);

        // Must run before the link fields below, which read this class with !! and would throw if
        // it were missing.
        if (!schema.contains(WizEventActionEntity.ENTITY_NAME)) {
            schema.create(WizEventActionEntity.ENTITY_NAME)?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)?.setNullable("id", true)
        }
        // Each event-action column is nullable. mode is a String, and the rest are Ints relaxed by
        // the true flag.
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "typeId", Int::class.java, true);
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "dimming", Int::class.java, true);
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "speed", Int::class.java, true);
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "momentId", Int::class.java, true);
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "mode", String::class.java, true);
        addFieldIfNotExist(schema[WizEventActionEntity.ENTITY_NAME], "fallback", Int::class.java, true);

        // Each room gets four links to WizEventActionEntity. Realm links are nullable, so every
        // existing room reads null in all four.
        addRealmObjectFieldIfNotExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_EXTENDED_FAVORITE_1, schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_EXTENDED_FAVORITE_2, schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_EXTENDED_FAVORITE_3, schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_EXTENDED_FAVORITE_4, schema[WizEventActionEntity.ENTITY_NAME]!!);
        // The old room favourite columns are dropped after the new links exist. Their values are
        // not turned into WizEventActionEntity objects, so that data is not carried over.
        removeFieldIfExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_FAVORITE_1);
        removeFieldIfExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_FAVORITE_2);
        removeFieldIfExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_FAVORITE_3);
        removeFieldIfExist(schema["WizRoomEntity"], WizRoomEntity.COLUMN_FAVORITE_4);
        // Drops the String favourites that the version 83 block added to lights.
        removeFieldIfExist(schema["WizLightEntity"], "favorite1");
        removeFieldIfExist(schema["WizLightEntity"], "favorite2");
        removeFieldIfExist(schema["WizLightEntity"], "favorite3");
        removeFieldIfExist(schema["WizLightEntity"], "favorite4");
        removeFieldIfExist(schema["WizGroupEntity"], WizGroupEntity.COLUMN_FAVORITE_1);
        removeFieldIfExist(schema["WizGroupEntity"], WizGroupEntity.COLUMN_FAVORITE_2);
        removeFieldIfExist(schema["WizGroupEntity"], WizGroupEntity.COLUMN_FAVORITE_3);
        removeFieldIfExist(schema["WizGroupEntity"], WizGroupEntity.COLUMN_FAVORITE_4);

        // Lights and groups gain two links each to the event-action class. Every existing row
        // reads null in these links.
        addRealmObjectFieldIfNotExist(schema["WizLightEntity"], "wizClick1", schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizLightEntity"], "wizClick2", schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizGroupEntity"], "wizClick1", schema[WizEventActionEntity.ENTITY_NAME]!!);
        addRealmObjectFieldIfNotExist(schema["WizGroupEntity"], "wizClick2", schema[WizEventActionEntity.ENTITY_NAME]!!);

        // Removes the defaultDimming column that the version 83 block added to lights, so lights
        // end without it whatever version the database starts from.
        removeFieldIfExist(schema["WizLightEntity"], "defaultDimming");
        removeFieldIfExist(schema["WizGroupEntity"], WizGroupEntity.COLUMN_DEFAULT_DIMMING);

    }

    /**
     * Adds the field with Realm's default nullability for the class passed. Primitives such as
     * Int::class.java become required, while String and Date become nullable. Does nothing when
     * the class is missing or already has the field, so it can run on every migration.
     */
    private fun addFieldIfNotExist(objectSchema: RealmObjectSchema?, fieldName: String, clazz: Class<*>) {
        if (objectSchema != null && objectSchema.hasField(fieldName) != true) {
            objectSchema.addField(fieldName, clazz)
        }
    }



    /**
     * Link fields need no nullability step, because Realm object links are always nullable. The
     * target schema must be non-null, so callers look it up first. The source class may be
     * missing, in which case nothing happens.
     */
    private fun addRealmObjectFieldIfNotExist(objectSchema: RealmObjectSchema?,
                                       fieldName: String, addedObjectSchema: RealmObjectSchema) {
        if (objectSchema != null && objectSchema.hasField(fieldName) != true) {
            objectSchema.addRealmObjectField(fieldName, addedObjectSchema)
        }
    }

    /**
     * The test also passes for a null schema, but every call below then goes through ?. or a
     * null-checking helper, so nothing changes. When the field already exists, nothing is done, so
     * a required column stays required even when nullable is true. Otherwise the field is added
     * and its nullability is forced to match the flag: an Int with true becomes nullable, and a
     * String with false becomes required.
     */
    private fun addFieldIfNotExist(objectSchema: RealmObjectSchema?, fieldName: String, clazz: Class<*>, nullable: Boolean) {
        if (objectSchema == null || objectSchema.hasField(fieldName) != true) {
            objectSchema?.addField(fieldName, clazz)
            if (nullable) {
                setNullableIfExistButNotNullable(objectSchema, fieldName);
            } else {
                setNotNullableIfExistButNullable(objectSchema, fieldName);
            }
        }
    }

    /**
     * The counterpart of the helper below: only a field that is present and nullable is made
     * required. Anything else is left unchanged.
     */
    private fun setNotNullableIfExistButNullable(objectSchema: RealmObjectSchema?, fieldName: String) {
        if (objectSchema != null && objectSchema.hasField(fieldName) && objectSchema.isNullable(fieldName)) {
            objectSchema.setNullable(fieldName, false)
        }
    }

    /**
     * Only a field that is present and required is changed. Calling it on a missing or already
     * nullable field, as the tail does on every migration, has no effect. Existing values are kept
     * when the column becomes nullable.
     */
    private fun setNullableIfExistButNotNullable(objectSchema: RealmObjectSchema?, fieldName: String) {
        if (objectSchema != null && objectSchema.hasField(fieldName) && !objectSchema.isNullable(fieldName)) {
            objectSchema.setNullable(fieldName, true)
        }
    }

    /**
     * Guards removeField, which throws for a field that does not exist. The column's stored values
     * are deleted along with it.
     */
    private fun removeFieldIfExist(objectSchema: RealmObjectSchema?, fieldName: String) {
        if (objectSchema != null && objectSchema.hasField(fieldName)) {
            objectSchema.removeField(fieldName)
        }
    }



}
