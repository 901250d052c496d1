/*
 * Declares the Realm accessor pairs that tie a moment to a group, with a display order. Both ends
 * are object links, and on a managed object each call reads or writes the stored row.
 */
package io.realm;

import com.draratra.wiz.data.entities.WizGroupEntity;
import com.draratra.wiz.data.entities.WizMomentEntity;

public interface com_draratra_wiz_data_entities_WizMomentGroupEntityRealmProxyInterface {
    Integer realmGet$id();

    void realmSet$id(Integer value);

    WizMomentEntity realmGet$moment();

    void realmSet$moment(WizMomentEntity value);

    WizGroupEntity realmGet$group();

    void realmSet$group(WizGroupEntity value);

    Integer realmGet$displayOrder();

    void realmSet$displayOrder(Integer value);
}
