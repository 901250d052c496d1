/*
 * Declares the Realm accessor pairs for one point of a rhythm, holding color, temperature,
 * brightness, a scene id and a time of day. The point refers to its rhythm only by the Integer
 * rhythmId.
 */
package io.realm;

public interface com_draratra_wiz_data_entities_WizRhythmLightPointEntityRealmProxyInterface {

    Integer realmGet$id();

    void realmSet$id(Integer id);

    Integer realmGet$red();

    void realmSet$red(Integer red);


    Integer realmGet$blue();

    void realmSet$blue(Integer blue);


    Integer realmGet$green();

    void realmSet$green(Integer green);


    Integer realmGet$temperature();

    void realmSet$temperature(Integer temperature);


    Integer realmGet$brightness();

    void realmSet$brightness(Integer brightness);


    String realmGet$type();

    void realmSet$type(String type);


    Integer realmGet$sceneId();

    void realmSet$sceneId(Integer sceneId);


    /**
     * hour and minute are separate nullable Integers, and no range is enforced at this level.
     */
    Integer realmGet$hour();

    void realmSet$hour(Integer hour);


    Integer realmGet$minute();

    void realmSet$minute(Integer minute);


    Integer realmGet$rhythmId();

    void realmSet$rhythmId(Integer rhythmId);
}
