/*
 * Lets the user dissolve a group by tapping a text view. A throttled tap on tvUngroup calls
 * deleteGroup on the group the presenter was built with. The fragment's action bar progress bar
 * shows while the request runs, and every callback hides it again. Success closes the hosting
 * activity with a horizontal slide-out. An error code and a failure object both show the same
 * one-button dialog naming the group and log a message to Crashlytics.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import java.util.concurrent.TimeUnit

class UngroupPresenter(parentView: View, tvUngroup: TextView, fragment: IContentFragment, concerned: WizGroupEntity) : GenericPresenter<WizGroupEntity>(parentView, fragment, concerned)
{
    /**
     * This must stay above the init block, because Kotlin runs property initializers and init
     * blocks in source order and initEvents reads this property.
     */
    var tvUngroup = tvUngroup

    init
    {
        initEvents()
    }

    override fun onObjectChange()
    {
    }

    override fun initEvents()
    {
        // throttleFirst passes the first tap and drops further taps for the delay, so a double tap
        // does not send two delete requests. Stream errors are only logged.
        RxView.clicks(tvUngroup).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled(
                {
                    // Nothing happens when concernedObject is null.
                    concernedObject?.let { ungroupLights(it) }
                }, null, { e ->
            logCrashlyticsException(e)
        })
    }


    private fun ungroupLights(group: WizGroupEntity)
    {
        fragment?.showActionBarProgressBar()
        group.deleteGroup(object : BaseRestAPI.CallbackTaoAPI<DeleteInDto>
        {
            override fun onSuccess(data: DeleteInDto?)
            {
                fragment?.hideActionBarProgressBar()
                fragment?.activity?.finish()
                // This is called right after finish so the closing activity leaves with the
                // slide-out; entries 0 and 1 are passed as the enter and exit animations.
                fragment?.activity?.overridePendingTransition(
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT[0], BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT[1])
            }

            override fun onError(code: Int)
            {
                fragment?.hideActionBarProgressBar()
                fail(Wiz.application.getString(R.string.GroupSettings_UngroupErrorUnknown, group.name))
                logCrashlyticsMessage("UngroupPresenter ungroupLights onError$code")

            }

            override fun onFailure(error: ErrorInDto?)
            {
                fragment?.hideActionBarProgressBar()
                fail(Wiz.application.getString(R.string.GroupSettings_UngroupErrorUnknown, group.name))
                logCrashlyticsMessage("UngroupPresenter ungroupLights onFailure$error")

            }

            private fun fail(error: String)
            {
                fragment?.show1BtnMessageDialog(Wiz.getString(R.string.General_Error), error
                ) { di, _ -> di.dismiss() }
            }
        })
    }

    companion object
    {
        private const val TAG = "UngroupPresenter"
    }
}
