/*
 * Binds the entity class to a row of a Realm table: each property read or write on an instance
 * goes to the row's columns, whose keys the nested column-info class resolves from the layout
 * createExpectedObjectSchemaInfo declares. An instance works only after realm$injectObjectContext
 * copies the realm, row, column info, default-value flag and excluded names from
 * BaseRealm.objectContext into proxyState, so methods that build proxies fill that context around
 * the constructor. Static methods bring data in from JSON, unmanaged objects and bulk inserts
 * keyed by the nullable integer id, recursing into the home, room and scene links through a shared
 * cache; createDetachedCopy takes data out.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Subclass of the entity that replaces each realmGet$/realmSet$ accessor with reads and writes on
 * the backing row, and adds the static entry points for creating, copying, inserting and detaching
 * rows of this table. Instance methods other than realm$injectObjectContext assume proxyState and
 * columnInfo are already set. The static methods need only a Realm and, where present, the cache
 * that recursive calls share.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy extends com.draratra.wiz.data.entities.WizAlarmEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the 22 persisted properties, so accessors pass a plain long
     * instead of looking a column up by name on every call. The count given to super matches the
     * number of addColumnDetails calls. Adding a property means a new key field, a line in the
     * schema constructor, a line in copy, and a matching line in createExpectedObjectSchemaInfo,
     * or the new column is never resolved or carried over to copies.
     */
    static final class WizAlarmEntityColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; createOrUpdateUsingJsonObject, copyOrUpdate and every
         * insert method search this column to find the row that already holds a given id.
         */
        long idColKey;
        /**
         * The home, room and scene keys name link columns, which store the row key of another
         * table's object rather than a plain value, and are read with isNullLink and getLink
         * instead of isNull.
         */
        long homeColKey;
        long roomColKey;
        long timeColKey;
        long nameColKey;
        long typeColKey;
        long sceneColKey;
        long intentColKey;
        long statusColKey;
        long isEnabledColKey;
        long isRepeatMondayColKey;
        long isRepeatTuesdayColKey;
        long isRepeatWednesdayColKey;
        long isRepeatThursdayColKey;
        long isRepeatFridayColKey;
        long isRepeatSaturdayColKey;
        long isRepeatSundayColKey;
        long durationColKey;
        long onEndColKey;
        long dimmingColKey;
        long modeColKey;
        long scheduleGroupIdColKey;

        /**
         * Resolves every property of this table from the schema and keeps the key each call
         * returns. The first argument is the Java field name and the second the stored column
         * name; they are identical here, so renaming a field means changing both together.
         */
        WizAlarmEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(22);
            // The lookup uses the internal class name, the same string that getSimpleClassName
            // returns and ClassNameHelper holds, so the three have to stay equal.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizAlarmEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.roomColKey = addColumnDetails("room", "room", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.sceneColKey = addColumnDetails("scene", "scene", objectSchemaInfo);
            this.intentColKey = addColumnDetails("intent", "intent", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.isEnabledColKey = addColumnDetails("isEnabled", "isEnabled", objectSchemaInfo);
            this.isRepeatMondayColKey = addColumnDetails("isRepeatMonday", "isRepeatMonday", objectSchemaInfo);
            this.isRepeatTuesdayColKey = addColumnDetails("isRepeatTuesday", "isRepeatTuesday", objectSchemaInfo);
            this.isRepeatWednesdayColKey = addColumnDetails("isRepeatWednesday", "isRepeatWednesday", objectSchemaInfo);
            this.isRepeatThursdayColKey = addColumnDetails("isRepeatThursday", "isRepeatThursday", objectSchemaInfo);
            this.isRepeatFridayColKey = addColumnDetails("isRepeatFriday", "isRepeatFriday", objectSchemaInfo);
            this.isRepeatSaturdayColKey = addColumnDetails("isRepeatSaturday", "isRepeatSaturday", objectSchemaInfo);
            this.isRepeatSundayColKey = addColumnDetails("isRepeatSunday", "isRepeatSunday", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.onEndColKey = addColumnDetails("onEnd", "onEnd", objectSchemaInfo);
            this.dimmingColKey = addColumnDetails("dimming", "dimming", objectSchemaInfo);
            this.modeColKey = addColumnDetails("mode", "mode", objectSchemaInfo);
            this.scheduleGroupIdColKey = addColumnDetails("scheduleGroupId", "scheduleGroupId", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class receives the source and the
         * mutable flag, then copy(src, this) transfers this class's 22 key fields.
         */
        WizAlarmEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance built by the copy constructor rather than this, passing on the
         * requested mutable flag, so the copy and the original hold separate key fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizAlarmEntityColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments to this class, so passing column info for another table throws
         * ClassCastException. Every key field is assigned here; a field left out would keep the
         * default 0 in a new copy made through copy(boolean).
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizAlarmEntityColumnInfo src = (WizAlarmEntityColumnInfo) rawSrc;
            final WizAlarmEntityColumnInfo dst = (WizAlarmEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.homeColKey = src.homeColKey;
            dst.roomColKey = src.roomColKey;
            dst.timeColKey = src.timeColKey;
            dst.nameColKey = src.nameColKey;
            dst.typeColKey = src.typeColKey;
            dst.sceneColKey = src.sceneColKey;
            dst.intentColKey = src.intentColKey;
            dst.statusColKey = src.statusColKey;
            dst.isEnabledColKey = src.isEnabledColKey;
            dst.isRepeatMondayColKey = src.isRepeatMondayColKey;
            dst.isRepeatTuesdayColKey = src.isRepeatTuesdayColKey;
            dst.isRepeatWednesdayColKey = src.isRepeatWednesdayColKey;
            dst.isRepeatThursdayColKey = src.isRepeatThursdayColKey;
            dst.isRepeatFridayColKey = src.isRepeatFridayColKey;
            dst.isRepeatSaturdayColKey = src.isRepeatSaturdayColKey;
            dst.isRepeatSundayColKey = src.isRepeatSundayColKey;
            dst.durationColKey = src.durationColKey;
            dst.onEndColKey = src.onEndColKey;
            dst.dimmingColKey = src.dimmingColKey;
            dst.modeColKey = src.modeColKey;
            dst.scheduleGroupIdColKey = src.scheduleGroupIdColKey;
        }
    }

    /**
     * Built once when the class is loaded, so getExpectedObjectSchemaInfo hands every caller the
     * same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this table, taken from the object context; stays null until
     * realm$injectObjectContext runs.
     */
    private WizAlarmEntityColumnInfo columnInfo;
    /**
     * Realm, row, default-value flag and excluded field names for this instance. Every accessor
     * dereferences it, so it has to be set before any property is touched.
     */
    private ProxyState<com.draratra.wiz.data.entities.WizAlarmEntity> proxyState;

    /**
     * Package-private, so instances are made only by code in io.realm that has filled the object
     * context first. proxyState is assigned only in realm$injectObjectContext, so the call below
     * throws NullPointerException unless that method has already run for this instance; once it
     * has, the call ends the construction phase that the setters test with isUnderConstruction.
     */
    com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Does nothing if proxyState is already set, so a second call keeps the first context.
     * Otherwise it reads the context that newProxyInstance, copyOrUpdate or
     * createOrUpdateUsingJsonObject filled just before constructing, and copies its five values
     * into a new ProxyState bound to this instance.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Those callers fill the context right before construction and clear it right after, so
        // this is the only point at which it holds this instance's row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with this table's column info; a context
        // prepared for another class throws ClassCastException here.
        this.columnInfo = (WizAlarmEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.draratra.wiz.data.entities.WizAlarmEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every caller in this class passes false, which makes the setters drop writes made during
        // construction, so values already stored in the row are kept.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields the caller will set after construction; the home, room and scene
        // setters skip the named fields while the proxy is under construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the key column holds null, which the schema permits since id is not
     * required. Otherwise the stored long is narrowed to int, keeping only its low 32 bits, so a
     * stored 4294967297 would read back as 1.
     */
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The id can be given only while the row is being created, and there the write is ignored
     * because the callers in this class have already created or found the row by its key. After
     * construction every call throws RealmException, even one passing the current value, so code
     * that edits a managed entity must not call this setter.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            // The realm's validity check runs before the throw, so a failing check takes
            // precedence over the primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null for an empty link; otherwise asks the realm for an object of the home class on
     * the linked row key, so the result is bound to the stored target row rather than to whatever
     * object was assigned.
     */
    @Override
    public com.draratra.wiz.data.entities.WizHomeEntity realmGet$home() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.homeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.draratra.wiz.data.entities.WizHomeEntity.class, proxyState.getRow$realm().getLink(columnInfo.homeColKey), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. During construction it honours the default-value flag and the exclusion list,
     * copies a plain value into the realm first, and writes the link on the table as a default.
     * After construction it checks the realm, runs checkValidObject on the value and sets the link
     * on the row, or clears it for null.
     */
    @Override
    public void realmSet$home(com.draratra.wiz.data.entities.WizHomeEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists home here when its JSON has a home key, so no
            // default target is stored during construction only to be replaced by the JSON value
            // right after.
            if (proxyState.getExcludeFields$realm().contains("home")) {
                return;
            }
            // A plain object has no row key to link to, so it is persisted with copyToRealm and
            // the managed copy is linked instead; a managed value is used as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.homeColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The target's row key comes from its own proxy state, which is why the value must be
            // managed by this point; the final true marks the write as a default value.
            row.getTable().setLink(columnInfo.homeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the link and returns before checkValidObject, so clearing never needs a
        // target object.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.homeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // Unlike the construction path this branch makes no copy, so the value has to be a managed
        // object already; its row key is read through the RealmObjectProxy cast.
        proxyState.getRow$realm().setLink(columnInfo.homeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as home against the room table; a row whose room link was cleared, for instance
     * by insertOrUpdate with a null room, reads back as null.
     */
    @Override
    public com.draratra.wiz.data.entities.WizRoomEntity realmGet$room() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.roomColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.draratra.wiz.data.entities.WizRoomEntity.class, proxyState.getRow$realm().getLink(columnInfo.roomColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors the home setter for the room column; the name tested against the exclusion list is
     * "room", which createOrUpdateUsingJsonObject adds when its JSON carries a room key.
     */
    @Override
    public void realmSet$room(com.draratra.wiz.data.entities.WizRoomEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("room")) {
                return;
            }
            // During construction a plain room is persisted first so the default link has a row to
            // point to; the copied room, not the argument, is what gets linked.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.roomColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.roomColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.roomColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.roomColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The column is nullable, so it is tested before getDate; a stored value comes back as a Date
     * read from the row.
     */
    @Override
    public Date realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.timeColKey);
    }

    /**
     * During construction a null is written as a default null and a date as a default date, unless
     * defaults are refused; afterwards the same values go straight to the row after the validity
     * check. Unlike the link setters there is no exclusion check, since excluded names here are
     * only ever home, room or scene.
     */
    @Override
    public void realmSet$time(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.timeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.timeColKey, value);
        }
    }

    /**
     * Reads the string straight from the row with no separate null test; the schema marks the
     * column as not required, so null is a possible result.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Writes null or the string. During construction the trailing true on the table call records
     * the write as a default, and a false default-value flag drops it, leaving the stored name as
     * it was; afterwards the write goes to the row once the realm passes its validity check.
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
     * Plain string read like name; the value is returned as stored, with no conversion.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Same two-path pattern as name. The early return in the construction branch is what keeps a
     * wrapped existing row from having its stored type replaced by a value written during
     * construction.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * Returns the linked scene as an object of the scene class, or null when the link is empty;
     * the call passes the same false flag and empty exclusion list that newProxyInstance uses.
     */
    @Override
    public com.draratra.wiz.data.entities.WizSceneEntity realmGet$scene() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sceneColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.draratra.wiz.data.entities.WizSceneEntity.class, proxyState.getRow$realm().getLink(columnInfo.sceneColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link rules as home and room, with "scene" as the exclusion name: a plain scene given
     * during construction is persisted by copyToRealm, while one given afterwards must already be
     * managed.
     */
    @Override
    public void realmSet$scene(com.draratra.wiz.data.entities.WizSceneEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("scene")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sceneColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.sceneColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sceneColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sceneColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The stored long is narrowed to int, so 7 reads as 7, while a value above Integer.MAX_VALUE
     * written by other means, such as 2147483648, would read as -2147483648; null means the column
     * is empty.
     */
    @Override
    public Integer realmGet$intent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.intentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.intentColKey);
    }

    /**
     * The Integer is unboxed and widened to long for setLong, so any int the caller passes reads
     * back unchanged through the getter; null writes a column null instead.
     */
    @Override
    public void realmSet$intent(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.intentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.intentColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.intentColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.intentColKey, value);
        }
    }

    /**
     * Three possible results: null when the column is empty, otherwise true or false, so callers
     * that unbox it must handle null first.
     */
    @Override
    public Boolean realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.statusColKey);
    }

    /**
     * Writes true, false or null; in the construction branch the write is marked as a default and
     * is dropped when defaults are refused.
     */
    @Override
    public void realmSet$status(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.statusColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.statusColKey, value);
        }
    }

    /**
     * Reads the nullable boolean column; a row written by insert with a null isEnabled keeps the
     * value its new row started with, since insert skips null values.
     */
    @Override
    public Boolean realmGet$isEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isEnabledColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isEnabledColKey);
    }

    /**
     * Same pattern as status; outside construction the write reaches the row only after the
     * realm's validity check.
     */
    @Override
    public void realmSet$isEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isEnabledColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isEnabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isEnabledColKey, value);
        }
    }

    /**
     * First of seven nullable boolean columns, one per weekday, each read the same way: null for
     * an empty column, otherwise the stored flag. Nothing in this class relates one day to
     * another; each is stored and read on its own.
     */
    @Override
    public Boolean realmGet$isRepeatMonday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatMondayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatMondayColKey);
    }

    /**
     * Each weekday setter writes only its own column, so switching one day takes one call and
     * leaves the other six as stored.
     */
    @Override
    public void realmSet$isRepeatMonday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatMondayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatMondayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatMondayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatMondayColKey, value);
        }
    }

    /**
     * Same read as Monday against the Tuesday key; returns null rather than false when nothing was
     * stored.
     */
    @Override
    public Boolean realmGet$isRepeatTuesday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatTuesdayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatTuesdayColKey);
    }

    /**
     * Construction-time writes go to the table as defaults and are dropped when defaults are
     * refused; later writes go straight to the row.
     */
    @Override
    public void realmSet$isRepeatTuesday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatTuesdayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatTuesdayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatTuesdayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatTuesdayColKey, value);
        }
    }

    /**
     * Wednesday flag; null means no value was stored, which a caller unboxing to boolean has to
     * check first.
     */
    @Override
    public Boolean realmGet$isRepeatWednesday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatWednesdayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatWednesdayColKey);
    }

    /**
     * Writes the Wednesday column only; null clears it to a column null rather than to false.
     */
    @Override
    public void realmSet$isRepeatWednesday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatWednesdayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatWednesdayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatWednesdayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatWednesdayColKey, value);
        }
    }

    /**
     * Thursday flag, read through its own column key with the same null test as the other days.
     */
    @Override
    public Boolean realmGet$isRepeatThursday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatThursdayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatThursdayColKey);
    }

    /**
     * Thursday write, with the same construction-time default handling as the other boolean
     * setters.
     */
    @Override
    public void realmSet$isRepeatThursday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatThursdayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatThursdayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatThursdayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatThursdayColKey, value);
        }
    }

    /**
     * Friday flag; the result stays null for a row created by insert from an entity whose Friday
     * value was null.
     */
    @Override
    public Boolean realmGet$isRepeatFriday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatFridayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatFridayColKey);
    }

    /**
     * Friday write; after construction the realm is checked before the row is touched.
     */
    @Override
    public void realmSet$isRepeatFriday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatFridayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatFridayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatFridayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatFridayColKey, value);
        }
    }

    /**
     * Saturday flag, nullable like every weekday column.
     */
    @Override
    public Boolean realmGet$isRepeatSaturday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatSaturdayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatSaturdayColKey);
    }

    /**
     * Saturday write; a false default-value flag during construction makes it return without
     * writing.
     */
    @Override
    public void realmSet$isRepeatSaturday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatSaturdayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatSaturdayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatSaturdayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatSaturdayColKey, value);
        }
    }

    /**
     * Sunday flag, the last of the seven weekday columns in schema order.
     */
    @Override
    public Boolean realmGet$isRepeatSunday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRepeatSundayColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRepeatSundayColKey);
    }

    /**
     * Sunday write, following the same two paths as the other six weekday setters.
     */
    @Override
    public void realmSet$isRepeatSunday(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRepeatSundayColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isRepeatSundayColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRepeatSundayColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isRepeatSundayColKey, value);
        }
    }

    /**
     * The stored long is narrowed to int, so a stored 90 reads as 90; null means the column is
     * empty.
     */
    @Override
    public Integer realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * Unboxes the Integer to a long for setLong, or writes a column null; construction-time writes
     * are marked as defaults.
     */
    @Override
    public void realmSet$duration(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.durationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.durationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.durationColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
        }
    }

    /**
     * Returns the stored string or null; no check on its content is made here.
     */
    @Override
    public String realmGet$onEnd() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.onEndColKey);
    }

    /**
     * Writes null or the string; like the other string setters it is ignored during construction
     * when defaults are refused.
     */
    @Override
    public void realmSet$onEnd(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onEndColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.onEndColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onEndColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.onEndColKey, value);
        }
    }

    /**
     * Narrowed from the stored long like duration; values that fit in an int read back unchanged,
     * e.g. 50 reads as 50.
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
     * Writes the Integer as a long or a column null, through the table during construction and the
     * row afterwards.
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
     * Returns the stored string or null, read without a separate null test.
     */
    @Override
    public String realmGet$mode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modeColKey);
    }

    /**
     * Same string-setter pattern as name, type and onEnd, applied to the mode column.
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
     * Returns the nullable integer group value, narrowed from the stored long.
     */
    @Override
    public Integer realmGet$scheduleGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.scheduleGroupIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.scheduleGroupIdColKey);
    }

    /**
     * Writes the group value as a long or a null; it is a plain integer column, not a link, so no
     * object lookup is involved.
     */
    @Override
    public void realmSet$scheduleGroupId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scheduleGroupIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.scheduleGroupIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scheduleGroupIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.scheduleGroupIdColKey, value);
        }
    }

    /**
     * Declares the table layout this class expects: 22 persisted properties and 0 computed ones,
     * in the same order as the column-info constructor. For addPersistedProperty the three
     * booleans are primary key, indexed and required; only id sets the first two, and no property
     * is required, so every column, the key included, accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizAlarmEntity", 22, 0);
        // Integer primary key that is indexed and nullable, which is why the lookups in this class
        // call findFirstNull when the id is null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // Link columns name their target class rather than taking the three flags; home, room and
        // scene point to three different tables.
        builder.addPersistedLinkProperty("home", RealmFieldType.OBJECT, "WizHomeEntity");
        builder.addPersistedLinkProperty("room", RealmFieldType.OBJECT, "WizRoomEntity");
        builder.addPersistedProperty("time", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("scene", RealmFieldType.OBJECT, "WizSceneEntity");
        builder.addPersistedProperty("intent", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatMonday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatTuesday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatWednesday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatThursday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatFriday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatSaturday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isRepeatSunday", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("duration", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("onEnd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dimming", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("mode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("scheduleGroupId", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; callers receive the shared instance, not a new
     * one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info by resolving every property against the given schema, through the
     * first WizAlarmEntityColumnInfo constructor.
     */
    public static WizAlarmEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizAlarmEntityColumnInfo(schemaInfo);
    }

    /**
     * Same internal name used for the schema lookup and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "WizAlarmEntity";
    }

    /**
     * Holds the internal class name as a constant field, matching getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizAlarmEntity";
    }

    /**
     * Applies a JSON object to a managed row, creating the row when needed. With update, a row
     * holding the JSON id is reused; otherwise, or when none matches, a new row is created with
     * the JSON id, which must be present. Each remaining key is then applied through the setters,
     * and nested home, room and scene objects go through the matching proxy class's own JSON
     * method with the same update flag.
     */
    public static com.draratra.wiz.data.entities.WizAlarmEntity createOrUpdateUsingJsonObject(Realm realm,
        JSONObject json, boolean update) throws JSONException {
        // Collects the link keys present in the JSON so construction does not set defaults for
        // them; capacity 3 matches the three links.
        final List<String> excludeFields = new ArrayList<String>(3);
        com.draratra.wiz.data.entities.WizAlarmEntity obj = null;
        // json.isNull is true both for an explicit null and for a missing key, so with update an
        // object without id searches for a row whose id is null; with {"id":5} the search is
        // findFirstLong for 5.
        if (update) {
            Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
            WizAlarmEntityColumnInfo columnInfo = (WizAlarmEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A match is wrapped in a proxy with default values off and no exclusions, so
            // construction leaves stored fields alone and only keys present in the JSON change
            // them below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context has to hold this row while the constructor runs, since the proxy
                    // picks up its row and column info from it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy();
                } finally {
                    // Runs in finally so a failed construction does not leave this row in the
                    // shared context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The exclusions are gathered before the
        // row is created so that construction skips exactly the links the JSON is about to set.
        if (obj == null) {
            if (json.has("home")) {
                excludeFields.add("home");
            }
            if (json.has("room")) {
                excludeFields.add("room");
            }
            if (json.has("scene")) {
                excludeFields.add("scene");
            }
            // The id key must be present here: a null id creates a row with a null key, any other
            // value is read with getInt.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy) realm.createObjectInternal(com.draratra.wiz.data.entities.WizAlarmEntity.class, null, true, excludeFields);
                } else {
                    // The key is fixed at creation because realmSet$id rejects later changes;
                    // getInt narrows the JSON number, so 5.9 would give id 5.
                    obj = (io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy) realm.createObjectInternal(com.draratra.wiz.data.entities.WizAlarmEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // Without update a missing id ends here, e.g. {"name":"a"}; with update the same
                // object first searches for a null id and reaches this throw only when no such row
                // exists.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both paths apply the same rules: an absent key leaves the field unchanged, an
        // explicit null clears it, and a value overwrites it, so with update a partial JSON
        // changes only the listed fields.
        final com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) obj;
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                // The nested object is created or updated through the home class's own JSON method
                // before the link is set, so the setter always receives a managed object.
                com.draratra.wiz.data.entities.WizHomeEntity homeObj = io.realm.com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("home"), update);
                objProxy.realmSet$home(homeObj);
            }
        }
        if (json.has("room")) {
            if (json.isNull("room")) {
                objProxy.realmSet$room(null);
            } else {
                // Same nested handling for room, with the same update flag passed down.
                com.draratra.wiz.data.entities.WizRoomEntity roomObj = io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("room"), update);
                objProxy.realmSet$room(roomObj);
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                objProxy.realmSet$time(null);
            } else {
                // time accepts two encodings: a string, parsed by JsonUtils.stringToDate, or any
                // other value read as milliseconds since the epoch, so 86400000 gives the epoch
                // plus one day.
                Object timestamp = json.get("time");
                if (timestamp instanceof String) {
                    objProxy.realmSet$time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$time(new Date(json.getLong("time")));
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
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("scene")) {
            if (json.isNull("scene")) {
                objProxy.realmSet$scene(null);
            } else {
                // Same nested handling for scene; a nested JSON null clears the link instead.
                com.draratra.wiz.data.entities.WizSceneEntity sceneObj = io.realm.com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("scene"), update);
                objProxy.realmSet$scene(sceneObj);
            }
        }
        if (json.has("intent")) {
            if (json.isNull("intent")) {
                objProxy.realmSet$intent(null);
            } else {
                // getInt accepts any JSON number and truncates a fraction, so 5.9 stores 5.
                objProxy.realmSet$intent((int) json.getInt("intent"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                objProxy.realmSet$status(null);
            } else {
                // getBoolean also accepts the strings "true" and "false" in any letter case; other
                // values throw JSONException.
                objProxy.realmSet$status((boolean) json.getBoolean("status"));
            }
        }
        if (json.has("isEnabled")) {
            if (json.isNull("isEnabled")) {
                objProxy.realmSet$isEnabled(null);
            } else {
                objProxy.realmSet$isEnabled((boolean) json.getBoolean("isEnabled"));
            }
        }
        if (json.has("isRepeatMonday")) {
            if (json.isNull("isRepeatMonday")) {
                objProxy.realmSet$isRepeatMonday(null);
            } else {
                objProxy.realmSet$isRepeatMonday((boolean) json.getBoolean("isRepeatMonday"));
            }
        }
        if (json.has("isRepeatTuesday")) {
            if (json.isNull("isRepeatTuesday")) {
                objProxy.realmSet$isRepeatTuesday(null);
            } else {
                objProxy.realmSet$isRepeatTuesday((boolean) json.getBoolean("isRepeatTuesday"));
            }
        }
        if (json.has("isRepeatWednesday")) {
            if (json.isNull("isRepeatWednesday")) {
                objProxy.realmSet$isRepeatWednesday(null);
            } else {
                objProxy.realmSet$isRepeatWednesday((boolean) json.getBoolean("isRepeatWednesday"));
            }
        }
        if (json.has("isRepeatThursday")) {
            if (json.isNull("isRepeatThursday")) {
                objProxy.realmSet$isRepeatThursday(null);
            } else {
                objProxy.realmSet$isRepeatThursday((boolean) json.getBoolean("isRepeatThursday"));
            }
        }
        if (json.has("isRepeatFriday")) {
            if (json.isNull("isRepeatFriday")) {
                objProxy.realmSet$isRepeatFriday(null);
            } else {
                objProxy.realmSet$isRepeatFriday((boolean) json.getBoolean("isRepeatFriday"));
            }
        }
        if (json.has("isRepeatSaturday")) {
            if (json.isNull("isRepeatSaturday")) {
                objProxy.realmSet$isRepeatSaturday(null);
            } else {
                objProxy.realmSet$isRepeatSaturday((boolean) json.getBoolean("isRepeatSaturday"));
            }
        }
        if (json.has("isRepeatSunday")) {
            if (json.isNull("isRepeatSunday")) {
                objProxy.realmSet$isRepeatSunday(null);
            } else {
                objProxy.realmSet$isRepeatSunday((boolean) json.getBoolean("isRepeatSunday"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                objProxy.realmSet$duration(null);
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("onEnd")) {
            if (json.isNull("onEnd")) {
                objProxy.realmSet$onEnd(null);
            } else {
                objProxy.realmSet$onEnd((String) json.getString("onEnd"));
            }
        }
        if (json.has("dimming")) {
            if (json.isNull("dimming")) {
                objProxy.realmSet$dimming(null);
            } else {
                objProxy.realmSet$dimming((int) json.getInt("dimming"));
            }
        }
        if (json.has("mode")) {
            if (json.isNull("mode")) {
                objProxy.realmSet$mode(null);
            } else {
                objProxy.realmSet$mode((String) json.getString("mode"));
            }
        }
        if (json.has("scheduleGroupId")) {
            if (json.isNull("scheduleGroupId")) {
                objProxy.realmSet$scheduleGroupId(null);
            } else {
                objProxy.realmSet$scheduleGroupId((int) json.getInt("scheduleGroupId"));
            }
        }
        // Returns the proxy, new or reused, after every present key has been applied.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain entity, then persists it with copyToRealm.
     * Unlike createOrUpdateUsingJsonObject it never looks for an existing row first, and nested
     * home, room and scene objects are read through their own proxies' stream methods in the same
     * pass. The id key must appear, though its value may be null.
     */
    @SuppressWarnings("cast")
    public static com.draratra.wiz.data.entities.WizAlarmEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when an id key is read, with or without a value, and checked after the object ends.
        boolean jsonHasPrimaryKey = false;
        // Values are collected on a plain object first and copied into the realm only at the end,
        // so the primary key is known before any row is created.
        final com.draratra.wiz.data.entities.WizAlarmEntity obj = new com.draratra.wiz.data.entities.WizAlarmEntity();
        final com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched by exact name; each branch consumes its value, so the loop always
            // stands on the next name.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    // skipValue consumes the JSON null so the reader moves on to the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    // The nested call reads the whole nested object, leaving the reader at the
                    // next name of this object.
                    com.draratra.wiz.data.entities.WizHomeEntity homeObj = io.realm.com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$home(homeObj);
                }
            } else if (name.equals("room")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$room(null);
                } else {
                    com.draratra.wiz.data.entities.WizRoomEntity roomObj = io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$room(roomObj);
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$time(new Date(timestamp));
                    }
                } else {
                    // Any token that is neither null nor a number is read as a string and parsed
                    // by JsonUtils.stringToDate.
                    objProxy.realmSet$time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("scene")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$scene(null);
                } else {
                    com.draratra.wiz.data.entities.WizSceneEntity sceneObj = io.realm.com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$scene(sceneObj);
                }
            } else if (name.equals("intent")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws when the number does not fit an int or has a fraction, rather
                    // than truncating it as the JSONObject path does.
                    objProxy.realmSet$intent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$intent(null);
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$status(null);
                }
            } else if (name.equals("isEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isEnabled(null);
                }
            } else if (name.equals("isRepeatMonday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatMonday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatMonday(null);
                }
            } else if (name.equals("isRepeatTuesday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatTuesday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatTuesday(null);
                }
            } else if (name.equals("isRepeatWednesday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatWednesday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatWednesday(null);
                }
            } else if (name.equals("isRepeatThursday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatThursday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatThursday(null);
                }
            } else if (name.equals("isRepeatFriday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatFriday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatFriday(null);
                }
            } else if (name.equals("isRepeatSaturday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatSaturday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatSaturday(null);
                }
            } else if (name.equals("isRepeatSunday")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRepeatSunday((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRepeatSunday(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$duration(null);
                }
            } else if (name.equals("onEnd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onEnd(null);
                }
            } else if (name.equals("dimming")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dimming((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dimming(null);
                }
            } else if (name.equals("mode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mode(null);
                }
            } else if (name.equals("scheduleGroupId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$scheduleGroupId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scheduleGroupId(null);
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included, so
                // extra fields in the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so a stream without id has been fully consumed by the
        // time the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy that copyToRealm makes, not the plain object filled above.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context holds the row with default values off and
     * no exclusions while the constructor runs, and is cleared straight after.
     */
    private static com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class), false, Collections.<String>emptyList());
        io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of the given object. A live proxy from the same file is
     * returned as it is, and one from another thread is refused. Otherwise the cache is consulted;
     * with update the row holding the same id is reused and overwritten by update, and when there
     * is no such row, or without update, copy creates a new one.
     */
    public static com.draratra.wiz.data.entities.WizAlarmEntity copyOrUpdate(Realm realm,
                                                                        WizAlarmEntityColumnInfo columnInfo,
                                                                        com.draratra.wiz.data.entities.WizAlarmEntity object, boolean update,
                                                                        Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like plain ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects managed on another thread are refused outright, even when they come from
                // the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object already lives in this realm, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object reached twice
        // through links is copied once and cycles end here.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.draratra.wiz.data.entities.WizAlarmEntity) cachedRealmObject;
        }

        com.draratra.wiz.data.entities.WizAlarmEntity realmObject = null;
        // Starts from the caller's flag and turns false when no row holds the id, which sends the
        // object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // The id is read through the interface, so both plain objects and proxies from other
            // realms work as sources.
            Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wrapping the matched row happens inside try, so the context is cleared even
                    // when construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy();
                    // Cached before update runs, so a link cycle leading back to this object finds
                    // the reused row instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes every field of the source onto the matched row; copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from a source object. Non-link values go into one builder call that
     * creates the row, the new proxy is cached, and then each link is resolved: null clears it, a
     * cached target is reused, and any other target is passed to its class's copyOrUpdate with the
     * same update flag.
     */
    public static com.draratra.wiz.data.entities.WizAlarmEntity copy(Realm realm, WizAlarmEntityColumnInfo columnInfo, com.draratra.wiz.data.entities.WizAlarmEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this call chain returns the same managed object, which
        // keeps shared targets from being duplicated.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.draratra.wiz.data.entities.WizAlarmEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        // The builder gathers all plain values so the row is created in one step, with the id set
        // at creation.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
          // Add all non-"object reference" fields
          builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
          // Links are left out of the builder; they are set after the row exists, since their
          // targets may need the new row to be cached first.
          builder.addDate(columnInfo.timeColKey, realmObjectSource.realmGet$time());
          builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
          builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
          builder.addInteger(columnInfo.intentColKey, realmObjectSource.realmGet$intent());
          builder.addBoolean(columnInfo.statusColKey, realmObjectSource.realmGet$status());
          builder.addBoolean(columnInfo.isEnabledColKey, realmObjectSource.realmGet$isEnabled());
          builder.addBoolean(columnInfo.isRepeatMondayColKey, realmObjectSource.realmGet$isRepeatMonday());
          builder.addBoolean(columnInfo.isRepeatTuesdayColKey, realmObjectSource.realmGet$isRepeatTuesday());
          builder.addBoolean(columnInfo.isRepeatWednesdayColKey, realmObjectSource.realmGet$isRepeatWednesday());
          builder.addBoolean(columnInfo.isRepeatThursdayColKey, realmObjectSource.realmGet$isRepeatThursday());
          builder.addBoolean(columnInfo.isRepeatFridayColKey, realmObjectSource.realmGet$isRepeatFriday());
          builder.addBoolean(columnInfo.isRepeatSaturdayColKey, realmObjectSource.realmGet$isRepeatSaturday());
          builder.addBoolean(columnInfo.isRepeatSundayColKey, realmObjectSource.realmGet$isRepeatSunday());
          builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
          builder.addString(columnInfo.onEndColKey, realmObjectSource.realmGet$onEnd());
          builder.addInteger(columnInfo.dimmingColKey, realmObjectSource.realmGet$dimming());
          builder.addString(columnInfo.modeColKey, realmObjectSource.realmGet$mode());
          builder.addInteger(columnInfo.scheduleGroupIdColKey, realmObjectSource.realmGet$scheduleGroupId());

        // createNewObject creates the row and newProxyInstance wraps it, with default values off,
        // so no setter writes occur during construction.
        io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy realmObjectCopy = (io.realm.com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy) newProxyInstance(realm, builder.createNewObject());
        // Cached before any link is followed, so a target that links back to this source resolves
        // to this copy instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
          com.draratra.wiz.data.entities.WizHomeEntity homeObj = realmObjectSource.realmGet$home();
          // A null source link clears the link on the copy; with realmSet$ called after
          // construction, this goes straight to the row.
          if (homeObj == null) {
            realmObjectCopy.realmSet$home(null);
          } else {
            // A target already handled in this call chain is linked directly, so two alarms
            // sharing one home end up sharing one row.
            com.draratra.wiz.data.entities.WizHomeEntity cachehome = (com.draratra.wiz.data.entities.WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
              realmObjectCopy.realmSet$home(cachehome);
            } else {
              // Otherwise the home is copied or updated by its own class with the same update
              // flag, cache and import flags.
              realmObjectCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizHomeEntity.class), homeObj, update, cache, flags));
            }
          }

          // Room link, resolved the same way as home.
          com.draratra.wiz.data.entities.WizRoomEntity roomObj = realmObjectSource.realmGet$room();
          if (roomObj == null) {
            realmObjectCopy.realmSet$room(null);
          } else {
            com.draratra.wiz.data.entities.WizRoomEntity cacheroom = (com.draratra.wiz.data.entities.WizRoomEntity) cache.get(roomObj);
            if (cacheroom != null) {
              realmObjectCopy.realmSet$room(cacheroom);
            } else {
              realmObjectCopy.realmSet$room(com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizRoomEntity.class), roomObj, update, cache, flags));
            }
          }

          // Scene link, resolved the same way as home and room.
          com.draratra.wiz.data.entities.WizSceneEntity sceneObj = realmObjectSource.realmGet$scene();
          if (sceneObj == null) {
            realmObjectCopy.realmSet$scene(null);
          } else {
            com.draratra.wiz.data.entities.WizSceneEntity cachescene = (com.draratra.wiz.data.entities.WizSceneEntity) cache.get(sceneObj);
            if (cachescene != null) {
              realmObjectCopy.realmSet$scene(cachescene);
            } else {
              realmObjectCopy.realmSet$scene(com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.WizSceneEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizSceneEntity.class), sceneObj, update, cache, flags));
            }
          }

        // Returns the new proxy with every field and link set.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row key,
     * without building a proxy. A live proxy from the same file returns its own key; otherwise a
     * row is created for the id, and an id already in the table throws. Null fields are skipped,
     * and links to objects not yet in the cache are inserted recursively first.
     */
    public static long insert(Realm realm, com.draratra.wiz.data.entities.WizAlarmEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same-file check only; unlike copyOrUpdate there is no thread check before returning
            // the key.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        // The native pointer is fetched once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        WizAlarmEntityColumnInfo columnInfo = (WizAlarmEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // The id may be null, in which case the search is for a row with a null key.
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
        }
        // No row holds this id, so a new one is created with the key set at creation.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with the same id is an error here; insertOrUpdate is the variant
            // that reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are followed, so a target that links back here reuses this row
        // key instead of inserting again.
        cache.put(object, rowIndex);

        // Insert object
        com.draratra.wiz.data.entities.WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$home();
        // A null link is skipped, leaving the new row's link empty.
        if (homeObj != null) {
            // A target already inserted during this call chain reuses its cached row key.
            Long cacheFieldValue = cache.get(homeObj);
            if (cacheFieldValue == null) {
              // Otherwise the home is inserted by its own class, which caches it and returns its
              // row key.
              cacheFieldValue = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
            }
            // The trailing false marks a normal write, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheFieldValue, false);
        }

        com.draratra.wiz.data.entities.WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$room();
        if (roomObj != null) {
            Long cacheFieldValue = cache.get(roomObj);
            if (cacheFieldValue == null) {
              cacheFieldValue = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insert(realm, roomObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheFieldValue, false);
        }

        // Dates are stored as their millisecond value from getTime.
        Date timeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$time();
        if (timeObj != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeColKey, rowIndex, timeObj.getTime(), false);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$name();
        // Null values are skipped, so the column keeps the value the new row started with.
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$type = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }

        // Scene link, inserted and linked the same way as home and room.
        com.draratra.wiz.data.entities.WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$scene();
        if (sceneObj != null) {
            Long cacheFieldValue = cache.get(sceneObj);
            if (cacheFieldValue == null) {
              cacheFieldValue = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insert(realm, sceneObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cacheFieldValue, false);
        }

        // Integer values are widened to long for the native setter.
        Integer realmGet$intent = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$intent();
        if (realmGet$intent != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.intentColKey, rowIndex, realmGet$intent, false);
        }
        Boolean realmGet$status = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        }
        Boolean realmGet$isEnabled = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isEnabled();
        if (realmGet$isEnabled != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, realmGet$isEnabled, false);
        }
        Boolean realmGet$isRepeatMonday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatMonday();
        if (realmGet$isRepeatMonday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, realmGet$isRepeatMonday, false);
        }
        Boolean realmGet$isRepeatTuesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatTuesday();
        if (realmGet$isRepeatTuesday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, realmGet$isRepeatTuesday, false);
        }
        Boolean realmGet$isRepeatWednesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatWednesday();
        if (realmGet$isRepeatWednesday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, realmGet$isRepeatWednesday, false);
        }
        Boolean realmGet$isRepeatThursday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatThursday();
        if (realmGet$isRepeatThursday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, realmGet$isRepeatThursday, false);
        }
        Boolean realmGet$isRepeatFriday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatFriday();
        if (realmGet$isRepeatFriday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, realmGet$isRepeatFriday, false);
        }
        Boolean realmGet$isRepeatSaturday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSaturday();
        if (realmGet$isRepeatSaturday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, realmGet$isRepeatSaturday, false);
        }
        Boolean realmGet$isRepeatSunday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSunday();
        if (realmGet$isRepeatSunday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, realmGet$isRepeatSunday, false);
        }
        Integer realmGet$duration = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$duration();
        if (realmGet$duration != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        }
        String realmGet$onEnd = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$onEnd();
        if (realmGet$onEnd != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.onEndColKey, rowIndex, realmGet$onEnd, false);
        }
        Integer realmGet$dimming = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$dimming();
        if (realmGet$dimming != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming, false);
        }
        String realmGet$mode = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$mode();
        if (realmGet$mode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
        }
        Integer realmGet$scheduleGroupId = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$scheduleGroupId();
        if (realmGet$scheduleGroupId != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, realmGet$scheduleGroupId, false);
        }
        // Returns the row key of the new row, which callers store in their own caches.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are looked up once, and the
     * same per-object steps run for each element. Objects already in the cache are skipped, so an
     * element listed twice is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizAlarmEntityColumnInfo columnInfo = (WizAlarmEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com.draratra.wiz.data.entities.WizAlarmEntity object = null;
        // The cast assumes every element is an instance of this entity; any other type throws
        // ClassCastException.
        while (objects.hasNext()) {
            object = (com.draratra.wiz.data.entities.WizAlarmEntity) objects.next();
            if(!cache.containsKey(object)) {
                // A live proxy from the same file is only recorded in the cache with its row key,
                // so later links to it resolve without writing.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in single insert, an id already in the table throws, which stops the loop
                    // with earlier elements already written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links, so an element that links to one later in the iterator, or
                // back to itself, reuses this row key.
                cache.put(object, rowIndex);

                // Insert object
                com.draratra.wiz.data.entities.WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cacheFieldValue = cache.get(homeObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
                    }
                    // Links here go through table.setLink rather than the native call the single
                    // insert uses; the arguments are the same.
                    table.setLink(columnInfo.homeColKey, rowIndex, cacheFieldValue, false);
                }

                com.draratra.wiz.data.entities.WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$room();
                if (roomObj != null) {
                    Long cacheFieldValue = cache.get(roomObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insert(realm, roomObj, cache);
                    }
                    table.setLink(columnInfo.roomColKey, rowIndex, cacheFieldValue, false);
                }

                // Null values are skipped as in single insert, leaving the new row's starting
                // value.
                Date timeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$time();
                if (timeObj != null) {
                  Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeColKey, rowIndex, timeObj.getTime(), false);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$type = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$type();
                if (realmGet$type != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }

                com.draratra.wiz.data.entities.WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$scene();
                if (sceneObj != null) {
                    Long cacheFieldValue = cache.get(sceneObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insert(realm, sceneObj, cache);
                    }
                    table.setLink(columnInfo.sceneColKey, rowIndex, cacheFieldValue, false);
                }

                Integer realmGet$intent = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$intent();
                if (realmGet$intent != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.intentColKey, rowIndex, realmGet$intent, false);
                }
                Boolean realmGet$status = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                }
                Boolean realmGet$isEnabled = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isEnabled();
                if (realmGet$isEnabled != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, realmGet$isEnabled, false);
                }
                Boolean realmGet$isRepeatMonday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatMonday();
                if (realmGet$isRepeatMonday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, realmGet$isRepeatMonday, false);
                }
                Boolean realmGet$isRepeatTuesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatTuesday();
                if (realmGet$isRepeatTuesday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, realmGet$isRepeatTuesday, false);
                }
                Boolean realmGet$isRepeatWednesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatWednesday();
                if (realmGet$isRepeatWednesday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, realmGet$isRepeatWednesday, false);
                }
                Boolean realmGet$isRepeatThursday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatThursday();
                if (realmGet$isRepeatThursday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, realmGet$isRepeatThursday, false);
                }
                Boolean realmGet$isRepeatFriday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatFriday();
                if (realmGet$isRepeatFriday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, realmGet$isRepeatFriday, false);
                }
                Boolean realmGet$isRepeatSaturday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSaturday();
                if (realmGet$isRepeatSaturday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, realmGet$isRepeatSaturday, false);
                }
                Boolean realmGet$isRepeatSunday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSunday();
                if (realmGet$isRepeatSunday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, realmGet$isRepeatSunday, false);
                }
                Integer realmGet$duration = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$duration();
                if (realmGet$duration != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                }
                String realmGet$onEnd = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$onEnd();
                if (realmGet$onEnd != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.onEndColKey, rowIndex, realmGet$onEnd, false);
                }
                Integer realmGet$dimming = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$dimming();
                if (realmGet$dimming != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming, false);
                }
                String realmGet$mode = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$mode();
                if (realmGet$mode != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
                }
                Integer realmGet$scheduleGroupId = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$scheduleGroupId();
                if (realmGet$scheduleGroupId != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, realmGet$scheduleGroupId, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected. Every
     * column is written: present values are set, null values are set to null and null links are
     * cleared, so the row ends up matching the object exactly. Linked objects go through their own
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.draratra.wiz.data.entities.WizAlarmEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live proxy from the same file already is its row, so only its key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizAlarmEntityColumnInfo columnInfo = (WizAlarmEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
        }
        // A missing id creates the row; a found one is reused with no exception.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links, so cycles resolve to this row key.
        cache.put(object, rowIndex);

        // Insert object
        com.draratra.wiz.data.entities.WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            Long cacheFieldValue = cache.get(homeObj);
            if (cacheFieldValue == null) {
              // Targets are upserted by their own class, so an existing home with the same id is
              // overwritten rather than duplicated.
              cacheFieldValue = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheFieldValue, false);
        } else {
            // A null link is actively cleared, since a reused row may still link to an earlier
            // target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
        }

        com.draratra.wiz.data.entities.WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$room();
        if (roomObj != null) {
            Long cacheFieldValue = cache.get(roomObj);
            if (cacheFieldValue == null) {
              cacheFieldValue = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insertOrUpdate(realm, roomObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheFieldValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.roomColKey, rowIndex);
        }

        Date timeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$time();
        if (timeObj != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeColKey, rowIndex, timeObj.getTime(), false);
        } else {
          // A null value writes a column null, because a reused row may still hold an old time.
          Table.nativeSetNull(tableNativePtr, columnInfo.timeColKey, rowIndex, false);
        }
        String realmGet$name = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
          // Each nullable column gets the same set-or-null treatment, so no old value survives on
          // a reused row.
          Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$type = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }

        com.draratra.wiz.data.entities.WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$scene();
        if (sceneObj != null) {
            Long cacheFieldValue = cache.get(sceneObj);
            if (cacheFieldValue == null) {
              cacheFieldValue = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insertOrUpdate(realm, sceneObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cacheFieldValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sceneColKey, rowIndex);
        }

        Integer realmGet$intent = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$intent();
        if (realmGet$intent != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.intentColKey, rowIndex, realmGet$intent, false);
        } else {
          // Integer columns are set to null the same way when the object's value is null.
          Table.nativeSetNull(tableNativePtr, columnInfo.intentColKey, rowIndex, false);
        }
        Boolean realmGet$status = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
        }
        Boolean realmGet$isEnabled = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isEnabled();
        if (realmGet$isEnabled != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, realmGet$isEnabled, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatMonday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatMonday();
        if (realmGet$isRepeatMonday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, realmGet$isRepeatMonday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatTuesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatTuesday();
        if (realmGet$isRepeatTuesday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, realmGet$isRepeatTuesday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatWednesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatWednesday();
        if (realmGet$isRepeatWednesday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, realmGet$isRepeatWednesday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatThursday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatThursday();
        if (realmGet$isRepeatThursday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, realmGet$isRepeatThursday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatFriday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatFriday();
        if (realmGet$isRepeatFriday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, realmGet$isRepeatFriday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatSaturday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSaturday();
        if (realmGet$isRepeatSaturday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, realmGet$isRepeatSaturday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, false);
        }
        Boolean realmGet$isRepeatSunday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSunday();
        if (realmGet$isRepeatSunday != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, realmGet$isRepeatSunday, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, false);
        }
        Integer realmGet$duration = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$duration();
        if (realmGet$duration != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
        }
        String realmGet$onEnd = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$onEnd();
        if (realmGet$onEnd != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.onEndColKey, rowIndex, realmGet$onEnd, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.onEndColKey, rowIndex, false);
        }
        Integer realmGet$dimming = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$dimming();
        if (realmGet$dimming != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
        }
        String realmGet$mode = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$mode();
        if (realmGet$mode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.modeColKey, rowIndex, false);
        }
        Integer realmGet$scheduleGroupId = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$scheduleGroupId();
        if (realmGet$scheduleGroupId != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, realmGet$scheduleGroupId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, false);
        }
        // Returns the row key of the created or reused row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each element not yet in the cache is upserted with every column
     * written, null values and null links included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizAlarmEntityColumnInfo columnInfo = (WizAlarmEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com.draratra.wiz.data.entities.WizAlarmEntity object = null;
        while (objects.hasNext()) {
            object = (com.draratra.wiz.data.entities.WizAlarmEntity) objects.next();
            // Elements already in the cache, including ones written through an earlier link, are
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Same-file proxies are recorded with their own row key and not written.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
                }
                // Only a missing id creates a row; an existing row is reused with no duplicate
                // check.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);

                // Insert object
                com.draratra.wiz.data.entities.WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$home();
                if (homeObj != null) {
                    Long cacheFieldValue = cache.get(homeObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cacheFieldValue, false);
                } else {
                    // Clears any link the reused row held when the element's home is null.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
                }

                com.draratra.wiz.data.entities.WizRoomEntity roomObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$room();
                if (roomObj != null) {
                    Long cacheFieldValue = cache.get(roomObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.insertOrUpdate(realm, roomObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.roomColKey, rowIndex, cacheFieldValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.roomColKey, rowIndex);
                }

                Date timeObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$time();
                if (timeObj != null) {
                  Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeColKey, rowIndex, timeObj.getTime(), false);
                } else {
                  // Clears any stored time on a reused row when the element's time is null.
                  Table.nativeSetNull(tableNativePtr, columnInfo.timeColKey, rowIndex, false);
                }
                String realmGet$name = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$type = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$type();
                if (realmGet$type != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }

                com.draratra.wiz.data.entities.WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) object).realmGet$scene();
                if (sceneObj != null) {
                    Long cacheFieldValue = cache.get(sceneObj);
                    if (cacheFieldValue == null) {
                      cacheFieldValue = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insertOrUpdate(realm, sceneObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cacheFieldValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sceneColKey, rowIndex);
                }

                Integer realmGet$intent = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$intent();
                if (realmGet$intent != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.intentColKey, rowIndex, realmGet$intent, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.intentColKey, rowIndex, false);
                }
                Boolean realmGet$status = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
                }
                Boolean realmGet$isEnabled = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isEnabled();
                if (realmGet$isEnabled != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, realmGet$isEnabled, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isEnabledColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatMonday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatMonday();
                if (realmGet$isRepeatMonday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, realmGet$isRepeatMonday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatMondayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatTuesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatTuesday();
                if (realmGet$isRepeatTuesday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, realmGet$isRepeatTuesday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatTuesdayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatWednesday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatWednesday();
                if (realmGet$isRepeatWednesday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, realmGet$isRepeatWednesday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatWednesdayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatThursday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatThursday();
                if (realmGet$isRepeatThursday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, realmGet$isRepeatThursday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatThursdayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatFriday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatFriday();
                if (realmGet$isRepeatFriday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, realmGet$isRepeatFriday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatFridayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatSaturday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSaturday();
                if (realmGet$isRepeatSaturday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, realmGet$isRepeatSaturday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatSaturdayColKey, rowIndex, false);
                }
                Boolean realmGet$isRepeatSunday = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$isRepeatSunday();
                if (realmGet$isRepeatSunday != null) {
                  Table.nativeSetBoolean(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, realmGet$isRepeatSunday, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.isRepeatSundayColKey, rowIndex, false);
                }
                Integer realmGet$duration = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$duration();
                if (realmGet$duration != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
                }
                String realmGet$onEnd = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$onEnd();
                if (realmGet$onEnd != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.onEndColKey, rowIndex, realmGet$onEnd, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.onEndColKey, rowIndex, false);
                }
                Integer realmGet$dimming = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$dimming();
                if (realmGet$dimming != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, realmGet$dimming, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
                }
                String realmGet$mode = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$mode();
                if (realmGet$mode != null) {
                  Table.nativeSetString(tableNativePtr, columnInfo.modeColKey, rowIndex, realmGet$mode, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.modeColKey, rowIndex, false);
                }
                Integer realmGet$scheduleGroupId = ((com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface)object).realmGet$scheduleGroupId();
                if (realmGet$scheduleGroupId != null) {
                  Table.nativeSetLong(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, realmGet$scheduleGroupId, false);
                } else {
                  Table.nativeSetNull(tableNativePtr, columnInfo.scheduleGroupIdColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed object down to maxDepth link levels. The object
     * itself is copied at currentDepth and each link at currentDepth + 1; a link deeper than
     * maxDepth becomes null. The cache maps each managed object to its copy and the shallowest
     * depth it was filled at, so shared targets become one copy and cycles end.
     */
    public static com.draratra.wiz.data.entities.WizAlarmEntity createDetachedCopy(com.draratra.wiz.data.entities.WizAlarmEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0 the object is copied at depth 0 while its home, room and scene, at depth
        // 1, become null; a null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = (CacheData<RealmModel>) cache.get(realmObject);
        // Either a new plain object or the cached copy for this source, refilled below.
        com.draratra.wiz.data.entities.WizAlarmEntity unmanagedObject;
        if (cachedObject == null) {
            // If not cached, create object and put in cache
            unmanagedObject = new com.draratra.wiz.data.entities.WizAlarmEntity();
            // Cached before the deep copy, so a link cycle back to this object returns the copy
            // under construction.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If cached, just update if needed
            if(currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so its links reach at least as
                // far as needed.
                return (com.draratra.wiz.data.entities.WizAlarmEntity) cachedObject.object;
            }
            unmanagedObject = (com.draratra.wiz.data.entities.WizAlarmEntity) cachedObject.object;
            // Reached at a shallower depth than before: the copy is refilled so its links go
            // deeper, e.g. first at depth 2 with maxDepth 2 it had null links, and reached again
            // at depth 0 they are copied.
            cachedObject.minDepth = currentDepth;
        }
        // Deep copy
        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) realmObject;
        // The id is copied onto the plain object, where no primary-key restriction applies.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of home
        unmanagedCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createDetachedCopy(realmSource.realmGet$home(), currentDepth + 1, maxDepth, cache));

        // Deep copy of room
        unmanagedCopy.realmSet$room(com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.createDetachedCopy(realmSource.realmGet$room(), currentDepth + 1, maxDepth, cache));
        // Plain values are copied as returned by the getters; only the three links recurse.
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of scene
        unmanagedCopy.realmSet$scene(com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createDetachedCopy(realmSource.realmGet$scene(), currentDepth + 1, maxDepth, cache));
        // Integer and boolean values keep null as null in the copy.
        unmanagedCopy.realmSet$intent(realmSource.realmGet$intent());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$isEnabled(realmSource.realmGet$isEnabled());
        unmanagedCopy.realmSet$isRepeatMonday(realmSource.realmGet$isRepeatMonday());
        unmanagedCopy.realmSet$isRepeatTuesday(realmSource.realmGet$isRepeatTuesday());
        unmanagedCopy.realmSet$isRepeatWednesday(realmSource.realmGet$isRepeatWednesday());
        unmanagedCopy.realmSet$isRepeatThursday(realmSource.realmGet$isRepeatThursday());
        unmanagedCopy.realmSet$isRepeatFriday(realmSource.realmGet$isRepeatFriday());
        unmanagedCopy.realmSet$isRepeatSaturday(realmSource.realmGet$isRepeatSaturday());
        unmanagedCopy.realmSet$isRepeatSunday(realmSource.realmGet$isRepeatSunday());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$onEnd(realmSource.realmGet$onEnd());
        unmanagedCopy.realmSet$dimming(realmSource.realmGet$dimming());
        unmanagedCopy.realmSet$mode(realmSource.realmGet$mode());
        unmanagedCopy.realmSet$scheduleGroupId(realmSource.realmGet$scheduleGroupId());

        // Returns the same instance that is stored in the cache for this source.
        return unmanagedObject;
    }

    /**
     * Overwrites the row that copyOrUpdate found for the source's id with every field of the
     * source. All values, links included, go into one builder; null links are written as null,
     * cached targets are reused, and other targets are upserted by their own class. The builder is
     * then applied to the existing row, and the proxy on that row is returned.
     */
    static com.draratra.wiz.data.entities.WizAlarmEntity update(Realm realm,
                                                           WizAlarmEntityColumnInfo columnInfo,
                                                           com.draratra.wiz.data.entities.WizAlarmEntity realmObject,
                                                           com.draratra.wiz.data.entities.WizAlarmEntity newObject,
                                                           Map<RealmModel, RealmObjectProxy> cache,
                                                           Set<ImportFlag> flags) {
        // The target is cast but not written through; the changes go through the builder and
        // updateExistingObject.
        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(com.draratra.wiz.data.entities.WizAlarmEntity.class);
        // The id goes into the builder first, as with copy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
          // Add all non-"object reference" fields
          builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

          // Add all remaining fields
          com.draratra.wiz.data.entities.WizHomeEntity homeObj = realmObjectSource.realmGet$home();
          // Unlike copy, links are resolved before the write, so the builder receives the target
          // objects directly.
          if (homeObj == null) {
            // A null source link is written as null, clearing any link the row held.
            builder.addNull(columnInfo.homeColKey);
          } else {
            com.draratra.wiz.data.entities.WizHomeEntity cachehome = (com.draratra.wiz.data.entities.WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
              builder.addObject(columnInfo.homeColKey, cachehome);
            } else {
              // The target is upserted with update fixed to true, since this method only runs when
              // the caller asked for an update.
              builder.addObject(columnInfo.homeColKey, com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizHomeEntity.class), homeObj, true, cache, flags));
            }
          }

          com.draratra.wiz.data.entities.WizRoomEntity roomObj = realmObjectSource.realmGet$room();
          if (roomObj == null) {
            builder.addNull(columnInfo.roomColKey);
          } else {
            com.draratra.wiz.data.entities.WizRoomEntity cacheroom = (com.draratra.wiz.data.entities.WizRoomEntity) cache.get(roomObj);
            if (cacheroom != null) {
              builder.addObject(columnInfo.roomColKey, cacheroom);
            } else {
              builder.addObject(columnInfo.roomColKey, com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizRoomEntityRealmProxy.WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizRoomEntity.class), roomObj, true, cache, flags));
            }
          }
          // Non-link values are written as given, nulls included, so no old value survives on the
          // row.
          builder.addDate(columnInfo.timeColKey, realmObjectSource.realmGet$time());
          builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
          builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());

          com.draratra.wiz.data.entities.WizSceneEntity sceneObj = realmObjectSource.realmGet$scene();
          if (sceneObj == null) {
            builder.addNull(columnInfo.sceneColKey);
          } else {
            com.draratra.wiz.data.entities.WizSceneEntity cachescene = (com.draratra.wiz.data.entities.WizSceneEntity) cache.get(sceneObj);
            if (cachescene != null) {
              builder.addObject(columnInfo.sceneColKey, cachescene);
            } else {
              builder.addObject(columnInfo.sceneColKey, com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.WizSceneEntityColumnInfo) realm.getSchema().getColumnInfo(com.draratra.wiz.data.entities.WizSceneEntity.class), sceneObj, true, cache, flags));
            }
          }
          builder.addInteger(columnInfo.intentColKey, realmObjectSource.realmGet$intent());
          builder.addBoolean(columnInfo.statusColKey, realmObjectSource.realmGet$status());
          builder.addBoolean(columnInfo.isEnabledColKey, realmObjectSource.realmGet$isEnabled());
          builder.addBoolean(columnInfo.isRepeatMondayColKey, realmObjectSource.realmGet$isRepeatMonday());
          builder.addBoolean(columnInfo.isRepeatTuesdayColKey, realmObjectSource.realmGet$isRepeatTuesday());
          builder.addBoolean(columnInfo.isRepeatWednesdayColKey, realmObjectSource.realmGet$isRepeatWednesday());
          builder.addBoolean(columnInfo.isRepeatThursdayColKey, realmObjectSource.realmGet$isRepeatThursday());
          builder.addBoolean(columnInfo.isRepeatFridayColKey, realmObjectSource.realmGet$isRepeatFriday());
          builder.addBoolean(columnInfo.isRepeatSaturdayColKey, realmObjectSource.realmGet$isRepeatSaturday());
          builder.addBoolean(columnInfo.isRepeatSundayColKey, realmObjectSource.realmGet$isRepeatSunday());
          builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
          builder.addString(columnInfo.onEndColKey, realmObjectSource.realmGet$onEnd());
          builder.addInteger(columnInfo.dimmingColKey, realmObjectSource.realmGet$dimming());
          builder.addString(columnInfo.modeColKey, realmObjectSource.realmGet$mode());
          builder.addInteger(columnInfo.scheduleGroupIdColKey, realmObjectSource.realmGet$scheduleGroupId());
        // Applies all collected values to the existing row in one step.
        builder.updateExistingObject();
        // Returns the proxy copyOrUpdate created for the matched row, which now holds the source's
        // values.
        return realmObject;
    }

    /**
     * Exposes the per-instance state so static methods can read another proxy's realm and row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the file path, table name and row key with the usual 17 and 31 multipliers; version
     * and frozen state are left out, which keeps objects that equals accepts on the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR with its upper half: key 5 adds 5, and key
        // 4294967296 also adds 1, the same as key 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity of a managed row: same proxy class, file path, frozen state, realm version, table
     * name and row key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only proxies of this exact class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy aWizAlarmEntity = (com_draratra_wiz_data_entities_WizAlarmEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aWizAlarmEntity.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared allowing null on either side; two nulls count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live object on the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects from different versions of the same realm are not equal, even on the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizAlarmEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: the same row key within the same table.
        if (proxyState.getRow$realm().getObjectKey() != aWizAlarmEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
