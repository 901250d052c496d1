/*
 * Extensions on lists of Pilotable devices. The two bulk setters pass identical arguments to each
 * device in list order. getLocalSsid returns the first non-null lastSsid. getIdString joins the
 * ids into one string.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizLightEntity

fun List<Pilotable>.setStateAll(
		r: Int?,
		g: Int?,
		b: Int?,
		cw: Int?,
		ww: Int?,
		scene: ISceneEntity?,
		dimming: Int?,
		speed: Int?,
		temperature: Int?,
		ratio: Int?,
		status: Boolean?
) {

	forEach {
		it.setStateAll(
				r,
				g,
				b,
				cw,
				ww,
				scene,
				dimming,
				speed,
				temperature,
				ratio,
				status
		)
	}

}

fun List<Pilotable>.setStateAllForPreview(
		r: Int?,
		g: Int?,
		b: Int?,
		cw: Int?,
		ww: Int?,
		scene: ISceneEntity?,
		dimming: Int?,
		speed: Int?,
		temperature: Int?,
		ratio: Int?,
		status: Boolean?
) {

	forEach {
		it.setStateAllForPreview(
				r,
				g,
				b,
				cw,
				ww,
				scene,
				dimming,
				speed,
				temperature,
				ratio,
				status
		)
	}

}

/**
 * Returns null for an empty list or when no device has an SSID set.
 */
fun List<Pilotable>.getLocalSsid(): String? {
	forEach { p ->
		if (p.lastSsid != null) {
			return p.lastSsid
		}
	}
	return null
}

/**
 * Only WizLightEntity items give an id; any other item, or a null id, appears as "null". Every
 * entry ends with ", ", so ids 3 and 7 give "3, 7, ", and an empty list gives "".
 */
fun List<Pilotable>.getIdString(): String {
	var ret: String = ""
	forEach {
		ret += "${(it as? WizLightEntity)?.id}, "
	}
	return ret
}
