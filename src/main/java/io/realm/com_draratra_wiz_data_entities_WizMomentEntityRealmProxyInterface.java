/*
 * Declares the Realm accessor pairs for the moment entity. The owning user, home and room are held
 * as plain Integer ids rather than links, so deleting those records leaves these ids unchanged.
 */
package io.realm;

import java.util.Date;

/**
 * Interface that all proxy classes need to implement
 */
public interface com_draratra_wiz_data_entities_WizMomentEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer id);


    Integer realmGet$user_id();

    void realmSet$user_id(Integer id);


    Integer realmGet$home_id();

    void realmSet$home_id(Integer id);


    Integer realmGet$room_id();

    void realmSet$room_id(Integer id);


    String realmGet$name();

    void realmSet$name(String value);


    Boolean realmGet$is_saved();

    void realmSet$is_saved(Boolean value);

    String realmGet$photo_path();

    void realmSet$photo_path(String value);

    /**
     * is_saved and toBeSavedOnCloud are separate nullable flags, and nothing here keeps them in
     * step.
     */
    Boolean realmGet$toBeSavedOnCloud();

    void realmSet$toBeSavedOnCloud(Boolean value);

    Date realmGet$photoSetDate();

    void realmSet$photoSetDate(Date date);
}
