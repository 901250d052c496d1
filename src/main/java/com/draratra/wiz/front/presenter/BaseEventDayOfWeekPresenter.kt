/*
 * Keeps seven day-of-week toggle buttons in step with an object's repeat days and reports user
 * changes to the subclass. On construction, updateUI sets each button from outDto's value, falling
 * back to concernedObject's. setSubs then subscribes to every button so that a change calls
 * onCheck. The isRepeat properties read and write the buttons directly, so the buttons hold the
 * current selection. clearSubscription disposes the button subscriptions and leaves an empty
 * container, so setSubs can run again.
 */
package com.draratra.wiz.front.presenter

import android.widget.ToggleButton
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.data.interfaces.HasRepeatDayOfWeek
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

abstract class BaseEventDayOfWeekPresenter<T : HasRepeatDayOfWeek>(
        hasRepeatDayOfWeek: T,
        fragment: IContentFragment,
        private val tbMon: ToggleButton,
        private val tbTue: ToggleButton,
        private val tbWed: ToggleButton,
        private val tbThu: ToggleButton,
        private val tbFri: ToggleButton,
        private val tbSat: ToggleButton,
        private val tbSun: ToggleButton,
        private val isCreate: Boolean
) : GenericPresenter<T>(hasRepeatDayOfWeek, fragment) {
    /**
     * Holds the subscriptions of all seven buttons. It is replaced in clearSubscription because a
     * disposed CompositeDisposable disposes anything added to it later.
     */
    private var compositeSubscription = CompositeDisposable()
    /**
     * When non-null, its repeat values take priority over concernedObject's in updateUI. It is
     * still null while init runs, so the first updateUI reads only concernedObject.
     */
    var outDto: AlarmGroupOutDto? = null

    /**
     * Data comes before events: the initial checked states are set before any subscription exists,
     * so they never reach onCheck.
     */
    init {
        initDataBeforeEvents()
        initEvents()
    }

    final override fun initEvents() {
        setSubs()
    }

    final override fun initDataBeforeEvents() {
        updateUI()
    }

    /**
     * Each call adds seven new subscriptions. Calling it twice without clearSubscription in
     * between makes onCheck run twice per change.
     */
    protected fun setSubs() {
        // checkedChanges emits the current state on subscribe, and skip(1) drops that emission.
        // throttleLatest passes a change at once and, of the changes within the next 300 ms, the
        // last one when they are over, so onCheck always sees the final state.
        listOf(tbMon, tbTue, tbWed, tbThu, tbFri, tbSat, tbSun).forEach { btn ->
            val dis = RxCompoundButton.checkedChanges(btn)
                .skip(1)
                .throttleLatest(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    // When isCreate is false, the toggled button is disabled before onCheck runs;
                    // enableButtons turns the buttons back on.
                    if (!isCreate) btn.isEnabled = false
                    onCheck()
                }
            compositeSubscription.add(dis)
        }
    }

    /**
     * Runs on the main thread after a button change. The new state can be read through the
     * isRepeat properties.
     */
    protected abstract fun onCheck()

    override fun clearSubscription() {
        super.clearSubscription()
        compositeSubscription.dispose()
        compositeSubscription = CompositeDisposable()
    }

    /**
     * Enable/Disable The Toggle Buttons
     * @param enable Flag indicating to set enabled/disabled for buttons.
     */
    protected fun enableButtons(enable: Boolean) {
        tbMon.isEnabled = enable
        tbTue.isEnabled = enable
        tbWed.isEnabled = enable
        tbThu.isEnabled = enable
        tbFri.isEnabled = enable
        tbSat.isEnabled = enable
        tbSun.isEnabled = enable
    }

    /**
     * For each day, outDto's field wins when both outDto and that field are non-null. Otherwise
     * concernedObject's value is used, and if both are null the button is left unchanged. For
     * example, a null outDto.repeatMonday with isRepeatMonday true checks tbMon. Called after
     * setSubs, a state change here also triggers onCheck.
     */
    protected fun updateUI() {
        var check = outDto?.repeatMonday ?: concernedObject?.isRepeatMonday
        if (check != null)
            tbMon.isChecked = check

        check = outDto?.repeatTuesday ?: concernedObject?.isRepeatTuesday
        if (check != null)
            tbTue.isChecked = check

        check = outDto?.repeatWednesday ?: concernedObject?.isRepeatWednesday
        if (check != null)
            tbWed.isChecked = check

        check = outDto?.repeatThursday ?: concernedObject?.isRepeatThursday
        if (check != null)
            tbThu.isChecked = check

        check = outDto?.repeatFriday ?: concernedObject?.isRepeatFriday
        if (check != null)
            tbFri.isChecked = check

        check = outDto?.repeatSaturday ?: concernedObject?.isRepeatSaturday
        if (check != null)
            tbSat.isChecked = check

        check = outDto?.repeatSunday ?: concernedObject?.isRepeatSunday
        if (check != null)
            tbSun.isChecked = check
    }

    /**
     * Setting a value that differs from the current state fires checkedChanges, so after setSubs
     * these setters also lead to onCheck.
     */
    var isRepeatMon: Boolean
        get() = tbMon.isChecked
        set(value) {
            tbMon.isChecked = value
        }

    var isRepeatTue: Boolean
        get() = tbTue.isChecked
        set(value) {
            tbTue.isChecked = value
        }

    var isRepeatWed: Boolean
        get() = tbWed.isChecked
        set(value) {
            tbWed.isChecked = value
        }

    var isRepeatThu: Boolean
        get() = tbThu.isChecked
        set(value) {
            tbThu.isChecked = value
        }

    var isRepeatFri: Boolean
        get() = tbFri.isChecked
        set(value) {
            tbFri.isChecked = value
        }

    var isRepeatSat: Boolean
        get() = tbSat.isChecked
        set(value) {
            tbSat.isChecked = value
        }

    var isRepeatSun: Boolean
        get() = tbSun.isChecked
        set(value) {
            tbSun.isChecked = value
        }
}
