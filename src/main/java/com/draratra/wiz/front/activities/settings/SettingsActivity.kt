/*
 * Hosts the settings pages and runs the Alexa app-to-app account-linking flow. onCreate subscribes
 * to AlexaAppToAppManager.publishProcessor, and each AppToAppSignal it receives swaps the content
 * fragment, opens the Alexa app or a web page, or shows a toast. The linking redirect comes back
 * as an intent whose data host starts with "apptoapp". onNewIntent stores that intent and onResume
 * reads its code and state and passes them to registerAppToApp. After a link success or failure
 * the intent data is cleared, so a later onResume does not register the same code again; onDestroy
 * disposes the subscription.
 */
package com.draratra.wiz.front.activities.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.data.interfaces.HasHomeOutDto
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.alexa_app_to_app.AppToAppFragment
import com.draratra.wiz.front.activities.settings.alexa_app_to_app.AppToAppLinkedFragment
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments.ThirdPartyIntegrationsParentContentFragment
import com.draratra.wiz.front.fragments.WebviewFragment
import com.draratra.wiz.managers.AlexaAppToAppManager
import com.draratra.wiz.managers.AppToAppSignal
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.disposables.Disposable

class SettingsActivity : BackMenuActivity(), HasHomeOutDto {

    override var homeOutDto: HomeOutDto = HomeOutDto()
    private var appToAppDisposable: Disposable? = null
    private val progressHandler = Handler()
    override fun getTitleResId() = R.string.Title_Settings

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDrawerItemSelected(SettingsActivity::class.java)
        initAppToAppEvents()

        // Only on a fresh start: after recreation the fragment manager restores the existing page,
        // so adding SettingsFragment again would stack a duplicate.
        savedInstanceState ?: instantiateAndReplaceContentFragment(SettingsFragment::class.java, null, true, null, SettingsFragment.TAG, null)
    }

    override fun onResume() {
        super.onResume()
        when {
            // With no deep-link data, the link button of a visible AppToAppFragment is re-enabled
            // so the user can try again.
            intent.data == null -> (fragment as? AppToAppFragment)?.resetLinkBtn()
            // Intents whose data host does not start with "apptoapp" fall through and do nothing.
            intent.data?.host?.startsWith("apptoapp") == true -> {
                val code = intent.data?.getQueryParameter("code")
                val state = intent.data?.getQueryParameter("state")
                if (code != null && state != null) {
                    // The progress bar appears only after 100 ms, and every signal clears pending
                    // callbacks, so a signal within those 100 ms means the bar is never shown.
                    progressHandler.postDelayed({ fragment?.showActionBarProgressBar() }, 100)
                    AlexaAppToAppManager.registerAppToApp(code, state, true)
                } else {
                    (fragment as? AppToAppFragment)?.resetLinkBtn()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent keeps the first intent and onResume, which runs after this,
        // would never see the redirect's data.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops signals from reaching this activity's fragments after it is destroyed.
        disposeAppToAppEvents()
    }

    private fun disposeAppToAppEvents() {
        appToAppDisposable?.dispose()
    }

    private fun cleanUpDeepLinkData() {
        AlexaAppToAppManager.resetAlexaUrls()
        // With action and data cleared, the next onResume takes the null-data branch instead of
        // registering the same code again.
        intent.action = null
        intent.data = null
    }

    private fun initAppToAppEvents() {
        // Disposes any earlier subscription first, so each signal is handled only once.
        appToAppDisposable?.dispose()
        appToAppDisposable = AlexaAppToAppManager.publishProcessor.subscribeWithErrorHandled {
            // Runs for every signal: it cancels the delayed progress bar posted in onResume and
            // hides any bar already shown.
            progressHandler.removeCallbacksAndMessages(null)
            fragment?.hideActionBarProgressBar()
            when (it) {

                AppToAppSignal.ToStartLink -> {
                    // Opens alexaAppUrl in the Alexa app when it supports app-to-app; otherwise
                    // shows lwaFallBackUrl in a web view, and nothing happens if that URL is null.
                    if (AlexaAppToAppManager.doesAlexaAppSupportAppToApp(this))
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AlexaAppToAppManager.alexaAppUrl)))
                    else
                        AlexaAppToAppManager.lwaFallBackUrl?.let {
                            replaceContentFragment(WebviewFragment.newInstance(
                                    it, getString(R.string.Integrations_Alexa)) as ContentFragment,
                                    true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                        }
                }

                AppToAppSignal.ToUnlink -> {
                    // AppToAppLinkedFragment receives "to_unlink" set to true.
                    val arg = Bundle().apply { putBoolean("to_unlink", true) }
                    replaceContentFragment(AppToAppLinkedFragment() as ContentFragment,
                            arg, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                }

                AppToAppSignal.ToLink -> {
                    // Clears the stored Alexa URLs before showing the link screen again.
                    AlexaAppToAppManager.resetAlexaUrls()
                    replaceContentFragment(AppToAppFragment() as ContentFragment,
                            true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                }

                AppToAppSignal.ToManualSetup -> {
                    replaceContentFragment(ThirdPartyIntegrationsParentContentFragment.newInstance(IntegrationType.ALEXA_SMART_HOME) as ContentFragment,
                            true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                }

                AppToAppSignal.LinkSuccess -> {
                    // Clears deep-link data before showing the linked page, and pops the number of
                    // fragments nbStackToFragment reports for SettingsFragment.TAG.
                    cleanUpDeepLinkData()
                    replaceContentFragment(AppToAppLinkedFragment() as ContentFragment,
                            true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_FINISH_ONLY,
                            nbFragmentToPop = nbStackToFragment(SettingsFragment.TAG))
                }

                AppToAppSignal.LinkFailed -> {
                    cleanUpDeepLinkData()
                    // "link_fail" makes AppToAppFragment show its error image, hint and retry
                    // text.
                    val arg = Bundle().apply { putBoolean("link_fail", true) }
                    replaceContentFragment(AppToAppFragment() as ContentFragment, arg,
                            true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_FINISH_ONLY,
                            nbFragmentToPop = nbStackToFragment(SettingsFragment.TAG))
                }

                AppToAppSignal.UnlinkSuccess -> fragment?.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                AppToAppSignal.UnlinkFailed -> showToastMessage(getString(R.string.Account_UnlinkingError, getString(R.string.Integrations_Alexa)))
            }
        }
    }
}
