/*
 * Turns incoming WizHomeEntity data into rows of a Realm database and wraps those rows in managed
 * proxy objects. createUsingJsonStream reads one JSON object field by field into a plain entity,
 * checks that an 'id' key was present, and hands the result to copyToRealm. copyOrUpdate chooses
 * among four outcomes: reuse an object already managed by the same Realm, reuse one already
 * converted in this pass, update the row whose primary key matches, or insert a new row through
 * copy. copy writes every column through an OsObjectBuilder and binds the new row to a proxy via
 * newProxyInstance. The caller-supplied cache maps each source object to its managed proxy, so
 * repeated references to one source resolve to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends com.draratra.wiz.data.entities.WizHomeEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

  /**
   * Reads exactly one JSON object from the reader's current position and leaves the reader just
   * past its closing brace. Keys may come in any order, and a later duplicate key overwrites an
   * earlier one. Keys not handled below are skipped together with their whole value, so unknown or
   * nested data does not break parsing.
   */
  public static WizHomeEntity createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    WizHomeEntity obj = new WizHomeEntity();
    // The cast relies on WizHomeEntity implementing the proxy interface, and all fields are set
    // through it. The instance is still unmanaged here, so nothing touches the database until
    // copyToRealm at the end.
    final com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) obj;
    reader.beginObject();
    // Only records whether the key appeared. An explicit "id": null still counts as present, and
    // the null id reaches the copy.
    boolean foundPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // Each field follows the same pattern. A JSON null is consumed with skipValue and stores
        // null in the nullable field. Any other token is read with the typed reader call, which
        // throws if the token has a different type, for example a string where nextInt is
        // expected.
        if (reader.peek() != JsonToken.NULL) {
          // nextInt also accepts numeric strings and throws for values that do not fit in an int.
          // The cast only narrows the declared type before boxing.
          objProxy.realmSet$id((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        foundPrimaryKey = true;
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$name(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$name(null);
        }
      } else if (name.equals("region")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$region(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$region(null);
        }
      } else if (name.equals("authorId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$authorId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$authorId(null);
        }
      } else if (name.equals("alexaSmartHomeSkillEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$alexaSmartHomeSkillEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$alexaSmartHomeSkillEnabled(null);
        }
      } else if (name.equals("alexaCustomSkillEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$alexaCustomSkillEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$alexaCustomSkillEnabled(null);
        }
      } else if (name.equals("iftttEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$iftttEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$iftttEnabled(null);
        }
      } else if (name.equals("googleConversationActionEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$googleConversationActionEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$googleConversationActionEnabled(null);
        }
      } else if (name.equals("googleDirectActionEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$googleDirectActionEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$googleDirectActionEnabled(null);
        }
      } else if (name.equals("conradConnectEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$conradConnectEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$conradConnectEnabled(null);
        }
      } else if (name.equals("smartThingsEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$smartThingsEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$smartThingsEnabled(null);
        }
      } else if (name.equals("enkiEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$enkiEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$enkiEnabled(null);
        }
      } else if (name.equals("imperiHomeEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$imperiHomeEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$imperiHomeEnabled(null);
        }
      } else if (name.equals("aliGenieEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$aliGenieEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$aliGenieEnabled(null);
        }
      } else if (name.equals("miHomeEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$miHomeEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$miHomeEnabled(null);
        }
      } else if (name.equals("aliceEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$aliceEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$aliceEnabled(null);
        }
      } else if (name.equals("duerosEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$duerosEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$duerosEnabled(null);
        }
      } else if (name.equals("jdwhaleEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$jdwhaleEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$jdwhaleEnabled(null);
        }
      } else if (name.equals("qiviconEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$qiviconEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$qiviconEnabled(null);
        }
      } else if (name.equals("ozomEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ozomEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$ozomEnabled(null);
        }
      } else if (name.equals("marusyaEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$marusyaEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$marusyaEnabled(null);
        }
      } else if (name.equals("homeyEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$homeyEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$homeyEnabled(null);
        }
      } else if (name.equals("iflaresEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$iflaresEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$iflaresEnabled(null);
        }
      } else if (name.equals("mtsEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$mtsEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$mtsEnabled(null);
        }
      } else if (name.equals("sberEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$sberEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$sberEnabled(null);
        }
      } else if (name.equals("timezone")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$timezone(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$timezone(null);
        }
      } else if (name.equals("creationDate")) {
        // Dates accept three forms: null, a number, or a string. The number branch runs only when
        // the token is NUMBER, so a quoted number falls through to the string parser.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$creationDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          // A numeric value is taken as milliseconds since the epoch, so 1000 becomes a Date one
          // second after the epoch. Only values of 0 or more are stored. A negative number is
          // consumed and discarded, and the field keeps whatever value it had.
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            objProxy.realmSet$creationDate(new Date(timestamp));
          }
        } else {
          // Any non-null, non-number token is read as a string and parsed by
          // JsonUtils.stringToDate. A token that is not a string, such as a boolean, makes
          // nextString throw.
          objProxy.realmSet$creationDate(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("updateDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$updateDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            objProxy.realmSet$updateDate(new Date(timestamp));
          }
        } else {
          objProxy.realmSet$updateDate(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("deletionDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$deletionDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            objProxy.realmSet$deletionDate(new Date(timestamp));
          }
        } else {
          objProxy.realmSet$deletionDate(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("presenceSimulationEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$presenceSimulationEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$presenceSimulationEnabled(null);
        }
      } else if (name.equals("powerOutageSupportEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerOutageSupportEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerOutageSupportEnabled(null);
        }
      } else if (name.equals("powerOutageSupportFeatureEnabled")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerOutageSupportFeatureEnabled((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerOutageSupportFeatureEnabled(null);
        }
      } else if (name.equals("powerConsumptionLast24HoursUpdateDate")) {
        if (reader.peek() != JsonToken.NULL) {
          // The three power-consumption update timestamps are stored as plain long values, not
          // Date objects. A floating-point or out-of-range number makes nextLong throw instead of
          // truncating.
          objProxy.realmSet$powerConsumptionLast24HoursUpdateDate((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast24HoursUpdateDate(null);
        }
      } else if (name.equals("powerConsumptionLast7DaysUpdateDate")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerConsumptionLast7DaysUpdateDate((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast7DaysUpdateDate(null);
        }
      } else if (name.equals("powerConsumptionLast4WeeksUpdateDate")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerConsumptionLast4WeeksUpdateDate((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast4WeeksUpdateDate(null);
        }
      } else if (name.equals("powerConsumptionLast24Hours")) {
        if (reader.peek() != JsonToken.NULL) {
          // The consumption figures are kept as strings exactly as received, with no parsing or
          // validation.
          objProxy.realmSet$powerConsumptionLast24Hours(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast24Hours(null);
        }
      } else if (name.equals("powerConsumptionLast7Days")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerConsumptionLast7Days(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast7Days(null);
        }
      } else if (name.equals("powerConsumptionLast4Weeks")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$powerConsumptionLast4Weeks(reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$powerConsumptionLast4Weeks(null);
        }
      } else if (name.equals("udpSecurityLevel")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$udpSecurityLevel((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$udpSecurityLevel(null);
        }
      } else {
        // Skipping the value is required. Without it, the next nextName call would land on a value
        // token and fail.
        reader.skipValue();
      }
    }
    // The primary-key check runs only after the whole object has been consumed, so the reader
    // stays positioned correctly even when the check throws.
    reader.endObject();
    if (!foundPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // Only this line writes to the database. It copies the populated unmanaged entity and returns
    // the managed copy, not obj.
    return realm.copyToRealm(obj);
  }

  /**
   * Builds a proxy bound to an existing row. The constructor takes its realm, row and column info
   * from the thread-local object context rather than from arguments.
   */
  @SuppressWarnings("cast")
  private static com_draratra_wiz_data_entities_WizHomeEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Both the context set here and the clear below must bracket the constructor call. Setting it
    // later would leave the proxy unbound. Skipping the clear would let a later construction on
    // the same thread pick up this row.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizHomeEntity.class), false, Collections.<String> emptyList());
    com_draratra_wiz_data_entities_WizHomeEntityRealmProxy obj = new com_draratra_wiz_data_entities_WizHomeEntityRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed WizHomeEntity for the given source, plus any copies made while producing it,
   * and records the source-to-proxy mapping in the cache. With update false, the result is always
   * a new row unless the object is already managed here or already cached.
   */
  public static WizHomeEntity copyOrUpdate(Realm realm, WizHomeEntityColumnInfo columnInfo, WizHomeEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // All three conditions must hold for the early checks. Frozen objects and unmanaged objects
    // skip them and go on to the cache and primary-key logic.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // A managed object may only be used on the thread of its own Realm, so a thread mismatch is
      // rejected before its data is read.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      // An object that already lives in the same Realm file is returned unchanged, with no copy
      // and no cache entry. An object managed by a Realm with a different path falls through and
      // is copied like unmanaged data.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache is keyed by the source object. If the same source was already converted in this
    // operation, its proxy is reused and no second row is created.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (WizHomeEntity) cachedRealmObject;
    }

    WizHomeEntity realmObject = null;
    // canUpdate starts as the caller's update flag. It is cleared when no row has the same primary
    // key, which turns an update request into an insert.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(WizHomeEntity.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      Number primaryKeyValue = ((com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) object).realmGet$id();
      // A null id can only match a row whose key column is null, hence the separate findFirstNull
      // call. For example, id 42 is looked up with findFirstLong(pkColumnKey, 42L).
      if (primaryKeyValue == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstLong(pkColumnKey, primaryKeyValue.longValue());
      }
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        // The try/finally clears the thread-local context even if constructing the proxy throws,
        // so a failure cannot leave a stale row bound for this thread.
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_draratra_wiz_data_entities_WizHomeEntityRealmProxy();
          // The existing-row proxy is cached before update runs, so any lookup of the same source
          // during the update resolves to this row.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update receives the proxy bound to the matched row, while copy creates a new row. copy still
    // receives the original update flag.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Inserts one new row holding all column values of newObject and returns a proxy bound to it. A
   * cached source short-circuits to its earlier proxy, so a second row is not created for the same
   * source in one operation.
   */
  public static WizHomeEntity copy(Realm realm, WizHomeEntityColumnInfo columnInfo, WizHomeEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (WizHomeEntity) cachedRealmObject;
    }

    // Values are read through the proxy interface, so the source may be either a plain entity or a
    // proxy of another Realm. In both cases the realmGet$ accessors supply the data.
    com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) newObject;

    Table table = realm.getTable(WizHomeEntity.class);
    // The builder collects column values and creates the row only in createNewObject. The import
    // flags are passed along and affect how those values are written.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
    // Every column is added one call at a time in this list. A field added to the entity but not
    // added here would not be copied.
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
    builder.addString(columnInfo.timezoneColKey, realmObjectSource.realmGet$timezone());
    // Date columns take the Date objects as held by the source. A null here is passed through for
    // the column to store as null.
    builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
    builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
    builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());
    builder.addBoolean(columnInfo.presenceSimulationEnabledColKey, realmObjectSource.realmGet$presenceSimulationEnabled());
    builder.addBoolean(columnInfo.powerOutageSupportEnabledColKey, realmObjectSource.realmGet$powerOutageSupportEnabled());
    builder.addBoolean(columnInfo.powerOutageSupportFeatureEnabledColKey, realmObjectSource.realmGet$powerOutageSupportFeatureEnabled());
    // These timestamps are written as integer columns, matching the long values read in
    // createUsingJsonStream, not as date columns.
    builder.addInteger(columnInfo.powerConsumptionLast24HoursUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast24HoursUpdateDate());
    builder.addInteger(columnInfo.powerConsumptionLast7DaysUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast7DaysUpdateDate());
    builder.addInteger(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, realmObjectSource.realmGet$powerConsumptionLast4WeeksUpdateDate());
    builder.addString(columnInfo.powerConsumptionLast24HoursColKey, realmObjectSource.realmGet$powerConsumptionLast24Hours());
    builder.addString(columnInfo.powerConsumptionLast7DaysColKey, realmObjectSource.realmGet$powerConsumptionLast7Days());
    builder.addString(columnInfo.powerConsumptionLast4WeeksColKey, realmObjectSource.realmGet$powerConsumptionLast4Weeks());
    builder.addInteger(columnInfo.udpSecurityLevelColKey, realmObjectSource.realmGet$udpSecurityLevel());

    // createNewObject inserts the row with all collected values in one step, and newProxyInstance
    // then binds a fresh proxy to that row.
    com_draratra_wiz_data_entities_WizHomeEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // The new proxy is cached under the source object, so later copyOrUpdate or copy calls with
    // the same cache return this row instead of inserting a duplicate.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

}
