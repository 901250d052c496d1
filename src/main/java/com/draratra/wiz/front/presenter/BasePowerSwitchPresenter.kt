/*
 * Binds a switch to the startup mode of a HasStartupMode object: checked means the Wizclick label
 * and unchecked means the LastStatus label. Taps on the surrounding row, throttled to one per 300
 * ms, only flip the switch. The switch's change listener is the single place that asks the
 * subclass to persist a new mode, and it does so only when the mode differs from the object's
 * current one. update and revert set the switch from the object, so a change they trigger normally
 * matches the stored mode and sends nothing.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.HasStartupMode
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * Base class for handling the power switch which contains the functionality for switching between `Wizclick` and `LastStatus` modes
 */
abstract class BasePowerSwitchPresenter<T>(parentView: View, fragment: IContentFragment, concerned: T)
    : GenericPresenter<T>(parentView, fragment, concerned) where T: HasStartupMode {

    /**
     * This is the throttle window for row taps, in milliseconds.
     */
    private val UPDATE_DELAY = 300
    private val switchWizClick: SwitchCompat
    private val rlWizClick: RelativeLayout

    init {
        switchWizClick = parentView.findViewById(R.id.switchWizClick)
        rlWizClick = parentView.findViewById(R.id.rlWizClick)
        // update runs before the change listener is attached, so the initial sync never triggers a
        // save.
        if (concernedObject != null) update()

        RxView.clicks(rlWizClick)
                .throttleFirst(UPDATE_DELAY.toLong(), TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    // Flipping the switch sends row taps through the same checked-change logic as
                    // direct switch taps.
                    switchWizClick.isChecked = !switchWizClick.isChecked
                })

        switchWizClick.setOnCheckedChangeListener { _, isChecked ->
            if (concernedObject != null) {
                val startMode = if (isChecked) Wiz.getString(R.string.Json_Label_Wizclick) else Wiz.getString(R.string.Json_Label_LastStatus)

                // To avoid doing restProcessor though I am requesting to change for already old method
                if (!startMode.equals(concernedObject?.startupMode, true)) {
                    fragment.showActionBarProgressBar()
                    onCheckedChangeListener(startMode)
                }
            }
        }
    }

    protected fun update() {
        // The `?: return` leaves the switch untouched when the object or its mode is null.
        switchWizClick.isChecked = Wiz.getString(R.string.Json_Label_Wizclick).equals(concernedObject?.startupMode ?: return, true)
    }

    protected abstract fun onCheckedChangeListener(startMode: String)

    /**
     * Resets the switch to the stored mode, which undoes the user's toggle; the listener then sees
     * matching modes and sends no request.
     */
    protected fun revert() {
        update()
        fragment?.showToastMessage(LightRestError.couldNotSave().errorResId)
    }

    override fun onObjectChange() {
        update()
    }
}
