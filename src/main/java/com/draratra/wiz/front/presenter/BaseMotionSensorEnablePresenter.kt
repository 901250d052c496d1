/*
 * Base presenter for the motion-sensor row. It shows an Enabled or Disabled label from a
 * HasMotionSensorEnabled object, hides the row when the object has no sensor, and passes clicks on
 * the row to the subclass. Construction runs view lookup, first rendering and click binding in
 * that order. Afterwards, onObjectChange renders the label again, and revert does the same and
 * also shows an error toast.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.data.interfaces.HasMotionSensorEnabled
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.extensions.setGone

/**
 * errorMsgResId is the string resource that revert shows as a toast.
 */
abstract class BaseMotionSensorEnablePresenter<T : HasMotionSensorEnabled> constructor(parentView: View, iFragment: IContentFragment, concerned: T, private val errorMsgResId  : Int) : GenericPresenter<T>(parentView, iFragment, concerned) {

    private var tvEnabled : TextView? = null
    private var llParent : LinearLayout? = null
    private var llMotionSensorSection : LinearLayout? = null
    private var rlMotionSensorClickableSection : RelativeLayout? = null

    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    final override fun initViews(view: View) {
        tvEnabled = view.findViewById<View>(R.id.tv_motion_sensor_enable) as? TextView
        llParent = view.findViewById<View>(R.id.llParent) as? LinearLayout
        llMotionSensorSection = view.findViewById<View>(R.id.ll_motion_sensor_enable) as? LinearLayout
        rlMotionSensorClickableSection = view.findViewById<View>(R.id.rl_motion_sensor_enable) as? RelativeLayout
    }

    final override fun initDataBeforeEvents() {

        // A null flag, or a null object, is shown as Enabled, not Disabled.
        concernedObject?.isMotionSensorEnabled?.let {
            tvEnabled?.setText( if (it) fragment?.getText(R.string.General_Enabled) else  fragment?.getText(R.string.General_Disabled) )
        } ?: tvEnabled?.setText(fragment?.getText(R.string.General_Enabled))

        // Likewise, a null hasMotionSensor or a null object hides the whole section; only true
        // keeps it visible.
        concernedObject?.hasMotionSensor?.let {
            llMotionSensorSection?.setGone(!it)
        } ?: llMotionSensorSection?.setGone(true)


    }

    final override fun initEvents() {

        rlMotionSensorClickableSection?.setOnClickListener {
            this.onMotionSensorSectionClick()
        }

    }

    /**
     * Resets the label from the object's current flag, with the same rule that null means Enabled,
     * then toasts errorMsgResId. Section visibility is left as it is.
     */
    protected fun revert(){

        concernedObject?.isMotionSensorEnabled?.let {
            tvEnabled?.setText( if (it) fragment?.getText(R.string.General_Enabled) else  fragment?.getText(R.string.General_Disabled) )
        } ?: tvEnabled?.setText(fragment?.getText(R.string.General_Enabled))


        fragment?.showToastMessage(errorMsgResId)
    }

    /**
     * Only the label is refreshed. A later change to hasMotionSensor does not show or hide the
     * section after construction.
     */
    override fun onObjectChange() {

        concernedObject?.isMotionSensorEnabled?.let {
            tvEnabled?.setText( if (it) fragment?.getText(R.string.General_Enabled) else  fragment?.getText(R.string.General_Disabled) )
        } ?: tvEnabled?.setText(fragment?.getText(R.string.General_Enabled))
    }

    abstract fun onMotionSensorSectionClick()

    companion object {
        private val TAG = "BaseMotionSensorEnablePresenter"
    }
}
