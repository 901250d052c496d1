/*
 * Hosts the how-to video screens and picks the first fragment from the launching intent: with no
 * section id it shows the sections, and with one it shows that section's video list. The companion
 * object holds the extra keys that the fragments read from their arguments, plus a locale supplier
 * that the detail fragment uses for the player language.
 */
package com.draratra.wiz.front.activities.howtovideo

import android.os.Bundle
import android.view.Menu

import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.front.activities.BackMenuActivity

/**
 * This activity will allow to show the categories and the inside of each category
 * */

class HowToVideoActivity : BackMenuActivity() {
    companion object {
        const val DEFAULT_LOCALE = "en_us"
        /**
         * A lambda, so the application locale is read again on every call; hyphens become
         * underscores, so "pt-BR" yields "pt_BR".
         */
        val locale: () -> String = {
            AuthenticationLegacy.getApplicationLocale().replace("-", "_")
        }

        const val KEY_SECTION_ID = "section_id"
        const val KEY_SECTION_TITLE = "section_title"

        const val KEY_VIDEO_ID = "video_id"
        const val KEY_VIDEO_TITLE = "video_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment instead of adding a second one.
        if (savedInstanceState == null) {
            val sectionId = intent.getStringExtra(KEY_SECTION_ID)
            // A null or blank section id opens the section list with no arguments; otherwise all
            // intent extras are passed on, so the list fragment gets the section id and title
            // keys.
            if(sectionId.isNullOrBlank()) {
                instantiateAndReplaceContentFragment(
                    HowToVideoSectionFragment::class.java,
                    null,
                    true,
                    PageTransitionAnimation.NO_ANIMATION
                )
            } else {
                instantiateAndReplaceContentFragment(
                    HowToVideoListFragment::class.java,
                    intent.extras,
                    true,
                    PageTransitionAnimation.SLIDE_HORIZONTAL
                )
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        setNavButtonToBack()
        return super.onCreateOptionsMenu(menu)
    }

}
