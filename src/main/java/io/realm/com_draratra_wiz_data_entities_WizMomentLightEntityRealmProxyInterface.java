/*
 * Declares the Realm accessor pairs for one light's saved state inside a moment: links to the
 * moment, its moment group and a scene, plus output values, ratio, speed and display order. The
 * light itself is referenced only by the Integer light_id, so reaching the stored light record
 * from here needs a lookup.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizMomentEntity;
import com.draratra.wiz.data.entities.WizMomentGroupEntity;
import com.draratra.wiz.data.entities.WizSceneEntity;

/**
 * Interface that all proxy classes need to implement
 */
public interface com_draratra_wiz_data_entities_WizMomentLightEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer id);

    /**
     * group links to a moment group entity, not to the group entity that lights link to.
     */
    WizMomentGroupEntity realmGet$group();

    void realmSet$group(WizMomentGroupEntity group);

    WizMomentEntity realmGet$moment();

    void realmSet$moment(WizMomentEntity moment);

    Integer realmGet$light_id();

    void realmSet$light_id(Integer value);

    Integer realmGet$iconId();

    void realmSet$iconId(Integer value);

    Boolean realmGet$status();

    void realmSet$status(Boolean value);

    Integer realmGet$typeId();

    void realmSet$typeId(Integer value);

    Integer realmGet$modelId();

    void realmSet$modelId(Integer modelId);

    /**
     * r, g, b, cw and ww are each a nullable Integer, and no range is kept at this level.
     */
    Integer realmGet$r();

    void realmSet$r(Integer value);

    Integer realmGet$g();

    void realmSet$g(Integer value);

    Integer realmGet$b();

    void realmSet$b(Integer value);

    Integer realmGet$cw();

    void realmSet$cw(Integer value);

    Integer realmGet$ww();

    void realmSet$ww(Integer value);

    Integer realmGet$temperature();

    void realmSet$temperature(Integer value);

    Integer realmGet$dimming();

    void realmSet$dimming(Integer value);

    WizSceneEntity realmGet$scene();

    void realmSet$scene(WizSceneEntity scene);

    Integer realmGet$ratio();

    void realmSet$ratio(Integer ratio);

    Integer realmGet$playingSpeed();

    void realmSet$playingSpeed(Integer playingSpeed);

    Integer realmGet$displayOrder();

    void realmSet$displayOrder(Integer displayOrder);

}
