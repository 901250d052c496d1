/*
 * Sets the presenter's label from the first room the filter processor emits, using an empty string
 * when the room or its name is null, then disposes its own subscription through the shared holder.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import com.draratra.wiz.data.entities.WizRoomEntity

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

class RoomNameConsumer(private val disposable: Ref.ObjectRef<Disposable?>, private val presenter: RoomFilterOrSelectionPresenter) : (WizRoomEntity?) -> Unit {
	override fun invoke(selectedRoom: WizRoomEntity?) {
		presenter.setRoomNameText(presenter.tvRoomName, selectedRoom
			?.let { selected -> selected.name ?: "" } ?: "")
		disposable.element?.dispose()
	}
}
