/*
 * Maps schedule failures to string resources, one per operation, so the shown message names which
 * edit, toggle, save, create or delete step failed; the inherited wizErrorMessage resolves the
 * text.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class ScheduledRestError : LocalizedError() {
    class couldNotDelete : ScheduledRestError()
    class couldNotEditName : ScheduledRestError()
    class couldNotEditTime : ScheduledRestError()
    class couldNotEditDay : ScheduledRestError()
    class couldNotEditEffect : ScheduledRestError()
    class couldNotEditRoom : ScheduledRestError()
    class couldNotEnable : ScheduledRestError()
    class couldNotDisable : ScheduledRestError()
    class couldNotSave : ScheduledRestError()
    class couldNotCreate : ScheduledRestError()

    /**
     * The when is an exhaustive expression over the sealed subclasses, so a new subclass fails to
     * compile until it is given an id here; couldNotEditDay maps to the day-of-week text.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Schedules_DeleteError
                is couldNotSave -> R.string.Schedules_SaveError
                is couldNotCreate -> R.string.Schedules_CannotCreateEvent
                is couldNotEditName -> R.string.Schedules_CannotEditName
                is couldNotEditTime -> R.string.Schedules_CannotEditTime
                is couldNotEditDay -> R.string.Schedules_CannotEditDayOfWeek
                is couldNotEditEffect -> R.string.Schedules_CannotEditEffect
                is couldNotEditRoom -> R.string.Schedules_CannotEditRoom
                is couldNotEnable -> R.string.Schedules_CannotEnable
                is couldNotDisable -> R.string.Schedules_CannotDisable
            }
        }
}
