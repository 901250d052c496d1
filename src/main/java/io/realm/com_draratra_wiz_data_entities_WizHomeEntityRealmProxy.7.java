/*
 * Copies WizHomeEntity values between plain Java objects and the Realm table for that class, in
 * both directions. insertOrUpdate walks a batch of objects, finds or creates the row keyed by each
 * object's id, and writes every column from the object's getters. It records each object's row key
 * in a map the caller owns, so an object seen again is written only once. createDetachedCopy goes
 * the other way: it reads a stored object's getters into an unmanaged WizHomeEntity, using a
 * caller-owned cache and a depth limit. Both methods are static and keep no state of their own;
 * all the state they share lives in the maps the caller passes in.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Iterator;
import java.util.Map;

/**
 * Proxy subclass of WizHomeEntity. Its static helpers look up column keys from
 * WizHomeEntityColumnInfo in the Realm schema at call time instead of storing them, and they reach
 * every field through the proxy interface's realmGet$ and realmSet$ accessors.
 */
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

    /**
     * Upserts each object from the iterator into the WizHomeEntity table. On return the cache maps
     * every visited object to its row key. Objects already in the cache on entry are skipped
     * entirely, so one map can be shared across several calls without rewriting rows. An empty
     * iterator does nothing beyond the table and schema lookups. Nulls are written as nulls, so an
     * update overwrites every column of an existing row rather than merging with it.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column keys are resolved once before the loop.
        // Each object then costs only its row lookup and its column writes, and every native call
        // below takes tableNativePtr rather than the Table wrapper.
        Table table = realm.getTable(WizHomeEntity.class);
        final long tableNativePtr = table.getNativePtr();
        // getColumnInfo returns the general column info type; the cast exposes the per-column keys
        // for this class that every setter below needs.
        WizHomeEntityColumnInfo columnInfo = (WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class);
        // The id column is the primary key, so it alone decides whether an object updates an
        // existing row or gets a new one.
        long pkColumnKey = columnInfo.idColKey;
        // Holds the object key of the target row, not a position in the table. It is reassigned
        // for every object, and -1 from either find call means no row matched.
        long rowIndex;
        // The iterator is drained to the end; the caller cannot reuse it after this call.
        while (objects.hasNext()) {
            RealmModel object = objects.next();
            // An instance that appears twice in one batch is written only at its first occurrence.
            // The same check lets a caller-supplied map suppress writes for objects handled by an
            // earlier call.
            if (cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm only need their row key recorded
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Only a live, unfrozen object whose Realm has the same file path as this one
                // takes this branch. Its existing object key is recorded and none of its columns
                // are rewritten. A frozen object, or one from a Realm at a different path, falls
                // through and is written by value like an unmanaged object, matched to a row by
                // its id.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // A null id is looked up with nativeFindFirstNull rather than being unboxed, since
            // unboxing null would throw NullPointerException. For a non-null id, the boxed value
            // is unboxed to the long that nativeFindFirstInt takes.
            if (((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id() == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id());
            }
            // -1 means no row has this id, so a row is created with the id as its primary key. The
            // id is passed boxed, so a null id creates a row whose key is null. Example: if the
            // table holds only id 5 and the batch holds ids 5 and 7, the object with 5 updates
            // that row and the object with 7 gets a new row.
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id());
            }
            // The row key is recorded before any column is written, so the cache entry exists even
            // if a later column write throws.
            cache.put(object, rowIndex);
            // Every column follows one pattern: read the value through the proxy interface, write
            // it with the typed native setter when it is non-null, and write null otherwise. The
            // explicit null write is what makes this an overwrite: a value stored by an earlier
            // save is cleared when the object now holds null. Strings are passed through
            // unchanged.
            String realmGet$name = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$region = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$region();
            if (realmGet$region != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.regionColKey, rowIndex, realmGet$region, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.regionColKey, rowIndex, false);
            }
            // Numeric columns are read as Number and written via longValue(), so whatever boxed
            // integral type the getter returns is widened to the long that nativeSetLong takes.
            // The null check must come first because calling longValue() on null would throw.
            Number realmGet$authorId = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$authorId();
            if (realmGet$authorId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorIdColKey, rowIndex, false);
            }
            // Boolean columns hold three states: true, false or null. The null check must stay
            // ahead of nativeSetBoolean, which takes a primitive and would throw when unboxing a
            // null Boolean. The flag columns from here down to timezone all repeat this block,
            // changing only the getter and the column key.
            Boolean realmGet$alexaSmartHomeSkillEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$alexaSmartHomeSkillEnabled();
            if (realmGet$alexaSmartHomeSkillEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowIndex, realmGet$alexaSmartHomeSkillEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$alexaCustomSkillEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$alexaCustomSkillEnabled();
            if (realmGet$alexaCustomSkillEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowIndex, realmGet$alexaCustomSkillEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$iftttEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$iftttEnabled();
            if (realmGet$iftttEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.iftttEnabledColKey, rowIndex, realmGet$iftttEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iftttEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$googleConversationActionEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$googleConversationActionEnabled();
            if (realmGet$googleConversationActionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowIndex, realmGet$googleConversationActionEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$googleDirectActionEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$googleDirectActionEnabled();
            if (realmGet$googleDirectActionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowIndex, realmGet$googleDirectActionEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$conradConnectEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$conradConnectEnabled();
            if (realmGet$conradConnectEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowIndex, realmGet$conradConnectEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$smartThingsEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$smartThingsEnabled();
            if (realmGet$smartThingsEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowIndex, realmGet$smartThingsEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$enkiEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$enkiEnabled();
            if (realmGet$enkiEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enkiEnabledColKey, rowIndex, realmGet$enkiEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enkiEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$imperiHomeEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$imperiHomeEnabled();
            if (realmGet$imperiHomeEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowIndex, realmGet$imperiHomeEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$aliGenieEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$aliGenieEnabled();
            if (realmGet$aliGenieEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowIndex, realmGet$aliGenieEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$miHomeEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$miHomeEnabled();
            if (realmGet$miHomeEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.miHomeEnabledColKey, rowIndex, realmGet$miHomeEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.miHomeEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$aliceEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$aliceEnabled();
            if (realmGet$aliceEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.aliceEnabledColKey, rowIndex, realmGet$aliceEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.aliceEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$duerosEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$duerosEnabled();
            if (realmGet$duerosEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.duerosEnabledColKey, rowIndex, realmGet$duerosEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.duerosEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$jdwhaleEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$jdwhaleEnabled();
            if (realmGet$jdwhaleEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowIndex, realmGet$jdwhaleEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$qiviconEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$qiviconEnabled();
            if (realmGet$qiviconEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.qiviconEnabledColKey, rowIndex, realmGet$qiviconEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.qiviconEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$ozomEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$ozomEnabled();
            if (realmGet$ozomEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.ozomEnabledColKey, rowIndex, realmGet$ozomEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ozomEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$marusyaEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$marusyaEnabled();
            if (realmGet$marusyaEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.marusyaEnabledColKey, rowIndex, realmGet$marusyaEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.marusyaEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$homeyEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$homeyEnabled();
            if (realmGet$homeyEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.homeyEnabledColKey, rowIndex, realmGet$homeyEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.homeyEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$iflaresEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$iflaresEnabled();
            if (realmGet$iflaresEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.iflaresEnabledColKey, rowIndex, realmGet$iflaresEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iflaresEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$mtsEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$mtsEnabled();
            if (realmGet$mtsEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mtsEnabledColKey, rowIndex, realmGet$mtsEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mtsEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$sberEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$sberEnabled();
            if (realmGet$sberEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sberEnabledColKey, rowIndex, realmGet$sberEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sberEnabledColKey, rowIndex, false);
            }
            // timezone is a plain string column. Nothing here parses or checks it, so any string
            // the object holds, including an empty one, is written as it is.
            String realmGet$timezone = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$timezone();
            if (realmGet$timezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timezoneColKey, rowIndex, realmGet$timezone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timezoneColKey, rowIndex, false);
            }
            // Dates are stored as timestamps built from getTime(), the millisecond count. For
            // example, a Date whose getTime() is 1500 is written as 1500. A null Date becomes a
            // null cell, not 0.
            java.util.Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$creationDate();
            if (realmGet$creationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
            }
            java.util.Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$updateDate();
            if (realmGet$updateDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
            }
            // deletionDate follows the same timestamp pattern. Saving an object that holds null
            // here clears a deletion time stored by an earlier save.
            java.util.Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$deletionDate();
            if (realmGet$deletionDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
            }
            // This flag and the two outage flags after it use the same three-state pattern. A null
            // is stored as null, not false, so an unset flag stays distinct from a disabled one.
            Boolean realmGet$presenceSimulationEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$presenceSimulationEnabled();
            if (realmGet$presenceSimulationEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowIndex, realmGet$presenceSimulationEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$powerOutageSupportEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerOutageSupportEnabled();
            if (realmGet$powerOutageSupportEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowIndex, realmGet$powerOutageSupportEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$powerOutageSupportFeatureEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerOutageSupportFeatureEnabled();
            if (realmGet$powerOutageSupportFeatureEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowIndex, realmGet$powerOutageSupportFeatureEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowIndex, false);
            }
            // Despite their names, these three update columns are read as Number and written with
            // nativeSetLong, not nativeSetTimestamp, so they are plain integer cells. No Date
            // conversion happens here.
            Number realmGet$powerConsumptionLast24HoursUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast24HoursUpdateDate();
            if (realmGet$powerConsumptionLast24HoursUpdateDate != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast24HoursUpdateDate.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowIndex, false);
            }
            Number realmGet$powerConsumptionLast7DaysUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast7DaysUpdateDate();
            if (realmGet$powerConsumptionLast7DaysUpdateDate != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast7DaysUpdateDate.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowIndex, false);
            }
            Number realmGet$powerConsumptionLast4WeeksUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast4WeeksUpdateDate();
            if (realmGet$powerConsumptionLast4WeeksUpdateDate != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowIndex, realmGet$powerConsumptionLast4WeeksUpdateDate.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowIndex, false);
            }
            // The consumption values themselves are strings written unchanged. Nothing here ties
            // each string to its update column, so either one of a pair can be null on its own.
            String realmGet$powerConsumptionLast24Hours = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast24Hours();
            if (realmGet$powerConsumptionLast24Hours != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowIndex, realmGet$powerConsumptionLast24Hours, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowIndex, false);
            }
            String realmGet$powerConsumptionLast7Days = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast7Days();
            if (realmGet$powerConsumptionLast7Days != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowIndex, realmGet$powerConsumptionLast7Days, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowIndex, false);
            }
            String realmGet$powerConsumptionLast4Weeks = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast4Weeks();
            if (realmGet$powerConsumptionLast4Weeks != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowIndex, realmGet$powerConsumptionLast4Weeks, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowIndex, false);
            }
            // Last column for this object; after it the loop moves on. If any native setter
            // throws, the columns already written for this row and all earlier objects stay
            // written, because this method rolls nothing back.
            Number realmGet$udpSecurityLevel = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$udpSecurityLevel();
            if (realmGet$udpSecurityLevel != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowIndex, realmGet$udpSecurityLevel.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged WizHomeEntity holding the values read from realmObject's getters. The
     * cache maps each source object to its copy and to the smallest depth at which that copy was
     * filled, so a source reached along several paths yields one shared copy. Returns null when
     * the source is null or when currentDepth exceeds maxDepth.
     */
    public static WizHomeEntity createDetachedCopy(WizHomeEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The depth limit is checked first, and the comparison is strict. With maxDepth 0, a call
        // at depth 0 returns a copy while a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The lookup is keyed by the source object, so only an earlier call with the same source
        // and the same map can hit.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizHomeEntity unmanagedObject;
        if (cachedObject == null) {
            // The new copy is registered before its fields are filled, at the current depth. Every
            // field of this type is a plain value, so filling it makes no further cache lookups.
            unmanagedObject = new WizHomeEntity();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is returned untouched. Example:
            // with a cached minDepth of 1, a call at depth 2 gets the cached copy back as it is,
            // while a call at depth 0 falls through.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizHomeEntity) cachedObject.object;
            }
            // When the source is reached from a shallower depth than before, the same instance is
            // reused and refilled, and minDepth drops to the new depth for later comparisons.
            // Example: with minDepth 3, a call at depth 1 refills the copy and sets minDepth to 1.
            // Because identity is kept, earlier holders of the reference see the refilled values.
            unmanagedObject = (WizHomeEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$id(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$id());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$name(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$name());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$region(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$region());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$authorId(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$authorId());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$alexaSmartHomeSkillEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$alexaSmartHomeSkillEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$alexaCustomSkillEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$alexaCustomSkillEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$iftttEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$iftttEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$googleConversationActionEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$googleConversationActionEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$googleDirectActionEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$googleDirectActionEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$conradConnectEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$conradConnectEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$smartThingsEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$smartThingsEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$enkiEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$enkiEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$imperiHomeEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$imperiHomeEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$aliGenieEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$aliGenieEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$miHomeEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$miHomeEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$aliceEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$aliceEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$duerosEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$duerosEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$jdwhaleEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$jdwhaleEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$qiviconEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$qiviconEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$ozomEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$ozomEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$marusyaEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$marusyaEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$homeyEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$homeyEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$iflaresEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$iflaresEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$mtsEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$mtsEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$sberEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$sberEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$timezone(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$timezone());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$creationDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$creationDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$updateDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$updateDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$deletionDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$deletionDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$presenceSimulationEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$presenceSimulationEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerOutageSupportEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerOutageSupportEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerOutageSupportFeatureEnabled(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerOutageSupportFeatureEnabled());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast24HoursUpdateDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast24HoursUpdateDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast7DaysUpdateDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast7DaysUpdateDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast4WeeksUpdateDate(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast4WeeksUpdateDate());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast24Hours(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast24Hours());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast7Days(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast7Days());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$powerConsumptionLast4Weeks(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$powerConsumptionLast4Weeks());
        ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) unmanagedObject).realmSet$udpSecurityLevel(((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) realmObject).realmGet$udpSecurityLevel());
        // Every column, nulls included, has been copied through its setter. Date values are handed
        // over as the getter returns them, with no conversion. The result is either a fresh
        // instance or the one held in the cache.
        return unmanagedObject;
    }

}
