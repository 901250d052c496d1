/*
 * Fills an optional version label once, at construction, with the app version string. If building
 * that string throws, it uses a fixed version label instead. A null view is skipped.
 */
package com.draratra.wiz.front.activities.main.presenter

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.utils.getAppVersionString

class VersionPresenter(
        tvVersion: TaoTextView?) {

    init {



        tvVersion?.let {
            try {
                it.text = getAppVersionString()
            }catch (e: Exception){
                e.printStackTrace()
                it?.text = Wiz.getString(R.string.Main_NavigationDrawer_Label_Version)
            }
        }
    }
}
