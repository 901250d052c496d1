/*
 * Declares the Realm accessor pairs for a rhythm: name, type, home and room ids as plain Integers,
 * a weekday string, and a Long update time whose unit this interface does not fix.
 */
package io.realm;

public interface com_draratra_wiz_data_entities_WizRhythmEntityRealmProxyInterface {
    void realmSet$id(Integer value);

    Integer realmGet$id();

    void realmSet$name(String name);

    String realmGet$name();

    void realmSet$homeId(Integer homeId);

    Integer realmGet$homeId();

    void realmSet$roomId(Integer roomId);

    Integer realmGet$roomId();

    String realmGet$type();

    void realmSet$type(String type);

    String realmGet$activatedWeekdaysString();

    void realmSet$activatedWeekdaysString(String value);

    void realmSet$updateTime(Long time);

    Long realmGet$updateTime();
}
