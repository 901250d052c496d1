/*
 * Maps light operation failures to string resources, which the inherited wizErrorMessage resolves,
 * falling back to the network-error default text.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class LightRestError : LocalizedError() {
    class couldNotDelete : LightRestError()
    class couldNotUpdate : LightRestError()
    class couldNotCreate : LightRestError()
    class couldNotOTAUpdate : LightRestError()
    class generalError : LightRestError()
    class couldNotCreateGroup : LightRestError()
    class couldNotAddGroup : LightRestError()
    class couldNotSave : LightRestError()

    /**
     * couldNotUpdate, couldNotCreate and generalError all show the web-connection message, so
     * these cases look the same to the user; group creation and add-to-group failures use
     * room-screen texts, while OTA update and save each have their own.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Lamp_DeleteError
                is couldNotUpdate -> R.string.MyLights_Message_Web_Connection_Error
                is couldNotCreate -> R.string.MyLights_Message_Web_Connection_Error
                is couldNotOTAUpdate -> R.string.Lamp_OTAUpdateFailedText
                is generalError -> R.string.MyLights_Message_Web_Connection_Error
                is couldNotCreateGroup -> R.string.Main_Rooms_Group_Creation_Fail_Message
                is couldNotAddGroup -> R.string.Main_Rooms_Add_Light_To_Group_Error_Message
                is couldNotSave -> R.string.Lamp_SaveError
            }
        }
}
