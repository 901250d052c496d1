/*
 * Builds the list of widget targets from the current home and its rooms, and emits it on output
 * each time either one changes. A GetWidgetTargets request on input starts the chain.
 * rx_currentHome is switch-mapped onto the room query for that home, so a home change drops the
 * old room stream. Each list is converted to items and delivered on the Android main thread as
 * OnWidgetTargetsReady.
 */
package com.draratra.wiz.front.appwidgets

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectWidgetTargetModel : BaseMVVMModel<SelectWidgetTargetModelInput, SelectWidgetTargetModelOutput>() {
    init {
        input.subscribe {
            when (it) {
                is SelectWidgetTargetModelInput.GetWidgetTargets -> {
                    // When no home is set at request time, the request is dropped with no
                    // subscription made, so nothing is emitted until another request arrives.
                    if (HomeManager.currentHome == null) return@subscribe
                    // The rooms follow each new current home.
                    HomeManager.rx_currentHome.switchMap { currentHome ->
                        Wiz.roomDao.getAllRoomsInHomeAsObservable(currentHome).map { rooms ->
                            convertHomeAndRoomsToWidgetTargets(currentHome, rooms)
                        }
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe { widgetTargets ->
                        output.onNext(SelectWidgetTargetModelOutput.OnWidgetTargetsReady(widgetTargets))
                    }.disposedBy(compositeDisposable)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Returns the home item first, then a divider and a room item for each non-null room. For
     * example, a home with rooms A and B gives [home, divider, A, divider, B], which is five
     * items.
     */
    private fun convertHomeAndRoomsToWidgetTargets(home: WizHomeEntity?, rooms: List<WizRoomEntity>): List<WidgetTargetItem> {
        val generatedTargets = mutableListOf<WidgetTargetItem>()
        // A null home gives an empty list, even if rooms are present.
        home ?: return generatedTargets
        // Type 1: home target
        generatedTargets.add(WidgetTargetItem(WidgetTargetItem.TYPE_HOME, home.name, home.id, R.drawable.ic_home_selected, R.drawable.icon_home_white))
        // A home with no rooms yields just the single home item.
        if (rooms.isEmpty()) {
            return generatedTargets
        }
        for (room in rooms.filterNotNull()) {
            // Type 3: spacing entry, type 2: room target
            generatedTargets.add(WidgetTargetItem(WidgetTargetItem.TYPE_DIVIDER))
            generatedTargets.add(WidgetTargetItem(WidgetTargetItem.TYPE_ROOM, room.name, room.id, room.iconResId, room.whiteIconResId))
        }
        return generatedTargets
    }
}
