/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.draratra.wiz.utils.extensions

import android.content.DialogInterface

class ShowGeneralNetworkErrorDialogOnClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, what: Int) {}
}
