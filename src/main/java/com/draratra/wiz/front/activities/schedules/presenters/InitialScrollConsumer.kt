/*
 * On any received value, smooth-scrolls the presenter's schedule list to the top row, position 0.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class InitialScrollConsumer<T>(val disposable: Ref.ObjectRef<Disposable?>, private val presenter: ScheduleEventsPresenter) : Consumer<T> {

	@Throws(Exception::class)
	override fun accept(o: T) {
		presenter.rvScheduledEvents.smoothScrollToPosition(0)
		// Ends the subscription after the first scroll; nothing is disposed while the reference is
		// still unset.
		disposable.element?.dispose()
	}
}
