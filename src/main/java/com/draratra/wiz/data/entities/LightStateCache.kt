/*
 * Holds a light's last known state in nullable fields, each null until assigned. saveColor writes
 * the five color channels together, and currentScene reads back the stored scene.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.data.interfaces.ISceneEntity

class LightStateCache {
    var scene: ISceneEntity? = null
    var status //on or off
            : Boolean? = null
    var dimming: Int? = null
    var speed: Int? = null
    var temperature: Int? = null
    var ratio: Int? = null
    var r: Int? = null
    var g: Int? = null
    var b: Int? = null
    var cw: Int? = null
    var ww: Int? = null

    fun saveColor(r: Int, g: Int, b: Int, cw: Int, ww: Int) {
        this.r = r
        this.g = g
        this.b = b
        this.cw = cw
        this.ww = ww
    }

    val currentScene: ISceneEntity?
        get() = scene
}
