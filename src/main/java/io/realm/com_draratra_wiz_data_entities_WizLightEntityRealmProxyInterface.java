/*
 * Declares the Realm accessor pairs for the light entity: device identity and firmware, output
 * values, connection counters, fan settings, fade and playback settings, timestamps, and links to
 * home, room, group, scene and two event actions. A Realm proxy implements every pair, so on a
 * managed object a getter reads the stored row and a setter writes it, which needs an open write
 * transaction. Every field uses a boxed type, so any getter may return null and callers must check
 * before unboxing.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizEventActionEntity;
import com.draratra.wiz.data.entities.WizGroupEntity;
import com.draratra.wiz.data.entities.WizHomeEntity;
import com.draratra.wiz.data.entities.WizRoomEntity;
import com.draratra.wiz.data.entities.WizSceneEntity;

import java.util.Date;

public interface com_draratra_wiz_data_entities_WizLightEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    String realmGet$fwVersion();

    void realmSet$fwVersion(String value);

    String realmGet$macAddress();

    void realmSet$macAddress(String value);

    String realmGet$localSsid();

    void realmSet$localSsid(String value);

    Integer realmGet$typeId();

    void realmSet$typeId(Integer value);

    String realmGet$name();

    void realmSet$name(String name);

    /**
     * r, cw, ww, b and g are each a nullable Integer, and no range is kept at this level.
     */
    Integer realmGet$r();

    void realmSet$r(Integer r);

    Integer realmGet$cw();

    void realmSet$cw(Integer cw);

    Integer realmGet$ww();

    void realmSet$ww(Integer ww);

    Integer realmGet$fanSpeed();

    void realmSet$fanSpeed(Integer fs);

    Integer realmGet$b();

    void realmSet$b(Integer b);

    Boolean realmGet$status();

    void realmSet$status(Boolean status);

    Integer realmGet$dimming();

    void realmSet$dimming(Integer dimming);

    Integer realmGet$colorTemperature();

    void realmSet$colorTemperature(Integer colorTemperature);

    Integer realmGet$g();

    void realmSet$g(Integer g);

    /**
     * Times appear both as Long fields (timestamp, onSince, offSince) and as Date fields further
     * down. This interface fixes no unit for the Long values, so keep each field's existing
     * convention.
     */
    Long realmGet$timestamp();

    void realmSet$timestamp(Long timestamp);

    /**
     * The capitalized names MqttReconnectCount and WifiReconnectCount are part of the Realm
     * accessor names and have to match the stored field names exactly if either is renamed.
     */
    Integer realmGet$MqttReconnectCount();

    void realmSet$MqttReconnectCount(Integer ReconnectCount);

    Integer realmGet$WifiReconnectCount();

    void realmSet$WifiReconnectCount(Integer ReconnectCount);

    Integer realmGet$rssi();

    void realmSet$rssi(Integer rssi);

    Boolean realmGet$isConnected();

    void realmSet$isConnected(Boolean isConnected);

    Integer realmGet$mqttCd();

    void realmSet$mqttCd(Integer mqttCd);

    /**
     * powerConsumptionRate is the only Double field on the light, and it may be null like the
     * others.
     */
    Double realmGet$powerConsumptionRate();

    void realmSet$powerConsumptionRate(Double psu);

    Integer realmGet$iconId();

    /**
     * The parameter is named order, but the value is stored as iconId.
     */
    void realmSet$iconId(Integer order);

    Integer realmGet$ratio();

    void realmSet$ratio(Integer ratio);

    String realmGet$startupMode();

    void realmSet$startupMode(String mode);

    Integer realmGet$operationMode();

    void realmSet$operationMode(Integer mode);

    Integer realmGet$fwUpdateStatus();

    void realmSet$fwUpdateStatus(Integer status);

    Integer realmGet$fwUpdateAttempts();

    void realmSet$fwUpdateAttempts(Integer attempts);

    Long realmGet$onSince();

    void realmSet$onSince(Long timestamp);

    Long realmGet$offSince();

    void realmSet$offSince(Long timestamp);

    WizHomeEntity realmGet$home();

    void realmSet$home(WizHomeEntity home);

    WizRoomEntity realmGet$room();

    /**
     * Takes a room entity object rather than an id, whatever the parameter name says.
     */
    void realmSet$room(WizRoomEntity roomId);

    WizGroupEntity realmGet$group();

    void realmSet$group(WizGroupEntity group);

    /**
     * wizClick1 and wizClick2 are two independent links to event action entities, and either may
     * be null.
     */
    WizEventActionEntity realmGet$wizClick1();

    void realmSet$wizClick1(WizEventActionEntity wizClick1);

    WizEventActionEntity realmGet$wizClick2();

    void realmSet$wizClick2(WizEventActionEntity wizClick2);

    Integer realmGet$temperatureMax();

    void realmSet$temperatureMax(Integer maxTemp);

    Integer realmGet$temperatureMin();

    void realmSet$temperatureMin(Integer minTemp);

    Integer realmGet$fanMode();

    void realmSet$fanMode(Integer mode);

    Integer realmGet$fanRevrs();

    void realmSet$fanRevrs(Integer revrs);

    Integer realmGet$fanState();

    void realmSet$fanState(Integer state);

    Integer realmGet$pwmMin();

    void realmSet$pwmMin(Integer pwmMin);

    Boolean realmGet$isHomeLocked();

    void realmSet$isHomeLocked(Boolean isHomeLocked);

    Boolean realmGet$manualOtaTriggered();

    void realmSet$manualOtaTriggered(Boolean manualOtaTriggered);

    Integer realmGet$displayOrder();

    void realmSet$displayOrder(Integer displayOrder);

    /**
     * The four Date fields hold the sync, creation, update and deletion dates. A non-null
     * deletionDate is only data here and does not filter anything out.
     */
    Date realmGet$synchronizationDate();

    void realmSet$synchronizationDate(Date date);

    Date realmGet$creationDate();

    void realmSet$creationDate(Date date);

    Date realmGet$updateDate();

    void realmSet$updateDate(Date date);

    Date realmGet$deletionDate();

    void realmSet$deletionDate(Date date);

    Integer realmGet$modelId();

    void realmSet$modelId(Integer modelId);

    Boolean realmGet$fadeNightEnable();

    void realmSet$fadeNightEnable(Boolean isFadeNightActive);

    Integer realmGet$fadeInTempo();

    void realmSet$fadeInTempo(Integer fadeInTempo);

    Integer realmGet$fadeOutTempo();

    void realmSet$fadeOutTempo(Integer fadeOutTempo);

    String realmGet$ip();

    void realmSet$ip(String ip);

    Boolean realmGet$playingStatus();

    void realmSet$playingStatus(Boolean playingStatus);

    Integer realmGet$playingRhythmId();

    void realmSet$playingRhythmId(Integer id);

    Integer realmGet$playingSpeed();

    void realmSet$playingSpeed(Integer playingSpeed);

    /**
     * The scene link is separate from the Integer playingRhythmId above.
     */
    WizSceneEntity realmGet$scene();

    void realmSet$scene(WizSceneEntity scene);

  }
