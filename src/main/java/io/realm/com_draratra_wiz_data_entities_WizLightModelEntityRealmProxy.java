/*
 * Maps the WizLightModelEntity model onto a Realm table. A proxy subclass reads and writes its
 * twenty columns through a bound database row, and static helpers build the schema, resolve column
 * keys, and move data between plain objects, JSON and the table. Every proxy built here is
 * constructed after the thread's BaseRealm object context has been filled with realm, row and
 * column info; realm$injectObjectContext copies that context in, and the constructor then marks
 * construction finished, which switches how each setter writes. Copy, insert and update paths find
 * rows by the integer primary key id and use a caller-supplied cache so each source object is
 * written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizLightModelEntity;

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
 * Extends the model class so a managed object can stand wherever the model type is expected. The
 * realmGet$ and realmSet$ accessors below read and write the bound row rather than Java fields,
 * and realmGet$proxyState exposes that binding to the library code that checks which realm and row
 * an object belongs to.
 */
public class com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy extends WizLightModelEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface {

    /**
     * Holds the column key for each of the twenty persisted properties so accessors never look a
     * column up by name. The 20 passed to super must match the number of addColumnDetails calls
     * here and the property count in createExpectedObjectSchemaInfo; adding a property means
     * extending the key fields, the first constructor, copy and the schema builder together.
     */
    static final class WizLightModelEntityColumnInfo extends ColumnInfo {
        /**
         * Each key is a long handed back by the schema for one column; it is only meaningful
         * against the schema it was read from, which is why copies take the values over rather
         * than recomputing them.
         */
        long idColKey;
        long nameColKey;
        long displayNameColKey;
        long modelTypeIdColKey;
        long brandColKey;
        long isRetrofitColKey;
        long urlColKey;
        long creationDateColKey;
        long updateDateColKey;
        long temperatureMaxColKey;
        long temperatureMinColKey;
        long hasBluetoothColKey;
        long iconUpdateDateColKey;
        long isRetroConnectorUniversalColKey;
        long hasRatioColKey;
        long hasAdjustableMinDimmingColKey;
        long hasDetachableLightColKey;
        long fanSpeedStepsColKey;
        long websiteUrlColKey;
        long activeFwVersionColKey;

        /**
         * Resolves every key from the schema entry named WizLightModelEntity, the same name used
         * by createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper. The Java and
         * internal names are identical for all twenty properties, so each addColumnDetails call
         * passes the same string twice.
         */
        WizLightModelEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizLightModelEntity");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.displayNameColKey = this.addColumnDetails("displayName", "displayName", objectSchemaInfo);
            this.modelTypeIdColKey = this.addColumnDetails("modelTypeId", "modelTypeId", objectSchemaInfo);
            this.brandColKey = this.addColumnDetails("brand", "brand", objectSchemaInfo);
            this.isRetrofitColKey = this.addColumnDetails("isRetrofit", "isRetrofit", objectSchemaInfo);
            this.urlColKey = this.addColumnDetails("url", "url", objectSchemaInfo);
            this.creationDateColKey = this.addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = this.addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.temperatureMaxColKey = this.addColumnDetails("temperatureMax", "temperatureMax", objectSchemaInfo);
            this.temperatureMinColKey = this.addColumnDetails("temperatureMin", "temperatureMin", objectSchemaInfo);
            this.hasBluetoothColKey = this.addColumnDetails("hasBluetooth", "hasBluetooth", objectSchemaInfo);
            this.iconUpdateDateColKey = this.addColumnDetails("iconUpdateDate", "iconUpdateDate", objectSchemaInfo);
            this.isRetroConnectorUniversalColKey = this.addColumnDetails("isRetroConnectorUniversal", "isRetroConnectorUniversal", objectSchemaInfo);
            this.hasRatioColKey = this.addColumnDetails("hasRatio", "hasRatio", objectSchemaInfo);
            this.hasAdjustableMinDimmingColKey = this.addColumnDetails("hasAdjustableMinDimming", "hasAdjustableMinDimming", objectSchemaInfo);
            this.hasDetachableLightColKey = this.addColumnDetails("hasDetachableLight", "hasDetachableLight", objectSchemaInfo);
            this.fanSpeedStepsColKey = this.addColumnDetails("fanSpeedSteps", "fanSpeedSteps", objectSchemaInfo);
            this.websiteUrlColKey = this.addColumnDetails("websiteUrl", "websiteUrl", objectSchemaInfo);
            this.activeFwVersionColKey = this.addColumnDetails("activeFwVersion", "activeFwVersion", objectSchemaInfo);
        }

        /**
         * Duplicates an existing info: super takes care of the base-class state and the mutable
         * flag, then copy transfers the twenty keys, which the base class has no knowledge of.
         */
        WizLightModelEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Lets the base class clone this info without knowing its concrete type; the result
         * carries the same keys with the requested mutability.
         */
        protected final ColumnInfo copy(boolean mutable) {
            return new WizLightModelEntityColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be instances of this class or the casts throw ClassCastException.
         * Every key field has to appear in this list; one left out would stay 0 in the copy
         * instead of holding the source key.
         */
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            WizLightModelEntityColumnInfo src = (WizLightModelEntityColumnInfo)rawSrc;
            WizLightModelEntityColumnInfo dst = (WizLightModelEntityColumnInfo)rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.displayNameColKey = src.displayNameColKey;
            dst.modelTypeIdColKey = src.modelTypeIdColKey;
            dst.brandColKey = src.brandColKey;
            dst.isRetrofitColKey = src.isRetrofitColKey;
            dst.urlColKey = src.urlColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
            dst.temperatureMaxColKey = src.temperatureMaxColKey;
            dst.temperatureMinColKey = src.temperatureMinColKey;
            dst.hasBluetoothColKey = src.hasBluetoothColKey;
            dst.iconUpdateDateColKey = src.iconUpdateDateColKey;
            dst.isRetroConnectorUniversalColKey = src.isRetroConnectorUniversalColKey;
            dst.hasRatioColKey = src.hasRatioColKey;
            dst.hasAdjustableMinDimmingColKey = src.hasAdjustableMinDimmingColKey;
            dst.hasDetachableLightColKey = src.hasDetachableLightColKey;
            dst.fanSpeedStepsColKey = src.fanSpeedStepsColKey;
            dst.websiteUrlColKey = src.websiteUrlColKey;
            dst.activeFwVersionColKey = src.activeFwVersionColKey;
        }
    }

    /**
     * Built once when the class is loaded and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Assigned only in realm$injectObjectContext from the thread's object context; every accessor
     * indexes the row with these keys, so it must be set before any accessor runs.
     */
    private com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Once set it ties this proxy to one realm and one
     * row for its whole life, and its under-construction flag picks the branch each setter takes.
     */
    private ProxyState<WizLightModelEntity> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * for this instance; every creation site in this file puts the realm, row and column info into
     * the thread's object context just before calling this constructor. Any setter call that
     * happens before this line takes the under-construction branch; after it, setters take the
     * checked live-row branch.
     */
    com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if state already exists, so a second call can never rebind a proxy to a
     * different row. Otherwise it copies column info, realm, row, the default-value flag and the
     * excluded field list out of the per-thread object context, which means the caller must have
     * filled that context on the same thread and not yet cleared it.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        this.columnInfo = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo)context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Integer columns are read as long; isNull is tested first because getLong returns a primitive
     * and cannot report null. The narrowing cast keeps the low 32 bits, which loses nothing for
     * values written from an Integer, as every write path in this file does.
     */
    public Integer realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.idColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.idColKey);
    }

    /**
     * Outside construction every call throws, even one passing the value already stored, and
     * checkIfValid gets the chance to reject an unusable realm first. During construction the call
     * does nothing at all, so realmSet$id(7) on a proxy being built leaves the stored id
     * unchanged.
     */
    public void realmSet$id(Integer value) {
        // The primary key is written when the row is created
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * getString hands back null directly for a null column, so strings need no isNull test, unlike
     * the Integer and Boolean getters.
     */
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameColKey);
    }

    /**
     * Two write paths. While the proxy is still being built, a write only happens if the context
     * accepted default values, and goes through the table with a trailing true that flags it as a
     * default; every proxy created in this file passes false, so setter calls during construction
     * never overwrite data already in the row. After construction the realm is checked first, then
     * null clears the column and any other value is stored.
     */
    public void realmSet$name(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // During construction the write goes through the table by object key, the form of the
            // call that takes the default-value flag.
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
        } else {
            // The validity check runs before the row is touched, so an unusable realm is reported
            // before any write is attempted.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameColKey, value);
            }
        }
    }

    /**
     * Same contract as realmGet$name: a nullable string read without an isNull test.
     */
    public String realmGet$displayName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.displayNameColKey);
    }

    /**
     * Follows the scheme of realmSet$name; an empty string takes the setString branch and is kept
     * distinct from null, which takes setNull.
     */
    public void realmSet$displayName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.displayNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.displayNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.displayNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.displayNameColKey, value);
            }
        }
    }

    /**
     * Nullable integer read; a stored 3 comes back from getLong as 3L and the cast makes it the
     * Integer 3, while a null column returns null without calling getLong.
     */
    public Integer realmGet$modelTypeId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.modelTypeIdColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.modelTypeIdColKey);
    }

    /**
     * Unboxes the Integer and widens it to long before writing, so 42 is stored as 42L. Null takes
     * its own setNull branch; unboxing null would throw NullPointerException.
     */
    public void realmSet$modelTypeId(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.modelTypeIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(this.columnInfo.modelTypeIdColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.modelTypeIdColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.modelTypeIdColKey, (long)value);
            }
        }
    }

    /**
     * Nullable string read with no isNull test, like the other string getters.
     */
    public String realmGet$brand() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.brandColKey);
    }

    /**
     * Same two-path write as realmSet$name; null clears the column rather than storing an empty
     * string.
     */
    public void realmSet$brand(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.brandColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.brandColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.brandColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.brandColKey, value);
            }
        }
    }

    /**
     * Boolean columns are tested with isNull first because getBoolean returns a primitive and
     * cannot carry the null state; callers must check for null before unboxing the result.
     */
    public Boolean realmGet$isRetrofit() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.isRetrofitColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.isRetrofitColKey);
    }

    /**
     * The Boolean is unboxed only in the non-null branches, so passing null is allowed and clears
     * the column.
     */
    public void realmSet$isRetrofit(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isRetrofitColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.isRetrofitColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isRetrofitColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.isRetrofitColKey, value);
            }
        }
    }

    /**
     * Returns the stored text as is; no URL parsing happens on read.
     */
    public String realmGet$url() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.urlColKey);
    }

    /**
     * Any string is accepted and stored unchecked, including one that is not a well-formed URL.
     */
    public void realmSet$url(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.urlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.urlColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.urlColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.urlColKey, value);
            }
        }
    }

    /**
     * Dates live in a string column, so this returns the stored text with no parsing or time-zone
     * handling.
     */
    public String realmGet$creationDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.creationDateColKey);
    }

    /**
     * Stores the text exactly as given; no date format is checked, so any string, empty included,
     * is accepted.
     */
    public void realmSet$creationDate(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.creationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.creationDateColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.creationDateColKey, value);
            }
        }
    }

    /**
     * String column read like creationDate; ordering by date would need parsing by the caller.
     */
    public String realmGet$updateDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.updateDateColKey);
    }

    /**
     * Stored unchecked, independently of creationDate; nothing here keeps the two in any order.
     */
    public void realmSet$updateDate(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.updateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.updateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.updateDateColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.updateDateColKey, value);
            }
        }
    }

    /**
     * Nullable integer read; narrowing from long is exact for values written through the Integer
     * setters.
     */
    public Integer realmGet$temperatureMax() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.temperatureMaxColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.temperatureMaxColKey);
    }

    /**
     * Written independently of temperatureMin; no range check links the two columns, so whatever
     * value is given is stored.
     */
    public void realmSet$temperatureMax(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.temperatureMaxColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(this.columnInfo.temperatureMaxColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.temperatureMaxColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.temperatureMaxColKey, (long)value);
            }
        }
    }

    /**
     * Nullable integer read, same pattern as temperatureMax.
     */
    public Integer realmGet$temperatureMin() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.temperatureMinColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.temperatureMinColKey);
    }

    /**
     * Same two-path write as the other Integer setters; null clears the column, otherwise the
     * value is widened to long.
     */
    public void realmSet$temperatureMin(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.temperatureMinColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(this.columnInfo.temperatureMinColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.temperatureMinColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.temperatureMinColKey, (long)value);
            }
        }
    }

    /**
     * Null means the column was never set or was cleared, which is distinct from false.
     */
    public Boolean realmGet$hasBluetooth() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.hasBluetoothColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.hasBluetoothColKey);
    }

    /**
     * Same scheme as realmSet$isRetrofit: null clears the column, true or false is stored unboxed.
     */
    public void realmSet$hasBluetooth(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.hasBluetoothColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.hasBluetoothColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.hasBluetoothColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasBluetoothColKey, value);
            }
        }
    }

    /**
     * String column read with no parsing, like the other date strings.
     */
    public String realmGet$iconUpdateDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.iconUpdateDateColKey);
    }

    /**
     * Stored unchecked; null clears the column.
     */
    public void realmSet$iconUpdateDate(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.iconUpdateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.iconUpdateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.iconUpdateDateColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.iconUpdateDateColKey, value);
            }
        }
    }

    /**
     * Three-state read: true, false or null.
     */
    public Boolean realmGet$isRetroConnectorUniversal() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.isRetroConnectorUniversalColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.isRetroConnectorUniversalColKey);
    }

    /**
     * Unboxes only in the non-null branches, so null is a legal value that clears the column.
     */
    public void realmSet$isRetroConnectorUniversal(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.isRetroConnectorUniversalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.isRetroConnectorUniversalColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isRetroConnectorUniversalColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.isRetroConnectorUniversalColKey, value);
            }
        }
    }

    /**
     * Three-state read: true, false or null.
     */
    public Boolean realmGet$hasRatio() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.hasRatioColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.hasRatioColKey);
    }

    /**
     * Same two-path Boolean write as the other flag setters.
     */
    public void realmSet$hasRatio(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.hasRatioColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.hasRatioColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.hasRatioColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasRatioColKey, value);
            }
        }
    }

    /**
     * Three-state read: true, false or null.
     */
    public Boolean realmGet$hasAdjustableMinDimming() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.hasAdjustableMinDimmingColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.hasAdjustableMinDimmingColKey);
    }

    /**
     * Same two-path Boolean write; during construction it is dropped unless default values are
     * accepted.
     */
    public void realmSet$hasAdjustableMinDimming(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.hasAdjustableMinDimmingColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.hasAdjustableMinDimmingColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.hasAdjustableMinDimmingColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasAdjustableMinDimmingColKey, value);
            }
        }
    }

    /**
     * Three-state read: true, false or null.
     */
    public Boolean realmGet$hasDetachableLight() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.hasDetachableLightColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.hasDetachableLightColKey);
    }

    /**
     * Same two-path Boolean write as the other flag setters.
     */
    public void realmSet$hasDetachableLight(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.hasDetachableLightColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.hasDetachableLightColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.hasDetachableLightColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasDetachableLightColKey, value);
            }
        }
    }

    /**
     * Nullable integer read; a stored 0 is returned as 0, distinct from a null column.
     */
    public Integer realmGet$fanSpeedSteps() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull((long)this.columnInfo.fanSpeedStepsColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.fanSpeedStepsColKey);
    }

    /**
     * No bound is enforced, so zero and negative counts are stored as given; null clears the
     * column.
     */
    public void realmSet$fanSpeedSteps(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.fanSpeedStepsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(this.columnInfo.fanSpeedStepsColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.fanSpeedStepsColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.fanSpeedStepsColKey, (long)value);
            }
        }
    }

    /**
     * Returns the stored text as is, with no URL parsing.
     */
    public String realmGet$websiteUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.websiteUrlColKey);
    }

    /**
     * Stored unchecked; any string is accepted and null clears the column.
     */
    public void realmSet$websiteUrl(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.websiteUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.websiteUrlColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.websiteUrlColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.websiteUrlColKey, value);
            }
        }
    }

    /**
     * Plain string read; nothing here compares or parses the value.
     */
    public String realmGet$activeFwVersion() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.activeFwVersionColKey);
    }

    /**
     * Stored as given, with no format check; null clears the column.
     */
    public void realmSet$activeFwVersion(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.activeFwVersionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.activeFwVersionColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.activeFwVersionColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.activeFwVersionColKey, value);
            }
        }
    }

    /**
     * Declares the shape this class expects the table to have: 20 persisted properties and 0
     * computed ones, matching the 20 keys of WizLightModelEntityColumnInfo. The three flags after
     * each type are primary key, indexed and required; only id is primary key and indexed, and no
     * property is required, so every column, id included, accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizLightModelEntity", 20, 0);
        // A nullable primary key is why every lookup in this file branches to a null search when
        // the id is null: at most one row can hold a null id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("displayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modelTypeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("brand", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isRetrofit", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creationDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updateDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("temperatureMax", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("temperatureMin", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hasBluetooth", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("iconUpdateDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isRetroConnectorUniversal", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("hasRatio", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("hasAdjustableMinDimming", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("hasDetachableLight", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("fanSpeedSteps", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("websiteUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("activeFwVersion", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, the same object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the given schema, which must contain the WizLightModelEntity
     * entry that the info's constructor reads.
     */
    public static WizLightModelEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizLightModelEntityColumnInfo(schemaInfo);
    }

    /**
     * Turns one JSON object into a managed object. With update true it first searches the id
     * column and, on a match, wraps that row; otherwise, or with no match, it creates a row keyed
     * by the JSON id. Every other property present in the JSON is then written, null included, and
     * absent keys leave the column untouched. Example: {"id":3,"brand":null} with update true and
     * row 3 present clears brand and changes nothing else.
     */
    public static WizLightModelEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Passed as the excluded-field list when a new row is created; nothing is excluded.
        List<String> excludeFields = Collections.emptyList();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(WizLightModelEntity.class);
            long pkColumnKey = ((WizLightModelEntityColumnInfo)realm.getSchema().getColumnInfo(WizLightModelEntity.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for an explicit JSON null and for a missing id key, so an object
            // with no id searches for the row whose id is null. If such a row exists it is
            // updated; only when nothing matches does a missing key reach the exception below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }

            if (rowIndex != Table.NO_MATCH) {
                // The thread's object context is filled only for the duration of the constructor;
                // acceptDefaultValue false keeps any setter call made during construction from
                // overwriting the existing row.
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();

                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizLightModelEntity.class), false, Collections.emptyList());
                    obj = new com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy();
                } finally {
                    // Cleared in finally so a failure during construction does not leave this row
                    // in the context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no row matched. A present id, null or not, becomes the
        // primary key of the new row; getInt converts the JSON value to int and throws
        // JSONException when it cannot.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The null key is passed as a typed null; the true that follows asks for
                    // default values to be accepted while the new proxy is built.
                    obj = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy)realm.createObjectInternal(WizLightModelEntity.class, (Object)null, true, excludeFields);
                } else {
                    obj = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy)realm.createObjectInternal(WizLightModelEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on, writes go through the setters of a fully built proxy, so each takes the
        // checked live-row branch. Every property follows the same three-way rule: key absent
        // skips it, JSON null clears it, any other value is converted by the org.json getter and
        // stored.
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name((String)null);
            } else {
                objProxy.realmSet$name((String)json.getString("name"));
            }
        }

        if (json.has("displayName")) {
            if (json.isNull("displayName")) {
                objProxy.realmSet$displayName((String)null);
            } else {
                objProxy.realmSet$displayName((String)json.getString("displayName"));
            }
        }

        if (json.has("modelTypeId")) {
            if (json.isNull("modelTypeId")) {
                objProxy.realmSet$modelTypeId((Integer)null);
            } else {
                // getInt accepts numbers and numeric strings and truncates fractions, so 2.9
                // becomes 2; any other value throws JSONException and leaves the columns written
                // so far in place.
                objProxy.realmSet$modelTypeId((int)json.getInt("modelTypeId"));
            }
        }

        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand((String)null);
            } else {
                objProxy.realmSet$brand((String)json.getString("brand"));
            }
        }

        if (json.has("isRetrofit")) {
            if (json.isNull("isRetrofit")) {
                objProxy.realmSet$isRetrofit((Boolean)null);
            } else {
                // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                // letter case; anything else throws JSONException.
                objProxy.realmSet$isRetrofit((boolean)json.getBoolean("isRetrofit"));
            }
        }

        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url((String)null);
            } else {
                objProxy.realmSet$url((String)json.getString("url"));
            }
        }

        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate((String)null);
            } else {
                objProxy.realmSet$creationDate((String)json.getString("creationDate"));
            }
        }

        if (json.has("updateDate")) {
            if (json.isNull("updateDate")) {
                objProxy.realmSet$updateDate((String)null);
            } else {
                objProxy.realmSet$updateDate((String)json.getString("updateDate"));
            }
        }

        if (json.has("temperatureMax")) {
            if (json.isNull("temperatureMax")) {
                objProxy.realmSet$temperatureMax((Integer)null);
            } else {
                // Same conversion as modelTypeId: a numeric string such as "40" is accepted and
                // stored as 40.
                objProxy.realmSet$temperatureMax((int)json.getInt("temperatureMax"));
            }
        }

        if (json.has("temperatureMin")) {
            if (json.isNull("temperatureMin")) {
                objProxy.realmSet$temperatureMin((Integer)null);
            } else {
                objProxy.realmSet$temperatureMin((int)json.getInt("temperatureMin"));
            }
        }

        if (json.has("hasBluetooth")) {
            if (json.isNull("hasBluetooth")) {
                objProxy.realmSet$hasBluetooth((Boolean)null);
            } else {
                objProxy.realmSet$hasBluetooth((boolean)json.getBoolean("hasBluetooth"));
            }
        }

        if (json.has("iconUpdateDate")) {
            if (json.isNull("iconUpdateDate")) {
                objProxy.realmSet$iconUpdateDate((String)null);
            } else {
                objProxy.realmSet$iconUpdateDate((String)json.getString("iconUpdateDate"));
            }
        }

        if (json.has("isRetroConnectorUniversal")) {
            if (json.isNull("isRetroConnectorUniversal")) {
                objProxy.realmSet$isRetroConnectorUniversal((Boolean)null);
            } else {
                objProxy.realmSet$isRetroConnectorUniversal((boolean)json.getBoolean("isRetroConnectorUniversal"));
            }
        }

        if (json.has("hasRatio")) {
            if (json.isNull("hasRatio")) {
                objProxy.realmSet$hasRatio((Boolean)null);
            } else {
                objProxy.realmSet$hasRatio((boolean)json.getBoolean("hasRatio"));
            }
        }

        if (json.has("hasAdjustableMinDimming")) {
            if (json.isNull("hasAdjustableMinDimming")) {
                objProxy.realmSet$hasAdjustableMinDimming((Boolean)null);
            } else {
                objProxy.realmSet$hasAdjustableMinDimming((boolean)json.getBoolean("hasAdjustableMinDimming"));
            }
        }

        if (json.has("hasDetachableLight")) {
            if (json.isNull("hasDetachableLight")) {
                objProxy.realmSet$hasDetachableLight((Boolean)null);
            } else {
                objProxy.realmSet$hasDetachableLight((boolean)json.getBoolean("hasDetachableLight"));
            }
        }

        if (json.has("fanSpeedSteps")) {
            if (json.isNull("fanSpeedSteps")) {
                objProxy.realmSet$fanSpeedSteps((Integer)null);
            } else {
                // Converted with getInt like the other integer columns, so a fractional count is
                // truncated toward zero.
                objProxy.realmSet$fanSpeedSteps((int)json.getInt("fanSpeedSteps"));
            }
        }

        if (json.has("websiteUrl")) {
            if (json.isNull("websiteUrl")) {
                objProxy.realmSet$websiteUrl((String)null);
            } else {
                objProxy.realmSet$websiteUrl((String)json.getString("websiteUrl"));
            }
        }

        if (json.has("activeFwVersion")) {
            if (json.isNull("activeFwVersion")) {
                objProxy.realmSet$activeFwVersion((String)null);
            } else {
                objProxy.realmSet$activeFwVersion((String)json.getString("activeFwVersion"));
            }
        }

        // Returns the proxy whether it wraps a row found by id or a row just created.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged instance and only then hands it to
     * copyToRealm, so nothing touches the database until the whole object has been read. There is
     * no update lookup on this path. Keys may come in any order, a key seen twice keeps its last
     * value, and unknown keys are skipped.
     */
    public static WizLightModelEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        WizLightModelEntity obj = new WizLightModelEntity();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)obj;
        // Set when the id key appears, even with a null value; only a wholly absent key triggers
        // the exception after the object ends.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();

        while(reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides the branch without consuming; a null token still has to be consumed
                // with skipValue, or the next nextName call would find a value where it expects a
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for a value that does not fit an int
                    // exactly, such as 3.5 or a non-numeric string.
                    objProxy.realmSet$id(reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id((Integer)null);
                }

                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a number token and returns its text, so 12 is stored
                    // as "12".
                    objProxy.realmSet$name(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name((String)null);
                }
            } else if (name.equals("displayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayName((String)null);
                }
            } else if (name.equals("modelTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also parses a quoted number, so "7" is stored as 7.
                    objProxy.realmSet$modelTypeId(reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$modelTypeId((Integer)null);
                }
            } else if (name.equals("brand")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$brand(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$brand((String)null);
                }
            } else if (name.equals("isRetrofit")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean accepts only a JSON boolean token; a quoted "true" makes it
                    // throw IllegalStateException.
                    objProxy.realmSet$isRetrofit(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRetrofit((Boolean)null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url((String)null);
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creationDate(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creationDate((String)null);
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updateDate(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$updateDate((String)null);
                }
            } else if (name.equals("temperatureMax")) {
                // Read with nextInt like the other integer keys, so a fractional value stops the
                // read with NumberFormatException.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temperatureMax(reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$temperatureMax((Integer)null);
                }
            } else if (name.equals("temperatureMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temperatureMin(reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$temperatureMin((Integer)null);
                }
            } else if (name.equals("hasBluetooth")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasBluetooth(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasBluetooth((Boolean)null);
                }
            } else if (name.equals("iconUpdateDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconUpdateDate(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconUpdateDate((String)null);
                }
            } else if (name.equals("isRetroConnectorUniversal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRetroConnectorUniversal(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRetroConnectorUniversal((Boolean)null);
                }
            } else if (name.equals("hasRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasRatio(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasRatio((Boolean)null);
                }
            } else if (name.equals("hasAdjustableMinDimming")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasAdjustableMinDimming(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasAdjustableMinDimming((Boolean)null);
                }
            } else if (name.equals("hasDetachableLight")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasDetachableLight(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasDetachableLight((Boolean)null);
                }
            } else if (name.equals("fanSpeedSteps")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fanSpeedSteps(reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fanSpeedSteps((Integer)null);
                }
            } else if (name.equals("websiteUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$websiteUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$websiteUrl((String)null);
                }
            } else if (name.equals("activeFwVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$activeFwVersion(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$activeFwVersion((String)null);
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra fields in the input are tolerated.
                reader.skipValue();
            }
        }

        // Runs before the id check, so the reader is positioned past this object's closing brace
        // even when the exception follows.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        } else {
            // The plain instance is left behind; the caller receives the managed object that
            // copyToRealm returns.
            return (WizLightModelEntity)realm.copyToRealm(obj);
        }
    }

    /**
     * Wraps an existing row in a proxy by filling the thread's object context, constructing, and
     * clearing the context again; acceptDefaultValue false means construction writes nothing into
     * the row. copy calls this right after the builder has created the row.
     */
    private static com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizLightModelEntity.class), false, Collections.emptyList());
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy obj = new com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object in, optionally as an upsert. A live managed object from
     * this same realm file is returned untouched, one from another thread is rejected, and frozen
     * objects or ones from another file are copied. The cache maps source objects to managed
     * results so a source met twice in one operation is written once. With update true and a row
     * holding the same id, that row is overwritten through update; otherwise copy makes a new row.
     */
    public static WizLightModelEntity copyOrUpdate(Realm realm, com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo, WizLightModelEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live proxies take the shortcut; a frozen object is always copied like a plain one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread test comes before the path test, so an object from the same file but
                // belonging to another thread's instance still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // Same file, same thread: the object is already stored here, so it is returned
                // with no write, even when update is true.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy realmObject = null;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        // A hit means this source was already handled earlier in the same operation; returning the
        // cached proxy keeps one row per source.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (WizLightModelEntity)cachedRealmObject;
        } else {
            boolean canUpdate = update;
            // Looks up the source's id like the JSON path: id 5 searches for 5, and a null id
            // searches for the null-keyed row. On no match canUpdate drops to false and the copy
            // path runs instead.
            if (canUpdate) {
                Table table = realm.getTable(WizLightModelEntity.class);
                long pkColumnKey = columnInfo.idColKey;
                Integer value = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstLong(pkColumnKey, (long)value);
                }

                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // acceptDefaultValue false stops construction from writing into the row
                        // that update is about to fill. The proxy is cached before update runs, so
                        // a later reference to the same source resolves to this row.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        realmObject = new com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy();
                        cache.put(object, realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            // realmObject is non-null exactly when canUpdate is still true, the only case that
            // reads it.
            return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from every property of newObject, id included, in one builder call, then
     * returns a proxy for it and records it in the cache against the source. Unlike insert, null
     * source values are handed to the builder as well, so all twenty columns are supplied from the
     * source.
     */
    public static WizLightModelEntity copy(Realm realm, com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo, WizLightModelEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizLightModelEntity)cachedRealmObject;
        } else {
            com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)newObject;
            Table table = realm.getTable(WizLightModelEntity.class);
            // flags come from the caller and reach the builder unchanged; the builder collects
            // values that createNewObject then writes.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // The id travels through the builder like every other column, so the new row's key is
            // whatever the source holds, null included.
            builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
            builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
            builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
            builder.addInteger(columnInfo.modelTypeIdColKey, realmObjectSource.realmGet$modelTypeId());
            builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
            builder.addBoolean(columnInfo.isRetrofitColKey, realmObjectSource.realmGet$isRetrofit());
            builder.addString(columnInfo.urlColKey, realmObjectSource.realmGet$url());
            builder.addString(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
            builder.addString(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
            builder.addInteger(columnInfo.temperatureMaxColKey, realmObjectSource.realmGet$temperatureMax());
            builder.addInteger(columnInfo.temperatureMinColKey, realmObjectSource.realmGet$temperatureMin());
            builder.addBoolean(columnInfo.hasBluetoothColKey, realmObjectSource.realmGet$hasBluetooth());
            builder.addString(columnInfo.iconUpdateDateColKey, realmObjectSource.realmGet$iconUpdateDate());
            builder.addBoolean(columnInfo.isRetroConnectorUniversalColKey, realmObjectSource.realmGet$isRetroConnectorUniversal());
            builder.addBoolean(columnInfo.hasRatioColKey, realmObjectSource.realmGet$hasRatio());
            builder.addBoolean(columnInfo.hasAdjustableMinDimmingColKey, realmObjectSource.realmGet$hasAdjustableMinDimming());
            builder.addBoolean(columnInfo.hasDetachableLightColKey, realmObjectSource.realmGet$hasDetachableLight());
            builder.addInteger(columnInfo.fanSpeedStepsColKey, realmObjectSource.realmGet$fanSpeedSteps());
            builder.addString(columnInfo.websiteUrlColKey, realmObjectSource.realmGet$websiteUrl());
            builder.addString(columnInfo.activeFwVersionColKey, realmObjectSource.realmGet$activeFwVersion());
            // The row has to exist before a proxy can wrap it, so createNewObject runs first and
            // its row goes to newProxyInstance.
            com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Caching after creation lets a second reference to newObject in the same operation
            // return this proxy instead of creating another row.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Writes one object straight into the table without building a proxy and returns the object
     * key of its row. A live managed object from this file just returns its own key with no write.
     * An id already in the table throws through throwDuplicatePrimaryKeyException, so insert never
     * overwrites. Null properties are skipped, leaving those columns as the new row has them.
     */
    public static long insert(Realm realm, WizLightModelEntity object, Map<RealmModel, Long> cache) {
        // A frozen managed object skips this shortcut and is written like a plain one; if its row
        // lives in this file, its id is found and the duplicate check throws.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(WizLightModelEntity.class);
        // The native pointer lets the per-column writes below go straight to the native table.
        long tableNativePtr = table.getNativePtr();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo)realm.getSchema().getColumnInfo(WizLightModelEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // id 5 searches for 5 through nativeFindFirstInt; a null id searches for the row whose id
        // is null, so only one null-keyed object can be inserted.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, (long)((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
        }

        if (rowIndex == Table.NO_MATCH) {
            // The row carries its id from creation, so the writes below never touch the id column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
        } else {
            // Throws for an existing id, so the column writes below only ever touch a row created
            // just above.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }

        // Recorded as soon as the row exists and before any column is written, keyed by the source
        // object, so the batch form can skip it later.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            // The trailing false marks an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        String realmGet$displayName = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
        }

        Integer realmGet$modelTypeId = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$modelTypeId();
        if (realmGet$modelTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, (long)realmGet$modelTypeId, false);
        }

        String realmGet$brand = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        }

        Boolean realmGet$isRetrofit = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetrofit();
        if (realmGet$isRetrofit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, realmGet$isRetrofit, false);
        }

        String realmGet$url = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
        }

        String realmGet$creationDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate, false);
        }

        String realmGet$updateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate, false);
        }

        Integer realmGet$temperatureMax = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMax();
        if (realmGet$temperatureMax != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, (long)realmGet$temperatureMax, false);
        }

        Integer realmGet$temperatureMin = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMin();
        if (realmGet$temperatureMin != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, (long)realmGet$temperatureMin, false);
        }

        Boolean realmGet$hasBluetooth = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasBluetooth();
        if (realmGet$hasBluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, realmGet$hasBluetooth, false);
        }

        String realmGet$iconUpdateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$iconUpdateDate();
        if (realmGet$iconUpdateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, realmGet$iconUpdateDate, false);
        }

        Boolean realmGet$isRetroConnectorUniversal = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetroConnectorUniversal();
        if (realmGet$isRetroConnectorUniversal != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, realmGet$isRetroConnectorUniversal, false);
        }

        Boolean realmGet$hasRatio = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasRatio();
        if (realmGet$hasRatio != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, realmGet$hasRatio, false);
        }

        Boolean realmGet$hasAdjustableMinDimming = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasAdjustableMinDimming();
        if (realmGet$hasAdjustableMinDimming != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, realmGet$hasAdjustableMinDimming, false);
        }

        Boolean realmGet$hasDetachableLight = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasDetachableLight();
        if (realmGet$hasDetachableLight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, realmGet$hasDetachableLight, false);
        }

        Integer realmGet$fanSpeedSteps = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$fanSpeedSteps();
        if (realmGet$fanSpeedSteps != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, (long)realmGet$fanSpeedSteps, false);
        }

        String realmGet$websiteUrl = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$websiteUrl();
        if (realmGet$websiteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
        }

        String realmGet$activeFwVersion = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$activeFwVersion();
        if (realmGet$activeFwVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, realmGet$activeFwVersion, false);
        }

        // Returns the key from createRowWithPrimaryKey, since an existing match would already have
        // thrown.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once, then the
     * iterator is walked. Objects already in the cache, whether from earlier in this batch or
     * supplied by the caller, are skipped entirely, and live managed objects from this file are
     * only recorded with their existing key. Each element is cast to WizLightModelEntity, so an
     * element of another type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizLightModelEntity.class);
        long tableNativePtr = table.getNativePtr();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo)realm.getSchema().getColumnInfo(WizLightModelEntity.class);
        long pkColumnKey = columnInfo.idColKey;

        while(objects.hasNext()) {
            WizLightModelEntity object = (WizLightModelEntity)objects.next();
            // Only presence matters here: a cached source is not written a second time, and its
            // cached key is not read.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recording the managed object's own key lets later cache lookups resolve
                        // it without any write.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, (long)((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
                }

                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
                } else {
                    // Also fires for duplicates inside the batch: two distinct source objects with
                    // id 9 create the row on the first and throw on the second.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }

                cache.put(object, rowIndex);
                String realmGet$name = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$name();
                // As in the single insert, null values are skipped rather than written as null.
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }

                String realmGet$displayName = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$displayName();
                if (realmGet$displayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
                }

                Integer realmGet$modelTypeId = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$modelTypeId();
                if (realmGet$modelTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, (long)realmGet$modelTypeId, false);
                }

                String realmGet$brand = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                }

                Boolean realmGet$isRetrofit = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetrofit();
                if (realmGet$isRetrofit != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, realmGet$isRetrofit, false);
                }

                String realmGet$url = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
                }

                String realmGet$creationDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate, false);
                }

                String realmGet$updateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate, false);
                }

                Integer realmGet$temperatureMax = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMax();
                if (realmGet$temperatureMax != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, (long)realmGet$temperatureMax, false);
                }

                Integer realmGet$temperatureMin = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMin();
                if (realmGet$temperatureMin != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, (long)realmGet$temperatureMin, false);
                }

                Boolean realmGet$hasBluetooth = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasBluetooth();
                if (realmGet$hasBluetooth != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, realmGet$hasBluetooth, false);
                }

                String realmGet$iconUpdateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$iconUpdateDate();
                if (realmGet$iconUpdateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, realmGet$iconUpdateDate, false);
                }

                Boolean realmGet$isRetroConnectorUniversal = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetroConnectorUniversal();
                if (realmGet$isRetroConnectorUniversal != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, realmGet$isRetroConnectorUniversal, false);
                }

                Boolean realmGet$hasRatio = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasRatio();
                if (realmGet$hasRatio != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, realmGet$hasRatio, false);
                }

                Boolean realmGet$hasAdjustableMinDimming = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasAdjustableMinDimming();
                if (realmGet$hasAdjustableMinDimming != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, realmGet$hasAdjustableMinDimming, false);
                }

                Boolean realmGet$hasDetachableLight = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasDetachableLight();
                if (realmGet$hasDetachableLight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, realmGet$hasDetachableLight, false);
                }

                Integer realmGet$fanSpeedSteps = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$fanSpeedSteps();
                if (realmGet$fanSpeedSteps != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, (long)realmGet$fanSpeedSteps, false);
                }

                String realmGet$websiteUrl = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$websiteUrl();
                if (realmGet$websiteUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
                }

                String realmGet$activeFwVersion = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$activeFwVersion();
                if (realmGet$activeFwVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, realmGet$activeFwVersion, false);
                }
            }
        }

    }

    /**
     * Upsert counterpart of insert: an existing row with the same id is reused instead of
     * throwing, and every column is written, nulls included, so the row ends up holding exactly
     * the source's values. Example: a stored row with brand set, upserted from an object whose
     * brand is null, ends with brand cleared.
     */
    public static long insertOrUpdate(Realm realm, WizLightModelEntity object, Map<RealmModel, Long> cache) {
        // A frozen object from this same file skips the shortcut, finds its own row by id, and
        // overwrites it with its snapshot values.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(WizLightModelEntity.class);
        long tableNativePtr = table.getNativePtr();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo)realm.getSchema().getColumnInfo(WizLightModelEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, (long)((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
        }

        // A row is created only when no row has this id; a found row is overwritten in place
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
        }

        // Cached before the column writes, keyed by the source object, as in insert.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // The explicit null write is what separates this from insert: a reused row may still
            // hold an older value that must be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        String realmGet$displayName = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowIndex, false);
        }

        Integer realmGet$modelTypeId = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$modelTypeId();
        if (realmGet$modelTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, (long)realmGet$modelTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, false);
        }

        String realmGet$brand = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
        }

        Boolean realmGet$isRetrofit = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetrofit();
        if (realmGet$isRetrofit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, realmGet$isRetrofit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, false);
        }

        String realmGet$url = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, rowIndex, false);
        }

        String realmGet$creationDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
        }

        String realmGet$updateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
        }

        Integer realmGet$temperatureMax = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMax();
        if (realmGet$temperatureMax != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, (long)realmGet$temperatureMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, false);
        }

        Integer realmGet$temperatureMin = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMin();
        if (realmGet$temperatureMin != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, (long)realmGet$temperatureMin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, false);
        }

        Boolean realmGet$hasBluetooth = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasBluetooth();
        if (realmGet$hasBluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, realmGet$hasBluetooth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, false);
        }

        String realmGet$iconUpdateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$iconUpdateDate();
        if (realmGet$iconUpdateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, realmGet$iconUpdateDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, false);
        }

        Boolean realmGet$isRetroConnectorUniversal = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetroConnectorUniversal();
        if (realmGet$isRetroConnectorUniversal != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, realmGet$isRetroConnectorUniversal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, false);
        }

        Boolean realmGet$hasRatio = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasRatio();
        if (realmGet$hasRatio != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, realmGet$hasRatio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, false);
        }

        Boolean realmGet$hasAdjustableMinDimming = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasAdjustableMinDimming();
        if (realmGet$hasAdjustableMinDimming != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, realmGet$hasAdjustableMinDimming, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, false);
        }

        Boolean realmGet$hasDetachableLight = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasDetachableLight();
        if (realmGet$hasDetachableLight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, realmGet$hasDetachableLight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, false);
        }

        Integer realmGet$fanSpeedSteps = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$fanSpeedSteps();
        if (realmGet$fanSpeedSteps != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, (long)realmGet$fanSpeedSteps, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, false);
        }

        String realmGet$websiteUrl = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$websiteUrl();
        if (realmGet$websiteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, false);
        }

        String realmGet$activeFwVersion = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$activeFwVersion();
        if (realmGet$activeFwVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, realmGet$activeFwVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, false);
        }

        // Returns the key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Batch upsert with the same skipping rules as the batch insert, but a repeated id overwrites
     * instead of throwing: for two distinct source objects both with id 9, the row ends with the
     * second one's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizLightModelEntity.class);
        long tableNativePtr = table.getNativePtr();
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo)realm.getSchema().getColumnInfo(WizLightModelEntity.class);
        long pkColumnKey = columnInfo.idColKey;

        while(objects.hasNext()) {
            WizLightModelEntity object = (WizLightModelEntity)objects.next();
            // A source already in the cache is neither looked up nor written again in this call.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, (long)((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
                }

                // A missing id gets a fresh row; a present id reuses that row with no error.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$id());
                }

                // Cached before any column is written so a later occurrence of the same source
                // object in the iterator is skipped.
                cache.put(object, rowIndex);
                String realmGet$name = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    // Nulls are written explicitly so a reused row does not keep values the source
                    // no longer has.
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }

                String realmGet$displayName = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$displayName();
                if (realmGet$displayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowIndex, false);
                }

                Integer realmGet$modelTypeId = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$modelTypeId();
                if (realmGet$modelTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, (long)realmGet$modelTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modelTypeIdColKey, rowIndex, false);
                }

                String realmGet$brand = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
                }

                Boolean realmGet$isRetrofit = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetrofit();
                if (realmGet$isRetrofit != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, realmGet$isRetrofit, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isRetrofitColKey, rowIndex, false);
                }

                String realmGet$url = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, rowIndex, false);
                }

                String realmGet$creationDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
                }

                String realmGet$updateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
                }

                Integer realmGet$temperatureMax = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMax();
                if (realmGet$temperatureMax != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, (long)realmGet$temperatureMax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.temperatureMaxColKey, rowIndex, false);
                }

                Integer realmGet$temperatureMin = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$temperatureMin();
                if (realmGet$temperatureMin != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, (long)realmGet$temperatureMin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.temperatureMinColKey, rowIndex, false);
                }

                Boolean realmGet$hasBluetooth = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasBluetooth();
                if (realmGet$hasBluetooth != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, realmGet$hasBluetooth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasBluetoothColKey, rowIndex, false);
                }

                String realmGet$iconUpdateDate = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$iconUpdateDate();
                if (realmGet$iconUpdateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, realmGet$iconUpdateDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUpdateDateColKey, rowIndex, false);
                }

                Boolean realmGet$isRetroConnectorUniversal = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$isRetroConnectorUniversal();
                if (realmGet$isRetroConnectorUniversal != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, realmGet$isRetroConnectorUniversal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isRetroConnectorUniversalColKey, rowIndex, false);
                }

                Boolean realmGet$hasRatio = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasRatio();
                if (realmGet$hasRatio != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, realmGet$hasRatio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasRatioColKey, rowIndex, false);
                }

                Boolean realmGet$hasAdjustableMinDimming = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasAdjustableMinDimming();
                if (realmGet$hasAdjustableMinDimming != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, realmGet$hasAdjustableMinDimming, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasAdjustableMinDimmingColKey, rowIndex, false);
                }

                Boolean realmGet$hasDetachableLight = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$hasDetachableLight();
                if (realmGet$hasDetachableLight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, realmGet$hasDetachableLight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasDetachableLightColKey, rowIndex, false);
                }

                Integer realmGet$fanSpeedSteps = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$fanSpeedSteps();
                if (realmGet$fanSpeedSteps != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, (long)realmGet$fanSpeedSteps, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fanSpeedStepsColKey, rowIndex, false);
                }

                String realmGet$websiteUrl = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$websiteUrl();
                if (realmGet$websiteUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, false);
                }

                String realmGet$activeFwVersion = ((com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)object).realmGet$activeFwVersion();
                if (realmGet$activeFwVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, realmGet$activeFwVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activeFwVersionColKey, rowIndex, false);
                }
            }
        }

    }

    /**
     * Builds a plain, unmanaged copy of a managed object under a depth limit. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache keeps, per source, the copy
     * and the shallowest depth it was made at: a copy reached again at the same or greater depth
     * is reused as is, and one reached at a shallower depth is refilled and its depth lowered.
     * Example: first copied at depth 2, then reached at depth 0, the same instance is refilled and
     * 0 recorded.
     */
    public static WizLightModelEntity createDetachedCopy(WizLightModelEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            WizLightModelEntity unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new WizLightModelEntity();
                // Registered before the fields are copied so any later reach of the same source in
                // this pass finds this instance.
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.minDepth) {
                    return (WizLightModelEntity)cachedObject.object;
                }

                unmanagedObject = (WizLightModelEntity)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)unmanagedObject;
            com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)realmObject;
            // All twenty values are read through the managed getters and set one by one; this
            // model has no links or lists, so the depth only decides whether the object itself is
            // copied.
            unmanagedCopy.realmSet$id(realmSource.realmGet$id());
            unmanagedCopy.realmSet$name(realmSource.realmGet$name());
            unmanagedCopy.realmSet$displayName(realmSource.realmGet$displayName());
            unmanagedCopy.realmSet$modelTypeId(realmSource.realmGet$modelTypeId());
            unmanagedCopy.realmSet$brand(realmSource.realmGet$brand());
            unmanagedCopy.realmSet$isRetrofit(realmSource.realmGet$isRetrofit());
            unmanagedCopy.realmSet$url(realmSource.realmGet$url());
            unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
            unmanagedCopy.realmSet$updateDate(realmSource.realmGet$updateDate());
            unmanagedCopy.realmSet$temperatureMax(realmSource.realmGet$temperatureMax());
            unmanagedCopy.realmSet$temperatureMin(realmSource.realmGet$temperatureMin());
            unmanagedCopy.realmSet$hasBluetooth(realmSource.realmGet$hasBluetooth());
            unmanagedCopy.realmSet$iconUpdateDate(realmSource.realmGet$iconUpdateDate());
            unmanagedCopy.realmSet$isRetroConnectorUniversal(realmSource.realmGet$isRetroConnectorUniversal());
            unmanagedCopy.realmSet$hasRatio(realmSource.realmGet$hasRatio());
            unmanagedCopy.realmSet$hasAdjustableMinDimming(realmSource.realmGet$hasAdjustableMinDimming());
            unmanagedCopy.realmSet$hasDetachableLight(realmSource.realmGet$hasDetachableLight());
            unmanagedCopy.realmSet$fanSpeedSteps(realmSource.realmGet$fanSpeedSteps());
            unmanagedCopy.realmSet$websiteUrl(realmSource.realmGet$websiteUrl());
            unmanagedCopy.realmSet$activeFwVersion(realmSource.realmGet$activeFwVersion());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Applies every property of newObject, id and nulls included, to the stored object through one
     * builder call and returns realmObject, the proxy copyOrUpdate built for that row. The id
     * written is the one copyOrUpdate used to find the row, so the key itself does not change.
     */
    static WizLightModelEntity update(Realm realm, com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy.WizLightModelEntityColumnInfo columnInfo, WizLightModelEntity realmObject, WizLightModelEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)realmObject;
        com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface)newObject;
        Table table = realm.getTable(WizLightModelEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
        builder.addInteger(columnInfo.modelTypeIdColKey, realmObjectSource.realmGet$modelTypeId());
        builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
        builder.addBoolean(columnInfo.isRetrofitColKey, realmObjectSource.realmGet$isRetrofit());
        builder.addString(columnInfo.urlColKey, realmObjectSource.realmGet$url());
        builder.addString(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addString(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addInteger(columnInfo.temperatureMaxColKey, realmObjectSource.realmGet$temperatureMax());
        builder.addInteger(columnInfo.temperatureMinColKey, realmObjectSource.realmGet$temperatureMin());
        builder.addBoolean(columnInfo.hasBluetoothColKey, realmObjectSource.realmGet$hasBluetooth());
        builder.addString(columnInfo.iconUpdateDateColKey, realmObjectSource.realmGet$iconUpdateDate());
        builder.addBoolean(columnInfo.isRetroConnectorUniversalColKey, realmObjectSource.realmGet$isRetroConnectorUniversal());
        builder.addBoolean(columnInfo.hasRatioColKey, realmObjectSource.realmGet$hasRatio());
        builder.addBoolean(columnInfo.hasAdjustableMinDimmingColKey, realmObjectSource.realmGet$hasAdjustableMinDimming());
        builder.addBoolean(columnInfo.hasDetachableLightColKey, realmObjectSource.realmGet$hasDetachableLight());
        builder.addInteger(columnInfo.fanSpeedStepsColKey, realmObjectSource.realmGet$fanSpeedSteps());
        builder.addString(columnInfo.websiteUrlColKey, realmObjectSource.realmGet$websiteUrl());
        builder.addString(columnInfo.activeFwVersionColKey, realmObjectSource.realmGet$activeFwVersion());
        // Nothing is written until this call; all twenty values collected above are applied
        // together.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose object is no longer valid, such as a deleted one,
     * instead of letting the getters throw. Otherwise it lists all twenty properties in schema
     * order, each as {name:value}, joined by commas inside proxy[ ]; for id 3 and a null name the
     * text begins WizLightModelEntity = proxy[{id:3},{name:null},. Each getter runs twice, once
     * for the null test and once for the value.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("WizLightModelEntity = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(this.realmGet$id() != null ? this.realmGet$id() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{name:");
            stringBuilder.append(this.realmGet$name() != null ? this.realmGet$name() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{displayName:");
            stringBuilder.append(this.realmGet$displayName() != null ? this.realmGet$displayName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{modelTypeId:");
            stringBuilder.append(this.realmGet$modelTypeId() != null ? this.realmGet$modelTypeId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{brand:");
            stringBuilder.append(this.realmGet$brand() != null ? this.realmGet$brand() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isRetrofit:");
            stringBuilder.append(this.realmGet$isRetrofit() != null ? this.realmGet$isRetrofit() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{url:");
            stringBuilder.append(this.realmGet$url() != null ? this.realmGet$url() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{creationDate:");
            stringBuilder.append(this.realmGet$creationDate() != null ? this.realmGet$creationDate() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{updateDate:");
            stringBuilder.append(this.realmGet$updateDate() != null ? this.realmGet$updateDate() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{temperatureMax:");
            stringBuilder.append(this.realmGet$temperatureMax() != null ? this.realmGet$temperatureMax() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{temperatureMin:");
            stringBuilder.append(this.realmGet$temperatureMin() != null ? this.realmGet$temperatureMin() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{hasBluetooth:");
            stringBuilder.append(this.realmGet$hasBluetooth() != null ? this.realmGet$hasBluetooth() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{iconUpdateDate:");
            stringBuilder.append(this.realmGet$iconUpdateDate() != null ? this.realmGet$iconUpdateDate() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isRetroConnectorUniversal:");
            stringBuilder.append(this.realmGet$isRetroConnectorUniversal() != null ? this.realmGet$isRetroConnectorUniversal() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{hasRatio:");
            stringBuilder.append(this.realmGet$hasRatio() != null ? this.realmGet$hasRatio() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{hasAdjustableMinDimming:");
            stringBuilder.append(this.realmGet$hasAdjustableMinDimming() != null ? this.realmGet$hasAdjustableMinDimming() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{hasDetachableLight:");
            stringBuilder.append(this.realmGet$hasDetachableLight() != null ? this.realmGet$hasDetachableLight() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{fanSpeedSteps:");
            stringBuilder.append(this.realmGet$fanSpeedSteps() != null ? this.realmGet$fanSpeedSteps() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{websiteUrl:");
            stringBuilder.append(this.realmGet$websiteUrl() != null ? this.realmGet$websiteUrl() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{activeFwVersion:");
            stringBuilder.append(this.realmGet$activeFwVersion() != null ? this.realmGet$activeFwVersion() : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Exposes this proxy's binding so the static helpers can test which realm and row a managed
     * object belongs to.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines the realm path, table name and object key with the 17 and 31 multiplier scheme; the
     * key is folded to an int by xor-ing its high and low 32 bits, so key 5 contributes 5. Objects
     * that equals calls equal share all three inputs and so hash alike; frozen state and version
     * are left out of the hash, so unequal snapshots of one row share a hash value.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Equal only to another proxy of exactly this class bound to the same object key in the same
     * table of the same realm file, with matching frozen state and realm version. otherRealm is
     * this proxy's realm and thisRealm the argument's; each comparison below is symmetric.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy aWizLightModelEntity = (com_draratra_wiz_data_entities_WizLightModelEntityRealmProxy)o;
            BaseRealm otherRealm = this.proxyState.getRealm$realm();
            BaseRealm thisRealm = aWizLightModelEntity.proxyState.getRealm$realm();
            String otherRealmPath = otherRealm.getPath();
            String thisRealmPath = thisRealm.getPath();
            if (otherRealmPath != null) {
                if (!otherRealmPath.equals(thisRealmPath)) {
                    return false;
                }
            } else if (thisRealmPath != null) {
                return false;
            }

            // A frozen snapshot never equals a live object on the same row, and snapshots of one
            // row taken at different versions are unequal.
            if (otherRealm.isFrozen() != thisRealm.isFrozen()) {
                return false;
            } else if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String tableName = this.proxyState.getRow$realm().getTable().getName();
                String otherTableName = aWizLightModelEntity.proxyState.getRow$realm().getTable().getName();
                if (tableName != null) {
                    if (!tableName.equals(otherTableName)) {
                        return false;
                    }
                } else if (otherTableName != null) {
                    return false;
                }

                // Reaching the key comparison means file, frozen state, version and table all
                // match.
                return this.proxyState.getRow$realm().getObjectKey() == aWizLightModelEntity.proxyState.getRow$realm().getObjectKey();
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the same name as the schema entry and ClassNameHelper.INTERNAL_CLASS_NAME; all three
     * must stay in step.
     */
    public static String getSimpleClassName() {
        return "WizLightModelEntity";
    }

    /**
     * Carries the internal class name as a compile-time constant, equal to the schema name used
     * throughout this class.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizLightModelEntity";

        public ClassNameHelper() {
        }
    }
}
