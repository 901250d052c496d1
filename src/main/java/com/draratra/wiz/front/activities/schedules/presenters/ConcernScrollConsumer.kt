/*
 * On any received value, smooth-scrolls the presenter's schedule list to the given position and
 * clears its concern schedule id.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class ConcernScrollConsumer<T>(val disposable: Ref.ObjectRef<Disposable?>, private val presenter: ScheduleEventsPresenter, val position: Int) : Consumer<T> {

	@Throws(Exception::class)
	override fun accept(o: T) {
		presenter.rvScheduledEvents.smoothScrollToPosition(position)

		//reset the concern schedule to avoid scrolling again
		presenter.concernScheduleId = -1
		// Disposing through the shared reference makes the scroll one-shot; nothing is disposed
		// while the reference is still unset.
		disposable.element?.dispose()
	}
}
