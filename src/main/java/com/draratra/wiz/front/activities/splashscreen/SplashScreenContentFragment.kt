/*
 * Splash screen content fragment that only supplies its layout resource and inherits everything
 * else from ContentFragment.
 */
package com.draratra.wiz.front.activities.splashscreen

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment

class SplashScreenContentFragment : ContentFragment() {
    companion object {
        val TAG: String = "SplashScreenContentFragment"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_splash_screen
    }

}
