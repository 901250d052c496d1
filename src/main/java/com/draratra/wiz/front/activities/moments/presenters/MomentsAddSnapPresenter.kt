/*
 * Decides once, at construction, whether the add-snap floating button is shown for the current
 * home, and when it is, makes a click open the room selection screen with a horizontal slide.
 * Nothing is checked again later, so a change in rooms or lights needs a new presenter.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsRoomSelectFragment
import com.draratra.wiz.managers.HomeManager

class MomentsAddSnapPresenter(contentFragment : ContentFragment?, addSnapButton: FloatingActionButton?) {

    init {
        // With no current home the block is skipped and the button keeps whatever visibility it
        // already had.
        HomeManager.currentHome?.let { home ->

        // The button is only offered when the current home has rooms and lights
        if(home.rooms.size > 0 && Wiz.lightDao.countLightsInHome(home) > 0L){
            addSnapButton?.visibility = View.VISIBLE
            addSnapButton?.setOnClickListener{
                contentFragment?.replaceContentFragment(MomentsRoomSelectFragment::class.java, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }
        } else {
            addSnapButton?.visibility = View.GONE
        }
        }
    }
}
