/*
 * Dialog button listener whose onClick accepts the dialog and button id but runs nothing.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.content.DialogInterface

class ForceUpdateDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
    }
}
