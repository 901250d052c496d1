package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizEventActionEntity;
import com.draratra.wiz.data.entities.WizGroupEntity;
import com.draratra.wiz.data.entities.WizHomeEntity;
import com.draratra.wiz.data.entities.WizRoomEntity;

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
 * Managed subclass of WizGroupEntity: its realmGet$ and realmSet$ overrides go to the bound
 * database row instead of Java fields, and its static methods copy, insert, import and detach
 * WizGroupEntity objects. An instance is usable only after realm$injectObjectContext has bound its
 * row and column keys.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizGroupEntityRealmProxy extends com.draratra.wiz.data.entities.WizGroupEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface {

    /**
     * Holds one column key per persisted field, looked up by name in the Realm schema once, so
     * that each accessor can address its column by key instead of resolving a name on every call.
     */
    static final class WizGroupEntityColumnInfo extends ColumnInfo {
        /**
         * Each key below is filled either from the schema in the first constructor or from another
         * instance in copy; a new persisted field needs an entry in both places as well as in
         * createExpectedObjectSchemaInfo.
         */
        long idColKey;
        long homeColKey;
        long roomColKey;
        long nameColKey;
        long displayOrderColKey;
        long startupModeColKey;
        long fadeInTempoColKey;
        long fadeOutTempoColKey;
        long fadeNightEnableColKey;
        long creationDateColKey;
        long updateDateColKey;
        long deletionDateColKey;
        long wizClick1ColKey;
        long wizClick2ColKey;

        WizGroupEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 given to the base class is the column count and matches the fourteen
            // addColumnDetails calls below, so adding or removing a persisted field means changing
            // this number too.
            super(14);
            // Looks the table up under the internal class name, the same string that
            // ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizGroupEntity");
            // addColumnDetails takes the Java field name, then the internal column name, and
            // returns that column's key; the two names are identical for every field here, so no
            // field is stored under a different name.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.roomColKey = addColumnDetails("room", "room", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.displayOrderColKey = addColumnDetails("displayOrder", "displayOrder", objectSchemaInfo);
            this.startupModeColKey = addColumnDetails("startupMode", "startupMode", objectSchemaInfo);
            this.fadeInTempoColKey = addColumnDetails("fadeInTempo", "fadeInTempo", objectSchemaInfo);
            this.fadeOutTempoColKey = addColumnDetails("fadeOutTempo", "fadeOutTempo", objectSchemaInfo);
            this.fadeNightEnableColKey = addColumnDetails("fadeNightEnable", "fadeNightEnable", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.deletionDateColKey = addColumnDetails("deletionDate", "deletionDate", objectSchemaInfo);
            this.wizClick1ColKey = addColumnDetails("wizClick1", "wizClick1", objectSchemaInfo);
            this.wizClick2ColKey = addColumnDetails("wizClick2", "wizClick2", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor takes over the shared state
         * and the mutability flag, then copy(src, this) carries over the fourteen keys that only
         * this subclass declares.
         */
        WizGroupEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizGroupEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizGroupEntityColumnInfo src = (WizGroupEntityColumnInfo) rawSrc;
            final WizGroupEntityColumnInfo dst = (WizGroupEntityColumnInfo) rawDst;
            // Every key field must appear in this list; one that was left out would keep its
            // default value 0 in the destination.
            dst.idColKey = src.idColKey;
            dst.homeColKey = src.homeColKey;
            dst.roomColKey = src.roomColKey;
            dst.nameColKey = src.nameColKey;
            dst.displayOrderColKey = src.displayOrderColKey;
            dst.startupModeColKey = src.startupModeColKey;
            dst.fadeInTempoColKey = src.fadeInTempoColKey;
            dst.fadeOutTempoColKey = src.fadeOutTempoColKey;
            dst.fadeNightEnableColKey = src.fadeNightEnableColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
            dst.deletionDateColKey = src.deletionDateColKey;
            dst.wizClick1ColKey = src.wizClick1ColKey;
            dst.wizClick2ColKey = src.wizClick2ColKey;
        }
    }

    /**
     * Built once when the class is loaded and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by realm$injectObjectContext from the thread-local context; each accessor reads its
     * column key from here, so it must be set before any realmGet$ or realmSet$ call.
     */
    private WizGroupEntityColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; afterwards it carries the Realm, the bound
     * row, the default-value flag, the excluded field names and the under-construction marker that
     * the setters consult.
     */
    private ProxyState<com.draratra.wiz.data.entities.WizGroupEntity> proxyState;

    /**
     * The body dereferences proxyState, so construction relies on realm$injectObjectContext having
     * filled it from the thread-local context before this line runs; each construction site in
     * this class sets that context first.
     */
    com_draratra_wiz_data_entities_WizGroupEntityRealmProxy() {
        // Ends the construction phase: from here on realmSet$ calls take the checked path that
        // writes through the row, and realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second injection does nothing, so a proxy that is already bound keeps its row and
        // settings even if the thread-local context has changed since then.
        if (this.proxyState != null) {
            return;
        }
        // The context is a per-thread holder that creating code fills with objectContext.set just
        // before calling the constructor and clears right after; reading it here is what ties this
        // new proxy to its row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizGroupEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.draratra.wiz.data.entities.WizGroupEntity>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // Kept so that realmSet$ calls made while the proxy is still under construction know
        // whether default values may be written at all.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Field names listed here are skipped by the link setters during construction, so a value
        // supplied later by the importer is not preceded by a default.
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        // Confirms the owning Realm instance can still be used before the row is read, so a stale
        // or closed proxy fails at this point instead of inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so null is tested first; getLong by itself cannot express a
        // missing value.
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        // The stored long is narrowed to int and boxed: a stored 42 comes back as Integer 42,
        // while a value outside the int range would be truncated by the cast.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(Integer value) {
        // Under construction the key was already written when the row was created or found, so a
        // value passed in at this stage is dropped without error.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // Primary key fields cannot be changed
        proxyState.getRealm$realm().checkIfValid();
        // After construction the key cannot change; the validity check just above runs first, so a
        // closed Realm reports that problem rather than this one.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public WizHomeEntity realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink tells an empty link apart from one that has a target, so getLink is read only
        // when a target exists.
        if (proxyState.getRow$realm().isNullLink(columnInfo.homeColKey)) {
            return null;
        }
        // Turns the stored object key into a managed WizHomeEntity of the same Realm; false
        // disables default values and the empty list excludes nothing, so the returned proxy just
        // reads existing data.
        return proxyState.getRealm$realm().get(WizHomeEntity.class, proxyState.getRow$realm().getLink(columnInfo.homeColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$home(WizHomeEntity value) {
        // Construction path, taken only before setConstructionFinished has run; the checks below
        // decide whether a default link may be written at all.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists home here when its JSON contains that key, so
            // the default is skipped and the JSON value written afterwards is the only one
            // applied.
            if (proxyState.getExcludeFields$realm().contains("home")) {
                return;
            }
            // An unmanaged default is copied into the Realm first, because only a managed object
            // has an object key that a link can store; the cast assumes the owning instance is a
            // Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value =  ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                // A null default clears the link and stops here.
                row.nullifyLink(columnInfo.homeColKey);
                return;
            }

            // Makes sure the value is a valid managed object of this Realm before its object key
            // is read.
            proxyState.checkValidObject(value);

            // Writes through the table rather than the row; the trailing true marks the write as a
            // default value.
            row.getTable().setLink(columnInfo.homeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        // Checked path after construction: the Realm must still be valid, and an unmanaged value
        // is not copied in here, so callers must pass an object that is already managed.
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            // Null clears the link; the formerly linked home object itself is left in place.
            proxyState.getRow$realm().nullifyLink(columnInfo.homeColKey);
            return;
        }

        // Rejects a value that is not a valid managed object of this Realm before its row is
        // dereferenced for the key.
        proxyState.checkValidObject(value);

        // Stores only the target's object key; the target row is not modified.
        proxyState.getRow$realm().setLink(columnInfo.homeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public WizRoomEntity realmGet$room() {
        proxyState.getRealm$realm().checkIfValid();
        // Same link read as realmGet$home, applied to the room column: an empty link yields null.
        if (proxyState.getRow$realm().isNullLink(columnInfo.roomColKey)) {
            return null;
        }
        // Returns a managed WizRoomEntity proxy for the linked key, with defaults off and no
        // excluded fields.
        return proxyState.getRealm$realm().get(WizRoomEntity.class, proxyState.getRow$realm().getLink(columnInfo.roomColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$room(WizRoomEntity value) {
        // Before construction finishes, a room default is written only when defaults are accepted
        // and room is not excluded.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON importer excludes room when its input carries that key, so only the
            // imported room is ever linked.
            if (proxyState.getExcludeFields$realm().contains("room")) {
                return;
            }
            // An unmanaged room default is copied in first so that it has an object key to link
            // to.
            if (value != null && !RealmObject.isManaged(value)) {
                value =  ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.nullifyLink(columnInfo.roomColKey);
                return;
            }

            proxyState.checkValidObject(value);

            // Links to the room row with the default flag set to true.
            row.getTable().setLink(columnInfo.roomColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        // After construction the room link can be set only on a valid Realm, and the value must
        // already be managed.
        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.roomColKey);
            return;
        }

        proxyState.checkValidObject(value);

        // Stores the room's object key in this row; the room row is unchanged.
        proxyState.getRow$realm().setLink(columnInfo.roomColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // String columns return null directly for an empty cell, so no separate null test precedes
        // getString.
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Unlike the link setters, scalar setters check no excluded-field list; a name default is
        // written whenever acceptDefaultValue is set.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                // Null and non-null values use separate table calls; both pass true so the write
                // is recorded as a default.
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the write goes through the row after the validity check, and like
        // any managed write it needs an open write transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$displayOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // displayOrder is nullable, so a null cell becomes a null Integer instead of 0.
        if (proxyState.getRow$realm().isNull(columnInfo.displayOrderColKey)) {
            return null;
        }
        // A stored 3 is read as long 3 and returned as Integer 3.
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayOrderColKey);
    }

    @Override
    public void realmSet$displayOrder(Integer value) {
        // Under construction a displayOrder default is written only if defaults are accepted for
        // this proxy.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            // A null default is stored as a null cell; otherwise the Integer is unboxed and
            // widened to long, so 3 becomes 3L.
            if (value == null) {
                row.getTable().setNull(columnInfo.displayOrderColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.displayOrderColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayOrderColKey);
        } else {
            // Checked path: the Integer is unboxed to a long for the integer column.
            proxyState.getRow$realm().setLong(columnInfo.displayOrderColKey, value);
        }
    }

    @Override
    public String realmGet$startupMode() {
        proxyState.getRealm$realm().checkIfValid();
        // Null cells come back as null strings without a separate check.
        return proxyState.getRow$realm().getString(columnInfo.startupModeColKey);
    }

    @Override
    public void realmSet$startupMode(String value) {
        // Defaults for startupMode follow the acceptDefaultValue flag alone; there is no exclusion
        // list for scalar fields.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            // Null clears the cell during construction; a non-null value is written as a default.
            if (value == null) {
                row.getTable().setNull(columnInfo.startupModeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.startupModeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null clears the cell and any other string replaces the stored one.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startupModeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.startupModeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$fadeInTempo() {
        proxyState.getRealm$realm().checkIfValid();
        // fadeInTempo is nullable, so a null cell is reported as null before getLong is called.
        if (proxyState.getRow$realm().isNull(columnInfo.fadeInTempoColKey)) {
            return null;
        }
        // The long read from the column is narrowed to int before boxing.
        return (int) proxyState.getRow$realm().getLong(columnInfo.fadeInTempoColKey);
    }

    @Override
    public void realmSet$fadeInTempo(Integer value) {
        // Construction path: a fadeInTempo default reaches the table only when defaults are
        // accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.fadeInTempoColKey, row.getObjectKey(), true);
            } else {
                // The boxed value is unboxed and stored as a long marked as a default.
                row.getTable().setLong(columnInfo.fadeInTempoColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fadeInTempoColKey);
        } else {
            // Checked write of the unboxed value after the validity check.
            proxyState.getRow$realm().setLong(columnInfo.fadeInTempoColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$fadeOutTempo() {
        proxyState.getRealm$realm().checkIfValid();
        // fadeOutTempo follows the same nullable integer rules as fadeInTempo.
        if (proxyState.getRow$realm().isNull(columnInfo.fadeOutTempoColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.fadeOutTempoColKey);
    }

    @Override
    public void realmSet$fadeOutTempo(Integer value) {
        // A fadeOutTempo default is ignored unless the proxy accepts default values.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.fadeOutTempoColKey, row.getObjectKey(), true);
            } else {
                // Stored as a long with the default flag set.
                row.getTable().setLong(columnInfo.fadeOutTempoColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fadeOutTempoColKey);
        } else {
            // Checked write; a null value takes the setNull branch above instead.
            proxyState.getRow$realm().setLong(columnInfo.fadeOutTempoColKey, value);
        }
    }

    @Override
    public Boolean realmGet$fadeNightEnable() {
        proxyState.getRealm$realm().checkIfValid();
        // The boolean column is nullable, so null is tested before getBoolean, which cannot report
        // a missing value.
        if (proxyState.getRow$realm().isNull(columnInfo.fadeNightEnableColKey)) {
            return null;
        }
        // The primitive boolean from the row is boxed into the returned Boolean.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fadeNightEnableColKey);
    }

    @Override
    public void realmSet$fadeNightEnable(Boolean value) {
        // During construction a fadeNightEnable default is written only when defaults are
        // accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                // A null default leaves the cell null; true or false is unboxed and stored as a
                // default.
                row.getTable().setNull(columnInfo.fadeNightEnableColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.fadeNightEnableColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fadeNightEnableColKey);
        } else {
            // Checked write of the unboxed boolean.
            proxyState.getRow$realm().setBoolean(columnInfo.fadeNightEnableColKey, value);
        }
    }

    @Override
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Null test first, since a date cell may be empty.
        if (proxyState.getRow$realm().isNull(columnInfo.creationDateColKey)) {
            return null;
        }
        // getDate builds a Date from the stored timestamp.
        return proxyState.getRow$realm().getDate(columnInfo.creationDateColKey);
    }

    @Override
    public void realmSet$creationDate(Date value) {
        // A creationDate default is written under construction only when defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColKey, row.getObjectKey(), true);
            } else {
                // The Date is stored as a timestamp marked as a default write.
                row.getTable().setDate(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction null clears the timestamp; any other Date replaces it.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creationDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.creationDateColKey, value);
        }
    }

    @Override
    public Date realmGet$updateDate() {
        proxyState.getRealm$realm().checkIfValid();
        // updateDate is nullable; an empty cell gives null.
        if (proxyState.getRow$realm().isNull(columnInfo.updateDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.updateDateColKey);
    }

    @Override
    public void realmSet$updateDate(Date value) {
        // Same construction rule as the other scalar setters: acceptDefaultValue alone decides.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.updateDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateDateColKey);
        } else {
            // Checked write of the new timestamp.
            proxyState.getRow$realm().setDate(columnInfo.updateDateColKey, value);
        }
    }

    @Override
    public Date realmGet$deletionDate() {
        proxyState.getRealm$realm().checkIfValid();
        // deletionDate is nullable, so an empty cell is reported as null.
        if (proxyState.getRow$realm().isNull(columnInfo.deletionDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.deletionDateColKey);
    }

    @Override
    public void realmSet$deletionDate(Date value) {
        // A deletionDate default is applied during construction only if defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.deletionDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.deletionDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deletionDateColKey);
        } else {
            // Checked write; a null value clears the cell through setNull instead.
            proxyState.getRow$realm().setDate(columnInfo.deletionDateColKey, value);
        }
    }

    @Override
    public WizEventActionEntity realmGet$wizClick1() {
        proxyState.getRealm$realm().checkIfValid();
        // wizClick1 is a nullable link to WizEventActionEntity; an empty link gives null.
        if (proxyState.getRow$realm().isNullLink(columnInfo.wizClick1ColKey)) {
            return null;
        }
        // Returns a managed WizEventActionEntity proxy for the stored key, with defaults off and
        // no excluded fields.
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.wizClick1ColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$wizClick1(WizEventActionEntity value) {
        // Construction path for wizClick1, guarded like the other link setters.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer has marked wizClick1 as supplied by its input.
            if (proxyState.getExcludeFields$realm().contains("wizClick1")) {
                return;
            }
            // An unmanaged default action is copied in first so that it has a key to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value =  ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.nullifyLink(columnInfo.wizClick1ColKey);
                return;
            }

            proxyState.checkValidObject(value);

            // Links this row to the action row with the default flag set.
            row.getTable().setLink(columnInfo.wizClick1ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.wizClick1ColKey);
            return;
        }

        // After construction the action must already be a valid managed object of this Realm.
        proxyState.checkValidObject(value);

        // Stores the action's object key; wizClick1 and wizClick2 are separate columns and may
        // point to the same action row.
        proxyState.getRow$realm().setLink(columnInfo.wizClick1ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public WizEventActionEntity realmGet$wizClick2() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the second action link; an empty link gives null.
        if (proxyState.getRow$realm().isNullLink(columnInfo.wizClick2ColKey)) {
            return null;
        }
        // Resolves the wizClick2 key to a managed WizEventActionEntity proxy.
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.wizClick2ColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$wizClick2(WizEventActionEntity value) {
        // Construction path for wizClick2 with the same default and exclusion checks as wizClick1.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded when the JSON input supplies wizClick2.
            if (proxyState.getExcludeFields$realm().contains("wizClick2")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value =  ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.nullifyLink(columnInfo.wizClick2ColKey);
                return;
            }

            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.wizClick2ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.wizClick2ColKey);
            return;
        }

        proxyState.checkValidObject(value);

        // Checked write of the second action's object key.
        proxyState.getRow$realm().setLink(columnInfo.wizClick2ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is given the internal class name, 14 persisted properties and 0 computed
        // ones; id is the primary key and indexed but not required, so the key itself may be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizGroupEntity", 14, 0);
        // arguments: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // Link properties name their target class by its internal name and hold at most one object
        // each, which may be absent.
        builder.addPersistedLinkProperty("home", RealmFieldType.OBJECT, "WizHomeEntity");
        builder.addPersistedLinkProperty("room", RealmFieldType.OBJECT, "WizRoomEntity");
        // The remaining scalar properties are neither primary key, indexed nor required, so every
        // one of those columns accepts null.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("displayOrder", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("startupMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fadeInTempo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("fadeOutTempo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("fadeNightEnable", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updateDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("deletionDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedLinkProperty("wizClick1", RealmFieldType.OBJECT, "WizEventActionEntity");
        builder.addPersistedLinkProperty("wizClick2", RealmFieldType.OBJECT, "WizEventActionEntity");
        // This schema is what the Realm file's WizGroupEntity table is expected to match.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; the result is what the accessors and
     * static helpers cast from getColumnInfo.
     */
    public static WizGroupEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizGroupEntityColumnInfo(schemaInfo);
    }

    /**
     * The name under which this class is stored, identical to the schema and column-info lookups
     * above.
     */
    public static String getSimpleClassName() {
        return "WizGroupEntity";
    }

    /**
     * Exposes the internal table name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizGroupEntity";
    }

    /**
     * Imports one JSON object: with update set, an existing row with the same id is reused,
     * otherwise a new object is created with that id. Keys present in the JSON are then written
     * one by one; absent keys leave the field as it was, the stored value on update or the default
     * on create. Nested objects are imported recursively with the same update flag. The writes
     * happen on a managed object, so the caller needs an open write transaction.
     */
    public static com.draratra.wiz.data.entities.WizGroupEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 matches the four link fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        com.draratra.wiz.data.entities.WizGroupEntity obj = null;
        // Only in update mode is an existing row looked up; otherwise the code always goes on to
        // create a new object.
        if (update) {
            Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
            WizGroupEntityColumnInfo columnInfo = (WizGroupEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id searches for the row whose key is null; otherwise the numeric id is
            // searched, so {"id": 12} looks for key 12.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A match is wrapped in a proxy with acceptDefaultValue false, so none of the entity's
            // defaults overwrite the stored data while it is built.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The try/finally clears the thread-local context even if construction throws, so
                // it never leaks into a later construction on this thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the key.
        if (obj == null) {
            // Link keys present in the JSON are excluded from default handling, so a default
            // linked object is not created and then replaced by the JSON value straight away.
            if (json.has("home")) {
                excludeFields.add("home");
            }
            if (json.has("room")) {
                excludeFields.add("room");
            }
            if (json.has("wizClick1")) {
                excludeFields.add("wizClick1");
            }
            if (json.has("wizClick2")) {
                excludeFields.add("wizClick2");
            }
            // The key must be present to create the object: JSON null creates it with a null key,
            // any other value is read with getInt; a missing id throws below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy) realm.createObjectInternal(com.draratra.wiz.data.entities.WizGroupEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy) realm.createObjectInternal(com.draratra.wiz.data.entities.WizGroupEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on the setters run on a finished proxy, so each write goes through the checked
        // path.
        final com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) obj;
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // The nested JSON object is imported first, creating or updating a home row, and
                // the resulting managed object is then linked.
                WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("home"), update);
                objProxy.realmSet$home(homeObj);
            }
        }
        if (json.has("room")) {
            if (json.isNull("room")) {
                objProxy.realmSet$room(null);
            } else {
                // Same for room: import the nested object, then link it.
                WizRoomEntity roomObj = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("room"), update);
                objProxy.realmSet$room(roomObj);
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // A non-null JSON value is read as a string and written.
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("displayOrder")) {
            if (json.isNull("displayOrder")) {
                objProxy.realmSet$displayOrder(null);
            } else {
                // The int from the JSON is boxed into the Integer the setter expects.
                objProxy.realmSet$displayOrder((int) json.getInt("displayOrder"));
            }
        }
        if (json.has("startupMode")) {
            if (json.isNull("startupMode")) {
                objProxy.realmSet$startupMode(null);
            } else {
                objProxy.realmSet$startupMode((String) json.getString("startupMode"));
            }
        }
        if (json.has("fadeInTempo")) {
            if (json.isNull("fadeInTempo")) {
                objProxy.realmSet$fadeInTempo(null);
            } else {
                objProxy.realmSet$fadeInTempo((int) json.getInt("fadeInTempo"));
            }
        }
        if (json.has("fadeOutTempo")) {
            if (json.isNull("fadeOutTempo")) {
                objProxy.realmSet$fadeOutTempo(null);
            } else {
                objProxy.realmSet$fadeOutTempo((int) json.getInt("fadeOutTempo"));
            }
        }
        if (json.has("fadeNightEnable")) {
            if (json.isNull("fadeNightEnable")) {
                objProxy.realmSet$fadeNightEnable(null);
            } else {
                // The JSON boolean is boxed into the setter's Boolean parameter.
                objProxy.realmSet$fadeNightEnable((boolean) json.getBoolean("fadeNightEnable"));
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate(null);
            } else {
                // A string date is parsed by JsonUtils.stringToDate; any other value is read as a
                // long of epoch milliseconds, so {"creationDate": 86400000} becomes one day after
                // the epoch.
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
                // updateDate accepts the same two forms: a date string or epoch milliseconds.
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
                // deletionDate accepts a date string or epoch milliseconds as well.
                Object timestamp = json.get("deletionDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$deletionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$deletionDate(new Date(json.getLong("deletionDate")));
                }
            }
        }
        if (json.has("wizClick1")) {
            if (json.isNull("wizClick1")) {
                objProxy.realmSet$wizClick1(null);
            } else {
                // Each action link is imported recursively before it is attached, with the
                // caller's update flag passed through.
                WizEventActionEntity wizClick1Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("wizClick1"), update);
                objProxy.realmSet$wizClick1(wizClick1Obj);
            }
        }
        if (json.has("wizClick2")) {
            if (json.isNull("wizClick2")) {
                objProxy.realmSet$wizClick2(null);
            } else {
                WizEventActionEntity wizClick2Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("wizClick2"), update);
                objProxy.realmSet$wizClick2(wizClick2Obj);
            }
        }
        // Returns the managed proxy, either the existing row or the newly created one, with all
        // supplied keys applied.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged WizGroupEntity and only at the
     * end copies it into the Realm with copyToRealm, so none of the fields are written to the
     * database while the stream is being read. Unknown keys are skipped, and the id key must
     * appear, even with a null value.
     */
    public static com.draratra.wiz.data.entities.WizGroupEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set whenever the id name appears, null value included; it is checked only after the
        // whole object has been read.
        boolean jsonHasPrimaryKey = false;
        // A plain entity, not a proxy, so the realmSet$ calls below store values in Java fields
        // rather than in a row.
        final com.draratra.wiz.data.entities.WizGroupEntity obj = new com.draratra.wiz.data.entities.WizGroupEntity();
        final com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) obj;
        // Expects the reader to be positioned at the start of an object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading an int and consuming an explicit null with
                // skipValue; the null token has to be consumed before the next nextName.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    // The nested object is read from the same reader by its own stream method, and
                    // the result is linked to the unmanaged entity.
                    WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$home(homeObj);
                }
            } else if (name.equals("room")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$room(null);
                } else {
                    WizRoomEntity roomObj = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$room(roomObj);
                }
            } else if (name.equals("name")) {
                // A non-null name is read with nextString; a null token is consumed and stored as
                // null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("displayOrder")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt reads displayOrder, which is boxed into an Integer.
                    objProxy.realmSet$displayOrder((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayOrder(null);
                }
            } else if (name.equals("startupMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startupMode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startupMode(null);
                }
            } else if (name.equals("fadeInTempo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fadeInTempo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fadeInTempo(null);
                }
            } else if (name.equals("fadeOutTempo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fadeOutTempo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fadeOutTempo(null);
                }
            } else if (name.equals("fadeNightEnable")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean reads the flag, which is then boxed into a Boolean.
                    objProxy.realmSet$fadeNightEnable((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fadeNightEnable(null);
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$creationDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$creationDate((Date)JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updateDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // updateDate uses the same rule: a number of -1 or less is read and then
                    // ignored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updateDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updateDate((Date)JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("deletionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$deletionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // deletionDate follows the same rule for numbers at or below -1.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$deletionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$deletionDate((Date)JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("wizClick1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wizClick1(null);
                } else {
                    // The first action link is read from the stream and attached.
                    WizEventActionEntity wizClick1Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$wizClick1(wizClick1Obj);
                }
            } else if (name.equals("wizClick2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wizClick2(null);
                } else {
                    // The second action link is read the same way and may be a separate object.
                    WizEventActionEntity wizClick2Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$wizClick2(wizClick2Obj);
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra keys in the
                // JSON are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned after this object.
        reader.endObject();
        // The key check runs only after endObject, so a missing id is reported once the object has
        // been fully consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged entity, links included, into the Realm and returns the managed
        // copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds a new proxy to an existing row through the thread-local context, with defaults
     * disabled and no excluded fields; clearing the context right after construction keeps the row
     * from being picked up by a later construction.
     */
    private static com_draratra_wiz_data_entities_WizGroupEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class), false, Collections.<String> emptyList());
        io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Makes a WizGroupEntity managed by this Realm. A live object that is already managed here is
     * returned as is; otherwise, with update set and a row holding the same id, that row is
     * updated, and in every other case a new row is copied in. The cache carries source-to-managed
     * mappings for this whole operation.
     */
    public static com.draratra.wiz.data.entities.WizGroupEntity copyOrUpdate(Realm realm, WizGroupEntityColumnInfo columnInfo, com.draratra.wiz.data.entities.WizGroupEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this test and are always copied; live proxies are examined for
        // reuse.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (realm$realm != null) {
                // Objects belonging to a Realm instance on another thread are rejected before
                // anything is written.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by a Realm at the same path: nothing is copied and the same
                // object is returned.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation maps to its managed copy, so a graph that
        // reaches the same object twice, or in a cycle, gets one managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.draratra.wiz.data.entities.WizGroupEntity) cachedRealmObject;
        } else {
            com.draratra.wiz.data.entities.WizGroupEntity realmObject = null;
            boolean canUpdate = update;
            // With update, a row holding the same primary key is reused: an object with id 5 when
            // row 5 exists goes to update, while id 6 with no such row goes to copy.
            if (canUpdate) {
                Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
                long pkColumnKey = columnInfo.idColKey;
                Number value = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                // A null id matches the row whose key is null; other values are searched as longs.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No match: fall back to copy, still passing the caller's update flag on to
                    // linked objects.
                    canUpdate = false;
                } else {
                    try {
                        // The proxy for the found row is built with defaults off so its stored
                        // values stay untouched until update runs.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy();
                        // Cached before update runs, so links that lead back to this object
                        // resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update rewrites the found row; copy creates a new one.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged WizGroupEntity: scalar values go into the row in one
     * builder step, then link fields are resolved one by one through the cache or a recursive
     * copyOrUpdate.
     */
    public static com.draratra.wiz.data.entities.WizGroupEntity copy(Realm realm, WizGroupEntityColumnInfo columnInfo, com.draratra.wiz.data.entities.WizGroupEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its managed copy instead of creating a
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.draratra.wiz.data.entities.WizGroupEntity) cachedRealmObject;
        }
        com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        // The builder collects the primary key and scalar values so the row is created holding all
        // of them at once.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.displayOrderColKey, realmObjectSource.realmGet$displayOrder());
        builder.addString(columnInfo.startupModeColKey, realmObjectSource.realmGet$startupMode());
        builder.addInteger(columnInfo.fadeInTempoColKey, realmObjectSource.realmGet$fadeInTempo());
        builder.addInteger(columnInfo.fadeOutTempoColKey, realmObjectSource.realmGet$fadeOutTempo());
        builder.addBoolean(columnInfo.fadeNightEnableColKey, realmObjectSource.realmGet$fadeNightEnable());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds a proxy to the new row; its construction is finished, so the link
        // setters below take the checked path.
        io.realm.com_draratra_wiz_data_entities_WizGroupEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The cache entry is made before links are followed, which lets a link back to this object
        // find this copy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject).realmGet$home();
        // A null home link is written as null explicitly.
        if (homeObj == null) {
            ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$home(null);
        } else {
            // A home already copied in this operation is reused; otherwise it is copied or updated
            // recursively with the same update flag, cache and flags.
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$home(cachehome);
            } else {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, update, cache, flags));
            }
        }
        // room is resolved the same way: null, cached copy, or recursive copyOrUpdate.
        WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject).realmGet$room();
        if (roomObj == null) {
            ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$room(null);
        } else {
            WizRoomEntity cacheroom = (WizRoomEntity) cache.get(roomObj);
            if (cacheroom != null) {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$room(cacheroom);
            } else {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$room(com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class), roomObj, update, cache, flags));
            }
        }
        // wizClick1 follows the same three cases as the other links.
        WizEventActionEntity wizClick1Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject).realmGet$wizClick1();
        if (wizClick1Obj == null) {
            ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick1(null);
        } else {
            WizEventActionEntity cachewizClick1 = (WizEventActionEntity) cache.get(wizClick1Obj);
            if (cachewizClick1 != null) {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick1(cachewizClick1);
            } else {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick1(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), wizClick1Obj, update, cache, flags));
            }
        }
        // wizClick2 is resolved independently, so both action links may end up pointing to the
        // same cached action.
        WizEventActionEntity wizClick2Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject).realmGet$wizClick2();
        if (wizClick2Obj == null) {
            ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick2(null);
        } else {
            WizEventActionEntity cachewizClick2 = (WizEventActionEntity) cache.get(wizClick2Obj);
            if (cachewizClick2 != null) {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick2(cachewizClick2);
            } else {
                ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObjectCopy).realmSet$wizClick2(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), wizClick2Obj, update, cache, flags));
            }
        }

        // Returns the proxy of the new row, with scalars and links set.
        return realmObjectCopy;
    }

    /**
     * Writes one object and the objects it links to straight into the table with native calls and
     * returns the new row's object key instead of a proxy. A row with the same primary key already
     * present makes it throw; linked objects are inserted through their own insert.
     */
    public static long insert(Realm realm, com.draratra.wiz.data.entities.WizGroupEntity object, Map<RealmModel,Long> cache) {
        // A live object already managed by a Realm at the same path is not written again; its
        // existing object key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizGroupEntityColumnInfo columnInfo = (WizGroupEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id searches for the row whose key is null; otherwise the integer id is searched.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id());
        }
        // No existing row: create one holding only the key. An existing row is a duplicate, for
        // example inserting id 3 when row 3 exists, and throwDuplicatePrimaryKeyException raises
        // an exception.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are followed, so a cycle back to this object finds its key instead
        // of inserting it again.
        cache.put(object, rowIndex);
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$home();
        // Null values are skipped: the row was just created, so its nullable columns have no
        // earlier value to clear.
        if (homeObj != null) {
            Long cacheHome = cache.get(homeObj);
            if (cacheHome == null) {
                // A linked home not yet in the cache is inserted first and its key used; false
                // marks an ordinary, non-default write.
                cacheHome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheHome, false);
        }
        WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$room();
        if (roomObj != null) {
            Long cacheRoom = cache.get(roomObj);
            if (cacheRoom == null) {
                cacheRoom = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insert(realm, roomObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheRoom, false);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            // Scalars are written straight to the native table by column key and row key.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$displayOrder();
        if (realmGet$displayOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
        }
        String realmGet$startupMode = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$startupMode();
        if (realmGet$startupMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startupModeColKey, rowIndex, realmGet$startupMode, false);
        }
        Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeInTempo();
        if (realmGet$fadeInTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
        }
        Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeOutTempo();
        if (realmGet$fadeOutTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
        }
        Boolean realmGet$fadeNightEnable = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeNightEnable();
        if (realmGet$fadeNightEnable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, realmGet$fadeNightEnable, false);
        }
        Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            // Dates are stored as epoch milliseconds obtained from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
        }
        Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
        }
        Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$deletionDate();
        if (realmGet$deletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
        }
        WizEventActionEntity wizClick1Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick1();
        if (wizClick1Obj != null) {
            Long cachewizClick1 = cache.get(wizClick1Obj);
            if (cachewizClick1 == null) {
                // Action links are inserted through the action class's own insert when not yet
                // cached.
                cachewizClick1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, wizClick1Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wizClick1ColKey, rowIndex, cachewizClick1, false);
        }
        WizEventActionEntity wizClick2Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick2();
        if (wizClick2Obj != null) {
            Long cachewizClick2 = cache.get(wizClick2Obj);
            if (cachewizClick2 == null) {
                cachewizClick2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, wizClick2Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wizClick2ColKey, rowIndex, cachewizClick2, false);
        }
        // Returns the key found or created above for this row.
        return rowIndex;
    }

    /**
     * Inserts a sequence of WizGroupEntity objects with the same rules as the single-object
     * insert, sharing one table handle and column info across the loop. Objects already present in
     * the cache are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizGroupEntityColumnInfo columnInfo = (WizGroupEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com.draratra.wiz.data.entities.WizGroupEntity object = null;
        while (objects.hasNext()) {
            object = (com.draratra.wiz.data.entities.WizGroupEntity) objects.next();
            // Objects already in the cache were handled earlier with this same cache and are
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live object managed by a Realm at the same path is only recorded in
                        // the cache with its existing key.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$id());
                } else {
                    // A duplicate key throws here; objects earlier in the iterator have already
                    // been written within the current transaction by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$home();
                if (homeObj != null) {
                    Long cacheHome = cache.get(homeObj);
                    if (cacheHome == null) {
                        cacheHome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
                    }
                    // Links are set through the Table wrapper with the column key, row key, target
                    // key and false for a non-default write.
                    table.setLink(columnInfo.homeColKey, rowIndex, cacheHome, false);
                }
                WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$room();
                if (roomObj != null) {
                    Long cacheRoom = cache.get(roomObj);
                    if (cacheRoom == null) {
                        cacheRoom = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insert(realm, roomObj, cache);
                    }
                    table.setLink(columnInfo.roomColKey, rowIndex, cacheRoom, false);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$displayOrder();
                if (realmGet$displayOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
                }
                String realmGet$startupMode = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$startupMode();
                if (realmGet$startupMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startupModeColKey, rowIndex, realmGet$startupMode, false);
                }
                Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeInTempo();
                if (realmGet$fadeInTempo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
                }
                Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeOutTempo();
                if (realmGet$fadeOutTempo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
                }
                Boolean realmGet$fadeNightEnable = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeNightEnable();
                if (realmGet$fadeNightEnable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, realmGet$fadeNightEnable, false);
                }
                Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
                }
                Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
                }
                Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$deletionDate();
                if (realmGet$deletionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
                }
                WizEventActionEntity wizClick1Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick1();
                if (wizClick1Obj != null) {
                    Long cachewizClick1 = cache.get(wizClick1Obj);
                    if (cachewizClick1 == null) {
                        cachewizClick1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, wizClick1Obj, cache);
                    }
                    table.setLink(columnInfo.wizClick1ColKey, rowIndex, cachewizClick1, false);
                }
                WizEventActionEntity wizClick2Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick2();
                if (wizClick2Obj != null) {
                    Long cachewizClick2 = cache.get(wizClick2Obj);
                    if (cachewizClick2 == null) {
                        cachewizClick2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, wizClick2Obj, cache);
                    }
                    table.setLink(columnInfo.wizClick2ColKey, rowIndex, cachewizClick2, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same primary key is reused instead of rejected,
     * and every field is written, nulls included, so the row ends up matching the object. Linked
     * objects go through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.draratra.wiz.data.entities.WizGroupEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A live object already managed here is returned by key without being written.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizGroupEntityColumnInfo columnInfo = (WizGroupEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert there is no duplicate check: an existing row is simply overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$id());
        }
        // Cached before links are followed so a cycle back to this object reuses this key.
        cache.put(object, rowIndex);
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$home();
        if (homeObj != null) {
            Long cacheHome = cache.get(homeObj);
            if (cacheHome == null) {
                // Linked objects are upserted recursively, not plainly inserted.
                cacheHome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheHome, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
        }
        WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$room();
        if (roomObj != null) {
            Long cacheRoom = cache.get(roomObj);
            if (cacheRoom == null) {
                cacheRoom = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insertOrUpdate(realm, roomObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheRoom, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.roomColKey, rowIndex);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$displayOrder();
        if (realmGet$displayOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
        } else {
            // A null displayOrder clears any stored number.
            Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
        }
        String realmGet$startupMode = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$startupMode();
        if (realmGet$startupMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startupModeColKey, rowIndex, realmGet$startupMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startupModeColKey, rowIndex, false);
        }
        Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeInTempo();
        if (realmGet$fadeInTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, false);
        }
        Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeOutTempo();
        if (realmGet$fadeOutTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, false);
        }
        Boolean realmGet$fadeNightEnable = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeNightEnable();
        if (realmGet$fadeNightEnable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, realmGet$fadeNightEnable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, false);
        }
        Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            // Null dates clear the stored timestamp rather than keeping the old one.
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
        }
        Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
        }
        Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$deletionDate();
        if (realmGet$deletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
        }
        WizEventActionEntity wizClick1Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick1();
        if (wizClick1Obj != null) {
            Long cachewizClick1 = cache.get(wizClick1Obj);
            if (cachewizClick1 == null) {
                cachewizClick1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, wizClick1Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wizClick1ColKey, rowIndex, cachewizClick1, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.wizClick1ColKey, rowIndex);
        }
        WizEventActionEntity wizClick2Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick2();
        if (wizClick2Obj != null) {
            Long cachewizClick2 = cache.get(wizClick2Obj);
            if (cachewizClick2 == null) {
                cachewizClick2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, wizClick2Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wizClick2ColKey, rowIndex, cachewizClick2, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.wizClick2ColKey, rowIndex);
        }
        // Returns the key of the existing or newly created row.
        return rowIndex;
    }

    /**
     * Upserts a sequence of objects with the same rules as the single-object insertOrUpdate,
     * skipping those already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizGroupEntityColumnInfo columnInfo = (WizGroupEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com.draratra.wiz.data.entities.WizGroupEntity object = null;
        while (objects.hasNext()) {
            object = (com.draratra.wiz.data.entities.WizGroupEntity) objects.next();
            // Objects already in the cache have been written in this operation and are not written
            // again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live object managed by a Realm at the same path is recorded with its
                        // key and not rewritten.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing row is created; an existing one is overwritten, as in the
                    // single-object form.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$id());
                }
                cache.put(object, rowIndex);
                WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$home();
                if (homeObj != null) {
                    Long cacheHome = cache.get(homeObj);
                    if (cacheHome == null) {
                        cacheHome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheHome, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
                }
                WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$room();
                if (roomObj != null) {
                    Long cacheRoom = cache.get(roomObj);
                    if (cacheRoom == null) {
                        cacheRoom = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insertOrUpdate(realm, roomObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheRoom, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.roomColKey, rowIndex);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$displayOrder();
                if (realmGet$displayOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
                }
                String realmGet$startupMode = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$startupMode();
                if (realmGet$startupMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startupModeColKey, rowIndex, realmGet$startupMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startupModeColKey, rowIndex, false);
                }
                Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeInTempo();
                if (realmGet$fadeInTempo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, false);
                }
                Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeOutTempo();
                if (realmGet$fadeOutTempo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, false);
                }
                Boolean realmGet$fadeNightEnable = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$fadeNightEnable();
                if (realmGet$fadeNightEnable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, realmGet$fadeNightEnable, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fadeNightEnableColKey, rowIndex, false);
                }
                Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
                }
                Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
                }
                Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$deletionDate();
                if (realmGet$deletionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
                }
                WizEventActionEntity wizClick1Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick1();
                if (wizClick1Obj != null) {
                    Long cachewizClick1 = cache.get(wizClick1Obj);
                    if (cachewizClick1 == null) {
                        cachewizClick1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, wizClick1Obj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.wizClick1ColKey, rowIndex, cachewizClick1, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.wizClick1ColKey, rowIndex);
                }
                WizEventActionEntity wizClick2Obj = ((com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface)object).realmGet$wizClick2();
                if (wizClick2Obj != null) {
                    Long cachewizClick2 = cache.get(wizClick2Obj);
                    if (cachewizClick2 == null) {
                        cachewizClick2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, wizClick2Obj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.wizClick2ColKey, rowIndex, cachewizClick2, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.wizClick2ColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed WizGroupEntity, following links up to maxDepth levels;
     * deeper links come back as null. The cache records, for each source object, its copy and the
     * shallowest depth at which it was filled, so shared or cyclic links map to one copy.
     */
    public static com.draratra.wiz.data.entities.WizGroupEntity createDetachedCopy(com.draratra.wiz.data.entities.WizGroupEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null, so links deeper than the
        // limit are empty in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.draratra.wiz.data.entities.WizGroupEntity unmanagedObject;
        // First visit: create the unmanaged object and cache it with this depth before recursing,
        // so a cycle returns this same instance.
        if (cachedObject == null) {
            unmanagedObject = new com.draratra.wiz.data.entities.WizGroupEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one: return it without filling it again.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.draratra.wiz.data.entities.WizGroupEntity) cachedObject.object;
            }
            // Reached at a shallower depth than before: reuse the same instance, lower minDepth
            // and refill it. With maxDepth 1, an object first met at depth 1 had its links at
            // depth 2 set to null; met again at depth 0, it is refilled and its links are copied
            // at depth 1.
            unmanagedObject = (com.draratra.wiz.data.entities.WizGroupEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObject;
        // unmanagedObject is a plain WizGroupEntity, not a proxy, so these calls go to the
        // entity's own accessors while the reads come from the managed row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of home
        unmanagedCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createDetachedCopy(realmSource.realmGet$home(), currentDepth + 1, maxDepth, cache));

        // Deep copy of room
        unmanagedCopy.realmSet$room(com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createDetachedCopy(realmSource.realmGet$room(), currentDepth + 1, maxDepth, cache));
        // Scalars are copied value for value; Date objects are handed over as returned by the
        // getters.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$displayOrder(realmSource.realmGet$displayOrder());
        unmanagedCopy.realmSet$startupMode(realmSource.realmGet$startupMode());
        unmanagedCopy.realmSet$fadeInTempo(realmSource.realmGet$fadeInTempo());
        unmanagedCopy.realmSet$fadeOutTempo(realmSource.realmGet$fadeOutTempo());
        unmanagedCopy.realmSet$fadeNightEnable(realmSource.realmGet$fadeNightEnable());
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$updateDate(realmSource.realmGet$updateDate());
        unmanagedCopy.realmSet$deletionDate(realmSource.realmGet$deletionDate());

        // Deep copy of wizClick1
        unmanagedCopy.realmSet$wizClick1(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$wizClick1(), currentDepth + 1, maxDepth, cache));

        // Deep copy of wizClick2
        unmanagedCopy.realmSet$wizClick2(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$wizClick2(), currentDepth + 1, maxDepth, cache));

        // Returns the unmanaged copy, which may be shared with other places in the same graph
        // through the cache.
        return unmanagedObject;
    }

    /**
     * Rewrites the row that copyOrUpdate found for this id with every value from the unmanaged
     * source, scalars and links alike, in one builder operation, and returns the proxy bound to
     * that row.
     */
    static com.draratra.wiz.data.entities.WizGroupEntity update(Realm realm, WizGroupEntityColumnInfo columnInfo, com.draratra.wiz.data.entities.WizGroupEntity realmObject, com.draratra.wiz.data.entities.WizGroupEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizGroupEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizGroupEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is passed on unchanged; it equals the key copyOrUpdate used to find realmObject's
        // row.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // A null home is written as null; a cached home is reused; otherwise copyOrUpdate runs
        // with update fixed at true, so a linked home with an existing key is updated too.
        WizHomeEntity homeObj = realmObjectSource.realmGet$home();
        if (homeObj == null) {
            builder.addNull(columnInfo.homeColKey);
        } else {
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                builder.addObject(columnInfo.homeColKey, cachehome);
            } else {
                builder.addObject(columnInfo.homeColKey, com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, true, cache, flags));
            }
        }

        // room is resolved with the same three cases, also forcing update for a linked room.
        WizRoomEntity roomObj = realmObjectSource.realmGet$room();
        if (roomObj == null) {
            builder.addNull(columnInfo.roomColKey);
        } else {
            WizRoomEntity cacheroom = (WizRoomEntity) cache.get(roomObj);
            if (cacheroom != null) {
                builder.addObject(columnInfo.roomColKey, cacheroom);
            } else {
                builder.addObject(columnInfo.roomColKey, com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class), roomObj, true, cache, flags));
            }
        }
        // Scalars, nulls included, go straight to the builder, so each column is rewritten from
        // the source object.
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.displayOrderColKey, realmObjectSource.realmGet$displayOrder());
        builder.addString(columnInfo.startupModeColKey, realmObjectSource.realmGet$startupMode());
        builder.addInteger(columnInfo.fadeInTempoColKey, realmObjectSource.realmGet$fadeInTempo());
        builder.addInteger(columnInfo.fadeOutTempoColKey, realmObjectSource.realmGet$fadeOutTempo());
        builder.addBoolean(columnInfo.fadeNightEnableColKey, realmObjectSource.realmGet$fadeNightEnable());
        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());

        // The first action link follows the same null, cache or copyOrUpdate rule with update
        // forced on.
        WizEventActionEntity wizClick1Obj = realmObjectSource.realmGet$wizClick1();
        if (wizClick1Obj == null) {
            builder.addNull(columnInfo.wizClick1ColKey);
        } else {
            WizEventActionEntity cachewizClick1 = (WizEventActionEntity) cache.get(wizClick1Obj);
            if (cachewizClick1 != null) {
                builder.addObject(columnInfo.wizClick1ColKey, cachewizClick1);
            } else {
                builder.addObject(columnInfo.wizClick1ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), wizClick1Obj, true, cache, flags));
            }
        }

        // The second action link is resolved independently of the first.
        WizEventActionEntity wizClick2Obj = realmObjectSource.realmGet$wizClick2();
        if (wizClick2Obj == null) {
            builder.addNull(columnInfo.wizClick2ColKey);
        } else {
            WizEventActionEntity cachewizClick2 = (WizEventActionEntity) cache.get(wizClick2Obj);
            if (cachewizClick2 != null) {
                builder.addObject(columnInfo.wizClick2ColKey, cachewizClick2);
            } else {
                builder.addObject(columnInfo.wizClick2ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), wizClick2Obj, true, cache, flags));
            }
        }

        // Applies all collected values to the existing row in a single step.
        builder.updateExistingObject();
        // Returns the proxy bound in copyOrUpdate, which now reads the new values.
        return realmObject;
    }

    /**
     * Gives the static helpers and other proxies access to the Realm and row behind a managed
     * instance.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
