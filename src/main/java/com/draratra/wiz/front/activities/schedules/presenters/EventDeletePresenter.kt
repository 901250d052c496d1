/*
 * Offers deletion of an existing alarm through a text control that is hidden in create mode. A
 * throttled click opens a two-button confirmation dialog. Confirming sends a delete request to the
 * server. On success the creation cache is cleared, the entity is removed from the local alarm DAO
 * on an IO thread, and the page is popped on the main thread. Any failure, whether server, network
 * or database, is reported through a one-button dialog built by fail.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.AlarmRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EventDeletePresenter(fragment: IContentFragment, var tvDelete: TextView, wizAlarmEntity: WizAlarmEntity, internal var isCreate: Boolean)
    : GenericPresenter<WizAlarmEntity>(wizAlarmEntity, fragment) {

    init {
        initViews(tvDelete)
        initEvents()
    }

    override fun onObjectChange() {}

    override fun initViews(view: View) {
        // A GONE view cannot be tapped, so in create mode the click handler from initEvents is
        // never reached by the user.
        tvDelete.visibility = if (isCreate) View.GONE else View.VISIBLE
    }

    override fun initEvents() {
        // throttleFirst lets the first click through and drops further clicks within
        // BTN_THROTTLE_DELAY milliseconds, so rapid taps open one dialog.
        RxView.clicks(tvDelete)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    fragment?.let {
                        it.show2BtnMessageDialog(R.string.Schedules_Event_Delete_Title, R.string.Schedules_Event_Delete_Msg, R.string.General_Ok, R.string.General_Cancel,
                            { di, which -> delete() }, { di, which -> di.cancel() })
                    }
                }
    }

    private fun delete() {
        fragment?.showActionBarProgressBar()
        // An object without an id fails immediately, before any request is sent.
        val id = concernedObject?.id ?: run {
            fail(ScheduledRestError.couldNotDelete().wizErrorMessage())
            return
        }
        AlarmRestAPI.deleteAlarm(id.toInt(), object : BaseRestAPI.CallbackTaoAPI<DeleteInDto> {
            override fun onSuccess(deleteInDto: DeleteInDto?) {
                // Only an explicit true counts as deleted. A null body or success false goes to
                // fail(null).
                if (deleteInDto?.success == true) {
                    CreateScheduleEventCache.removeCached()

                    Flowable.just(concernedObject.toOptional())
                            .filterHasValue()
                            .map {
                                // Runs on Schedulers.io(), as set below, so the database delete
                                // stays off the main thread.
                                concernedObject?.let { Wiz.alarmDao.delete(it) }
                                concernedObject
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled( {
                                // The page is popped only after the local delete has completed. A
                                // database error is logged and shown as App_Db_Error instead.
                                fragment?.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                            }, onErrorEvent = { e: Throwable ->
                                logCrashlyticsException(e)
                                fail(Wiz.getString(R.string.App_Db_Error))
                            })
                } else {
                    fail(null)
                }
                // Hidden as soon as the local delete is scheduled, which may be before it
                // finishes.
                fragment?.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                fail(null)
                fragment?.hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail(null)
                fragment?.hideActionBarProgressBar()
            }
        })
    }

    /**
     * The dialog title is always the couldNotDelete message. For a null strError the body is "".
     * Otherwise the body is the Error_SemiColon string followed by the detail, for example that
     * prefix plus the App_Db_Error text.
     */
    fun fail(strError: String?) {
        fragment?.show1BtnMessageDialog(ScheduledRestError.couldNotDelete().wizErrorMessage(), if (strError == null) "" else Wiz.application.context.getString(R.string.Error_SemiColon) + strError) { di, which -> di.dismiss() }
    }

    companion object {

        private val TAG = javaClass.simpleName
    }
}
