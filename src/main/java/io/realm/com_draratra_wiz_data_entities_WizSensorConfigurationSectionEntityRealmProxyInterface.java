/*
 * Declares the Realm accessor pairs for one time section of a sensor configuration, which refers
 * to its configuration and room by Integer ids. It holds a start and end time, active weekdays as
 * a string, what to apply on motion and on no motion, durations and a lux threshold.
 */
package io.realm;

public interface com_draratra_wiz_data_entities_WizSensorConfigurationSectionEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    Integer realmGet$configurationId();

    void realmSet$configurationId(Integer value);

    Integer realmGet$roomId();

    void realmSet$roomId(Integer value);

    /**
     * Start and end are four separate nullable Integers. Nothing here orders them, so an end
     * before the start is stored as given.
     */
    Integer realmGet$hourStart();

    void realmSet$hourStart(Integer value);

    Integer realmGet$minuteStart();

    void realmSet$minuteStart(Integer value);

    Integer realmGet$hourEnd();

    void realmSet$hourEnd(Integer value);

    Integer realmGet$minuteEnd();

    void realmSet$minuteEnd(Integer value);

    String realmGet$activatedWeekdaysString();

    void realmSet$activatedWeekdaysString(String value);

    Integer realmGet$onMotionIntent();

    void realmSet$onMotionIntent(Integer value);

    Integer realmGet$onMotionDimming();

    void realmSet$onMotionDimming(Integer value);

    Integer realmGet$onNoMotionIntent();

    void realmSet$onNoMotionIntent(Integer value);

    Integer realmGet$onNoMotionDimming();

    void realmSet$onNoMotionDimming(Integer value);

    Integer realmGet$ignoreMotionDuration();

    void realmSet$ignoreMotionDuration(Integer value);

    Integer realmGet$duration();

    void realmSet$duration(Integer value);

    Integer realmGet$luxThreshold();

    void realmSet$luxThreshold(Integer value);

    String realmGet$onMotionModeString();

    void realmSet$onMotionModeString(String value);

    String realmGet$onNoMotionModeString();

    void realmSet$onNoMotionModeString(String value);
}
