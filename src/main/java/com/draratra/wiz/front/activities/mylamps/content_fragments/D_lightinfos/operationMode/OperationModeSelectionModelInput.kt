/*
 * Commands for the model; its single command asks to send a new operation mode.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import com.draratra.wiz.data.OperationMode

sealed class OperationModeSelectionModelInput {

    class UpdateOperationMode(val newOperationMode: OperationMode): OperationModeSelectionModelInput()

}
