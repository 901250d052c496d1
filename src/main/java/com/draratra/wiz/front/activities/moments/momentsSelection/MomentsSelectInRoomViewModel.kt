/*
 * Links the fragment to the model. An OnViewCreated input becomes a database request carrying the
 * same room id. The model's result is flattened into MomentListItem rows and emitted as
 * UpdateMomentsList. Both subscriptions are set up in init and added to compositeDisposable. The
 * model is created together with this view model.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.front.activities.moments.adapter.MomentListItem
import com.draratra.wiz.front.activities.moments.adapter.MomentsListAdapter.Companion.VIEW_TYPE
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectInRoomModelInput.GetMomentsSelectInRoomFromDB
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectInRoomViewModelInput.OnViewCreated
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectInRoomViewModelOutput.UpdateMomentsList
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectionInRoomModelOutput.MomentsSelectInRoomResultFromDB
import com.draratra.wiz.utils.extensions.disposedBy

class MomentsSelectInRoomViewModel :
    BaseMVVMViewModel<MomentsSelectInRoomViewModelInput, MomentsSelectInRoomViewModelOutput>() {
    override val model = MomentsSelectInRoomModel()

    init {
        input.subscribe {
            when (it) {
                is OnViewCreated -> {
                    model.input.onNext(GetMomentsSelectInRoomFromDB(it.roomId))
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is MomentsSelectInRoomResultFromDB -> {
                    output.onNext(
                        UpdateMomentsList(
                            convertMomentsEntityToViewItem(
                                it.roomEntity,
                                it.momentEntityInRoom
                            )
                        )
                    )
                }
            }

        }.disposedBy(compositeDisposable)
    }

    /**
     * Builds a flat adapter list, with each row carrying the room. For example, three moments give
     * four items: one HEADER with a null moment, then three MOMENT items in the order the DAO
     * returned them. Zero moments give an empty list with no header, which the fragment shows as
     * the empty view.
     */
    private fun convertMomentsEntityToViewItem(
        roomEntity: WizRoomEntity,
        momentEntities: List<WizMomentEntity>
    ): List<MomentListItem> {
        val momentListItems = mutableListOf<MomentListItem>()
        if (momentEntities.isNotEmpty()) {
            momentListItems.add(
                MomentListItem(
                    VIEW_TYPE.HEADER,
                    roomEntity,
                    null
                )
            )
            momentEntities.forEach { momentEntity ->
                momentListItems.add(
                    MomentListItem(
                        VIEW_TYPE.MOMENT,
                        roomEntity,
                        momentEntity
                    )
                )
            }
        }
        // Returns a read-only copy, so the mutable builder list is never shared with the adapter.
        return momentListItems.toList()
    }
}
