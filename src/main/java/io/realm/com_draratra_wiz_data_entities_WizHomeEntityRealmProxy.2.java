/*
 * Maps a WizHomeEntity onto a Realm database row, so that every property read or write goes to the
 * stored object instead of a Java field. Each getter first checks that the owning Realm is still
 * usable, then reads the column whose key comes from columnInfo. For nullable wrapper types, it
 * tests isNull before the primitive read so that an empty column comes back as null. Each setter
 * has two paths: while the proxy is under construction, it writes through the table with the
 * default-value flag set, and only if proxyState accepts defaults; otherwise it validates the
 * Realm and writes through the row. Both fields are dereferenced by every accessor, so they must
 * be populated before any getter or setter runs.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import java.util.Date;

/**
 * Subclasses the entity so instances can be used wherever a WizHomeEntity is expected, while the
 * realmGet$/realmSet$ overrides from the proxy interface redirect field access to the database row
 * held in proxyState.
 */
public class com_draratra_wiz_data_entities_WizHomeEntityRealmProxy extends WizHomeEntity
        implements RealmObjectProxy, com_draratra_wiz_data_entities_WizHomeEntityRealmProxyInterface {

    /**
     * Holds one column key per persisted property; every accessor looks up its key here, so a null
     * reference makes any getter or setter throw NullPointerException.
     */
    private WizHomeEntityColumnInfo columnInfo;
    /**
     * Shared by every accessor: supplies the Realm for validity checks, the Row for reads and
     * writes, and the under-construction and accept-default flags that choose the setter path.
     */
    private ProxyState<WizHomeEntity> proxyState;

    /**
     * Setter pattern used by every property below: a construction-time default write, or a
     * validated live write.
     */
    @Override
    public void realmSet$ozomEnabled(Boolean value) {
        // True while the proxy object is still being built, for example when field initializers in
        // the entity run; the row already exists, but the write counts as a default, not a user
        // change.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, the assignment is dropped entirely, so a
            // construction-time value never reaches the row and whatever the row already holds
            // stays.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the Table with the row's object key instead of through the Row
            // directly; the trailing true marks the stored value as a default.
            Row row = proxyState.getRow$realm();
            // A null Boolean is stored as a null column value rather than unboxed, which would
            // throw NullPointerException.
            if (value == null) {
                row.getTable().setNull(columnInfo.ozomEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.ozomEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Throws if the Realm is closed or used from a thread it does not belong to, so a
            // stale proxy fails here before touching the row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Row.setNull only works if the column was declared nullable; the wrapper type
                // Boolean is what allows null here.
                proxyState.getRow$realm().setNull(columnInfo.ozomEnabledColKey);
            } else {
                // The Boolean is auto-unboxed to a primitive here; the null case was already
                // routed to setNull above.
                proxyState.getRow$realm().setBoolean(columnInfo.ozomEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$marusyaEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // getBoolean returns a primitive, so without this isNull test a null column would have no
        // null to return; the check keeps "unset" distinct from false.
        if (proxyState.getRow$realm().isNull(columnInfo.marusyaEnabledColKey)) {
            return null;
        }
        // The primitive result is cast and then autoboxed to Boolean on return.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.marusyaEnabledColKey);
    }

    @Override
    public void realmSet$marusyaEnabled(Boolean value) {
        // Same two-path setter as ozomEnabled, writing to the marusyaEnabled column; for example,
        // setting null during construction with defaults accepted stores a null flagged as
        // default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.marusyaEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.marusyaEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Outside construction, the validity check always runs before either write branch, so
            // even setting null on a closed Realm throws.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.marusyaEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.marusyaEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$homeyEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.homeyEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.homeyEnabledColKey);
    }

    @Override
    public void realmSet$homeyEnabled(Boolean value) {
        // Construction-time write to homeyEnabled, skipped entirely when proxyState does not
        // accept default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.homeyEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.homeyEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Live write path: validity is checked once, and then either setNull or setBoolean
            // writes the row directly.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.homeyEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.homeyEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$iflaresEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.iflaresEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.iflaresEnabledColKey);
    }

    @Override
    public void realmSet$iflaresEnabled(Boolean value) {
        // Setter for iflaresEnabled; the construction and live branches differ only in whether
        // writes go through the Table with the default flag or through the Row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iflaresEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.iflaresEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iflaresEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.iflaresEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$mtsEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mtsEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mtsEnabledColKey);
    }

    @Override
    public void realmSet$mtsEnabled(Boolean value) {
        // Setter for mtsEnabled following the shared two-path pattern; nothing is written when
        // construction-time defaults are refused.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mtsEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.mtsEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.mtsEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.mtsEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$sberEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sberEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sberEnabledColKey);
    }

    @Override
    public void realmSet$sberEnabled(Boolean value) {
        // Setter for sberEnabled; passing null in either branch clears the column rather than
        // storing false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sberEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.sberEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sberEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.sberEnabledColKey, value);
            }
        }
    }

    @Override
    public String realmGet$timezone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timezoneColKey);
    }

    @Override
    public void realmSet$timezone(String value) {
        // String setter with the same two paths; null goes through setNull and any other value,
        // including an empty string, is stored through setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timezoneColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timezoneColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.timezoneColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.timezoneColKey, value);
            }
        }
    }

    @Override
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.creationDateColKey)) {
            return null;
        }
        // The explicit cast to java.util.Date is redundant, because getDate already returns a
        // Date.
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.creationDateColKey);
    }

    @Override
    public void realmSet$creationDate(Date value) {
        // Construction-time write of creationDate, marked as a default through the Table call; it
        // is skipped when defaults are not accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Live write of creationDate: a closed or wrong-thread Realm throws before the row is
            // touched.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.creationDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.creationDateColKey, value);
            }
        }
    }

    @Override
    public Date realmGet$updateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updateDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updateDateColKey);
    }

    @Override
    public void realmSet$updateDate(Date value) {
        // Setter for updateDate using the shared two-path logic, storing via setDate or clearing
        // via setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @Override
    public Date realmGet$deletionDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deletionDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.deletionDateColKey);
    }

    @Override
    public void realmSet$deletionDate(Date value) {
        // Setter for deletionDate; null clears the stored date in either branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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


    @Override
    public Boolean realmGet$presenceSimulationEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.presenceSimulationEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.presenceSimulationEnabledColKey);
    }

    @Override
    public void realmSet$presenceSimulationEnabled(Boolean value) {
        // Setter for presenceSimulationEnabled; during construction it writes only when proxyState
        // accepts default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.presenceSimulationEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.presenceSimulationEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.presenceSimulationEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.presenceSimulationEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$powerOutageSupportEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerOutageSupportEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.powerOutageSupportEnabledColKey);
    }

    @Override
    public void realmSet$powerOutageSupportEnabled(Boolean value) {
        // Setter for powerOutageSupportEnabled with the standard construction and live branches.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerOutageSupportEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.powerOutageSupportEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerOutageSupportEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.powerOutageSupportEnabledColKey, value);
            }
        }
    }

    @Override
    public Boolean realmGet$powerOutageSupportFeatureEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerOutageSupportFeatureEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.powerOutageSupportFeatureEnabledColKey);
    }

    @Override
    public void realmSet$powerOutageSupportFeatureEnabled(Boolean value) {
        // Setter for powerOutageSupportFeatureEnabled; the value is unboxed only in the non-null
        // branches.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerOutageSupportFeatureEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.powerOutageSupportFeatureEnabledColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerOutageSupportFeatureEnabledColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.powerOutageSupportFeatureEnabledColKey, value);
            }
        }
    }

    @Override
    public Long realmGet$powerConsumptionLast24HoursUpdateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerConsumptionLast24HoursUpdateDateColKey)) {
            return null;
        }
        // getLong yields a primitive long, which is cast and autoboxed to Long on return.
        return (long) proxyState.getRow$realm().getLong(columnInfo.powerConsumptionLast24HoursUpdateDateColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast24HoursUpdateDate(Long value) {
        // Long setter: null goes to setNull, and any other value is unboxed and stored with
        // setLong, through the Table during construction or the Row afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast24HoursUpdateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.powerConsumptionLast24HoursUpdateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast24HoursUpdateDateColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.powerConsumptionLast24HoursUpdateDateColKey, value);
            }
        }
    }

    @Override
    public Long realmGet$powerConsumptionLast7DaysUpdateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerConsumptionLast7DaysUpdateDateColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.powerConsumptionLast7DaysUpdateDateColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast7DaysUpdateDate(Long value) {
        // Setter for powerConsumptionLast7DaysUpdateDate; the full long range is stored unchanged.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast7DaysUpdateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.powerConsumptionLast7DaysUpdateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast7DaysUpdateDateColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.powerConsumptionLast7DaysUpdateDateColKey, value);
            }
        }
    }

    @Override
    public Long realmGet$powerConsumptionLast4WeeksUpdateDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast4WeeksUpdateDate(Long value) {
        // Setter for powerConsumptionLast4WeeksUpdateDate following the shared construction and
        // live write paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.powerConsumptionLast4WeeksUpdateDateColKey, value);
            }
        }
    }

    @Override
    public String realmGet$powerConsumptionLast24Hours() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.powerConsumptionLast24HoursColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast24Hours(String value) {
        // String setter for powerConsumptionLast24Hours; during construction it writes with the
        // default flag, and only if defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast24HoursColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.powerConsumptionLast24HoursColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast24HoursColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.powerConsumptionLast24HoursColKey, value);
            }
        }
    }

    @Override
    public String realmGet$powerConsumptionLast7Days() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.powerConsumptionLast7DaysColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast7Days(String value) {
        // Setter for powerConsumptionLast7Days; null clears the column and any other string
        // replaces it whole.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast7DaysColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.powerConsumptionLast7DaysColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast7DaysColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.powerConsumptionLast7DaysColKey, value);
            }
        }
    }

    @Override
    public String realmGet$powerConsumptionLast4Weeks() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.powerConsumptionLast4WeeksColKey);
    }

    @Override
    public void realmSet$powerConsumptionLast4Weeks(String value) {
        // Setter for powerConsumptionLast4Weeks with the same two write paths as the other string
        // properties.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerConsumptionLast4WeeksColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.powerConsumptionLast4WeeksColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.powerConsumptionLast4WeeksColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.powerConsumptionLast4WeeksColKey, value);
            }
        }
    }

    @Override
    public Integer realmGet$udpSecurityLevel() {
        proxyState.getRealm$realm().checkIfValid();
        // Without this check, a null column would surface as a number; here it returns null
        // instead.
        if (proxyState.getRow$realm().isNull(columnInfo.udpSecurityLevelColKey)) {
            return null;
        }
        // The (int) cast keeps only the low 32 bits, so a stored 5 returns 5, but a stored
        // 4294967297 would come back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.udpSecurityLevelColKey);
    }

}
