/*
 * Declares the Realm accessor pairs for a notification record. All getters are listed before all
 * setters, which has no effect, because the order of methods in a Java interface carries no
 * meaning.
 */
package io.realm;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizNotificationEntityRealmProxyInterface {
    Integer realmGet$id();

    Integer realmGet$status();

    Date realmGet$creationDate();

    /**
     * expiryDate is only stored here; nothing in this interface hides or removes an expired
     * notification.
     */
    Date realmGet$expiryDate();

    String realmGet$title();

    String realmGet$linkText();

    String realmGet$linkUrl();

    Integer realmGet$type();

    String realmGet$shortDescription();

    String realmGet$longDescription();

    void realmSet$id(Integer value);

    void realmSet$linkText(String value);

    void realmSet$linkUrl(String value);

    void realmSet$type(Integer value);

    void realmSet$shortDescription(String value);

    void realmSet$longDescription(String value);

    void realmSet$title(String value);

    void realmSet$status(Integer value);

    void realmSet$creationDate(Date value);

    void realmSet$expiryDate(Date value);
}
