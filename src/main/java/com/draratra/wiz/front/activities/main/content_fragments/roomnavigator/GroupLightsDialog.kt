/*
 * A plain Dialog subclass that adds nothing, used as the grouped lights fragment's window.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.app.Dialog
import android.content.Context
import android.os.Bundle

class GroupLightsDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
