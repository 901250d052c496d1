/*
 * Opens the operation-mode selection screen for one light, reading the light id, MAC address,
 * model id and preselected mode from the intent. An UNKNOWN preselection is replaced by the light
 * model's default before the fragment is created. The fragment is built only on first creation and
 * receives all four values.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.BackMenuActivity

class OperationModeSelectionActivity : BackMenuActivity() {

    companion object {
        const val KEY_LIGHT_ID = "light_id"
        const val KEY_LIGHT_MAC_ADDRESS = "light_mac_address"
        const val KEY_LIGHT_MODEL_ID = "light_model_id"
        const val KEY_PRESELECTED_OPERATION_MODE = "preselected_operation_mode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing int extras become -1, which the model lookup below also receives.
        val lightId = intent.getIntExtra(KEY_LIGHT_ID, -1)
        val macAddress = intent.getStringExtra(KEY_LIGHT_MAC_ADDRESS)
        var preselectedOperationModeId = intent.getSerializableExtra(KEY_PRESELECTED_OPERATION_MODE)
        val lightModelId = intent.getIntExtra(KEY_LIGHT_MODEL_ID, -1)

        // For example, a light reporting UNKNOWN starts with its model's defaultOpModeWhenUnknown
        // preselected; if the model is not found, the preselection becomes null.
        if (preselectedOperationModeId == OperationMode.UNKNOWN) {
            preselectedOperationModeId = Wiz.lightModelDao.getById(lightModelId)?.defaultOpModeWhenUnknown
        }

        if (savedInstanceState == null) {
            replaceContentFragment(OperationModeSelectionFragment.newInstance(lightId,
                    macAddress,
                    preselectedOperationModeId as? OperationMode,
                    lightModelId), null)
        }
        setNavButtonToBack()
    }

    override fun getTitleResId(): Int {
        return R.string.General_Operation_Mode
    }
}
