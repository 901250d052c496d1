/*
 * Two next-action choices, each carrying the string resource id that labels it.
 */
package com.draratra.wiz.data.enums.types

import com.draratra.wiz.R

enum class AlarmNextAction(var stringResId: Int) {
    off(R.string.Schedules_NextActionOff),
    lastStatus(R.string.Schedules_NextActionLastStatus)
}
