package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.content.DialogInterface

class SuggestUpdateDialogClickListener: DialogInterface.OnClickListener {
    /**
     * Takes no action for any button id.
     */
    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
    }
}
