/*
 * Declares the Realm accessor pairs for a scene. Apart from id and stringResId, every field uses a
 * primitive int or boolean, so those fields never read null and an unset one reads 0 or false.
 */
package io.realm;

public interface com_draratra_wiz_data_entities_WizSceneEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    int realmGet$representColor();

    void realmSet$representColor(int value);

    Integer realmGet$stringResId();

    void realmSet$stringResId(Integer value);

    boolean realmGet$dimmingCursorEnabled();

    void realmSet$dimmingCursorEnabled(boolean value);

    boolean realmGet$customWhiteCursorEnabled();

    void realmSet$customWhiteCursorEnabled(boolean value);

    boolean realmGet$speedCursorEnabled();

    void realmSet$speedCursorEnabled(boolean value);

    /**
     * The icon fields come in small, big and backlight variants, each also with TW and DW
     * suffixes. As ints they read 0 when unset, and Android never assigns 0 as a resource id.
     */
    int realmGet$iconResIdSmall();

    void realmSet$iconResIdSmall(int value);

    int realmGet$iconResIdBig();

    void realmSet$iconResIdBig(int value);

    int realmGet$iconResIdSmallTW();

    void realmSet$iconResIdSmallTW(int value);

    int realmGet$iconResIdBigTW();

    void realmSet$iconResIdBigTW(int value);

    int realmGet$iconResIdSmallDW();

    void realmSet$iconResIdSmallDW(int value);

    int realmGet$iconResIdBigDW();

    void realmSet$iconResIdBigDW(int value);

    int realmGet$backlightIconResId();

    void realmSet$backlightIconResId(int value);

    int realmGet$backlightIconResIdTW();

    void realmSet$backlightIconResIdTW(int value);

    int realmGet$backlightIconResIdDW();

    void realmSet$backlightIconResIdDW(int value);
}
