/*
 * Stores scene entities and finds a scene by the typeId of an IStaticScene, which is used directly
 * as the entity id for getById.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.IStaticScene

class SceneDao : AbsBaseDao<WizSceneEntity>(), ISceneDao<WizSceneEntity> {

    override val typedClass: Class<WizSceneEntity> get() {
        return WizSceneEntity::class.java
    }

    override fun getSceneBySceneType(staticScene: IStaticScene): WizSceneEntity? {
        return getById(staticScene.typeId)
    }

    /**
     * loads the scenes the app knows of
     */
    override fun loadSceneTypes(sceneEntities: List<WizSceneEntity>) {
        // Calls the inherited create once per entity, in list order; an empty list writes nothing.
        sceneEntities
            .forEach {
                create(it)
            }

    }


    companion object {
        private val TAG = "SceneDao"
    }
}
