/*
 * Receives a flag telling the implementer whether unsaved changes exist.
 */
package com.draratra.wiz.front

interface OnSaveStatusChangeCallback {
    fun onSaveStatusChange(hasUnsaved: Boolean)
}
