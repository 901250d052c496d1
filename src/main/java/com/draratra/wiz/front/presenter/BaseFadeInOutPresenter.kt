/*
 * Shows a light's fade-in and fade-out durations as labels and lets the user change either one
 * through a number-picker dialog. The constructor finds the two rows and labels, fills the labels
 * from the Fadable object, and then subscribes to clicks on the rows. Each click opens a dialog
 * that lists valueSet, with the current millisecond value preselected. On confirm, the picked
 * index is turned back into milliseconds and handed to the subclass through onFadeInSelect or
 * onFadeOutSelect. The subclass may later call revertFadeIn or revertFadeOut to restore a label
 * and show a message.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.Fadable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the two selection callbacks, and the view passed as parentView must contain
 * the rows and labels looked up in initViews.
 */
abstract class BaseFadeInOutPresenter<T : Fadable>(
    parentView: View,
    iFragment: IContentFragment,
    concerned: T
) : GenericPresenter<T>(parentView, iFragment, concerned) {

    companion object {
        private const val TAG = "BaseFadeInOutPresenter"
    }

    protected var rlFadeIn: RelativeLayout? = null
    protected var rlFadeOut: RelativeLayout? = null
    protected var tvStartUpFadeIn: TextView? = null
    protected var tvTurnOffFadeOut: TextView? = null
    /**
     * This is built by the property initializer before the init block runs, so the list exists
     * before any click can open a dialog.
     */
    protected val valueSet: Array<String> = generateValueSet()

    protected var dialog: MaterialDialog? = null

    /**
     * The order matters: the labels must be found before initDataBeforeEvents writes to them, and
     * initEvents needs the rows.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    final override fun initViews(view: View) {
        rlFadeIn = view.findViewById(R.id.rlFadeIn)
        rlFadeOut = view.findViewById(R.id.rlFadeOut)
        tvStartUpFadeIn = view.findViewById(R.id.tvStartUpFadeIn)
        tvTurnOffFadeOut = view.findViewById(R.id.tvTurnOffFadeOut)
    }

    final override fun initDataBeforeEvents() {
        val fadeInTempo = concernedObject?.fadeInTempo
        val fadeOutTempo = concernedObject?.fadeOutTempo

        // The labels are filled only when both durations are known; if either is null, both labels
        // keep their laid-out text.
        if (fadeInTempo != null && fadeOutTempo != null) {
            setFadeInOutText(fadeInTempo, fadeOutTempo)
        }
    }

    final override fun initEvents() {
        // throttleFirst keeps the first click and drops the others within the delay, so a quick
        // double tap opens only one dialog. Clicks do nothing while the object or its fade-in
        // duration is null.
        rlFadeIn?.let { RxView.clicks(it) }
            ?.throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    concernedObject?.let { concernedObject ->
                        concernedObject.fadeInTempo?.let { fadeIn ->
                            selectNumberAlertDialog(true, fadeIn)
                        }
                    }
                },
                {
                    // Errors from the click stream are only logged.
                    t ->
                    t.logCrashlyticsException()
                }
            )

        rlFadeOut?.let { RxView.clicks(it) }
            ?.throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    concernedObject?.let { concernedObject ->
                        concernedObject.fadeOutTempo?.let { fadeOut ->
                            selectNumberAlertDialog(false, fadeOut)
                        }
                    }
                },
                {
                    t ->
                    t.logCrashlyticsException()
                }
            )
    }

    protected abstract fun onFadeInSelect(selectedValue: Int, concernedObject: T)

    protected abstract fun onFadeOutSelect(selectedValue: Int, concernedObject: T)

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Returns the selectable millisecond values, formatted as seconds with
     * two decimals followed by the seconds unit
     */
    protected fun generateValueSet(): Array<String> {
        // Each picker index i goes through getValueFromIndex and is then formatted, so valueSet[i]
        // is the label for index i and a picked index maps straight back to milliseconds.
        return Array(631) {
            i ->
                val valueInMilliseconds: Int = getValueFromIndex(i)
                formatSeconds(valueInMilliseconds)
        }
    }

    protected fun formatSeconds(milliseconds: Int): String {
        // Locale.US keeps a dot as the decimal separator on every device; for example, 1500 ms
        // becomes "1.50" followed by the localized seconds text.
        return "${String.format(Locale.US, "%.2f", milliseconds.div(1000.0))}${
            Wiz.getString(R.string.Settings_Fading_Seconds)
        }"
    }

    protected fun setFadeInOutText(fadeIn: Int?, fadeOut: Int?) {
        setFadeInText(fadeIn)
        setFadeOutText(fadeOut)
    }

    fun setFadeInText(fadein: Int?) {
        fadein?.let { tvStartUpFadeIn?.text = formatSeconds(it) }
    }

    fun setFadeOutText(fadeout: Int?) {
        fadeout?.let { tvTurnOffFadeOut?.text = formatSeconds(it) }
    }

    /**
     * Dialog that when invoked allows the user to select a value fadeIn or fadeOut
     */
    protected fun selectNumberAlertDialog(isFadeIn: Boolean, initialValue: Int): MaterialDialog? {

        // The title is the "set" text and then the fade-in or fade-out label, separated by a
        // space.
        val title: String = "${
        Wiz.getString(R.string.MyLights_LightSettings_Fade_Title_Set)
        } ${
        if (isFadeIn) {
            Wiz.getString(R.string.Lamp_LampSettingsLampFadeInLabel)
        } else{
            Wiz.getString(R.string.Lamp_LampSettingsLampFadeOutLabel)
        }
        }"

        fun onSelectClicked(alertDialog: MaterialDialog, dialogAction: DialogAction) {
            alertDialog.customView?.let {
                // The picker holds an index into valueSet, not milliseconds, so the index is
                // converted back before it is passed to the subclass.
                val valueToReturn = getValueFromIndex(it.findViewById<NumberPicker>(R.id.numberPicker).value)

                concernedObject?.let {
                    if (isFadeIn) onFadeInSelect(valueToReturn, it) else onFadeOutSelect(valueToReturn, it)
                }
            }
        }

        fun onCancelClicked(alertDialog: MaterialDialog, dialogAction: DialogAction) {
            alertDialog.dismiss()
        }

        // The picker opens on the index of the current value. The dialog is stored so that
        // dismissDialog can close it later; when the fragment is null, no dialog is shown and the
        // field becomes null.
        dialog =
            fragment?.selectNumberAlertDialog(
                    title,
                    valueSet,
                    0,
                    valueSet.size - 1,
                    getIndexFromValue(initialValue),
                    ::onSelectClicked,
                    ::onCancelClicked
            )

        return dialog
    }

    /**
     * Indices 0 to 40 map to 0 ms up to 10 seconds in steps of 250 ms,
     * indices 41 to 630 map to 11 up to 600 seconds in steps of 1 second
     */
    private fun getValueFromIndex(index: Int): Int {
        // The same function builds valueSet, so the label shown at an index and the value returned
        // for that index agree.
        return if (index > 40) ((index - Constants.FADE.FADE_CHANGE_OFFSET) * Constants.FADE.STEP_FULL) else index * Constants.FADE.STEP_QUARTER
    }

    private fun getIndexFromValue(number: Int): Int {
        // This works as the inverse of getValueFromIndex. Values above the quarter-step limit are
        // truncated to whole seconds and shifted by the offset, so 12500 ms gives 12 plus the
        // offset. Smaller values are divided by the quarter step with the remainder dropped, so a
        // value between steps opens on the step below it.
        return if (number > Constants.FADE.MAX_VALUE_FOR_STEP_QUARTER) {
            (number / 1000.0).toInt() + Constants.FADE.FADE_CHANGE_OFFSET
        } else {
            number / Constants.FADE.STEP_QUARTER
        }
    }

    /**
     * Sets the FadeOut label to the given value and shows the given message
     */
    protected fun revertFadeOut(fadeOutTempo: Int, msgResId: Int) {
        // Only the label changes here; the stored object is not touched, and the message is
        // skipped when the fragment is null.
        setFadeOutText(fadeOutTempo)
        fragment?.showToastMessage(msgResId)
    }

    /**
     * This mirrors revertFadeOut for the fade-in label.
     */
    protected fun revertFadeIn(fadeInTempo: Int, msgResId: Int) {
        setFadeInText(fadeInTempo)
        fragment?.showToastMessage(msgResId)
    }
}
