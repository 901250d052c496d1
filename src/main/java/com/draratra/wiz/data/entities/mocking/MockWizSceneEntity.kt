/*
 * Scene entity with no real artwork or behaviour: every icon and colour field defaults to the
 * transparent colour resource, identifiers and scene start null, and every cursor and dimming flag
 * starts false.
 */
package com.draratra.wiz.data.entities.mocking

import com.draratra.wiz.R
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity

/**
 * Scene entity used for mocking data purposes
 */
class MockWizSceneEntity : ISceneEntity {
    override var id: Int? = null
    override var staticScene: IStaticScene? = null
    override var hasDimming: Boolean = false
    override var dimmingCursorEnabled: Boolean = false
    override var customWhiteCursorEnabled: Boolean = false
    override var speedCursorEnabled: Boolean = false
    override var stringResId: Int? = null
    override var iconResIdBig: Int = R.color.transparent
    override var iconResIdBigTW: Int = R.color.transparent
    override var iconResIdBigDW: Int = R.color.transparent
    override var iconResIdSmall: Int = R.color.transparent
    override var iconResIdSmallTW: Int = R.color.transparent
    override var iconResIdSmallDW: Int = R.color.transparent
    override var backlightIconResId: Int = R.color.transparent
    override var backlightIconResIdTW: Int = R.color.transparent
    override var backlightIconResIdDW: Int = R.color.transparent
    override var representColor: Int = R.color.transparent
    /**
     * Holds one transparent entry rather than being empty, so readers of the colour list still
     * find a value.
     */
    override var representColorArray: Array<Int?> = arrayOf(R.color.transparent)

    /**
     * Returns the same instance after setting the id, so the call can be chained.
     */
    override fun setId(id: Int): ISceneEntity = this.apply {
        this.id = id
    }
}
