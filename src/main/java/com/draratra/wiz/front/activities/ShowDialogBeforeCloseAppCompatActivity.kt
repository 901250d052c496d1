/*
 * Activity base that holds the settings for a dialog shown on close when there are unsaved
 * changes.
 */
package com.draratra.wiz.front.activities

import androidx.appcompat.app.AppCompatActivity

abstract class ShowDialogBeforeCloseAppCompatActivity : AppCompatActivity() {
    var showDialogBeforeClose: Boolean = false
    var hasUnsaved: Boolean = false
    var shouldBlock: Boolean = false
    var dialogTitle = ""
    var dialogMsg = ""

    /**
     * This is the only shown path that sets showDialogBeforeClose to true. Until it runs, the
     * flags stay false and the title and message stay empty.
     */
    fun setupShowHasUnsavedDialogBeforeClose(hasUnsaved: Boolean, shouldBlock: Boolean, strDialogTitle: String, strDialogMsg: String) {
        this.hasUnsaved = hasUnsaved
        this.shouldBlock = shouldBlock
        this.showDialogBeforeClose = true
        this.dialogTitle = strDialogTitle
        this.dialogMsg = strDialogMsg
    }

}
