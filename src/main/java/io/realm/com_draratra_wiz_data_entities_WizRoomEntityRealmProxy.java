/*
 * Maps WizRoomEntity onto a Realm table row and moves data between that row, unmanaged objects and
 * JSON. A managed instance reads and writes its sixteen columns through the Row held in
 * proxyState. It uses column keys resolved into WizRoomEntityColumnInfo from the schema that
 * createExpectedObjectSchemaInfo declares. The static copy, update and insert helpers pass a cache
 * map through nested calls on the WizHomeEntity and WizEventActionEntity proxies, so a linked
 * object reached twice is handled once. A proxy instance is built only after the thread-local
 * BaseRealm.objectContext has been set, because realm$injectObjectContext reads its state from
 * there. The id column is the primary key and cannot be changed once the row exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizEventActionEntity;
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
 * Managed subclass of WizRoomEntity that overrides every realmGet$ and realmSet$ accessor to reach
 * the database row instead of Java fields. As a RealmObjectProxy it exposes proxyState, so other
 * proxies can read this object's Realm and object key when they link to it.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizRoomEntityRealmProxy extends WizRoomEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface {

    /**
     * Snapshot of the native column keys for the WizRoomEntity table. The keys belong to the
     * opened file, so they are resolved at runtime; every row access in this class addresses a
     * column through one of these fields.
     */
    static final class WizRoomEntityColumnInfo extends ColumnInfo {
        /**
         * Each field stores the key that addColumnDetails returned for the property of the same
         * name. A property that exists in the schema but has no field here cannot be read or
         * written by this class.
         */
        long idColKey;
        long nameColKey;
        /**
         * homeColKey and the four extendedFavorite keys address link columns. These are read with
         * isNullLink/getLink and written with setLink/nullifyLink rather than with the scalar
         * setters.
         */
        long homeColKey;
        long displayOrderColKey;
        long roomTypeColKey;
        long fadeInTempoColKey;
        long fadeOutTempoColKey;
        long extendedFavorite1ColKey;
        long extendedFavorite2ColKey;
        long extendedFavorite3ColKey;
        long extendedFavorite4ColKey;
        long creationDateColKey;
        long updateDateColKey;
        long deletionDateColKey;
        long isRhythmEnabledColKey;
        long isMotionSensorEnabledColKey;

        /**
         * Looks up the WizRoomEntity object schema and registers 16 columns, one for each key
         * field. The count passed to super has to grow together with any new property. Every
         * column here uses the same Java name and stored name.
         */
        WizRoomEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizRoomEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.homeColKey = addColumnDetails("home", "home", objectSchemaInfo);
            this.displayOrderColKey = addColumnDetails("displayOrder", "displayOrder", objectSchemaInfo);
            this.roomTypeColKey = addColumnDetails("roomType", "roomType", objectSchemaInfo);
            this.fadeInTempoColKey = addColumnDetails("fadeInTempo", "fadeInTempo", objectSchemaInfo);
            this.fadeOutTempoColKey = addColumnDetails("fadeOutTempo", "fadeOutTempo", objectSchemaInfo);
            this.extendedFavorite1ColKey = addColumnDetails("extendedFavorite1", "extendedFavorite1", objectSchemaInfo);
            this.extendedFavorite2ColKey = addColumnDetails("extendedFavorite2", "extendedFavorite2", objectSchemaInfo);
            this.extendedFavorite3ColKey = addColumnDetails("extendedFavorite3", "extendedFavorite3", objectSchemaInfo);
            this.extendedFavorite4ColKey = addColumnDetails("extendedFavorite4", "extendedFavorite4", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.updateDateColKey = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.deletionDateColKey = addColumnDetails("deletionDate", "deletionDate", objectSchemaInfo);
            this.isRhythmEnabledColKey = addColumnDetails("isRhythmEnabled", "isRhythmEnabled", objectSchemaInfo);
            this.isMotionSensorEnabledColKey = addColumnDetails("isMotionSensorEnabled", "isMotionSensorEnabled", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class records the mutable flag, then copy(src, this)
         * duplicates every key into the new instance, so later changes to src do not reach it.
         */
        WizRoomEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WizRoomEntityColumnInfo(this, mutable);
        }

        /**
         * Transfers keys field by field. Both arguments must really be WizRoomEntityColumnInfo or
         * the casts throw ClassCastException. A key field left out here would keep whatever dst
         * held before, which is 0 for a fresh instance.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WizRoomEntityColumnInfo src = (WizRoomEntityColumnInfo) rawSrc;
            final WizRoomEntityColumnInfo dst = (WizRoomEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.homeColKey = src.homeColKey;
            dst.displayOrderColKey = src.displayOrderColKey;
            dst.roomTypeColKey = src.roomTypeColKey;
            dst.fadeInTempoColKey = src.fadeInTempoColKey;
            dst.fadeOutTempoColKey = src.fadeOutTempoColKey;
            dst.extendedFavorite1ColKey = src.extendedFavorite1ColKey;
            dst.extendedFavorite2ColKey = src.extendedFavorite2ColKey;
            dst.extendedFavorite3ColKey = src.extendedFavorite3ColKey;
            dst.extendedFavorite4ColKey = src.extendedFavorite4ColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.updateDateColKey = src.updateDateColKey;
            dst.deletionDateColKey = src.deletionDateColKey;
            dst.isRhythmEnabledColKey = src.isRhythmEnabledColKey;
            dst.isMotionSensorEnabledColKey = src.isMotionSensorEnabledColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * each time instead of rebuilding the schema.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this instance's table, taken from the object context in
     * realm$injectObjectContext; they stay null until injection has run.
     */
    private WizRoomEntityColumnInfo columnInfo;
    /**
     * Per-instance link to the Realm, the Row and the construction flags. It also serves as the
     * injection marker: realm$injectObjectContext does nothing once this field is non-null.
     */
    private ProxyState<WizRoomEntity> proxyState;

    /**
     * Relies on realm$injectObjectContext having already set proxyState, since that method is the
     * only place the field is assigned. Marking construction finished moves every setter out of
     * its isUnderConstruction branch, so only setter calls made before this line are treated as
     * defaults.
     */
    com_draratra_wiz_data_entities_WizRoomEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the thread's current object context, which objectContext.set fills in newProxyInstance
     * and the other factory paths. It copies the Realm, Row, column info, default-value flag and
     * exclude list from that context into a new ProxyState. The early return stops a repeat call
     * from replacing state that is already in use.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info must belong to WizRoomEntity for this cast to pass. The
        // factory paths in this class pass either
        // realm.getSchema().getColumnInfo(WizRoomEntity.class) or the caller's
        // WizRoomEntityColumnInfo.
        this.columnInfo = (WizRoomEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WizRoomEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the primary key cell holds null, which the schema allows because id is
     * declared not required. checkIfValid runs first, so a closed Realm or a call from the wrong
     * thread fails before the Row is touched.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        // The value is stored as a 64-bit long, and the (int) cast keeps only its low 32 bits. A
        // stored 5 reads back as 5, but a value outside the int range that was written by other
        // code would not round-trip.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The id of a managed object is fixed. During construction the call is swallowed, because the
     * key was already supplied when the row was created by createObjectInternal or
     * createRowWithPrimaryKey. After construction any call throws RealmException, even one that
     * passes the current value.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field 'id' is not needed by proxy object.
            // 'id' cannot be changed after object was created.
            return;
        } else {
            // The validity check runs before the throw, so use on a closed Realm or from the wrong
            // thread reports that problem instead of the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the string cell from the row on every call; nothing is cached in the proxy.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Has two write paths. During construction the value counts as a default: it is dropped unless
     * the context accepts defaults, and otherwise it is written through the Table, with the
     * trailing true flagging it as a default value. After construction the write goes through the
     * Row, which requires an open write transaction on this thread.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the update lookups pass false here, so construction-time setter
            // calls never overwrite an existing row. createObjectInternal in the JSON path passes
            // true, so a fresh row does receive them.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The default-flagged setters live on Table, so the row's table and object key are
            // used instead of the Row. A null value becomes an explicit null cell rather than
            // being skipped.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        // Normal path: null clears the cell and any other string replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Follows the link column. An empty link yields null; otherwise the linked object key is
     * wrapped in a WizHomeEntity proxy from the same Realm. The false and the empty list become
     * that proxy's acceptDefaultValue and exclude list.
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
     * A link setter with extra steps during construction. Fields named in the exclude list are
     * left alone. An unmanaged value is first copied into this Realm with copyToRealm, so that it
     * has an object key that can be stored. The (Realm) cast holds only when the proxy belongs to
     * a Realm instance.
     */
    @Override
    public void realmSet$home(WizHomeEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists "home" here when the JSON supplies it. A
            // construction-time default therefore does not create a WizHomeEntity that the JSON
            // value would replace right after.
            if (proxyState.getExcludeFields$realm().contains("home")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            // A null value clears the link. The WizHomeEntity that was linked before stays in the
            // Realm.
            if (value == null) {
                row.nullifyLink(columnInfo.homeColKey);
                return;
            }
            // checkValidObject validates the value against this proxy's Realm before its key is
            // read. The key comes from the value's own proxyState, so only RealmObjectProxy
            // instances can be linked.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.homeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        // After construction no copyToRealm is attempted, so an unmanaged value is rejected by
        // checkValidObject. The write also needs an active transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.homeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.homeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable integer column, read the same way as id: a null cell gives null, otherwise the long
     * is narrowed to int.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$displayOrder() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.displayOrderColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayOrderColKey);
    }

    /**
     * Same default/normal split as realmSet$name, but it writes a long. The Integer is unboxed
     * only after the null check, so passing null never causes a NullPointerException here.
     */
    @Override
    public void realmSet$displayOrder(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayOrderColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.displayOrderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayOrderColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.displayOrderColKey, value);
    }

    /**
     * Same pattern as realmGet$displayOrder, for the roomType column. Because the schema marks the
     * column not required, null is a legal stored value.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$roomType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.roomTypeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.roomTypeColKey);
    }

    /**
     * During construction with defaults accepted, roomType 2 is written as long 2 carrying the
     * default flag. After construction the same call goes to Row.setLong.
     */
    @Override
    public void realmSet$roomType(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roomTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.roomTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.roomTypeColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.roomTypeColKey, value);
    }

    /**
     * Validity is checked on every call rather than once per instance, because the Realm can be
     * closed between calls.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$fadeInTempo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fadeInTempoColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.fadeInTempoColKey);
    }

    /**
     * A default is honoured only when the context allows it. With acceptDefaultValue false, an
     * assignment during construction leaves the column untouched, whether the value is null or
     * not.
     */
    @Override
    public void realmSet$fadeInTempo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fadeInTempoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.fadeInTempoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fadeInTempoColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.fadeInTempoColKey, value);
    }

    /**
     * Returns a boxed Integer, so callers must handle null before unboxing.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$fadeOutTempo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fadeOutTempoColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.fadeOutTempoColKey);
    }

    /**
     * Same flow as realmSet$fadeInTempo. The two tempo columns are written independently, and
     * nothing here relates one to the other.
     */
    @Override
    public void realmSet$fadeOutTempo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fadeOutTempoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.fadeOutTempoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fadeOutTempoColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.fadeOutTempoColKey, value);
    }

    /**
     * Each of the four favorite slots is a separate single link to a WizEventActionEntity; an
     * empty slot reads as null.
     */
    @Override
    public WizEventActionEntity realmGet$extendedFavorite1() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.extendedFavorite1ColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.extendedFavorite1ColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same scheme as realmSet$home, applied to extendedFavorite1 and a WizEventActionEntity. The
     * exclude check uses the literal name "extendedFavorite1", which must match the string added
     * in createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$extendedFavorite1(WizEventActionEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("extendedFavorite1")) {
                return;
            }
            // Only an unmanaged default is copied; a value that is already managed is linked as it
            // is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.extendedFavorite1ColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.extendedFavorite1ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.extendedFavorite1ColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.extendedFavorite1ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads slot 2. The setters never compare slots, so one WizEventActionEntity may be linked
     * from several slots at once.
     */
    @Override
    public WizEventActionEntity realmGet$extendedFavorite2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.extendedFavorite2ColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.extendedFavorite2ColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction, a null default still clears the link, provided defaults are accepted
     * and the field is not excluded.
     */
    @Override
    public void realmSet$extendedFavorite2(WizEventActionEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("extendedFavorite2")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.extendedFavorite2ColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.extendedFavorite2ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.extendedFavorite2ColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.extendedFavorite2ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Calls isNullLink before getLink, so the key of an empty link is never requested.
     */
    @Override
    public WizEventActionEntity realmGet$extendedFavorite3() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.extendedFavorite3ColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.extendedFavorite3ColKey), false, Collections.<String>emptyList());
    }

    /**
     * In the managed branch the linked object's key is read from its own proxyState, and only
     * after checkValidObject has passed.
     */
    @Override
    public void realmSet$extendedFavorite3(WizEventActionEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("extendedFavorite3")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.extendedFavorite3ColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.extendedFavorite3ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.extendedFavorite3ColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.extendedFavorite3ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads slot 4; it behaves the same as the other three slot getters.
     */
    @Override
    public WizEventActionEntity realmGet$extendedFavorite4() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.extendedFavorite4ColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WizEventActionEntity.class, proxyState.getRow$realm().getLink(columnInfo.extendedFavorite4ColKey), false, Collections.<String>emptyList());
    }

    /**
     * Slot 4 follows the same construction, exclude and copyToRealm rules as the other link
     * setters.
     */
    @Override
    public void realmSet$extendedFavorite4(WizEventActionEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("extendedFavorite4")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.extendedFavorite4ColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.extendedFavorite4ColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.extendedFavorite4ColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.extendedFavorite4ColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * creationDate, updateDate and deletionDate are all optional DATE columns, and each getter
     * returns null for an empty cell.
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
     * Writes the given Date to the creationDate column; null empties the cell. During construction
     * the value is flagged as a default.
     */
    @Override
    public void realmSet$creationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creationDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.creationDateColKey, value);
    }

    /**
     * The null check comes before getDate because the column is nullable.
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
     * updateDate uses the same two-branch write as the other date setters; nothing here sets it
     * automatically.
     */
    @Override
    public void realmSet$updateDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updateDateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updateDateColKey, value);
    }

    /**
     * Reads deletionDate from the row; a null cell returns null.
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
     * The construction branch writes through the Table with the default flag; the normal branch
     * writes through the Row.
     */
    @Override
    public void realmSet$deletionDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deletionDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.deletionDateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deletionDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.deletionDateColKey, value);
    }

    /**
     * Three possible results: null, true or false. A caller that unboxes the result directly gets
     * a NullPointerException when the cell is empty.
     */
    @Override
    public Boolean realmGet$isRhythmEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRhythmEnabledColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isRhythmEnabledColKey);
    }

    /**
     * Setting null stores an empty cell, which is different from storing false.
     */
    @Override
    public void realmSet$isRhythmEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRhythmEnabledColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isRhythmEnabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRhythmEnabledColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isRhythmEnabledColKey, value);
    }

    /**
     * Same three-state read as realmGet$isRhythmEnabled, for the motion sensor column.
     */
    @Override
    public Boolean realmGet$isMotionSensorEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isMotionSensorEnabledColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isMotionSensorEnabledColKey);
    }

    /**
     * Writes a Boolean with the same default/normal split; the Boolean is unboxed only after the
     * null check.
     */
    @Override
    public void realmSet$isMotionSensorEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isMotionSensorEnabledColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isMotionSensorEnabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isMotionSensorEnabledColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isMotionSensorEnabledColKey, value);
    }

    /**
     * Declares the expected schema: 16 persisted properties, and 0 reserved for computed ones. For
     * addPersistedProperty the booleans are primary key, indexed and required, so id is an
     * indexed, nullable primary key and every other scalar column is plain and nullable. Each link
     * property names its target class, WizHomeEntity or WizEventActionEntity.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizRoomEntity", 16, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("home", RealmFieldType.OBJECT, "WizHomeEntity");
        builder.addPersistedProperty("displayOrder", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("roomType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("fadeInTempo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("fadeOutTempo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("extendedFavorite1", RealmFieldType.OBJECT, "WizEventActionEntity");
        builder.addPersistedLinkProperty("extendedFavorite2", RealmFieldType.OBJECT, "WizEventActionEntity");
        builder.addPersistedLinkProperty("extendedFavorite3", RealmFieldType.OBJECT, "WizEventActionEntity");
        builder.addPersistedLinkProperty("extendedFavorite4", RealmFieldType.OBJECT, "WizEventActionEntity");
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updateDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("deletionDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("isRhythmEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isMotionSensorEnabled", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Static accessor that lets schema setup read the expected layout without an instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete opened schema; each call builds a new
     * WizRoomEntityColumnInfo.
     */
    public static WizRoomEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WizRoomEntityColumnInfo(schemaInfo);
    }

    /**
     * The name under which this type is stored. It equals INTERNAL_CLASS_NAME and the name used in
     * the schema and column lookups.
     */
    public static String getSimpleClassName() {
        return "WizRoomEntity";
    }

    /**
     * Holds the stored class name as a constant, so it can be referenced without calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WizRoomEntity";
    }

    /**
     * Creates or updates a managed WizRoomEntity from a JSONObject, inside the caller's write
     * transaction. With update true, the row whose id equals the JSON id is reused. Otherwise, or
     * when no row matches, a new row is created with that id. Every key present in the JSON is
     * then written: a JSON null clears the field, and an absent key leaves it unchanged. Nested
     * home and favorite objects are created or updated recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static WizRoomEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Capacity 5 covers the most link names that can be added below: home plus four favorites.
        final List<String> excludeFields = new ArrayList<String>(5);
        WizRoomEntity obj = null;
        if (update) {
            Table table = realm.getTable(WizRoomEntity.class);
            WizRoomEntityColumnInfo columnInfo = (WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is true both for an explicit null and for a missing key. With no
            // "id" key, the lookup therefore searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The lookup reads the id with getLong, while row creation below uses getInt.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A found row gets a proxy built under a temporary object context. The finally block
            // clears the thread-local context even if construction throws, so proxies built later
            // on this thread do not pick up this row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizRoomEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched. Link fields present in the JSON are
        // excluded from construction-time defaults, because the code below sets them from the
        // JSON.
        if (obj == null) {
            if (json.has("home")) {
                excludeFields.add("home");
            }
            if (json.has("extendedFavorite1")) {
                excludeFields.add("extendedFavorite1");
            }
            if (json.has("extendedFavorite2")) {
                excludeFields.add("extendedFavorite2");
            }
            if (json.has("extendedFavorite3")) {
                excludeFields.add("extendedFavorite3");
            }
            if (json.has("extendedFavorite4")) {
                excludeFields.add("extendedFavorite4");
            }
            // An id key that holds null creates a row with a null primary key. A missing id key
            // throws IllegalArgumentException, even though the lookup above tolerated it. Example:
            // {"name":"x"} with update true searches for a null id; if no such row exists, the
            // call ends here with the exception.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy) realm.createObjectInternal(WizRoomEntity.class, null, true, excludeFields);
                } else {
                    // json.getInt narrows the id to int. The third argument, true, lets
                    // construction-time defaults be written to the new row, except for the
                    // excluded link fields.
                    obj = (io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy) realm.createObjectInternal(WizRoomEntity.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on obj is managed, so each setter below takes its normal branch and writes
        // straight to the row.
        final com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) obj;
        // A field is applied only when its key is present. {"name":null} clears the name, while
        // omitting "name" keeps the stored one.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // The nested JSON object becomes a managed WizHomeEntity through that class's own
        // createOrUpdateUsingJsonObject before it is linked, so a home may be created or updated
        // as a side effect.
        if (json.has("home")) {
            if (json.isNull("home")) {
                objProxy.realmSet$home(null);
            } else {
                WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("home"), update);
                objProxy.realmSet$home(homeObj);
            }
        }
        // org.json's getInt also accepts numeric strings, so "displayOrder":"4" stores 4.
        if (json.has("displayOrder")) {
            if (json.isNull("displayOrder")) {
                objProxy.realmSet$displayOrder(null);
            } else {
                objProxy.realmSet$displayOrder((int) json.getInt("displayOrder"));
            }
        }
        if (json.has("roomType")) {
            if (json.isNull("roomType")) {
                objProxy.realmSet$roomType(null);
            } else {
                objProxy.realmSet$roomType((int) json.getInt("roomType"));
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
        // Each favorite slot is handled independently, with its own recursive call and its own
        // nested JSON object.
        if (json.has("extendedFavorite1")) {
            if (json.isNull("extendedFavorite1")) {
                objProxy.realmSet$extendedFavorite1(null);
            } else {
                WizEventActionEntity extendedFavorite1Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("extendedFavorite1"), update);
                objProxy.realmSet$extendedFavorite1(extendedFavorite1Obj);
            }
        }
        if (json.has("extendedFavorite2")) {
            if (json.isNull("extendedFavorite2")) {
                objProxy.realmSet$extendedFavorite2(null);
            } else {
                WizEventActionEntity extendedFavorite2Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("extendedFavorite2"), update);
                objProxy.realmSet$extendedFavorite2(extendedFavorite2Obj);
            }
        }
        if (json.has("extendedFavorite3")) {
            if (json.isNull("extendedFavorite3")) {
                objProxy.realmSet$extendedFavorite3(null);
            } else {
                WizEventActionEntity extendedFavorite3Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("extendedFavorite3"), update);
                objProxy.realmSet$extendedFavorite3(extendedFavorite3Obj);
            }
        }
        if (json.has("extendedFavorite4")) {
            if (json.isNull("extendedFavorite4")) {
                objProxy.realmSet$extendedFavorite4(null);
            } else {
                WizEventActionEntity extendedFavorite4Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("extendedFavorite4"), update);
                objProxy.realmSet$extendedFavorite4(extendedFavorite4Obj);
            }
        }
        // A string date is parsed with JsonUtils.stringToDate. Any other value goes through
        // getLong and is taken as milliseconds since the epoch, so 86400000 gives a Date one day
        // after the epoch.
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
        // A value that is neither a string nor a number, such as a JSON boolean, makes getLong
        // throw JSONException.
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
        // A null clears deletionDate; any other value is parsed with the same string-or-number
        // rule as the other dates.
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
        // In org.json, getBoolean accepts true and false as well as the strings "true" and
        // "false".
        if (json.has("isRhythmEnabled")) {
            if (json.isNull("isRhythmEnabled")) {
                objProxy.realmSet$isRhythmEnabled(null);
            } else {
                objProxy.realmSet$isRhythmEnabled((boolean) json.getBoolean("isRhythmEnabled"));
            }
        }
        if (json.has("isMotionSensorEnabled")) {
            if (json.isNull("isMotionSensorEnabled")) {
                objProxy.realmSet$isMotionSensorEnabled(null);
            } else {
                objProxy.realmSet$isMotionSensorEnabled((boolean) json.getBoolean("isMotionSensorEnabled"));
            }
        }
        // Returns the managed object, whether it was found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged WizRoomEntity, then copies it
     * into the Realm with copyToRealm. Unlike the JSONObject path, it never looks up an existing
     * row. Nested home and favorite objects are read from the same reader by their own proxies'
     * createUsingJsonStream. The reader must be positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    public static WizRoomEntity createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final WizRoomEntity obj = new WizRoomEntity();
        final com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether the key is present, not its value: {"id":null} sets hasId even though the
        // id stays null.
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue; otherwise the next nextName call
                // would find the null still pending and fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    // nextInt throws NumberFormatException for a value that is not an int, such as
                    // 1.5.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                hasId = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("home")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$home(null);
                } else {
                    // The nested value is parsed by the WizHomeEntity proxy from the same reader.
                    // Its result is stored on the unmanaged room and reaches the Realm through the
                    // copyToRealm call at the end.
                    WizHomeEntity homeObj = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$home(homeObj);
                }
            } else if (name.equals("displayOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$displayOrder(null);
                } else {
                    objProxy.realmSet$displayOrder((int) reader.nextInt());
                }
            } else if (name.equals("roomType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$roomType(null);
                } else {
                    objProxy.realmSet$roomType((int) reader.nextInt());
                }
            } else if (name.equals("fadeInTempo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fadeInTempo(null);
                } else {
                    objProxy.realmSet$fadeInTempo((int) reader.nextInt());
                }
            } else if (name.equals("fadeOutTempo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fadeOutTempo(null);
                } else {
                    objProxy.realmSet$fadeOutTempo((int) reader.nextInt());
                }
            } else if (name.equals("extendedFavorite1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extendedFavorite1(null);
                } else {
                    WizEventActionEntity extendedFavorite1Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$extendedFavorite1(extendedFavorite1Obj);
                }
            } else if (name.equals("extendedFavorite2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extendedFavorite2(null);
                } else {
                    WizEventActionEntity extendedFavorite2Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$extendedFavorite2(extendedFavorite2Obj);
                }
            } else if (name.equals("extendedFavorite3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extendedFavorite3(null);
                } else {
                    WizEventActionEntity extendedFavorite3Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$extendedFavorite3(extendedFavorite3Obj);
                }
            } else if (name.equals("extendedFavorite4")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extendedFavorite4(null);
                } else {
                    WizEventActionEntity extendedFavorite4Obj = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$extendedFavorite4(extendedFavorite4Obj);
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
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate. A
                    // boolean or an object here makes nextString throw.
                    objProxy.realmSet$creationDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updateDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updateDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updateDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("deletionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$deletionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$deletionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$deletionDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isRhythmEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isRhythmEnabled(null);
                } else {
                    // nextBoolean needs a literal true or false; a quoted "true" fails here,
                    // unlike in the JSONObject path.
                    objProxy.realmSet$isRhythmEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isMotionSensorEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isMotionSensorEnabled(null);
                } else {
                    objProxy.realmSet$isMotionSensorEnabled((boolean) reader.nextBoolean());
                }
            } else {
                // An unknown key is skipped together with its whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This check runs only after the whole object has been consumed, so endObject has already
        // run when the exception is thrown.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the unmanaged graph into managed rows; the method returns that managed
        // copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is set immediately before construction so that
     * realm$injectObjectContext can read it, and it is cleared right after so it does not carry
     * over to the next proxy built on this thread.
     */
    private static com_draratra_wiz_data_entities_WizRoomEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizRoomEntity.class), false, Collections.<String> emptyList());
        io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object graph into realm. A managed object from the same Realm
     * file is returned unchanged, and one from another thread is rejected. Anything already copied
     * during this operation comes from the cache. With update true, the row with the same id is
     * overwritten through update; otherwise, or when no such row exists, copy creates a new row.
     */
    public static WizRoomEntity copyOrUpdate(Realm realm, WizRoomEntityColumnInfo columnInfo, WizRoomEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects bypass this shortcut and go through the copy path like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives here. A managed object from a
                // different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // For the whole recursive operation, the cache maps each source object to its managed
        // copy, so an object reached twice through links becomes one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WizRoomEntity) cachedRealmObject;
        }

        WizRoomEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WizRoomEntity.class);
            long pkColumnKey = columnInfo.idColKey;
            Object value = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id searches for the row whose primary key is null, which the nullable id
            // column allows.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
            }
            // With no match, the call turns into a plain copy, which creates the row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The found row is cached before update runs, so links that lead back to this
                    // object during update resolve to the same proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The update flag is also passed into copy, which forwards it to the copyOrUpdate calls
        // for linked objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar columns, id included, are gathered in an
     * OsObjectBuilder and written by one createNewObject call. Links are set afterwards on the
     * managed proxy, because the linked objects may need to be copied first.
     */
    public static WizRoomEntity copy(Realm realm, WizRoomEntityColumnInfo columnInfo, WizRoomEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WizRoomEntity) cachedRealmObject;
        }

        com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface unmanagedSource= (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(WizRoomEntity.class);
        // The flags go to the builder unchanged. The builder only collects values; nothing is
        // written until createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields

        builder.addInteger(columnInfo.idColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$id());
        builder.addString(columnInfo.nameColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$name());
        builder.addInteger(columnInfo.displayOrderColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$displayOrder());
        builder.addInteger(columnInfo.roomTypeColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$roomType());
        builder.addInteger(columnInfo.fadeInTempoColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$fadeInTempo());
        builder.addInteger(columnInfo.fadeOutTempoColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$fadeOutTempo());
        builder.addDate(columnInfo.creationDateColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$deletionDate());
        builder.addBoolean(columnInfo.isRhythmEnabledColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$isRhythmEnabled());
        builder.addBoolean(columnInfo.isMotionSensorEnabledColKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$isMotionSensorEnabled());

        Row row = builder.createNewObject();
        // newProxyInstance returns a proxy whose construction is already finished, so the link
        // setters below take their managed branch.
        io.realm.com_draratra_wiz_data_entities_WizRoomEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The copy is cached before links are followed, so a link cycle back to newObject returns
        // this copy instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$home();
        // A null link is written explicitly, leaving the new row linked to nothing in that slot.
        if (homeObj == null) {
            ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$home(null);
        } else {
            // A home already copied in this operation is reused. Otherwise the WizHomeEntity
            // proxy's copyOrUpdate copies or updates it, using the same update flag.
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$home(cachehome);
            } else {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, update, cache, flags));
            }
        }

        // extendedFavorite1 goes through the same null, cache and copyOrUpdate sequence as home.
        WizEventActionEntity extendedFavorite1Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$extendedFavorite1();
        if (extendedFavorite1Obj == null) {
            ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite1(null);
        } else {
            WizEventActionEntity cacheextendedFavorite1 = (WizEventActionEntity) cache.get(extendedFavorite1Obj);
            if (cacheextendedFavorite1 != null) {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite1(cacheextendedFavorite1);
            } else {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite1(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite1Obj, update, cache, flags));
            }
        }

        // Slot 2 follows the same sequence, with its own cache lookup.
        WizEventActionEntity extendedFavorite2Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$extendedFavorite2();
        if (extendedFavorite2Obj == null) {
            ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite2(null);
        } else {
            WizEventActionEntity cacheextendedFavorite2 = (WizEventActionEntity) cache.get(extendedFavorite2Obj);
            if (cacheextendedFavorite2 != null) {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite2(cacheextendedFavorite2);
            } else {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite2(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite2Obj, update, cache, flags));
            }
        }

        // Slot 3 follows the same sequence, with its own cache lookup.
        WizEventActionEntity extendedFavorite3Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$extendedFavorite3();
        if (extendedFavorite3Obj == null) {
            ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite3(null);
        } else {
            WizEventActionEntity cacheextendedFavorite3 = (WizEventActionEntity) cache.get(extendedFavorite3Obj);
            if (cacheextendedFavorite3 != null) {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite3(cacheextendedFavorite3);
            } else {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite3(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite3Obj, update, cache, flags));
            }
        }

        // Slot 4 is the last link copied; after it every column of the new row is set.
        WizEventActionEntity extendedFavorite4Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedSource).realmGet$extendedFavorite4();
        if (extendedFavorite4Obj == null) {
            ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite4(null);
        } else {
            WizEventActionEntity cacheextendedFavorite4 = (WizEventActionEntity) cache.get(extendedFavorite4Obj);
            if (cacheextendedFavorite4 != null) {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite4(cacheextendedFavorite4);
            } else {
                ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObjectCopy).realmSet$extendedFavorite4(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite4Obj, update, cache, flags));
            }
        }

        // Returns the managed proxy; newObject itself remains unmanaged.
        return realmObjectCopy;
    }

    /**
     * Inserts object without building a managed proxy, writing cells through the table's native
     * pointer, and returns the row's object key. A null field is skipped, so its cell keeps the
     * value of a fresh row. Linked objects are inserted first through their own proxies, unless
     * the cache already holds their key.
     */
    public static long insert(Realm realm, WizRoomEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy row = (RealmObjectProxy) object;
            // A managed object of the same Realm file is not written again; its existing object
            // key is returned.
            if (row.realmGet$proxyState().getRealm$realm() != null && row.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return row.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizRoomEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRoomEntityColumnInfo columnInfo = (WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id();
        // rowIndex holds the object key returned by the find and create calls.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
        }
        // insert never overwrites. A match on id goes to throwDuplicatePrimaryKeyException instead
        // of creating a row, and that includes a second null id when a null-id row already exists.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are followed, so a linked object that links back to this room reuses
        // this key.
        cache.put(object, rowIndex);

        String realmGet$name = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // The trailing false marks this as a regular value rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$home();
        // Link targets: the key comes from the cache when the target was already written in this
        // batch, otherwise the target is inserted now. A null link is simply not written.
        if (homeObj != null) {
            Long cachehome = cache.get(homeObj);
            if (cachehome == null) {
                cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
        }

        Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$displayOrder();
        if (realmGet$displayOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
        }

        Integer realmGet$roomType = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$roomType();
        if (realmGet$roomType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, realmGet$roomType, false);
        }

        Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeInTempo();
        if (realmGet$fadeInTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
        }

        Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeOutTempo();
        if (realmGet$fadeOutTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
        }

        WizEventActionEntity extendedFavorite1Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite1();
        if (extendedFavorite1Obj != null) {
            Long cacheextendedFavorite1 = cache.get(extendedFavorite1Obj);
            if (cacheextendedFavorite1 == null) {
                cacheextendedFavorite1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite1Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite1ColKey, rowIndex, cacheextendedFavorite1, false);
        }

        WizEventActionEntity extendedFavorite2Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite2();
        if (extendedFavorite2Obj != null) {
            Long cacheextendedFavorite2 = cache.get(extendedFavorite2Obj);
            if (cacheextendedFavorite2 == null) {
                cacheextendedFavorite2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite2Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite2ColKey, rowIndex, cacheextendedFavorite2, false);
        }

        WizEventActionEntity extendedFavorite3Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite3();
        if (extendedFavorite3Obj != null) {
            Long cacheextendedFavorite3 = cache.get(extendedFavorite3Obj);
            if (cacheextendedFavorite3 == null) {
                cacheextendedFavorite3 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite3Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite3ColKey, rowIndex, cacheextendedFavorite3, false);
        }

        WizEventActionEntity extendedFavorite4Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite4();
        if (extendedFavorite4Obj != null) {
            Long cacheextendedFavorite4 = cache.get(extendedFavorite4Obj);
            if (cacheextendedFavorite4 == null) {
                cacheextendedFavorite4 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite4Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite4ColKey, rowIndex, cacheextendedFavorite4, false);
        }

        Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            // A Date is written as epoch milliseconds from getTime; a Date 1500 ms after the epoch
            // stores 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
        }

        Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
        }

        Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$deletionDate();
        if (realmGet$deletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
        }

        Boolean realmGet$isRhythmEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isRhythmEnabled();
        if (realmGet$isRhythmEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, realmGet$isRhythmEnabled, false);
        }

        Boolean realmGet$isMotionSensorEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isMotionSensorEnabled();
        if (realmGet$isMotionSensorEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, realmGet$isMotionSensorEnabled, false);
        }
        // The caller receives the key of the row just created.
        return rowIndex;
    }

    /**
     * Batch form of insert, which looks up the table, native pointer and column info once for all
     * objects. Objects already in the cache are skipped, and managed objects of this Realm file
     * only record their key. Each remaining object gets a new row under the same duplicate-key
     * rule as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizRoomEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRoomEntityColumnInfo columnInfo = (WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizRoomEntity object = null;
        while (objects.hasNext()) {
            object = (WizRoomEntity) objects.next();
            // Skips objects already written by an earlier iteration or by a nested link insert.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy row = (RealmObjectProxy) object;
                if (row.realmGet$proxyState().getRealm$realm() != null && row.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object adds its key to the cache, so later links to it resolve
                    // without writing anything.
                    cache.put(object, row.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
            } else {
                // A duplicate id throws partway through the loop; this method does not undo rows
                // written for earlier objects.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }

            WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$home();
            if (homeObj != null) {
                Long cachehome = cache.get(homeObj);
                if (cachehome == null) {
                    cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insert(realm, homeObj, cache);
                }
                // This loop writes links with table.setLink instead of the static native call;
                // either way, the cached or newly inserted key is stored.
                table.setLink(columnInfo.homeColKey, rowIndex, cachehome, false);
            }

            Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$displayOrder();
            if (realmGet$displayOrder != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
            }

            Integer realmGet$roomType = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$roomType();
            if (realmGet$roomType != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, realmGet$roomType, false);
            }

            Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeInTempo();
            if (realmGet$fadeInTempo != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
            }

            Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeOutTempo();
            if (realmGet$fadeOutTempo != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
            }

            WizEventActionEntity extendedFavorite1Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite1();
            if (extendedFavorite1Obj != null) {
                Long cacheextendedFavorite1 = cache.get(extendedFavorite1Obj);
                if (cacheextendedFavorite1 == null) {
                    cacheextendedFavorite1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite1Obj, cache);
                }
                table.setLink(columnInfo.extendedFavorite1ColKey, rowIndex, cacheextendedFavorite1, false);
            }

            WizEventActionEntity extendedFavorite2Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite2();
            if (extendedFavorite2Obj != null) {
                Long cacheextendedFavorite2 = cache.get(extendedFavorite2Obj);
                if (cacheextendedFavorite2 == null) {
                    cacheextendedFavorite2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite2Obj, cache);
                }
                table.setLink(columnInfo.extendedFavorite2ColKey, rowIndex, cacheextendedFavorite2, false);
            }

            WizEventActionEntity extendedFavorite3Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite3();
            if (extendedFavorite3Obj != null) {
                Long cacheextendedFavorite3 = cache.get(extendedFavorite3Obj);
                if (cacheextendedFavorite3 == null) {
                    cacheextendedFavorite3 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite3Obj, cache);
                }
                table.setLink(columnInfo.extendedFavorite3ColKey, rowIndex, cacheextendedFavorite3, false);
            }

            WizEventActionEntity extendedFavorite4Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite4();
            if (extendedFavorite4Obj != null) {
                Long cacheextendedFavorite4 = cache.get(extendedFavorite4Obj);
                if (cacheextendedFavorite4 == null) {
                    cacheextendedFavorite4 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insert(realm, extendedFavorite4Obj, cache);
                }
                table.setLink(columnInfo.extendedFavorite4ColKey, rowIndex, cacheextendedFavorite4, false);
            }

            // Null dates and booleans are skipped here, just as in the single insert.
            Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$creationDate();
            if (realmGet$creationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
            }

            Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$updateDate();
            if (realmGet$updateDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
            }

            Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$deletionDate();
            if (realmGet$deletionDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
            }

            Boolean realmGet$isRhythmEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isRhythmEnabled();
            if (realmGet$isRhythmEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, realmGet$isRhythmEnabled, false);
            }

            Boolean realmGet$isMotionSensorEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isMotionSensorEnabled();
            if (realmGet$isMotionSensorEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, realmGet$isMotionSensorEnabled, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of raising a duplicate
     * error. Every column is written: null values become explicit nulls and null links are
     * cleared, so no old value from the earlier row survives. Linked objects go through their own
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, WizRoomEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy row = (RealmObjectProxy) object;
            if (row.realmGet$proxyState().getRealm$realm() != null && row.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return row.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WizRoomEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRoomEntityColumnInfo columnInfo = (WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
        }
        // A new row is created only when no row has this id; a found row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Unlike insert, an explicit null is needed here, because an existing row may still
            // hold an old name.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$home();
        if (homeObj != null) {
            Long cachehome = cache.get(homeObj);
            if (cachehome == null) {
                cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
        } else {
            // The link is cleared for the same reason; the WizHomeEntity it pointed to remains in
            // the Realm.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
        }

        Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$displayOrder();
        if (realmGet$displayOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
        }

        Integer realmGet$roomType = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$roomType();
        if (realmGet$roomType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, realmGet$roomType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, false);
        }

        Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeInTempo();
        if (realmGet$fadeInTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, false);
        }

        Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeOutTempo();
        if (realmGet$fadeOutTempo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, false);
        }

        WizEventActionEntity extendedFavorite1Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite1();
        if (extendedFavorite1Obj != null) {
            Long cacheextendedFavorite1 = cache.get(extendedFavorite1Obj);
            if (cacheextendedFavorite1 == null) {
                cacheextendedFavorite1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite1Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite1ColKey, rowIndex, cacheextendedFavorite1, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite1ColKey, rowIndex);
        }

        WizEventActionEntity extendedFavorite2Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite2();
        if (extendedFavorite2Obj != null) {
            Long cacheextendedFavorite2 = cache.get(extendedFavorite2Obj);
            if (cacheextendedFavorite2 == null) {
                cacheextendedFavorite2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite2Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite2ColKey, rowIndex, cacheextendedFavorite2, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite2ColKey, rowIndex);
        }

        WizEventActionEntity extendedFavorite3Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite3();
        if (extendedFavorite3Obj != null) {
            Long cacheextendedFavorite3 = cache.get(extendedFavorite3Obj);
            if (cacheextendedFavorite3 == null) {
                cacheextendedFavorite3 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite3Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite3ColKey, rowIndex, cacheextendedFavorite3, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite3ColKey, rowIndex);
        }

        WizEventActionEntity extendedFavorite4Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite4();
        if (extendedFavorite4Obj != null) {
            Long cacheextendedFavorite4 = cache.get(extendedFavorite4Obj);
            if (cacheextendedFavorite4 == null) {
                cacheextendedFavorite4 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite4Obj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite4ColKey, rowIndex, cacheextendedFavorite4, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite4ColKey, rowIndex);
        }

        Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$creationDate();
        // Dates are either written as milliseconds or nulled, never left as they were.
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
        }

        Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
        }

        Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$deletionDate();
        if (realmGet$deletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
        }

        Boolean realmGet$isRhythmEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isRhythmEnabled();
        if (realmGet$isRhythmEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, realmGet$isRhythmEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, false);
        }

        Boolean realmGet$isMotionSensorEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isMotionSensorEnabled();
        if (realmGet$isMotionSensorEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, realmGet$isMotionSensorEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, false);
        }
        // Returns the key of the row that was updated or created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Cache and managed-object handling match the batch insert, but
     * a matching id updates the row instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WizRoomEntity.class);
        long tableNativePtr = table.getNativePtr();
        WizRoomEntityColumnInfo columnInfo = (WizRoomEntityColumnInfo) realm.getSchema().getColumnInfo(WizRoomEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        WizRoomEntity object = null;
        while (objects.hasNext()) {
            object = (WizRoomEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy row = (RealmObjectProxy) object;
                if (row.realmGet$proxyState().getRealm$realm() != null && row.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, row.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$id());
            }
            // Caching right after the row is chosen lets later objects in the iterator that link
            // to this one reuse its key.
            cache.put(object, rowIndex);
            String realmGet$name = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }

            WizHomeEntity homeObj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$home();
            if (homeObj != null) {
                Long cachehome = cache.get(homeObj);
                if (cachehome == null) {
                    cachehome = com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.insertOrUpdate(realm, homeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.homeColKey, rowIndex, cachehome, false);
            } else {
                // A null link clears whatever the existing row pointed to.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.homeColKey, rowIndex);
            }

            Integer realmGet$displayOrder = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$displayOrder();
            if (realmGet$displayOrder != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, realmGet$displayOrder, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
            }

            Integer realmGet$roomType = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$roomType();
            if (realmGet$roomType != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, realmGet$roomType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.roomTypeColKey, rowIndex, false);
            }

            Integer realmGet$fadeInTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeInTempo();
            if (realmGet$fadeInTempo != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, realmGet$fadeInTempo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fadeInTempoColKey, rowIndex, false);
            }

            Integer realmGet$fadeOutTempo = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$fadeOutTempo();
            if (realmGet$fadeOutTempo != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, realmGet$fadeOutTempo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fadeOutTempoColKey, rowIndex, false);
            }

            WizEventActionEntity extendedFavorite1Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite1();
            if (extendedFavorite1Obj != null) {
                Long cacheextendedFavorite1 = cache.get(extendedFavorite1Obj);
                if (cacheextendedFavorite1 == null) {
                    cacheextendedFavorite1 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite1Obj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite1ColKey, rowIndex, cacheextendedFavorite1, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite1ColKey, rowIndex);
            }

            WizEventActionEntity extendedFavorite2Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite2();
            if (extendedFavorite2Obj != null) {
                Long cacheextendedFavorite2 = cache.get(extendedFavorite2Obj);
                if (cacheextendedFavorite2 == null) {
                    cacheextendedFavorite2 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite2Obj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite2ColKey, rowIndex, cacheextendedFavorite2, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite2ColKey, rowIndex);
            }

            WizEventActionEntity extendedFavorite3Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite3();
            if (extendedFavorite3Obj != null) {
                Long cacheextendedFavorite3 = cache.get(extendedFavorite3Obj);
                if (cacheextendedFavorite3 == null) {
                    cacheextendedFavorite3 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite3Obj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite3ColKey, rowIndex, cacheextendedFavorite3, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite3ColKey, rowIndex);
            }

            WizEventActionEntity extendedFavorite4Obj = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$extendedFavorite4();
            if (extendedFavorite4Obj != null) {
                Long cacheextendedFavorite4 = cache.get(extendedFavorite4Obj);
                if (cacheextendedFavorite4 == null) {
                    cacheextendedFavorite4 = com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.insertOrUpdate(realm, extendedFavorite4Obj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.extendedFavorite4ColKey, rowIndex, cacheextendedFavorite4, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.extendedFavorite4ColKey, rowIndex);
            }

            // Dates and booleans also write a null when absent, so an updated row matches the
            // source field for field.
            Date realmGet$creationDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$creationDate();
            if (realmGet$creationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColKey, rowIndex, realmGet$creationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, rowIndex, false);
            }

            Date realmGet$updateDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$updateDate();
            if (realmGet$updateDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateDateColKey, rowIndex, realmGet$updateDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updateDateColKey, rowIndex, false);
            }

            Date realmGet$deletionDate = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$deletionDate();
            if (realmGet$deletionDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, realmGet$deletionDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deletionDateColKey, rowIndex, false);
            }

            Boolean realmGet$isRhythmEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isRhythmEnabled();
            if (realmGet$isRhythmEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, realmGet$isRhythmEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isRhythmEnabledColKey, rowIndex, false);
            }

            Boolean realmGet$isMotionSensorEnabled = ((com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) object).realmGet$isMotionSensorEnabled();
            if (realmGet$isMotionSensorEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, realmGet$isMotionSensorEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isMotionSensorEnabledColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed room, following links down to maxDepth. The cache maps
     * each managed object to its copy and to the smallest depth at which it was copied. Example:
     * called with currentDepth 2 and maxDepth 1, it returns null at once; called with 0 and 0, it
     * copies the scalar fields and passes depth 1 to every link call.
     */
    public static WizRoomEntity createDetachedCopy(WizRoomEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WizRoomEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WizRoomEntity();
            // The copy is cached before its fields are filled, so a link cycle back to realmObject
            // returns this same unmanaged object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WizRoomEntity) cachedObject.object;
            }
            // Reached when the object shows up at a smaller depth than before. Example: an object
            // first copied at depth 2 and met again at depth 1 is refilled, and minDepth becomes
            // 1. Met again at depth 3, it would be returned as is.
            unmanagedObject = (WizRoomEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) unmanagedObject;
        com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObject;
        // unmanagedObject is a plain WizRoomEntity, so the primary-key guard of this class's
        // realmSet$id does not apply to it.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of home
        unmanagedCopy.realmSet$home(com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.createDetachedCopy(realmSource.realmGet$home(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$displayOrder(realmSource.realmGet$displayOrder());
        unmanagedCopy.realmSet$roomType(realmSource.realmGet$roomType());
        unmanagedCopy.realmSet$fadeInTempo(realmSource.realmGet$fadeInTempo());
        unmanagedCopy.realmSet$fadeOutTempo(realmSource.realmGet$fadeOutTempo());

        // Deep copy of extendedFavorite1
        unmanagedCopy.realmSet$extendedFavorite1(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$extendedFavorite1(), currentDepth + 1, maxDepth, cache));

        // Deep copy of extendedFavorite2
        unmanagedCopy.realmSet$extendedFavorite2(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$extendedFavorite2(), currentDepth + 1, maxDepth, cache));

        // Deep copy of extendedFavorite3
        unmanagedCopy.realmSet$extendedFavorite3(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$extendedFavorite3(), currentDepth + 1, maxDepth, cache));

        // Deep copy of extendedFavorite4
        unmanagedCopy.realmSet$extendedFavorite4(com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.createDetachedCopy(realmSource.realmGet$extendedFavorite4(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$updateDate(realmSource.realmGet$updateDate());
        unmanagedCopy.realmSet$deletionDate(realmSource.realmGet$deletionDate());
        unmanagedCopy.realmSet$isRhythmEnabled(realmSource.realmGet$isRhythmEnabled());
        unmanagedCopy.realmSet$isMotionSensorEnabled(realmSource.realmGet$isMotionSensorEnabled());

        // Returns the unmanaged copy, which holds no Row and stays usable after the Realm closes.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed row realmObject with every field of newObject. All values,
     * links included, are gathered in an OsObjectBuilder and written by one updateExistingObject
     * call, with null links added as explicit nulls. Linked objects are copied or updated first,
     * with the update flag forced to true.
     */
    static WizRoomEntity update(Realm realm, WizRoomEntityColumnInfo columnInfo, WizRoomEntity realmObject, WizRoomEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) realmObject;
        com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(WizRoomEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());

        WizHomeEntity homeObj = realmObjectSource.realmGet$home();
        if (homeObj == null) {
            // addNull on a link column clears that link when the row is updated.
            builder.addNull(columnInfo.homeColKey);
        } else {
            WizHomeEntity cachehome = (WizHomeEntity) cache.get(homeObj);
            if (cachehome != null) {
                builder.addObject(columnInfo.homeColKey, cachehome);
            } else {
                builder.addObject(columnInfo.homeColKey, com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizHomeEntityRealmProxy.WizHomeEntityColumnInfo) realm.getSchema().getColumnInfo(WizHomeEntity.class), homeObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.displayOrderColKey, realmObjectSource.realmGet$displayOrder());
        builder.addInteger(columnInfo.roomTypeColKey, realmObjectSource.realmGet$roomType());
        builder.addInteger(columnInfo.fadeInTempoColKey, realmObjectSource.realmGet$fadeInTempo());
        builder.addInteger(columnInfo.fadeOutTempoColKey, realmObjectSource.realmGet$fadeOutTempo());

        // Each favorite slot reuses a cached managed copy, or else sends the source object through
        // copyOrUpdate with update true.
        WizEventActionEntity extendedFavorite1Obj = realmObjectSource.realmGet$extendedFavorite1();
        if (extendedFavorite1Obj == null) {
            builder.addNull(columnInfo.extendedFavorite1ColKey);
        } else {
            WizEventActionEntity cacheextendedFavorite1 = (WizEventActionEntity) cache.get(extendedFavorite1Obj);
            if (cacheextendedFavorite1 != null) {
                builder.addObject(columnInfo.extendedFavorite1ColKey, cacheextendedFavorite1);
            } else {
                builder.addObject(columnInfo.extendedFavorite1ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite1Obj, true, cache, flags));
            }
        }

        WizEventActionEntity extendedFavorite2Obj = realmObjectSource.realmGet$extendedFavorite2();
        if (extendedFavorite2Obj == null) {
            builder.addNull(columnInfo.extendedFavorite2ColKey);
        } else {
            WizEventActionEntity cacheextendedFavorite2 = (WizEventActionEntity) cache.get(extendedFavorite2Obj);
            if (cacheextendedFavorite2 != null) {
                builder.addObject(columnInfo.extendedFavorite2ColKey, cacheextendedFavorite2);
            } else {
                builder.addObject(columnInfo.extendedFavorite2ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite2Obj, true, cache, flags));
            }
        }

        WizEventActionEntity extendedFavorite3Obj = realmObjectSource.realmGet$extendedFavorite3();
        if (extendedFavorite3Obj == null) {
            builder.addNull(columnInfo.extendedFavorite3ColKey);
        } else {
            WizEventActionEntity cacheextendedFavorite3 = (WizEventActionEntity) cache.get(extendedFavorite3Obj);
            if (cacheextendedFavorite3 != null) {
                builder.addObject(columnInfo.extendedFavorite3ColKey, cacheextendedFavorite3);
            } else {
                builder.addObject(columnInfo.extendedFavorite3ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite3Obj, true, cache, flags));
            }
        }

        WizEventActionEntity extendedFavorite4Obj = realmObjectSource.realmGet$extendedFavorite4();
        if (extendedFavorite4Obj == null) {
            builder.addNull(columnInfo.extendedFavorite4ColKey);
        } else {
            WizEventActionEntity cacheextendedFavorite4 = (WizEventActionEntity) cache.get(extendedFavorite4Obj);
            if (cacheextendedFavorite4 != null) {
                builder.addObject(columnInfo.extendedFavorite4ColKey, cacheextendedFavorite4);
            } else {
                builder.addObject(columnInfo.extendedFavorite4ColKey, com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizEventActionEntityRealmProxy.WizEventActionEntityColumnInfo) realm.getSchema().getColumnInfo(WizEventActionEntity.class), extendedFavorite4Obj, true, cache, flags));
            }
        }

        builder.addDate(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDate(columnInfo.updateDateColKey, realmObjectSource.realmGet$updateDate());
        builder.addDate(columnInfo.deletionDateColKey, realmObjectSource.realmGet$deletionDate());
        builder.addBoolean(columnInfo.isRhythmEnabledColKey, realmObjectSource.realmGet$isRhythmEnabled());
        builder.addBoolean(columnInfo.isMotionSensorEnabledColKey, realmObjectSource.realmGet$isMotionSensorEnabled());
        // Nothing is written to this row until this call; if a nested copyOrUpdate above throws,
        // this method leaves the row unchanged.
        builder.updateExistingObject();
        // Returns the same managed proxy that was passed in, now reading the new values.
        return realmObject;
    }

    /**
     * Gives other proxies and Realm internals access to this object's Realm and Row; the link
     * setters read a linked object's key through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
