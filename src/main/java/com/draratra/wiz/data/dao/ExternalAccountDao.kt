/*
 * Data access for external account entities; queries come from AbsBaseDao, and this class supplies
 * only the entity class.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.WizExternalAccountEntity

class ExternalAccountDao : AbsBaseDao<WizExternalAccountEntity>() {


    override val typedClass: Class<WizExternalAccountEntity> get() = WizExternalAccountEntity::class.java


}
