/*
 * Maps WizSensorConfigurationSectionEntity onto a Realm table of 17 nullable columns, 14 integer
 * and 3 string, with a nullable integer primary key id. It moves data between that table,
 * unmanaged objects and JSON. Each proxy instance is a live view of one row. Its column keys come
 * from the nested column-info class. Its realm and row come from BaseRealm.objectContext, which
 * callers set just before construction and clear afterwards. The static methods import JSON, copy
 * or upsert unmanaged objects, bulk-insert through native table calls and make detached copies,
 * and each of them finds existing rows by id.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity;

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
 * Subclass of the entity that keeps no field values of its own: every realmGet$ and realmSet$
 * override goes to the row held in proxyState, using the keys in columnInfo. It also implements
 * RealmObjectProxy, and the static copy and insert methods use that, through realmGet$proxyState,
 * to tell managed objects from unmanaged ones.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy extends WizSensorConfigurationSectionEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the 17 persisted fields as resolved in the opened realm's
     * schema. The keys are looked up at runtime rather than fixed, so every accessor and static
     * routine reads them from an instance of this class.
     */
    static final class WizSensorConfigurationSectionEntityColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; the update and insert routines search this column with
         * findFirstLong, findFirstNull or their native forms to decide whether an object with a
         * given id already exists.
         */
        long idColKey;
        long roomIdColKey;
        long hourStartColKey;
        long minuteStartColKey;
        long hourEndColKey;
        long minuteEndColKey;
        long durationColKey;
        long ignoreMotionDurationColKey;
        long luxThresholdColKey;
        /**
         * One of the three string columns, along with onMotionModeStringColKey and
         * onNoMotionModeStringColKey; accessors for these three use getString and setString, while
         * the other fourteen use getLong and setLong.
         */
        long activatedWeekdaysStringColKey;
        long configurationIdColKey;
        long onMotionIntentColKey;
        long onMotionModeStringColKey;
        long onMotionDimmingColKey;
        long onNoMotionIntentColKey;
        long onNoMotionModeStringColKey;
        long onNoMotionDimmingColKey;

        /**
         * Resolves each key by looking up the table named WizSensorConfigurationSectionEntity in
         * the given schema; the 17 passed to super matches the 17 addColumnDetails calls below.
         */
        WizSensorConfigurationSectionEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizSensorConfigurationSectionEntity");
            // addColumnDetails takes the Java field name and the internal column name, which are
            // identical for every field here, and returns the key it records for later lookups.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.roomIdColKey = addColumnDetails("roomId", "roomId", objectSchemaInfo);
            this.hourStartColKey = addColumnDetails("hourStart", "hourStart", objectSchemaInfo);
            this.minuteStartColKey = addColumnDetails("minuteStart", "minuteStart", objectSchemaInfo);
            this.hourEndColKey = addColumnDetails("hourEnd", "hourEnd", objectSchemaInfo);
            this.minuteEndColKey = addColumnDetails("minuteEnd", "minuteEnd", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.ignoreMotionDurationColKey = addColumnDetails("ignoreMotionDuration", "ignoreMotionDuration", objectSchemaInfo);
            this.luxThresholdColKey = addColumnDetails("luxThreshold", "luxThreshold", objectSchemaInfo);
            this.activatedWeekdaysStringColKey = addColumnDetails("activatedWeekdaysString", "activatedWeekdaysString", objectSchemaInfo);
            this.configurationIdColKey = addColumnDetails("configurationId", "configurationId", objectSchemaInfo);
            this.onMotionIntentColKey = addColumnDetails("onMotionIntent", "onMotionIntent", objectSchemaInfo);
            this.onMotionModeStringColKey = addColumnDetails("onMotionModeString", "onMotionModeString", objectSchemaInfo);
            this.onMotionDimmingColKey = addColumnDetails("onMotionDimming", "onMotionDimming", objectSchemaInfo);
            this.onNoMotionIntentColKey = addColumnDetails("onNoMotionIntent", "onNoMotionIntent", objectSchemaInfo);
            this.onNoMotionModeStringColKey = addColumnDetails("onNoMotionModeString", "onNoMotionModeString", objectSchemaInfo);
            this.onNoMotionDimmingColKey = addColumnDetails("onNoMotionDimming", "onNoMotionDimming", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of src with the given mutability: super copies the base details, and
         * copy(src, this) then transfers the 17 keys. Any key field left out of copy would stay at
         * the long default 0 in the duplicate.
         */
        WizSensorConfigurationSectionEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizSensorConfigurationSectionEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizSensorConfigurationSectionEntityColumnInfo src = (WizSensorConfigurationSectionEntityColumnInfo) rawSrc;
            final WizSensorConfigurationSectionEntityColumnInfo dst = (WizSensorConfigurationSectionEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.roomIdColKey = src.roomIdColKey;
            dst.hourStartColKey = src.hourStartColKey;
            dst.minuteStartColKey = src.minuteStartColKey;
            dst.hourEndColKey = src.hourEndColKey;
            dst.minuteEndColKey = src.minuteEndColKey;
            dst.durationColKey = src.durationColKey;
            dst.ignoreMotionDurationColKey = src.ignoreMotionDurationColKey;
            dst.luxThresholdColKey = src.luxThresholdColKey;
            dst.activatedWeekdaysStringColKey = src.activatedWeekdaysStringColKey;
            dst.configurationIdColKey = src.configurationIdColKey;
            dst.onMotionIntentColKey = src.onMotionIntentColKey;
            dst.onMotionModeStringColKey = src.onMotionModeStringColKey;
            dst.onMotionDimmingColKey = src.onMotionDimmingColKey;
            dst.onNoMotionIntentColKey = src.onNoMotionIntentColKey;
            dst.onNoMotionModeStringColKey = src.onNoMotionModeStringColKey;
            dst.onNoMotionDimmingColKey = src.onNoMotionDimmingColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo; it
     * describes the table this proxy expects the realm to contain.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, taken from the object context; it stays
     * null until realm$injectObjectContext runs.
     */
    private WizSensorConfigurationSectionEntityColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row and records whether construction is still under way;
     * every accessor, equals and hashCode dereference it.
     */
    private ProxyState<WizSensorConfigurationSectionEntity> proxyState;

    /**
     * proxyState has no initialiser, so it must already be filled by realm$injectObjectContext by
     * the time this body runs, or this call throws NullPointerException. A Java field without an
     * initialiser is not reset after the superclass constructor, so a value set during that phase
     * survives. Marking construction finished moves the setters from their default-value branch to
     * normal row writes.
     */
    com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Takes the realm, row, column info, default-value flag and exclude list that the creating
        // code placed in BaseRealm.objectContext via set. This is why every creator in this class
        // sets the context before calling the constructor and clears it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizSensorConfigurationSectionEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, setter calls made while the object is still under construction
        // do nothing, so they cannot overwrite values already stored in the row. Every
        // objectContext.set call in this class passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public Integer realmGet$id() {
        // Throws before any row access when the owning realm is closed or is used from a thread it
        // does not belong to; every getter and setter here starts with this check.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(Integer value) {
        // isUnderConstruction stays true until the constructor calls setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Integer realmGet$roomId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.roomIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.roomIdColKey);
    }

    @Override
    public void realmSet$roomId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here keeps the value already stored in the row when the proxy wraps an
            // existing row, because the creators in this class pass false for this flag.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roomIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.roomIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the write goes straight to the realm through the Row, so it is only
        // accepted inside a write transaction on that realm.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.roomIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.roomIdColKey, value);
        }
    }

    @Override
    public Integer realmGet$hourStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hourStartColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.hourStartColKey);
    }

    @Override
    public void realmSet$hourStart(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourStartColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.hourStartColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourStartColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.hourStartColKey, value);
        }
    }

    @Override
    public Integer realmGet$minuteStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minuteStartColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.minuteStartColKey);
    }

    @Override
    public void realmSet$minuteStart(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minuteStartColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.minuteStartColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minuteStartColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.minuteStartColKey, value);
        }
    }

    @Override
    public Integer realmGet$hourEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hourEndColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.hourEndColKey);
    }

    @Override
    public void realmSet$hourEnd(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourEndColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.hourEndColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourEndColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.hourEndColKey, value);
        }
    }

    @Override
    public Integer realmGet$minuteEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minuteEndColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.minuteEndColKey);
    }

    @Override
    public void realmSet$minuteEnd(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minuteEndColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.minuteEndColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minuteEndColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.minuteEndColKey, value);
        }
    }

    @Override
    public Integer realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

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

    @Override
    public Integer realmGet$ignoreMotionDuration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ignoreMotionDurationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ignoreMotionDurationColKey);
    }

    @Override
    public void realmSet$ignoreMotionDuration(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ignoreMotionDurationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.ignoreMotionDurationColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ignoreMotionDurationColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.ignoreMotionDurationColKey, value);
        }
    }

    @Override
    public Integer realmGet$luxThreshold() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.luxThresholdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.luxThresholdColKey);
    }

    @Override
    public void realmSet$luxThreshold(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.luxThresholdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.luxThresholdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.luxThresholdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.luxThresholdColKey, value);
        }
    }

    @Override
    public String realmGet$activatedWeekdaysString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.activatedWeekdaysStringColKey);
    }

    @Override
    public void realmSet$activatedWeekdaysString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activatedWeekdaysStringColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.activatedWeekdaysStringColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activatedWeekdaysStringColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.activatedWeekdaysStringColKey, value);
        }
    }

    @Override
    public Integer realmGet$configurationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.configurationIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.configurationIdColKey);
    }

    @Override
    public void realmSet$configurationId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.configurationIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.configurationIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.configurationIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.configurationIdColKey, value);
        }
    }

    @Override
    public Integer realmGet$onMotionIntent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.onMotionIntentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.onMotionIntentColKey);
    }

    @Override
    public void realmSet$onMotionIntent(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onMotionIntentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.onMotionIntentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onMotionIntentColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.onMotionIntentColKey, value);
        }
    }

    @Override
    public String realmGet$onMotionModeString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.onMotionModeStringColKey);
    }

    @Override
    public void realmSet$onMotionModeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onMotionModeStringColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.onMotionModeStringColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onMotionModeStringColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.onMotionModeStringColKey, value);
        }
    }

    @Override
    public Integer realmGet$onMotionDimming() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.onMotionDimmingColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.onMotionDimmingColKey);
    }

    @Override
    public void realmSet$onMotionDimming(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onMotionDimmingColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.onMotionDimmingColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onMotionDimmingColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.onMotionDimmingColKey, value);
        }
    }

    @Override
    public Integer realmGet$onNoMotionIntent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.onNoMotionIntentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.onNoMotionIntentColKey);
    }

    @Override
    public void realmSet$onNoMotionIntent(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onNoMotionIntentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.onNoMotionIntentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onNoMotionIntentColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.onNoMotionIntentColKey, value);
        }
    }

    @Override
    public String realmGet$onNoMotionModeString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.onNoMotionModeStringColKey);
    }

    @Override
    public void realmSet$onNoMotionModeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onNoMotionModeStringColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.onNoMotionModeStringColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onNoMotionModeStringColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.onNoMotionModeStringColKey, value);
        }
    }

    @Override
    public Integer realmGet$onNoMotionDimming() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.onNoMotionDimmingColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.onNoMotionDimmingColKey);
    }

    @Override
    public void realmSet$onNoMotionDimming(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.onNoMotionDimmingColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.onNoMotionDimmingColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.onNoMotionDimmingColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.onNoMotionDimmingColKey, value);
        }
    }

    /**
     * The arguments 17 and 0 are the counts of persisted and computed properties. For each
     * addPersistedProperty call the three flags are primary key, indexed and required. id is the
     * only primary-key and indexed column, and no column is required, so every field, id included,
     * may hold null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizSensorConfigurationSectionEntity", 17, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("roomId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hourStart", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("minuteStart", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hourEnd", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("minuteEnd", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("duration", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("ignoreMotionDuration", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("luxThreshold", RealmFieldType.INTEGER, false, false, false);
        // STRING here must agree with the getString and setString accessors and the addString
        // builder calls for this column; the same holds for onMotionModeString and
        // onNoMotionModeString.
        builder.addPersistedProperty("activatedWeekdaysString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("configurationId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("onMotionIntent", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("onMotionModeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("onMotionDimming", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("onNoMotionIntent", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("onNoMotionModeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("onNoMotionDimming", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the description built at class load, so repeated calls share one instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema of an opened realm; each call builds a new
     * column-info object.
     */
    public static WizSensorConfigurationSectionEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizSensorConfigurationSectionEntityColumnInfo(schemaInfo);
    }

    /**
     * This name must equal the table name used in createExpectedObjectSchemaInfo and in the
     * column-info lookup, since all three identify the same table.
     */
    public static String getSimpleClassName() {
        return "WizSensorConfigurationSectionEntity";
    }

    public static final class ClassNameHelper {
        /**
         * Same table name as getSimpleClassName, exposed as a constant.
         */
        public static final String INTERNAL_CLASS_NAME = "WizSensorConfigurationSectionEntity";
    }

    /**
     * With update true, looks for an existing row whose id equals the JSON id, or whose id is null
     * when the JSON id is null, and wraps it. Otherwise, or when no row matches, creates a new
     * object with that id. Each other field is then written only when its key is present: JSON
     * null clears the column, and a missing key leaves it untouched. Example: with update true and
     * a row {id 3, duration 60}, the input {"id":3,"luxThreshold":null} leaves duration at 60 and
     * sets luxThreshold to null.
     */
    public static WizSensorConfigurationSectionEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        WizSensorConfigurationSectionEntity obj = null;
        if (update) {
            Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
            WizSensorConfigurationSectionEntityColumnInfo columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            // colKey receives an object key here: the result of searching the primary-key column,
            // or Table.NO_MATCH when nothing matches.
            long colKey = Table.NO_MATCH;
            // json.isNull is also true when the id key is absent, so on this path a missing id
            // searches for a row whose id is null.
            if (json.isNull("id")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the matched row with acceptDefaultValue false, inside try/finally so
                    // the shared context is cleared even if construction throws. The setters below
                    // then write normally, because construction has already finished.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class), false, Collections.emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no existing row was wrapped; a new object cannot be created
            // without an id key, though an explicit null id is allowed.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // Creates the row with a null primary key. Unlike the wrap paths,
                // acceptDefaultValue is true, and the exclude list is empty.
                obj = (io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy) realm.createObjectInternal(WizSensorConfigurationSectionEntity.class, null, true, excludeFields);
            } else {
                // getInt accepts a number or a numeric string and truncates a fraction, so 3.7
                // becomes id 3; any other value throws JSONException.
                obj = (io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy) realm.createObjectInternal(WizSensorConfigurationSectionEntity.class, json.getInt("id"), true, excludeFields);
            }
        }

        final com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) obj;
        // Repeated for every field: has() separates an absent key, which is skipped, from an
        // explicit null, which is stored as null.
        if (json.has("roomId")) {
            if (json.isNull("roomId")) {
                objProxy.realmSet$roomId(null);
            } else {
                // getInt throws JSONException for a value such as "abc"; fields set before that
                // point keep their new values.
                objProxy.realmSet$roomId((int) json.getInt("roomId"));
            }
        }
        if (json.has("hourStart")) {
            if (json.isNull("hourStart")) {
                objProxy.realmSet$hourStart(null);
            } else {
                objProxy.realmSet$hourStart((int) json.getInt("hourStart"));
            }
        }
        if (json.has("minuteStart")) {
            if (json.isNull("minuteStart")) {
                objProxy.realmSet$minuteStart(null);
            } else {
                objProxy.realmSet$minuteStart((int) json.getInt("minuteStart"));
            }
        }
        if (json.has("hourEnd")) {
            if (json.isNull("hourEnd")) {
                objProxy.realmSet$hourEnd(null);
            } else {
                objProxy.realmSet$hourEnd((int) json.getInt("hourEnd"));
            }
        }
        if (json.has("minuteEnd")) {
            if (json.isNull("minuteEnd")) {
                objProxy.realmSet$minuteEnd(null);
            } else {
                objProxy.realmSet$minuteEnd((int) json.getInt("minuteEnd"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                objProxy.realmSet$duration(null);
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("ignoreMotionDuration")) {
            if (json.isNull("ignoreMotionDuration")) {
                objProxy.realmSet$ignoreMotionDuration(null);
            } else {
                objProxy.realmSet$ignoreMotionDuration((int) json.getInt("ignoreMotionDuration"));
            }
        }
        if (json.has("luxThreshold")) {
            if (json.isNull("luxThreshold")) {
                objProxy.realmSet$luxThreshold(null);
            } else {
                objProxy.realmSet$luxThreshold((int) json.getInt("luxThreshold"));
            }
        }
        if (json.has("activatedWeekdaysString")) {
            if (json.isNull("activatedWeekdaysString")) {
                objProxy.realmSet$activatedWeekdaysString(null);
            } else {
                // getString turns a non-string JSON value into its text, so the number 12 is
                // stored as the string 12 rather than failing.
                objProxy.realmSet$activatedWeekdaysString((String) json.getString("activatedWeekdaysString"));
            }
        }
        if (json.has("configurationId")) {
            if (json.isNull("configurationId")) {
                objProxy.realmSet$configurationId(null);
            } else {
                objProxy.realmSet$configurationId((int) json.getInt("configurationId"));
            }
        }
        if (json.has("onMotionIntent")) {
            if (json.isNull("onMotionIntent")) {
                objProxy.realmSet$onMotionIntent(null);
            } else {
                objProxy.realmSet$onMotionIntent((int) json.getInt("onMotionIntent"));
            }
        }
        if (json.has("onMotionModeString")) {
            if (json.isNull("onMotionModeString")) {
                objProxy.realmSet$onMotionModeString(null);
            } else {
                objProxy.realmSet$onMotionModeString((String) json.getString("onMotionModeString"));
            }
        }
        if (json.has("onMotionDimming")) {
            if (json.isNull("onMotionDimming")) {
                objProxy.realmSet$onMotionDimming(null);
            } else {
                objProxy.realmSet$onMotionDimming((int) json.getInt("onMotionDimming"));
            }
        }
        if (json.has("onNoMotionIntent")) {
            if (json.isNull("onNoMotionIntent")) {
                objProxy.realmSet$onNoMotionIntent(null);
            } else {
                objProxy.realmSet$onNoMotionIntent((int) json.getInt("onNoMotionIntent"));
            }
        }
        if (json.has("onNoMotionModeString")) {
            if (json.isNull("onNoMotionModeString")) {
                objProxy.realmSet$onNoMotionModeString(null);
            } else {
                objProxy.realmSet$onNoMotionModeString((String) json.getString("onNoMotionModeString"));
            }
        }
        if (json.has("onNoMotionDimming")) {
            if (json.isNull("onNoMotionDimming")) {
                objProxy.realmSet$onNoMotionDimming(null);
            } else {
                objProxy.realmSet$onNoMotionDimming((int) json.getInt("onNoMotionDimming"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged entity, then copies it into the
     * realm with copyToRealm, so unlike the JSONObject variant it never updates an existing row.
     * The id key may appear anywhere in the object and may be null, but its absence is only
     * noticed after the closing brace. Unknown keys are skipped together with their whole value.
     * Example: {"duration":null,"x":[1,2],"id":5} yields id 5, duration null, and x ignored.
     */
    public static WizSensorConfigurationSectionEntity createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final WizSensorConfigurationSectionEntity obj = new WizSensorConfigurationSectionEntity();
        final com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) obj;
        // Requires the reader to be positioned at the start of an object; beginObject throws
        // otherwise.
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeks before reading because nextInt on a null token would throw; nulls are
                // consumed with skipValue and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for a value that is not exactly an int,
                    // such as 1.5.
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id too, so {"id":null} passes the check below and creates the
                // object with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("roomId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$roomId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$roomId(null);
                }
            } else if (name.equals("hourStart")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hourStart((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hourStart(null);
                }
            } else if (name.equals("minuteStart")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minuteStart((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minuteStart(null);
                }
            } else if (name.equals("hourEnd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hourEnd((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hourEnd(null);
                }
            } else if (name.equals("minuteEnd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minuteEnd((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minuteEnd(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$duration(null);
                }
            } else if (name.equals("ignoreMotionDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ignoreMotionDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ignoreMotionDuration(null);
                }
            } else if (name.equals("luxThreshold")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$luxThreshold((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$luxThreshold(null);
                }
            } else if (name.equals("activatedWeekdaysString")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a number token and returns its text, so 12 would be
                    // stored as the string 12.
                    objProxy.realmSet$activatedWeekdaysString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$activatedWeekdaysString(null);
                }
            } else if (name.equals("configurationId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$configurationId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$configurationId(null);
                }
            } else if (name.equals("onMotionIntent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onMotionIntent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onMotionIntent(null);
                }
            } else if (name.equals("onMotionModeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onMotionModeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onMotionModeString(null);
                }
            } else if (name.equals("onMotionDimming")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onMotionDimming((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onMotionDimming(null);
                }
            } else if (name.equals("onNoMotionIntent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onNoMotionIntent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onNoMotionIntent(null);
                }
            } else if (name.equals("onNoMotionModeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onNoMotionModeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onNoMotionModeString(null);
                }
            } else if (name.equals("onNoMotionDimming")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onNoMotionDimming((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onNoMotionDimming(null);
                }
            } else {
                // Unknown names end up here; skipValue discards nested objects and arrays as one
                // unit, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Thrown only after the whole object has been consumed, so the stream is already past it
        // when this fails.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm stores the unmanaged object in a new row; the value returned is the managed
        // copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an already created row in a new proxy. The column info comes from the realm's schema,
     * and acceptDefaultValue is false so nothing overwrites the row. The context is cleared right
     * after construction so that later constructions do not pick up this row.
     */
    private static io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class), false, Collections.emptyList());
        io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Decides how an object enters the realm. A live managed object from another thread is
     * rejected, one already in a realm at the same path is returned as is, and one already handled
     * in this operation comes from cache. With update true, an existing row with the same id is
     * wrapped and overwritten by update. With no such row, or with update false, copy creates a
     * new row. Frozen objects skip the first checks and are always copied or merged by value.
     */
    public static WizSensorConfigurationSectionEntity copyOrUpdate(Realm realm, WizSensorConfigurationSectionEntityColumnInfo columnInfo, WizSensorConfigurationSectionEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy whose realm is null is not attached to any realm, so it falls through and is
            // treated like an unmanaged object.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread
                // throws even when it belongs to the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same realm file, so the object already lives here and
                // copying it would duplicate the row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to results within one copy operation, so an object reached
        // twice yields one row and the same proxy.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (WizSensorConfigurationSectionEntity) realmObject;
        }

        io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy realmObjectCopy = null;
        if (update) {
            Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long colKey = Table.NO_MATCH;
            com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface object_WizSensorConfigurationSectionEntity = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object;
            // A null id makes the search look for the row whose primary key is null, which the
            // nullable key column allows to exist once.
            if (object_WizSensorConfigurationSectionEntity.realmGet$id() == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstLong(pkColumnKey, ((com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object).realmGet$id());
            }
            // No row holds this id, so the method falls back to copy, which creates the row.
            if (colKey == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.emptyList());
                    realmObjectCopy = new io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy();
                    // Cached before update runs, so the entry maps the source object to the proxy
                    // over the existing row.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites every column of the wrapped row with the source's values, nulls
        // included; copy builds a new row instead.
        return (update) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all 17 values of newObject in one builder call, id included, then
     * wraps the row with newProxyInstance and records it in cache. A cache hit returns the earlier
     * copy instead, so a source object passed twice in one operation produces one row.
     */
    public static WizSensorConfigurationSectionEntity copy(Realm realm, WizSensorConfigurationSectionEntityColumnInfo columnInfo, WizSensorConfigurationSectionEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizSensorConfigurationSectionEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        // The builder collects column values against this table; the caller's import flags are
        // passed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.roomIdColKey, realmObjectSource.realmGet$roomId());
        builder.addInteger(columnInfo.hourStartColKey, realmObjectSource.realmGet$hourStart());
        builder.addInteger(columnInfo.minuteStartColKey, realmObjectSource.realmGet$minuteStart());
        builder.addInteger(columnInfo.hourEndColKey, realmObjectSource.realmGet$hourEnd());
        builder.addInteger(columnInfo.minuteEndColKey, realmObjectSource.realmGet$minuteEnd());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.ignoreMotionDurationColKey, realmObjectSource.realmGet$ignoreMotionDuration());
        builder.addInteger(columnInfo.luxThresholdColKey, realmObjectSource.realmGet$luxThreshold());
        builder.addString(columnInfo.activatedWeekdaysStringColKey, realmObjectSource.realmGet$activatedWeekdaysString());
        builder.addInteger(columnInfo.configurationIdColKey, realmObjectSource.realmGet$configurationId());
        builder.addInteger(columnInfo.onMotionIntentColKey, realmObjectSource.realmGet$onMotionIntent());
        builder.addString(columnInfo.onMotionModeStringColKey, realmObjectSource.realmGet$onMotionModeString());
        builder.addInteger(columnInfo.onMotionDimmingColKey, realmObjectSource.realmGet$onMotionDimming());
        builder.addInteger(columnInfo.onNoMotionIntentColKey, realmObjectSource.realmGet$onNoMotionIntent());
        builder.addString(columnInfo.onNoMotionModeStringColKey, realmObjectSource.realmGet$onNoMotionModeString());
        builder.addInteger(columnInfo.onNoMotionDimmingColKey, realmObjectSource.realmGet$onNoMotionDimming());

        // createNewObject writes the collected values as a new row, and the id added above becomes
        // its primary key.
        Row row = builder.createNewObject();
        io.realm.com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recorded after the row exists, so a later visit of newObject in the same operation
        // returns this proxy rather than creating a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds an object as a new row through native table calls, without building a proxy, and
     * returns the row's object key. A managed object already in a realm at this path returns its
     * own key. Otherwise a row with the same id, null included, ends in the duplicate-key call.
     * Only non-null fields are written, so the new row keeps null in the rest. Example: an object
     * with id 9 and only duration 30 set becomes a row with id 9, duration 30 and every other
     * column null.
     */
    public static long insert(Realm realm, WizSensorConfigurationSectionEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        // The native pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        WizSensorConfigurationSectionEntityColumnInfo columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowKey = Table.NO_MATCH;
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objWizSensorConfigurationSectionEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object;
        Integer realmGet$id = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id();
        if (realmGet$id == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
        }
        if (rowKey == Table.NO_MATCH) {
            // createRowWithPrimaryKey both creates the row and stores the id, so id is not set
            // again among the field writes below.
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
        } else {
            // The id is already used by a row, so this path reports a duplicate key instead of
            // writing.
            Table.throwDuplicatePrimaryKeyException(realmGet$id);
        }
        // Recorded before the field writes, so the caller's cache maps the object to its row key.
        cache.put(object, rowKey);
        Integer realmGet$roomId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$roomId();
        if (realmGet$roomId != null) {
            // The final false marks an ordinary value rather than a default; a null roomId is
            // skipped here instead of being written.
            Table.nativeSetLong(tableNativePtr, columnInfo.roomIdColKey, rowKey, realmGet$roomId.longValue(), false);
        }
        Integer realmGet$hourStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourStart();
        if (realmGet$hourStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourStartColKey, rowKey, realmGet$hourStart.longValue(), false);
        }
        Integer realmGet$minuteStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteStart();
        if (realmGet$minuteStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteStartColKey, rowKey, realmGet$minuteStart.longValue(), false);
        }
        Integer realmGet$hourEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourEnd();
        if (realmGet$hourEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourEndColKey, rowKey, realmGet$hourEnd.longValue(), false);
        }
        Integer realmGet$minuteEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteEnd();
        if (realmGet$minuteEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteEndColKey, rowKey, realmGet$minuteEnd.longValue(), false);
        }
        Integer realmGet$duration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowKey, realmGet$duration.longValue(), false);
        }
        Integer realmGet$ignoreMotionDuration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$ignoreMotionDuration();
        if (realmGet$ignoreMotionDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, realmGet$ignoreMotionDuration.longValue(), false);
        }
        Integer realmGet$luxThreshold = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$luxThreshold();
        if (realmGet$luxThreshold != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, realmGet$luxThreshold.longValue(), false);
        }
        String realmGet$activatedWeekdaysString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$activatedWeekdaysString();
        if (realmGet$activatedWeekdaysString != null) {
            // Strings take the same shape as the integer columns, with nativeSetString and a null
            // check first.
            Table.nativeSetString(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, realmGet$activatedWeekdaysString, false);
        }
        Integer realmGet$configurationId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$configurationId();
        if (realmGet$configurationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.configurationIdColKey, rowKey, realmGet$configurationId.longValue(), false);
        }
        Integer realmGet$onMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionIntent();
        if (realmGet$onMotionIntent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, realmGet$onMotionIntent.longValue(), false);
        }
        String realmGet$onMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionModeString();
        if (realmGet$onMotionModeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, realmGet$onMotionModeString, false);
        }
        Integer realmGet$onMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionDimming();
        if (realmGet$onMotionDimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, realmGet$onMotionDimming.longValue(), false);
        }
        Integer realmGet$onNoMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionIntent();
        if (realmGet$onNoMotionIntent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, realmGet$onNoMotionIntent.longValue(), false);
        }
        String realmGet$onNoMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionModeString();
        if (realmGet$onNoMotionModeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, realmGet$onNoMotionModeString, false);
        }
        Integer realmGet$onNoMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionDimming();
        if (realmGet$onNoMotionDimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, realmGet$onNoMotionDimming.longValue(), false);
        }
        return rowKey;
    }

    /**
     * Bulk form of insert that resolves the table, pointer and column info once for all objects.
     * Objects already in cache are skipped, so an object listed twice is inserted once without a
     * duplicate-key error. A managed object at this realm's path only has its existing key cached.
     * Every other object follows the single-object insert rules, including the id check against
     * rows written earlier in the same loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizSensorConfigurationSectionEntityColumnInfo columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizSensorConfigurationSectionEntity object = null;
        while (objects.hasNext()) {
            object = (WizSensorConfigurationSectionEntity) objects.next();
            // A cache hit means this exact object was handled earlier in this call, or by the
            // caller, so it is not inserted again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects are recorded with their current key and not written, so
                    // their data in the realm is left as it is.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowKey = Table.NO_MATCH;
            com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objWizSensorConfigurationSectionEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object;
            Integer realmGet$id = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id();
            if (realmGet$id == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
            } else {
                // Also reached for a second, distinct object whose id was inserted earlier in this
                // loop, for example two new objects that both use id 4.
                Table.throwDuplicatePrimaryKeyException(realmGet$id);
            }
            // Cached per object so that repeats later in the iterator, or in the caller's wider
            // operation, are skipped.
            cache.put(object, rowKey);
            Integer realmGet$roomId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$roomId();
            if (realmGet$roomId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.roomIdColKey, rowKey, realmGet$roomId.longValue(), false);
            }
            Integer realmGet$hourStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourStart();
            if (realmGet$hourStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.hourStartColKey, rowKey, realmGet$hourStart.longValue(), false);
            }
            Integer realmGet$minuteStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteStart();
            if (realmGet$minuteStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minuteStartColKey, rowKey, realmGet$minuteStart.longValue(), false);
            }
            Integer realmGet$hourEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourEnd();
            if (realmGet$hourEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.hourEndColKey, rowKey, realmGet$hourEnd.longValue(), false);
            }
            Integer realmGet$minuteEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteEnd();
            if (realmGet$minuteEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minuteEndColKey, rowKey, realmGet$minuteEnd.longValue(), false);
            }
            Integer realmGet$duration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowKey, realmGet$duration.longValue(), false);
            }
            Integer realmGet$ignoreMotionDuration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$ignoreMotionDuration();
            if (realmGet$ignoreMotionDuration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, realmGet$ignoreMotionDuration.longValue(), false);
            }
            Integer realmGet$luxThreshold = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$luxThreshold();
            if (realmGet$luxThreshold != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, realmGet$luxThreshold.longValue(), false);
            }
            String realmGet$activatedWeekdaysString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$activatedWeekdaysString();
            if (realmGet$activatedWeekdaysString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, realmGet$activatedWeekdaysString, false);
            }
            Integer realmGet$configurationId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$configurationId();
            if (realmGet$configurationId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.configurationIdColKey, rowKey, realmGet$configurationId.longValue(), false);
            }
            Integer realmGet$onMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionIntent();
            if (realmGet$onMotionIntent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, realmGet$onMotionIntent.longValue(), false);
            }
            String realmGet$onMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionModeString();
            if (realmGet$onMotionModeString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, realmGet$onMotionModeString, false);
            }
            Integer realmGet$onMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionDimming();
            if (realmGet$onMotionDimming != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, realmGet$onMotionDimming.longValue(), false);
            }
            Integer realmGet$onNoMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionIntent();
            if (realmGet$onNoMotionIntent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, realmGet$onNoMotionIntent.longValue(), false);
            }
            String realmGet$onNoMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionModeString();
            if (realmGet$onNoMotionModeString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, realmGet$onNoMotionModeString, false);
            }
            Integer realmGet$onNoMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionDimming();
            if (realmGet$onNoMotionDimming != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, realmGet$onNoMotionDimming.longValue(), false);
            }
        }
    }

    /**
     * Upsert by id through native calls. A row with the object's id is reused, or created when
     * absent, and every field is then written, nulls included via nativeSetNull. Writing the nulls
     * matters because a reused row may hold earlier values: a row with duration 60, updated from
     * an object whose duration is null, ends with duration null. There is no duplicate-key check,
     * since a match is the update case.
     */
    public static long insertOrUpdate(Realm realm, WizSensorConfigurationSectionEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizSensorConfigurationSectionEntityColumnInfo columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objWizSensorConfigurationSectionEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object;
        long rowKey = Table.NO_MATCH;
        // A null primary key is looked up with nativeFindFirstNull, so at most that one null-keyed
        // row is reused.
        Integer primaryKeyValue = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id();
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
        }
        // Creates a row only when none matched; a matching row keeps its object key, which is what
        // the method returns.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
        }
        cache.put(object, rowKey);
        Integer realmGet$roomId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$roomId();
        if (realmGet$roomId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.roomIdColKey, rowKey, realmGet$roomId.longValue(), false);
        } else {
            // Explicit null write: without it, a value left in the reused row would survive the
            // upsert.
            Table.nativeSetNull(tableNativePtr, columnInfo.roomIdColKey, rowKey, false);
        }
        Integer realmGet$hourStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourStart();
        if (realmGet$hourStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourStartColKey, rowKey, realmGet$hourStart.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourStartColKey, rowKey, false);
        }
        Integer realmGet$minuteStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteStart();
        if (realmGet$minuteStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteStartColKey, rowKey, realmGet$minuteStart.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minuteStartColKey, rowKey, false);
        }
        Integer realmGet$hourEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourEnd();
        if (realmGet$hourEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourEndColKey, rowKey, realmGet$hourEnd.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourEndColKey, rowKey, false);
        }
        Integer realmGet$minuteEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteEnd();
        if (realmGet$minuteEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteEndColKey, rowKey, realmGet$minuteEnd.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minuteEndColKey, rowKey, false);
        }
        Integer realmGet$duration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowKey, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowKey, false);
        }
        Integer realmGet$ignoreMotionDuration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$ignoreMotionDuration();
        if (realmGet$ignoreMotionDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, realmGet$ignoreMotionDuration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, false);
        }
        Integer realmGet$luxThreshold = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$luxThreshold();
        if (realmGet$luxThreshold != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, realmGet$luxThreshold.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, false);
        }
        String realmGet$activatedWeekdaysString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$activatedWeekdaysString();
        if (realmGet$activatedWeekdaysString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, realmGet$activatedWeekdaysString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, false);
        }
        Integer realmGet$configurationId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$configurationId();
        if (realmGet$configurationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.configurationIdColKey, rowKey, realmGet$configurationId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.configurationIdColKey, rowKey, false);
        }
        Integer realmGet$onMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionIntent();
        if (realmGet$onMotionIntent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, realmGet$onMotionIntent.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, false);
        }
        String realmGet$onMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionModeString();
        if (realmGet$onMotionModeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, realmGet$onMotionModeString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, false);
        }
        Integer realmGet$onMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionDimming();
        if (realmGet$onMotionDimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, realmGet$onMotionDimming.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, false);
        }
        Integer realmGet$onNoMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionIntent();
        if (realmGet$onNoMotionIntent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, realmGet$onNoMotionIntent.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, false);
        }
        String realmGet$onNoMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionModeString();
        if (realmGet$onNoMotionModeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, realmGet$onNoMotionModeString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, false);
        }
        Integer realmGet$onNoMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionDimming();
        if (realmGet$onNoMotionDimming != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, realmGet$onNoMotionDimming.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Bulk upsert with the same skipping rules as the bulk insert and the same per-object writes
     * as the single insertOrUpdate. When two distinct objects share an id, the first creates or
     * reuses the row and the second overwrites all its columns, so the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizSensorConfigurationSectionEntityColumnInfo columnInfo = (WizSensorConfigurationSectionEntityColumnInfo) realm.getSchema().getColumnInfo(WizSensorConfigurationSectionEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizSensorConfigurationSectionEntity object = null;
        while (objects.hasNext()) {
            object = (WizSensorConfigurationSectionEntity) objects.next();
            // Skips objects seen before, so a repeated entry is not written twice and cannot
            // overwrite values set by a later distinct object.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface objWizSensorConfigurationSectionEntityRealmProxyInterface = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) object;
            long rowKey = Table.NO_MATCH;
            Integer primaryKeyValue = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id();
            if (primaryKeyValue == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
            }
            if (rowKey == Table.NO_MATCH) {
                // A row created earlier in this loop is found by the search above, so later
                // objects with the same id update that row instead of creating a new one.
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$id());
            }
            cache.put(object, rowKey);
            Integer realmGet$roomId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$roomId();
            if (realmGet$roomId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.roomIdColKey, rowKey, realmGet$roomId.longValue(), false);
            } else {
                // Every column is written on each pass, so the resulting row mirrors exactly the
                // last object written for that id.
                Table.nativeSetNull(tableNativePtr, columnInfo.roomIdColKey, rowKey, false);
            }
            Integer realmGet$hourStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourStart();
            if (realmGet$hourStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.hourStartColKey, rowKey, realmGet$hourStart.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hourStartColKey, rowKey, false);
            }
            Integer realmGet$minuteStart = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteStart();
            if (realmGet$minuteStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minuteStartColKey, rowKey, realmGet$minuteStart.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minuteStartColKey, rowKey, false);
            }
            Integer realmGet$hourEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$hourEnd();
            if (realmGet$hourEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.hourEndColKey, rowKey, realmGet$hourEnd.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hourEndColKey, rowKey, false);
            }
            Integer realmGet$minuteEnd = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$minuteEnd();
            if (realmGet$minuteEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minuteEndColKey, rowKey, realmGet$minuteEnd.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minuteEndColKey, rowKey, false);
            }
            Integer realmGet$duration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowKey, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowKey, false);
            }
            Integer realmGet$ignoreMotionDuration = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$ignoreMotionDuration();
            if (realmGet$ignoreMotionDuration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, realmGet$ignoreMotionDuration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ignoreMotionDurationColKey, rowKey, false);
            }
            Integer realmGet$luxThreshold = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$luxThreshold();
            if (realmGet$luxThreshold != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, realmGet$luxThreshold.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.luxThresholdColKey, rowKey, false);
            }
            String realmGet$activatedWeekdaysString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$activatedWeekdaysString();
            if (realmGet$activatedWeekdaysString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, realmGet$activatedWeekdaysString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activatedWeekdaysStringColKey, rowKey, false);
            }
            Integer realmGet$configurationId = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$configurationId();
            if (realmGet$configurationId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.configurationIdColKey, rowKey, realmGet$configurationId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.configurationIdColKey, rowKey, false);
            }
            Integer realmGet$onMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionIntent();
            if (realmGet$onMotionIntent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, realmGet$onMotionIntent.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onMotionIntentColKey, rowKey, false);
            }
            String realmGet$onMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionModeString();
            if (realmGet$onMotionModeString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, realmGet$onMotionModeString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onMotionModeStringColKey, rowKey, false);
            }
            Integer realmGet$onMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onMotionDimming();
            if (realmGet$onMotionDimming != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, realmGet$onMotionDimming.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onMotionDimmingColKey, rowKey, false);
            }
            Integer realmGet$onNoMotionIntent = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionIntent();
            if (realmGet$onNoMotionIntent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, realmGet$onNoMotionIntent.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionIntentColKey, rowKey, false);
            }
            String realmGet$onNoMotionModeString = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionModeString();
            if (realmGet$onNoMotionModeString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, realmGet$onNoMotionModeString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionModeStringColKey, rowKey, false);
            }
            Integer realmGet$onNoMotionDimming = objWizSensorConfigurationSectionEntityRealmProxyInterface.realmGet$onNoMotionDimming();
            if (realmGet$onNoMotionDimming != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, realmGet$onNoMotionDimming.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.onNoMotionDimmingColKey, rowKey, false);
            }
        }
    }

    /**
     * Returns an unmanaged copy with all 17 fields read from realmObject, or null when realmObject
     * is null or currentDepth exceeds maxDepth. cache remembers each copy and the smallest depth
     * it was made at. A later visit at the same or a greater depth reuses the copy as it is. A
     * visit at a smaller depth refills the same copy and lowers minDepth. Example: currentDepth 2
     * with maxDepth 1 gives null; a copy cached at depth 1 and visited at 0 is refilled, and
     * minDepth becomes 0.
     */
    public static WizSensorConfigurationSectionEntity createDetachedCopy(WizSensorConfigurationSectionEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizSensorConfigurationSectionEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WizSensorConfigurationSectionEntity();
            // Registered before filling, so a second visit in the same operation finds this same
            // instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // This object already has no link fields, so refilling at a smaller depth copies the
            // same 17 values again; the depth bookkeeping is kept for the shared cache.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizSensorConfigurationSectionEntity) cachedObject.object;
            }
            unmanagedObject = (WizSensorConfigurationSectionEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) realmObject;
        // unmanagedObject was created with new rather than as a proxy, so setting the id here does
        // not go through the proxy id setter above, which rejects changes.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$roomId(realmSource.realmGet$roomId());
        unmanagedCopy.realmSet$hourStart(realmSource.realmGet$hourStart());
        unmanagedCopy.realmSet$minuteStart(realmSource.realmGet$minuteStart());
        unmanagedCopy.realmSet$hourEnd(realmSource.realmGet$hourEnd());
        unmanagedCopy.realmSet$minuteEnd(realmSource.realmGet$minuteEnd());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$ignoreMotionDuration(realmSource.realmGet$ignoreMotionDuration());
        unmanagedCopy.realmSet$luxThreshold(realmSource.realmGet$luxThreshold());
        unmanagedCopy.realmSet$activatedWeekdaysString(realmSource.realmGet$activatedWeekdaysString());
        unmanagedCopy.realmSet$configurationId(realmSource.realmGet$configurationId());
        unmanagedCopy.realmSet$onMotionIntent(realmSource.realmGet$onMotionIntent());
        unmanagedCopy.realmSet$onMotionModeString(realmSource.realmGet$onMotionModeString());
        unmanagedCopy.realmSet$onMotionDimming(realmSource.realmGet$onMotionDimming());
        unmanagedCopy.realmSet$onNoMotionIntent(realmSource.realmGet$onNoMotionIntent());
        unmanagedCopy.realmSet$onNoMotionModeString(realmSource.realmGet$onNoMotionModeString());
        unmanagedCopy.realmSet$onNoMotionDimming(realmSource.realmGet$onNoMotionDimming());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row behind realmObject with newObject's values,
     * nulls included, through one builder and updateExistingObject, then returns realmObject
     * itself. The id is passed as well; it equals the existing row's key, since copyOrUpdate found
     * this row by that id. flags are passed to the builder as given.
     */
    static WizSensorConfigurationSectionEntity update(Realm realm, WizSensorConfigurationSectionEntityColumnInfo columnInfo, WizSensorConfigurationSectionEntity realmObject, WizSensorConfigurationSectionEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizSensorConfigurationSectionEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.roomIdColKey, realmObjectSource.realmGet$roomId());
        builder.addInteger(columnInfo.hourStartColKey, realmObjectSource.realmGet$hourStart());
        builder.addInteger(columnInfo.minuteStartColKey, realmObjectSource.realmGet$minuteStart());
        builder.addInteger(columnInfo.hourEndColKey, realmObjectSource.realmGet$hourEnd());
        builder.addInteger(columnInfo.minuteEndColKey, realmObjectSource.realmGet$minuteEnd());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.ignoreMotionDurationColKey, realmObjectSource.realmGet$ignoreMotionDuration());
        builder.addInteger(columnInfo.luxThresholdColKey, realmObjectSource.realmGet$luxThreshold());
        builder.addString(columnInfo.activatedWeekdaysStringColKey, realmObjectSource.realmGet$activatedWeekdaysString());
        builder.addInteger(columnInfo.configurationIdColKey, realmObjectSource.realmGet$configurationId());
        builder.addInteger(columnInfo.onMotionIntentColKey, realmObjectSource.realmGet$onMotionIntent());
        builder.addString(columnInfo.onMotionModeStringColKey, realmObjectSource.realmGet$onMotionModeString());
        builder.addInteger(columnInfo.onMotionDimmingColKey, realmObjectSource.realmGet$onMotionDimming());
        builder.addInteger(columnInfo.onNoMotionIntentColKey, realmObjectSource.realmGet$onNoMotionIntent());
        builder.addString(columnInfo.onNoMotionModeStringColKey, realmObjectSource.realmGet$onNoMotionModeString());
        builder.addInteger(columnInfo.onNoMotionDimmingColKey, realmObjectSource.realmGet$onNoMotionDimming());
        // Applies all collected values as one update; columns whose source value is null are
        // written as null, not skipped.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WizSensorConfigurationSectionEntity = proxy[");
        stringBuilder.append("{id:");
        // Each non-null field is read twice, once for the check and once to append, and both reads
        // go to the row.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomId:");
        stringBuilder.append(realmGet$roomId() != null ? realmGet$roomId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hourStart:");
        stringBuilder.append(realmGet$hourStart() != null ? realmGet$hourStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minuteStart:");
        stringBuilder.append(realmGet$minuteStart() != null ? realmGet$minuteStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hourEnd:");
        stringBuilder.append(realmGet$hourEnd() != null ? realmGet$hourEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minuteEnd:");
        stringBuilder.append(realmGet$minuteEnd() != null ? realmGet$minuteEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ignoreMotionDuration:");
        stringBuilder.append(realmGet$ignoreMotionDuration() != null ? realmGet$ignoreMotionDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{luxThreshold:");
        stringBuilder.append(realmGet$luxThreshold() != null ? realmGet$luxThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activatedWeekdaysString:");
        stringBuilder.append(realmGet$activatedWeekdaysString() != null ? realmGet$activatedWeekdaysString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{configurationId:");
        stringBuilder.append(realmGet$configurationId() != null ? realmGet$configurationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onMotionIntent:");
        stringBuilder.append(realmGet$onMotionIntent() != null ? realmGet$onMotionIntent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onMotionModeString:");
        stringBuilder.append(realmGet$onMotionModeString() != null ? realmGet$onMotionModeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onMotionDimming:");
        stringBuilder.append(realmGet$onMotionDimming() != null ? realmGet$onMotionDimming() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onNoMotionIntent:");
        stringBuilder.append(realmGet$onNoMotionIntent() != null ? realmGet$onNoMotionIntent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onNoMotionModeString:");
        stringBuilder.append(realmGet$onNoMotionModeString() != null ? realmGet$onNoMotionModeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onNoMotionDimming:");
        stringBuilder.append(realmGet$onNoMotionDimming() != null ? realmGet$onNoMotionDimming() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Proxies that equals treats as equal share the path, table name and key, so they get the
        // same hash; frozen state and version are left out of the hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a plain entity never equals a proxy, even when both have the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy aWizSensorConfigurationSectionEntity = (com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aWizSensorConfigurationSectionEntity.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A live object and a frozen object of the same row are never equal, even at the same
        // version.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs differ when the two realms sit at different transaction versions, for
        // example a frozen copy taken before a later write.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWizSensorConfigurationSectionEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last check: the object key singles out the row within the matched table.
        if (proxyState.getRow$realm().getObjectKey() != aWizSensorConfigurationSectionEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
