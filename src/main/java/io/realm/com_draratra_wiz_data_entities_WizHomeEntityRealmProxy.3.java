/*
 * A Realm proxy subclass of WizHomeEntity that stores its values in a database row instead of Java
 * fields. It declares the expected table layout of 39 persisted properties, with "id" as the
 * primary key. It implements the nullable udpSecurityLevel setter against the backing row. It also
 * builds or updates a managed object from a JSONObject. The JSON path finds or creates the row
 * first, then passes each present key through the proxy interface's realmSet$ methods, so all
 * writes land in the same row.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are only useful when bound to a row through proxyState. Its realmSet$ accessors write
 * through to the row rather than to the fields inherited from WizHomeEntity.
 */
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

  /**
   * Built once when the class is initialised and shared by every instance, so the schema is
   * constructed a single time per process.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Supplies the column keys, such as udpSecurityLevelColKey and idColKey, that the setters and
   * lookups use to address columns in the table.
   */
  private WizHomeEntityColumnInfo columnInfo;

  /**
   * Holds the row, the owning Realm and the construction flags that decide which write path a
   * setter takes.
   */
  private ProxyState<WizHomeEntity> proxyState;

  @Override
  public void realmSet$udpSecurityLevel(Integer value) {
    if (proxyState.isUnderConstruction()) {
      // If default values are not accepted, assignments made while the object is being built are
      // dropped silently. This keeps field initialisers in the entity's constructor from
      // overwriting what Realm is populating.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // During construction the write goes through the Table with the row's object key rather than
      // through the Row accessors.
      Row row = proxyState.getRow$realm();
      if (value == null) {
        // The trailing true flags the write as a default value, which the table treats differently
        // from an ordinary assignment.
        row.getTable().setNull(columnInfo.udpSecurityLevelColKey, row.getObjectKey(), true);
      } else {
        // The Integer is unboxed to a long here, so a value of 3 is stored as 3L in the INTEGER
        // column.
        row.getTable().setLong(columnInfo.udpSecurityLevelColKey, row.getObjectKey(), value, true);
      }
    } else {
      // Realm's validity check throws if the Realm is closed or used from the wrong thread, so no
      // write reaches a stale row.
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        // Null is accepted because the udpSecurityLevel property is declared non-required in the
        // schema below.
        proxyState.getRow$realm().setNull(columnInfo.udpSecurityLevelColKey);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.udpSecurityLevelColKey, value);
      }
    }
  }

  /**
   * The builder gets the class name, 39 persisted properties and 0 computed properties. Each
   * addPersistedProperty call passes the name, the field type, and then the primary-key, indexed
   * and required flags. No property is marked required, so every column, including the key, may
   * hold null.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizHomeEntity", 39, 0);
    // "id" is the only primary key and is indexed. Because it is not required, a null key is
    // legal, which is why the JSON import searches with findFirstNull when the id is null.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("region", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("authorId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("alexaSmartHomeSkillEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("alexaCustomSkillEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("iftttEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("googleConversationActionEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("googleDirectActionEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("conradConnectEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("smartThingsEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("enkiEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("imperiHomeEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("aliGenieEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("miHomeEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("aliceEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("duerosEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("jdwhaleEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("qiviconEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("ozomEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("marusyaEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("homeyEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("iflaresEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("mtsEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("sberEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("timezone", RealmFieldType.STRING, false, false, false);
    // The three date properties use the DATE type. The JSON import accepts them either as strings
    // or as epoch milliseconds.
    builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("updateDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("deletionDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("presenceSimulationEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("powerOutageSupportEnabled", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("powerOutageSupportFeatureEnabled", RealmFieldType.BOOLEAN, false, false, false);
    // Despite their names, the three power-consumption update dates are INTEGER columns, not DATE
    // columns. The import reads them with getLong rather than converting them to Date.
    builder.addPersistedProperty("powerConsumptionLast24HoursUpdateDate", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("powerConsumptionLast7DaysUpdateDate", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("powerConsumptionLast4WeeksUpdateDate", RealmFieldType.INTEGER, false, false, false);
    // The power-consumption series are stored as plain strings, and nothing in this class parses
    // their content.
    builder.addPersistedProperty("powerConsumptionLast24Hours", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("powerConsumptionLast7Days", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("powerConsumptionLast4Weeks", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("udpSecurityLevel", RealmFieldType.INTEGER, false, false, false);
    return builder.build();
  }

  /**
   * Returns the cached schema instead of rebuilding it, so callers share the single instance
   * created at class load.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call wraps the given schema in a fresh WizHomeEntityColumnInfo that resolves the column
   * keys for this table.
   */
  public static WizHomeEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new WizHomeEntityColumnInfo(schemaInfo);
  }

  /**
   * Resolves the target object in one of two ways: it reuses the row whose id matches when update
   * is true, or it creates a new row. It then copies only the keys present in the JSON onto that
   * row. Keys that are absent leave existing values untouched, while an explicit JSON null clears
   * them.
   */
  public static WizHomeEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Passed to createObjectInternal, so no field is skipped when a new row is made.
    final List<String> excludeFields = Collections.<String> emptyList();
    com_draratra_wiz_data_entities_WizHomeEntityRealmProxy obj = null;
    if (update) {
      // Both the table and the primary-key column key come from the Realm's schema, so the lookup
      // always uses the "id" column.
      Table table = realm.getTable(WizHomeEntity.class);
      long pkColumnKey = ((WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class)).idColKey;
      long rowIndex = Table.NO_MATCH;
      // A JSON null id matches the row whose key cell is null. Otherwise json.getLong coerces the
      // value and throws JSONException if it is not numeric.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
      }
      // NO_MATCH means no existing row has this key. The code then falls through to creation, so
      // an update of an unknown id behaves like an insert.
      if (rowIndex != Table.NO_MATCH) {
        // The object context is per-thread. It is filled before the proxy constructor runs so the
        // new instance binds to the found row, and it is cleared in finally even if construction
        // throws, so the next object on this thread does not inherit this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The false argument and the empty list are passed alongside the row and column info as
          // the rest of the context for the proxy being built.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizHomeEntity.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_draratra_wiz_data_entities_WizHomeEntityRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // The object is created when update is false or the lookup found nothing.
    if (obj == null) {
      // A missing "id" key is rejected with IllegalArgumentException, which is distinct from a
      // present key holding null; the null case creates a row with a null key.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      if (json.isNull("id")) {
        obj = (io.realm.com_draratra_wiz_data_entities_WizHomeEntityRealmProxy) realm.createObjectInternal(WizHomeEntity.class, null, true, excludeFields);
      } else {
        // The id is read with getInt here, whereas the update lookup above reads it with getLong.
        obj = (io.realm.com_draratra_wiz_data_entities_WizHomeEntityRealmProxy) realm.createObjectInternal(WizHomeEntity.class, json.getInt("id"), true, excludeFields);
      }
    }
    // Casting to the generated interface lets the realmSet$ accessors be called directly, so each
    // write reaches the row instead of the inherited fields.
    com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface) obj;
    // Each field follows the same three-way pattern. For example, with {"id":1} "name" is absent
    // and keeps its current value; with {"name":null} it becomes null; with {"name":"A"} it
    // becomes "A".
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("region")) {
      if (json.isNull("region")) {
        objProxy.realmSet$region(null);
      } else {
        objProxy.realmSet$region((String) json.getString("region"));
      }
    }
    if (json.has("authorId")) {
      if (json.isNull("authorId")) {
        objProxy.realmSet$authorId(null);
      } else {
        // getInt also accepts a numeric string. For example, "7" yields 7, while a non-numeric
        // value throws JSONException.
        objProxy.realmSet$authorId((int) json.getInt("authorId"));
      }
    }
    if (json.has("alexaSmartHomeSkillEnabled")) {
      if (json.isNull("alexaSmartHomeSkillEnabled")) {
        objProxy.realmSet$alexaSmartHomeSkillEnabled(null);
      } else {
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case. Any
        // other value throws JSONException and stops the import partway through.
        objProxy.realmSet$alexaSmartHomeSkillEnabled((boolean) json.getBoolean("alexaSmartHomeSkillEnabled"));
      }
    }
    if (json.has("alexaCustomSkillEnabled")) {
      if (json.isNull("alexaCustomSkillEnabled")) {
        objProxy.realmSet$alexaCustomSkillEnabled(null);
      } else {
        objProxy.realmSet$alexaCustomSkillEnabled((boolean) json.getBoolean("alexaCustomSkillEnabled"));
      }
    }
    if (json.has("iftttEnabled")) {
      if (json.isNull("iftttEnabled")) {
        objProxy.realmSet$iftttEnabled(null);
      } else {
        objProxy.realmSet$iftttEnabled((boolean) json.getBoolean("iftttEnabled"));
      }
    }
    if (json.has("googleConversationActionEnabled")) {
      if (json.isNull("googleConversationActionEnabled")) {
        objProxy.realmSet$googleConversationActionEnabled(null);
      } else {
        objProxy.realmSet$googleConversationActionEnabled((boolean) json.getBoolean("googleConversationActionEnabled"));
      }
    }
    if (json.has("googleDirectActionEnabled")) {
      if (json.isNull("googleDirectActionEnabled")) {
        objProxy.realmSet$googleDirectActionEnabled(null);
      } else {
        objProxy.realmSet$googleDirectActionEnabled((boolean) json.getBoolean("googleDirectActionEnabled"));
      }
    }
    if (json.has("conradConnectEnabled")) {
      if (json.isNull("conradConnectEnabled")) {
        objProxy.realmSet$conradConnectEnabled(null);
      } else {
        objProxy.realmSet$conradConnectEnabled((boolean) json.getBoolean("conradConnectEnabled"));
      }
    }
    if (json.has("smartThingsEnabled")) {
      if (json.isNull("smartThingsEnabled")) {
        objProxy.realmSet$smartThingsEnabled(null);
      } else {
        objProxy.realmSet$smartThingsEnabled((boolean) json.getBoolean("smartThingsEnabled"));
      }
    }
    if (json.has("enkiEnabled")) {
      if (json.isNull("enkiEnabled")) {
        objProxy.realmSet$enkiEnabled(null);
      } else {
        objProxy.realmSet$enkiEnabled((boolean) json.getBoolean("enkiEnabled"));
      }
    }
    if (json.has("imperiHomeEnabled")) {
      if (json.isNull("imperiHomeEnabled")) {
        objProxy.realmSet$imperiHomeEnabled(null);
      } else {
        objProxy.realmSet$imperiHomeEnabled((boolean) json.getBoolean("imperiHomeEnabled"));
      }
    }
    if (json.has("aliGenieEnabled")) {
      if (json.isNull("aliGenieEnabled")) {
        objProxy.realmSet$aliGenieEnabled(null);
      } else {
        objProxy.realmSet$aliGenieEnabled((boolean) json.getBoolean("aliGenieEnabled"));
      }
    }
    if (json.has("miHomeEnabled")) {
      if (json.isNull("miHomeEnabled")) {
        objProxy.realmSet$miHomeEnabled(null);
      } else {
        objProxy.realmSet$miHomeEnabled((boolean) json.getBoolean("miHomeEnabled"));
      }
    }
    if (json.has("aliceEnabled")) {
      if (json.isNull("aliceEnabled")) {
        objProxy.realmSet$aliceEnabled(null);
      } else {
        objProxy.realmSet$aliceEnabled((boolean) json.getBoolean("aliceEnabled"));
      }
    }
    if (json.has("duerosEnabled")) {
      if (json.isNull("duerosEnabled")) {
        objProxy.realmSet$duerosEnabled(null);
      } else {
        objProxy.realmSet$duerosEnabled((boolean) json.getBoolean("duerosEnabled"));
      }
    }
    if (json.has("jdwhaleEnabled")) {
      if (json.isNull("jdwhaleEnabled")) {
        objProxy.realmSet$jdwhaleEnabled(null);
      } else {
        objProxy.realmSet$jdwhaleEnabled((boolean) json.getBoolean("jdwhaleEnabled"));
      }
    }
    if (json.has("qiviconEnabled")) {
      if (json.isNull("qiviconEnabled")) {
        objProxy.realmSet$qiviconEnabled(null);
      } else {
        objProxy.realmSet$qiviconEnabled((boolean) json.getBoolean("qiviconEnabled"));
      }
    }
    if (json.has("ozomEnabled")) {
      if (json.isNull("ozomEnabled")) {
        objProxy.realmSet$ozomEnabled(null);
      } else {
        objProxy.realmSet$ozomEnabled((boolean) json.getBoolean("ozomEnabled"));
      }
    }
    if (json.has("marusyaEnabled")) {
      if (json.isNull("marusyaEnabled")) {
        objProxy.realmSet$marusyaEnabled(null);
      } else {
        objProxy.realmSet$marusyaEnabled((boolean) json.getBoolean("marusyaEnabled"));
      }
    }
    if (json.has("homeyEnabled")) {
      if (json.isNull("homeyEnabled")) {
        objProxy.realmSet$homeyEnabled(null);
      } else {
        objProxy.realmSet$homeyEnabled((boolean) json.getBoolean("homeyEnabled"));
      }
    }
    if (json.has("iflaresEnabled")) {
      if (json.isNull("iflaresEnabled")) {
        objProxy.realmSet$iflaresEnabled(null);
      } else {
        objProxy.realmSet$iflaresEnabled((boolean) json.getBoolean("iflaresEnabled"));
      }
    }
    if (json.has("mtsEnabled")) {
      if (json.isNull("mtsEnabled")) {
        objProxy.realmSet$mtsEnabled(null);
      } else {
        objProxy.realmSet$mtsEnabled((boolean) json.getBoolean("mtsEnabled"));
      }
    }
    if (json.has("sberEnabled")) {
      if (json.isNull("sberEnabled")) {
        objProxy.realmSet$sberEnabled(null);
      } else {
        objProxy.realmSet$sberEnabled((boolean) json.getBoolean("sberEnabled"));
      }
    }
    if (json.has("timezone")) {
      if (json.isNull("timezone")) {
        objProxy.realmSet$timezone(null);
      } else {
        objProxy.realmSet$timezone((String) json.getString("timezone"));
      }
    }
    if (json.has("creationDate")) {
      if (json.isNull("creationDate")) {
        objProxy.realmSet$creationDate(null);
      } else {
        // The raw value is inspected first: a string is parsed by JsonUtils.stringToDate, and
        // anything else is read as epoch milliseconds. For example, 1500 becomes a Date 1.5
        // seconds after the epoch.
        Object timestamp = json.get("creationDate");
        if (timestamp instanceof String) {
          objProxy.realmSet$creationDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$creationDate(new Date(json.getLong("creationDate")));
        }
      }
    }
    if (json.has("updateDate")) {
      if (json.isNull("updateDate")) {
        objProxy.realmSet$updateDate(null);
      } else {
        // Uses the same string-or-milliseconds rule as creationDate.
        Object timestamp = json.get("updateDate");
        if (timestamp instanceof String) {
          objProxy.realmSet$updateDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$updateDate(new Date(json.getLong("updateDate")));
        }
      }
    }
    if (json.has("deletionDate")) {
      if (json.isNull("deletionDate")) {
        objProxy.realmSet$deletionDate(null);
      } else {
        // Uses the same rule again. A null clears the date, while an absent key leaves it
        // unchanged.
        Object timestamp = json.get("deletionDate");
        if (timestamp instanceof String) {
          objProxy.realmSet$deletionDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$deletionDate(new Date(json.getLong("deletionDate")));
        }
      }
    }
    if (json.has("presenceSimulationEnabled")) {
      if (json.isNull("presenceSimulationEnabled")) {
        objProxy.realmSet$presenceSimulationEnabled(null);
      } else {
        objProxy.realmSet$presenceSimulationEnabled((boolean) json.getBoolean("presenceSimulationEnabled"));
      }
    }
    if (json.has("powerOutageSupportEnabled")) {
      if (json.isNull("powerOutageSupportEnabled")) {
        objProxy.realmSet$powerOutageSupportEnabled(null);
      } else {
        objProxy.realmSet$powerOutageSupportEnabled((boolean) json.getBoolean("powerOutageSupportEnabled"));
      }
    }
    if (json.has("powerOutageSupportFeatureEnabled")) {
      if (json.isNull("powerOutageSupportFeatureEnabled")) {
        objProxy.realmSet$powerOutageSupportFeatureEnabled(null);
      } else {
        objProxy.realmSet$powerOutageSupportFeatureEnabled((boolean) json.getBoolean("powerOutageSupportFeatureEnabled"));
      }
    }
    if (json.has("powerConsumptionLast24HoursUpdateDate")) {
      if (json.isNull("powerConsumptionLast24HoursUpdateDate")) {
        objProxy.realmSet$powerConsumptionLast24HoursUpdateDate(null);
      } else {
        // Stored as a raw long, with no conversion to Date, because the column is INTEGER.
        objProxy.realmSet$powerConsumptionLast24HoursUpdateDate((long) json.getLong("powerConsumptionLast24HoursUpdateDate"));
      }
    }
    if (json.has("powerConsumptionLast7DaysUpdateDate")) {
      if (json.isNull("powerConsumptionLast7DaysUpdateDate")) {
        objProxy.realmSet$powerConsumptionLast7DaysUpdateDate(null);
      } else {
        objProxy.realmSet$powerConsumptionLast7DaysUpdateDate((long) json.getLong("powerConsumptionLast7DaysUpdateDate"));
      }
    }
    if (json.has("powerConsumptionLast4WeeksUpdateDate")) {
      if (json.isNull("powerConsumptionLast4WeeksUpdateDate")) {
        objProxy.realmSet$powerConsumptionLast4WeeksUpdateDate(null);
      } else {
        objProxy.realmSet$powerConsumptionLast4WeeksUpdateDate((long) json.getLong("powerConsumptionLast4WeeksUpdateDate"));
      }
    }
    if (json.has("powerConsumptionLast24Hours")) {
      if (json.isNull("powerConsumptionLast24Hours")) {
        objProxy.realmSet$powerConsumptionLast24Hours(null);
      } else {
        // getString converts non-string JSON values to their text form rather than rejecting them,
        // so a number arrives as its decimal text.
        objProxy.realmSet$powerConsumptionLast24Hours((String) json.getString("powerConsumptionLast24Hours"));
      }
    }
    if (json.has("powerConsumptionLast7Days")) {
      if (json.isNull("powerConsumptionLast7Days")) {
        objProxy.realmSet$powerConsumptionLast7Days(null);
      } else {
        objProxy.realmSet$powerConsumptionLast7Days((String) json.getString("powerConsumptionLast7Days"));
      }
    }
    if (json.has("powerConsumptionLast4Weeks")) {
      if (json.isNull("powerConsumptionLast4Weeks")) {
        objProxy.realmSet$powerConsumptionLast4Weeks(null);
      } else {
        objProxy.realmSet$powerConsumptionLast4Weeks((String) json.getString("powerConsumptionLast4Weeks"));
      }
    }
    if (json.has("udpSecurityLevel")) {
      if (json.isNull("udpSecurityLevel")) {
        // Routed through realmSet$udpSecurityLevel above, which uses proxyState to choose between
        // the construction-time write and the checked row write.
        objProxy.realmSet$udpSecurityLevel(null);
      } else {
        objProxy.realmSet$udpSecurityLevel((int) json.getInt("udpSecurityLevel"));
      }
    }
    // Returns the proxy bound to the found or newly created row. Any JSONException raised earlier
    // leaves the fields written before the failure already set.
    return obj;
  }

}
