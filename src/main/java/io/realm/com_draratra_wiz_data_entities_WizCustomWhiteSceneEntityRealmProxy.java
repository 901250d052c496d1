/*
 * Backs WizCustomWhiteSceneEntity objects with rows of a Realm table that has five nullable
 * integer columns, with id as the indexed primary key. A managed instance takes its Realm, row and
 * column keys from the thread-local BaseRealm.objectContext, which callers set just before
 * constructing the proxy and clear afterward. Each getter and setter then reads or writes that row
 * through the column keys held in the nested ColumnInfo. Static helpers build the expected schema,
 * create or update objects from a JSONObject or a streaming JsonReader, and copy unmanaged objects
 * in (copyOrUpdate, copy, update). Others write rows straight through native table calls (insert,
 * insertOrUpdate) or copy managed objects back out (createDetachedCopy), with a per-call cache
 * keyed by source object so a source met twice in one operation is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity;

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

public class com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy extends WizCustomWhiteSceneEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface {

    /**
     * Holds one column key per persisted property, resolved by name against a concrete schema, so
     * the accessors can address cells without looking up names on every call.
     */
    static final class WizCustomWhiteSceneEntityColumnInfo extends ColumnInfo {
        long idColKey;
        long homeColKey;
        long warmwhiteColKey;
        long coolwhiteColKey;
        long colorTemperatureColKey;

        WizCustomWhiteSceneEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 matches the five addColumnDetails calls below and the 5 persisted properties
            // given to the schema builder; keep all three in step when adding or removing a
            // property.
            super(5);
            // The lookup uses the internal class name, which must match the name used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizCustomWhiteSceneEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.warmwhiteColKey = addColumnDetails("warmwhite", "warmwhite", objectSchemaInfo);
            this.coolwhiteColKey = addColumnDetails("coolwhite", "coolwhite", objectSchemaInfo);
            this.colorTemperatureColKey = addColumnDetails("colorTemperature", "colorTemperature", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base constructor copies the shared details, then copy(src, this)
         * copies the five key fields this subclass adds.
         */
        WizCustomWhiteSceneEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizCustomWhiteSceneEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizCustomWhiteSceneEntityColumnInfo src = (WizCustomWhiteSceneEntityColumnInfo) rawSrc;
            final WizCustomWhiteSceneEntityColumnInfo dst = (WizCustomWhiteSceneEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.homeColKey = src.homeColKey;
            dst.warmwhiteColKey = src.warmwhiteColKey;
            dst.coolwhiteColKey = src.coolwhiteColKey;
            dst.colorTemperatureColKey = src.colorTemperatureColKey;
        }
    }

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them, so an uninjected proxy fails with NullPointerException.
     */
    private WizCustomWhiteSceneEntityColumnInfo columnInfo;
    private ProxyState<WizCustomWhiteSceneEntity> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be non-null when this body runs. Since
     * the field has no initializer, a value assigned while the superclass constructor runs
     * survives to this point. After setConstructionFinished the setters stop taking their
     * isUnderConstruction branch.
     */
    com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding column info for this class; every caller shown
        // passes getColumnInfo(WizCustomWhiteSceneEntity.class) or the matching columnInfo.
        columnInfo = (WizCustomWhiteSceneEntityColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<WizCustomWhiteSceneEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key and it has already a value, assigning it another value is not allowed
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Integer realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.homeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.homeColKey);
    }

    @Override
    public void realmSet$home(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.homeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.homeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction, the write goes through the bound Row after a validity check; null
        // clears the cell instead of storing a number.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.homeColKey);
            return;
        }
        // value is unboxed here, which is safe only because the null case returned just above.
        proxyState.getRow$realm().setLong(columnInfo.homeColKey, value);
    }

    @Override
    public Integer realmGet$warmwhite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.warmwhiteColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.warmwhiteColKey);
    }

    @Override
    public void realmSet$warmwhite(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.warmwhiteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.warmwhiteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.warmwhiteColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.warmwhiteColKey, value);
    }

    @Override
    public Integer realmGet$coolwhite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.coolwhiteColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.coolwhiteColKey);
    }

    @Override
    public void realmSet$coolwhite(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coolwhiteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.coolwhiteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coolwhiteColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.coolwhiteColKey, value);
    }

    @Override
    public Integer realmGet$colorTemperature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.colorTemperatureColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.colorTemperatureColKey);
    }

    @Override
    public void realmSet$colorTemperature(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.colorTemperatureColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.colorTemperatureColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.colorTemperatureColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.colorTemperatureColKey, value);
    }

    // Property flags: primary key, indexed, required
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the class under its internal name with 5 persisted properties and 0 computed
        // ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizCustomWhiteSceneEntity", 5, 0);
        // id is primary key and indexed but not required, so null is an allowed key value; that is
        // why every lookup by id below branches to findFirstNull for a null id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // The remaining four columns are plain nullable integers, neither key nor indexed.
        builder.addPersistedProperty("home", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("warmwhite", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("coolwhite", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("colorTemperature", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; the result is what the proxies read
     * through once the object context is injected.
     */
    public static WizCustomWhiteSceneEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizCustomWhiteSceneEntityColumnInfo(schemaInfo);
    }

    /**
     * Same internal name as the schema builder, the column lookup and ClassNameHelper; all of them
     * must agree.
     */
    public static String getSimpleClassName() {
        return "WizCustomWhiteSceneEntity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizCustomWhiteSceneEntity";
    }

    @SuppressWarnings("cast")
    public static WizCustomWhiteSceneEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        WizCustomWhiteSceneEntity obj = null;
        if (update) {
            Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
            WizCustomWhiteSceneEntityColumnInfo columnInfo = (WizCustomWhiteSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when "id" is missing entirely. So with update true
            // and no id key, a stored row whose id is null is found and updated, and the
            // missing-key exception below is never reached.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused for this proxy so the found row is not
                    // overwritten during construction. The finally block clears the thread-local
                    // even if construction throws, so the next proxy built on this thread cannot
                    // pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This branch runs when update is false or no row matched. Example: {"home": 1} with
            // update false has no id key and throws IllegalArgumentException before any row is
            // created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy) realm.createObjectInternal(WizCustomWhiteSceneEntity.class, null, true, excludeFields);
                } else {
                    // The lookup above used getLong but creation uses getInt; for an id such as 42
                    // both yield 42.
                    obj = (io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy) realm.createObjectInternal(WizCustomWhiteSceneEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is a managed proxy here, so each setter below writes straight into the row and needs
        // a valid Realm.
        final com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) obj;
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // JSONObject.getInt throws JSONException when the value cannot be coerced to a
                // number, which aborts the rest of the import.
                objProxy.realmSet$home((int) json.getInt("home"));
            }
        }
        if (json.has("warmwhite")) {
            if (json.isNull("warmwhite")) {
                objProxy.realmSet$warmwhite(null);
            } else {
                objProxy.realmSet$warmwhite((int) json.getInt("warmwhite"));
            }
        }
        if (json.has("coolwhite")) {
            if (json.isNull("coolwhite")) {
                objProxy.realmSet$coolwhite(null);
            } else {
                objProxy.realmSet$coolwhite((int) json.getInt("coolwhite"));
            }
        }
        if (json.has("colorTemperature")) {
            if (json.isNull("colorTemperature")) {
                objProxy.realmSet$colorTemperature(null);
            } else {
                objProxy.realmSet$colorTemperature((int) json.getInt("colorTemperature"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static WizCustomWhiteSceneEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain entity, not this proxy, so the setters called below are the entity's own
        // and do not touch any row; the id setter here does not throw.
        final WizCustomWhiteSceneEntity obj = new WizCustomWhiteSceneEntity();
        final com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) obj;
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token has to be consumed with skipValue, because nextInt does not accept
                // null; the field is then set to null explicitly.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // An explicit null id still counts as present, so {"id": null} passes the check
                // below while {} does not.
                hasPrimaryKey = true;
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    objProxy.realmSet$home((int) reader.nextInt());
                }
            } else if (name.equals("warmwhite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$warmwhite(null);
                } else {
                    objProxy.realmSet$warmwhite((int) reader.nextInt());
                }
            } else if (name.equals("coolwhite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$coolwhite(null);
                } else {
                    objProxy.realmSet$coolwhite((int) reader.nextInt());
                }
            } else if (name.equals("colorTemperature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$colorTemperature(null);
                } else {
                    objProxy.realmSet$colorTemperature((int) reader.nextInt());
                }
            } else {
                // skipValue discards the whole value of an unknown name, including a nested object
                // or array, keeping the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been consumed, so the reader is left past
        // the object even when this throws.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    private static io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Default values are ignored for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class), false, Collections.<String> emptyList());
        io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed, non-frozen object from another thread is rejected, and one from a Realm with this
     * path is returned unchanged; frozen objects and objects from other paths fall through and are
     * copied. A cache hit returns the earlier result. Otherwise, with update true, a row with the
     * same id is reused and overwritten via update; with no such row, or update false, copy
     * creates a new one. Example: update true and id 7 stored gives update, id 7 absent gives
     * copy.
     */
    public static WizCustomWhiteSceneEntity copyOrUpdate(Realm realm,
            WizCustomWhiteSceneEntityColumnInfo columnInfo,
            WizCustomWhiteSceneEntity object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread identity is compared by the threadId of each Realm instance, before the
                // path check, so the cross-thread case throws even for the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched here but only used when an existing row is found in the update branch.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizCustomWhiteSceneEntity) cachedRealmObject;
        }

        WizCustomWhiteSceneEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            Number value = ((com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row has this id, so the call falls through to copy even though update was
                // requested.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy();
                    // The proxy is cached before update runs, so the same source met again later
                    // in this operation resolves to this proxy instead of a second lookup.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the cached copy if this source was already handled. Otherwise it collects all five
     * source values, id included, in an OsObjectBuilder and creates the row in one step. It
     * performs no lookup by id itself.
     */
    public static WizCustomWhiteSceneEntity copy(Realm realm,
            WizCustomWhiteSceneEntityColumnInfo columnInfo,
            WizCustomWhiteSceneEntity newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizCustomWhiteSceneEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.homeColKey, realmObjectSource.realmGet$home());
        builder.addInteger(columnInfo.warmwhiteColKey, realmObjectSource.realmGet$warmwhite());
        builder.addInteger(columnInfo.coolwhiteColKey, realmObjectSource.realmGet$coolwhite());
        builder.addInteger(columnInfo.colorTemperatureColKey, realmObjectSource.realmGet$colorTemperature());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new proxy refuses default values, so the entity's initial field values cannot
        // overwrite the values just copied into the row.
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching by source object lets later references to the same source in this operation
        // reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the object key of the row for this object. A managed, non-frozen object already in
     * this Realm's file returns its existing key and nothing is written. Otherwise a new row is
     * created with the object's id, and a row that already has that id is reported as a duplicate
     * primary key instead of being overwritten.
     */
    public static long insert(Realm realm, WizCustomWhiteSceneEntity object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        // The raw native table pointer is what the static Table.native* lookups and setters below
        // take.
        long tableNativePtr = table.getNativePtr();
        WizCustomWhiteSceneEntityColumnInfo columnInfo = (WizCustomWhiteSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) object;
        Integer primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id is looked up as a null key, since the schema allows a null primary key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        } else {
            // Insertion never overwrites; compare insertOrUpdate, which reuses the found row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so it is recorded for this object even
        // though the field writes follow.
        cache.put(object, rowIndex);
        Integer realmGet$home = objProxy.realmGet$home();
        // Null fields are not written at all, so they keep whatever the freshly created row starts
        // with.
        if (realmGet$home != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home.longValue(), false);
        }
        Integer realmGet$warmwhite = objProxy.realmGet$warmwhite();
        if (realmGet$warmwhite != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, realmGet$warmwhite.longValue(), false);
        }
        Integer realmGet$coolwhite = objProxy.realmGet$coolwhite();
        if (realmGet$coolwhite != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, realmGet$coolwhite.longValue(), false);
        }
        Integer realmGet$colorTemperature = objProxy.realmGet$colorTemperature();
        if (realmGet$colorTemperature != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, realmGet$colorTemperature.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are fetched once for the whole batch. Each object is
     * then handled like the single-object insert, but objects already in the cache are skipped.
     * Example: [a, b, a] with ids 1 and 2 creates two rows and skips the repeated a, while two
     * distinct objects both with id 1 make the second a duplicate.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizCustomWhiteSceneEntityColumnInfo columnInfo = (WizCustomWhiteSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizCustomWhiteSceneEntity object = null;
        while (objects.hasNext()) {
            // The cast means every element must be this entity class; an element of another model
            // throws ClassCastException.
            object = (WizCustomWhiteSceneEntity) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object already managed in this file just has its existing key
                        // recorded, so later entries referring to it are skipped too.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) object;
                Integer primaryKeyValue = objProxy.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$home = objProxy.realmGet$home();
                if (realmGet$home != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home.longValue(), false);
                }
                Integer realmGet$warmwhite = objProxy.realmGet$warmwhite();
                if (realmGet$warmwhite != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, realmGet$warmwhite.longValue(), false);
                }
                Integer realmGet$coolwhite = objProxy.realmGet$coolwhite();
                if (realmGet$coolwhite != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, realmGet$coolwhite.longValue(), false);
                }
                Integer realmGet$colorTemperature = objProxy.realmGet$colorTemperature();
                if (realmGet$colorTemperature != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, realmGet$colorTemperature.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has the object's id is reused instead of being rejected.
     * Every nullable field is written, nulls included, so an update really clears cells. Example:
     * stored home 3 and object home null leaves home null afterwards.
     */
    public static long insertOrUpdate(Realm realm, WizCustomWhiteSceneEntity object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizCustomWhiteSceneEntityColumnInfo columnInfo = (WizCustomWhiteSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        if (objProxy.realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only when no row has this id is a new one created; otherwise rowIndex already names
            // the existing row to overwrite.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        }
        cache.put(object, rowIndex);
        Integer realmGet$home = objProxy.realmGet$home();
        if (realmGet$home != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home.longValue(), false);
        } else {
            // Writing null explicitly matters here because the row may be an existing one whose
            // old value would otherwise survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.homeColKey, rowIndex, false);
        }
        Integer realmGet$warmwhite = objProxy.realmGet$warmwhite();
        if (realmGet$warmwhite != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, realmGet$warmwhite.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, false);
        }
        Integer realmGet$coolwhite = objProxy.realmGet$coolwhite();
        if (realmGet$coolwhite != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, realmGet$coolwhite.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, false);
        }
        Integer realmGet$colorTemperature = objProxy.realmGet$colorTemperature();
        if (realmGet$colorTemperature != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, realmGet$colorTemperature.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skipping as the batch insert. Two distinct
     * objects with the same id both end up cached with the same key, and the later one's values
     * are the ones left in the row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizCustomWhiteSceneEntityColumnInfo columnInfo = (WizCustomWhiteSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizCustomWhiteSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizCustomWhiteSceneEntity object = null;
        while (objects.hasNext()) {
            object = (WizCustomWhiteSceneEntity) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                if (objProxy.realmGet$id() == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
                }
                cache.put(object, rowIndex);
                Integer realmGet$home = objProxy.realmGet$home();
                if (realmGet$home != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.homeColKey, rowIndex, false);
                }
                Integer realmGet$warmwhite = objProxy.realmGet$warmwhite();
                if (realmGet$warmwhite != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, realmGet$warmwhite.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.warmwhiteColKey, rowIndex, false);
                }
                Integer realmGet$coolwhite = objProxy.realmGet$coolwhite();
                if (realmGet$coolwhite != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, realmGet$coolwhite.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coolwhiteColKey, rowIndex, false);
                }
                Integer realmGet$colorTemperature = objProxy.realmGet$colorTemperature();
                if (realmGet$colorTemperature != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, realmGet$colorTemperature.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.colorTemperatureColKey, rowIndex, false);
                }
            }
        }
    }

    @SuppressWarnings("cast")
    public static WizCustomWhiteSceneEntity createDetachedCopy(WizCustomWhiteSceneEntity realmObject,
            int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizCustomWhiteSceneEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WizCustomWhiteSceneEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 2 and met again at depth 3, the cached copy is returned
                // as is; met again at depth 1, the code below re-copies the fields into it and
                // records depth 1.
                return (WizCustomWhiteSceneEntity) cachedObject.object;
            }
            unmanagedObject = (WizCustomWhiteSceneEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain entity, so setting the id here uses the entity's own setter
        // rather than the proxy's, which would throw once the proxy is constructed.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$home(realmSource.realmGet$home());
        unmanagedCopy.realmSet$warmwhite(realmSource.realmGet$warmwhite());
        unmanagedCopy.realmSet$coolwhite(realmSource.realmGet$coolwhite());
        unmanagedCopy.realmSet$colorTemperature(realmSource.realmGet$colorTemperature());

        return unmanagedObject;
    }

    /**
     * Puts all five source values, nulls included, into an OsObjectBuilder and overwrites the
     * existing row in one step. The id passed is the one the row was found by, and the same target
     * proxy is returned, now reading the new values.
     */
    static WizCustomWhiteSceneEntity update(Realm realm,
            WizCustomWhiteSceneEntityColumnInfo columnInfo, WizCustomWhiteSceneEntity realmObject,
            WizCustomWhiteSceneEntity newObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizCustomWhiteSceneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizCustomWhiteSceneEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.homeColKey, realmObjectSource.realmGet$home());
        builder.addInteger(columnInfo.warmwhiteColKey, realmObjectSource.realmGet$warmwhite());
        builder.addInteger(columnInfo.coolwhiteColKey, realmObjectSource.realmGet$coolwhite());
        builder.addInteger(columnInfo.colorTemperatureColKey, realmObjectSource.realmGet$colorTemperature());
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
