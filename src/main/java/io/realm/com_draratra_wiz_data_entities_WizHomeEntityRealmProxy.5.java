/*
 * Copies unmanaged WizHomeEntity objects into a Realm's WizHomeEntity table as new rows. It writes
 * through the low-level Table API instead of creating managed proxies. Each insert first checks
 * whether the object is already a live row in this same Realm file, and if so it reuses that row's
 * key. Otherwise it looks up the Integer id primary key, creates a row for it, records the
 * object-to-key pair in the caller's cache and then writes every non-null field into its column.
 * Both overloads hold the same row-writing sequence, so a column added to or removed from one must
 * be changed in the other too. Both need an open Realm, and Realm only permits these native writes
 * inside a write transaction.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Realm proxy subclass of WizHomeEntity. The static insert helpers here work on plain entity
 * instances as well as proxies, and reach every field through the generated realmGet$ accessor
 * interface.
 */
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

    /**
     * Writes one object and returns the object key of its row, either an existing one or a new
     * one. The cache is filled with object to key so later inserts in the same batch can resolve
     * references. Unlike the iterator overload, this one does not consult the cache before
     * inserting, so calling it twice for the same unmanaged object tries to create the same
     * primary key twice.
     */
    public static long insert(Realm realm, WizHomeEntity object, Map<RealmModel, Long> cache) {
        // An object counts as already stored only when all four tests pass: it is a proxy, it is
        // not frozen, it is bound to a Realm, and that Realm has the same file path as the target.
        // A frozen object, or one managed by a different Realm file, fails the test and is copied
        // as a new row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // The existing key is returned as is. No column is rewritten, and this path adds
            // nothing to the cache.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // The table pointer and column keys are resolved from the schema, so the writes below
        // address columns by key and not by field name.
        Table table = realm.getTable(WizHomeEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizHomeEntityColumnInfo columnInfo = (WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class);
        // The id column is the primary key. Every lookup and row creation below goes through it.
        long primaryKeyColumnIndex = columnInfo.idColKey;
        com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface wizHomeEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object;
        // The id is a boxed Integer and may be null. A null id is still a key value and is
        // searched for like any other.
        Integer primaryKeyValue = wizHomeEntityRealmProxyInterface.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            // With a null id, the lookup looks for an existing row whose primary key is null. At
            // most one such row can exist.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            // Example: an id of 7 is unboxed and searched as 7. The result is either the key of
            // the row holding 7 or Table.NO_MATCH.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id().intValue());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created with the primary key already set. All other columns hold
            // whatever a fresh row holds until the writes below overwrite them.
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, wizHomeEntityRealmProxyInterface.realmGet$id());
        } else {
            // A second row with the same key is refused by throwing. The method then stops before
            // touching the cache or any column, and rows written earlier in the transaction stay
            // as they are.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache entry is recorded before the columns are filled, so it exists even if a later
        // column write fails.
        cache.put(object, rowIndex);
        // Each String field is written only when it is non-null. A null field leaves the new row's
        // column untouched instead of writing an explicit null.
        String realmGet$name = wizHomeEntityRealmProxyInterface.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$region = wizHomeEntityRealmProxyInterface.realmGet$region();
        if (realmGet$region != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.regionColKey, rowIndex, realmGet$region, false);
        }
        // Numeric fields are read as Number and stored through longValue(). For example, an
        // Integer 42 is stored as the long 42.
        Number realmGet$authorId = wizHomeEntityRealmProxyInterface.realmGet$authorId();
        if (realmGet$authorId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId.longValue(), false);
        }
        // The Boolean flag columns follow the same pattern. Each non-null Boolean is unboxed and
        // written, and each null one is skipped.
        Boolean realmGet$alexaSmartHomeSkillEnabled = wizHomeEntityRealmProxyInterface.realmGet$alexaSmartHomeSkillEnabled();
        if (realmGet$alexaSmartHomeSkillEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowIndex, realmGet$alexaSmartHomeSkillEnabled, false);
        }
        Boolean realmGet$alexaCustomSkillEnabled = wizHomeEntityRealmProxyInterface.realmGet$alexaCustomSkillEnabled();
        if (realmGet$alexaCustomSkillEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowIndex, realmGet$alexaCustomSkillEnabled, false);
        }
        Boolean realmGet$iftttEnabled = wizHomeEntityRealmProxyInterface.realmGet$iftttEnabled();
        if (realmGet$iftttEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iftttEnabledColKey, rowIndex, realmGet$iftttEnabled, false);
        }
        Boolean realmGet$googleConversationActionEnabled = wizHomeEntityRealmProxyInterface.realmGet$googleConversationActionEnabled();
        if (realmGet$googleConversationActionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowIndex, realmGet$googleConversationActionEnabled, false);
        }
        Boolean realmGet$googleDirectActionEnabled = wizHomeEntityRealmProxyInterface.realmGet$googleDirectActionEnabled();
        if (realmGet$googleDirectActionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowIndex, realmGet$googleDirectActionEnabled, false);
        }
        Boolean realmGet$conradConnectEnabled = wizHomeEntityRealmProxyInterface.realmGet$conradConnectEnabled();
        if (realmGet$conradConnectEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowIndex, realmGet$conradConnectEnabled, false);
        }
        Boolean realmGet$smartThingsEnabled = wizHomeEntityRealmProxyInterface.realmGet$smartThingsEnabled();
        if (realmGet$smartThingsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowIndex, realmGet$smartThingsEnabled, false);
        }
        Boolean realmGet$enkiEnabled = wizHomeEntityRealmProxyInterface.realmGet$enkiEnabled();
        if (realmGet$enkiEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enkiEnabledColKey, rowIndex, realmGet$enkiEnabled, false);
        }
        // The flag writes do not depend on each other, so their order here only needs to match the
        // accessor and column-key pairs, not any schema order.
        Boolean realmGet$imperiHomeEnabled = wizHomeEntityRealmProxyInterface.realmGet$imperiHomeEnabled();
        if (realmGet$imperiHomeEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowIndex, realmGet$imperiHomeEnabled, false);
        }
        Boolean realmGet$aliGenieEnabled = wizHomeEntityRealmProxyInterface.realmGet$aliGenieEnabled();
        if (realmGet$aliGenieEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowIndex, realmGet$aliGenieEnabled, false);
        }
        Boolean realmGet$miHomeEnabled = wizHomeEntityRealmProxyInterface.realmGet$miHomeEnabled();
        if (realmGet$miHomeEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.miHomeEnabledColKey, rowIndex, realmGet$miHomeEnabled, false);
        }
        Boolean realmGet$aliceEnabled = wizHomeEntityRealmProxyInterface.realmGet$aliceEnabled();
        if (realmGet$aliceEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.aliceEnabledColKey, rowIndex, realmGet$aliceEnabled, false);
        }
        Boolean realmGet$duerosEnabled = wizHomeEntityRealmProxyInterface.realmGet$duerosEnabled();
        if (realmGet$duerosEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.duerosEnabledColKey, rowIndex, realmGet$duerosEnabled, false);
        }
        Boolean realmGet$jdwhaleEnabled = wizHomeEntityRealmProxyInterface.realmGet$jdwhaleEnabled();
        if (realmGet$jdwhaleEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowIndex, realmGet$jdwhaleEnabled, false);
        }
        Boolean realmGet$qiviconEnabled = wizHomeEntityRealmProxyInterface.realmGet$qiviconEnabled();
        if (realmGet$qiviconEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.qiviconEnabledColKey, rowIndex, realmGet$qiviconEnabled, false);
        }
        Boolean realmGet$ozomEnabled = wizHomeEntityRealmProxyInterface.realmGet$ozomEnabled();
        if (realmGet$ozomEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ozomEnabledColKey, rowIndex, realmGet$ozomEnabled, false);
        }
        Boolean realmGet$marusyaEnabled = wizHomeEntityRealmProxyInterface.realmGet$marusyaEnabled();
        if (realmGet$marusyaEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.marusyaEnabledColKey, rowIndex, realmGet$marusyaEnabled, false);
        }
        Boolean realmGet$homeyEnabled = wizHomeEntityRealmProxyInterface.realmGet$homeyEnabled();
        if (realmGet$homeyEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.homeyEnabledColKey, rowIndex, realmGet$homeyEnabled, false);
        }
        Boolean realmGet$iflaresEnabled = wizHomeEntityRealmProxyInterface.realmGet$iflaresEnabled();
        if (realmGet$iflaresEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iflaresEnabledColKey, rowIndex, realmGet$iflaresEnabled, false);
        }
        Boolean realmGet$mtsEnabled = wizHomeEntityRealmProxyInterface.realmGet$mtsEnabled();
        if (realmGet$mtsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mtsEnabledColKey, rowIndex, realmGet$mtsEnabled, false);
        }
        Boolean realmGet$sberEnabled = wizHomeEntityRealmProxyInterface.realmGet$sberEnabled();
        if (realmGet$sberEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sberEnabledColKey, rowIndex, realmGet$sberEnabled, false);
        }
        // The timezone text is copied verbatim, with no parsing or validation.
        String realmGet$timezone = wizHomeEntityRealmProxyInterface.realmGet$timezone();
        if (realmGet$timezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timezoneColKey, rowIndex, realmGet$timezone, false);
        }
        // Date fields are stored as timestamps in milliseconds since the epoch via getTime(). For
        // example, a Date 1500 ms after the epoch is stored as 1500.
        Date realmGet$creationDate = wizHomeEntityRealmProxyInterface.realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
        }
        // The update and deletion dates use the same millisecond conversion. A null deletionDate
        // simply leaves the column as the new row has it.
        Date realmGet$updateDate = wizHomeEntityRealmProxyInterface.realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
        }
        Date realmGet$deletionDate = wizHomeEntityRealmProxyInterface.realmGet$deletionDate();
        if (realmGet$deletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
        }
        // More flag columns follow after the dates. The same null-skip rule applies.
        Boolean realmGet$presenceSimulationEnabled = wizHomeEntityRealmProxyInterface.realmGet$presenceSimulationEnabled();
        if (realmGet$presenceSimulationEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowIndex, realmGet$presenceSimulationEnabled, false);
        }
        Boolean realmGet$powerOutageSupportEnabled = wizHomeEntityRealmProxyInterface.realmGet$powerOutageSupportEnabled();
        if (realmGet$powerOutageSupportEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowIndex, realmGet$powerOutageSupportEnabled, false);
        }
        Boolean realmGet$powerOutageSupportFeatureEnabled = wizHomeEntityRealmProxyInterface.realmGet$powerOutageSupportFeatureEnabled();
        if (realmGet$powerOutageSupportFeatureEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowIndex, realmGet$powerOutageSupportFeatureEnabled, false);
        }
        // These UpdateDate values are Number fields stored as plain longs, not as timestamps.
        // Whatever unit the caller uses is written unchanged.
        Number realmGet$powerConsumptionLast24HoursUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast24HoursUpdateDate();
        if (realmGet$powerConsumptionLast24HoursUpdateDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast24HoursUpdateDate.longValue(), false);
        }
        Number realmGet$powerConsumptionLast7DaysUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast7DaysUpdateDate();
        if (realmGet$powerConsumptionLast7DaysUpdateDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast7DaysUpdateDate.longValue(), false);
        }
        Number realmGet$powerConsumptionLast4WeeksUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast4WeeksUpdateDate();
        if (realmGet$powerConsumptionLast4WeeksUpdateDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast4WeeksUpdateDate.longValue(), false);
        }
        // The consumption values are Strings and are stored as opaque text, without any numeric
        // conversion.
        String realmGet$powerConsumptionLast24Hours = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast24Hours();
        if (realmGet$powerConsumptionLast24Hours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowIndex, realmGet$powerConsumptionLast24Hours, false);
        }
        String realmGet$powerConsumptionLast7Days = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast7Days();
        if (realmGet$powerConsumptionLast7Days != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowIndex, realmGet$powerConsumptionLast7Days, false);
        }
        String realmGet$powerConsumptionLast4Weeks = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast4Weeks();
        if (realmGet$powerConsumptionLast4Weeks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowIndex, realmGet$powerConsumptionLast4Weeks, false);
        }
        // The security level is stored as a long with no range check. A Number wider than long, or
        // a fractional one, is truncated by longValue().
        Number realmGet$udpSecurityLevel = wizHomeEntityRealmProxyInterface.realmGet$udpSecurityLevel();
        if (realmGet$udpSecurityLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowIndex, realmGet$udpSecurityLevel.longValue(), false);
        }
        // The returned value is the row's object key, despite the local name rowIndex. Callers use
        // it to refer to the row.
        return rowIndex;
    }

    /**
     * Bulk version for a sequence of objects. It returns nothing, and its only output besides the
     * rows is the cache. Every element must be a WizHomeEntity, otherwise the cast in the loop
     * throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, column info and primary key column are resolved once, before the loop, and
        // reused for every object instead of being looked up per element.
        Table table = realm.getTable(WizHomeEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizHomeEntityColumnInfo columnInfo = (WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class);
        long primaryKeyColumnIndex = columnInfo.idColKey;
        WizHomeEntity object = null;
        // An empty iterator writes nothing and leaves the cache unchanged.
        while (objects.hasNext()) {
            object = (WizHomeEntity) objects.next();
            // Objects already in the cache are skipped. If the same instance appears twice in the
            // sequence, or was written by an earlier call sharing this cache, it is not inserted
            // again. Without this check the second copy would hit the duplicate-key throw.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object overload, an object that already lives in this
                    // Realm is recorded in the cache with its existing key before moving on. No
                    // columns are written for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface wizHomeEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object;
                // The primary-key handling below matches the single-object insert: a null id
                // searches for the null key, and a non-null id searches its int value.
                Integer primaryKeyValue = wizHomeEntityRealmProxyInterface.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id().intValue());
                }
                // A missing key creates the row. An existing one throws, which aborts the rest of
                // the batch. Objects processed earlier stay written and cached.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, wizHomeEntityRealmProxyInterface.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The key is cached before the columns are written, so the map already holds the
                // entry if a column write throws.
                cache.put(object, rowIndex);
                // From here the column writes copy the single-object insert field for field,
                // skipping every null value.
                String realmGet$name = wizHomeEntityRealmProxyInterface.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$region = wizHomeEntityRealmProxyInterface.realmGet$region();
                if (realmGet$region != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.regionColKey, rowIndex, realmGet$region, false);
                }
                // The author id is converted with longValue(), as above.
                Number realmGet$authorId = wizHomeEntityRealmProxyInterface.realmGet$authorId();
                if (realmGet$authorId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId.longValue(), false);
                }
                // The flag columns are written one by one in the same order as the single-object
                // insert. Null Booleans are left out.
                Boolean realmGet$alexaSmartHomeSkillEnabled = wizHomeEntityRealmProxyInterface.realmGet$alexaSmartHomeSkillEnabled();
                if (realmGet$alexaSmartHomeSkillEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowIndex, realmGet$alexaSmartHomeSkillEnabled, false);
                }
                Boolean realmGet$alexaCustomSkillEnabled = wizHomeEntityRealmProxyInterface.realmGet$alexaCustomSkillEnabled();
                if (realmGet$alexaCustomSkillEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowIndex, realmGet$alexaCustomSkillEnabled, false);
                }
                Boolean realmGet$iftttEnabled = wizHomeEntityRealmProxyInterface.realmGet$iftttEnabled();
                if (realmGet$iftttEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.iftttEnabledColKey, rowIndex, realmGet$iftttEnabled, false);
                }
                Boolean realmGet$googleConversationActionEnabled = wizHomeEntityRealmProxyInterface.realmGet$googleConversationActionEnabled();
                if (realmGet$googleConversationActionEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowIndex, realmGet$googleConversationActionEnabled, false);
                }
                Boolean realmGet$googleDirectActionEnabled = wizHomeEntityRealmProxyInterface.realmGet$googleDirectActionEnabled();
                if (realmGet$googleDirectActionEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowIndex, realmGet$googleDirectActionEnabled, false);
                }
                Boolean realmGet$conradConnectEnabled = wizHomeEntityRealmProxyInterface.realmGet$conradConnectEnabled();
                if (realmGet$conradConnectEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowIndex, realmGet$conradConnectEnabled, false);
                }
                Boolean realmGet$smartThingsEnabled = wizHomeEntityRealmProxyInterface.realmGet$smartThingsEnabled();
                if (realmGet$smartThingsEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowIndex, realmGet$smartThingsEnabled, false);
                }
                Boolean realmGet$enkiEnabled = wizHomeEntityRealmProxyInterface.realmGet$enkiEnabled();
                if (realmGet$enkiEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enkiEnabledColKey, rowIndex, realmGet$enkiEnabled, false);
                }
                Boolean realmGet$imperiHomeEnabled = wizHomeEntityRealmProxyInterface.realmGet$imperiHomeEnabled();
                if (realmGet$imperiHomeEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowIndex, realmGet$imperiHomeEnabled, false);
                }
                Boolean realmGet$aliGenieEnabled = wizHomeEntityRealmProxyInterface.realmGet$aliGenieEnabled();
                if (realmGet$aliGenieEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowIndex, realmGet$aliGenieEnabled, false);
                }
                Boolean realmGet$miHomeEnabled = wizHomeEntityRealmProxyInterface.realmGet$miHomeEnabled();
                if (realmGet$miHomeEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.miHomeEnabledColKey, rowIndex, realmGet$miHomeEnabled, false);
                }
                Boolean realmGet$aliceEnabled = wizHomeEntityRealmProxyInterface.realmGet$aliceEnabled();
                if (realmGet$aliceEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.aliceEnabledColKey, rowIndex, realmGet$aliceEnabled, false);
                }
                Boolean realmGet$duerosEnabled = wizHomeEntityRealmProxyInterface.realmGet$duerosEnabled();
                if (realmGet$duerosEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.duerosEnabledColKey, rowIndex, realmGet$duerosEnabled, false);
                }
                Boolean realmGet$jdwhaleEnabled = wizHomeEntityRealmProxyInterface.realmGet$jdwhaleEnabled();
                if (realmGet$jdwhaleEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowIndex, realmGet$jdwhaleEnabled, false);
                }
                Boolean realmGet$qiviconEnabled = wizHomeEntityRealmProxyInterface.realmGet$qiviconEnabled();
                if (realmGet$qiviconEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.qiviconEnabledColKey, rowIndex, realmGet$qiviconEnabled, false);
                }
                Boolean realmGet$ozomEnabled = wizHomeEntityRealmProxyInterface.realmGet$ozomEnabled();
                if (realmGet$ozomEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ozomEnabledColKey, rowIndex, realmGet$ozomEnabled, false);
                }
                Boolean realmGet$marusyaEnabled = wizHomeEntityRealmProxyInterface.realmGet$marusyaEnabled();
                if (realmGet$marusyaEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.marusyaEnabledColKey, rowIndex, realmGet$marusyaEnabled, false);
                }
                Boolean realmGet$homeyEnabled = wizHomeEntityRealmProxyInterface.realmGet$homeyEnabled();
                if (realmGet$homeyEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.homeyEnabledColKey, rowIndex, realmGet$homeyEnabled, false);
                }
                Boolean realmGet$iflaresEnabled = wizHomeEntityRealmProxyInterface.realmGet$iflaresEnabled();
                if (realmGet$iflaresEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.iflaresEnabledColKey, rowIndex, realmGet$iflaresEnabled, false);
                }
                Boolean realmGet$mtsEnabled = wizHomeEntityRealmProxyInterface.realmGet$mtsEnabled();
                if (realmGet$mtsEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mtsEnabledColKey, rowIndex, realmGet$mtsEnabled, false);
                }
                Boolean realmGet$sberEnabled = wizHomeEntityRealmProxyInterface.realmGet$sberEnabled();
                if (realmGet$sberEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sberEnabledColKey, rowIndex, realmGet$sberEnabled, false);
                }
                String realmGet$timezone = wizHomeEntityRealmProxyInterface.realmGet$timezone();
                if (realmGet$timezone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timezoneColKey, rowIndex, realmGet$timezone, false);
                }
                // Dates become millisecond timestamps here as well.
                Date realmGet$creationDate = wizHomeEntityRealmProxyInterface.realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
                }
                Date realmGet$updateDate = wizHomeEntityRealmProxyInterface.realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
                }
                Date realmGet$deletionDate = wizHomeEntityRealmProxyInterface.realmGet$deletionDate();
                if (realmGet$deletionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
                }
                Boolean realmGet$presenceSimulationEnabled = wizHomeEntityRealmProxyInterface.realmGet$presenceSimulationEnabled();
                if (realmGet$presenceSimulationEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowIndex, realmGet$presenceSimulationEnabled, false);
                }
                Boolean realmGet$powerOutageSupportEnabled = wizHomeEntityRealmProxyInterface.realmGet$powerOutageSupportEnabled();
                if (realmGet$powerOutageSupportEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowIndex, realmGet$powerOutageSupportEnabled, false);
                }
                Boolean realmGet$powerOutageSupportFeatureEnabled = wizHomeEntityRealmProxyInterface.realmGet$powerOutageSupportFeatureEnabled();
                if (realmGet$powerOutageSupportFeatureEnabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowIndex, realmGet$powerOutageSupportFeatureEnabled, false);
                }
                // The three UpdateDate numbers are stored as longs, not timestamps, exactly as in
                // the single-object overload.
                Number realmGet$powerConsumptionLast24HoursUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast24HoursUpdateDate();
                if (realmGet$powerConsumptionLast24HoursUpdateDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast24HoursUpdateDate.longValue(), false);
                }
                Number realmGet$powerConsumptionLast7DaysUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast7DaysUpdateDate();
                if (realmGet$powerConsumptionLast7DaysUpdateDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast7DaysUpdateDate.longValue(), false);
                }
                Number realmGet$powerConsumptionLast4WeeksUpdateDate = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast4WeeksUpdateDate();
                if (realmGet$powerConsumptionLast4WeeksUpdateDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast4WeeksUpdateDate.longValue(), false);
                }
                // Consumption Strings are copied as text and skipped when null.
                String realmGet$powerConsumptionLast24Hours = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast24Hours();
                if (realmGet$powerConsumptionLast24Hours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowIndex, realmGet$powerConsumptionLast24Hours, false);
                }
                String realmGet$powerConsumptionLast7Days = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast7Days();
                if (realmGet$powerConsumptionLast7Days != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowIndex, realmGet$powerConsumptionLast7Days, false);
                }
                String realmGet$powerConsumptionLast4Weeks = wizHomeEntityRealmProxyInterface.realmGet$powerConsumptionLast4Weeks();
                if (realmGet$powerConsumptionLast4Weeks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowIndex, realmGet$powerConsumptionLast4Weeks, false);
                }
                // This is the last column written for the current object. The loop then moves on
                // to the next element without returning any key.
                Number realmGet$udpSecurityLevel = wizHomeEntityRealmProxyInterface.realmGet$udpSecurityLevel();
                if (realmGet$udpSecurityLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowIndex, realmGet$udpSecurityLevel.longValue(), false);
                }
            }
        }
    }
}
