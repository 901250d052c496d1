/*
 * Maps the WizHomeEntity model onto its Realm table. A nested column-info class resolves each of
 * the 39 persisted field names to a native column key from the schema. The static update method
 * uses those keys to overwrite a managed object's stored values with those of another instance.
 * The column info has to be built from the schema before update can run, because every builder
 * call in update reads a key from it. The proxy also carries a ProxyState that links an instance
 * to its stored row, and two helpers report the same table name string that the schema lookup
 * uses.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy class for WizHomeEntity.
 */
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity
        implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

    /**
     * Per-instance link between this object and its realm and row; realmGet$proxyState hands it
     * out unchanged.
     */
    private ProxyState<WizHomeEntity> proxyState;
    /**
     * Overwrites the stored row behind realmObject with every scalar value of newObject, then
     * returns realmObject rather than newObject, so callers go on holding the managed instance.
     * Both arguments are cast to the proxy interface so their values can be read through the
     * realmGet$ accessors; an argument whose class does not implement that interface makes the
     * cast throw ClassCastException before anything is staged. The flags are handed to the builder
     * unchanged.
     */
    static WizHomeEntity update(Realm realm, WizHomeEntityColumnInfo columnInfo, WizHomeEntity realmObject, WizHomeEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) newObject;
        // The table is found by model class, and the builder stages values for that table; the
        // stored object is not touched until updateExistingObject runs.
        Table table = realm.getTable(WizHomeEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.regionColKey, realmObjectSource.realmGet$region());
        builder.addInteger(columnInfo.authorIdColKey, realmObjectSource.realmGet$authorId());
        builder.addBoolean(columnInfo.alexaSmartHomeSkillEnabledColKey, realmObjectSource.realmGet$alexaSmartHomeSkillEnabled());
        builder.addBoolean(columnInfo.alexaCustomSkillEnabledColKey, realmObjectSource.realmGet$alexaCustomSkillEnabled());
        builder.addBoolean(columnInfo.iftttEnabledColKey, realmObjectSource.realmGet$iftttEnabled());
        builder.addBoolean(columnInfo.googleConversationActionEnabledColKey, realmObjectSource.realmGet$googleConversationActionEnabled());
        builder.addBoolean(columnInfo.googleDirectActionEnabledColKey, realmObjectSource.realmGet$googleDirectActionEnabled());
        builder.addBoolean(columnInfo.conradConnectEnabledColKey, realmObjectSource.realmGet$conradConnectEnabled());
        builder.addBoolean(columnInfo.smartThingsEnabledColKey, realmObjectSource.realmGet$smartThingsEnabled());
        builder.addBoolean(columnInfo.enkiEnabledColKey, realmObjectSource.realmGet$enkiEnabled());
        builder.addBoolean(columnInfo.imperiHomeEnabledColKey, realmObjectSource.realmGet$imperiHomeEnabled());
        builder.addBoolean(columnInfo.aliGenieEnabledColKey, realmObjectSource.realmGet$aliGenieEnabled());
        builder.addBoolean(columnInfo.miHomeEnabledColKey, realmObjectSource.realmGet$miHomeEnabled());
        builder.addBoolean(columnInfo.aliceEnabledColKey, realmObjectSource.realmGet$aliceEnabled());
        builder.addBoolean(columnInfo.duerosEnabledColKey, realmObjectSource.realmGet$duerosEnabled());
        builder.addBoolean(columnInfo.jdwhaleEnabledColKey, realmObjectSource.realmGet$jdwhaleEnabled());
        builder.addBoolean(columnInfo.qiviconEnabledColKey, realmObjectSource.realmGet$qiviconEnabled());
        builder.addBoolean(columnInfo.ozomEnabledColKey, realmObjectSource.realmGet$ozomEnabled());
        builder.addBoolean(columnInfo.marusyaEnabledColKey, realmObjectSource.realmGet$marusyaEnabled());
        builder.addBoolean(columnInfo.homeyEnabledColKey, realmObjectSource.realmGet$homeyEnabled());
        builder.addBoolean(columnInfo.iflaresEnabledColKey, realmObjectSource.realmGet$iflaresEnabled());
        builder.addBoolean(columnInfo.mtsEnabledColKey, realmObjectSource.realmGet$mtsEnabled());
        builder.addBoolean(columnInfo.sberEnabledColKey, realmObjectSource.realmGet$sberEnabled());
        // The three date columns go through addDate, and these are the only Date-typed columns
        // this method writes.
        builder.addString(columnInfo.timezoneColKey, realmObjectSource.realmGet$timezone());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());
        // The remaining boolean flags are copied straight across with no check or conversion, like
        // the flags above.
        builder.addBoolean(columnInfo.presenceSimulationEnabledColKey, realmObjectSource.realmGet$presenceSimulationEnabled());
        builder.addBoolean(columnInfo.powerOutageSupportEnabledColKey, realmObjectSource.realmGet$powerOutageSupportEnabled());
        builder.addBoolean(columnInfo.powerOutageSupportFeatureEnabledColKey, realmObjectSource.realmGet$powerOutageSupportFeatureEnabled());
        // The three power-consumption update timestamps are written with addInteger, not addDate,
        // so their columns hold plain numbers and any unit or epoch is left to the callers that
        // read them.
        builder.addInteger(columnInfo.powerConsumptionLast24HoursUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast24HoursUpdateDate());
        builder.addInteger(columnInfo.powerConsumptionLast7DaysUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast7DaysUpdateDate());
        builder.addInteger(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast4WeeksUpdateDate());
        // The consumption figures for each period are stored as strings; nothing here parses or
        // checks their contents.
        builder.addString(columnInfo.powerConsumptionLast24HoursColKey, realmObjectSource.realmGet$powerConsumptionLast24Hours());
        builder.addString(columnInfo.powerConsumptionLast7DaysColKey, realmObjectSource.realmGet$powerConsumptionLast7Days());
        builder.addString(columnInfo.powerConsumptionLast4WeeksColKey, realmObjectSource.realmGet$powerConsumptionLast4Weeks());
        builder.addInteger(columnInfo.udpSecurityLevelColKey, realmObjectSource.realmGet$udpSecurityLevel());

        // Single write step: applies all 39 staged values to the existing stored object. Realm
        // requires an open write transaction for this.
        builder.updateExistingObject();
        // newObject is only read through its getters, so it is left exactly as it was passed in.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the same string as INTERNAL_CLASS_NAME and as the literal that the column-info
     * constructor uses to look up the schema; the three must stay equal.
     */
    public static String getSimpleClassName() {
        return "WizHomeEntity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizHomeEntity";
    }

    /**
     * Holds one native column key per persisted field of WizHomeEntity, resolved once from the
     * schema, so reads and writes can address columns by key instead of by name. Adding a field to
     * the model needs four matching changes here: a key field, an addColumnDetails line in the
     * schema constructor, a line in copy, and a higher count passed to super.
     */
    static final class WizHomeEntityColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque value returned by addColumnDetails and only has meaning for the
         * schema it was resolved from.
         */
        long idColKey;
        long nameColKey;
        long regionColKey;
        long authorIdColKey;
        long alexaSmartHomeSkillEnabledColKey;
        long alexaCustomSkillEnabledColKey;
        long iftttEnabledColKey;
        long googleConversationActionEnabledColKey;
        long googleDirectActionEnabledColKey;
        long conradConnectEnabledColKey;
        long smartThingsEnabledColKey;
        long enkiEnabledColKey;
        long imperiHomeEnabledColKey;
        long aliGenieEnabledColKey;
        long miHomeEnabledColKey;
        long aliceEnabledColKey;
        long duerosEnabledColKey;
        long jdwhaleEnabledColKey;
        long qiviconEnabledColKey;
        long ozomEnabledColKey;
        long marusyaEnabledColKey;
        long homeyEnabledColKey;
        long iflaresEnabledColKey;
        long mtsEnabledColKey;
        long sberEnabledColKey;
        long timezoneColKey;
        long creationDateColKey;
        long updateDateColKey;
        long deletionDateColKey;
        long presenceSimulationEnabledColKey;
        long powerOutageSupportEnabledColKey;
        long powerOutageSupportFeatureEnabledColKey;
        long powerConsumptionLast24HoursUpdateDateColKey;
        long powerConsumptionLast7DaysUpdateDateColKey;
        long powerConsumptionLast4WeeksUpdateDateColKey;
        long powerConsumptionLast24HoursColKey;
        long powerConsumptionLast7DaysColKey;
        long powerConsumptionLast4WeeksColKey;
        long udpSecurityLevelColKey;

        /**
         * Resolves every key from the live schema. The 39 passed to super equals the number of
         * addColumnDetails calls below and tells the base class how many columns to expect.
         */
        WizHomeEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(39);
            // The object schema is fetched by its literal table name. Each addColumnDetails call
            // then takes the Java field name and the stored column name, which are the same string
            // for every field here, records that pairing in the base class, and returns the
            // column's key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizHomeEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.regionColKey = addColumnDetails("region", "region", objectSchemaInfo);
            this.authorIdColKey = addColumnDetails("authorId", "authorId", objectSchemaInfo);
            this.alexaSmartHomeSkillEnabledColKey = addColumnDetails("alexaSmartHomeSkillEnabled", "alexaSmartHomeSkillEnabled", objectSchemaInfo);
            this.alexaCustomSkillEnabledColKey = addColumnDetails("alexaCustomSkillEnabled", "alexaCustomSkillEnabled", objectSchemaInfo);
            this.iftttEnabledColKey = addColumnDetails("iftttEnabled", "iftttEnabled", objectSchemaInfo);
            this.googleConversationActionEnabledColKey = addColumnDetails("googleConversationActionEnabled", "googleConversationActionEnabled", objectSchemaInfo);
            this.googleDirectActionEnabledColKey = addColumnDetails("googleDirectActionEnabled", "googleDirectActionEnabled", objectSchemaInfo);
            this.conradConnectEnabledColKey = addColumnDetails("conradConnectEnabled", "conradConnectEnabled", objectSchemaInfo);
            this.smartThingsEnabledColKey = addColumnDetails("smartThingsEnabled", "smartThingsEnabled", objectSchemaInfo);
            this.enkiEnabledColKey = addColumnDetails("enkiEnabled", "enkiEnabled", objectSchemaInfo);
            this.imperiHomeEnabledColKey = addColumnDetails("imperiHomeEnabled", "imperiHomeEnabled", objectSchemaInfo);
            this.aliGenieEnabledColKey = addColumnDetails("aliGenieEnabled", "aliGenieEnabled", objectSchemaInfo);
            this.miHomeEnabledColKey = addColumnDetails("miHomeEnabled", "miHomeEnabled", objectSchemaInfo);
            this.aliceEnabledColKey = addColumnDetails("aliceEnabled", "aliceEnabled", objectSchemaInfo);
            this.duerosEnabledColKey = addColumnDetails("duerosEnabled", "duerosEnabled", objectSchemaInfo);
            this.jdwhaleEnabledColKey = addColumnDetails("jdwhaleEnabled", "jdwhaleEnabled", objectSchemaInfo);
            this.qiviconEnabledColKey = addColumnDetails("qiviconEnabled", "qiviconEnabled", objectSchemaInfo);
            this.ozomEnabledColKey = addColumnDetails("ozomEnabled", "ozomEnabled", objectSchemaInfo);
            this.marusyaEnabledColKey = addColumnDetails("marusyaEnabled", "marusyaEnabled", objectSchemaInfo);
            this.homeyEnabledColKey = addColumnDetails("homeyEnabled", "homeyEnabled", objectSchemaInfo);
            this.iflaresEnabledColKey = addColumnDetails("iflaresEnabled", "iflaresEnabled", objectSchemaInfo);
            this.mtsEnabledColKey = addColumnDetails("mtsEnabled", "mtsEnabled", objectSchemaInfo);
            this.sberEnabledColKey = addColumnDetails("sberEnabled", "sberEnabled", objectSchemaInfo);
            this.timezoneColKey = addColumnDetails("timezone", "timezone", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.deletionDateColKey = addColumnDetails("deletionDate", "deletionDate", objectSchemaInfo);
            this.presenceSimulationEnabledColKey = addColumnDetails("presenceSimulationEnabled", "presenceSimulationEnabled", objectSchemaInfo);
            this.powerOutageSupportEnabledColKey = addColumnDetails("powerOutageSupportEnabled", "powerOutageSupportEnabled", objectSchemaInfo);
            this.powerOutageSupportFeatureEnabledColKey = addColumnDetails("powerOutageSupportFeatureEnabled", "powerOutageSupportFeatureEnabled", objectSchemaInfo);
            this.powerConsumptionLast24HoursUpdateDateColKey = addColumnDetails("powerConsumptionLast24HoursUpdateDate", "powerConsumptionLast24HoursUpdateDate", objectSchemaInfo);
            this.powerConsumptionLast7DaysUpdateDateColKey = addColumnDetails("powerConsumptionLast7DaysUpdateDate", "powerConsumptionLast7DaysUpdateDate", objectSchemaInfo);
            this.powerConsumptionLast4WeeksUpdateDateColKey = addColumnDetails("powerConsumptionLast4WeeksUpdateDate", "powerConsumptionLast4WeeksUpdateDate", objectSchemaInfo);
            this.powerConsumptionLast24HoursColKey = addColumnDetails("powerConsumptionLast24Hours", "powerConsumptionLast24Hours", objectSchemaInfo);
            this.powerConsumptionLast7DaysColKey = addColumnDetails("powerConsumptionLast7Days", "powerConsumptionLast7Days", objectSchemaInfo);
            this.powerConsumptionLast4WeeksColKey = addColumnDetails("powerConsumptionLast4Weeks", "powerConsumptionLast4Weeks", objectSchemaInfo);
            this.udpSecurityLevelColKey = addColumnDetails("udpSecurityLevel", "udpSecurityLevel", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base constructor takes over the shared column details and the
         * mutability flag, and copy then fills in the typed key fields, which the base class
         * cannot see.
         */
        WizHomeEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizHomeEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizHomeEntityColumnInfo src = (WizHomeEntityColumnInfo) rawSrc;
            final WizHomeEntityColumnInfo dst = (WizHomeEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.regionColKey = src.regionColKey;
            dst.authorIdColKey = src.authorIdColKey;
            dst.alexaSmartHomeSkillEnabledColKey = src.alexaSmartHomeSkillEnabledColKey;
            dst.alexaCustomSkillEnabledColKey = src.alexaCustomSkillEnabledColKey;
            dst.iftttEnabledColKey = src.iftttEnabledColKey;
            dst.googleConversationActionEnabledColKey = src.googleConversationActionEnabledColKey;
            dst.googleDirectActionEnabledColKey = src.googleDirectActionEnabledColKey;
            dst.conradConnectEnabledColKey = src.conradConnectEnabledColKey;
            dst.smartThingsEnabledColKey = src.smartThingsEnabledColKey;
            dst.enkiEnabledColKey = src.enkiEnabledColKey;
            dst.imperiHomeEnabledColKey = src.imperiHomeEnabledColKey;
            dst.aliGenieEnabledColKey = src.aliGenieEnabledColKey;
            dst.miHomeEnabledColKey = src.miHomeEnabledColKey;
            dst.aliceEnabledColKey = src.aliceEnabledColKey;
            dst.duerosEnabledColKey = src.duerosEnabledColKey;
            dst.jdwhaleEnabledColKey = src.jdwhaleEnabledColKey;
            dst.qiviconEnabledColKey = src.qiviconEnabledColKey;
            dst.ozomEnabledColKey = src.ozomEnabledColKey;
            dst.marusyaEnabledColKey = src.marusyaEnabledColKey;
            dst.homeyEnabledColKey = src.homeyEnabledColKey;
            dst.iflaresEnabledColKey = src.iflaresEnabledColKey;
            dst.mtsEnabledColKey = src.mtsEnabledColKey;
            dst.sberEnabledColKey = src.sberEnabledColKey;
            dst.timezoneColKey = src.timezoneColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
            dst.deletionDateColKey = src.deletionDateColKey;
            dst.presenceSimulationEnabledColKey = src.presenceSimulationEnabledColKey;
            dst.powerOutageSupportEnabledColKey = src.powerOutageSupportEnabledColKey;
            dst.powerOutageSupportFeatureEnabledColKey = src.powerOutageSupportFeatureEnabledColKey;
            dst.powerConsumptionLast24HoursUpdateDateColKey = src.powerConsumptionLast24HoursUpdateDateColKey;
            dst.powerConsumptionLast7DaysUpdateDateColKey = src.powerConsumptionLast7DaysUpdateDateColKey;
            dst.powerConsumptionLast4WeeksUpdateDateColKey = src.powerConsumptionLast4WeeksUpdateDateColKey;
            dst.powerConsumptionLast24HoursColKey = src.powerConsumptionLast24HoursColKey;
            dst.powerConsumptionLast7DaysColKey = src.powerConsumptionLast7DaysColKey;
            dst.powerConsumptionLast4WeeksColKey = src.powerConsumptionLast4WeeksColKey;
            dst.udpSecurityLevelColKey = src.udpSecurityLevelColKey;
        }
    }
}
