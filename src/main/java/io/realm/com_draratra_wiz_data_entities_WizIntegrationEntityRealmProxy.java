/*
 * Maps WizIntegrationEntity objects onto rows of a Realm table named WizIntegrationEntity with
 * eleven columns: a nullable integer primary key id, a link called home to a WizHomeEntity row,
 * and nullable integer, date, boolean and string fields. A managed instance gets its ProxyState
 * and WizIntegrationEntityColumnInfo from the thread's object context, and its realmGet$/realmSet$
 * accessors read and write the row directly, with a separate branch while the object is still
 * under construction. Static helpers bring data in from a JSONObject or a JsonReader, by copying
 * an unmanaged object (copyOrUpdate, copy, update), or by writing through native table pointers
 * (insert, insertOrUpdate). createDetachedCopy copies data back out into unmanaged objects. The
 * copy, update, insert and detach helpers pass their identity cache on to the matching helper of
 * com_draratra_wiz_data_entities_WizHomeEntityRealmProxy, so an object reached twice maps to a
 * single row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizHomeEntity;
import com.draratra.wiz.data.entities.WizIntegrationEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of WizIntegrationEntity that overrides every accessor so field reads and writes
 * go to the backing table row instead of Java fields. It implements RealmObjectProxy so the static
 * helpers below can reach its ProxyState, the Realm that owns it and the row it is bound to.
 */
public class com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy extends WizIntegrationEntity
        implements RealmObjectProxy, com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface {

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * shares the same schema description of eleven properties.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for this table, resolved against the opened Realm's schema. The accessors use
     * these keys instead of column names, so the field stays null until realm$injectObjectContext
     * has run.
     */
    private WizIntegrationEntityColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the bound row, the accept-default-value flag and the excluded field
     * names. It is null until realm$injectObjectContext fills it, and every accessor dereferences
     * it.
     */
    private ProxyState<WizIntegrationEntity> proxyState;

    /**
     * Package-private so that objects are built only through this class's helpers. Each caller in
     * this class sets BaseRealm.objectContext for the current thread just before calling new and
     * clears it afterwards, so the context supplies the row this proxy binds to.
     */
    com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy() {
        // Ends the construction phase. From here on, the realmSet$ methods take their normal path
        // with validity checks instead of the under-construction branch that writes through the
        // Table with default-value flags.
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second injection is ignored, so the first context wins and a proxy never rebinds to
        // another row.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local and is filled by the caller just before construction. If it
        // has already been cleared, the values copied below come from an empty context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds only if the context was set with this class's column info, as
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do.
        this.columnInfo = (WizIntegrationEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizIntegrationEntity>(this);
        // The Realm, row, default-value flag and excluded field list are copied out of the shared
        // context now, because callers clear that context right after construction.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the id cell is null, which the schema allows because id is not marked
     * required. Otherwise the stored long is narrowed to int, so a stored value outside int range
     * would wrap; for example 2147483648 reads back as -2147483648. checkIfValid runs first, so a
     * closed Realm or wrong thread fails before the row is touched.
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
     * The id cannot be assigned through a managed proxy. While under construction the call is a
     * silent no-op, because the key is supplied when the row is created (createObjectInternal or
     * OsObject.createRowWithPrimaryKey). After construction, checkIfValid runs before the throw,
     * so an invalid Realm reports that problem instead of the primary-key error.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * isNullLink is checked first because getLink has no value to return for an empty link. A set
     * link is resolved by Realm.get into a proxy of the WizHomeEntity row, with default values off
     * and no excluded fields, so each call returns a new proxy object for the same row.
     */
    @SuppressWarnings("cast")
    public WizHomeEntity realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.homeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizHomeEntity.class, proxyState.getRow$realm().getLink(columnInfo.homeColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two paths. While under construction, the value is written only when default values are
     * accepted and home is not in the excluded fields; an unmanaged WizHomeEntity is first copied
     * into this Realm so that it has a row key to link to. After construction, the Realm must be
     * valid and the value must already be a managed object, since its object key is read directly.
     */
    public void realmSet$home(WizHomeEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "home" to this list when the JSON carries its own
            // home, so the default value is skipped here and the JSON value is set after creation.
            if (proxyState.getExcludeFields$realm().contains("home")) {
                return;
            }
            // The cast to Realm assumes a Realm rather than another BaseRealm subtype. copyToRealm
            // returns a managed copy, which replaces the argument from here on.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // The Table-level setters are used with the last argument true, which marks the write
            // as a default value. This differs from the plain Row setters used once construction
            // has finished.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.homeColKey);
            } else {
                // checkValidObject is called on the linked object before its ProxyState row key is
                // read, so a value it rejects never reaches setLink.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.homeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction the value is not copied into the Realm: passing an unmanaged
        // WizHomeEntity reaches checkValidObject as it is, unlike the construction branch above.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.homeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.homeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same null handling as id: a null cell returns null, and any other stored long is cast to
     * int, so only values within int range round-trip unchanged.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.typeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * During construction the value is written as a default (last argument true) only when the
     * context accepts defaults; otherwise the call does nothing and the column keeps whatever the
     * row was created with. Unlike home, this field does not consult the excluded-field list.
     * After construction a null clears the cell and an Integer is widened to long.
     */
    public void realmSet$type(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value.longValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.typeColKey, value.longValue());
        }
    }

    /**
     * Null cells return null; otherwise the stored timestamp comes back as a java.util.Date from
     * the row.
     */
    @SuppressWarnings("cast")
    public Date realmGet$expirationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.expirationDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.expirationDateColKey);
    }

    /**
     * Follows the same two-phase pattern as realmSet$type: a default write through the Table while
     * under construction and accepting defaults, a checked Row write afterwards. A null value
     * stores a null timestamp rather than a zero date.
     */
    public void realmSet$expirationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.expirationDateColKey, row.getObjectKey(), (java.util.Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expirationDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.expirationDateColKey, (java.util.Date) value);
        }
    }

    /**
     * Booleans are nullable here, so three states can be read back: null, true and false. The
     * isNull check is what keeps a null cell from reading as false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeColKey);
    }

    /**
     * Null clears the cell and a non-null value is unboxed with booleanValue. During construction
     * nothing is written unless the context accepts defaults.
     */
    public void realmSet$active(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.activeColKey, row.getObjectKey(), value.booleanValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.activeColKey, value.booleanValue());
        }
    }

    /**
     * Same three-state read as active: null when the cell is null, otherwise the stored boolean.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * Same two-phase write as active, against enabledColKey.
     */
    public void realmSet$enabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value.booleanValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value.booleanValue());
        }
    }

    /**
     * No isNull check here, unlike the other nullable getters; the row's getString result is
     * returned as it is.
     */
    @SuppressWarnings("cast")
    public String realmGet$token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenColKey);
    }

    /**
     * Null and non-null go through different row calls (setNull versus setString), both during
     * construction and after it, so a null never reaches setString.
     */
    public void realmSet$token(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.tokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tokenColKey, value);
        }
    }

    /**
     * Three-state read for tokenUsed: null, true or false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$tokenUsed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tokenUsedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tokenUsedColKey);
    }

    /**
     * Same two-phase write as active, against tokenUsedColKey.
     */
    public void realmSet$tokenUsed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tokenUsedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.tokenUsedColKey, row.getObjectKey(), value.booleanValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tokenUsedColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.tokenUsedColKey, value.booleanValue());
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored timestamp as a Date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$tokenExpiresAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tokenExpiresAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.tokenExpiresAtColKey);
    }

    /**
     * Same two-phase date write as expirationDate, against tokenExpiresAtColKey.
     */
    public void realmSet$tokenExpiresAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tokenExpiresAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.tokenExpiresAtColKey, row.getObjectKey(), (java.util.Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tokenExpiresAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.tokenExpiresAtColKey, (java.util.Date) value);
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored timestamp as a Date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.creationDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.creationDateColKey);
    }

    /**
     * Same two-phase date write as expirationDate, against creationDateColKey.
     */
    public void realmSet$creationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateColKey, row.getObjectKey(), (java.util.Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creationDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.creationDateColKey, (java.util.Date) value);
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored timestamp as a Date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$updateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updateDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updateDateColKey);
    }

    /**
     * Same two-phase date write as expirationDate, against updateDateColKey.
     */
    public void realmSet$updateDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.updateDateColKey, row.getObjectKey(), (java.util.Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.updateDateColKey, (java.util.Date) value);
        }
    }

    /**
     * Describes the table this proxy expects. Property names, types and the primary key here must
     * agree with WizIntegrationEntityColumnInfo, which resolves its column keys by the same names,
     * and with the accessor column types, such as getLong for id and type or getDate for the date
     * fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The capacity of 11 matches the eleven properties added below; adding a field means
        // raising it and the count passed to super in WizIntegrationEntityColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizIntegrationEntity", 11, 0);
        // id is the primary key and indexed, but not required, so a null id is a legal key value.
        // That is why every lookup in this class has a findFirstNull branch.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        // The link target is named by its table name, so WizHomeEntity must exist in the same
        // schema for this to resolve.
        builder.addPersistedLinkProperty("home", RealmFieldType.OBJECT, "WizHomeEntity");
        // None of the remaining properties is required, which is why every accessor and writer
        // here handles null.
        builder.addPersistedProperty("type", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("expirationDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("enabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("token", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("tokenUsed", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("tokenExpiresAt", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("updateDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared instance built once at class load, not a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-key table for the given schema. The constructor looks up
     * "WizIntegrationEntity" in that schema, so the schema must contain this class.
     */
    public static WizIntegrationEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizIntegrationEntityColumnInfo(schemaInfo);
    }

    /**
     * Matches the table name used in the schema builder and the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "WizIntegrationEntity";
    }

    /**
     * Exposes the internal table name as a compile-time constant with the same value as
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizIntegrationEntity";
    }

    /**
     * Writes one JSON object into the Realm and returns the managed object. When update is true
     * and a row with the JSON id already exists, that row is reused; otherwise a new row is
     * created, and a JSON object without "id" is rejected. Then every field that is present in the
     * JSON is set, with JSON null clearing it and an absent key leaving it untouched. For example,
     * {"id":5,"type":2} with update true and an existing id 5 changes only type. The home object
     * is created or updated recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static WizIntegrationEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Filled only with "home", and only on the create path, so the size-one list never grows.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy obj = null;
        // Finding an existing row is attempted only when update is true; with update false a
        // matching id reaches createObjectInternal, which decides what a duplicate key does.
        if (update) {
            Table table = realm.getTable(WizIntegrationEntity.class);
            WizIntegrationEntityColumnInfo columnInfo = (WizIntegrationEntityColumnInfo) realm.getSchema().getColumnInfo(WizIntegrationEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. So with
            // update true and no "id" at all, this searches for a row whose id is null, and an
            // existing null-id row would be updated instead of raising the missing-key error
            // below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // Table.NO_MATCH means no row has this key, so obj stays null and the create path
            // below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The thread-local context is set with default values off and then cleared in
                // finally, so a failing constructor cannot leave a stale row in the context for
                // the next proxy built on this thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizIntegrationEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no matching row was found.
        if (obj == null) {
            // Excluding home keeps the create step from writing a default home that the JSON is
            // about to replace in the block further down.
            if (json.has("home")) {
                excludeFields.add("home");
            }
            // Uses has rather than isNull, so only a truly absent "id" key is rejected; an
            // explicit null creates a row with a null primary key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy) realm.createObjectInternal(WizIntegrationEntity.class, null, true, excludeFields);
                } else {
                    // getInt is used for the key while the lookup above used getLong, so key
                    // values are expected to fit in an int.
                    obj = (io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy) realm.createObjectInternal(WizIntegrationEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on the object is used through its proxy interface, so each realmSet$ call
        // below writes straight to the row.
        final com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) obj;
        // Each field is touched only if its key is present: absent keeps the stored value, JSON
        // null clears it, and any other value overwrites it.
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // The nested home object goes through WizHomeEntityRealmProxy's own JSON import
                // with the same update flag, so its existing row can be reused by its primary key
                // in the same way as here.
                WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("home"), update);
                objProxy.realmSet$home(homeObj);
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int, and that
                // exception propagates to the caller.
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("expirationDate")) {
            if (json.isNull("expirationDate")) {
                objProxy.realmSet$expirationDate(null);
            } else {
                // Dates accept two encodings. A String value is parsed by JsonUtils.stringToDate;
                // any other value is read with getLong as milliseconds since the epoch, so 0
                // becomes the epoch and a value that is not a number throws JSONException.
                Object timestamp = json.get("expirationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$expirationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$expirationDate(new Date(json.getLong("expirationDate")));
                }
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                objProxy.realmSet$active(null);
            } else {
                // getBoolean accepts a JSON boolean and throws JSONException for values it cannot
                // coerce.
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                objProxy.realmSet$enabled(null);
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("token")) {
            if (json.isNull("token")) {
                objProxy.realmSet$token(null);
            } else {
                // getString is used for the token, so a JSON number or boolean at this key is
                // stored as its string form rather than rejected.
                objProxy.realmSet$token((java.lang.String) json.getString("token"));
            }
        }
        if (json.has("tokenUsed")) {
            if (json.isNull("tokenUsed")) {
                objProxy.realmSet$tokenUsed(null);
            } else {
                objProxy.realmSet$tokenUsed((boolean) json.getBoolean("tokenUsed"));
            }
        }
        if (json.has("tokenExpiresAt")) {
            if (json.isNull("tokenExpiresAt")) {
                objProxy.realmSet$tokenExpiresAt(null);
            } else {
                // Same String-or-number date handling as expirationDate.
                Object timestamp = json.get("tokenExpiresAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$tokenExpiresAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$tokenExpiresAt(new Date(json.getLong("tokenExpiresAt")));
                }
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate(null);
            } else {
                // Same String-or-number date handling as expirationDate.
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
                // Same String-or-number date handling as expirationDate.
                Object timestamp = json.get("updateDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updateDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updateDate(new Date(json.getLong("updateDate")));
                }
            }
        }
        // Returns the proxy over the updated or newly created row, never an unmanaged object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged WizIntegrationEntity, then copies it
     * into the Realm with copyToRealm, so this path always inserts and never updates. Keys can
     * come in any order; unknown keys are skipped, and only "id" is required. The reader must be
     * positioned at the start of an object and is left just after its closing brace.
     */
    @SuppressWarnings("cast")
    public static WizIntegrationEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model object, not a proxy: the realmSet$ calls below go to the model's own
        // setters, so nothing is written until copyToRealm at the end.
        final WizIntegrationEntity obj = new WizIntegrationEntity();
        final com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) obj;
        // Set when the "id" key appears, even with a null value, so {"id":null} passes the check
        // below while a missing key fails.
        boolean hasPrimaryKey = false;
        // Consumes the opening brace; a stream that is not at an object makes JsonReader throw
        // here.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Non-null ids are read with nextInt, which throws if the number does not fit an
                // int.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // The flag records that the key was seen, not that it held a number.
                hasPrimaryKey = true;
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    // The nested reader position is handed to WizHomeEntityRealmProxy, which
                    // consumes the whole home object. Its result is already managed by
                    // copyToRealm, and it is attached to the unmanaged parent here.
                    WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$home(homeObj);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("expirationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$expirationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$expirationDate(new Date(timestamp));
                    }
                } else {
                    // Any other token kind is read as a string and parsed by
                    // JsonUtils.stringToDate, so a boolean here makes nextString throw.
                    objProxy.realmSet$expirationDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("active")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$active(null);
                }
            } else if (name.equals("enabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$enabled(null);
                }
            } else if (name.equals("token")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$token((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$token(null);
                }
            } else if (name.equals("tokenUsed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tokenUsed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tokenUsed(null);
                }
            } else if (name.equals("tokenExpiresAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tokenExpiresAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same numeric rule as expirationDate: negative timestamps are consumed but
                    // not stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$tokenExpiresAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$tokenExpiresAt((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same numeric rule as expirationDate: negative timestamps are consumed but
                    // not stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$creationDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$creationDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updateDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same numeric rule as expirationDate: negative timestamps are consumed but
                    // not stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updateDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updateDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown keys are skipped, including nested objects and arrays, so extra JSON
                // fields do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the reader is already past the
        // closing brace when the exception is thrown.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm inserts the object and its home; an id that already exists is not merged
        // here.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The column info comes from the Realm's schema, and
     * default values are turned off so that no default field values are written onto a row that
     * already holds data.
     */
    private static com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizIntegrationEntity.class), false, Collections.<String>emptyList());
        io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy();
        // Cleared right after construction so the next proxy built on this thread does not inherit
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed WizIntegrationEntity for the given object. An object already managed by
     * this same Realm file is returned as it is; one from another thread is rejected. Otherwise,
     * if update is true and a row with the same id exists, its fields are overwritten through
     * update; in every other case a new row is built through copy. The cache maps source objects
     * to proxies already produced in this operation.
     */
    public static WizIntegrationEntity copyOrUpdate(Realm realm, WizIntegrationEntityColumnInfo columnInfo, WizIntegrationEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and unmanaged objects (no Realm) skip this block and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared before paths, so an object from the same file but another
            // thread still throws.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled earlier in this operation, for example reached through another
        // link, returns the proxy made then.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizIntegrationEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy realmObject = null;
        // Narrowed to false below when no row has this id, so an update request quietly becomes an
        // insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizIntegrationEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            Number value = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is a valid key for this table, so it is looked up among rows whose id is
            // null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            // A hit wraps the existing row in a proxy with defaults off.
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy();
                    // The source is cached before update runs, so a cycle that comes back to this
                    // object reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // update overwrites the found row; copy creates a new one with the source's id.
        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged or foreign object. All scalar columns, including the
     * primary key, go into one OsObjectBuilder call, and the home link is set afterwards through
     * the proxy so that cycles can resolve through the cache. If a row with this id already
     * exists, createNewObject decides the outcome, guided by the flags.
     */
    public static WizIntegrationEntity copy(Realm realm, WizIntegrationEntityColumnInfo columnInfo, WizIntegrationEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy is also called without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizIntegrationEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(WizIntegrationEntity.class);
        // The builder collects values by column key and writes them all when createNewObject runs,
        // so none of the add calls below touch the table.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id comes from the source's realmGet$id; it may be null, which the builder stores as
        // a null key.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addDate(columnInfo.expirationDateColKey, realmObjectSource.realmGet$expirationDate());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addString(columnInfo.tokenColKey, realmObjectSource.realmGet$token());
        builder.addBoolean(columnInfo.tokenUsedColKey, realmObjectSource.realmGet$tokenUsed());
        builder.addDate(columnInfo.tokenExpiresAtColKey, realmObjectSource.realmGet$tokenExpiresAt());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Binds a proxy to the fresh row with defaults off, so building it writes nothing more.
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add any object fields that should be setup
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface realmObjectCopyInterface = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) realmObjectCopy;
        // Read through the source's accessor. A null home explicitly clears the link on the new
        // row.
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) newObject).realmGet$home();
        if (homeObj == null) {
            realmObjectCopyInterface.realmSet$home(null);
        } else {
            // A WizHomeEntity already copied in this operation is linked directly rather than
            // copied again.
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                realmObjectCopyInterface.realmSet$home(cachehome);
            } else {
                // Passes this call's update flag and cache on, so the home object is updated or
                // inserted by the same rules and shares the same cycle tracking.
                realmObjectCopyInterface.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, update, cache, flags));
            }
        }

        // The new proxy is returned and is also the value now cached for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one object into the table through native calls without creating proxies, and returns
     * its row key. An object already managed by this Realm file just returns its existing key. A
     * new row is created from the id, and an id that already exists raises a duplicate-key error.
     * The row key is cached before the home link is followed, and only non-null fields are
     * written, because a fresh row has nothing to clear.
     */
    public static long insert(Realm realm, WizIntegrationEntity object, Map<RealmModel, Long> cache) {
        // Unlike copyOrUpdate, no thread check is made; a managed object with the same path
        // returns its own key even if it was not inserted now.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(WizIntegrationEntity.class);
        // The raw pointer is fetched once and reused by every static native setter below.
        long tableNativePtr = table.getNativePtr();
        WizIntegrationEntityColumnInfo columnInfo = (WizIntegrationEntityColumnInfo) realm.getSchema().getColumnInfo(WizIntegrationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Number primaryKeyValue = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id();
        // Nullable key: a null id searches for the row whose id is null.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
        }
        // Only a miss creates a row; any hit goes to the duplicate-key exception, so insert never
        // overwrites.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the link is followed, so a WizHomeEntity that somehow points back here
        // finds this row key instead of recursing.
        cache.put(object, rowIndex);

        // A null home leaves the new row's link unset; no nullify call is needed on a fresh row.
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            // A home already written in this operation links by its cached key; otherwise it is
            // inserted first through WizHomeEntityRealmProxy.insert, which shares the same cache.
            Long cachehome = cache.get(homeObj);
            if (cachehome == null) {
                cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
            }
            // The last argument false marks an explicit value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
        }
        Number realmGetter$type = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$type();
        // Null fields are skipped rather than written as null, since the row is brand new.
        if (realmGetter$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGetter$type.longValue(), false);
        }
        Date realmGetter$expirationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$expirationDate();
        if (realmGetter$expirationDate != null) {
            // Dates are stored as their getTime value in milliseconds.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, realmGetter$expirationDate.getTime(), false);
        }
        Boolean realmGetter$active = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$active();
        if (realmGetter$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGetter$active, false);
        }
        Boolean realmGetter$enabled = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$enabled();
        if (realmGetter$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGetter$enabled, false);
        }
        String realmGetter$token = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$token();
        if (realmGetter$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGetter$token, false);
        }
        Boolean realmGetter$tokenUsed = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenUsed();
        if (realmGetter$tokenUsed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, realmGetter$tokenUsed, false);
        }
        Date realmGetter$tokenExpiresAt = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenExpiresAt();
        if (realmGetter$tokenExpiresAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, realmGetter$tokenExpiresAt.getTime(), false);
        }
        Date realmGetter$creationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$creationDate();
        if (realmGetter$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGetter$creationDate.getTime(), false);
        }
        Date realmGetter$updateDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$updateDate();
        if (realmGetter$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGetter$updateDate.getTime(), false);
        }
        // The returned key is also what the cache now holds for this object.
        return rowIndex;
    }

    /**
     * Inserts many objects with the same per-object steps as the single-object insert. The table,
     * pointer and column info are looked up once for the whole batch. Objects already in the cache
     * are skipped, which also removes duplicates that appear twice in the iterator, and objects
     * already managed by this Realm file are cached under their own key without writing anything.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizIntegrationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizIntegrationEntityColumnInfo columnInfo = (WizIntegrationEntityColumnInfo) realm.getSchema().getColumnInfo(WizIntegrationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizIntegrationEntity object = null;
        // Each element is cast to WizIntegrationEntity, so the iterator must hold only this type.
        while (objects.hasNext()) {
            object = (WizIntegrationEntity) objects.next();
            // A repeat of the same object identity is skipped before the primary-key lookup, so it
            // does not raise a duplicate-key error.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are recorded and skipped; the continue leaves them
                // untouched.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Number primaryKeyValue = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // A different object with an existing id still throws, so an exception can
                    // stop the batch partway through.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the link, for the same cycle reason as in the single-object
                // insert.
                cache.put(object, rowIndex);
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cachehome = cache.get(homeObj);
                    if (cachehome == null) {
                        cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
                    }
                    // Uses the Table instance method here instead of the static native setter;
                    // both take the row key from the cache or from the recursive insert.
                    table.setLink(columnInfo.homeColKey, rowIndex, cachehome, false);
                }
                Number realmGetter$type = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$type();
                if (realmGetter$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGetter$type.longValue(), false);
                }
                Date realmGetter$expirationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$expirationDate();
                if (realmGetter$expirationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, realmGetter$expirationDate.getTime(), false);
                }
                Boolean realmGetter$active = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$active();
                if (realmGetter$active != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGetter$active, false);
                }
                Boolean realmGetter$enabled = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$enabled();
                if (realmGetter$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGetter$enabled, false);
                }
                String realmGetter$token = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$token();
                if (realmGetter$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGetter$token, false);
                }
                Boolean realmGetter$tokenUsed = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenUsed();
                if (realmGetter$tokenUsed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, realmGetter$tokenUsed, false);
                }
                Date realmGetter$tokenExpiresAt = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenExpiresAt();
                if (realmGetter$tokenExpiresAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, realmGetter$tokenExpiresAt.getTime(), false);
                }
                Date realmGetter$creationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$creationDate();
                if (realmGetter$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGetter$creationDate.getTime(), false);
                }
                Date realmGetter$updateDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$updateDate();
                if (realmGetter$updateDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGetter$updateDate.getTime(), false);
                }
            }
        }
    }

    /**
     * Upserts one object through native calls and returns its row key. When no row has this id one
     * is created; otherwise the existing row is reused without error. Because that row may already
     * hold data, every column is written: null values explicitly clear cells and a null home
     * nullifies the link, so the row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, WizIntegrationEntity object, Map<RealmModel, Long> cache) {
        // A managed object of this same file returns its own key unchanged, with no fields
        // written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(WizIntegrationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizIntegrationEntityColumnInfo columnInfo = (WizIntegrationEntityColumnInfo) realm.getSchema().getColumnInfo(WizIntegrationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Number primaryKeyValue = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert there is no else branch: a hit simply reuses the row key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
        }
        // Cached before following home so cycles through the link end at this key.
        cache.put(object, rowIndex);

        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            Long cachehome = cache.get(homeObj);
            if (cachehome == null) {
                // Uses WizHomeEntityRealmProxy.insertOrUpdate, so a home with an existing key is
                // updated rather than rejected.
                cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
        } else {
            // Clears any link left on a reused row, for example when the object's home was set to
            // null.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
        }
        Number realmGetter$type = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$type();
        if (realmGetter$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGetter$type.longValue(), false);
        } else {
            // Writes an explicit null so a reused row does not keep an old type value.
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        Date realmGetter$expirationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$expirationDate();
        if (realmGetter$expirationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, realmGetter$expirationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, false);
        }
        Boolean realmGetter$active = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$active();
        if (realmGetter$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGetter$active, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeColKey, rowIndex, false);
        }
        Boolean realmGetter$enabled = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$enabled();
        if (realmGetter$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGetter$enabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
        }
        String realmGetter$token = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$token();
        if (realmGetter$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGetter$token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenColKey, rowIndex, false);
        }
        Boolean realmGetter$tokenUsed = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenUsed();
        if (realmGetter$tokenUsed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, realmGetter$tokenUsed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, false);
        }
        Date realmGetter$tokenExpiresAt = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenExpiresAt();
        if (realmGetter$tokenExpiresAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, realmGetter$tokenExpiresAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, false);
        }
        Date realmGetter$creationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$creationDate();
        if (realmGetter$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGetter$creationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
        }
        Date realmGetter$updateDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$updateDate();
        if (realmGetter$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGetter$updateDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
        }
        // Returns the key of either the reused row or the new one.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table lookups happen once, then each element follows the
     * single-object rules. Elements already in the cache are skipped, managed objects of this file
     * are cached under their own key, and every other element either creates its row or overwrites
     * an existing one with all columns, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizIntegrationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizIntegrationEntityColumnInfo columnInfo = (WizIntegrationEntityColumnInfo) realm.getSchema().getColumnInfo(WizIntegrationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizIntegrationEntity object = null;
        while (objects.hasNext()) {
            object = (WizIntegrationEntity) objects.next();
            // An identity already processed, including one cached while following another object's
            // home link, is not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Number primaryKeyValue = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$id());
                }
                // Cached before the link is followed, as in the single-object version.
                cache.put(object, rowIndex);
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cachehome = cache.get(homeObj);
                    if (cachehome == null) {
                        cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
                }
                Number realmGetter$type = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$type();
                if (realmGetter$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGetter$type.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                Date realmGetter$expirationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$expirationDate();
                if (realmGetter$expirationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, realmGetter$expirationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, false);
                }
                Boolean realmGetter$active = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$active();
                if (realmGetter$active != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGetter$active, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activeColKey, rowIndex, false);
                }
                Boolean realmGetter$enabled = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$enabled();
                if (realmGetter$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGetter$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
                }
                String realmGetter$token = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$token();
                if (realmGetter$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGetter$token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenColKey, rowIndex, false);
                }
                Boolean realmGetter$tokenUsed = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenUsed();
                if (realmGetter$tokenUsed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, realmGetter$tokenUsed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenUsedColKey, rowIndex, false);
                }
                Date realmGetter$tokenExpiresAt = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$tokenExpiresAt();
                if (realmGetter$tokenExpiresAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, realmGetter$tokenExpiresAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenExpiresAtColKey, rowIndex, false);
                }
                Date realmGetter$creationDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$creationDate();
                if (realmGetter$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGetter$creationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
                }
                Date realmGetter$updateDate = ((com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) object).realmGet$updateDate();
                if (realmGetter$updateDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGetter$updateDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged WizIntegrationEntity from a managed one, following home up to maxDepth
     * levels. Depth starts at the caller's currentDepth and rises by one per link; past maxDepth a
     * null is returned. The cache keeps one copy per source object along with the smallest depth
     * it was reached at, so a shared object is copied once but refilled when reached by a shorter
     * path.
     */
    public static WizIntegrationEntity createDetachedCopy(WizIntegrationEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, this object is copied at depth 0 but its home is requested at depth 1,
        // which exceeds 0 and comes back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy and the depth recorded for it.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizIntegrationEntity unmanagedObject;
        // The new copy is cached before its fields are filled, so a cycle back to this object
        // returns the same instance instead of recursing forever.
        if (cachedObject == null) {
            unmanagedObject = new WizIntegrationEntity();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth already reached at least as far down
            // the link chain, so it is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizIntegrationEntity) cachedObject.object;
            }
            // Reached at a shallower depth than before: the existing copy is kept but filled
            // again, so children that were cut off by depth can now be copied. For example, an
            // object first copied at depth 2 with maxDepth 2 has a null home; reaching it again at
            // depth 1 refills it and its home is copied at depth 2.
            unmanagedObject = (WizIntegrationEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // Recurses through WizHomeEntityRealmProxy with the depth raised by one and the same
        // cache.
        unmanagedCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createDetachedCopy(realmSource.realmGet$home(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$expirationDate(realmSource.realmGet$expirationDate());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$token(realmSource.realmGet$token());
        unmanagedCopy.realmSet$tokenUsed(realmSource.realmGet$tokenUsed());
        unmanagedCopy.realmSet$tokenExpiresAt(realmSource.realmGet$tokenExpiresAt());
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$updateDate(realmSource.realmGet$updateDate());

        // The result is never managed, and it is the same object stored in the cache for
        // realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every field of newObject using one OsObjectBuilder call, and
     * returns the proxy that was passed in. The id is also written, with the same value that found
     * the row in copyOrUpdate. A null home clears the link, and a non-null home is upserted with
     * update forced to true.
     */
    static WizIntegrationEntity update(Realm realm, WizIntegrationEntityColumnInfo columnInfo, WizIntegrationEntity realmObject, WizIntegrationEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizIntegrationEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Included so the builder addresses the row by its primary key; it is the value that
        // matched in copyOrUpdate.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Unlike copy, home is set through the builder here, because the target proxy already
        // exists and is cached.
        WizHomeEntity homeObj = realmObjectSource.realmGet$home();
        if (homeObj == null) {
            builder.addNull(columnInfo.homeColKey);
        } else {
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                builder.addObject(columnInfo.homeColKey, cachehome);
            } else {
                // The update flag is fixed at true, so the linked home is updated by its primary
                // key if it already exists.
                builder.addObject(columnInfo.homeColKey, com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addDate(columnInfo.expirationDateColKey, realmObjectSource.realmGet$expirationDate());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addString(columnInfo.tokenColKey, realmObjectSource.realmGet$token());
        builder.addBoolean(columnInfo.tokenUsedColKey, realmObjectSource.realmGet$tokenUsed());
        builder.addDate(columnInfo.tokenExpiresAtColKey, realmObjectSource.realmGet$tokenExpiresAt());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());

        // All collected values are written together, so nothing on the row changes until this
        // call.
        builder.updateExistingObject();
        // Returns the proxy that copyOrUpdate cached, which now reflects the new values.
        return realmObject;
    }

    /**
     * Returns null on a proxy whose context was never injected.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Resolves each property name of WizIntegrationEntity to a column key in an opened schema. The
     * proxy accessors and static helpers read these keys rather than looking up names, and the
     * copy methods let the surrounding ColumnInfo logic duplicate an instance as mutable or
     * immutable.
     */
    static final class WizIntegrationEntityColumnInfo extends ColumnInfo {
        /**
         * One key per schema property; all eleven must be assigned in both the schema constructor
         * and copy(src, dst), or a copy would keep a stale key.
         */
        long idColKey;
        long homeColKey;
        long typeColKey;
        long expirationDateColKey;
        long activeColKey;
        long enabledColKey;
        long tokenColKey;
        long tokenUsedColKey;
        long tokenExpiresAtColKey;
        long creationDateColKey;
        long updateDateColKey;

        /**
         * Looks each property up in the WizIntegrationEntity schema by name; the Java and internal
         * names are identical for every column.
         */
        WizIntegrationEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 11 matches the eleven addColumnDetails calls below and the schema builder's
            // capacity.
            super(11);
            // The schema must already contain the WizIntegrationEntity table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizIntegrationEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.expirationDateColKey = addColumnDetails("expirationDate", "expirationDate", objectSchemaInfo);
            this.activeColKey = addColumnDetails("active", "active", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.tokenColKey = addColumnDetails("token", "token", objectSchemaInfo);
            this.tokenUsedColKey = addColumnDetails("tokenUsed", "tokenUsed", objectSchemaInfo);
            this.tokenExpiresAtColKey = addColumnDetails("tokenExpiresAt", "tokenExpiresAt", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class handles the mutability flag, and
         * the keys are then copied field by field.
         */
        WizIntegrationEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Calls the two-argument copy on this class, which copies the eleven key fields from
            // src.
            copy(src, this);
        }

        /**
         * Gives the base class a copy with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutableColumnInfo) {
            return new WizIntegrationEntityColumnInfo(this, mutableColumnInfo);
        }

        /**
         * Copies only the eleven key fields; both arguments must be
         * WizIntegrationEntityColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizIntegrationEntityColumnInfo src = (WizIntegrationEntityColumnInfo) rawSrc;
            final WizIntegrationEntityColumnInfo dst = (WizIntegrationEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.homeColKey = src.homeColKey;
            dst.typeColKey = src.typeColKey;
            dst.expirationDateColKey = src.expirationDateColKey;
            dst.activeColKey = src.activeColKey;
            dst.enabledColKey = src.enabledColKey;
            dst.tokenColKey = src.tokenColKey;
            dst.tokenUsedColKey = src.tokenUsedColKey;
            dst.tokenExpiresAtColKey = src.tokenExpiresAtColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
        }
    }
}
