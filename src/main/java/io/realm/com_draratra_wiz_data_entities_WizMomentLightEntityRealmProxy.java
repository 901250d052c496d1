package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draratra.wiz.data.entities.WizMomentEntity;
import com.draratra.wiz.data.entities.WizMomentGroupEntity;
import com.draratra.wiz.data.entities.WizMomentLightEntity;
import com.draratra.wiz.data.entities.WizSceneEntity;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row-backed subclass of the entity: every accessor below works on the table row held in
 * proxyState, using the column keys from columnInfo, so a maintainer adding a property must add a
 * key, a getter/setter pair, a schema entry and a line in each static helper.
 */
public class com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy extends WizMomentLightEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface {

  /**
   * Holds the numeric key of each of the nineteen columns, resolved by property name from the
   * schema at run time rather than fixed in code. The keys are only valid for the schema they were
   * read from, which is why instances are obtained from the Realm schema and copied instead of
   * built ad hoc.
   */
  static final class WizMomentLightEntityColumnInfo extends ColumnInfo {
    /**
     * Key of the primary-key column; the find-by-id lookups in createOrUpdateUsingJsonObject,
     * copyOrUpdate, insert and insertOrUpdate all search this column.
     */
    long idColKey;
    /**
     * Keys for the three link columns (group, moment, scene) are read with isNullLink/getLink and
     * written with setLink/nullifyLink, never with the scalar calls used for the other keys.
     */
    long groupColKey;
    long momentColKey;
    long light_idColKey;
    long sceneColKey;
    long rColKey;
    long gColKey;
    long bColKey;
    long cwColKey;
    long wwColKey;
    long dimmingColKey;
    long playingSpeedColKey;
    long temperatureColKey;
    long ratioColKey;
    long iconIdColKey;
    long statusColKey;
    long typeIdColKey;
    long modelIdColKey;
    long displayOrderColKey;

    /**
     * Resolves every column key from the given schema. super(19) sizes the base class for exactly
     * nineteen columns, matching the nineteen properties declared in
     * createExpectedObjectSchemaInfo.
     */
    WizMomentLightEntityColumnInfo(OsSchemaInfo schemaInfo) {
      super(19);
      // Looks the table description up by the same internal name returned by getSimpleClassName
      // and ClassNameHelper.INTERNAL_CLASS_NAME; a different string here would not find this
      // table.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WizMomentLightEntity");
      // Each addColumnDetails call passes the Java name and the stored name as the same string, so
      // no property is renamed between the object model and the table.
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.groupColKey = addColumnDetails("group", "group", objectSchemaInfo);
      this.momentColKey = addColumnDetails("moment", "moment", objectSchemaInfo);
      this.light_idColKey = addColumnDetails("light_id", "light_id", objectSchemaInfo);
      this.sceneColKey = addColumnDetails("scene", "scene", objectSchemaInfo);
      this.rColKey = addColumnDetails("r", "r", objectSchemaInfo);
      this.gColKey = addColumnDetails("g", "g", objectSchemaInfo);
      this.bColKey = addColumnDetails("b", "b", objectSchemaInfo);
      this.cwColKey = addColumnDetails("cw", "cw", objectSchemaInfo);
      this.wwColKey = addColumnDetails("ww", "ww", objectSchemaInfo);
      this.dimmingColKey = addColumnDetails("dimming", "dimming", objectSchemaInfo);
      this.playingSpeedColKey = addColumnDetails("playingSpeed", "playingSpeed", objectSchemaInfo);
      this.temperatureColKey = addColumnDetails("temperature", "temperature", objectSchemaInfo);
      this.ratioColKey = addColumnDetails("ratio", "ratio", objectSchemaInfo);
      this.iconIdColKey = addColumnDetails("iconId", "iconId", objectSchemaInfo);
      this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
      this.typeIdColKey = addColumnDetails("typeId", "typeId", objectSchemaInfo);
      this.modelIdColKey = addColumnDetails("modelId", "modelId", objectSchemaInfo);
      this.displayOrderColKey = addColumnDetails("displayOrder", "displayOrder", objectSchemaInfo);
    }

    /**
     * Copy constructor: the base class copies its own part with the mutable flag, then copy(src,
     * this) fills in the nineteen keys declared in this class.
     */
    WizMomentLightEntityColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a fresh instance so the caller's copy is independent of this one; the mutable flag
     * is handed through unchanged.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new WizMomentLightEntityColumnInfo(this, mutable);
    }

    /**
     * Copies every column key from src to dst. Both arguments are cast to this class, so passing
     * column info of another entity type throws ClassCastException. A key added to the class but
     * left out here would stay at 0 in every copy.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final WizMomentLightEntityColumnInfo src = (WizMomentLightEntityColumnInfo) rawSrc;
      final WizMomentLightEntityColumnInfo dst = (WizMomentLightEntityColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.groupColKey = src.groupColKey;
      dst.momentColKey = src.momentColKey;
      dst.light_idColKey = src.light_idColKey;
      dst.sceneColKey = src.sceneColKey;
      dst.rColKey = src.rColKey;
      dst.gColKey = src.gColKey;
      dst.bColKey = src.bColKey;
      dst.cwColKey = src.cwColKey;
      dst.wwColKey = src.wwColKey;
      dst.dimmingColKey = src.dimmingColKey;
      dst.playingSpeedColKey = src.playingSpeedColKey;
      dst.temperatureColKey = src.temperatureColKey;
      dst.ratioColKey = src.ratioColKey;
      dst.iconIdColKey = src.iconIdColKey;
      dst.statusColKey = src.statusColKey;
      dst.typeIdColKey = src.typeIdColKey;
      dst.modelIdColKey = src.modelIdColKey;
      dst.displayOrderColKey = src.displayOrderColKey;
    }
  }

  /**
   * Built once when the class loads and returned as is by getExpectedObjectSchemaInfo, so every
   * caller sees the same description object.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the row this proxy wraps; assigned only by realm$injectObjectContext from the
   * shared object context.
   */
  private WizMomentLightEntityColumnInfo columnInfo;

  /**
   * Null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy used
   * before injection fails with NullPointerException.
   */
  private ProxyState<WizMomentLightEntity> proxyState;

  /**
   * Package-private; the helpers in this file load BaseRealm.objectContext just before calling it,
   * and the body dereferences proxyState, so the state must already exist when it runs. Marking
   * construction finished is what switches the setters from the default-value path to the normal
   * write path.
   */
  com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Builds proxyState from the shared object context. The early return makes repeat calls
   * harmless: an existing proxyState is never replaced, so a proxy stays bound to its first row.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The context must have been filled by objectContext.set before this point; newProxyInstance,
    // copyOrUpdate and createOrUpdateUsingJsonObject all do that immediately before calling the
    // constructor.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (WizMomentLightEntityColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<WizMomentLightEntity>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Copies the flag that decides whether setters run during construction (for example by field
    // initialisers) may write to the row; every caller in this file passes false.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // Names of link fields whose construction-time writes are skipped; only
    // createOrUpdateUsingJsonObject fills this list, with the links present in its JSON.
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Returns null for a null cell, otherwise the stored long narrowed to int. The setters only ever
   * write Integer values, so stored numbers fit in an int and the cast loses nothing for data
   * written through this class.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$id() {
    // Each getter first calls checkIfValid on the Realm so that a Realm that can no longer be used
    // fails here instead of in the native read.
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
  }

  /**
   * The primary key cannot change once the row exists. Writes made while the proxy is under
   * construction are dropped silently, because the row's id was already fixed when the row was
   * created.
   */
  public void realmSet$id(Integer value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // Outside construction this always throws after the validity check, even when value equals the
    // current id; callers that need a different id must create a new object.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * A null link yields null; otherwise the linked row is wrapped in a new proxy of
   * WizMomentGroupEntity, passing false and an empty exclude list so the linked object's
   * construction-time setters do not write to its row.
   */
  @SuppressWarnings("cast")
  public WizMomentGroupEntity realmGet$group() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.groupColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(WizMomentGroupEntity.class, proxyState.getRow$realm().getLink(columnInfo.groupColKey), false, Collections.<String>emptyList());
  }

  /**
   * Two paths: during construction the write is a default value and is filtered, afterwards it is
   * a normal managed write. In both, a non-null value ends as a link to the value's row key.
   */
  public void realmSet$group(WizMomentGroupEntity value) {
    if (proxyState.isUnderConstruction()) {
      // Default values are dropped unless the object context asked for them; with the false passed
      // by every caller in this file, construction never touches this link.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // When createOrUpdateUsingJsonObject knows the JSON carries group, it lists the field here
      // so a default cannot create a linked object that the JSON value would replace right away.
      if (proxyState.getExcludeFields$realm().contains("group")) {
        return;
      }
      // A link can only point at a row, so an unmanaged value is first copied into the Realm with
      // copyToRealm; the cast assumes the proxy lives in a Realm rather than another BaseRealm
      // subtype.
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      // The link is written through the table with the row's own key and the final true argument,
      // the form used for default values on this path.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.groupColKey);
      } else {
        // checkValidObject is called before the value is cast to RealmObjectProxy and its row key
        // read.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.groupColKey, row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
      return;
    }

    // Managed path: validity is checked first, then a null value clears the link rather than
    // deleting the linked object.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.groupColKey);
      return;
    }
    proxyState.checkValidObject(value);
    // The value must already be a proxy with a row; unlike the construction path, an unmanaged
    // value is not copied in here.
    proxyState.getRow$realm().setLink(columnInfo.groupColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$group but on the moment column, returning a proxy for the linked
   * WizMomentEntity row or null.
   */
  @SuppressWarnings("cast")
  public WizMomentEntity realmGet$moment() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.momentColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(WizMomentEntity.class, proxyState.getRow$realm().getLink(columnInfo.momentColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same rules as realmSet$group for the moment column: defaults filtered by the accept flag and
   * the exclude list, unmanaged values copied in first, null clears the link.
   */
  public void realmSet$moment(WizMomentEntity value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("moment")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.momentColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.momentColKey, row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.momentColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.momentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Nullable integer read: a null cell gives null, any other value is narrowed from long to int.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$light_id() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.light_idColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.light_idColKey);
  }

  /**
   * Scalar setter with the same two phases as the link setters, but without an exclude-list check;
   * only link fields are ever put on that list.
   */
  public void realmSet$light_id(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // During construction, a write is stored through the table with the row key and the final
      // true flag, matching the link setters' default-value path.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // A null Integer becomes a null cell rather than 0, so readers can tell "unset" from zero.
        row.getTable().setNull(columnInfo.light_idColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.light_idColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // After construction, every write checks validity first and then stores directly on the row;
    // an unboxed Integer widens to the long column value.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.light_idColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.light_idColKey, value);
    }
  }

  @SuppressWarnings("cast")
  public WizSceneEntity realmGet$scene() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.sceneColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(WizSceneEntity.class, proxyState.getRow$realm().getLink(columnInfo.sceneColKey), false, Collections.<String>emptyList());
  }

  public void realmSet$scene(WizSceneEntity value) {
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
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.sceneColKey, row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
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
   * Read of the r column; null and non-null handled as for light_id.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$r() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.rColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.rColKey);
  }

  /**
   * Write of the r column; null clears the cell, any int is stored as a long, and
   * construction-time writes are dropped unless defaults are accepted.
   */
  public void realmSet$r(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.rColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.rColKey, value);
    }
  }

  /**
   * Read of the g column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$g() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.gColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.gColKey);
  }

  /**
   * Write of the g column; same construction filter and null handling as r.
   */
  public void realmSet$g(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.gColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.gColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.gColKey, value);
    }
  }

  /**
   * Read of the b column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$b() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.bColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.bColKey);
  }

  /**
   * Write of the b column; same construction filter and null handling as r.
   */
  public void realmSet$b(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.bColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.bColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.bColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.bColKey, value);
    }
  }

  /**
   * Read of the cw column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$cw() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.cwColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.cwColKey);
  }

  /**
   * Write of the cw column; a value such as 255 is stored as the long 255 and read back as the
   * Integer 255.
   */
  public void realmSet$cw(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.cwColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.cwColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.cwColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.cwColKey, value);
    }
  }

  /**
   * Read of the ww column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$ww() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.wwColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.wwColKey);
  }

  /**
   * Write of the ww column; same construction filter and null handling as cw.
   */
  public void realmSet$ww(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.wwColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.wwColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.wwColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.wwColKey, value);
    }
  }

  /**
   * Read of the dimming column, null-preserving; no range is enforced on read or write.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$dimming() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.dimmingColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.dimmingColKey);
  }

  /**
   * Write of the dimming column; any int is accepted, negative values included.
   */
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
   * Read of the playingSpeed column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$playingSpeed() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.playingSpeedColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.playingSpeedColKey);
  }

  /**
   * Write of the playingSpeed column; same construction filter and null handling as the other
   * integer setters.
   */
  public void realmSet$playingSpeed(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.playingSpeedColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.playingSpeedColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.playingSpeedColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.playingSpeedColKey, value);
    }
  }

  /**
   * Read of the temperature column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$temperature() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.temperatureColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.temperatureColKey);
  }

  /**
   * Write of the temperature column; no unit or range is checked here.
   */
  public void realmSet$temperature(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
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
   * Read of the ratio column, null-preserving; the column is an integer, so fractional ratios
   * cannot be stored.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$ratio() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.ratioColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.ratioColKey);
  }

  /**
   * Write of the ratio column; same construction filter and null handling as the other integer
   * setters.
   */
  public void realmSet$ratio(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ratioColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.ratioColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ratioColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.ratioColKey, value);
    }
  }

  /**
   * Read of the iconId column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$iconId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.iconIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.iconIdColKey);
  }

  /**
   * Write of the iconId column; same construction filter and null handling as the other integer
   * setters.
   */
  public void realmSet$iconId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.iconIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.iconIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.iconIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.iconIdColKey, value);
    }
  }

  /**
   * The only boolean column: a null cell gives null, otherwise the stored boolean is boxed, so
   * callers see three states (null, true, false).
   */
  public Boolean realmGet$status() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.statusColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.statusColKey);
  }

  /**
   * Boolean counterpart of the integer setters: setBoolean replaces setLong, and null still
   * becomes a null cell rather than false.
   */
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
   * Read of the typeId column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$typeId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.typeIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.typeIdColKey);
  }

  /**
   * Write of the typeId column; same construction filter and null handling as the other integer
   * setters.
   */
  public void realmSet$typeId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.typeIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.typeIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.typeIdColKey, value);
    }
  }

  /**
   * Read of the modelId column, null-preserving.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$modelId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.modelIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.modelIdColKey);
  }

  /**
   * Write of the modelId column; same construction filter and null handling as the other integer
   * setters.
   */
  public void realmSet$modelId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.modelIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.modelIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.modelIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.modelIdColKey, value);
    }
  }

  /**
   * Read of the displayOrder column, null-preserving; nothing here enforces uniqueness or
   * ordering.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$displayOrder() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.displayOrderColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.displayOrderColKey);
  }

  /**
   * Write of the displayOrder column; same construction filter and null handling as the other
   * integer setters.
   */
  public void realmSet$displayOrder(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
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
      proxyState.getRow$realm().setLong(columnInfo.displayOrderColKey, value);
    }
  }

  /**
   * Describes the table this class expects: nineteen persisted properties in the same order as the
   * column-info fields, and no computed properties.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WizMomentLightEntity", 19, 0);
    // The three flags mark id as primary key and indexed but not required, which is why id may
    // hold null and why lookups by null id use findFirstNull.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
    // Link properties name their target class by its internal table name; each must match the name
    // that the linked type's proxy registers.
    builder.addPersistedLinkProperty("group", RealmFieldType.OBJECT, "WizMomentGroupEntity");
    builder.addPersistedLinkProperty("moment", RealmFieldType.OBJECT, "WizMomentEntity");
    // Not primary key, not indexed, not required: every plain property below is nullable, which
    // the null checks in the getters and the setNull calls depend on.
    builder.addPersistedProperty("light_id", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedLinkProperty("scene", RealmFieldType.OBJECT, "WizSceneEntity");
    builder.addPersistedProperty("r", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("g", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("b", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("cw", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("ww", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("dimming", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("playingSpeed", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("temperature", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("ratio", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("iconId", RealmFieldType.INTEGER, false, false, false);
    // status is the only BOOLEAN; its accessors and writers use the boolean variants of each call.
    builder.addPersistedProperty("status", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("typeId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("modelId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("displayOrder", RealmFieldType.INTEGER, false, false, false);
    return builder.build();
  }

  /**
   * Returns the description built at class load; no new object is created per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates column info bound to the given schema; the keys are only meaningful for that schema.
   */
  public static WizMomentLightEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new WizMomentLightEntityColumnInfo(schemaInfo);
  }

  /**
   * Creates or updates one managed object from a JSONObject. With update set, an existing row with
   * the same id is reused; otherwise a new row is created, and then every field present in the
   * JSON is written, nested objects going through their own proxy's helper with the same update
   * flag.
   */
  @SuppressWarnings("cast")
  public static WizMomentLightEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 3 matches the three link fields that can be added to the exclude list below.
    final List<String> excludeFields = new ArrayList<String>(3);
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(WizMomentLightEntity.class);
      WizMomentLightEntityColumnInfo columnInfo = (WizMomentLightEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentLightEntity.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      // In org.json, isNull is true both for an explicit null and for a missing key, so with
      // update on and no id key the lookup searches for a row whose id is null.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        // getLong reads the id from the JSON; a non-numeric id makes org.json throw JSONException.
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The existing row is wrapped with defaults refused (false) and nothing excluded, so
          // constructing the proxy cannot overwrite stored values.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WizMomentLightEntity.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy();
        } finally {
          // Cleared in finally so a failing constructor does not leave this row in the shared
          // context for the next proxy.
          objectContext.clear();
        }
      }
    }
    // Reached when update is off or no matching row was found, so a new row must be created.
    if (obj == null) {
      // Links present in the JSON are excluded from construction-time defaults, since the JSON
      // value is written right after creation; group, moment and scene can each add one entry.
      if (json.has("group")) {
        excludeFields.add("group");
      }
      if (json.has("moment")) {
        excludeFields.add("moment");
      }
      if (json.has("scene")) {
        excludeFields.add("scene");
      }
      // A new row cannot be made without its key, so a missing id key is rejected; an explicit
      // JSON null creates the row with a null id.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy) realm.createObjectInternal(WizMomentLightEntity.class, null, true, excludeFields);
        } else {
          // getInt here, unlike getLong in the lookup above, because the id column holds an
          // Integer.
          obj = (io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy) realm.createObjectInternal(WizMomentLightEntity.class, json.getInt("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // All writes below go through the interface so they hit the proxy's row-backed setters.
    final com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) obj;
    // A present group key decides the link: null clears it, an object is created or updated
    // through the group proxy's own JSON helper and then linked. A missing key leaves an existing
    // link as it was.
    if (json.has("group")) {
      if (json.isNull("group")) {
        objProxy.realmSet$group(null);
      } else {
        WizMomentGroupEntity groupObj = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("group"), update);
        objProxy.realmSet$group(groupObj);
      }
    }
    if (json.has("moment")) {
      if (json.isNull("moment")) {
        objProxy.realmSet$moment(null);
      } else {
        // The nested moment object follows the same create-or-update rule, with the same update
        // flag as the outer object.
        WizMomentEntity momentObj = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("moment"), update);
        objProxy.realmSet$moment(momentObj);
      }
    }
    // Each scalar follows one rule: absent key leaves the value, explicit null clears it, a number
    // is written. Example: {"id":7,"r":null,"g":12} clears r, sets g to 12 and leaves b unchanged
    // on an existing row.
    if (json.has("light_id")) {
      if (json.isNull("light_id")) {
        objProxy.realmSet$light_id(null);
      } else {
        // getInt converts the JSON value; a value that is not a number makes org.json throw
        // JSONException and stops the import at this field.
        objProxy.realmSet$light_id((int) json.getInt("light_id"));
      }
    }
    if (json.has("scene")) {
      if (json.isNull("scene")) {
        objProxy.realmSet$scene(null);
      } else {
        // The nested scene object is created or updated through the scene proxy's JSON helper
        // before being linked.
        WizSceneEntity sceneObj = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("scene"), update);
        objProxy.realmSet$scene(sceneObj);
      }
    }
    if (json.has("r")) {
      if (json.isNull("r")) {
        objProxy.realmSet$r(null);
      } else {
        objProxy.realmSet$r((int) json.getInt("r"));
      }
    }
    if (json.has("g")) {
      if (json.isNull("g")) {
        objProxy.realmSet$g(null);
      } else {
        objProxy.realmSet$g((int) json.getInt("g"));
      }
    }
    if (json.has("b")) {
      if (json.isNull("b")) {
        objProxy.realmSet$b(null);
      } else {
        objProxy.realmSet$b((int) json.getInt("b"));
      }
    }
    if (json.has("cw")) {
      if (json.isNull("cw")) {
        objProxy.realmSet$cw(null);
      } else {
        objProxy.realmSet$cw((int) json.getInt("cw"));
      }
    }
    if (json.has("ww")) {
      if (json.isNull("ww")) {
        objProxy.realmSet$ww(null);
      } else {
        objProxy.realmSet$ww((int) json.getInt("ww"));
      }
    }
    if (json.has("dimming")) {
      if (json.isNull("dimming")) {
        objProxy.realmSet$dimming(null);
      } else {
        objProxy.realmSet$dimming((int) json.getInt("dimming"));
      }
    }
    if (json.has("playingSpeed")) {
      if (json.isNull("playingSpeed")) {
        objProxy.realmSet$playingSpeed(null);
      } else {
        objProxy.realmSet$playingSpeed((int) json.getInt("playingSpeed"));
      }
    }
    if (json.has("temperature")) {
      if (json.isNull("temperature")) {
        objProxy.realmSet$temperature(null);
      } else {
        objProxy.realmSet$temperature((int) json.getInt("temperature"));
      }
    }
    if (json.has("ratio")) {
      if (json.isNull("ratio")) {
        objProxy.realmSet$ratio(null);
      } else {
        objProxy.realmSet$ratio((int) json.getInt("ratio"));
      }
    }
    if (json.has("iconId")) {
      if (json.isNull("iconId")) {
        objProxy.realmSet$iconId(null);
      } else {
        objProxy.realmSet$iconId((int) json.getInt("iconId"));
      }
    }
    if (json.has("status")) {
      if (json.isNull("status")) {
        objProxy.realmSet$status(null);
      } else {
        // status is read with getBoolean; org.json also accepts the strings "true" and "false"
        // here.
        objProxy.realmSet$status((boolean) json.getBoolean("status"));
      }
    }
    if (json.has("typeId")) {
      if (json.isNull("typeId")) {
        objProxy.realmSet$typeId(null);
      } else {
        objProxy.realmSet$typeId((int) json.getInt("typeId"));
      }
    }
    if (json.has("modelId")) {
      if (json.isNull("modelId")) {
        objProxy.realmSet$modelId(null);
      } else {
        objProxy.realmSet$modelId((int) json.getInt("modelId"));
      }
    }
    if (json.has("displayOrder")) {
      if (json.isNull("displayOrder")) {
        objProxy.realmSet$displayOrder(null);
      } else {
        objProxy.realmSet$displayOrder((int) json.getInt("displayOrder"));
      }
    }
    // Returns the proxy for the created or reused row, so the caller gets a managed object.
    return obj;
  }

  /**
   * Reads one JSON object from a stream into a plain unmanaged instance, then copies it into the
   * Realm in one step. Unlike the JSONObject variant there is no update mode: the result always
   * goes through copyToRealm.
   */
  @SuppressWarnings("cast")
  public static WizMomentLightEntity createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Set when an id key is seen, even with a null value, so an explicit null id counts as
    // present.
    boolean jsonHasPrimaryKey = false;
    // A plain instance with no row; the realmSet$ calls below go through the interface on this
    // object, and a row is only created by copyToRealm at the end.
    final WizMomentLightEntity obj = new WizMomentLightEntity();
    final com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface objProxy = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) obj;
    // The reader must sit at the start of a JSON object; beginObject throws otherwise.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // peek decides between reading a number and consuming a null; the null token has to be
        // skipped or the next nextName call would see it.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        // Marks the primary key as present for the check after the loop, whether or not the value
        // was null.
        jsonHasPrimaryKey = true;
      } else if (name.equals("group")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$group(null);
        } else {
          // The nested object is read from the same reader, which advances past it, so the loop
          // continues with the next field of this object.
          WizMomentGroupEntity groupObj = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$group(groupObj);
        }
      } else if (name.equals("moment")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$moment(null);
        } else {
          WizMomentEntity momentObj = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$moment(momentObj);
        }
      } else if (name.equals("light_id")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$light_id((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$light_id(null);
        }
      } else if (name.equals("scene")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$scene(null);
        } else {
          WizSceneEntity sceneObj = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$scene(sceneObj);
        }
      } else if (name.equals("r")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$r((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$r(null);
        }
      } else if (name.equals("g")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$g((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$g(null);
        }
      } else if (name.equals("b")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$b((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$b(null);
        }
      } else if (name.equals("cw")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$cw((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$cw(null);
        }
      } else if (name.equals("ww")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ww((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$ww(null);
        }
      } else if (name.equals("dimming")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$dimming((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$dimming(null);
        }
      } else if (name.equals("playingSpeed")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$playingSpeed((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$playingSpeed(null);
        }
      } else if (name.equals("temperature")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$temperature((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$temperature(null);
        }
      } else if (name.equals("ratio")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ratio((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$ratio(null);
        }
      } else if (name.equals("iconId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$iconId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$iconId(null);
        }
      } else if (name.equals("status")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$status((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$status(null);
        }
      } else if (name.equals("typeId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$typeId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$typeId(null);
        }
      } else if (name.equals("modelId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$modelId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$modelId(null);
        }
      } else if (name.equals("displayOrder")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$displayOrder((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$displayOrder(null);
        }
      } else {
        // Unknown names are skipped along with their values, so extra fields in the stream do not
        // fail the import.
        reader.skipValue();
      }
    }
    // Consumes the closing brace so the caller's reader is positioned after this object.
    reader.endObject();
    // The id check runs only after the whole object has been read, so the reader is already past
    // the object when this throws.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // copyToRealm turns the plain object, and the plain linked objects built from the nested JSON,
    // into managed rows.
    return realm.copyToRealm(obj);
  }

  /**
   * Wraps an existing row in a new proxy: the shared context is loaded, the constructor reads it
   * through realm$injectObjectContext, and the context is cleared before returning.
   */
  private static com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(WizMomentLightEntity.class), false, Collections.<String>emptyList());
    // Must run between set and clear; built at any other time the proxy would pick up whatever the
    // shared context then holds.
    io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy obj = new io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed object for the given one. A live object of this same Realm is returned
   * unchanged; otherwise, with update set and a row already holding the same id, that row is
   * overwritten through update, and in every other case a new row is built by copy.
   */
  public static WizMomentLightEntity copyOrUpdate(Realm realm, WizMomentLightEntityColumnInfo columnInfo, WizMomentLightEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip the shortcut below and are always copied, even when they belong to this
    // Realm.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A managed object from another thread's Realm is refused rather than copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object is already in this Realm, so it is returned as it is and
        // no copy is made.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to results already produced in this call tree, so shared or
    // cyclic references resolve to one managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (WizMomentLightEntity) cachedRealmObject;
    }

    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy realmObject = null;
    // canUpdate starts as the caller's flag and is turned off when no row with this id exists,
    // sending the object down the copy path instead.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(WizMomentLightEntity.class);
      long pkColumnKey = columnInfo.idColKey;
      // Read as Number so the null and non-null lookups can share one variable; a null id searches
      // for the row whose id is null.
      Number value = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
      }
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Uses the column info passed in rather than fetching it from the schema, and refuses
          // defaults so wrapping the row does not change it.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy();
          // Cached before update runs, so a link chain that leads back to this object reuses this
          // proxy instead of recursing again.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update overwrites the found row; copy creates a new one, still passing the caller's update
    // flag on for linked objects.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from an unmanaged object. Scalars go in through an OsObjectBuilder in one
   * step, then the three links are set on the new proxy, each linked object being reused from the
   * cache or copied or updated recursively.
   */
  public static WizMomentLightEntity copy(Realm realm, WizMomentLightEntityColumnInfo columnInfo, WizMomentLightEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A source already handled in this call tree returns its earlier result, so a shared object is
    // not copied twice.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (WizMomentLightEntity) cachedRealmObject;
    }

    // The source is read through the interface, so this works for a plain instance as well as for
    // a proxy of another Realm.
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) newObject;

    Table table = realm.getTable(WizMomentLightEntity.class);
    // The builder gathers column values and writes them in one call; the import flags are handed
    // to it unchanged.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The id goes into the builder with the other scalars, so the row is created with its key
    // already set.
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addInteger(columnInfo.light_idColKey, realmObjectSource.realmGet$light_id());
    builder.addInteger(columnInfo.rColKey, realmObjectSource.realmGet$r());
    builder.addInteger(columnInfo.gColKey, realmObjectSource.realmGet$g());
    builder.addInteger(columnInfo.bColKey, realmObjectSource.realmGet$b());
    builder.addInteger(columnInfo.cwColKey, realmObjectSource.realmGet$cw());
    builder.addInteger(columnInfo.wwColKey, realmObjectSource.realmGet$ww());
    builder.addInteger(columnInfo.dimmingColKey, realmObjectSource.realmGet$dimming());
    builder.addInteger(columnInfo.playingSpeedColKey, realmObjectSource.realmGet$playingSpeed());
    builder.addInteger(columnInfo.temperatureColKey, realmObjectSource.realmGet$temperature());
    builder.addInteger(columnInfo.ratioColKey, realmObjectSource.realmGet$ratio());
    builder.addInteger(columnInfo.iconIdColKey, realmObjectSource.realmGet$iconId());
    // status uses addBoolean; each of the other scalar columns uses addInteger, and both accept
    // null to leave a null cell.
    builder.addBoolean(columnInfo.statusColKey, realmObjectSource.realmGet$status());
    builder.addInteger(columnInfo.typeIdColKey, realmObjectSource.realmGet$typeId());
    builder.addInteger(columnInfo.modelIdColKey, realmObjectSource.realmGet$modelId());
    builder.addInteger(columnInfo.displayOrderColKey, realmObjectSource.realmGet$displayOrder());

    // createNewObject writes the row and newProxyInstance wraps it; the links are not in the
    // builder and are set afterwards on the managed proxy.
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // Cached before the links are followed, so a link that leads back to this source resolves to
    // this new copy and the recursion stops.
    cache.put(newObject, realmObjectCopy);

    // Null clears the link; otherwise the linked object comes from the cache or is produced by the
    // group proxy's copyOrUpdate with the same update flag and cache.
    WizMomentGroupEntity groupObj = realmObjectSource.realmGet$group();
    if (groupObj == null) {
      realmObjectCopy.realmSet$group(null);
    } else {
      WizMomentGroupEntity cachegroup = (WizMomentGroupEntity) cache.get(groupObj);
      if (cachegroup != null) {
        realmObjectCopy.realmSet$group(cachegroup);
      } else {
        realmObjectCopy.realmSet$group(com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.WizMomentGroupEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentGroupEntity.class), groupObj, update, cache, flags));
      }
    }

    // Same handling for moment: cache first, then a recursive copyOrUpdate of the moment proxy.
    WizMomentEntity momentObj = realmObjectSource.realmGet$moment();
    if (momentObj == null) {
      realmObjectCopy.realmSet$moment(null);
    } else {
      WizMomentEntity cachemoment = (WizMomentEntity) cache.get(momentObj);
      if (cachemoment != null) {
        realmObjectCopy.realmSet$moment(cachemoment);
      } else {
        realmObjectCopy.realmSet$moment(com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class), momentObj, update, cache, flags));
      }
    }

    // Same handling for scene: cache first, then a recursive copyOrUpdate of the scene proxy.
    WizSceneEntity sceneObj = realmObjectSource.realmGet$scene();
    if (sceneObj == null) {
      realmObjectCopy.realmSet$scene(null);
    } else {
      WizSceneEntity cachescene = (WizSceneEntity) cache.get(sceneObj);
      if (cachescene != null) {
        realmObjectCopy.realmSet$scene(cachescene);
      } else {
        realmObjectCopy.realmSet$scene(com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.WizSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizSceneEntity.class), sceneObj, update, cache, flags));
      }
    }
    // Returns the new proxy, not the source object.
    return realmObjectCopy;
  }

  /**
   * Inserts one object and returns the key of its row, writing directly through native table calls
   * without building a proxy for the result. An id already present in the table is treated as an
   * error.
   */
  public static long insert(Realm realm, WizMomentLightEntity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by this Realm is not written again; its existing row key is
      // returned.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(WizMomentLightEntity.class);
    // The raw table pointer is fetched once and reused for every native call below.
    long tableNativePtr = table.getNativePtr();
    WizMomentLightEntityColumnInfo columnInfo = (WizMomentLightEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentLightEntity.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    // Kept as a local so the null test and the duplicate error report use the same value.
    Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
    }
    // No match means the id is free and a row is created with it; a match goes to the
    // duplicate-key exception instead.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the links are followed, so a link path back to this object finds its row key
    // in the cache.
    cache.put(object, rowIndex);

    // A linked object's row key comes from the cache, or from a recursive insert of the linked
    // object that adds it to the cache; a null link is left unset.
    WizMomentGroupEntity groupObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$group();
    if (groupObj != null) {
      Long cachegroup = cache.get(groupObj);
      if (cachegroup == null) {
        cachegroup = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.insert(realm, groupObj, cache);
      }
      // The link is written with the last argument false, as every native write in this method is.
      Table.nativeSetLink(tableNativePtr, columnInfo.groupColKey, rowIndex, cachegroup, false);
    }
    WizMomentEntity momentObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$moment();
    if (momentObj != null) {
      Long cachemoment = cache.get(momentObj);
      if (cachemoment == null) {
        cachemoment = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.insert(realm, momentObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.momentColKey, rowIndex, cachemoment, false);
    }
    // Only non-null scalars are written; the row was created just above, so a skipped cell stays
    // as the new row has it.
    Integer light_idValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$light_id();
    if (light_idValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.light_idColKey, rowIndex, light_idValue, false);
    }
    WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$scene();
    if (sceneObj != null) {
      Long cachescene = cache.get(sceneObj);
      if (cachescene == null) {
        cachescene = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insert(realm, sceneObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cachescene, false);
    }
    // r, g and b are read into locals named redValue, greenValue and blueValue; the stored columns
    // are still r, g and b.
    Integer redValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$r();
    if (redValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.rColKey, rowIndex, redValue, false);
    }
    Integer greenValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$g();
    if (greenValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.gColKey, rowIndex, greenValue, false);
    }
    Integer blueValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$b();
    if (blueValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.bColKey, rowIndex, blueValue, false);
    }
    Integer cwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$cw();
    if (cwValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.cwColKey, rowIndex, cwValue, false);
    }
    Integer wwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ww();
    if (wwValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.wwColKey, rowIndex, wwValue, false);
    }
    Integer dimmingValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$dimming();
    if (dimmingValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, dimmingValue, false);
    }
    Integer playingSpeedValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$playingSpeed();
    if (playingSpeedValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, playingSpeedValue, false);
    }
    Integer temperatureValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$temperature();
    if (temperatureValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, temperatureValue, false);
    }
    Integer ratioValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ratio();
    if (ratioValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ratioColKey, rowIndex, ratioValue, false);
    }
    Integer iconIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$iconId();
    if (iconIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.iconIdColKey, rowIndex, iconIdValue, false);
    }
    Boolean statusValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$status();
    if (statusValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, statusValue, false);
    }
    Integer typeIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$typeId();
    if (typeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, typeIdValue, false);
    }
    Integer modelIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$modelId();
    if (modelIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.modelIdColKey, rowIndex, modelIdValue, false);
    }
    Integer displayOrderValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$displayOrder();
    if (displayOrderValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, displayOrderValue, false);
    }
    // Returns the key of the newly created row.
    return rowIndex;
  }

  /**
   * Bulk version of insert: the table, pointer and column info are fetched once and reused for
   * every element of the iterator. Each element is handled like the single insert, including the
   * duplicate-key error, but nothing is returned.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(WizMomentLightEntity.class);
    long tableNativePtr = table.getNativePtr();
    WizMomentLightEntityColumnInfo columnInfo = (WizMomentLightEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentLightEntity.class);
    long pkColumnKey = columnInfo.idColKey;
    WizMomentLightEntity object = null;
    while (objects.hasNext()) {
      object = (WizMomentLightEntity) objects.next();
      // An element already in the cache was written earlier in this batch, possibly as a link
      // target, and is skipped.
      if(cache.containsKey(object)) {
        continue;
      }
      // An element managed by this Realm is only recorded in the cache under its existing row key,
      // so later links to it resolve without writing it again.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
      } else {
        // A second element with the same id, or an id already stored, stops the batch here;
        // elements before it have already been written.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // Cached before its links are followed so link cycles terminate.
      cache.put(object, rowIndex);

      WizMomentGroupEntity groupObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$group();
      if (groupObj != null) {
        Long cachegroup = cache.get(groupObj);
        if (cachegroup == null) {
          cachegroup = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.insert(realm, groupObj, cache);
        }
        // Links in the bulk path are written through Table.setLink instead of the native call used
        // in the single insert; the arguments are the same.
        table.setLink(columnInfo.groupColKey, rowIndex, cachegroup, false);
      }
      WizMomentEntity momentObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$moment();
      if (momentObj != null) {
        Long cachemoment = cache.get(momentObj);
        if (cachemoment == null) {
          cachemoment = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.insert(realm, momentObj, cache);
        }
        table.setLink(columnInfo.momentColKey, rowIndex, cachemoment, false);
      }
      Integer light_idValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$light_id();
      if (light_idValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.light_idColKey, rowIndex, light_idValue, false);
      }
      WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$scene();
      if (sceneObj != null) {
        Long cachescene = cache.get(sceneObj);
        if (cachescene == null) {
          cachescene = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insert(realm, sceneObj, cache);
        }
        table.setLink(columnInfo.sceneColKey, rowIndex, cachescene, false);
      }
      Integer redValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$r();
      if (redValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.rColKey, rowIndex, redValue, false);
      }
      Integer greenValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$g();
      if (greenValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.gColKey, rowIndex, greenValue, false);
      }
      Integer blueValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$b();
      if (blueValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.bColKey, rowIndex, blueValue, false);
      }
      Integer cwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$cw();
      if (cwValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.cwColKey, rowIndex, cwValue, false);
      }
      Integer wwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ww();
      if (wwValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.wwColKey, rowIndex, wwValue, false);
      }
      Integer dimmingValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$dimming();
      if (dimmingValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, dimmingValue, false);
      }
      Integer playingSpeedValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$playingSpeed();
      if (playingSpeedValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, playingSpeedValue, false);
      }
      Integer temperatureValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$temperature();
      if (temperatureValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, temperatureValue, false);
      }
      Integer ratioValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ratio();
      if (ratioValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ratioColKey, rowIndex, ratioValue, false);
      }
      Integer iconIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$iconId();
      if (iconIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.iconIdColKey, rowIndex, iconIdValue, false);
      }
      Boolean statusValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$status();
      if (statusValue != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, statusValue, false);
      }
      Integer typeIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$typeId();
      if (typeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, typeIdValue, false);
      }
      Integer modelIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$modelId();
      if (modelIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.modelIdColKey, rowIndex, modelIdValue, false);
      }
      Integer displayOrderValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$displayOrder();
      if (displayOrderValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, displayOrderValue, false);
      }
    }
  }

  /**
   * Like insert, but an existing row with the same id is reused and overwritten instead of raising
   * a duplicate error. Every column is written, nulls included, so afterwards the row holds
   * exactly the source object's values.
   */
  public static long insertOrUpdate(Realm realm, WizMomentLightEntity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by this Realm is returned by its row key without any write.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(WizMomentLightEntity.class);
    long tableNativePtr = table.getNativePtr();
    WizMomentLightEntityColumnInfo columnInfo = (WizMomentLightEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentLightEntity.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
    }
    // Only when no row matches is a new one created; a match simply becomes the row to overwrite.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
    }
    // Cached before links so a link back to this object resolves to the same row.
    cache.put(object, rowIndex);

    WizMomentGroupEntity groupObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$group();
    if (groupObj != null) {
      Long cachegroup = cache.get(groupObj);
      if (cachegroup == null) {
        // Linked objects are themselves inserted or updated, not just inserted, so a linked row
        // that already exists is overwritten too.
        cachegroup = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.insertOrUpdate(realm, groupObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.groupColKey, rowIndex, cachegroup, false);
    } else {
      // A null link is cleared explicitly, because a reused row may still hold a link from before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.groupColKey, rowIndex);
    }
    WizMomentEntity momentObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$moment();
    if (momentObj != null) {
      Long cachemoment = cache.get(momentObj);
      if (cachemoment == null) {
        cachemoment = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.insertOrUpdate(realm, momentObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.momentColKey, rowIndex, cachemoment, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.momentColKey, rowIndex);
    }
    Integer light_idValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$light_id();
    if (light_idValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.light_idColKey, rowIndex, light_idValue, false);
    } else {
      // A null scalar is written as a null cell, again because a reused row may still hold an old
      // value.
      Table.nativeSetNull(tableNativePtr, columnInfo.light_idColKey, rowIndex, false);
    }
    WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$scene();
    if (sceneObj != null) {
      Long cachescene = cache.get(sceneObj);
      if (cachescene == null) {
        cachescene = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insertOrUpdate(realm, sceneObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cachescene, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.sceneColKey, rowIndex);
    }
    Integer redValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$r();
    if (redValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.rColKey, rowIndex, redValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rColKey, rowIndex, false);
    }
    Integer greenValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$g();
    if (greenValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.gColKey, rowIndex, greenValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gColKey, rowIndex, false);
    }
    Integer blueValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$b();
    if (blueValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.bColKey, rowIndex, blueValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bColKey, rowIndex, false);
    }
    Integer cwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$cw();
    if (cwValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.cwColKey, rowIndex, cwValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cwColKey, rowIndex, false);
    }
    Integer wwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ww();
    if (wwValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.wwColKey, rowIndex, wwValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.wwColKey, rowIndex, false);
    }
    Integer dimmingValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$dimming();
    if (dimmingValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, dimmingValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
    }
    Integer playingSpeedValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$playingSpeed();
    if (playingSpeedValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, playingSpeedValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, false);
    }
    Integer temperatureValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$temperature();
    if (temperatureValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, temperatureValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.temperatureColKey, rowIndex, false);
    }
    Integer ratioValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ratio();
    if (ratioValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ratioColKey, rowIndex, ratioValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ratioColKey, rowIndex, false);
    }
    Integer iconIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$iconId();
    if (iconIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.iconIdColKey, rowIndex, iconIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.iconIdColKey, rowIndex, false);
    }
    Boolean statusValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$status();
    if (statusValue != null) {
      // status is written with the boolean native call; null clears it like the integer columns.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, statusValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
    }
    Integer typeIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$typeId();
    if (typeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, typeIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIdColKey, rowIndex, false);
    }
    Integer modelIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$modelId();
    if (modelIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.modelIdColKey, rowIndex, modelIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.modelIdColKey, rowIndex, false);
    }
    Integer displayOrderValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$displayOrder();
    if (displayOrderValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, displayOrderValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
    }
    // Returns the key of the row that now holds the object, whether it was new or reused.
    return rowIndex;
  }

  /**
   * Bulk version of insertOrUpdate: table, pointer and column info are fetched once, elements
   * already in the cache or managed by this Realm are skipped, and each remaining element is
   * written with the same upsert rules, clearing nulls and links.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(WizMomentLightEntity.class);
    long tableNativePtr = table.getNativePtr();
    WizMomentLightEntityColumnInfo columnInfo = (WizMomentLightEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentLightEntity.class);
    long pkColumnKey = columnInfo.idColKey;
    WizMomentLightEntity object = null;
    while (objects.hasNext()) {
      object = (WizMomentLightEntity) objects.next();
      // Skips elements already written in this batch, for example as link targets of earlier
      // elements.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed element of this Realm is recorded under its own row key and not rewritten.
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Integer primaryKeyValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
      }
      if (rowIndex == Table.NO_MATCH) {
        // A row is created only when the id is not yet in the table; otherwise the found row is
        // overwritten.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$id());
      }
      // Cached before its links are followed so cycles terminate.
      cache.put(object, rowIndex);

      WizMomentGroupEntity groupObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$group();
      if (groupObj != null) {
        Long cachegroup = cache.get(groupObj);
        if (cachegroup == null) {
          cachegroup = com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.insertOrUpdate(realm, groupObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.groupColKey, rowIndex, cachegroup, false);
      } else {
        // Cleared explicitly so an old link on a reused row does not survive.
        Table.nativeNullifyLink(tableNativePtr, columnInfo.groupColKey, rowIndex);
      }
      WizMomentEntity momentObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$moment();
      if (momentObj != null) {
        Long cachemoment = cache.get(momentObj);
        if (cachemoment == null) {
          cachemoment = com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.insertOrUpdate(realm, momentObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.momentColKey, rowIndex, cachemoment, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.momentColKey, rowIndex);
      }
      Integer light_idValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$light_id();
      if (light_idValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.light_idColKey, rowIndex, light_idValue, false);
      } else {
        // Null scalars are written as null cells so an old value on a reused row is removed.
        Table.nativeSetNull(tableNativePtr, columnInfo.light_idColKey, rowIndex, false);
      }
      WizSceneEntity sceneObj = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$scene();
      if (sceneObj != null) {
        Long cachescene = cache.get(sceneObj);
        if (cachescene == null) {
          cachescene = com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.insertOrUpdate(realm, sceneObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.sceneColKey, rowIndex, cachescene, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.sceneColKey, rowIndex);
      }
      Integer redValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$r();
      if (redValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.rColKey, rowIndex, redValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.rColKey, rowIndex, false);
      }
      Integer greenValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$g();
      if (greenValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.gColKey, rowIndex, greenValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.gColKey, rowIndex, false);
      }
      Integer blueValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$b();
      if (blueValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.bColKey, rowIndex, blueValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bColKey, rowIndex, false);
      }
      Integer cwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$cw();
      if (cwValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.cwColKey, rowIndex, cwValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.cwColKey, rowIndex, false);
      }
      Integer wwValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ww();
      if (wwValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.wwColKey, rowIndex, wwValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.wwColKey, rowIndex, false);
      }
      Integer dimmingValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$dimming();
      if (dimmingValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.dimmingColKey, rowIndex, dimmingValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dimmingColKey, rowIndex, false);
      }
      Integer playingSpeedValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$playingSpeed();
      if (playingSpeedValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, playingSpeedValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.playingSpeedColKey, rowIndex, false);
      }
      Integer temperatureValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$temperature();
      if (temperatureValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.temperatureColKey, rowIndex, temperatureValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.temperatureColKey, rowIndex, false);
      }
      Integer ratioValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$ratio();
      if (ratioValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ratioColKey, rowIndex, ratioValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ratioColKey, rowIndex, false);
      }
      Integer iconIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$iconId();
      if (iconIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.iconIdColKey, rowIndex, iconIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.iconIdColKey, rowIndex, false);
      }
      Boolean statusValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$status();
      if (statusValue != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.statusColKey, rowIndex, statusValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
      }
      Integer typeIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$typeId();
      if (typeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIdColKey, rowIndex, typeIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.typeIdColKey, rowIndex, false);
      }
      Integer modelIdValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$modelId();
      if (modelIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.modelIdColKey, rowIndex, modelIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.modelIdColKey, rowIndex, false);
      }
      Integer displayOrderValue = ((com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) object).realmGet$displayOrder();
      if (displayOrderValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, displayOrderValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.displayOrderColKey, rowIndex, false);
      }
    }
  }

  /**
   * Builds a plain, unmanaged copy of a managed object, following links up to maxDepth levels;
   * links beyond that depth come back null. The cache maps each managed object to its copy and the
   * smallest depth it was reached at, so shared objects appear once in the result.
   */
  public static WizMomentLightEntity createDetachedCopy(WizMomentLightEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null link, null is returned, which the caller stores as an
    // empty link. Example with maxDepth 1: the root at depth 0 is copied, its group at depth 1 is
    // copied, and the group's own links at depth 2 become null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    WizMomentLightEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new WizMomentLightEntity();
      // The copy is cached before its fields are filled, so a link cycle back to this object
      // returns the same copy instead of recursing forever.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Seen before at the same or a smaller depth, the cached copy is already filled at least
        // as deeply and is returned unchanged.
        return (WizMomentLightEntity) cachedObject.object;
      }
      // Seen before only at a larger depth, the cached copy is refilled from this smaller depth.
      // Example: first reached at depth 2 with maxDepth 2, its links were cut off; reached again
      // at depth 1, its links are now copied down to depth 2.
      unmanagedObject = (WizMomentLightEntity) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // The copy is written through the interface on a plain instance, so the id write below is not
    // blocked by the primary-key rule of the row-backed setter.
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface unmanagedCopy = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) unmanagedObject;
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface realmSource = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    // Each link is copied recursively one level deeper with the same cache, so depth counts link
    // hops from the root object.
    unmanagedCopy.realmSet$group(com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.createDetachedCopy(realmSource.realmGet$group(), currentDepth + 1, maxDepth, cache));
    unmanagedCopy.realmSet$moment(com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.createDetachedCopy(realmSource.realmGet$moment(), currentDepth + 1, maxDepth, cache));
    // Scalars are copied as boxed values; a null cell stays null in the copy.
    unmanagedCopy.realmSet$light_id(realmSource.realmGet$light_id());
    unmanagedCopy.realmSet$scene(com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.createDetachedCopy(realmSource.realmGet$scene(), currentDepth + 1, maxDepth, cache));
    unmanagedCopy.realmSet$r(realmSource.realmGet$r());
    unmanagedCopy.realmSet$g(realmSource.realmGet$g());
    unmanagedCopy.realmSet$b(realmSource.realmGet$b());
    unmanagedCopy.realmSet$cw(realmSource.realmGet$cw());
    unmanagedCopy.realmSet$ww(realmSource.realmGet$ww());
    unmanagedCopy.realmSet$dimming(realmSource.realmGet$dimming());
    unmanagedCopy.realmSet$playingSpeed(realmSource.realmGet$playingSpeed());
    unmanagedCopy.realmSet$temperature(realmSource.realmGet$temperature());
    unmanagedCopy.realmSet$ratio(realmSource.realmGet$ratio());
    unmanagedCopy.realmSet$iconId(realmSource.realmGet$iconId());
    unmanagedCopy.realmSet$status(realmSource.realmGet$status());
    unmanagedCopy.realmSet$typeId(realmSource.realmGet$typeId());
    unmanagedCopy.realmSet$modelId(realmSource.realmGet$modelId());
    unmanagedCopy.realmSet$displayOrder(realmSource.realmGet$displayOrder());

    // Returns the filled copy, which is also the object held in the cache.
    return unmanagedObject;
  }

  /**
   * Overwrites the row of realmObject with every value of newObject. All nineteen properties,
   * including the three links, go into one builder and are written by updateExistingObject; linked
   * objects are reused from the cache or copied or updated recursively first.
   */
  static WizMomentLightEntity update(Realm realm, WizMomentLightEntityColumnInfo columnInfo, WizMomentLightEntity realmObject, WizMomentLightEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface realmObjectTarget = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) realmObject;
    com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface realmObjectSource = (com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface) newObject;
    Table table = realm.getTable(WizMomentLightEntity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The id is part of the builder, which updateExistingObject needs to find the row it
    // overwrites.
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

    WizMomentGroupEntity groupObj = realmObjectSource.realmGet$group();
    if (groupObj == null) {
      // A null source link is written as null, so an old link on the row is cleared instead of
      // kept.
      builder.addNull(columnInfo.groupColKey);
    } else {
      WizMomentGroupEntity cachegroup = (WizMomentGroupEntity) cache.get(groupObj);
      if (cachegroup != null) {
        builder.addObject(columnInfo.groupColKey, cachegroup);
      } else {
        // Unlike copy, linked objects here are always copied or updated with update set to true,
        // whatever flag the outer call had, so an existing linked row with the same id is
        // overwritten rather than duplicated.
        builder.addObject(columnInfo.groupColKey, com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxy.WizMomentGroupEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentGroupEntity.class), groupObj, true, cache, flags));
      }
    }

    WizMomentEntity momentObj = realmObjectSource.realmGet$moment();
    if (momentObj == null) {
      builder.addNull(columnInfo.momentColKey);
    } else {
      WizMomentEntity cachemoment = (WizMomentEntity) cache.get(momentObj);
      if (cachemoment != null) {
        builder.addObject(columnInfo.momentColKey, cachemoment);
      } else {
        builder.addObject(columnInfo.momentColKey, com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizMomentEntityRealmProxy.WizMomentEntityColumnInfo) realm.getSchema().getColumnInfo(WizMomentEntity.class), momentObj, true, cache, flags));
      }
    }
    // Scalars are added in the builder next to the links; a null Integer becomes a null cell.
    builder.addInteger(columnInfo.light_idColKey, realmObjectSource.realmGet$light_id());

    WizSceneEntity sceneObj = realmObjectSource.realmGet$scene();
    if (sceneObj == null) {
      builder.addNull(columnInfo.sceneColKey);
    } else {
      WizSceneEntity cachescene = (WizSceneEntity) cache.get(sceneObj);
      if (cachescene != null) {
        builder.addObject(columnInfo.sceneColKey, cachescene);
      } else {
        builder.addObject(columnInfo.sceneColKey, com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.copyOrUpdate(realm, (com_draratra_wiz_data_entities_WizSceneEntityRealmProxy.WizSceneEntityColumnInfo) realm.getSchema().getColumnInfo(WizSceneEntity.class), sceneObj, true, cache, flags));
      }
    }
    builder.addInteger(columnInfo.rColKey, realmObjectSource.realmGet$r());
    builder.addInteger(columnInfo.gColKey, realmObjectSource.realmGet$g());
    builder.addInteger(columnInfo.bColKey, realmObjectSource.realmGet$b());
    builder.addInteger(columnInfo.cwColKey, realmObjectSource.realmGet$cw());
    builder.addInteger(columnInfo.wwColKey, realmObjectSource.realmGet$ww());
    builder.addInteger(columnInfo.dimmingColKey, realmObjectSource.realmGet$dimming());
    builder.addInteger(columnInfo.playingSpeedColKey, realmObjectSource.realmGet$playingSpeed());
    builder.addInteger(columnInfo.temperatureColKey, realmObjectSource.realmGet$temperature());
    builder.addInteger(columnInfo.ratioColKey, realmObjectSource.realmGet$ratio());
    builder.addInteger(columnInfo.iconIdColKey, realmObjectSource.realmGet$iconId());
    builder.addBoolean(columnInfo.statusColKey, realmObjectSource.realmGet$status());
    builder.addInteger(columnInfo.typeIdColKey, realmObjectSource.realmGet$typeId());
    builder.addInteger(columnInfo.modelIdColKey, realmObjectSource.realmGet$modelId());
    builder.addInteger(columnInfo.displayOrderColKey, realmObjectSource.realmGet$displayOrder());
    // Writes all values gathered above to the existing row in one step; nothing reaches the row
    // before this call.
    builder.updateExistingObject();
    // Returns the proxy of the existing row, not the unmanaged source that supplied the values.
    return realmObject;
  }

  /**
   * Gives the static helpers and other proxies access to this object's realm and row.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the Realm file path, the table name and the row key, so two proxies for the same row in
   * the same file get the same value. Each part is mixed in with the usual 17 and 31 multipliers.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    // A null path or table name adds 0 instead of failing.
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit key is folded to an int by XOR of its high and low halves. Example: key
    // 4294967299 (2^32 + 3) gives (2^32 + 3) ^ 1 = 2^32 + 2, which the cast narrows to 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Returns the same table name used in the schema and column-info lookups above.
   */
  public static String getSimpleClassName() {
    return "WizMomentLightEntity";
  }

  /**
   * Exposes the internal table name as a compile-time constant, the same string as in
   * createExpectedObjectSchemaInfo.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "WizMomentLightEntity";
  }
}
