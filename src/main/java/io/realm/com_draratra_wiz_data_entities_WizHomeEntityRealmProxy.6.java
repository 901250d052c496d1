/*
 * Copies one home entity into its Realm table, updating the row whose integer id matches or
 * creating that row, and returns the row's object key. An object that is already a live, unfrozen
 * proxy of the same Realm file is returned as it is, and nothing is written. Otherwise the row is
 * found or created by primary key and recorded in the caller's cache map. Then every field is
 * written into its column, which overwrites all values the row held before. The table, the native
 * pointer and the column keys are looked up once and shared by all the writes.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Date;
import java.util.Map;

/**
 * Subclass of the entity that Realm uses as its managed form; the method below reads each field
 * only through the realmGet$ accessors of the proxy interface, so it works the same for plain and
 * managed instances.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends com.draratra.wiz.data.entities.WizHomeEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

  /**
   * Realm accepts writes only inside an open write transaction, so the caller must have begun one.
   * The cache gains an entry for this object, but the method never reads the map. The result is
   * the object key of the row that now holds the entity's values.
   */
  public static long insertOrUpdate(Realm realm, com.draratra.wiz.data.entities.WizHomeEntity object,
      Map<RealmModel, Long> cache) {
    // Every condition must hold for the early return: the object is a proxy, it is not frozen, it
    // is attached to a Realm, and that Realm's file path equals this realm's path. A frozen object
    // or one from another file fails a test and is copied field by field like an unmanaged one.
    // The test compares file paths, so two Realm instances open on the same file count as the
    // same.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    // The raw native pointer is fetched once because every native setter below takes it instead of
    // the Table object.
    Table table = realm.getTable(com.draratra.wiz.data.entities.WizHomeEntity.class);
    long tableNativePtr = table.getNativePtr();
    // Column keys come from the schema and not from fixed positions, so each setter below finds
    // its column by key.
    WizHomeEntityColumnInfo columnInfo = (WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizHomeEntity.class);
    long pkColumnKey = columnInfo.idColKey;
    // NO_MATCH is the sentinel that the lookups below return when no row has the key.
    long rowKey = Table.NO_MATCH;
    // The id is read as a boxed value so that a null id can be told apart from a number.
    Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id();
    // A null id has its own lookup, so at most one row can hold the null primary key, and this
    // branch finds it.
    if (primaryKeyValue == null) {
      rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      // The id is passed as intValue(), so an id of 42 searches the key column for 42 and returns
      // that row's key or NO_MATCH.
      rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id().intValue());
    }
    // A new row is created only after both lookups miss, so the same id never produces a second
    // row. The boxed id is passed unchanged, so a missing null-id row is created with a null key.
    if (rowKey == Table.NO_MATCH) {
      rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id());
    }
    // The mapping is stored before any field is written, so the cache holds the row key even when
    // a later setter throws.
    cache.put(object, rowKey);
    // Each nullable field is written on both branches. A null value clears the column instead of
    // leaving the old value, so a stored name becomes null when the entity's name is null.
    String realmGet$name = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowKey, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowKey, false);
    }
    String realmGet$region = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$region();
    if (realmGet$region != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.regionColKey, rowKey, realmGet$region, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.regionColKey, rowKey, false);
    }
    // Numeric fields arrive as Number and are stored through longValue(), so an authorId of 7 is
    // written as the long 7 in an integer column.
    Number realmGet$authorId = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$authorId();
    if (realmGet$authorId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.authorIdColKey, rowKey, realmGet$authorId.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.authorIdColKey, rowKey, false);
    }
    // Flags are three-state. True and false are unboxed and stored, and null is stored as null, so
    // an unset flag never reads back as false.
    Boolean realmGet$alexaSmartHomeSkillEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$alexaSmartHomeSkillEnabled();
    if (realmGet$alexaSmartHomeSkillEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowKey, realmGet$alexaSmartHomeSkillEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.alexaSmartHomeSkillEnabledColKey, rowKey, false);
    }
    Boolean realmGet$alexaCustomSkillEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$alexaCustomSkillEnabled();
    if (realmGet$alexaCustomSkillEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowKey, realmGet$alexaCustomSkillEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.alexaCustomSkillEnabledColKey, rowKey, false);
    }
    Boolean realmGet$iftttEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$iftttEnabled();
    if (realmGet$iftttEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.iftttEnabledColKey, rowKey, realmGet$iftttEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.iftttEnabledColKey, rowKey, false);
    }
    Boolean realmGet$googleConversationActionEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$googleConversationActionEnabled();
    if (realmGet$googleConversationActionEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowKey, realmGet$googleConversationActionEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.googleConversationActionEnabledColKey, rowKey, false);
    }
    Boolean realmGet$googleDirectActionEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$googleDirectActionEnabled();
    if (realmGet$googleDirectActionEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowKey, realmGet$googleDirectActionEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.googleDirectActionEnabledColKey, rowKey, false);
    }
    Boolean realmGet$conradConnectEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$conradConnectEnabled();
    if (realmGet$conradConnectEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowKey, realmGet$conradConnectEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.conradConnectEnabledColKey, rowKey, false);
    }
    Boolean realmGet$smartThingsEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$smartThingsEnabled();
    if (realmGet$smartThingsEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowKey, realmGet$smartThingsEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.smartThingsEnabledColKey, rowKey, false);
    }
    Boolean realmGet$enkiEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$enkiEnabled();
    if (realmGet$enkiEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enkiEnabledColKey, rowKey, realmGet$enkiEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.enkiEnabledColKey, rowKey, false);
    }
    Boolean realmGet$imperiHomeEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$imperiHomeEnabled();
    if (realmGet$imperiHomeEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowKey, realmGet$imperiHomeEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.imperiHomeEnabledColKey, rowKey, false);
    }
    // Each remaining integration flag follows the same null-or-boolean pattern, one column key for
    // each field.
    Boolean realmGet$aliGenieEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$aliGenieEnabled();
    if (realmGet$aliGenieEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowKey, realmGet$aliGenieEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.aliGenieEnabledColKey, rowKey, false);
    }
    Boolean realmGet$miHomeEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$miHomeEnabled();
    if (realmGet$miHomeEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.miHomeEnabledColKey, rowKey, realmGet$miHomeEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.miHomeEnabledColKey, rowKey, false);
    }
    Boolean realmGet$aliceEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$aliceEnabled();
    if (realmGet$aliceEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.aliceEnabledColKey, rowKey, realmGet$aliceEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.aliceEnabledColKey, rowKey, false);
    }
    Boolean realmGet$duerosEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$duerosEnabled();
    if (realmGet$duerosEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.duerosEnabledColKey, rowKey, realmGet$duerosEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.duerosEnabledColKey, rowKey, false);
    }
    Boolean realmGet$jdwhaleEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$jdwhaleEnabled();
    if (realmGet$jdwhaleEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowKey, realmGet$jdwhaleEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.jdwhaleEnabledColKey, rowKey, false);
    }
    Boolean realmGet$qiviconEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$qiviconEnabled();
    if (realmGet$qiviconEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.qiviconEnabledColKey, rowKey, realmGet$qiviconEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.qiviconEnabledColKey, rowKey, false);
    }
    Boolean realmGet$ozomEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$ozomEnabled();
    if (realmGet$ozomEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ozomEnabledColKey, rowKey, realmGet$ozomEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ozomEnabledColKey, rowKey, false);
    }
    Boolean realmGet$marusyaEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$marusyaEnabled();
    if (realmGet$marusyaEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.marusyaEnabledColKey, rowKey, realmGet$marusyaEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.marusyaEnabledColKey, rowKey, false);
    }
    Boolean realmGet$homeyEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$homeyEnabled();
    if (realmGet$homeyEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.homeyEnabledColKey, rowKey, realmGet$homeyEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.homeyEnabledColKey, rowKey, false);
    }
    Boolean realmGet$iflaresEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$iflaresEnabled();
    if (realmGet$iflaresEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.iflaresEnabledColKey, rowKey, realmGet$iflaresEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.iflaresEnabledColKey, rowKey, false);
    }
    Boolean realmGet$mtsEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$mtsEnabled();
    if (realmGet$mtsEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.mtsEnabledColKey, rowKey, realmGet$mtsEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.mtsEnabledColKey, rowKey, false);
    }
    // This is the last of the integration flags; the fields that follow switch back to strings,
    // timestamps and numbers.
    Boolean realmGet$sberEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$sberEnabled();
    if (realmGet$sberEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.sberEnabledColKey, rowKey, realmGet$sberEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sberEnabledColKey, rowKey, false);
    }
    // The timezone is stored as a plain string and is not parsed or checked here.
    String realmGet$timezone = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$timezone();
    if (realmGet$timezone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.timezoneColKey, rowKey, realmGet$timezone, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.timezoneColKey, rowKey, false);
    }
    // Dates are stored as timestamps from getTime(), the milliseconds since the epoch, so a Date
    // 1500 ms after the epoch is stored as 1500.
    java.util.Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$creationDate();
    if (realmGet$creationDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowKey, realmGet$creationDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowKey, false);
    }
    java.util.Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$updateDate();
    if (realmGet$updateDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowKey, realmGet$updateDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowKey, false);
    }
    // A null deletionDate is written as null and so clears any date the row had before.
    java.util.Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$deletionDate();
    if (realmGet$deletionDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowKey, realmGet$deletionDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowKey, false);
    }
    // The presence-simulation and power-outage flags keep the same three-state handling as the
    // integration flags above.
    Boolean realmGet$presenceSimulationEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$presenceSimulationEnabled();
    if (realmGet$presenceSimulationEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowKey, realmGet$presenceSimulationEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.presenceSimulationEnabledColKey, rowKey, false);
    }
    Boolean realmGet$powerOutageSupportEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerOutageSupportEnabled();
    if (realmGet$powerOutageSupportEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowKey, realmGet$powerOutageSupportEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerOutageSupportEnabledColKey, rowKey, false);
    }
    Boolean realmGet$powerOutageSupportFeatureEnabled = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerOutageSupportFeatureEnabled();
    if (realmGet$powerOutageSupportFeatureEnabled != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowKey, realmGet$powerOutageSupportFeatureEnabled, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerOutageSupportFeatureEnabledColKey, rowKey, false);
    }
    // Unlike the Date fields, these update dates are Numbers written to integer columns with
    // longValue(), so the value passes through with no unit conversion.
    Number realmGet$powerConsumptionLast24HoursUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast24HoursUpdateDate();
    if (realmGet$powerConsumptionLast24HoursUpdateDate != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowKey, realmGet$powerConsumptionLast24HoursUpdateDate.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast24HoursUpdateDateColKey, rowKey, false);
    }
    Number realmGet$powerConsumptionLast7DaysUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast7DaysUpdateDate();
    if (realmGet$powerConsumptionLast7DaysUpdateDate != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowKey, realmGet$powerConsumptionLast7DaysUpdateDate.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast7DaysUpdateDateColKey, rowKey, false);
    }
    Number realmGet$powerConsumptionLast4WeeksUpdateDate = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast4WeeksUpdateDate();
    if (realmGet$powerConsumptionLast4WeeksUpdateDate != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowKey, realmGet$powerConsumptionLast4WeeksUpdateDate.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, rowKey, false);
    }
    // The consumption figures are strings and are stored exactly as given, so empty and null stay
    // different values.
    String realmGet$powerConsumptionLast24Hours = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast24Hours();
    if (realmGet$powerConsumptionLast24Hours != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowKey, realmGet$powerConsumptionLast24Hours, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast24HoursColKey, rowKey, false);
    }
    String realmGet$powerConsumptionLast7Days = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast7Days();
    if (realmGet$powerConsumptionLast7Days != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowKey, realmGet$powerConsumptionLast7Days, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast7DaysColKey, rowKey, false);
    }
    String realmGet$powerConsumptionLast4Weeks = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$powerConsumptionLast4Weeks();
    if (realmGet$powerConsumptionLast4Weeks != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowKey, realmGet$powerConsumptionLast4Weeks, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.powerConsumptionLast4WeeksColKey, rowKey, false);
    }
    // The security level is a Number narrowed through longValue() into an integer column, and null
    // is kept as null.
    Number realmGet$udpSecurityLevel = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$udpSecurityLevel();
    if (realmGet$udpSecurityLevel != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowKey, realmGet$udpSecurityLevel.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.udpSecurityLevelColKey, rowKey, false);
    }
    // The row key returned here is the same value that was placed in the cache for this object.
    return rowKey;
  }

}
