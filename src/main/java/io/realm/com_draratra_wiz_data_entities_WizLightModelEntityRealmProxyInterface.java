/*
 * Declares the Realm accessor pairs for a light model record: names, temperature bounds,
 * capability flags, brand and link strings, firmware version and fan step count. A Realm proxy
 * implements it, so on a managed object each call reads or writes the stored row.
 */
package io.realm;

public interface com_draratra_wiz_data_entities_WizLightModelEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$displayName();

    void realmSet$displayName(String value);

    /**
     * temperatureMin and temperatureMax are independent nullable Integers; nothing here keeps the
     * minimum at or below the maximum.
     */
    Integer realmGet$temperatureMin();

    void realmSet$temperatureMin(Integer value);

    Integer realmGet$temperatureMax();

    void realmSet$temperatureMax(Integer value);

    /**
     * Unlike the Date fields of other entities, updateDate, creationDate and iconUpdateDate are
     * Strings. Ordering or comparing them needs parsing, and their format is whatever the writer
     * stored.
     */
    String realmGet$updateDate();

    void realmSet$updateDate(String value);

    String realmGet$creationDate();

    void realmSet$creationDate(String value);

    Integer realmGet$modelTypeId();

    void realmSet$modelTypeId(Integer value);

    String realmGet$iconUpdateDate();

    void realmSet$iconUpdateDate(String value);

    Boolean realmGet$hasRatio();

    void realmSet$hasRatio(Boolean value);

    Boolean realmGet$hasAdjustableMinDimming();

    void realmSet$hasAdjustableMinDimming(Boolean value);

    Boolean realmGet$isRetrofit();

    void realmSet$isRetrofit(Boolean value);

    Boolean realmGet$isRetroConnectorUniversal();

    void realmSet$isRetroConnectorUniversal(Boolean value);

    String realmGet$brand();

    void realmSet$brand(String value);

    String realmGet$url();

    void realmSet$url(String value);

    String realmGet$websiteUrl();

    void realmSet$websiteUrl(String value);

    String realmGet$activeFwVersion();

    void realmSet$activeFwVersion(String value);

    Boolean realmGet$hasBluetooth();

    void realmSet$hasBluetooth(Boolean value);

    Boolean realmGet$hasDetachableLight();

    void realmSet$hasDetachableLight(Boolean value);

    Integer realmGet$fanSpeedSteps();

    void realmSet$fanSpeedSteps(Integer value);
}
