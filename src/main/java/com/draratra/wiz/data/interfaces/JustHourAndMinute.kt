/*
 * Holds a bare hour and minute, both null until they are set.
 */
package com.draratra.wiz.data.interfaces

class JustHourAndMinute : HasHourAndMinute {
	override var hour: Int? = null
	override var minute: Int? = null
}
