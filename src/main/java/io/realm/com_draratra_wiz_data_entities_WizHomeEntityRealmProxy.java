/*
 * Maps one stored row of a Realm table onto the WizHomeEntity model. Each realmGet$/realmSet$ pair
 * reads or writes one column of the row held in proxyState, and finds that column through a key in
 * columnInfo. realm$injectObjectContext must run first, because it builds proxyState and
 * columnInfo from the object context and every accessor dereferences both. Getters check that the
 * Realm is valid, then turn a null cell into a null wrapper and otherwise unbox the stored long or
 * boolean. Setters write defaults straight into the table, or drop them, while the object is under
 * construction; afterward they validate the Realm and write through the row.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Subclassing the entity lets the proxy stand in wherever a WizHomeEntity is expected, while the
 * accessor methods below read and write the underlying row.
 */
@SuppressWarnings("all")
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity
    implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {
  /**
   * Built once, when the class is initialised, and shared by every instance, so
   * createExpectedObjectSchemaInfo has run before any proxy exists.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Column keys for this table; assigned only inside realm$injectObjectContext, so every accessor
   * depends on injection having happened first.
   */
  private WizHomeEntityColumnInfo columnInfo;
  /**
   * Stays null until injection, and that null state is the marker realm$injectObjectContext checks
   * before binding a row.
   */
  private ProxyState<WizHomeEntity> proxyState;

  /**
   * Package-private constructor. Its body assumes proxyState is already non-null, which requires
   * realm$injectObjectContext to have run before it; once construction is marked finished, the
   * setters leave their default-value path and use validated row writes.
   */
  com_draratra_wiz_data_entities_WizHomeEntityRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning early keeps the first binding, so a second call cannot swap the row or column keys
    // of a proxy already in use.
    if (proxyState != null) {
      return;
    }
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast requires the context's column info to be a WizHomeEntityColumnInfo; any other type
    // throws ClassCastException here, before proxyState is created.
    columnInfo = (WizHomeEntityColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<>(this);
    // The Realm and row are copied in before any accessor can run, because every getter and setter
    // goes through them.
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // In every setter, this flag decides whether a value assigned during construction is written
    // or dropped.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Nullable primary key read: the isNull check has to come first because getLong returns a
   * primitive, which cannot express a missing value.
   */
  public Integer realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
      return null;
    }
    // The column stores a long, and the narrowing cast keeps only the low 32 bits: a stored 42
    // returns 42, and a stored 4294967338 (2^32 + 42) also returns 42.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
  }

  public void realmSet$id(Integer value) {
    // Assignments made during construction are dropped whatever acceptDefaultValue says, so
    // construction never writes the id column.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is the primary key of the object, and you are not allowed to change it if the object is managed.
    proxyState.getRealm$realm().checkIfValid();
    // After construction every call throws, even one that passes the current id; checkIfValid runs
    // first, so an invalid Realm reports its own error instead.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Unlike the Integer and Boolean getters, there is no isNull branch; the row's String result is
   * returned as it is.
   */
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  /**
   * Two write paths, chosen by isUnderConstruction. During construction the value goes straight
   * into the table, keyed by the row's object key and with the trailing true flag; afterward it
   * goes through the row after a validity check.
   */
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, construction-time assignments are discarded, so a name
      // such as "x" assigned during construction never reaches the column.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      // Null has to go through setNull, because the typed setters take a value, so it is split off
      // before setString.
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.nameColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    // The construction path skips this check; from here on, an invalid Realm raises an error
    // before anything is written.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.nameColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
  }

  public String realmGet$region() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.regionColKey);
  }

  /**
   * Mirrors realmSet$name on the region column: null clears the cell, a string replaces it, and
   * during construction nothing is written unless defaults are accepted.
   */
  public void realmSet$region(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.regionColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.regionColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.regionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.regionColKey, value);
  }

  /**
   * Uses the same null-then-long decoding as the id getter, so a stored long outside the int range
   * wraps on the cast in the same way.
   */
  public Integer realmGet$authorId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.authorIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.authorIdColKey);
  }

  /**
   * Unlike id, authorId accepts writes both during and after construction; only the
   * acceptDefaultValue flag can block the construction-time write.
   */
  public void realmSet$authorId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.authorIdColKey, row$realm.getObjectKey(), true);
        return;
      }
      // The Integer is widened with longValue, so 7 is written as 7L, and the full int range fits
      // the long column without loss.
      row$realm.getTable().setLong(columnInfo.authorIdColKey, row$realm.getObjectKey(), value.longValue(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.authorIdColKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.authorIdColKey, value.longValue());
  }

  /**
   * Every Boolean flag getter has this shape: a null cell returns null, which lets callers tell an
   * unset flag from false.
   */
  public Boolean realmGet$alexaSmartHomeSkillEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.alexaSmartHomeSkillEnabledColKey)) {
      return null;
    }
    // The (boolean) cast has no effect on the primitive result; the return then autoboxes it to
    // Boolean.TRUE or Boolean.FALSE.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.alexaSmartHomeSkillEnabledColKey);
  }

  /**
   * Each Boolean setter repeats the name setter's two-path logic, and the Boolean is auto-unboxed
   * for setBoolean only after null has gone to setNull, so unboxing never sees null.
   */
  public void realmSet$alexaSmartHomeSkillEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.alexaSmartHomeSkillEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      // Construction path: the value is written by object key on the table rather than through the
      // row, with the trailing true flag.
      row$realm.getTable().setBoolean(columnInfo.alexaSmartHomeSkillEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.alexaSmartHomeSkillEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.alexaSmartHomeSkillEnabledColKey, value);
  }

  public Boolean realmGet$alexaCustomSkillEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.alexaCustomSkillEnabledColKey)) {
      return null;
    }
    // Reading a flag on an invalid Realm fails at checkIfValid instead of returning a value.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.alexaCustomSkillEnabledColKey);
  }

  public void realmSet$alexaCustomSkillEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.alexaCustomSkillEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      // Passing false stores false in the cell, which is different from the null that setNull
      // writes for an absent value.
      row$realm.getTable().setBoolean(columnInfo.alexaCustomSkillEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.alexaCustomSkillEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.alexaCustomSkillEnabledColKey, value);
  }

  public Boolean realmGet$iftttEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.iftttEnabledColKey)) {
      return null;
    }
    // Every call reads the row again; no Java field caches the flag.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.iftttEnabledColKey);
  }

  public void realmSet$iftttEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.iftttEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      // When acceptDefaultValue is false this line is never reached, so a flag set to true during
      // construction leaves the cell unchanged.
      row$realm.getTable().setBoolean(columnInfo.iftttEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.iftttEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.iftttEnabledColKey, value);
  }

  public Boolean realmGet$googleConversationActionEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.googleConversationActionEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.googleConversationActionEnabledColKey);
  }

  public void realmSet$googleConversationActionEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.googleConversationActionEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.googleConversationActionEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    // The validity check comes before the null test, so even a null assignment raises an error on
    // an invalid Realm.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.googleConversationActionEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.googleConversationActionEnabledColKey, value);
  }

  public Boolean realmGet$googleDirectActionEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.googleDirectActionEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.googleDirectActionEnabledColKey);
  }

  public void realmSet$googleDirectActionEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.googleDirectActionEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      // Unboxing happens here, and the value cannot be null because the branch above returned on
      // null.
      row$realm.getTable().setBoolean(columnInfo.googleDirectActionEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.googleDirectActionEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.googleDirectActionEnabledColKey, value);
  }

  public Boolean realmGet$conradConnectEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.conradConnectEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.conradConnectEnabledColKey);
  }

  public void realmSet$conradConnectEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.conradConnectEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.conradConnectEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.conradConnectEnabledColKey);
      return;
    }
    // A post-construction write through the row, which changes the stored cell.
    proxyState.getRow$realm().setBoolean(columnInfo.conradConnectEnabledColKey, value);
  }

  public Boolean realmGet$smartThingsEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.smartThingsEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.smartThingsEnabledColKey);
  }

  public void realmSet$smartThingsEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.smartThingsEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      // Same construction-time path as the other flags; object key and column key together address
      // the single cell.
      row$realm.getTable().setBoolean(columnInfo.smartThingsEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.smartThingsEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.smartThingsEnabledColKey, value);
  }

  public Boolean realmGet$enkiEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.enkiEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enkiEnabledColKey);
  }

  /**
   * Like the other flag setters, a null argument clears the cell on both paths instead of storing
   * false.
   */
  public void realmSet$enkiEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.enkiEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.enkiEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.enkiEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.enkiEnabledColKey, value);
  }

  /**
   * The null check and the read use the same column key, so both look at one cell.
   */
  public Boolean realmGet$imperiHomeEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.imperiHomeEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.imperiHomeEnabledColKey);
  }

  public void realmSet$imperiHomeEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.imperiHomeEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.imperiHomeEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.imperiHomeEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.imperiHomeEnabledColKey, value);
  }

  public Boolean realmGet$aliGenieEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.aliGenieEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.aliGenieEnabledColKey);
  }

  /**
   * Calls made during construction and after it differ only in whether checkIfValid runs and
   * whether the table or the row does the write.
   */
  public void realmSet$aliGenieEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.aliGenieEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.aliGenieEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.aliGenieEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.aliGenieEnabledColKey, value);
  }

  /**
   * A null result means the cell was never set or was cleared by a null assignment.
   */
  public Boolean realmGet$miHomeEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.miHomeEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.miHomeEnabledColKey);
  }

  public void realmSet$miHomeEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.miHomeEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.miHomeEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.miHomeEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.miHomeEnabledColKey, value);
  }

  /**
   * Same nullable read as the other flag getters; callers must handle null before unboxing.
   */
  public Boolean realmGet$aliceEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.aliceEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.aliceEnabledColKey);
  }

  public void realmSet$aliceEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.aliceEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.aliceEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.aliceEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.aliceEnabledColKey, value);
  }

  public Boolean realmGet$duerosEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.duerosEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.duerosEnabledColKey);
  }

  /**
   * acceptDefaultValue is read on each call, so the value copied at injection governs every
   * construction-time assignment.
   */
  public void realmSet$duerosEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.duerosEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.duerosEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.duerosEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.duerosEnabledColKey, value);
  }

  /**
   * Returns the stored boolean boxed, or null when the cell is empty.
   */
  public Boolean realmGet$jdwhaleEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.jdwhaleEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.jdwhaleEnabledColKey);
  }

  public void realmSet$jdwhaleEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.jdwhaleEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.jdwhaleEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.jdwhaleEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.jdwhaleEnabledColKey, value);
  }

  public Boolean realmGet$qiviconEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.qiviconEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.qiviconEnabledColKey);
  }

  /**
   * Outside construction, this setter needs a valid Realm before any write.
   */
  public void realmSet$qiviconEnabled(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.qiviconEnabledColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setBoolean(columnInfo.qiviconEnabledColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.qiviconEnabledColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.qiviconEnabledColKey, value);
  }

  /**
   * Read path only: an empty cell yields null, and otherwise the boxed boolean from the row.
   */
  public Boolean realmGet$ozomEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.ozomEnabledColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ozomEnabledColKey);
  }
}
