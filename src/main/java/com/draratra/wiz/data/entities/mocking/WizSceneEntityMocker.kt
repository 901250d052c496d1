/*
 * Builds a placeholder scene entity whose id is copied from the given scene's typeId.
 */
package com.draratra.wiz.data.entities.mocking

import com.draratra.wiz.data.enums.types.IStaticScene

class WizSceneEntityMocker {
    fun createMockSceneEntity(staticScene: IStaticScene) = MockWizSceneEntity().apply {
        this.staticScene = staticScene
        this.id = staticScene.typeId
    }
}
