/*
 * Binds WizEventActionEntity objects to a Realm database table of seven nullable columns keyed by
 * an integer id. An instance wraps one table row: realm$injectObjectContext takes the realm, row
 * and column keys from the object context, which callers fill just before constructing the proxy
 * and clear afterwards, and each accessor then reads or writes that row directly. Static methods
 * move data in from JSON objects or streams, by copying or updating plain objects through
 * OsObjectBuilder, or by writing native table cells in the insert and insertOrUpdate paths;
 * createDetachedCopy moves data back out into plain objects. The id column is the primary key: it
 * can be set only while the proxy is under construction, and the insert, insertOrUpdate,
 * copyOrUpdate and JSON-object paths look rows up by it before creating, updating or reporting a
 * duplicate. Column keys are resolved by column name, so the names used in the schema builder, the
 * column info and the JSON readers must agree.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizEventActionEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so it can stand wherever a WizEventActionEntity is expected, with every
 * realmGet$/realmSet$ accessor redirected from Java fields to the bound row. The fields columnInfo
 * and proxyState have no initializers and are set only in realm$injectObjectContext, so the
 * accessors, hashCode and equals all assume the proxy was built inside a filled object context.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy extends WizEventActionEntity
        implements RealmObjectProxy, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface {

    /**
     * Holds one column key per persisted property for one open schema; keys are found by column
     * name, not by position in the builder, and are passed to every Row and Table call in this
     * class.
     */
    static final class WizEventActionEntityColumnInfo extends ColumnInfo {
        /**
         * A new persisted property needs a key field here, a lookup in the schema constructor, a
         * line in copy(ColumnInfo, ColumnInfo) and an entry in createExpectedObjectSchemaInfo;
         * missing any one leaves that key at its default of 0.
         */
        long idColKey;
        long typeIdColKey;
        long dimmingColKey;
        long speedColKey;
        long momentIdColKey;
        long modeColKey;
        long fallbackColKey;

        WizEventActionEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven addColumnDetails calls below and the seven properties
            // declared in createExpectedObjectSchemaInfo.
            super(7);
            // The table is found by the same internal name used in createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper; each addColumnDetails call then resolves one
            // column by name and returns its key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizEventActionEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeIdColKey = addColumnDetails("typeId", "typeId", objectSchemaInfo);
            this.dimmingColKey = addColumnDetails("dimming", "dimming", objectSchemaInfo);
            this.speedColKey = addColumnDetails("speed", "speed", objectSchemaInfo);
            this.momentIdColKey = addColumnDetails("momentId", "momentId", objectSchemaInfo);
            this.modeColKey = addColumnDetails("mode", "mode", objectSchemaInfo);
            this.fallbackColKey = addColumnDetails("fallback", "fallback", objectSchemaInfo);
        }

        /**
         * The superclass copies its own state with the requested mutability, then copy(src, this)
         * moves over the seven keys that only this subclass knows about.
         */
        WizEventActionEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizEventActionEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizEventActionEntityColumnInfo src = (WizEventActionEntityColumnInfo) rawSrc;
            final WizEventActionEntityColumnInfo dst = (WizEventActionEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.typeIdColKey = src.typeIdColKey;
            dst.dimmingColKey = src.dimmingColKey;
            dst.speedColKey = src.speedColKey;
            dst.momentIdColKey = src.momentIdColKey;
            dst.modeColKey = src.modeColKey;
            dst.fallbackColKey = src.fallbackColKey;
        }
    }

    /**
     * Built once when the class is initialized and handed unchanged to every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's realm, copied from the object context; shared with the static
     * import paths only through the schema, not through this field.
     */
    private WizEventActionEntityColumnInfo columnInfo;
    /**
     * Carries the realm, bound row, construction flag and default-value setting; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<WizEventActionEntity> proxyState;

    /**
     * The body clears the under-construction state that the setters consult: before it,
     * realmSet$id ignores calls and the other setters write only if default values are accepted;
     * after it, they write through the row. proxyState must already be set by
     * realm$injectObjectContext when this body runs, or this line throws NullPointerException.
     */
    @SuppressWarnings("unused")
    com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the current
     * object context into a new ProxyState; callers therefore set the context, construct the proxy
     * and clear the context in that order.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: once a proxy has state it keeps its first binding even if the
        // context changes later.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizEventActionEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizEventActionEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key of the bound row; the realm is validated first so a closed or invalid
     * realm is reported before the row is touched.
     */
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // Every column here is nullable, so a null cell is returned as null instead of being read
        // as 0.
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        // The column stores a long and the cast keeps only its low 32 bits, so a stored 4294967301
        // would read back as 5; the same narrowing applies to every Integer getter below.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created, before the proxy exists, so this setter
     * never changes it.
     */
    @Override
    public void realmSet$id(Integer value) {
        // Construction-time assignments, such as a field initializer in the model class, are
        // dropped so they cannot overwrite the key the row was created with.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction any call throws, even with the current value, so code that copies
        // whole objects must not call this on a managed proxy.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Same validate, null-test and narrow pattern as realmGet$id, for the typeId column.
     */
    @Override
    public Integer realmGet$typeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.typeIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIdColKey);
    }

    /**
     * Writes typeId to the bound row; dimming, speed, momentId, mode and fallback setters below
     * follow the same three-way logic.
     */
    @Override
    public void realmSet$typeId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // When the context was built with acceptDefaultValue false, as newProxyInstance and
            // both update lookups do, values assigned during construction are discarded and the
            // stored value survives.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While still under construction, writes go through the Table with the row's object
            // key rather than through the Row methods used after construction.
            final Row row = proxyState.getRow$realm();
            // A null Integer clears the cell instead of storing 0.
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.typeIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the realm is validated before every write; a null value clears the
        // cell, any other value is stored as a long.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.typeIdColKey, value);
        }
    }

    /**
     * Reads the dimming column with the same null handling and int narrowing as the other Integer
     * getters.
     */
    @Override
    public Integer realmGet$dimming() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dimmingColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dimmingColKey);
    }

    /**
     * Same construction rules and null handling as realmSet$typeId, applied to the dimming column.
     */
    @Override
    public void realmSet$dimming(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dimmingColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.dimmingColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dimmingColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dimmingColKey, value);
        }
    }

    /**
     * Reads the speed column; null cells come back as null.
     */
    @Override
    public Integer realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.speedColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.speedColKey);
    }

    /**
     * Same construction rules and null handling as realmSet$typeId, applied to the speed column.
     */
    @Override
    public void realmSet$speed(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.speedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.speedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.speedColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.speedColKey, value);
        }
    }

    /**
     * Reads the momentId column; null cells come back as null.
     */
    @Override
    public Integer realmGet$momentId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.momentIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.momentIdColKey);
    }

    /**
     * Same construction rules and null handling as realmSet$typeId, applied to the momentId
     * column.
     */
    @Override
    public void realmSet$momentId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.momentIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.momentIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.momentIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.momentIdColKey, value);
        }
    }

    /**
     * The string column is read without a separate null test; whatever Row.getString returns for
     * the cell is passed back as is.
     */
    @Override
    public String realmGet$mode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modeColKey);
    }

    /**
     * Same construction rules as the Integer setters, but non-null values are written with
     * setString.
     */
    @Override
    public void realmSet$mode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.modeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modeColKey, value);
        }
    }

    /**
     * Reads the fallback column; null cells come back as null.
     */
    @Override
    public Integer realmGet$fallback() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fallbackColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.fallbackColKey);
    }

    /**
     * Same construction rules and null handling as realmSet$typeId, applied to the fallback
     * column.
     */
    @Override
    public void realmSet$fallback(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fallbackColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.fallbackColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fallbackColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.fallbackColKey, value);
        }
    }

    /**
     * Declares the table's expected shape under the internal name WizEventActionEntity with seven
     * persisted properties; column order here does not have to match the column info because keys
     * are looked up by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizEventActionEntity", 7, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // Every other property is neither key, indexed nor required, which is what lets the
        // setters store null; id is key and indexed but also not required, so null is a legal key
        // value, as the null branches in every lookup below assume.
        builder.addPersistedProperty("typeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dimming", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("speed", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("momentId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("mode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fallback", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization, not a fresh schema per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema; the result is what the static methods
     * cast back from realm.getSchema().getColumnInfo.
     */
    public static WizEventActionEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizEventActionEntityColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates one row from a JSONObject and returns a managed proxy; only keys present
     * in the JSON are written, so for an existing row absent keys keep their stored values.
     */
    public static WizEventActionEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        List<String> excludeFields = Collections.<String>emptyList();
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy obj = null;
        // Only when update is true is an existing row with the same id looked for; otherwise a new
        // object is always requested.
        if (update) {
            Table table = realm.getTable(WizEventActionEntity.class);
            WizEventActionEntityColumnInfo columnInfo = (WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id matches the first row whose id is null, any other id is compared as a
            // long; for {"id":5} the row with id 5 is found.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A match is wrapped in a proxy with default values refused, so construction cannot
            // overwrite any stored column; the finally clears the context even if construction
            // throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizEventActionEntity.class), false, Collections.<String> emptyList());
                    obj = new com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the id key must be present, though its
        // value may be null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy) realm.createObjectInternal(WizEventActionEntity.class, null, true, excludeFields);
            } else {
                // The new object is created with its primary key up front, because realmSet$id
                // refuses changes once construction is over.
                obj = (io.realm.com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy) realm.createObjectInternal(WizEventActionEntity.class, json.getInt("id"), true, excludeFields);
            }
        }

        // From here the proxy is no longer under construction, so each setter writes straight to
        // the row.
        final com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) obj;
        // Absent key means untouched, JSON null means cleared: with update true and
        // {"id":5,"mode":null} against an existing row 5, only mode becomes null and typeId,
        // dimming, speed, momentId and fallback keep their values.
        if (json.has("typeId")) {
            if (json.isNull("typeId")) {
                objProxy.realmSet$typeId(null);
            } else {
                objProxy.realmSet$typeId((int) json.getInt("typeId"));
            }
        }
        if (json.has("dimming")) {
            if (json.isNull("dimming")) {
                objProxy.realmSet$dimming(null);
            } else {
                objProxy.realmSet$dimming((int) json.getInt("dimming"));
            }
        }
        if (json.has("speed")) {
            if (json.isNull("speed")) {
                objProxy.realmSet$speed(null);
            } else {
                objProxy.realmSet$speed((int) json.getInt("speed"));
            }
        }
        if (json.has("momentId")) {
            if (json.isNull("momentId")) {
                objProxy.realmSet$momentId(null);
            } else {
                objProxy.realmSet$momentId((int) json.getInt("momentId"));
            }
        }
        if (json.has("mode")) {
            if (json.isNull("mode")) {
                objProxy.realmSet$mode(null);
            } else {
                // The string value is taken with JSONObject.getString and stored unchanged.
                objProxy.realmSet$mode((String) json.getString("mode"));
            }
        }
        if (json.has("fallback")) {
            if (json.isNull("fallback")) {
                objProxy.realmSet$fallback(null);
            } else {
                objProxy.realmSet$fallback((int) json.getInt("fallback"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain WizEventActionEntity, then copies it into
     * the realm; nothing is written until the whole object has been read.
     */
    public static WizEventActionEntity createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain model instance, not a proxy, so its setters, including realmSet$id, simply hold
        // the values until copyToRealm.
        final WizEventActionEntity obj = new WizEventActionEntity();
        final com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) obj;
        // Consumes the opening brace; the loop then visits each name in order, and a repeated name
        // overwrites the earlier value.
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must still be consumed with skipValue so the reader moves on to the
                // next name before null is stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set for a null id as well, so {"id":null} passes the check below and yields a
                // row whose key is null.
                jsonHasPrimaryKey = true;
            } else if (name.equals("typeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$typeId(null);
                } else {
                    objProxy.realmSet$typeId((int) reader.nextInt());
                }
            } else if (name.equals("dimming")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dimming(null);
                } else {
                    objProxy.realmSet$dimming((int) reader.nextInt());
                }
            } else if (name.equals("speed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$speed(null);
                } else {
                    objProxy.realmSet$speed((int) reader.nextInt());
                }
            } else if (name.equals("momentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$momentId(null);
                } else {
                    objProxy.realmSet$momentId((int) reader.nextInt());
                }
            } else if (name.equals("mode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mode(null);
                } else {
                    objProxy.realmSet$mode((String) reader.nextString());
                }
            } else if (name.equals("fallback")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fallback(null);
                } else {
                    objProxy.realmSet$fallback((int) reader.nextInt());
                }
            } else {
                // Names with no matching property are skipped together with their whole value,
                // including nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing id is reported after the whole object has
        // been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the plain object into a managed one; the plain instance built above is
        // not itself bound to the realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the object context, constructing, then
     * clearing it, following the order realm$injectObjectContext needs.
     */
    private static com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false refuses default values, so any field initializers run during construction
        // leave the row's stored values alone; no fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizEventActionEntity.class), false, Collections.<String>emptyList());
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy obj = new com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy();
        // The context is cleared right after construction so a later proxy on this thread cannot
        // pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Turns an object into a managed one in this realm: managed objects of the same realm come
     * back unchanged, rows with a matching id are updated when update is true, and anything else
     * becomes a new row via copy.
     */
    public static WizEventActionEntity copyOrUpdate(Realm realm, WizEventActionEntityColumnInfo columnInfo, WizEventActionEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are copied through their getters like plain objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread is refused outright before any path
                // comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file means the object is already stored here, so it is returned as
                // is; a managed object from another file on this thread falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this operation to their managed result,
        // so the same source passed twice yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizEventActionEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's update flag and is turned off when no row has this id,
        // so update true with id 7 and no row 7 ends in copy.
        if (canUpdate) {
            Table table = realm.getTable(WizEventActionEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Number value = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id();
            // A null id matches the first row whose id is null, mirroring the JSON path.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    // The proxy over the found row is cached before update runs, so a nested
                    // reference to the same source reuses it instead of looking it up again.
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update rewrites the found row; copy creates a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from the source's seven values and returns a managed proxy over it; a
     * source already in the cache returns its earlier copy and no row is added.
     */
    public static WizEventActionEntity copy(Realm realm, WizEventActionEntityColumnInfo columnInfo, WizEventActionEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizEventActionEntity) cachedRealmObject;
        } else {
            // The source is read only through its getters, so it may be a plain object or a
            // managed or frozen proxy.
            com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface unmanagedSource = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) newObject;
            Table table = realm.getTable(WizEventActionEntity.class);
            // OsObjectBuilder collects values per column key and creates the row in one step; the
            // flags are passed through unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
            // Null getters are handed to the builder as is, so null values reach the new row as
            // nulls rather than zeros.
            builder.addInteger(columnInfo.typeIdColKey, unmanagedSource.realmGet$typeId());
            builder.addInteger(columnInfo.dimmingColKey, unmanagedSource.realmGet$dimming());
            builder.addInteger(columnInfo.speedColKey, unmanagedSource.realmGet$speed());
            builder.addInteger(columnInfo.momentIdColKey, unmanagedSource.realmGet$momentId());
            builder.addString(columnInfo.modeColKey, unmanagedSource.realmGet$mode());
            builder.addInteger(columnInfo.fallbackColKey, unmanagedSource.realmGet$fallback());

            // Create the underlying object and cache it
            com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
            // Caching the result lets later calls in the same operation return this proxy for the
            // same source.
            cache.put(newObject, managedCopy);

            return managedCopy;
        }
    }

    /**
     * Writes one object as a new row using native table calls without building a proxy, and
     * returns the row key; an existing row with the same id is not reused.
     */
    public static long insert(Realm realm, WizEventActionEntity object, Map<RealmModel,Long> cache) {
        // A non-frozen managed object already stored in this realm file is not copied; its current
        // row key is returned directly.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizEventActionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizEventActionEntityColumnInfo columnInfo = (WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // The key is read once as an Object so a null id can be told apart and later passed to the
        // duplicate report; non-null ids go through the integer lookup.
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
        }
        // No row with this id means a new row is created with the key already set; an existing row
        // is reported through Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the column writes so callers sharing the cache can find
        // this object.
        cache.put(object, rowIndex);
        Number realmGet$typeId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$typeId();
        // Only non-null values are written; a null field leaves the new row's cell as it was
        // created, which is the opposite of insertOrUpdate.
        if (realmGet$typeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, realmGet$typeId.longValue(), false);
        }
        Number realmGet$dimming = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$dimming();
        if (realmGet$dimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming.longValue(), false);
        }
        Number realmGet$speed = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$speed();
        if (realmGet$speed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, realmGet$speed.longValue(), false);
        }
        Number realmGet$momentId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$momentId();
        if (realmGet$momentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.momentIdColKey, rowIndex, realmGet$momentId.longValue(), false);
        }
        String realmGet$mode = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$mode();
        if (realmGet$mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
        }
        Number realmGet$fallback = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$fallback();
        if (realmGet$fallback != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fallbackColKey, rowIndex, realmGet$fallback.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Inserts many objects with the table, native pointer and column info fetched once for the
     * batch; per object the steps match the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizEventActionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizEventActionEntityColumnInfo columnInfo = (WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizEventActionEntity object = null;
        while (objects.hasNext()) {
            object = (WizEventActionEntity) objects.next();
            // Objects already in the cache are skipped, so an object appearing twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm file only has its existing row key
                        // recorded, then the loop moves on.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // Two different objects with the same id in one batch fail here on the second,
                    // because the first has already created the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$typeId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$typeId();
                if (realmGet$typeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, realmGet$typeId.longValue(), false);
                }
                Number realmGet$dimming = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$dimming();
                if (realmGet$dimming != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming.longValue(), false);
                }
                Number realmGet$speed = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$speed();
                if (realmGet$speed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, realmGet$speed.longValue(), false);
                }
                Number realmGet$momentId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$momentId();
                if (realmGet$momentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.momentIdColKey, rowIndex, realmGet$momentId.longValue(), false);
                }
                String realmGet$mode = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$mode();
                if (realmGet$mode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
                }
                Number realmGet$fallback = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$fallback();
                if (realmGet$fallback != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fallbackColKey, rowIndex, realmGet$fallback.longValue(), false);
                }
            }
        }
    }

    /**
     * Writes one object into the row with its id, creating the row if none exists, and returns the
     * row key; unlike insert, an existing row is overwritten instead of reported as a duplicate.
     */
    public static long insertOrUpdate(Realm realm, WizEventActionEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizEventActionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizEventActionEntityColumnInfo columnInfo = (WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
        }
        // A found row is kept and rewritten in place; only a missing id creates a row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
        }
        // The row key is cached before the column writes, as in insert.
        cache.put(object, rowIndex);
        Number realmGet$typeId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$typeId();
        // Every column is written, nulls included: a source with speed null clears the stored
        // speed, while insert would leave it as created.
        if (realmGet$typeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, realmGet$typeId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIdColKey, rowIndex, false);
        }
        Number realmGet$dimming = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$dimming();
        if (realmGet$dimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
        }
        Number realmGet$speed = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$speed();
        if (realmGet$speed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, realmGet$speed.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speedColKey, rowIndex, false);
        }
        Number realmGet$momentId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$momentId();
        if (realmGet$momentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.momentIdColKey, rowIndex, realmGet$momentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.momentIdColKey, rowIndex, false);
        }
        String realmGet$mode = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$mode();
        if (realmGet$mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeColKey, rowIndex, false);
        }
        Number realmGet$fallback = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$fallback();
        if (realmGet$fallback != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fallbackColKey, rowIndex, realmGet$fallback.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fallbackColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with table lookups hoisted out of the loop; already cached
     * objects and managed objects of this realm file are skipped the same way as in the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizEventActionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizEventActionEntityColumnInfo columnInfo = (WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizEventActionEntity object = null;
        while (objects.hasNext()) {
            object = (WizEventActionEntity) objects.next();
            // Within one batch a repeated object is written once, but two distinct objects with
            // the same id both write to the same row, so the later one's values win.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
                }
                // As in the single form, an existing row is reused rather than reported.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Number realmGet$typeId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$typeId();
                if (realmGet$typeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, realmGet$typeId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIdColKey, rowIndex, false);
                }
                Number realmGet$dimming = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$dimming();
                if (realmGet$dimming != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
                }
                Number realmGet$speed = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$speed();
                if (realmGet$speed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, realmGet$speed.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speedColKey, rowIndex, false);
                }
                Number realmGet$momentId = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$momentId();
                if (realmGet$momentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.momentIdColKey, rowIndex, realmGet$momentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.momentIdColKey, rowIndex, false);
                }
                String realmGet$mode = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$mode();
                if (realmGet$mode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modeColKey, rowIndex, false);
                }
                Number realmGet$fallback = ((com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface)object).realmGet$fallback();
                if (realmGet$fallback != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fallbackColKey, rowIndex, realmGet$fallback.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fallbackColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new plain WizEventActionEntity; currentDepth and maxDepth
     * limit how far the copy reaches, and the cache keeps one plain copy per managed object.
     */
    public static WizEventActionEntity createDetachedCopy(WizEventActionEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, null is returned and nothing is cached; with
        // maxDepth 0, a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry holds the plain copy and the smallest depth at which the source has
        // been reached so far.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizEventActionEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WizEventActionEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a smaller depth is reused; if the source was
            // first reached at depth 3 and now at depth 1, the cached copy is refilled and its
            // minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizEventActionEntity) cachedObject.object;
            }
            unmanagedObject = (WizEventActionEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) realmObject;
        // All seven values, the id included, are copied through the getters onto the plain object,
        // whose setters simply store them.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$typeId(realmSource.realmGet$typeId());
        unmanagedCopy.realmSet$dimming(realmSource.realmGet$dimming());
        unmanagedCopy.realmSet$speed(realmSource.realmGet$speed());
        unmanagedCopy.realmSet$momentId(realmSource.realmGet$momentId());
        unmanagedCopy.realmSet$mode(realmSource.realmGet$mode());
        unmanagedCopy.realmSet$fallback(realmSource.realmGet$fallback());

        return unmanagedObject;
    }

    /**
     * Overwrites the row bound to realmObject with the seven values from newObject, nulls
     * included, and returns realmObject itself rather than a new proxy.
     */
    static WizEventActionEntity update(Realm realm, WizEventActionEntityColumnInfo columnInfo, WizEventActionEntity realmObject, WizEventActionEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizEventActionEntity.class);
        // The builder receives the id as well as the other columns, so the row to rewrite is
        // identified by the source's key.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.typeIdColKey, realmObjectSource.realmGet$typeId());
        builder.addInteger(columnInfo.dimmingColKey, realmObjectSource.realmGet$dimming());
        builder.addInteger(columnInfo.speedColKey, realmObjectSource.realmGet$speed());
        builder.addInteger(columnInfo.momentIdColKey, realmObjectSource.realmGet$momentId());
        builder.addString(columnInfo.modeColKey, realmObjectSource.realmGet$mode());
        builder.addInteger(columnInfo.fallbackColKey, realmObjectSource.realmGet$fallback());
        // Unlike createNewObject in copy, this rewrites an existing row instead of adding one.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Renders the bound row as text, or a fixed marker when the object is no longer valid, so
     * printing a deleted or closed object does not fail.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WizEventActionEntity = proxy[");
        stringBuilder.append("{id:");
        // Each getter runs twice, once for the null test and once for the value; for id 5 with
        // only mode "on" set the result reads WizEventActionEntity =
        // proxy[{id:5},{typeId:null},{dimming:null},{speed:null},{momentId:null},{mode:on},{fallback:null}].
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typeId:");
        stringBuilder.append(realmGet$typeId() != null ? realmGet$typeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dimming:");
        stringBuilder.append(realmGet$dimming() != null ? realmGet$dimming() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speed:");
        stringBuilder.append(realmGet$speed() != null ? realmGet$speed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{momentId:");
        stringBuilder.append(realmGet$momentId() != null ? realmGet$momentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mode:");
        stringBuilder.append(realmGet$mode() != null ? realmGet$mode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fallback:");
        stringBuilder.append(realmGet$fallback() != null ? realmGet$fallback() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state to the static methods, which use it to detect objects already
     * managed by a given realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and row key; field values take no part, so the hash does
     * not change when the row's contents change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and folds each part in with the usual multiply-by-31 scheme; a null path or
        // table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its halves; a key of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same realm file and also
     * agree on frozen state and version; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain WizEventActionEntity is never equal to a
        // proxy under this method.
        if (o == null || getClass() != o.getClass()) return false;
        com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy aWizEventActionEntity = (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy)o;

        BaseRealm otherRealm = aWizEventActionEntity.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies of the same row read at different versions are not equal, although they
        // share a hash code, which stays consistent because equality only ever narrows the hash
        // inputs.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizEventActionEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With the same path and table, the row key alone decides whether the two proxies point at
        // the same row.
        if (proxyState.getRow$realm().getObjectKey() != aWizEventActionEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same internal name used for the table in the schema builder and column info
     * lookups.
     */
    public static String getSimpleClassName() {
        return "WizEventActionEntity";
    }

    /**
     * Exposes the internal table name as a constant, kept equal to the string in
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizEventActionEntity";
    }
}
