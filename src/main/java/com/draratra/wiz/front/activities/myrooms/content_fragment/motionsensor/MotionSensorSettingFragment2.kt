/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import android.content.DialogInterface

class MotionSensorSettingFragment2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
