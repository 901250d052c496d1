/*
 * Sends a light's new name to the server and handles the reply. updateName builds a LightOutDto,
 * shows the action bar progress bar and starts an asynchronous LightRestAPI update. Each callback
 * hides the progress bar again. Errors, failures and replies whose success flag is not true call
 * revert().
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Passes the resource id of LightRestError.couldNotSave() to the base class, along with the view,
 * fragment and light.
 */
class LightNamePresenter(parentView: View,
                         iFragment: IContentFragment,
                         concerned: WizLightEntity)
    : BaseNamePresenter<WizLightEntity>(parentView, iFragment, concerned, LightRestError.couldNotSave().errorResId) {

    companion object {
        private val TAG = "LightNamePresenter"
    }

    override fun updateName(name: String) {
        val body = LightOutDto()
        body.name = name
        // Null if there is no concerned object.
        body.mac_address = concernedObject?.macAddress

        // Shown before the request and hidden at the start of each of the three callbacks.
        fragment?.showActionBarProgressBar()
        // The request is sent only when concernedObject is non-null; id and macAddress come from
        // that object.
        concernedObject?.run {
            LightRestAPI.asyncUpdateLight(id.toString(), macAddress, body, object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
                override fun onError(errCode: Int) {
                    fragment?.hideActionBarProgressBar()
                    revert()
                }

                override fun onFailure(errInDto: ErrorInDto?) {
                    fragment?.hideActionBarProgressBar()
                    revert()
                }

                override fun onSuccess(inDto: UpdateInDto<LightInDto>?) {
                    fragment?.hideActionBarProgressBar()
                    concernedObject?.run {
                        // A null reply or a false or null success flag goes to the revert branch.
                        if (inDto?.success == true) {
                            var subscriber: Disposable? = null
                            // Wraps the light in an optional, drops it if empty, and runs the
                            // chain on an io thread with results on the main thread. Both handlers
                            // dispose their own subscription, and the error handler also logs to
                            // Crashlytics.
                            subscriber = Flowable.just(concernedObject.toOptional())
                                    .filterHasValue()
                                    .map { it }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        subscriber?.dispose()
                                    }, {
                                        logCrashlyticsException(it)
                                        subscriber?.dispose()
                                    })

                        } else { // revert
                            revert()
                        }
                    }
                }

            })
        }
    }

}
