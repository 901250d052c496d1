/*
 * Holds a mutable, nullable WizSceneEntity that implementers may read or replace.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizSceneEntity

interface HasScene {
    var scene: WizSceneEntity?
}
