/*
 * Runs a communication action on one controller per mode, and falls back to a second mode when the
 * first reports failure. executeAsync moves executeSync onto an RxJava IO thread. executeSync gets
 * the controller for the first mode from ComControllerFactory and invokes the action with a
 * wrapping callback. That wrapper passes success and errors straight to the caller. Only onFailure
 * starts a retry with the second mode, and a second failure becomes ERROR_COM_NOT_WORKED.
 */
package com.draratra.wiz.communication.comcontrollers.actions

import com.draratra.wiz.communication.comcontrollers.BaseComController
import com.draratra.wiz.communication.comcontrollers.ComControllerFactory
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.enums.status.CommunicationMode
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseActionControllerImpl {

    companion object {
        private const val TAG = "BaseActionControllerImpl"
    }

    /**
     * Two-mode list: UDP is tried first, and Web is the mode that executeSync's onFailure falls
     * back to.
     */
    protected fun getComModesUdpWeb(): Array<CommunicationMode> = arrayOf(
        CommunicationMode.Udp,
        CommunicationMode.Web
    )

    /**
     * With a single mode there is no fallback, so the first onFailure becomes
     * ERROR_COM_NOT_WORKED.
     */
    protected fun getComModesUdp(): Array<CommunicationMode> = arrayOf(
        CommunicationMode.Udp
    )


    protected fun <T> executeSync(
        communicationModes: Array<CommunicationMode>,
        commandCallback: CommandCallback<T>?,
        comAction: (BaseComController, CommandCallback<T>) -> Unit
    ): Boolean {
        try {
            // The wrapper captures this flag, so the second mode is tried at most once. The retry
            // reuses the same wrapper, so its own onFailure lands in the else branch.
            var hasFallenBackToWeb = false
            val comControllerInstance = ComControllerFactory.getInstance()
                .getComControllerInstance(communicationModes[0])

            comAction.invoke(comControllerInstance, object : CommandCallback<T> {
                override fun onSuccess(dto: T?) {
                    commandCallback?.onSuccess(dto)
                }

                override fun onError(errorCode: Constants.WizStatusCode?) {
                    commandCallback?.onError(errorCode)
                }

                override fun onFailure(msg: String?) {
                    if (!hasFallenBackToWeb && communicationModes.size > 1) {
                        hasFallenBackToWeb = true
                        try {
                            val comControllerInstance = ComControllerFactory.getInstance()
                                .getComControllerInstance(communicationModes[1])

                            comAction.invoke(comControllerInstance, this)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        commandCallback?.onError(Constants.WizStatusCode.ERROR_COM_NOT_WORKED)
                    }
                }

            })

        } catch (e: Exception) {
            // Exceptions are only printed, including the index error from an empty mode array. The
            // method still returns true, and commandCallback may never be called.
            e.printStackTrace()
        }
        return true
    }

    protected fun <T> executeAsync(
        communicationModes: Array<CommunicationMode>,
        commandCallback: CommandCallback<T>,
        comAction: (BaseComController, CommandCallback<T>) -> Unit
    ) {
        var disposable: Disposable? = null
        disposable = Flowable
            .just(true)
            .subscribeOn(Schedulers.io())
            .map {
                return@map executeSync(communicationModes, commandCallback, comAction)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Disposing once the result arrives on the main thread releases the subscription;
                // the boolean from executeSync is not used.
                disposable?.dispose()
            }, {
                logCrashlyticsException(it)
                disposable?.dispose()
            })
    }
}
