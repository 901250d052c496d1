/*
 * Binds the entity to a Realm table of eleven nullable columns keyed by an integer primary key id,
 * and maps each field accessor onto a read or write of the bound row. The nested column-info type
 * resolves the column keys once from the schema. Every getter and setter on an instance then reads
 * those keys through the shared columnInfo, together with the proxyState that holds the Realm and
 * the row. A proxy is only built while the thread-local BaseRealm.objectContext holds a realm, row
 * and column info, so each creation site sets that context, constructs the proxy, then clears it.
 * The static methods move data in, from JSON objects or streams, through OsObjectBuilder copies
 * and updates, or through direct native inserts, and createDetachedCopy moves data back out into
 * plain objects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizRhythmLightPointEntity;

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
 * Subclasses the entity so Realm can hand this proxy out wherever the entity type is expected.
 * Every accessor below is overridden to go to the bound row instead of the entity's own state. The
 * static helpers supply the per-class steps for JSON import, copy, update, insert and detach.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy extends WizRhythmLightPointEntity
        implements RealmObjectProxy, com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the eleven persisted fields for one schema. The keys are
     * resolved by name once and then shared by every proxy instance and static writer that reads
     * this columnInfo, so each name used here must match the name used in
     * createExpectedObjectSchemaInfo.
     */
    static final class WizRhythmLightPointEntityColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary key; every lookup by id (findFirstLong, findFirstNull,
         * nativeFindFirstInt) searches this column.
         */
        long idColKey;
        long rhythmIdColKey;
        long hourColKey;
        long minuteColKey;
        long temperatureColKey;
        long brightnessColKey;
        /**
         * Key of the only string column; every other key here points at an INTEGER column read
         * with getLong.
         */
        long typeColKey;
        long sceneIdColKey;
        /**
         * The red, green and blue keys name three independent nullable columns; nothing ties them
         * together, so one can be null while the others hold values.
         */
        long redColKey;
        long greenColKey;
        long blueColKey;

        /**
         * Sizes the base for 11 columns, then asks the schema for the entity's table by its
         * internal name and records each field's key. The first argument of addColumnDetails is
         * the Java field name and the second the column name; they are identical here for every
         * field.
         */
        WizRhythmLightPointEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizRhythmLightPointEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.rhythmIdColKey = addColumnDetails("rhythmId", "rhythmId", objectSchemaInfo);
            this.hourColKey = addColumnDetails("hour", "hour", objectSchemaInfo);
            this.minuteColKey = addColumnDetails("minute", "minute", objectSchemaInfo);
            this.temperatureColKey = addColumnDetails("temperature", "temperature", objectSchemaInfo);
            this.brightnessColKey = addColumnDetails("brightness", "brightness", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.sceneIdColKey = addColumnDetails("sceneId", "sceneId", objectSchemaInfo);
            this.redColKey = addColumnDetails("red", "red", objectSchemaInfo);
            this.greenColKey = addColumnDetails("green", "green", objectSchemaInfo);
            this.blueColKey = addColumnDetails("blue", "blue", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base records the mutable flag, and copy() then transfers all
         * eleven keys from src.
         */
        WizRhythmLightPointEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class produce a duplicate with a chosen mutability by routing through the
         * copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizRhythmLightPointEntityColumnInfo(this, mutable);
        }

        /**
         * Both casts assume src and dst are this column-info type. Each key must be listed here,
         * or copies made through copy(boolean) would not carry it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizRhythmLightPointEntityColumnInfo src = (WizRhythmLightPointEntityColumnInfo) rawSrc;
            final WizRhythmLightPointEntityColumnInfo dst = (WizRhythmLightPointEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.rhythmIdColKey = src.rhythmIdColKey;
            dst.hourColKey = src.hourColKey;
            dst.minuteColKey = src.minuteColKey;
            dst.temperatureColKey = src.temperatureColKey;
            dst.brightnessColKey = src.brightnessColKey;
            dst.typeColKey = src.typeColKey;
            dst.sceneIdColKey = src.sceneIdColKey;
            dst.redColKey = src.redColKey;
            dst.greenColKey = src.greenColKey;
            dst.blueColKey = src.blueColKey;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * compares against the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy is usable only after that injection.
     */
    private WizRhythmLightPointEntityColumnInfo columnInfo;
    private ProxyState<WizRhythmLightPointEntity> proxyState;

    /**
     * The body dereferences proxyState, so injection from BaseRealm.objectContext must already
     * have happened when it runs. Marking construction finished switches every setter from the
     * construction path to the validated row-write path. This is why callers set the context
     * before new and clear it after.
     */
    com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The null check makes repeated calls harmless: only the first call copies the realm, row,
     * column info, default-value flag and excluded field list out of the thread-local context. The
     * context must therefore hold this entity's row at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizRhythmLightPointEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizRhythmLightPointEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the owning Realm before touching the row. A null cell comes back as a null
     * Integer; anything else is read as a long and narrowed with an int cast, so a stored 42
     * returns Integer 42.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        // Within this class every write comes from an Integer, so the narrowing keeps those values
        // intact.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created with its key, so a value assigned while the
     * proxy is being constructed is dropped silently.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        // Outside construction the Realm is validated first and the change is then always refused.
        // Moving an object to another id means creating a new object rather than calling this
        // setter.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Same read as realmGet$id against the rhythmId column; unlike id, this column carries no
     * uniqueness rule, so many rows may share one value.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$rhythmId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.rhythmIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.rhythmIdColKey);
    }

    /**
     * Each nullable setter has two paths. During construction it writes the initial value through
     * the table by object key; after construction it validates the Realm and writes through the
     * row.
     */
    @Override
    public void realmSet$rhythmId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // When the context was set with default values off, as newProxyInstance and the update
            // lookups do, a value assigned during construction is discarded and the row keeps what
            // it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            // During construction the row setter is bypassed and the table is addressed directly
            // by column key and the row's object key. A null argument writes a null cell rather
            // than zero.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rhythmIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.rhythmIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Managed path: validation comes before the write, and null maps to setNull so the
        // nullable column reads back as null, not 0.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rhythmIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.rhythmIdColKey, value);
        }
    }

    /**
     * Reads hour with the same null check and long-to-int narrowing; nothing here bounds the
     * value, so whatever was stored, say 25, is returned unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$hour() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hourColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.hourColKey);
    }

    /**
     * Mirrors realmSet$rhythmId for the hour column; neither path applies a range check, so any
     * Integer reaches the row as given.
     */
    @Override
    public void realmSet$hour(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.hourColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Setting hour to null after construction clears the cell, and a later realmGet$hour then
        // returns null rather than any default.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.hourColKey, value);
        }
    }

    /**
     * Reads minute. The null check comes first, so a null cell is reported as null instead of
     * being read as a number.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$minute() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minuteColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.minuteColKey);
    }

    /**
     * Same two-path write for the minute column. While under construction with default values
     * accepted, the write skips checkIfValid and goes straight to the table held by the caller's
     * context.
     */
    @Override
    public void realmSet$minute(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minuteColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.minuteColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minuteColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.minuteColKey, value);
        }
    }

    /**
     * Reads temperature; for example a stored 2700 comes back as Integer 2700, and a cleared cell
     * comes back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$temperature() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.temperatureColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.temperatureColKey);
    }

    /**
     * Same two-path write for temperature; the Integer is unboxed only in the non-null branch, so
     * null never reaches setLong.
     */
    @Override
    public void realmSet$temperature(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.temperatureColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.temperatureColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.temperatureColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.temperatureColKey, value);
        }
    }

    /**
     * Reads brightness with the shared pattern: validate the Realm, return null for a null cell,
     * otherwise narrow the stored long.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$brightness() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.brightnessColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.brightnessColKey);
    }

    /**
     * Same two-path write for brightness; after construction, a call on a proxy whose Realm fails
     * checkIfValid stops before any write.
     */
    @Override
    public void realmSet$brightness(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.brightnessColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.brightnessColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brightnessColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.brightnessColKey, value);
        }
    }

    /**
     * The only String field. No isNull check is made before getString, unlike the Integer getters,
     * so the row's string read alone decides the result for both set and null cells.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Uses setString in place of setLong but otherwise follows the same two paths, with null still
     * routed to setNull on both.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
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
     * Reads sceneId with the shared null check and int narrowing.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$sceneId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sceneIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.sceneIdColKey);
    }

    /**
     * Same two-path write for sceneId; like every non-key setter it can be called again after
     * construction, unlike realmSet$id.
     */
    @Override
    public void realmSet$sceneId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sceneIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.sceneIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sceneIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.sceneIdColKey, value);
        }
    }

    /**
     * Reads red; it is independent of green and blue, so each colour component may be null on its
     * own.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$red() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.redColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.redColKey);
    }

    /**
     * Same two-path write for red; the value is stored as given, with no clamping to any colour
     * range.
     */
    @Override
    public void realmSet$red(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.redColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.redColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.redColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.redColKey, value);
        }
    }

    /**
     * Reads green with the shared null check and int narrowing.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$green() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.greenColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.greenColKey);
    }

    /**
     * Same two-path write for green; during construction with default values off, the row's
     * existing value is left in place.
     */
    @Override
    public void realmSet$green(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.greenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.greenColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.greenColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.greenColKey, value);
        }
    }

    /**
     * Reads blue; it is the last column in schema order and the last field printed by toString.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$blue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.blueColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.blueColKey);
    }

    /**
     * Same two-path write for blue; after construction a null argument clears the cell through
     * setNull.
     */
    @Override
    public void realmSet$blue(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used, no need to set it again
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blueColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.blueColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blueColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.blueColKey, value);
        }
    }

    /**
     * Describes the table the code expects: 11 persisted properties and 0 computed ones. Only id
     * has the primary-key and indexed flags set, and the last flag is false on every property, so
     * each column accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizRhythmLightPointEntity", 11, 0);
        // Because id is nullable, the lookups below can search for a null key with findFirstNull,
        // and createObjectInternal can receive a null key.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("rhythmId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hour", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("minute", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("temperature", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("brightness", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sceneId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("red", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("green", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("blue", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the description built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the passed schema, so its keys reflect that schema.
     */
    public static WizRhythmLightPointEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizRhythmLightPointEntityColumnInfo(schemaInfo);
    }

    /**
     * Internal name used for lookups. It must match the name given to the schema builder, to
     * getObjectSchemaInfo and to ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "WizRhythmLightPointEntity";
    }

    /**
     * Exposes the same internal table name as a constant; every spelling of this name in the class
     * must stay identical.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizRhythmLightPointEntity";
    }

    /**
     * Turns one JSON object into a managed object. With update true it first looks for a row whose
     * id matches; otherwise, or when nothing matches, it creates a row with the JSON's id. Each
     * field key present in the JSON is then written onto that object.
     */
    public static WizRhythmLightPointEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Empty exclusion list: no field is left out when the new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        WizRhythmLightPointEntity obj = null;
        if (update) {
            // The table and column info are fetched from the Realm's schema here, not passed in,
            // so this path always uses the Realm's current keys.
            Table table = realm.getTable(WizRhythmLightPointEntity.class);
            WizRhythmLightPointEntityColumnInfo columnInfo = (WizRhythmLightPointEntityColumnInfo) realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so under update a JSON
            // without id looks up a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The lookup reads the id with getLong while creation below uses getInt; both
                // target the same integer column.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Points the thread-local context at the matched row with default values off,
                // builds the proxy from it, and clears the context in finally so an exception
                // cannot leave it pointing at this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The primary key is passed at creation
        // because realmSet$id refuses changes afterwards.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy) realm.createObjectInternal(WizRhythmLightPointEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy) realm.createObjectInternal(WizRhythmLightPointEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // Without an id key nothing can be created, so the method throws before touching
                // any other field.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is a managed proxy here, so these setters take the post-construction path and write
        // straight into the row.
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) obj;
        // A missing key leaves the column as it was, while a key set to JSON null clears it. For
        // example, {"id":3,"hour":null} on an existing row nulls hour and keeps every other field.
        if (json.has("rhythmId")) {
            if (json.isNull("rhythmId")) {
                objProxy.realmSet$rhythmId(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int; fields
                // handled before that point stay written.
                objProxy.realmSet$rhythmId((int) json.getInt("rhythmId"));
            }
        }
        if (json.has("hour")) {
            if (json.isNull("hour")) {
                objProxy.realmSet$hour(null);
            } else {
                objProxy.realmSet$hour((int) json.getInt("hour"));
            }
        }
        if (json.has("minute")) {
            if (json.isNull("minute")) {
                objProxy.realmSet$minute(null);
            } else {
                objProxy.realmSet$minute((int) json.getInt("minute"));
            }
        }
        if (json.has("temperature")) {
            if (json.isNull("temperature")) {
                objProxy.realmSet$temperature(null);
            } else {
                objProxy.realmSet$temperature((int) json.getInt("temperature"));
            }
        }
        if (json.has("brightness")) {
            if (json.isNull("brightness")) {
                objProxy.realmSet$brightness(null);
            } else {
                objProxy.realmSet$brightness((int) json.getInt("brightness"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("sceneId")) {
            if (json.isNull("sceneId")) {
                objProxy.realmSet$sceneId(null);
            } else {
                objProxy.realmSet$sceneId((int) json.getInt("sceneId"));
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
        // Returns obj whether it was a matched row or a newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged entity and then copies it into the Realm. Unlike
     * the JSONObject path, it never looks up an existing row first.
     */
    @SuppressWarnings("cast")
    public static WizRhythmLightPointEntity createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is a plain entity, so these setters are the entity's own, and setting id on
        // it is allowed.
        WizRhythmLightPointEntity obj = new WizRhythmLightPointEntity();
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        // Keys may arrive in any order; each name picks one field, and a repeated key overwrites
        // the value set by an earlier one.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must be consumed with skipValue before the next nextName, otherwise
                // the reader would still be positioned on the value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even when id was JSON null, since null is an accepted value for this
                // nullable primary key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("rhythmId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rhythmId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rhythmId(null);
                }
            } else if (name.equals("hour")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hour((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hour(null);
                }
            } else if (name.equals("minute")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minute((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minute(null);
                }
            } else if (name.equals("temperature")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temperature((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$temperature(null);
                }
            } else if (name.equals("brightness")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$brightness((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$brightness(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("sceneId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sceneId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sceneId(null);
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
            } else {
                // Unknown keys are skipped together with their values, including nested ones, so
                // extra JSON data does not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check waits until the whole object is read, so a missing id is reported only after
        // endObject.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Hands the filled object to copyToRealm, which stores it and returns the managed
        // instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by publishing the row through the thread-local context
     * for the constructor to pick up.
     */
    private static com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class), false, Collections.<String> emptyList());
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy obj = new com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy();
        // Clears the context right after construction so the next proxy built on this thread
        // cannot inherit this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed version of object in this Realm. An object already managed by a Realm with
     * the same path is returned as is, and a cached result is reused. Otherwise, when update is
     * true and the id exists, that row is updated; in every other case a new row is copied.
     */
    public static WizRhythmLightPointEntity copyOrUpdate(Realm realm, WizRhythmLightPointEntityColumnInfo columnInfo, WizRhythmLightPointEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this branch and go on to the copy or update steps, even when they
        // come from this same Realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Objects managed on another thread are refused rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm file, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one operation, so the same
        // source is turned into a row only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizRhythmLightPointEntity) cachedRealmObject;
        }

        WizRhythmLightPointEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizRhythmLightPointEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface obj_assignIdField = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object;
            // The id is read through the proxy interface, so this works for both plain entities
            // and proxies.
            Number value_pkColumnKey = obj_assignIdField.realmGet$id();
            if (value_pkColumnKey == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value_pkColumnKey.longValue());
            }
            // No row has this id, so the method falls back to creating a new one through copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy();
                    // Cached before update runs, so any later visit of the same source in this
                    // operation gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // For example, with update true and id 7 found, update writes all fields onto that row;
        // with update false or no row for id 7, copy creates a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's field values through OsObjectBuilder; the import flags
     * passed in are forwarded to the builder.
     */
    public static WizRhythmLightPointEntity copy(Realm realm, WizRhythmLightPointEntityColumnInfo columnInfo, WizRhythmLightPointEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked here too because this public method can be called without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizRhythmLightPointEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // Every field is added whether null or not, so the builder receives all eleven values,
        // with the primary key added first.
        builder.addInteger(columnInfo.rhythmIdColKey, realmObjectSource.realmGet$rhythmId());
        builder.addInteger(columnInfo.hourColKey, realmObjectSource.realmGet$hour());
        builder.addInteger(columnInfo.minuteColKey, realmObjectSource.realmGet$minute());
        builder.addInteger(columnInfo.temperatureColKey, realmObjectSource.realmGet$temperature());
        builder.addInteger(columnInfo.brightnessColKey, realmObjectSource.realmGet$brightness());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.sceneIdColKey, realmObjectSource.realmGet$sceneId());
        builder.addInteger(columnInfo.redColKey, realmObjectSource.realmGet$red());
        builder.addInteger(columnInfo.greenColKey, realmObjectSource.realmGet$green());
        builder.addInteger(columnInfo.blueColKey, realmObjectSource.realmGet$blue());

        // Create the underlying object and cache it
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching newObject against the new proxy lets repeated references in one operation
        // resolve to the same row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls without building a proxy, and returns
     * the row's key. An id that already exists is an error here.
     */
    public static long insert(Realm realm, WizRhythmLightPointEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a Realm at the same path is not written again; its
            // existing object key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRhythmLightPointEntityColumnInfo columnInfo = (WizRhythmLightPointEntityColumnInfo) realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id();
        // A null id searches for a row with a null key; a non-null id searches by integer value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
        }
        // When the key is absent, a new row is created with that id. When it exists,
        // throwDuplicatePrimaryKeyException is raised, so no existing row is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written.
        cache.put(object, rowIndex);
        Number realmGet$rhythmId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$rhythmId();
        // Null fields are skipped rather than written as null, so the new row keeps whatever its
        // cells hold right after creation.
        if (realmGet$rhythmId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, realmGet$rhythmId.longValue(), false);
        }
        Number realmGet$hour = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, realmGet$hour.longValue(), false);
        }
        Number realmGet$minute = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$minute();
        if (realmGet$minute != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, realmGet$minute.longValue(), false);
        }
        Number realmGet$temperature = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$temperature();
        if (realmGet$temperature != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, realmGet$temperature.longValue(), false);
        }
        Number realmGet$brightness = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$brightness();
        if (realmGet$brightness != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.brightnessColKey, rowIndex, realmGet$brightness.longValue(), false);
        }
        String realmGet$type = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        Number realmGet$sceneId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$sceneId();
        if (realmGet$sceneId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, realmGet$sceneId.longValue(), false);
        }
        Number realmGet$red = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$red();
        if (realmGet$red != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red.longValue(), false);
        }
        Number realmGet$green = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$green();
        if (realmGet$green != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green.longValue(), false);
        }
        Number realmGet$blue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$blue();
        if (realmGet$blue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue.longValue(), false);
        }
        // Returns the key of the row created above for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are looked up once and reused
     * for every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRhythmLightPointEntityColumnInfo columnInfo = (WizRhythmLightPointEntityColumnInfo) realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizRhythmLightPointEntity object = null;
        while (objects.hasNext()) {
            object = (WizRhythmLightPointEntity) objects.next();
            // Objects already in the cache were handled earlier in this operation and are skipped,
            // so an instance repeated in the iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects of this Realm file are recorded with their own key and
                        // not rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    // A duplicate id throws partway through the iteration; objects processed
                    // before it have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$rhythmId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$rhythmId();
                // As in single insert, null values are skipped, leaving the freshly created row's
                // cells as created.
                if (realmGet$rhythmId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, realmGet$rhythmId.longValue(), false);
                }
                Number realmGet$hour = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$hour();
                if (realmGet$hour != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, realmGet$hour.longValue(), false);
                }
                Number realmGet$minute = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$minute();
                if (realmGet$minute != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, realmGet$minute.longValue(), false);
                }
                Number realmGet$temperature = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$temperature();
                if (realmGet$temperature != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, realmGet$temperature.longValue(), false);
                }
                Number realmGet$brightness = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$brightness();
                if (realmGet$brightness != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.brightnessColKey, rowIndex, realmGet$brightness.longValue(), false);
                }
                String realmGet$type = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                Number realmGet$sceneId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$sceneId();
                if (realmGet$sceneId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, realmGet$sceneId.longValue(), false);
                }
                Number realmGet$red = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$red();
                if (realmGet$red != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red.longValue(), false);
                }
                Number realmGet$green = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$green();
                if (realmGet$green != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green.longValue(), false);
                }
                Number realmGet$blue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$blue();
                if (realmGet$blue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue.longValue(), false);
                }
            }
        }
    }

    /**
     * Upsert for one object: reuses the row whose id matches or creates one, then writes every
     * field, so it can both add and overwrite.
     */
    public static long insertOrUpdate(Realm realm, WizRhythmLightPointEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRhythmLightPointEntityColumnInfo columnInfo = (WizRhythmLightPointEntityColumnInfo) realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert, a matching id is not an error; that row is reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Number realmGet$rhythmId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$rhythmId();
        if (realmGet$rhythmId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, realmGet$rhythmId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, false);
        }
        Number realmGet$hour = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, realmGet$hour.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourColKey, rowIndex, false);
        }
        Number realmGet$minute = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$minute();
        if (realmGet$minute != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, realmGet$minute.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minuteColKey, rowIndex, false);
        }
        Number realmGet$temperature = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$temperature();
        if (realmGet$temperature != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, realmGet$temperature.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureColKey, rowIndex, false);
        }
        Number realmGet$brightness = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$brightness();
        if (realmGet$brightness != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.brightnessColKey, rowIndex, realmGet$brightness.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brightnessColKey, rowIndex, false);
        }
        String realmGet$type = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        Number realmGet$sceneId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$sceneId();
        if (realmGet$sceneId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, realmGet$sceneId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, false);
        }
        Number realmGet$red = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$red();
        if (realmGet$red != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.redColKey, rowIndex, false);
        }
        Number realmGet$green = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$green();
        if (realmGet$green != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.greenColKey, rowIndex, false);
        }
        Number realmGet$blue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$blue();
        if (realmGet$blue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blueColKey, rowIndex, false);
        }
        // Returns the key of the row that was reused or created.
        return rowIndex;
    }

    /**
     * Bulk upsert with the same per-object steps as the single form, sharing one table and
     * column-info lookup across the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRhythmLightPointEntityColumnInfo columnInfo = (WizRhythmLightPointEntityColumnInfo) realm.getSchema().getColumnInfo(WizRhythmLightPointEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizRhythmLightPointEntity object = null;
        while (objects.hasNext()) {
            object = (WizRhythmLightPointEntity) objects.next();
            // The same instance appearing twice is written only once. Two distinct objects with
            // the same id both write to that row, and the later one wins.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
                }
                // A missing id creates the row; a found one is reused without error.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Number realmGet$rhythmId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$rhythmId();
                // Writing null as well as values makes the stored row match the object in memory
                // field by field.
                if (realmGet$rhythmId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, realmGet$rhythmId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rhythmIdColKey, rowIndex, false);
                }
                Number realmGet$hour = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$hour();
                if (realmGet$hour != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, realmGet$hour.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hourColKey, rowIndex, false);
                }
                Number realmGet$minute = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$minute();
                if (realmGet$minute != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, realmGet$minute.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minuteColKey, rowIndex, false);
                }
                Number realmGet$temperature = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$temperature();
                if (realmGet$temperature != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, realmGet$temperature.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.temperatureColKey, rowIndex, false);
                }
                Number realmGet$brightness = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$brightness();
                if (realmGet$brightness != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.brightnessColKey, rowIndex, realmGet$brightness.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brightnessColKey, rowIndex, false);
                }
                String realmGet$type = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                Number realmGet$sceneId = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$sceneId();
                if (realmGet$sceneId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, realmGet$sceneId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sceneIdColKey, rowIndex, false);
                }
                Number realmGet$red = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$red();
                if (realmGet$red != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.redColKey, rowIndex, realmGet$red.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.redColKey, rowIndex, false);
                }
                Number realmGet$green = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$green();
                if (realmGet$green != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.greenColKey, rowIndex, realmGet$green.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.greenColKey, rowIndex, false);
                }
                Number realmGet$blue = ((com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) object).realmGet$blue();
                if (realmGet$blue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.blueColKey, rowIndex, realmGet$blue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.blueColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, returning null past maxDepth or for a null
     * input. The cache keeps one copy per source and records the shallowest depth at which it was
     * filled.
     */
    public static WizRhythmLightPointEntity createDetachedCopy(WizRhythmLightPointEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizRhythmLightPointEntity unmanagedObject;
        // First visit: the plain object is created and cached with the current depth before its
        // fields are copied.
        if (cachedObject == null) {
            unmanagedObject = new WizRhythmLightPointEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizRhythmLightPointEntity) cachedObject.object;
            }
            unmanagedObject = (WizRhythmLightPointEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain entity, so setting id uses the entity's own setter rather than
        // the proxy's refusing one; each getter on realmSource reads the row live.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$rhythmId(realmSource.realmGet$rhythmId());
        unmanagedCopy.realmSet$hour(realmSource.realmGet$hour());
        unmanagedCopy.realmSet$minute(realmSource.realmGet$minute());
        unmanagedCopy.realmSet$temperature(realmSource.realmGet$temperature());
        unmanagedCopy.realmSet$brightness(realmSource.realmGet$brightness());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$sceneId(realmSource.realmGet$sceneId());
        unmanagedCopy.realmSet$red(realmSource.realmGet$red());
        unmanagedCopy.realmSet$green(realmSource.realmGet$green());
        unmanagedCopy.realmSet$blue(realmSource.realmGet$blue());
        return unmanagedObject;
    }

    /**
     * Overwrites the row of realmObject with every field of newObject through OsObjectBuilder and
     * returns realmObject itself.
     */
    static WizRhythmLightPointEntity update(Realm realm, WizRhythmLightPointEntityColumnInfo columnInfo, WizRhythmLightPointEntity realmObject, WizRhythmLightPointEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizRhythmLightPointEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is sent too; it equals the key the row was found by in copyOrUpdate, so the
        // primary key stays the same.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.rhythmIdColKey, realmObjectSource.realmGet$rhythmId());
        builder.addInteger(columnInfo.hourColKey, realmObjectSource.realmGet$hour());
        builder.addInteger(columnInfo.minuteColKey, realmObjectSource.realmGet$minute());
        builder.addInteger(columnInfo.temperatureColKey, realmObjectSource.realmGet$temperature());
        builder.addInteger(columnInfo.brightnessColKey, realmObjectSource.realmGet$brightness());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.sceneIdColKey, realmObjectSource.realmGet$sceneId());
        builder.addInteger(columnInfo.redColKey, realmObjectSource.realmGet$red());
        builder.addInteger(columnInfo.greenColKey, realmObjectSource.realmGet$green());
        builder.addInteger(columnInfo.blueColKey, realmObjectSource.realmGet$blue());
        // Applies the collected values to the existing row instead of creating a new one.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid rejects this proxy. Otherwise it lists
     * every field in schema order, e.g. proxy[{id:5},{rhythmId:null},{hour:7},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WizRhythmLightPointEntity = proxy[");
        stringBuilder.append("{id:");
        // Each getter runs twice, once for the null test and once for the value, and a null field
        // prints as the text null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rhythmId:");
        stringBuilder.append(realmGet$rhythmId() != null ? realmGet$rhythmId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hour:");
        stringBuilder.append(realmGet$hour() != null ? realmGet$hour() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minute:");
        stringBuilder.append(realmGet$minute() != null ? realmGet$minute() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperature:");
        stringBuilder.append(realmGet$temperature() != null ? realmGet$temperature() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brightness:");
        stringBuilder.append(realmGet$brightness() != null ? realmGet$brightness() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sceneId:");
        stringBuilder.append(realmGet$sceneId() != null ? realmGet$sceneId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{red:");
        stringBuilder.append(realmGet$red() != null ? realmGet$red() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{green:");
        stringBuilder.append(realmGet$green() != null ? realmGet$green() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blue:");
        stringBuilder.append(realmGet$blue() != null ? realmGet$blue() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so static helpers can reach the Realm and row of any proxy through
     * the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key, starting at 17 and applying result = 31
     * * result + part for each. The key is folded to 32 bits, so key 5 contributes 5 because its
     * upper half is zero. The version and frozen state checked by equals are left out, so objects
     * that equals accepts always share these three parts and hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity of a managed row: two proxies are equal only when they share Realm path, frozen
     * state, Realm version, table name and object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy aWizRhythmLightPointEntity = (com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aWizRhythmLightPointEntity.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // The path comparison treats two null paths as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies reading different versions of the same file are not equal, even when they point
        // at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizRhythmLightPointEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With table and version already matching, the same object key means the same row.
        if (proxyState.getRow$realm().getObjectKey() != aWizRhythmLightPointEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
