/*
 * Serves as a base for light content fragments. It keeps the attached activity and enables or
 * greys out a menu text view depending on the Wiz DAO counts of rooms and lights in a home.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.activities.ContentFragment

/**
 * facility methods (shortcut) related to light menu item binding and processing
 *
 */
abstract class LightBaseContentFragment : ContentFragment(), View.OnClickListener {
    protected var mContainerActivity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A context that is not an Activity raises a ClassCastException, so attaching fails
            // rather than leaving mContainerActivity null.
            mContainerActivity = context as Activity
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement " + Activity::class.java)
        }

    }

    /**
     * Runs two synchronous DAO counts on the caller's thread. For example, 2 rooms and 0 lights
     * take the else branch, and the view is grey and disabled.
     */
    fun disableMenuItemTextViewAndTextColor(homeEntity: WizHomeEntity, textView: TextView) {
        // reorder is only enabled when the home has at least one room and one light
        if (Wiz.roomDao.countAllRoomsInHome(homeEntity) != 0L
                && Wiz.lightDao.countLightsInHome(homeEntity) != 0L) {
            textView.setTextColor(ResourcesCompat.getColor(Wiz.resources, R.color.tao_main_color, null))
            textView.isEnabled = (true)
        } else {
            textView.setTextColor(ResourcesCompat.getColor(Wiz.resources, R.color.tao_grey, null))
            textView.isEnabled = (false)
        }
    }


}
