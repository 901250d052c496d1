/*
 * Empty dialog click handler; onClick accepts a nullable dialog and an index and performs no work.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment

import android.content.DialogInterface

class PairingTypeListFragmentShowReachedMaximumAccessoryDialogInlinedShowAlertDialogDefault3 : DialogInterface.OnClickListener {
    override fun onClick(
        `di`: DialogInterface?,
        i: Int,
    ) {
    }
}
