/*
 * Maps the WizColorSceneEntity model onto a database table with eight columns: a nullable integer
 * primary key `id`, six nullable integer columns and a nullable float `saturation`. A managed
 * instance of the proxy holds no field values of its own. Its accessors read and write a Row,
 * using column keys that the nested column-info class resolves from the live schema. Static
 * helpers create or update rows from a JSONObject or a JsonReader stream, copy unmanaged objects
 * in (copyOrUpdate, which hands off to copy or update), write rows directly through native table
 * calls (insert, insertOrUpdate), and build detached unmanaged copies. Every proxy is built by
 * filling the thread-local BaseRealm object context just before `new` and clearing it afterwards,
 * so the realm, row and column info reach the new instance.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizColorSceneEntity;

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
 * Extends the entity so a managed row can be returned wherever a WizColorSceneEntity is expected,
 * with every accessor sent to the database instead of to plain fields. columnInfo and proxyState
 * stay null until realm$injectObjectContext has run, so no accessor may be called before then.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy extends WizColorSceneEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface {

    /**
     * Holds one column key per persisted field, and super(8) sizes the base info for exactly those
     * eight properties. The keys come from the schema of the opened file rather than from
     * constants, so the accessors address the columns as they actually exist in that file.
     */
    static final class WizColorSceneEntityColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. Besides the id accessor, the lookups in copyOrUpdate,
         * createOrUpdateUsingJsonObject, insert and insertOrUpdate read it to find an existing row
         * by id.
         */
        long idColKey;
        long homeColKey;
        long redColKey;
        long greenColKey;
        long blueColKey;
        long warmWhiteLevelColKey;
        long coolWhiteLevelColKey;
        long saturationColKey;

        /**
         * Looks up the "WizColorSceneEntity" object schema, then resolves each property by name.
         * addColumnDetails returns the key and records the mapping from the Java name to the
         * internal name, and the two names are identical for every field here.
         */
        WizColorSceneEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizColorSceneEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.redColKey = addColumnDetails("red", "red", objectSchemaInfo);
            this.greenColKey = addColumnDetails("green", "green", objectSchemaInfo);
            this.blueColKey = addColumnDetails("blue", "blue", objectSchemaInfo);
            this.warmWhiteLevelColKey = addColumnDetails("warmWhiteLevel", "warmWhiteLevel", objectSchemaInfo);
            this.coolWhiteLevelColKey = addColumnDetails("coolWhiteLevel", "coolWhiteLevel", objectSchemaInfo);
            this.saturationColKey = addColumnDetails("saturation", "saturation", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor copies the shared column
         * details with the given mutability, then copy(src, this) brings over the eight typed keys
         * that the base class does not know about.
         */
        WizColorSceneEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh WizColorSceneEntityColumnInfo rather than a base ColumnInfo, so callers
         * that cast the result back to this type keep working.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizColorSceneEntityColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing column info of another model fails
         * with a ClassCastException. Any field added to the model needs a line here, in the schema
         * constructor and in createExpectedObjectSchemaInfo, or its key would be lost on copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizColorSceneEntityColumnInfo src = (WizColorSceneEntityColumnInfo) rawSrc;
            final WizColorSceneEntityColumnInfo dst = (WizColorSceneEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.homeColKey = src.homeColKey;
            dst.redColKey = src.redColKey;
            dst.greenColKey = src.greenColKey;
            dst.blueColKey = src.blueColKey;
            dst.warmWhiteLevelColKey = src.warmWhiteLevelColKey;
            dst.coolWhiteLevelColKey = src.coolWhiteLevelColKey;
            dst.saturationColKey = src.saturationColKey;
        }
    }

    /**
     * Built once when the class loads. It describes the table layout this proxy expects, and
     * getExpectedObjectSchemaInfo returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this instance belongs to. They are set only by
     * realm$injectObjectContext and read by every accessor.
     */
    private WizColorSceneEntityColumnInfo columnInfo;
    /**
     * Links the instance to its realm and row and tracks the construction phase. The setters use
     * isUnderConstruction to tell initial default values from real writes.
     */
    private ProxyState<WizColorSceneEntity> proxyState;

    /**
     * proxyState must already be set when this body runs. Every construction site in this class
     * fills the thread-local object context first, and realm$injectObjectContext reads that
     * context. Marking construction finished here makes later setter calls write through the row
     * instead of being treated as defaults.
     */
    com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if the state is already set, so a second call cannot rebind an existing
     * proxy to a different row. Otherwise it copies the realm, the row, the column info, the
     * accept-default flag and the excluded-field list from the thread-local context that the
     * caller filled before constructing.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizColorSceneEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizColorSceneEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still usable before touching the row. A null column gives null.
     * Otherwise the stored long is narrowed with an int cast, so only values within int range read
     * back unchanged.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * While the object is being built, the call is ignored, because the key was fixed when the row
     * was created (createObjectInternal and createRowWithPrimaryKey receive the id directly).
     * After construction it checks the realm and then always throws, so a managed object's id can
     * never be reassigned.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Same read path as id: validity check, then null or the long narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.homeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.homeColKey);
    }

    /**
     * During construction, the value is written only when the context allowed default values. That
     * write goes through the Table with the default flag set to true, which marks it as a default
     * rather than an explicit change. Once construction is done, the setter checks validity and
     * writes through the Row, and null clears the column because it was declared nullable.
     */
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.homeColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.homeColKey, value);
    }

    /**
     * Reads red in the same way as home: null stays null, and any other value is cast from the
     * stored long to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$red() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.redColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.redColKey);
    }

    /**
     * Mirrors realmSet$home for the red column. Construction-time writes are skipped unless
     * defaults are accepted, and later writes must run where the realm is valid, which
     * checkIfValid enforces before the row changes.
     */
    public void realmSet$red(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.redColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.redColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.redColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.redColKey, value);
    }

    /**
     * Reads green from its column, giving null when the column holds no value.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$green() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.greenColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.greenColKey);
    }

    /**
     * Two write paths as in the other integer setters. The Table-level call with the flag set to
     * true is used only while the proxy is under construction, and the Row-level call is used
     * afterwards.
     */
    public void realmSet$green(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.greenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.greenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.greenColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.greenColKey, value);
    }

    /**
     * Reads blue, with the same int narrowing of the stored long as the other integer columns.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$blue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.blueColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.blueColKey);
    }

    /**
     * Writes blue. Passing null stores a null rather than zero, so readers see null and not 0
     * afterwards.
     */
    public void realmSet$blue(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blueColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.blueColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blueColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.blueColKey, value);
    }

    /**
     * Reads warmWhiteLevel, giving null for an empty column and an int otherwise.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$warmWhiteLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.warmWhiteLevelColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.warmWhiteLevelColKey);
    }

    /**
     * Writes warmWhiteLevel. The Integer is unboxed to a long for setLong, so each int value is
     * stored as it is.
     */
    public void realmSet$warmWhiteLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.warmWhiteLevelColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.warmWhiteLevelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.warmWhiteLevelColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.warmWhiteLevelColKey, value);
    }

    /**
     * Reads coolWhiteLevel, checking realm validity first, so calling it on a closed realm or from
     * the wrong thread fails before the row is read.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$coolWhiteLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.coolWhiteLevelColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.coolWhiteLevelColKey);
    }

    /**
     * Writes coolWhiteLevel, following the same construction-time and later branches as the other
     * nullable integer setters.
     */
    public void realmSet$coolWhiteLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coolWhiteLevelColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.coolWhiteLevelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coolWhiteLevelColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.coolWhiteLevelColKey, value);
    }

    /**
     * The only float column: getFloat returns the stored value directly, with no narrowing cast,
     * after the same null check.
     */
    public Float realmGet$saturation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.saturationColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getFloat(columnInfo.saturationColKey);
    }

    /**
     * Writes saturation with setFloat on the Table or the Row, depending on the construction
     * phase. Null clears the column in both phases.
     */
    public void realmSet$saturation(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.saturationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.saturationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.saturationColKey);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.saturationColKey, value);
    }

    /**
     * Describes eight persisted properties and zero computed ones. The arguments to
     * addPersistedProperty are name, type, primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizColorSceneEntity", 8, 0);
        // id is the primary key and is indexed. Its required flag is false, so a null id is a
        // legal key value, which is why every lookup in this class handles the null case with
        // findFirstNull.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // The remaining seven properties are neither keys nor indexed, and all are nullable,
        // matching the boxed Integer and Float accessor types.
        builder.addPersistedProperty("home", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("red", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("green", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("blue", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("warmWhiteLevel", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("coolWhiteLevel", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("saturation", RealmFieldType.FLOAT, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema. Each call builds a new object, so
     * callers that need one per realm must keep the result themselves.
     */
    public static WizColorSceneEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizColorSceneEntityColumnInfo(schemaInfo);
    }

    /**
     * The table name used for this model. It matches the name passed to the schema builder and to
     * getObjectSchemaInfo, and all three must stay in step.
     */
    public static String getSimpleClassName() {
        return "WizColorSceneEntity";
    }

    /**
     * Exposes the same table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizColorSceneEntity";
    }

    /**
     * With update set, the method first looks for a row whose id matches the JSON value (a JSON
     * null matches the first row with a null id) and wraps that row. If there is no update or no
     * match, it requires an "id" key and creates a new row with that key. Each remaining field is
     * then written only if its key is present. An absent key leaves the column as it was, and an
     * explicit null clears it. Example: {"id":3,"red":255} with update on an existing row 3
     * changes red and leaves the other columns untouched.
     */
    @SuppressWarnings("cast")
    public static WizColorSceneEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                    boolean update)
        throws JSONException {
        // An empty exclusion list means no field is skipped when the new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy obj = null;
        // When update is false, this lookup is skipped, so a matching id goes straight to
        // createObjectInternal.
        if (update) {
            Table table = realm.getTable(WizColorSceneEntity.class);
            WizColorSceneEntityColumnInfo columnInfo = (WizColorSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizColorSceneEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is checked before getLong, because getLong on a JSON null would throw a
            // JSONException.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // NO_MATCH means no row has that id, leaving obj null so that the creation branch
            // below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The try/finally clears the thread-local context even if construction throws, so
                // a later construction on this thread cannot pick up this row by mistake.
                try {
                    // The accept-default flag is false for an existing row, and the exclusion list
                    // is empty.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizColorSceneEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The key must be present even on the update path once no row was found, because a new
            // row cannot be created without a primary key value. A key whose value is null still
            // passes this check.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A null id creates the row with a null primary key. The third argument to
                // createObjectInternal is true here.
                obj = (io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy) realm.createObjectInternal(WizColorSceneEntity.class, null, true, excludeFields);
            } else {
                // For creation the id is read with getInt, while the lookup above reads it with
                // getLong.
                obj = (io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy) realm.createObjectInternal(WizColorSceneEntity.class, json.getInt("id"), true, excludeFields);
            }
        }

        // obj is fully constructed at this point, so every setter below takes the Row-level path
        // and changes the stored row at once.
        final com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) obj;
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // getInt converts the JSON value to an int before it is boxed for the setter, and
                // it throws JSONException if the value cannot be read as a number.
                objProxy.realmSet$home((int) json.getInt("home"));
            }
        }
        if (json.has("red")) {
            if (json.isNull("red")) {
                objProxy.realmSet$red(null);
            } else {
                objProxy.realmSet$red((int) json.getInt("red"));
            }
        }
        if (json.has("green")) {
            if (json.isNull("green")) {
                objProxy.realmSet$green(null);
            } else {
                objProxy.realmSet$green((int) json.getInt("green"));
            }
        }
        if (json.has("blue")) {
            if (json.isNull("blue")) {
                objProxy.realmSet$blue(null);
            } else {
                objProxy.realmSet$blue((int) json.getInt("blue"));
            }
        }
        if (json.has("warmWhiteLevel")) {
            if (json.isNull("warmWhiteLevel")) {
                objProxy.realmSet$warmWhiteLevel(null);
            } else {
                objProxy.realmSet$warmWhiteLevel((int) json.getInt("warmWhiteLevel"));
            }
        }
        if (json.has("coolWhiteLevel")) {
            if (json.isNull("coolWhiteLevel")) {
                objProxy.realmSet$coolWhiteLevel(null);
            } else {
                objProxy.realmSet$coolWhiteLevel((int) json.getInt("coolWhiteLevel"));
            }
        }
        if (json.has("saturation")) {
            if (json.isNull("saturation")) {
                objProxy.realmSet$saturation(null);
            } else {
                // JSON numbers are read as double and narrowed to float, so precision beyond float
                // is dropped. For example, 0.123456789 is stored as roughly 0.12345679.
                objProxy.realmSet$saturation((float) json.getDouble("saturation"));
            }
        }
        return obj;
    }

    /**
     * Reads the whole JSON object into a new unmanaged WizColorSceneEntity, in whatever order the
     * keys appear, and only then copies it into the realm. Names not listed here have their values
     * skipped. Because the presence check comes after endObject, a missing id is reported only
     * after the entire object has been read.
     */
    @SuppressWarnings("cast")
    public static WizColorSceneEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain entity, not a proxy, so these setter calls only fill the object's own values
        // until copyToRealm persists it.
        final WizColorSceneEntity obj = new WizColorSceneEntity();
        final com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek is checked first because nextInt would throw on a JSON null. The null
                // branch still has to consume the token with skipValue before moving on to the
                // next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // The flag is set even for an explicit null id, so {"id":null} passes the check
                // below and is copied with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("home")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$home((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                }
            } else if (name.equals("red")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$red((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$red(null);
                }
            } else if (name.equals("green")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$green((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$green(null);
                }
            } else if (name.equals("blue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$blue((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$blue(null);
                }
            } else if (name.equals("warmWhiteLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$warmWhiteLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$warmWhiteLevel(null);
                }
            } else if (name.equals("coolWhiteLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coolWhiteLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coolWhiteLevel(null);
                }
            } else if (name.equals("saturation")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble is narrowed to float, as in the JSONObject path.
                    objProxy.realmSet$saturation((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$saturation(null);
                }
            } else {
                // skipValue consumes a whole value, including nested objects or arrays, so an
                // unknown key with a complex value does not break the loop.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is handed to copyToRealm, which returns the managed instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context, constructing, and
     * clearing the context again. The accept-default flag is false, so no setter writes happen
     * during construction.
     */
    private static com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizColorSceneEntity.class), false, Collections.<String> emptyList());
        io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns its argument unchanged when it is already a live managed object of the same file,
     * and rejects one owned by a realm on another thread. Frozen objects and objects from a
     * different file are not matched by that check and fall through to be copied. With update set,
     * the id is used to find an existing row: a hit leads to update, which overwrites that row,
     * and a miss leads to copy, which creates a new row.
     */
    public static WizColorSceneEntity copyOrUpdate(Realm realm, WizColorSceneEntityColumnInfo columnInfo, WizColorSceneEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // An unmanaged instance passes the instanceof test only if it is a proxy. The realm
            // null check lets such instances fall through to the copy logic.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so even an object from the same file is
                // refused when it belongs to another thread's instance.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already produced for it during this
        // operation, so an object reached twice is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizColorSceneEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizColorSceneEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // The id is read as a Number so that both the null case and the longValue lookup can
            // be handled from one variable.
            Number value = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // Setting canUpdate to false sends control to copy, but copy still receives the
                // caller's original update flag.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy();
                    // The existing row is cached before update runs, so any later reference to the
                    // same source object resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // realmObject is non-null exactly when canUpdate is still true, so update always receives
        // an existing managed row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects all eight field values, the id included, into an OsObjectBuilder, and
     * createNewObject then creates the row with them in one step. The result is wrapped by
     * newProxyInstance and cached against the source object before it is returned.
     */
    public static WizColorSceneEntity copy(Realm realm, WizColorSceneEntityColumnInfo columnInfo, WizColorSceneEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit returns the proxy made earlier in the same operation, without creating a
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizColorSceneEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(WizColorSceneEntity.class);
        // The import flags are passed to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // The builder accepts null Integers, so a null source field ends up as a null column
        // instead of a default number.
        builder.addInteger(columnInfo.homeColKey, realmObjectSource.realmGet$home());
        builder.addInteger(columnInfo.redColKey, realmObjectSource.realmGet$red());
        builder.addInteger(columnInfo.greenColKey, realmObjectSource.realmGet$green());
        builder.addInteger(columnInfo.blueColKey, realmObjectSource.realmGet$blue());
        builder.addInteger(columnInfo.warmWhiteLevelColKey, realmObjectSource.realmGet$warmWhiteLevel());
        builder.addInteger(columnInfo.coolWhiteLevelColKey, realmObjectSource.realmGet$coolWhiteLevel());
        // Float fields go through addFloat. The order of the add calls does not have to follow
        // column order, because each value is tied to its column key.
        builder.addFloat(columnInfo.saturationColKey, realmObjectSource.realmGet$saturation());

        // The row is created only now, after every value has been collected.
        Row row = builder.createNewObject();
        io.realm.com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The source is cached with its new proxy before returning, so repeated references to the
        // same source object within the operation reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls without creating a proxy, and returns
     * the object key. An object already managed by this same file returns its existing key
     * unchanged. An id that already exists in the table raises a duplicate-key exception instead
     * of overwriting the row. On a new row, only non-null fields are written, so null fields stay
     * as the freshly created row holds them.
     */
    public static long insert(Realm realm, WizColorSceneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizColorSceneEntity.class);
        // The native table pointer is read once and reused for every find and set call below.
        long tableNativePtr = table.getNativePtr();
        WizColorSceneEntityColumnInfo columnInfo = (WizColorSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizColorSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        // Despite its name, this variable ends up holding the object key returned by
        // createRowWithPrimaryKey, and that key is what gets cached and returned.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            // Reached only when the id is non-null, so unboxing the Integer for nativeFindFirstInt
            // cannot fail on null.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
        } else {
            // throwDuplicatePrimaryKeyException throws, so the field writes that follow run only
            // for a row created just above. Example: inserting id 7 when a row with id 7 exists
            // stops here.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the field writes, matching the order used in the batch version.
        cache.put(object, rowIndex);
        Integer realmGet$home = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$home();
        if (realmGet$home != null) {
            // The last argument false means these are explicit writes, not defaults.
            Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home, false);
        }
        Integer realmGet$red = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$red();
        if (realmGet$red != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red, false);
        }
        Integer realmGet$green = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$green();
        if (realmGet$green != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green, false);
        }
        Integer realmGet$blue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$blue();
        if (realmGet$blue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue, false);
        }
        Integer realmGet$warmWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$warmWhiteLevel();
        if (realmGet$warmWhiteLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.warmWhiteLevelColKey, rowIndex, realmGet$warmWhiteLevel, false);
        }
        Integer realmGet$coolWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$coolWhiteLevel();
        if (realmGet$coolWhiteLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.coolWhiteLevelColKey, rowIndex, realmGet$coolWhiteLevel, false);
        }
        Float realmGet$saturation = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$saturation();
        if (realmGet$saturation != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.saturationColKey, rowIndex, realmGet$saturation, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that reuses one table pointer and one set of column keys for all
     * objects. An object already present in the cache is skipped, so the same instance listed
     * twice is written once. Two different objects with the same id still fail on the second one
     * with a duplicate-key exception. Managed objects of the same file just have their existing
     * key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizColorSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizColorSceneEntityColumnInfo columnInfo = (WizColorSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizColorSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizColorSceneEntity object = null;
        while (objects.hasNext()) {
            object = (WizColorSceneEntity) objects.next();
            // The cache check comes before the managed-object check, so an object cached earlier,
            // even by a different call, is never looked up again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue skips the lookup and the field writes, because the row already
                        // exists in this file.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // Throws, so a duplicate id ends the whole batch at this object. Objects
                    // handled earlier in the loop have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The cache is filled before the field writes, as in the single-object insert.
                cache.put(object, rowIndex);
                Integer realmGet$home = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$home();
                if (realmGet$home != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home, false);
                }
                Integer realmGet$red = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$red();
                if (realmGet$red != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red, false);
                }
                Integer realmGet$green = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$green();
                if (realmGet$green != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green, false);
                }
                Integer realmGet$blue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$blue();
                if (realmGet$blue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue, false);
                }
                Integer realmGet$warmWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$warmWhiteLevel();
                if (realmGet$warmWhiteLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.warmWhiteLevelColKey, rowIndex, realmGet$warmWhiteLevel, false);
                }
                Integer realmGet$coolWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$coolWhiteLevel();
                if (realmGet$coolWhiteLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.coolWhiteLevelColKey, rowIndex, realmGet$coolWhiteLevel, false);
                }
                Float realmGet$saturation = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$saturation();
                if (realmGet$saturation != null) {
                    // As in the single insert, a null saturation is not written, so a new row
                    // keeps its initial value for that column.
                    Table.nativeSetFloat(tableNativePtr, columnInfo.saturationColKey, rowIndex, realmGet$saturation, false);
                }
            }
        }
    }

    /**
     * Like insert, but a matching id reuses the existing row instead of throwing. Every field is
     * then written, and null values are stored as explicit nulls, so values left from the old row
     * cannot survive. Example: an existing row with red 255 and an object whose red is null ends
     * with red null.
     */
    public static long insertOrUpdate(Realm realm, WizColorSceneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizColorSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizColorSceneEntityColumnInfo columnInfo = (WizColorSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizColorSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
        }
        // objKey starts as the lookup result and is replaced only when the row has to be created.
        long objKey = rowIndex;
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, objKey);
        Integer realmGet$home = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$home();
        if (realmGet$home != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, objKey, realmGet$home, false);
        } else {
            // The explicit null write is what separates this method from insert: an existing row
            // must lose its old value when the object holds null.
            Table.nativeSetNull(tableNativePtr, columnInfo.homeColKey, objKey, false);
        }
        Integer realmGet$red = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$red();
        if (realmGet$red != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, objKey, realmGet$red, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.redColKey, objKey, false);
        }
        Integer realmGet$green = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$green();
        if (realmGet$green != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, objKey, realmGet$green, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.greenColKey, objKey, false);
        }
        Integer realmGet$blue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$blue();
        if (realmGet$blue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, objKey, realmGet$blue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blueColKey, objKey, false);
        }
        Integer realmGet$warmWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$warmWhiteLevel();
        if (realmGet$warmWhiteLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.warmWhiteLevelColKey, objKey, realmGet$warmWhiteLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.warmWhiteLevelColKey, objKey, false);
        }
        Integer realmGet$coolWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$coolWhiteLevel();
        if (realmGet$coolWhiteLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.coolWhiteLevelColKey, objKey, realmGet$coolWhiteLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coolWhiteLevelColKey, objKey, false);
        }
        Float realmGet$saturation = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$saturation();
        if (realmGet$saturation != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.saturationColKey, objKey, realmGet$saturation, false);
        } else {
            // The float column is cleared the same way, so after this method the row matches the
            // object in all seven non-key columns.
            Table.nativeSetNull(tableNativePtr, columnInfo.saturationColKey, objKey, false);
        }
        // Returns the key of the row that was found or created, the same value that was cached.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. The same skip rules apply as in the batch insert: cached
     * objects are skipped and managed objects of this file are recorded. A matching id updates its
     * row in place instead of failing, so two objects with the same id in one batch leave the row
     * holding the later object's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizColorSceneEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizColorSceneEntityColumnInfo columnInfo = (WizColorSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizColorSceneEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizColorSceneEntity object = null;
        while (objects.hasNext()) {
            object = (WizColorSceneEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
                }
                // There is no duplicate branch: an existing row is reused and overwritten by the
                // writes below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) object).realmGet$id());
                }
                // The found or created key is cached before the fields are written.
                cache.put(object, rowIndex);
                Integer realmGet$home = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$home();
                if (realmGet$home != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.homeColKey, rowIndex, realmGet$home, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.homeColKey, rowIndex, false);
                }
                Integer realmGet$red = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$red();
                if (realmGet$red != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.redColKey, rowIndex, false);
                }
                Integer realmGet$green = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$green();
                if (realmGet$green != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.greenColKey, rowIndex, false);
                }
                Integer realmGet$blue = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$blue();
                if (realmGet$blue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.blueColKey, rowIndex, false);
                }
                Integer realmGet$warmWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$warmWhiteLevel();
                if (realmGet$warmWhiteLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.warmWhiteLevelColKey, rowIndex, realmGet$warmWhiteLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.warmWhiteLevelColKey, rowIndex, false);
                }
                Integer realmGet$coolWhiteLevel = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$coolWhiteLevel();
                if (realmGet$coolWhiteLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.coolWhiteLevelColKey, rowIndex, realmGet$coolWhiteLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coolWhiteLevelColKey, rowIndex, false);
                }
                Float realmGet$saturation = ((com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface)object).realmGet$saturation();
                if (realmGet$saturation != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.saturationColKey, rowIndex, realmGet$saturation, false);
                } else {
                    // Every column is cleared when its value is null, mirroring the single-object
                    // version.
                    Table.nativeSetNull(tableNativePtr, columnInfo.saturationColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that can be used after the realm is closed. It returns null for a
     * null object or when currentDepth is past maxDepth. Example: with maxDepth 0, a call at depth
     * 0 makes a copy and a call at depth 1 returns null. The cache records the shallowest depth at
     * which each object was seen. A revisit at the same or a deeper level reuses the cached copy,
     * and a revisit at a shallower level refills that same instance.
     */
    public static WizColorSceneEntity createDetachedCopy(WizColorSceneEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizColorSceneEntity unmanagedObject;
        if (cachedObject == null) {
            // The copy is a plain WizColorSceneEntity, not this proxy, so it is tied to no row. It
            // is cached with the current depth before it is filled.
            unmanagedObject = new WizColorSceneEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at this depth or a shallower one is already complete enough, so it
                // is returned as is.
                return (WizColorSceneEntity) cachedObject.object;
            }
            unmanagedObject = (WizColorSceneEntity) cachedObject.object;
            // Lowering minDepth records the shallower visit, so a later visit at the same depth
            // reuses this copy instead of refilling it.
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) realmObject;
        // Each value is read through the source's getters, which check that the realm is valid, so
        // the source must still be usable on this thread. The id is copied as well, because the
        // target is unmanaged and its id can be set.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$home(realmSource.realmGet$home());
        unmanagedCopy.realmSet$red(realmSource.realmGet$red());
        unmanagedCopy.realmSet$green(realmSource.realmGet$green());
        unmanagedCopy.realmSet$blue(realmSource.realmGet$blue());
        unmanagedCopy.realmSet$warmWhiteLevel(realmSource.realmGet$warmWhiteLevel());
        unmanagedCopy.realmSet$coolWhiteLevel(realmSource.realmGet$coolWhiteLevel());
        unmanagedCopy.realmSet$saturation(realmSource.realmGet$saturation());

        return unmanagedObject;
    }

    /**
     * Overwrites all eight columns of the existing managed row with the values of newObject
     * through a single builder call, and null fields become nulls. The id written is the one the
     * row was found by in copyOrUpdate, so the key does not change. The method returns the managed
     * proxy that was passed in, not newObject.
     */
    static WizColorSceneEntity update(Realm realm, WizColorSceneEntityColumnInfo columnInfo, WizColorSceneEntity realmObject, WizColorSceneEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizColorSceneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizColorSceneEntity.class);
        // The import flags go to the builder, which applies them when updateExistingObject writes
        // the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.homeColKey, realmObjectSource.realmGet$home());
        builder.addInteger(columnInfo.redColKey, realmObjectSource.realmGet$red());
        builder.addInteger(columnInfo.greenColKey, realmObjectSource.realmGet$green());
        builder.addInteger(columnInfo.blueColKey, realmObjectSource.realmGet$blue());
        builder.addInteger(columnInfo.warmWhiteLevelColKey, realmObjectSource.realmGet$warmWhiteLevel());
        builder.addInteger(columnInfo.coolWhiteLevelColKey, realmObjectSource.realmGet$coolWhiteLevel());
        builder.addFloat(columnInfo.saturationColKey, realmObjectSource.realmGet$saturation());
        // Applies the collected values to the row whose key matches the id written into the
        // builder.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns the state holding the realm and row, or null before injection. copyOrUpdate, insert
     * and insertOrUpdate read it to decide whether an object already belongs to this file and, if
     * so, to get its row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
