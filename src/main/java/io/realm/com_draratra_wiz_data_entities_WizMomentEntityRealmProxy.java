/*
 * Binds WizMomentEntity objects to rows of a Realm table with nine nullable columns keyed by an
 * integer primary key, id. A proxy instance reads and writes its row through proxyState and the
 * column keys held in a WizMomentEntityColumnInfo. Both are taken from the thread's BaseRealm
 * object context at the moment the proxy is constructed. The static methods bring entities into
 * the table from JSON objects, JSON streams, copyOrUpdate with its copy and update branches, and
 * the insert and insertOrUpdate writers that call native table functions directly.
 * createDetachedCopy makes the reverse trip into a plain object. Methods that take a cache map use
 * it so that a source object met twice in one operation maps to the same row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizMomentEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of WizMomentEntity whose accessors read and write the managed row. The interface
 * supplies the realmGet$ and realmSet$ signatures that the static methods call through casts.
 */
public class com_draratra_wiz_data_entities_WizMomentEntityRealmProxy extends WizMomentEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the nine persisted properties for one schema, so accessors
     * can address the row by key instead of looking up a name on each call.
     */
    static final class WizMomentEntityColumnInfo extends ColumnInfo {
        long idColKey;
        long room_idColKey;
        long user_idColKey;
        long home_idColKey;
        long photo_pathColKey;
        long photoSetDateColKey;
        long nameColKey;
        long is_savedColKey;
        long toBeSavedOnCloudColKey;

        /**
         * Resolves each property's column key from the schema entry named WizMomentEntity. The
         * count 9 passed to super matches the nine addColumnDetails calls below.
         */
        WizMomentEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizMomentEntity");
            // addColumnDetails takes the Java field name and the internal column name, which are
            // the same string here, and returns the key stored in the field.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.room_idColKey = addColumnDetails("room_id", "room_id", objectSchemaInfo);
            this.user_idColKey = addColumnDetails("user_id", "user_id", objectSchemaInfo);
            this.home_idColKey = addColumnDetails("home_id", "home_id", objectSchemaInfo);
            this.photo_pathColKey = addColumnDetails("photo_path", "photo_path", objectSchemaInfo);
            this.photoSetDateColKey = addColumnDetails("photoSetDate", "photoSetDate", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.is_savedColKey = addColumnDetails("is_saved", "is_saved", objectSchemaInfo);
            this.toBeSavedOnCloudColKey = addColumnDetails("toBeSavedOnCloud", "toBeSavedOnCloud", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). After the base class takes the mutable flag,
         * copy(src, this) moves all nine keys across, so the new instance addresses the same
         * columns.
         */
        WizMomentEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance carrying the same column keys, with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizMomentEntityColumnInfo(this, mutable);
        }

        /**
         * Transfers the column keys one field at a time. Both arguments are cast to this class, so
         * passing another ColumnInfo subtype throws ClassCastException. A property added to the
         * schema needs its own line here, or its key in the destination keeps the default value.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizMomentEntityColumnInfo src = (WizMomentEntityColumnInfo) rawSrc;
            final WizMomentEntityColumnInfo dst = (WizMomentEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.room_idColKey = src.room_idColKey;
            dst.user_idColKey = src.user_idColKey;
            dst.home_idColKey = src.home_idColKey;
            dst.photo_pathColKey = src.photo_pathColKey;
            dst.photoSetDateColKey = src.photoSetDateColKey;
            dst.nameColKey = src.nameColKey;
            dst.is_savedColKey = src.is_savedColKey;
            dst.toBeSavedOnCloudColKey = src.toBeSavedOnCloudColKey;
        }
    }

    /**
     * Built once when the class loads and shared by every caller, because
     * getExpectedObjectSchemaInfo hands out this same object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every realmGet$ and realmSet$
     * field accessor dereferences proxyState, so using a proxy before injection throws
     * NullPointerException.
     */
    private WizMomentEntityColumnInfo columnInfo;
    private ProxyState<WizMomentEntity> proxyState;

    /**
     * Package-private. Each of the three factories here (newProxyInstance,
     * createOrUpdateUsingJsonObject, copyOrUpdate) sets the thread's object context immediately
     * before calling new and clears it afterwards. proxyState must already be non-null when this
     * body runs, so realm$injectObjectContext has to have copied that context in first.
     */
    com_draratra_wiz_data_entities_WizMomentEntityRealmProxy() {
        // Once construction is marked finished, later setter calls leave the default-value branch
        // and take the checked managed path instead.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields out of the
     * thread's object context into this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // This guard makes injection happen at most once. A second call leaves the row that is
        // already bound in place.
        if (this.proxyState != null) {
            return;
        }

        // Reads whatever the last set() call on this thread stored. The caller must therefore have
        // set the context on the same thread and not cleared it yet.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizMomentEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizMomentEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first runs checkIfValid on the owning Realm, which throws if that Realm can no
     * longer be used. It then tests isNull, so a null column comes back as null instead of 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        // getLong returns 64 bits and the cast keeps only the low 32. For example, a stored
        // 4294967297 would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * Primary key setter. During construction the incoming value is silently dropped. Once the
     * proxy is built, any call throws RealmException, even one that passes the current value.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked before the key error is raised, so a Realm that can no longer be
        // used reports that problem first.
        proxyState.getRealm$realm().checkIfValid();

        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Integer realmGet$room_id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.room_idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.room_idColKey);
    }

    /**
     * During construction, the value comes from the entity's field initializers. It is stored only
     * when the context accepted default values, and the trailing true marks the write as a
     * default. After construction, the value goes straight to the row, and a null is stored as a
     * real null.
     */
    public void realmSet$room_id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction branch writes through the table using the row's object key, not
            // through Row's own setters.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.room_idColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.room_idColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // checkIfValid runs only on the managed branch; the construction branch above returns
        // before reaching it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.room_idColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.room_idColKey, value);
        }
    }

    /**
     * Same null-preserving read as realmGet$room_id, applied to the user_id column, with the same
     * 32-bit cast.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$user_id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.user_idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.user_idColKey);
    }

    /**
     * Mirrors realmSet$room_id. During construction it writes only as a default; afterwards it
     * does a checked write of either null or the long value.
     */
    public void realmSet$user_id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_idColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.user_idColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_idColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.user_idColKey, value);
        }
    }

    /**
     * Null-preserving read of home_id, following the pattern of the other integer getters.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$home_id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.home_idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.home_idColKey);
    }

    /**
     * Same two branches as the other integer setters, targeting home_idColKey.
     */
    public void realmSet$home_id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.home_idColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.home_idColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.home_idColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.home_idColKey, value);
        }
    }

    /**
     * Unlike the numeric getters, there is no isNull test here. The result of getString is
     * returned as soon as the validity check passes.
     */
    @SuppressWarnings("cast")
    public String realmGet$photo_path() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photo_pathColKey);
    }

    /**
     * Strings take the same construction and managed branches as the integer setters, using
     * setString where those use setLong.
     */
    public void realmSet$photo_path(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photo_pathColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.photo_pathColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photo_pathColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.photo_pathColKey, value);
        }
    }

    /**
     * Tests for null first, then getDate builds a Date from the stored timestamp.
     */
    @SuppressWarnings("cast")
    public Date realmGet$photoSetDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.photoSetDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.photoSetDateColKey);
    }

    /**
     * Same two branches as the other setters. setDate stores the Date that was passed in.
     */
    public void realmSet$photoSetDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoSetDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.photoSetDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photoSetDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.photoSetDateColKey, value);
        }
    }

    /**
     * String read of name, with only the validity check in front of it.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Same shape as realmSet$photo_path, applied to the name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * The isNull test keeps the result three-valued, so null, true and false stay distinct for
     * callers.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$is_saved() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.is_savedColKey)) {
            return null;
        }
        // The primitive read is cast and then autoboxed into the Boolean return value.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.is_savedColKey);
    }

    /**
     * Boolean setter with the same construction-time default rule and the same managed null branch
     * as the others.
     */
    public void realmSet$is_saved(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_savedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.is_savedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_savedColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.is_savedColKey, value);
        }
    }

    /**
     * Three-valued read of toBeSavedOnCloud, built the same way as realmGet$is_saved.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$toBeSavedOnCloud() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.toBeSavedOnCloudColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.toBeSavedOnCloudColKey);
    }

    /**
     * Same two branches as realmSet$is_saved, targeting toBeSavedOnCloudColKey.
     */
    public void realmSet$toBeSavedOnCloud(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toBeSavedOnCloudColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.toBeSavedOnCloudColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.toBeSavedOnCloudColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.toBeSavedOnCloudColKey, value);
        }
    }

    /**
     * Describes the table layout this class expects: its class name, 9 persisted properties and 0
     * computed ones, then one entry per column in the same order as the column info constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizMomentEntity", 9, 0);
        // The three flags after the type are primary key, indexed and required. id is both primary
        // key and indexed but not required, so null is accepted as a key value.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // All eight remaining columns are neither key, indexed nor required, which is why each of
        // their setters has a null branch.
        builder.addPersistedProperty("room_id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("user_id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("home_id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("photo_path", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("photoSetDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_saved", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("toBeSavedOnCloud", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column info bound to the given schema; nothing is cached here.
     */
    public static WizMomentEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizMomentEntityColumnInfo(schemaInfo);
    }

    /**
     * This name, the constant below, the builder in createExpectedObjectSchemaInfo and the column
     * info constructor all use the same string for the same table, so they must change together.
     */
    public static String getSimpleClassName() {
        return "WizMomentEntity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizMomentEntity";
    }

    /**
     * Maps a JSONObject onto a managed entity. In update mode, an existing row whose id equals the
     * JSON id is reused; otherwise a new object is created with that id. Only keys present in the
     * JSON are written. Absent keys leave the row's current or default values, while an explicit
     * JSON null stores null.
     */
    @SuppressWarnings("cast")
    public static WizMomentEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(WizMomentEntity.class);
            WizMomentEntityColumnInfo columnInfo = (WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so an update request without
            // id searches for the row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The lookup reads id as a long, while creation below reads it with getInt. A JSON
                // id of 5 therefore finds, or creates, the row keyed 5 either way.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The last two arguments turn default values off and exclude nothing, so the
                    // proxy binds to the found row without overwriting any of its columns.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizMomentEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy();
                } finally {
                    // Clearing in finally keeps this context from reaching the next proxy built on
                    // this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating, or when no row matched. For example, with update true, the
        // JSON {"id": 7} and no row 7, the lookup misses and a new object keyed 7 is created here.
        if (obj == null) {
            // has() is false for a missing key, unlike isNull(). A JSON object without id is
            // rejected here, while {"id": null} creates the object with a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy) realm.createObjectInternal(WizMomentEntity.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy) realm.createObjectInternal(WizMomentEntity.class, json.getInt("id"), true, excludeFields);
            }
        }
        // The setters are called through the interface, so every write below goes through the
        // managed accessors of this proxy.
        final com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) obj;
        if (json.has("room_id")) {
            // Pattern used for each column: skip the column when the key is missing, store null
            // for a JSON null, and otherwise convert the value.
            if (json.isNull("room_id")) {
                objProxy.realmSet$room_id(null);
            } else {
                // getInt accepts JSON numbers and numeric strings and throws JSONException for
                // anything else, which aborts the remaining fields.
                objProxy.realmSet$room_id((int) json.getInt("room_id"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                objProxy.realmSet$user_id(null);
            } else {
                objProxy.realmSet$user_id((int) json.getInt("user_id"));
            }
        }
        if (json.has("home_id")) {
            if (json.isNull("home_id")) {
                objProxy.realmSet$home_id(null);
            } else {
                objProxy.realmSet$home_id((int) json.getInt("home_id"));
            }
        }
        if (json.has("photo_path")) {
            if (json.isNull("photo_path")) {
                objProxy.realmSet$photo_path(null);
            } else {
                objProxy.realmSet$photo_path((String) json.getString("photo_path"));
            }
        }
        if (json.has("photoSetDate")) {
            if (json.isNull("photoSetDate")) {
                objProxy.realmSet$photoSetDate(null);
            } else {
                // A date may arrive as text, parsed by JsonUtils.stringToDate, or as a number
                // taken as milliseconds since the epoch. For example, 0 becomes the epoch itself.
                Object timestamp = json.get("photoSetDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$photoSetDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$photoSetDate(new Date(json.getLong("photoSetDate")));
                }
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("is_saved")) {
            if (json.isNull("is_saved")) {
                objProxy.realmSet$is_saved(null);
            } else {
                objProxy.realmSet$is_saved((boolean) json.getBoolean("is_saved"));
            }
        }
        if (json.has("toBeSavedOnCloud")) {
            if (json.isNull("toBeSavedOnCloud")) {
                objProxy.realmSet$toBeSavedOnCloud(null);
            } else {
                objProxy.realmSet$toBeSavedOnCloud((boolean) json.getBoolean("toBeSavedOnCloud"));
            }
        }
        // Returns the proxy, bound either to the reused row or to the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged entity and then copies it into the Realm, so
     * nothing is written until the whole object has been read and its id confirmed.
     */
    @SuppressWarnings("cast")
    public static WizMomentEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WizMomentEntity obj = new WizMomentEntity();
        final com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) obj;
        // Keys may come in any order. Each branch consumes exactly one value, which keeps the
        // reader aligned on the next name.
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null id still counts as found; only a missing id key is rejected.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    // skipValue consumes the null token before the setter runs, leaving the reader
                    // positioned on the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("room_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$room_id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$room_id(null);
                }
            } else if (name.equals("user_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_id(null);
                }
            } else if (name.equals("home_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$home_id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$home_id(null);
                }
            } else if (name.equals("photo_path")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$photo_path((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$photo_path(null);
                }
            } else if (name.equals("photoSetDate")) {
                // Dates accept three token kinds: null, a number of milliseconds, or a string
                // handed to JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$photoSetDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps above -1 are stored. For example, 1000 becomes one second
                    // past the epoch, while -5 is consumed but leaves photoSetDate as it was.
                    if (timestamp > -1) {
                        objProxy.realmSet$photoSetDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string. nextString throws if the token is
                    // neither a string nor a number, for example a boolean.
                    objProxy.realmSet$photoSetDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("is_saved")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$is_saved((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$is_saved(null);
                }
            } else if (name.equals("toBeSavedOnCloud")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$toBeSavedOnCloud((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$toBeSavedOnCloud(null);
                }
            } else {
                // Unknown keys are skipped together with their values, so extra fields in the
                // input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object is consumed before it is rejected.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm writes the unmanaged entity into the Realm. The managed instance it returns
        // is what the caller receives, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. Setting the context with acceptDefaultValue false makes
     * the setters drop any values assigned during construction, so the columns already on the row
     * stay as they are.
     */
    private static com_draratra_wiz_data_entities_WizMomentEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizMomentEntity.class), false, Collections.<String> emptyList());
        io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy();
        // Clearing right after construction keeps this context from being picked up by a later,
        // unrelated proxy on the same thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object already managed by this Realm unchanged. Otherwise it consults the cache
     * and, in update mode, looks for a row with the same id. A match goes to update, which
     * overwrites that row. No match, or update set to false, goes to copy, which creates a new
     * row.
     */
    public static WizMomentEntity copyOrUpdate(Realm realm, WizMomentEntityColumnInfo columnInfo, WizMomentEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are handled as plain data by the copy or update
        // path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live object owned by a Realm on another thread is rejected before any of its
                // fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this Realm file, so there is
                // nothing to copy. A different path falls through and is copied like an unmanaged
                // object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made for them during this operation, so a
        // source reached twice yields only one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizMomentEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizMomentEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizMomentEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // The source's id may be null; in that case findFirstNull looks for the row whose key
            // is null.
            Number value = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            // No row has this key, so the method falls back to copy even though update was
            // requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizMomentEntityRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // source in this operation receive this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and an existing row keyed 3, a source with id 3 goes to
        // update, while a source with id 4 goes to copy and gets a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all nine values of newObject, including its id as the primary key.
     * When newObject was already copied in this operation, the cached proxy is returned instead.
     */
    public static WizMomentEntity copy(Realm realm, WizMomentEntityColumnInfo columnInfo, WizMomentEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizMomentEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizMomentEntity.class);
        // The builder collects values first and writes them all in one createNewObject call. flags
        // are passed through to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.room_idColKey, realmObjectSource.realmGet$room_id());
        builder.addInteger(columnInfo.user_idColKey, realmObjectSource.realmGet$user_id());
        builder.addInteger(columnInfo.home_idColKey, realmObjectSource.realmGet$home_id());
        builder.addString(columnInfo.photo_pathColKey, realmObjectSource.realmGet$photo_path());
        builder.addDate(columnInfo.photoSetDateColKey, realmObjectSource.realmGet$photoSetDate());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addBoolean(columnInfo.is_savedColKey, realmObjectSource.realmGet$is_saved());
        builder.addBoolean(columnInfo.toBeSavedOnCloudColKey, realmObjectSource.realmGet$toBeSavedOnCloud());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // newProxyInstance binds the new row with default values turned off, so the values the
        // builder wrote stay as they are.
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching under the source object lets other calls that share this map reuse the copy
        // instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object and returns its row's object key rather than a proxy. A live object
     * already managed by this Realm is not written again; its existing key is returned. Otherwise
     * a row is created with the object's id, and an id that already exists raises the
     * duplicate-key error.
     */
    public static long insert(Realm realm, WizMomentEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizMomentEntity.class);
        // The native pointer is reused by every nativeSet call below instead of going through
        // Table instance methods.
        long tableNativePtr = table.getNativePtr();
        WizMomentEntityColumnInfo columnInfo = (WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // id is read once here, and again for each lookup and for row creation, through the
        // interface getter.
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing id raises the duplicate-key error here, so the field writes below are
            // never reached for a duplicate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache entry maps the source object to its row key and is made before any field is
        // written.
        cache.put(object, rowIndex);
        Integer realmGet$room_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$room_id();
        // Null values are skipped rather than written, so on the freshly created row those columns
        // keep their initial null. The final false marks each write as not a default.
        if (realmGet$room_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.room_idColKey, rowIndex, realmGet$room_id, false);
        }
        Integer realmGet$user_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$user_id();
        if (realmGet$user_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.user_idColKey, rowIndex, realmGet$user_id, false);
        }
        Integer realmGet$home_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$home_id();
        if (realmGet$home_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.home_idColKey, rowIndex, realmGet$home_id, false);
        }
        String realmGet$photo_path = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photo_path();
        if (realmGet$photo_path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, realmGet$photo_path, false);
        }
        Date realmGet$photoSetDate = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photoSetDate();
        // Dates are stored as the millisecond value returned by getTime.
        if (realmGet$photoSetDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, realmGet$photoSetDate.getTime(), false);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        Boolean realmGet$is_saved = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$is_saved();
        if (realmGet$is_saved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.is_savedColKey, rowIndex, realmGet$is_saved, false);
        }
        Boolean realmGet$toBeSavedOnCloud = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$toBeSavedOnCloud();
        if (realmGet$toBeSavedOnCloud != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, realmGet$toBeSavedOnCloud, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are looked up once for the
     * whole iterator. Objects already in the cache are skipped, and live objects of this Realm
     * only have their existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizMomentEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizMomentEntityColumnInfo columnInfo = (WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizMomentEntity object = null;
        while (objects.hasNext()) {
            object = (WizMomentEntity) objects.next();
            // An object that appears twice in the iterator is written only once, because its first
            // pass put it in the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // A duplicate id raises the error at this object. Objects earlier in the
                    // iterator have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$room_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$room_id();
                if (realmGet$room_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.room_idColKey, rowIndex, realmGet$room_id, false);
                }
                Integer realmGet$user_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$user_id();
                if (realmGet$user_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.user_idColKey, rowIndex, realmGet$user_id, false);
                }
                Integer realmGet$home_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$home_id();
                if (realmGet$home_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.home_idColKey, rowIndex, realmGet$home_id, false);
                }
                String realmGet$photo_path = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photo_path();
                if (realmGet$photo_path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, realmGet$photo_path, false);
                }
                Date realmGet$photoSetDate = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photoSetDate();
                if (realmGet$photoSetDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, realmGet$photoSetDate.getTime(), false);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Boolean realmGet$is_saved = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$is_saved();
                if (realmGet$is_saved != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.is_savedColKey, rowIndex, realmGet$is_saved, false);
                }
                Boolean realmGet$toBeSavedOnCloud = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$toBeSavedOnCloud();
                if (realmGet$toBeSavedOnCloud != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, realmGet$toBeSavedOnCloud, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is overwritten instead of
     * rejected. Every column is written, nulls included, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, WizMomentEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizMomentEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizMomentEntityColumnInfo columnInfo = (WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing key creates a row; a row that was found is reused as it is.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Integer realmGet$room_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$room_id();
        if (realmGet$room_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.room_idColKey, rowIndex, realmGet$room_id, false);
        } else {
            // Null is written explicitly because a reused row may still hold an older non-null
            // value. insert can skip this step because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.room_idColKey, rowIndex, false);
        }
        Integer realmGet$user_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$user_id();
        if (realmGet$user_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.user_idColKey, rowIndex, realmGet$user_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_idColKey, rowIndex, false);
        }
        Integer realmGet$home_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$home_id();
        if (realmGet$home_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.home_idColKey, rowIndex, realmGet$home_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.home_idColKey, rowIndex, false);
        }
        String realmGet$photo_path = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photo_path();
        if (realmGet$photo_path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, realmGet$photo_path, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, false);
        }
        Date realmGet$photoSetDate = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photoSetDate();
        if (realmGet$photoSetDate != null) {
            // The timestamp is written in milliseconds, the same as in insert; a null date clears
            // the column in the branch below.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, realmGet$photoSetDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, false);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Boolean realmGet$is_saved = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$is_saved();
        if (realmGet$is_saved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.is_savedColKey, rowIndex, realmGet$is_saved, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_savedColKey, rowIndex, false);
        }
        Boolean realmGet$toBeSavedOnCloud = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$toBeSavedOnCloud();
        if (realmGet$toBeSavedOnCloud != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, realmGet$toBeSavedOnCloud, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It applies the same per-object rules as the single version and
     * uses the cache to skip objects already handled.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizMomentEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizMomentEntityColumnInfo columnInfo = (WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizMomentEntity object = null;
        while (objects.hasNext()) {
            object = (WizMomentEntity) objects.next();
            // The cache check makes an object repeated in the iterator get written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$id());
                }
                // The key is cached before the fields are written, just as in the single-object
                // version.
                cache.put(object, rowIndex);
                Integer realmGet$room_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$room_id();
                if (realmGet$room_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.room_idColKey, rowIndex, realmGet$room_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.room_idColKey, rowIndex, false);
                }
                Integer realmGet$user_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$user_id();
                if (realmGet$user_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.user_idColKey, rowIndex, realmGet$user_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.user_idColKey, rowIndex, false);
                }
                Integer realmGet$home_id = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$home_id();
                if (realmGet$home_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.home_idColKey, rowIndex, realmGet$home_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.home_idColKey, rowIndex, false);
                }
                String realmGet$photo_path = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photo_path();
                if (realmGet$photo_path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, realmGet$photo_path, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photo_pathColKey, rowIndex, false);
                }
                Date realmGet$photoSetDate = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$photoSetDate();
                if (realmGet$photoSetDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, realmGet$photoSetDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoSetDateColKey, rowIndex, false);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Boolean realmGet$is_saved = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$is_saved();
                if (realmGet$is_saved != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.is_savedColKey, rowIndex, realmGet$is_saved, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_savedColKey, rowIndex, false);
                }
                Boolean realmGet$toBeSavedOnCloud = ((com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) object).realmGet$toBeSavedOnCloud();
                if (realmGet$toBeSavedOnCloud != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, realmGet$toBeSavedOnCloud, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.toBeSavedOnCloudColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed entity into a new plain WizMomentEntity. A null source, or a currentDepth
     * above maxDepth, returns null. For example, with maxDepth 0 the object is copied at depth 0
     * but null is returned at depth 1.
     */
    public static WizMomentEntity createDetachedCopy(WizMomentEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache remembers each source together with the smallest depth at which it was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizMomentEntity unmanagedObject;
        // On first sight, the copy is cached before its fields are filled, so a later reference to
        // the same source finds this copy.
        if (cachedObject == null) {
            unmanagedObject = new WizMomentEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizMomentEntity) cachedObject.object;
            }
            // Reached only when currentDepth is below the cached minDepth: the same plain object
            // is refilled and its recorded depth is lowered. For example, a source seen at depth 2
            // and now at depth 1 gets its fields copied again, and minDepth becomes 1.
            unmanagedObject = (WizMomentEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) realmObject;
        // unmanagedObject was created with new WizMomentEntity(), which is not this proxy class,
        // so the throwing realmSet$id override here is not the one called.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$room_id(realmSource.realmGet$room_id());
        unmanagedCopy.realmSet$user_id(realmSource.realmGet$user_id());
        unmanagedCopy.realmSet$home_id(realmSource.realmGet$home_id());
        unmanagedCopy.realmSet$photo_path(realmSource.realmGet$photo_path());
        unmanagedCopy.realmSet$photoSetDate(realmSource.realmGet$photoSetDate());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$is_saved(realmSource.realmGet$is_saved());
        unmanagedCopy.realmSet$toBeSavedOnCloud(realmSource.realmGet$toBeSavedOnCloud());
        return unmanagedObject;
    }

    /**
     * Overwrites a managed row with all nine values of newObject, id included, through
     * updateExistingObject. It returns the managed realmObject it was given. copyOrUpdate calls it
     * after finding a row with the same id.
     */
    static WizMomentEntity update(Realm realm, WizMomentEntityColumnInfo columnInfo, WizMomentEntity realmObject, WizMomentEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizMomentEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every value is read from the source; the target proxy supplies nothing except the object
        // that is returned.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.room_idColKey, realmObjectSource.realmGet$room_id());
        builder.addInteger(columnInfo.user_idColKey, realmObjectSource.realmGet$user_id());
        builder.addInteger(columnInfo.home_idColKey, realmObjectSource.realmGet$home_id());
        builder.addString(columnInfo.photo_pathColKey, realmObjectSource.realmGet$photo_path());
        builder.addDate(columnInfo.photoSetDateColKey, realmObjectSource.realmGet$photoSetDate());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addBoolean(columnInfo.is_savedColKey, realmObjectSource.realmGet$is_saved());
        builder.addBoolean(columnInfo.toBeSavedOnCloudColKey, realmObjectSource.realmGet$toBeSavedOnCloud());
        // The nine values added above, nulls included, are applied to the existing object in one
        // step.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds the hash from the Realm path, table name and object key, which equals also compares.
     * For example, an object key of 0x100000002 folds to 0x100000002 XOR 1, whose low 32 bits are
     * 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // The int arithmetic wraps on overflow. Null parts contribute 0, so a missing path or
        // table name still yields a hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the Realm file, frozen state, version, table and
     * object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a plain WizMomentEntity never
        // equals a proxy, even when its field values match.
        if (o == null || getClass() != o.getClass()) return false;
        com_draratra_wiz_data_entities_WizMomentEntityRealmProxy aWizMomentEntity = (com_draratra_wiz_data_entities_WizMomentEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aWizMomentEntity.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen view and a live view of the same row are kept distinct.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Versions must also match, so frozen snapshots of one row taken at different versions are
        // unequal. hashCode leaves version and frozen state out, which still gives equal objects
        // equal hashes.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizMomentEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is the last test; within a table it identifies the row.
        if (proxyState.getRow$realm().getObjectKey() != aWizMomentEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
