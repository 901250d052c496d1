/*
 * Drives the startup-behaviour row of a settings screen for any entity with these capabilities,
 * light or not. The row shows whether the entity starts in wizclick mode or restores its last
 * state, and tapping it opens the wizclick settings page. Views are looked up first, then the
 * label is set once, then the click stream is subscribed.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.HasStartupMode
import com.draratra.wiz.data.interfaces.HasWizClick
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings.WizClickSettingFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit

class WizClickPresenter<T>(parentView: View, iFragment: IContentFragment, concerned: T) : GenericPresenter<T>(parentView, iFragment, concerned) where T : HasWizClick, T : HasStartupMode, T : Displayable, T : WizBaseEntity<T> {


    private lateinit var rlWizClickSetting: RelativeLayout
    private lateinit var tvWizClick: TextView

    override fun initViews(parentView: View) {
        rlWizClickSetting = parentView.findViewById(R.id.rlWizClickSetting)
        tvWizClick = parentView.findViewById(R.id.tvWizClick)
    }

    override fun onObjectChange() {
    }

    /**
     * Order matters here: initViews must assign the two lateinit views before the label or the
     * click stream use them, or access throws UninitializedPropertyAccessException.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents(concerned)
        initEvents(iFragment, concerned)
    }

    private fun initDataBeforeEvents(concernedObject: T) {

        // The label is set once at construction. Only a startupMode equal to the localized
        // wizclick JSON label shows the wizclick text, and any other value shows the last-status
        // text.
        tvWizClick.text = if (concernedObject.startupMode == Wiz.getString(R.string.Json_Label_Wizclick))
            Wiz.getString(R.string.Lamp_LampSettingsLampWizclickLabel)
        else
            Wiz.getString(R.string.Lamp_LampSettingsLastStatus)
    }

    private fun initEvents(iFragment: IContentFragment, concernedObject: T) {

        // Only the first tap in each BTN_THROTTLE_DELAY window passes, so a double tap opens the
        // page once.
        RxView.clicks(rlWizClickSetting)
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {

                val isLight = concernedObject is WizLightEntity
                val mBundle = Bundle()
                mBundle.putBoolean(WizClickSettingFragment.IS_LIGHT, isLight)
                // The new page gets the id, a light flag and the multi-light type. A null id
                // throws here, so the page is not opened.
                mBundle.putInt(WizClickSettingFragment.ENTITY_ID, concernedObject.id!!)
                mBundle.putSerializable(WizClickSettingFragment.MULTIPLE_LIGHT_TYPE, concernedObject.getMultipleLightsType() as Serializable)

                fragment?.replaceContentFragment(WizClickSettingFragment::class.java, mBundle, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }

    }

}
