/*
 * Positions the presenter's schedule list once a value arrives: a saved layout state takes
 * priority, otherwise the list scrolls to the concerned schedule's row after a 100 ms timer.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import androidx.recyclerview.widget.LinearLayoutManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RestoreOrConcernConsumer<T>(val disposable: Ref.ObjectRef<Disposable?>, private val presenter: ScheduleEventsPresenter)
	: Consumer<T> {

	@Throws(Exception::class)
	override fun accept(o: T) {
		if( presenter.restoreState != null){
			presenter.rvScheduledEvents.layoutManager?.let {
				// Saved state is applied only to a LinearLayoutManager; any other manager leaves
				// the position unchanged.
				if (it is LinearLayoutManager){
					it.onRestoreInstanceState(presenter.restoreState)
				}
			}
		} else {
			val pos = presenter.getConcernPosition()
			pos?.let{ position ->
				val delayFlowable = Flowable.timer(100, TimeUnit.MILLISECONDS)
					.onBackpressureLatest()
					.observeOn(AndroidSchedulers.mainThread())
				// The reference lets the timer callback dispose its own subscription after its
				// single tick.
				val concernDisposable = Ref.ObjectRef<Disposable?>()
				concernDisposable.element = delayFlowable.subscribeWithErrorHandled {
					presenter.rvScheduledEvents.smoothScrollToPosition(position)

					//reset the concern schedule to avoid scrolling again
					presenter.concernScheduleId = -1
					concernDisposable.element?.dispose()
				}
			}
		}

		// The outer subscription is disposed in every case, even when no item matches and nothing
		// scrolls.
		disposable.element?.dispose()
	}
}
