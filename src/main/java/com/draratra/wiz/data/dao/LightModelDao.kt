/*
 * Binds the shared base DAO to WizLightModelEntity, so its generic queries and writes work on that
 * entity class.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightModelEntity

class LightModelDao : AbsBaseDao<WizLightModelEntity>() {

    val dao: AbsBaseDao<*>
        get() = Wiz.momentDao

    override val typedClass: Class<WizLightModelEntity>
        get() = WizLightModelEntity::class.java
}
