/*
 * Binds a settings switch to the current home's UDP security level. On construction, the section
 * is hidden unless the user holds the security-settings right, and the switch is set from the
 * stored level. User toggles are then sent to the home as a partial update. Success re-registers
 * the phone with the lights using the new switch state, while an error or failure runs revert. The
 * companion functions convert between the integer level and the switch's two states.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.managers.UdpRegistrationManager
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SecuritySettingsPresenter(
        view: View,
        private val llSecuritySettings: View?,
        private val sUdpEnabled: SwitchCompat?,
        val fragment: IContentFragment,
        val failCallback: () -> Unit): Presenter() {

    companion object {
        enum class UdpSecurityLevelStatus(val levelValue: Int) {
            UDP_SECURITY_LEVEL_ALLOW_ALL(0),
            UDP_SECURITY_LEVEL_ALLOW_ENCRYPTED_ONLY(1),
            UDP_SECURITY_LEVEL_BLOCK_ALL(2)
        }

        /**
         * Only level 0 maps to on; level 1, level 2 and a null level all map to off, so a home
         * stored at 1 shows the switch off.
         */
        fun securityLevelValueToSwitchState(levelValue: Int?): Boolean {
            levelValue?.let {
                return (levelValue == UdpSecurityLevelStatus.UDP_SECURITY_LEVEL_ALLOW_ALL.levelValue)
            }

            return false
        }

        /**
         * Off is always written as level 2, never as 1, so switching a home at level 1 off and
         * back on stores 2 and then 0.
         */
        fun switchStateToSecurityLevelValue(switchEnabled: Boolean): Int {
            return if (switchEnabled)
                UdpSecurityLevelStatus.UDP_SECURITY_LEVEL_ALLOW_ALL.levelValue
            else
                UdpSecurityLevelStatus.UDP_SECURITY_LEVEL_BLOCK_ALL.levelValue
        }

        val TAG = "SecuritySettingsPresenter"
    }

    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {}

    override fun initDataBeforeEvents() {
        llSecuritySettings?.setGone(!UserRoleManager.hasRights(UserRight.SECURITY_SETTINGS))

        sUdpEnabled?.let {
            it.isChecked = securityLevelValueToSwitchState(HomeManager.currentHome?.udpSecurityLevel)
        }
    }

    override fun initEvents() {
        sUdpEnabled?.let {
            // checkedChanges emits the current state on subscription, and skip(1) drops it so
            // setting up the screen sends no update; throttleFirst lets through only the first
            // change in each 400 ms window.
            val observeChanges = RxCompoundButton.checkedChanges(it)
                    .skip(1)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())

            observeChanges.subscribeWithErrorHandled { checked ->
                fragment.showActionBarProgressBar()

                val home = HomeOutDto()
                home.udpSecurityLevel = switchStateToSecurityLevelValue(checked)

                // The DTO carries only udpSecurityLevel, and the callback captures checked so
                // success registers with the same state that was sent.
                HomeManager.currentHome?.updateHome(home, object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
                    override fun onSuccess(`object`: HomeInDto?) {
                        UdpRegistrationManager.instance.registerPhoneWithLights(checked)

                        fragment.hideActionBarProgressBar()
                    }

                    override fun onError(errorCode: Int) {
                        revert()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        revert()
                    }
                })
            }
        }
    }

    /**
     * The switch is reset from the home's stored level, not by negating the sent value, so it
     * shows whatever the home last held before the caller's failCallback runs.
     */
    fun revert() {
        fragment.hideActionBarProgressBar()

        sUdpEnabled?.let {
            it.isChecked = SecuritySettingsPresenter.securityLevelValueToSwitchState(HomeManager.currentHome?.udpSecurityLevel)
        }

        failCallback()
    }


}
