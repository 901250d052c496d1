/*
 * Drives the third-party integrations rows of a screen and keeps their labels up to date. The
 * constructor finds one row per integration type in the given view, decides which rows and the
 * section header are visible, and wires the click handlers, in that order.
 * `initIntegrationsSubscriptions` starts live "Enabled"/"Disabled" label updates from each row's
 * integration entity, and `clearIntegrationsSubscriptions` disposes them, so callers pair the two.
 * A click either opens the integration's detail fragment or, for Alexa smart home, publishes a
 * link or unlink signal.
 */
package com.draratra.wiz.front.activities.members.presenters

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizIntegrationEntity
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments.ThirdPartyIntegrationsParentContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.AlexaAppToAppManager
import com.draratra.wiz.managers.AppToAppSignal
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.ThirdPartyIntegrationManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ThirdPartyIntegrationsPresenter(view: View, private val tvIntegrationsHeader: View?, private val dividerIntegration: View?, private val fragment: IContentFragment) : Presenter() {

    private val strEnabled = Wiz.getString(R.string.General_Enabled)
    private val strDisabled = Wiz.getString(R.string.General_Disabled)

    /**
     * Filled once by `initViews`; every later step walks this list through safe calls.
     */
    private var integrationObjects: ArrayList<IntegrationObject>? = ArrayList()

    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View?) {
        // Each element is a group of types, and only its first type creates a row. A missing view
        // leaves `layoutView` or `enabledView` null, and later steps then skip that row.
        IntegrationType.getUniqueEnabledTypes().forEach {
            val integrationType = it.first()
            integrationObjects?.add(IntegrationObject(integrationType,
                    view?.findViewById<View>(integrationType.layoutRes),
                    view?.findViewById<View>(integrationType.tvEnabledRes) as? TextView))
        }
    }

    override fun initDataBeforeEvents() {
        val hasEditIntegrationsRight = UserRoleManager.hasRights(UserRight.EDIT_INTEGRATIONS)

        integrationObjects?.forEach {

            // Null when the current home has no integration of this type; such a row gets no
            // subscription and its label is left as it is.
            it.entity = ThirdPartyIntegrationManager.instance.getCurHomeIntegration(it.integrationType)
            // A row is shown only when the user may edit integrations and the type matches the
            // region.
            it.enabled = hasEditIntegrationsRight && it.integrationType.isCorrectRegion()
            it.layoutView?.setGone(!it.enabled)
        }

        // The header and divider are hidden unless at least one row stayed visible.
        val anyEnabled = integrationObjects?.any { it.enabled } ?: false

        val visibility = if (anyEnabled && hasEditIntegrationsRight) View.VISIBLE else View.GONE
        tvIntegrationsHeader?.visibility = visibility
        dividerIntegration?.visibility = visibility
    }

    fun initIntegrationsSubscriptions() {
        // A row without an entity gets a null subscription. Each emission re-reads the entity from
        // the DAO using the current home id before the label is refreshed.
        integrationObjects?.forEach { integrationObject ->
            integrationObject.subscription = integrationObject.entity?.let { entity ->
                generateIntegrationObservable(entity)?.subscribeWithErrorHandled {
                    integrationObject.entity = Wiz.integrationDao.getIntegrationForHomeIdAndIntegrationType(HomeManager.currentHomeId, integrationObject.integrationType)
                    updateText(integrationObject)
                }
            }
        }
    }

    /**
     * `onBackpressureLatest` keeps only the newest pending change, and `throttleFirst` passes the
     * first emission in each 100 ms window. For example, changes at 0, 40 and 90 ms yield one
     * update at 0 ms. Because the handler re-reads the entity, the label shows the state at read
     * time. Delivery is moved to the main thread for the view updates.
     */
    private fun generateIntegrationObservable(entity: WizIntegrationEntity): Flowable<WizBaseEntity<*>>? {
        return entity.asObservableOnRealmThread()
                ?.onBackpressureLatest()
                ?.throttleFirst(100, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
    }

    private fun updateText(integrationObject: IntegrationObject) {
        // A null entity, or an `enabled` value that is not true, shows "Disabled".
        integrationObject.enabledView?.text = if (integrationObject.entity?.enabled == true) strEnabled else strDisabled
    }

    fun clearIntegrationsSubscriptions() {
        integrationObjects?.forEach {
            // Disposing stops further label updates, but the disposed objects stay referenced in
            // the list.
            it.subscription?.dispose()
        }
    }

    override fun initEvents() {
        integrationObjects?.forEach { integrationObject ->
            integrationObject.layoutView?.let { view ->
                RxView.clicks(view).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {

                    // A null signal means the settings fragment was already opened, so nothing is
                    // published.
                    if (integrationObject.integrationType == IntegrationType.ALEXA_SMART_HOME) {
                        // Active: unlink; enabled but not active: open the settings page; otherwise: start linking
                        val signal = if (integrationObject.entity?.active == true) {
                            AppToAppSignal.ToUnlink
                        } else {
                            if (integrationObject.entity?.enabled == true) {
                                replaceFragment(IntegrationType.ALEXA_SMART_HOME)
                                null
                            } else {
                                AppToAppSignal.ToLink
                            }
                        }

                        if (signal != null) {
                            AlexaAppToAppManager.publishProcessor.onNext(signal)
                        }
                    } else {
                        replaceFragment(integrationObject.integrationType)
                    }
                }
            }
        }
    }

    private fun replaceFragment(integrationType: IntegrationType) {
        // A new fragment instance is created for the given type on every click.
        fragment.replaceContentFragment(ThirdPartyIntegrationsParentContentFragment.newInstance(integrationType),
                true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, null, 0)
    }

    /**
     * Per-row state that is filled in across `initViews`, `initDataBeforeEvents` and the
     * subscription calls.
     */
    private class IntegrationObject(var integrationType: IntegrationType, var layoutView: View?,
                                    var enabledView: TextView?, var entity: WizIntegrationEntity? = null,
                                    var enabled: Boolean = false, var subscription: Disposable? = null)

    companion object {
        val TAG = "ThirdPartyIntegrationsPresenter"
    }

}
