/*
 * Declares one get/set pair for each stored field of the integration entity. A Realm proxy
 * implements the pairs, so on a managed object each call reads or writes the stored row, and
 * setters need an open write transaction.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizIntegrationEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    Date realmGet$tokenExpiresAt();

    void realmSet$tokenExpiresAt(Date value);

    String realmGet$token();

    void realmSet$token(String value);

    Integer realmGet$type();

    void realmSet$type(Integer value);

    /**
     * The three Boolean flags enabled, active and tokenUsed are boxed and may read null, so check
     * each one before unboxing.
     */
    Boolean realmGet$enabled();

    void realmSet$enabled(Boolean value);

    Boolean realmGet$active();

    void realmSet$active(Boolean value);

    Boolean realmGet$tokenUsed();

    void realmSet$tokenUsed(Boolean value);

    WizHomeEntity realmGet$home();

    void realmSet$home(WizHomeEntity value);

    Date realmGet$creationDate();

    void realmSet$creationDate(Date value);

    Date realmGet$updateDate();

    void realmSet$updateDate(Date value);

    Date realmGet$expirationDate();

    void realmSet$expirationDate(Date value);
}
