/*
 * Extends the base data-access contract for scene entities with loading scene types and looking a
 * scene up by a static scene.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity

interface ISceneDao<T: ISceneEntity> : IBaseDao<T> {
    fun loadSceneTypes(sceneEntities: List<T>)
    fun getSceneBySceneType(staticScene: IStaticScene): T?
}
