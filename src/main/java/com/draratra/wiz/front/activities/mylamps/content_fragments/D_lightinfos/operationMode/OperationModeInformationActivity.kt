/*
 * Shows the description of one operation mode, passed as a serializable intent extra, inside a
 * back-navigation screen titled with that mode's name.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.BackMenuActivity

class OperationModeInformationActivity : BackMenuActivity() {

    companion object {
        const val KEY_OPERATION_MODE = "operation_mode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preselectedOperationMode = intent.getSerializableExtra(KEY_OPERATION_MODE)

        // Adds the fragment only on first creation; after recreation the restored fragment is
        // kept, so a second copy is not stacked.
        if (savedInstanceState == null) {
            replaceContentFragment(OperationModeInformationFragment.newInstance(preselectedOperationMode as? OperationMode), null)
        }
        setNavButtonToBack()
    }

    override fun getTitleResId(): Int {
        val operationMode = intent.getSerializableExtra(KEY_OPERATION_MODE) as? OperationMode
        // Falls back to a generic title when the extra is missing or is not an OperationMode.
        return operationMode?.modeNameRes ?: R.string.General_Operation_Mode
    }
}
