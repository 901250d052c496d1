/*
 * Screen that shows group settings by placing a GroupSettingsContentFragment, built from the
 * launching intent's extras, as its content. It also implements IPilotablesContainerActivity, the
 * room and pilotable callback interface.
 */
package com.draratra.wiz.front.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.mygroups.content_fragments.GroupSettingsContentFragment
import com.draratra.wiz.front.activities.pilotables.IPilotablesContainerActivity

class GroupSettingsActivity : BackMenuActivity(), IPilotablesContainerActivity {


    override fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum) {
        TODO("not implemented")
    }

    override fun getConcernedPilotable(): Pilotable {
        TODO("not implemented")
    }

    override fun onModifyActionClicked(pilotable: Pilotable) {
        TODO("not implemented")
    }

    override fun onRoomCreationRequired(fragmentTransition: IntArray) {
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



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on AppCompat's process-wide flag for loading vector drawables from resources, and
        // sets it before the fragment is placed.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Without extras no content fragment is placed; otherwise the extras bundle becomes the
        // fragment's input. This runs on every onCreate, including recreation, because
        // savedInstanceState is not checked.
        intent.extras?.also {
            instantiateAndReplaceContentFragment(GroupSettingsContentFragment::class.java, it, true, BackMenuActivity.PageTransitionAnimation.NO_ANIMATION)
        }

    }
}
