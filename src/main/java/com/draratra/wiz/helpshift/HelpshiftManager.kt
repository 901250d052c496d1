package com.draratra.wiz.helpshift

import android.app.Activity
import com.helpshift.support.Support

/**
 * Opens the Helpshift support screens: the chat, the FAQ list, one FAQ article or one FAQ section.
 */
class HelpshiftManager {

    enum class SupportType {
        CHAT,
        FAQs,
        SingleFAQ,
        SECTION
    }

    /**
     * FAQ articles the app links to; the name is the article's publish id.
     */
    enum class FAQArticle {
        loginMethodSupport,
        unsupportedLightType,
        troubleshootOnPairingTimeOut,
        retroconnectorFaq,
        smartPlugPairing,
        supportedNetwork,
        wifiSwitchPairing
    }

    /**
     * FAQ sections the app links to; the name is the section's publish id.
     */
    enum class FAQSection {
        remoteSection
    }

    /**
     * Nothing opens without an activity. SingleFAQ needs faqArticle and SECTION needs faqSection;
     * without them the FAQ list opens. draftMessage is put in the chat's text box; configMap adds
     * Helpshift config entries.
     */
    fun showHelpShift(
        activity: Activity?,
        supportType: SupportType,
        faqArticle: FAQArticle? = null,
        faqSection: FAQSection? = null,
        draftMessage: String? = null,
        configMap: Map<String, Any>? = null
    ) {
        activity ?: return
        val config = HashMap<String, Any>()
        configMap?.let { config.putAll(it) }
        draftMessage?.let { config[CONVERSATION_PREFILL_TEXT] = it }

        when {
            supportType == SupportType.CHAT -> Support.showConversation(activity, config)
            supportType == SupportType.SingleFAQ && faqArticle != null -> Support.showSingleFAQ(activity, faqArticle.name, config)
            supportType == SupportType.SECTION && faqSection != null -> Support.showFAQSection(activity, faqSection.name, config)
            else -> Support.showFAQs(activity, config)
        }
    }

    companion object {
        private const val CONVERSATION_PREFILL_TEXT = "conversationPrefillText"

        /**
         * Domain, app id and API key for Core.install. The real keys are not part of the sources;
         * these are placeholders.
         */
        fun getHelpShiftKeys(): Triple<String, String, String> =
            Triple("<helpshift-domain>", "<helpshift-app-id>", "<helpshift-api-key>")
    }
}
