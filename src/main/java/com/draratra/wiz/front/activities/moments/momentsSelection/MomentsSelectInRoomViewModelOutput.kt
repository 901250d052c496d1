/*
 * View model output: the full list of rows that replaces the fragment's current list.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import com.draratra.wiz.front.activities.moments.adapter.MomentListItem

sealed class MomentsSelectInRoomViewModelOutput {
    class UpdateMomentsList(val momentListItem: List<MomentListItem>)
        : MomentsSelectInRoomViewModelOutput()
}
