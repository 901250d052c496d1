/*
 * Describes a scene by its icon, backlight and cursor settings, and picks one of three icon
 * variants (plain, DW or TW) from a light's product type. The two icon getters test for tunable
 * white before dimmable or dimmer switch. The backlight getter tests in a different order and
 * returns a fixed white circle for on/off-only products.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.enums.types.IStaticScene

interface ISceneEntity {

	var id: Int?
	fun setId(id: Int): ISceneEntity

	var staticScene: IStaticScene?
	var hasDimming: Boolean
	var iconResIdSmall: Int
	var iconResIdBig: Int
	var iconResIdSmallDW: Int
	var iconResIdBigDW: Int
	var iconResIdSmallTW: Int
	var iconResIdBigTW: Int
	var backlightIconResId: Int
	var backlightIconResIdDW: Int
	var backlightIconResIdTW: Int
	var speedCursorEnabled: Boolean
	var dimmingCursorEnabled: Boolean
	var customWhiteCursorEnabled: Boolean
	var representColor: Int
	var representColorArray: Array<Int?>
	var stringResId: Int?

	fun getIconByType(type: MultipleLightType): Int {

		// Checks run in order and the first match wins, so a type that passes both tests gets the
		// TW icon.
		if (type.isTunableWhiteProduct())
			return this.iconResIdBigTW
		if (type.isDimmableProduct() || type.isDimmerSwitch())
			return this.iconResIdBigDW

		return this.iconResIdBig
	}

	fun getSmallIconByType(type: MultipleLightType): Int {

		if (type.isTunableWhiteProduct())
			return this.iconResIdSmallTW
		if (type.isDimmableProduct() || type.isDimmerSwitch())
			return this.iconResIdSmallDW

		return this.iconResIdSmall
	}

	fun getBackLightByType(type: MultipleLightType): Int {

		// Dimmable and dimmer switch types are tested first here, before the on/off-only and
		// tunable white tests. A type that matches none of the three falls through to the plain
		// backlight icon.
		if (type.isDimmableProduct() || type.isDimmerSwitch())
			return this.backlightIconResIdDW
		if (type.isOnOffOnlyProduct())
			return R.drawable.white_circle
		if (type.isTunableWhiteProduct())
			return this.backlightIconResIdTW

		return this.backlightIconResId
	}
}
