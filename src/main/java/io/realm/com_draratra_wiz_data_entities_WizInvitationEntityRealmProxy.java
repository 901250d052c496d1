/*
 * Maps WizInvitationEntity onto one Realm table row: a proxy subclass sends each field access
 * through a ProxyState that holds the Realm and the row, while static helpers build the table
 * schema, resolve column keys and move data between unmanaged objects, JSON and the database.
 * Column keys are resolved once per schema into WizInvitationEntityColumnInfo, and the getters,
 * setters and bulk writers all read them from there. Wherever this code constructs a proxy, it
 * first sets the thread-local BaseRealm.objectContext, then calls the constructor, then clears the
 * context, so the proxy picks up its realm, row and column info while it is being built. Data
 * enters the Realm either through copyOrUpdate, which branches to copy or update and caches
 * proxies to break reference cycles, or through insert and insertOrUpdate, which write native
 * columns directly and cache object keys; the single home link is resolved through WizHomeEntity's
 * matching helpers or the shared cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizHomeEntity;
import com.draratra.wiz.data.entities.WizInvitationEntity;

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
 * Managed view of one WizInvitationEntity row: each realmGet$ and realmSet$ override reads or
 * writes the bound row instead of the inherited fields, so a bound proxy keeps its values in the
 * database, not in the Java object. columnInfo and proxyState stay null until
 * realm$injectObjectContext copies them from the thread-local context, and the constructor itself
 * dereferences proxyState, so an instance can only be built while that context is set.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy extends WizInvitationEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface {

    /**
     * Holds the native column key for each of the twelve persisted fields, looked up by name in
     * the WizInvitationEntity object schema. super(12) sizes the base class for that same count,
     * so adding a field means adding a key here, a lookup in the first constructor, a line in copy
     * and a property in createExpectedObjectSchemaInfo, keeping all four in step.
     */
    static final class WizInvitationEntityColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque long that the Row, Table and OsObjectBuilder calls below take to
         * address a column; the code fetches them through the Realm's schema each time instead of
         * holding them in a static field.
         */
        long idColKey;
        long ownerIdColKey;
        long homeColKey;
        long codeColKey;
        long roleColKey;
        long nameColKey;
        long activationLimitColKey;
        long activationCountColKey;
        long expirationDateColKey;
        long creationDateColKey;
        long updateDateColKey;
        long deletionDateColKey;

        /**
         * Resolves each key from the given schema, one per declared field; the accessors of every
         * proxy bound through this instance then reuse these keys instead of looking columns up by
         * name.
         */
        WizInvitationEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            // The object schema is looked up by the same internal class name that
            // createExpectedObjectSchemaInfo registers and ClassNameHelper exposes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizInvitationEntity");
            // addColumnDetails receives the Java field name and the internal column name, which
            // are the same string for each field here, and returns the key used by every later
            // read and write of that column.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.ownerIdColKey = addColumnDetails("ownerId", "ownerId", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.roleColKey = addColumnDetails("role", "role", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.activationLimitColKey = addColumnDetails("activationLimit", "activationLimit", objectSchemaInfo);
            this.activationCountColKey = addColumnDetails("activationCount", "activationCount", objectSchemaInfo);
            this.expirationDateColKey = addColumnDetails("expirationDate", "expirationDate", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.deletionDateColKey = addColumnDetails("deletionDate", "deletionDate", objectSchemaInfo);
        }

        /**
         * Copy constructor reached from copy(boolean): the base class receives the mutable flag,
         * and then copy(src, this) duplicates each of the twelve keys, so the new instance starts
         * with the same keys as src.
         */
        WizInvitationEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a separate ColumnInfo holding the same keys, passing the mutable flag through
         * to the base class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizInvitationEntityColumnInfo(this, mutable);
        }

        /**
         * Overwrites each of dst's twelve keys with the one from src. Both arguments are cast to
         * this class, so passing a ColumnInfo built for another model type throws
         * ClassCastException; a key left out here would keep its old value in dst while the others
         * changed.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizInvitationEntityColumnInfo src = (WizInvitationEntityColumnInfo) rawSrc;
            final WizInvitationEntityColumnInfo dst = (WizInvitationEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.ownerIdColKey = src.ownerIdColKey;
            dst.homeColKey = src.homeColKey;
            dst.codeColKey = src.codeColKey;
            dst.roleColKey = src.roleColKey;
            dst.nameColKey = src.nameColKey;
            dst.activationLimitColKey = src.activationLimitColKey;
            dst.activationCountColKey = src.activationCountColKey;
            dst.expirationDateColKey = src.expirationDateColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
            dst.deletionDateColKey = src.deletionDateColKey;
        }
    }

    /**
     * Built once when the class is initialized and handed out by getExpectedObjectSchemaInfo,
     * which returns this same instance on each call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Resolved column keys for the Realm this proxy is bound to; assigned in
     * realm$injectObjectContext and nowhere else in this class.
     */
    private WizInvitationEntityColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm and row and records construction state, excluded fields and
     * whether default values are accepted; null until realm$injectObjectContext runs.
     */
    private ProxyState<WizInvitationEntity> proxyState;

    /**
     * The body dereferences proxyState, so the object context must already have been injected when
     * it runs; marking construction finished switches each setter from its under-construction
     * branch to the branch that writes straight to the row.
     */
    com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, default-value policy and excluded fields from the
     * thread-local BaseRealm.objectContext that callers fill in just before constructing a proxy.
     * The early return when proxyState is already set means a second call keeps the first binding,
     * so the proxy cannot be moved to another row afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        //  Wrap To Save Context
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's column info; newProxyInstance and
        // createOrUpdateUsingJsonObject pass getColumnInfo(WizInvitationEntity.class), and
        // copyOrUpdate passes the WizInvitationEntityColumnInfo it was given.
        this.columnInfo = (WizInvitationEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizInvitationEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before each read so an unusable Realm is reported before the row is
     * touched. The id column is nullable, so the null test comes first and returns null rather
     * than 0; otherwise the stored long is narrowed to int, and the values this class writes come
     * from Integer sources, so they fit.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed once the row exists: while the proxy is under construction the
     * argument is ignored, because the row was created with its key beforehand, and after
     * construction any call passes the validity check and then throws RealmException, whatever the
     * value.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same nullable read as realmGet$id: a null cell returns null, so callers can tell an unset
     * ownerId from a stored 0.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$ownerId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ownerIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ownerIdColKey);
    }

    /**
     * Two write paths. Under construction, nothing is written unless the context accepts default
     * values; newProxyInstance and the primary-key lookups pass false, so the entity's own field
     * initializers cannot overwrite an existing row, and when a write does happen the Table call
     * flags it as a default value. After construction the Row setter writes directly, with null
     * clearing the cell.
     */
    @Override
    public void realmSet$ownerId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.ownerIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ownerIdColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.ownerIdColKey, value);
            }
        }
    }

    /**
     * A null link returns null; otherwise the linked object key is resolved through realm.get as a
     * WizHomeEntity of the same Realm, with no excluded fields.
     */
    @Override
    public WizHomeEntity realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.homeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizHomeEntity.class, proxyState.getRow$realm().getLink(columnInfo.homeColKey), false, Collections.<String>emptyList());
    }

    /**
     * Under construction the link is skipped when defaults are not accepted or when "home" is
     * among the excluded fields, which createOrUpdateUsingJsonObject relies on so the JSON value
     * decides the link. An unmanaged value is first copied into the Realm with copyToRealm so
     * there is a row to point at. Both branches call checkValidObject before the value's object
     * key is read, and a null value clears the link.
     */
    @Override
    public void realmSet$home(WizHomeEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("home")) {
                return;
            }
            // The cast to Realm assumes this proxy belongs to a Realm rather than to another
            // BaseRealm subclass, since copyToRealm is called on it.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.homeColKey);
            } else {
                proxyState.checkValidObject(value);
                // The value is cast to RealmObjectProxy to reach its row key; by this point it is
                // managed, either from the start or through the copy above.
                row.getTable().setLink(columnInfo.homeColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.homeColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.homeColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * String columns are read without a separate null test, unlike the integer and date getters;
     * whatever the nullable column holds is returned.
     */
    @Override
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * Same two-branch pattern as realmSet$ownerId, using setString; realmSet$role and
     * realmSet$name below differ only in their column key.
     */
    @Override
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.codeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
            }
        }
    }

    /**
     * Reads the nullable role column of the bound row after the validity check.
     */
    @Override
    public String realmGet$role() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.roleColKey);
    }

    /**
     * Writes role through the same construction-time and live branches as realmSet$code.
     */
    @Override
    public void realmSet$role(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.roleColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.roleColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.roleColKey, value);
            }
        }
    }

    /**
     * Reads the nullable name column of the bound row after the validity check.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Writes name through the same construction-time and live branches as realmSet$code.
     */
    @Override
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
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
            }
        }
    }

    /**
     * Nullable integer read: a null cell returns null, which stays distinct from a stored 0.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$activationLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activationLimitColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.activationLimitColKey);
    }

    /**
     * Writes through the same two branches as realmSet$ownerId; a null argument clears the column
     * rather than storing 0.
     */
    @Override
    public void realmSet$activationLimit(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activationLimitColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.activationLimitColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.activationLimitColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.activationLimitColKey, value);
            }
        }
    }

    /**
     * Nullable integer read; a null cell returns null instead of 0.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$activationCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activationCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.activationCountColKey);
    }

    /**
     * Same two branches as realmSet$ownerId; with acceptDefaultValue false during construction the
     * call writes nothing.
     */
    @Override
    public void realmSet$activationCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activationCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.activationCountColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.activationCountColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.activationCountColKey, value);
            }
        }
    }

    /**
     * Null test first, then the stored timestamp returned as a Date.
     */
    @Override
    public Date realmGet$expirationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.expirationDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.expirationDateColKey);
    }

    /**
     * setDate stores the Date's point in time and null clears the column; the four date setters
     * differ only in their column key.
     */
    @Override
    public void realmSet$expirationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.expirationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.expirationDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.expirationDateColKey, value);
            }
        }
    }

    /**
     * Nullable date read, returning null for an empty cell.
     */
    @Override
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.creationDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.creationDateColKey);
    }

    /**
     * Same construction-time and live branches as realmSet$expirationDate.
     */
    @Override
    public void realmSet$creationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.creationDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.creationDateColKey, value);
            }
        }
    }

    /**
     * Nullable date read, returning null for an empty cell.
     */
    @Override
    public Date realmGet$updateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updateDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.updateDateColKey);
    }

    /**
     * Same construction-time and live branches as realmSet$expirationDate.
     */
    @Override
    public void realmSet$updateDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.updateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.updateDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.updateDateColKey, value);
            }
        }
    }

    /**
     * Nullable date read, returning null for an empty cell.
     */
    @Override
    public Date realmGet$deletionDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deletionDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.deletionDateColKey);
    }

    /**
     * Same construction-time and live branches as realmSet$expirationDate.
     */
    @Override
    public void realmSet$deletionDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deletionDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.deletionDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.deletionDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.deletionDateColKey, value);
            }
        }
    }

    /**
     * Declares the schema expected for this class: the builder is sized for twelve persisted
     * properties and zero of the second kind, matching the twelve add calls. Only id is marked as
     * primary key and indexed; no property is marked required, so each column, the primary key
     * included, is nullable. home is declared as an object link to the WizHomeEntity class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizInvitationEntity", 12, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("ownerId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("home", RealmFieldType.OBJECT, "WizHomeEntity");
        builder.addPersistedProperty("code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("role", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("activationLimit", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("activationCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("expirationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updateDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("deletionDate", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialization.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema; each call builds a new
     * WizInvitationEntityColumnInfo.
     */
    public static WizInvitationEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizInvitationEntityColumnInfo(schemaInfo);
    }

    /**
     * Internal class name, the same string used for the schema lookup and in
     * createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "WizInvitationEntity";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizInvitationEntity";
    }

    /**
     * Updates the object with the field values of a JSONObject. This transfers the field values from
     * the JSONObject into the object. Missing/null values might lead to exceptions, depending on if
     * the corresponding Java/Realm fields are nullable.
     *
     * Updating and inserting objects with a JSONObject will update relationships and create
     * referenced objects. If {@code update} is false, related objects will only be updated, but any
     * null-object relationships not explicitly set by {@code json} will be set to null.
     * If {@code update} is true, only fields explicitly set in {@code json} will be changed. Other
     * field values will be left untouched.
     * <p>
     * In order to insert an object into the Realm, a primary key needs to be specified. This method
     * will read the primary key value from the JSONObject and use it to determine if an object
     * already exists in Realm, or if one needs to be created. If an object with the same primary
     * key value already exists, this object will be updated. Otherwise a new one will be created.
     *
     * @param realm the Realm instance to use when creating the object.
     * @param json the object representation.
     * @param update set to true if existing objects should be updated. Otherwise a new object will
     * always be created.
     */
    public static WizInvitationEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // When the JSON carries "home", that field is excluded during object creation so
        // realmSet$home under construction leaves it alone and the value set further down decides
        // the link; the list is sized for this single link field.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("home")) {
            excludeFields.add("home");
        }
        WizInvitationEntity obj = null;
        // With update true, an existing row is looked up by primary key. org.json's isNull is also
        // true when the key is absent, so JSON without "id" searches for the row with a null key;
        // if there is none, the missing-key check below throws.
        if (update) {
            Table table = realm.getTable(WizInvitationEntity.class);
            long pkColumnKey = ((WizInvitationEntityColumnInfo) realm.getSchema().getColumnInfo(WizInvitationEntity.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // A matching row is wrapped by setting the thread-local context, constructing the
                // proxy and clearing the context in finally, so a failing constructor cannot leave
                // the context set for the next construction on this thread; acceptDefaultValue is
                // false so field initializers do not touch the stored row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizInvitationEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: {"id": 7, "code": "x"} with
        // update true and no row 7 creates row 7 here and then writes code; with row 7 present,
        // the proxy above is reused and only the fields present in the JSON are written.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates the row with a null primary key, which the nullable id
                // column allows.
                obj = (io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy) realm.createObjectInternal(WizInvitationEntity.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy) realm.createObjectInternal(WizInvitationEntity.class, json.getInt("id"), true, excludeFields);
            }
        }

        // From here each field is written only when its key is present: a key holding JSON null
        // clears the field, and an absent key leaves the row's current or default value in place.
        final com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) obj;
        if (json.has("ownerId")) {
            if (json.isNull("ownerId")) {
                objProxy.realmSet$ownerId(null);
            } else {
                objProxy.realmSet$ownerId((int) json.getInt("ownerId"));
            }
        }
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // The nested object goes through the WizHomeEntity helper with the same update
                // flag, and the managed result is then linked.
                WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("home"), update);
                objProxy.realmSet$home(homeObj);
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("role")) {
            if (json.isNull("role")) {
                objProxy.realmSet$role(null);
            } else {
                objProxy.realmSet$role((String) json.getString("role"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("activationLimit")) {
            if (json.isNull("activationLimit")) {
                objProxy.realmSet$activationLimit(null);
            } else {
                objProxy.realmSet$activationLimit((int) json.getInt("activationLimit"));
            }
        }
        if (json.has("activationCount")) {
            if (json.isNull("activationCount")) {
                objProxy.realmSet$activationCount(null);
            } else {
                objProxy.realmSet$activationCount((int) json.getInt("activationCount"));
            }
        }
        if (json.has("expirationDate")) {
            if (json.isNull("expirationDate")) {
                objProxy.realmSet$expirationDate(null);
            } else {
                // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number read
                // as milliseconds since the epoch; for example 60000 becomes one minute after the
                // epoch. The same rule applies to the other three date fields below.
                Object timestamp = json.get("expirationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$expirationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$expirationDate(new Date(json.getLong("expirationDate")));
                }
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate(null);
            } else {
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
                Object timestamp = json.get("deletionDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$deletionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$deletionDate(new Date(json.getLong("deletionDate")));
                }
            }
        }
        // Returns the managed proxy, either the one bound to the matched row or the newly created
        // one.
        return obj;
    }

    /**
     * Creates a new object from the JSON.
     *
     * @param realm the Realm instance to use when creating the object.
     * @param reader {@link JsonReader} with the object representation.
     */
    @SuppressWarnings("cast")
    public static WizInvitationEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Fields are read into an unmanaged WizInvitationEntity and copied into the Realm only
        // after the whole object has been consumed, so the key order in the stream does not
        // matter, including where "id" appears.
        final WizInvitationEntity obj = new WizInvitationEntity();
        final com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether an "id" key appeared at all; an explicit null counts, so {"id": null}
        // passes the check and is copied with a null key.
        boolean hasJsonPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                hasJsonPrimaryKey = true;
            } else if (name.equals("ownerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ownerId(null);
                } else {
                    objProxy.realmSet$ownerId((int) reader.nextInt());
                }
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    // A non-null home is parsed from the same reader, which is positioned at the
                    // nested object, and the result is linked to the unmanaged instance.
                    WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$home(homeObj);
                }
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                } else {
                    objProxy.realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("role")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$role(null);
                } else {
                    objProxy.realmSet$role((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("activationLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$activationLimit(null);
                } else {
                    objProxy.realmSet$activationLimit((int) reader.nextInt());
                }
            } else if (name.equals("activationCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$activationCount(null);
                } else {
                    objProxy.realmSet$activationCount((int) reader.nextInt());
                }
            } else if (name.equals("expirationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$expirationDate(null);
                } else  if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$expirationDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$expirationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                } else  if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$creationDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$creationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updateDate(null);
                } else  if (reader.peek() == JsonToken.NUMBER) {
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
                } else  if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$deletionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$deletionDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested or not, so
                // extra JSON fields do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has moved past the object even when this throws.
        if (!hasJsonPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the unmanaged instance and its home into managed rows and returns the
        // managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy for copy, which calls it right after the row is
     * created; the returned proxy has finished construction, so its setters write straight to the
     * row.
     */
    private static com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizInvitationEntity.class), false, Collections.<String>emptyList());
        io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed WizInvitationEntity for object. A live proxy already managed by a Realm at
     * the same path is returned as is, and one from a Realm on another thread is rejected with
     * IllegalArgumentException; frozen objects skip both checks and are copied like unmanaged
     * ones. The cache, keyed by source object, returns the result of an earlier visit within the
     * same operation.
     */
    public static WizInvitationEntity copyOrUpdate(Realm realm, WizInvitationEntityColumnInfo columnInfo, WizInvitationEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizInvitationEntity) cachedRealmObject;
        }

        io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update true, the source's primary key selects an existing row; if one is found, a
        // proxy for it is cached before update runs, so references back to this object during the
        // update resolve to it. Example: with id 42 already stored, update rewrites row 42; with
        // no such row, canUpdate turns false and copy creates row 42.
        if (canUpdate) {
            Table table = realm.getTable(WizInvitationEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id();
            // A null id is searched as a null key, since the id column is nullable.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static WizInvitationEntity copy(Realm realm, WizInvitationEntityColumnInfo columnInfo, WizInvitationEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its cached managed copy, so shared
        // references become one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizInvitationEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(WizInvitationEntity.class);
        // All scalar fields, the primary key included, go into one OsObjectBuilder so the row is
        // created in one step with its key; flags are handed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.ownerIdColKey, realmObjectSource.realmGet$ownerId());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.roleColKey, realmObjectSource.realmGet$role());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.activationLimitColKey, realmObjectSource.realmGet$activationLimit());
        builder.addInteger(columnInfo.activationCountColKey, realmObjectSource.realmGet$activationCount());
        builder.addDate(columnInfo.expirationDateColKey, realmObjectSource.realmGet$expirationDate());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds without accepting defaults and finishes construction, so the
        // realmSet$home calls below take the live branch and write the link directly to the new
        // row.
        io.realm.com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        WizHomeEntity homeObj = realmObjectSource.realmGet$home();
        // Resolves the home link: a null source clears it, a home already copied in this operation
        // reuses its cached managed copy, and anything else is copied or updated through the
        // WizHomeEntity helper with the same update flag and cache.
        if (homeObj == null) {
            realmObjectCopy.realmSet$home(null);
        } else {
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                realmObjectCopy.realmSet$home(cachehome);
            } else {
                realmObjectCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating proxies and returns its object key. An unfrozen
     * object already managed by a Realm at the same path writes nothing and returns its own key.
     * Otherwise a row is created with the primary key, and if a row with that key, or with a null
     * key when id is null, already exists, Table.throwDuplicatePrimaryKeyException is called with
     * the key instead.
     */
    public static long insert(Realm realm, WizInvitationEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(WizInvitationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizInvitationEntityColumnInfo columnInfo = (WizInvitationEntityColumnInfo) realm.getSchema().getColumnInfo(WizInvitationEntity.class);
        // Column info is fetched from the Realm's schema rather than passed in, so this method can
        // be called with only the Realm and the object.
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the link is followed, so a WizHomeEntity graph that leads
        // back to this object finds it already inserted.
        cache.put(object, rowIndex);
        // Only non-null values are written, because the row was just created and a skipped null
        // leaves the new row's initial value; the trailing false flags each write as not a
        // default.
        Integer ownerIdValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$ownerId();
        if (ownerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, ownerIdValue, false);
        }

        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            // A home already inserted or found during this call reuses its cached key; otherwise
            // it is inserted through the WizHomeEntity helper, which shares the same cache.
            Long cacheLong = cache.get(homeObj);
            if (cacheLong == null) {
                cacheLong = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheLong, false);
        }

       String codeValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$code();
        if (codeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, codeValue, false);
        }

       String roleValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$role();
        if (roleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roleColKey, rowIndex, roleValue, false);
        }

       String nameValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, nameValue, false);
        }
        Integer activationLimitValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationLimit();
        if (activationLimitValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, activationLimitValue, false);
        }
        Integer activationCountValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationCount();
        if (activationCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.activationCountColKey, rowIndex, activationCountValue, false);
        }
        // Dates are stored as their getTime() milliseconds; for example a Date 1500 ms past the
        // epoch is written as 1500.
        Date expirationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$expirationDate();
        if (expirationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, expirationDateValue.getTime(), false);
        }
        Date creationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$creationDate();
        if (creationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, creationDateValue.getTime(), false);
        }
        Date updateDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$updateDate();
        if (updateDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, updateDateValue.getTime(), false);
        }
        Date deletionDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$deletionDate();
        if (deletionDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, deletionDateValue.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once for the
     * whole iteration. Objects already in the cache are skipped, so a repeated element or one
     * reached earlier through a link is written once. Each element is cast to WizInvitationEntity,
     * so an iterator mixing model types throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizInvitationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizInvitationEntityColumnInfo columnInfo = (WizInvitationEntityColumnInfo) realm.getSchema().getColumnInfo(WizInvitationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizInvitationEntity object = null;
        while (objects.hasNext()) {
            object = (WizInvitationEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            // A same-path managed object only records its existing key, so later
                            // links from other objects can resolve to it without a write.
                            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                // Primary-key lookup and row creation follow the same rules as single insert,
                // including the duplicate-key call for a key already present.
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before any column or link is written, for the same reason as in single
                // insert.
                cache.put(object, rowIndex);
                Integer ownerIdValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$ownerId();
                if (ownerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, ownerIdValue, false);
                }

                // Links reuse the cached key of a home seen earlier in this batch, or insert it
                // through the WizHomeEntity helper.
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cacheLong = cache.get(homeObj);
                    if (cacheLong == null) {
                        cacheLong = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
                    }
                    table.setLink(columnInfo.homeColKey, rowIndex, cacheLong, false);
                }

                String codeValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$code();
                if (codeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, codeValue, false);
                }

                String roleValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$role();
                if (roleValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.roleColKey, rowIndex, roleValue, false);
                }

                String nameValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$name();
                if (nameValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, nameValue, false);
                }
                Integer activationLimitValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationLimit();
                if (activationLimitValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, activationLimitValue, false);
                }
                Integer activationCountValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationCount();
                if (activationCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.activationCountColKey, rowIndex, activationCountValue, false);
                }
                Date expirationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$expirationDate();
                if (expirationDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, expirationDateValue.getTime(), false);
                }
                Date creationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$creationDate();
                if (creationDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, creationDateValue.getTime(), false);
                }
                Date updateDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$updateDate();
                if (updateDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, updateDateValue.getTime(), false);
                }
                Date deletionDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$deletionDate();
                if (deletionDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, deletionDateValue.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same primary key is reused instead of rejected,
     * and each column is written, nulls included, so the row ends up matching the object. Example:
     * a stored row with code "A" and an object whose code is null leaves code null afterwards.
     */
    public static long insertOrUpdate(Realm realm, WizInvitationEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(WizInvitationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizInvitationEntityColumnInfo columnInfo = (WizInvitationEntityColumnInfo) realm.getSchema().getColumnInfo(WizInvitationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
        }
        // No row with this key yet, so one is created; otherwise the found row is overwritten
        // column by column below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Integer ownerIdValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$ownerId();
        if (ownerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, ownerIdValue, false);
        } else {
            // The explicit null clears whatever an existing row held for this column; each field
            // below follows the same set-or-clear pattern.
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, false);
        }

        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            Long cacheLong = cache.get(homeObj);
            if (cacheLong == null) {
                // Home is written through insertOrUpdate as well, so a linked home whose key is
                // already stored is updated rather than rejected.
                cacheLong = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheLong, false);
        } else {
            // A null home removes any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
        }

       String codeValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$code();
        if (codeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, codeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }

       String roleValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$role();
        if (roleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roleColKey, rowIndex, roleValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.roleColKey, rowIndex, false);
        }

       String nameValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Integer activationLimitValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationLimit();
        if (activationLimitValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, activationLimitValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, false);
        }
        Integer activationCountValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationCount();
        if (activationCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.activationCountColKey, rowIndex, activationCountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activationCountColKey, rowIndex, false);
        }
        Date expirationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$expirationDate();
        if (expirationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, expirationDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, false);
        }
        Date creationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$creationDate();
        if (creationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, creationDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
        }
        Date updateDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$updateDate();
        if (updateDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, updateDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
        }
        Date deletionDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$deletionDate();
        if (deletionDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, deletionDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: objects in the
     * cache and same-path managed objects are not written again, and every other element
     * overwrites or creates its row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizInvitationEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizInvitationEntityColumnInfo columnInfo = (WizInvitationEntityColumnInfo) realm.getSchema().getColumnInfo(WizInvitationEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizInvitationEntity object = null;
        while (objects.hasNext()) {
            object = (WizInvitationEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
                }
                // An existing row is reused rather than reported as a duplicate, which is the
                // difference from the batch insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Integer ownerIdValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$ownerId();
                if (ownerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, ownerIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ownerIdColKey, rowIndex, false);
                }

                // A null home nullifies the link so a reused row loses any link it had.
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cacheLong = cache.get(homeObj);
                    if (cacheLong == null) {
                        cacheLong = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheLong, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
                }

                String codeValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$code();
                if (codeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, codeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
                }

                String roleValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$role();
                if (roleValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.roleColKey, rowIndex, roleValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.roleColKey, rowIndex, false);
                }

                String nameValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$name();
                if (nameValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, nameValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Integer activationLimitValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationLimit();
                if (activationLimitValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, activationLimitValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activationLimitColKey, rowIndex, false);
                }
                Integer activationCountValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$activationCount();
                if (activationCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.activationCountColKey, rowIndex, activationCountValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activationCountColKey, rowIndex, false);
                }
                Date expirationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$expirationDate();
                if (expirationDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, expirationDateValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColKey, rowIndex, false);
                }
                Date creationDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$creationDate();
                if (creationDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, creationDateValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
                }
                Date updateDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$updateDate();
                if (updateDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, updateDateValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
                }
                Date deletionDateValue = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface)object).realmGet$deletionDate();
                if (deletionDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, deletionDateValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject down to maxDepth levels of links. This object is at
     * currentDepth, and home is copied at currentDepth + 1, becoming null once that exceeds
     * maxDepth. Example: maxDepth 0 copies every scalar field but leaves home null; maxDepth 1
     * also detaches the home. The cache maps each source to its copy and the shallowest depth it
     * was reached at.
     */
    public static WizInvitationEntity createDetachedCopy(WizInvitationEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizInvitationEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WizInvitationEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizInvitationEntity)cachedObject.object;
            } else {
                // Reached again at a shallower depth than before: the same instance is filled
                // again so links that the depth limit cut off last time can now be included, and
                // minDepth records the new depth.
                unmanagedObject = (WizInvitationEntity)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObject;
        // Values are read through the managed getters and written through the copy's setters; Date
        // and String values are passed on as the getters return them.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$ownerId(realmSource.realmGet$ownerId());

        // Deep copy of home
        unmanagedCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createDetachedCopy(realmSource.realmGet$home(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$role(realmSource.realmGet$role());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$activationLimit(realmSource.realmGet$activationLimit());
        unmanagedCopy.realmSet$activationCount(realmSource.realmGet$activationCount());
        unmanagedCopy.realmSet$expirationDate(realmSource.realmGet$expirationDate());
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$updateDate(realmSource.realmGet$updateDate());
        unmanagedCopy.realmSet$deletionDate(realmSource.realmGet$deletionDate());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values; copyOrUpdate calls it once a row
     * with the same key has been found. Each column, nulls included, is added to the builder and
     * updateExistingObject writes them in one step; the primary key is added too and matches,
     * since the row was chosen by it. The managed realmObject is returned, not newObject.
     */
    static WizInvitationEntity update(Realm realm, WizInvitationEntityColumnInfo columnInfo, WizInvitationEntity realmObject, WizInvitationEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizInvitationEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addInteger(columnInfo.ownerIdColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$ownerId());

        // Home is resolved before the builder writes: a null source link is recorded as null, a
        // home already handled in this operation reuses its managed copy, and otherwise the
        // WizHomeEntity helper runs with update fixed to true, so a stored home with the same key
        // is updated in place.
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$home();
        if (homeObj == null) {
            builder.addNull(columnInfo.homeColKey);
        } else {
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                builder.addObject(columnInfo.homeColKey, cachehome);
            }
            else {
                builder.addObject(columnInfo.homeColKey, com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.codeColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$code());
        builder.addString(columnInfo.roleColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$role());
        builder.addString(columnInfo.nameColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$name());
        builder.addInteger(columnInfo.activationLimitColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$activationLimit());
        builder.addInteger(columnInfo.activationCountColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$activationCount());
        builder.addDate(columnInfo.expirationDateColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$expirationDate());
        builder.addDate(columnInfo.creationDateColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, ((com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface) realmObjectSource).realmGet$deletionDate());

        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes the binding to code that needs this proxy's Realm or row, such as the managed-object
     * checks in copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key with the 31-multiplier scheme starting from
     * 17. The 64-bit key is folded by XOR of its halves: key 5 contributes 5, while key 4294967297
     * folds to 4294967296, whose int cast contributes 0. Frozen state and version are left out, so
     * objects that equals tells apart can still share a hash, which the hashCode contract permits.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only proxies of this exact class can compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy aWizInvitationEntity = (com_draratra_wiz_data_entities_WizInvitationEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aWizInvitationEntity.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal, and a null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The Realm version takes part, so a frozen snapshot and a live proxy for the same row, or
        // two snapshots taken at different versions, compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizInvitationEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After matching path, state, version and table, the object key alone decides whether both
        // proxies point at the same row.
        if (proxyState.getRow$realm().getObjectKey() != aWizInvitationEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
