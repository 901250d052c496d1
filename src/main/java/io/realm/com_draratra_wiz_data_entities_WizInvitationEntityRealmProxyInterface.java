/*
 * Declares one get/set pair for each stored field of the invitation entity. It links to its home
 * as an object but keeps the owner only as an Integer id, and on a managed object each call goes
 * to the stored row.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizHomeEntity;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizInvitationEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    String realmGet$code();

    void realmSet$code(String value);

    /**
     * activationCount and activationLimit are separate nullable Integers; nothing here compares
     * them or keeps the count within the limit.
     */
    Integer realmGet$activationCount();

    void realmSet$activationCount(Integer value);

    Integer realmGet$activationLimit();

    void realmSet$activationLimit(Integer value);

    String realmGet$role();

    void realmSet$role(String value);

    String realmGet$name();

    void realmSet$name(String value);

    WizHomeEntity realmGet$home();

    void realmSet$home(WizHomeEntity value);

    Integer realmGet$ownerId();

    void realmSet$ownerId(Integer value);

    Date realmGet$creationDate();

    void realmSet$creationDate(Date value);

    Date realmGet$updateDate();

    void realmSet$updateDate(Date value);

    Date realmGet$deletionDate();

    void realmSet$deletionDate(Date value);

    Date realmGet$expirationDate();

    void realmSet$expirationDate(Date value);
}
