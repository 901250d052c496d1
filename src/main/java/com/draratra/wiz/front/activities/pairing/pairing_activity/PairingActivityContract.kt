/*
 * Defines the view, presenter and interactor roles for cancel handling during pairing, each with a
 * factory in its companion object. The factories are built in order: first the interactor, then a
 * presenter around it, then a view holding that presenter and the activity. The view passes each
 * cancel press to the presenter, which turns it into an analytics event.
 */
package com.draratra.wiz.front.activities.pairing.pairing_activity

import com.draratra.wiz.front.activities.BaseActivity

interface PairingActivityContract {

    interface View {

        fun onCancelButtonPressed()

        companion object {
            fun newInstance(
                baseActivity: BaseActivity,
                presenter: PairingActivityContract.Presenter
            ): PairingActivityContract.View {
                return PairingActivityViewImpl(
                    baseActivity,
                    presenter
                )
            }
        }
    }

    interface Interactor {

        companion object {
            fun newInstance(): PairingActivityContract.Interactor {
                return PairingActivityInteractorImpl()
            }
        }

        fun sendPairingCancelClickAnalytic(screen: String)

        fun sendPairingSearchPageCancelClickAnalytic(phase: String)
    }

    interface Presenter {

        /**
         * Takes the simple class name of the fragment currently shown, which picks the event to
         * log.
         */
        fun onCloseButtonClicked(fragmentName: String)

        companion object {
            fun newInstance(interactor: PairingActivityContract.Interactor): PairingActivityContract.Presenter {
                return PairingActivityPresenterImpl(
                    interactor
                )
            }
        }
    }
}
