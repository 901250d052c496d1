/*
 * Declares the Realm accessor pairs for a room: name, type, fade tempos, motion and rhythm flags,
 * four favorite slots, display order, a home link, and creation, update and deletion dates. A
 * Realm proxy implements it, so on a managed object each call reads or writes the stored row, and
 * setters need a write transaction.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizEventActionEntity;
import com.draratra.wiz.data.entities.WizHomeEntity;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizRoomEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    String realmGet$name();

    void realmSet$name(String value);

    Integer realmGet$roomType();

    void realmSet$roomType(Integer value);

    Integer realmGet$fadeInTempo();

    void realmSet$fadeInTempo(Integer value);

    Integer realmGet$fadeOutTempo();

    void realmSet$fadeOutTempo(Integer value);

    Boolean realmGet$isMotionSensorEnabled();

    void realmSet$isMotionSensorEnabled(Boolean value);

    Boolean realmGet$isRhythmEnabled();

    void realmSet$isRhythmEnabled(Boolean value);

    /**
     * The four extendedFavorite slots are independent links to event action entities, and any of
     * them may be null. They are not stored as a list, so adding a slot means adding a new field
     * pair.
     */
    WizEventActionEntity realmGet$extendedFavorite1();

    void realmSet$extendedFavorite1(WizEventActionEntity value);

    WizEventActionEntity realmGet$extendedFavorite2();

    void realmSet$extendedFavorite2(WizEventActionEntity value);

    WizEventActionEntity realmGet$extendedFavorite3();

    void realmSet$extendedFavorite3(WizEventActionEntity value);

    WizEventActionEntity realmGet$extendedFavorite4();

    void realmSet$extendedFavorite4(WizEventActionEntity value);

    Integer realmGet$displayOrder();

    void realmSet$displayOrder(Integer value);

    WizHomeEntity realmGet$home();

    void realmSet$home(WizHomeEntity value);

    Date realmGet$creationDate();

    void realmSet$creationDate(Date value);

    Date realmGet$updateDate();

    void realmSet$updateDate(Date value);

    Date realmGet$deletionDate();

    void realmSet$deletionDate(Date value);
}
