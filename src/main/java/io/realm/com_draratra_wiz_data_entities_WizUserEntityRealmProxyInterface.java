/*
 * Declares the Realm accessor pairs for a user: names, email, two preference flags, and creation,
 * update, deletion and expiration dates. On a managed object each call reads or writes the stored
 * row.
 */
package io.realm;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizUserEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    String realmGet$firstName();

    void realmSet$firstName(String value);

    String realmGet$lastName();

    void realmSet$lastName(String value);

    String realmGet$userName();

    void realmSet$userName(String value);

    String realmGet$email();

    void realmSet$email(String value);

    /**
     * Both preference flags are boxed Booleans and may read null, so check each one before
     * unboxing.
     */
    Boolean realmGet$isAnalyticsEnabled();

    void realmSet$isAnalyticsEnabled(Boolean value);

    Boolean realmGet$isAutoHomeSwitchingEnabled();

    void realmSet$isAutoHomeSwitchingEnabled(Boolean value);

    Date realmGet$creationDate();

    void realmSet$creationDate(Date value);

    Date realmGet$updateDate();

    void realmSet$updateDate(Date value);

    Date realmGet$deletionDate();

    void realmSet$deletionDate(Date value);

    Date realmGet$expirationDate();

    void realmSet$expirationDate(Date value);
}
