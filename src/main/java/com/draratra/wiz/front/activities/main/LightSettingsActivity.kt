/*
 * Screen that shows a light's settings by placing a LightSettingsContentFragment, built from the
 * launching intent's extras, as its content. It also implements IMyRoomsContainerActivity, the
 * room callback interface.
 */
package com.draratra.wiz.front.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.IMyRoomsContainerActivity

/**
 * Activity hosting the light settings content
 */
class LightSettingsActivity : BackMenuActivity(), IMyRoomsContainerActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables AppCompat's flag for vector drawables from resources. The setting is static, so
        // every later activity sees it too.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        intent.extras?.also {
            // Passes the whole extras bundle to the fragment and uses NO_ANIMATION. With no extras
            // this step is skipped and no fragment is added.
            instantiateAndReplaceContentFragment(LightSettingsContentFragment::class.java, it, true, BackMenuActivity.PageTransitionAnimation.NO_ANIMATION)
        }
    }

    override fun onRoomCreationRequired(fragmentTransition: IntArray) {
        TODO("not implemented")
    }

    override fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum) {
        TODO("not implemented")
    }

    override fun onRoomCreateUpdateConfirm(roomToCreate: WizRoomEntity, statusCallback: () -> Unit) {
        TODO("not implemented")
    }

    override fun onRoomCreationCancelled() {
        TODO("not implemented")
    }

    override fun getConcernedRoom(): WizRoomEntity {
        TODO("not implemented")
    }

}
