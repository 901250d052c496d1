/*
 * Hosts the onboarding flow. The base activity's initViews places FirstPageFragment, and back
 * presses pop the fragment back stack until at most one entry remains, after which the activity
 * finishes. A context menu offers support by email or chat, and activity results are forwarded to
 * the current fragment so that requests started from fragments receive them.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.data.interfaces.HasHomeOutDto
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.constants.NetworkConstants

class ModeSelectionActivity : BaseActivity(),HasHomeOutDto {

    val helpshiftManager = HelpshiftManager()

    override var homeOutDto: HomeOutDto = HomeOutDto()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the window transitions must happen before super.onCreate; the version check
        // guards these Lollipop-level window properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
            window.exitTransition = null
            window.enterTransition = null
        }
        super.onCreate(savedInstanceState)

    }

    override fun initViews() {
        super.initViews()
        newSelected()
    }

    private fun newSelected() {
        // Called from initViews, so the first page is placed once the base activity has set up its
        // views.
        instantiateAndReplaceContentFragment(FirstPageFragment::class.java, null, true, null)
    }

    override fun onBackPressed() {
        dismissKeyboard()
        // With two or more entries the top one is popped, for example returning from the login
        // page; with one or none the activity finishes.
        if (mFragmentManager.backStackEntryCount > 1) {
            mFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.menu_support, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_email) {
            // A mailto URI built with Uri.fromParts and sent with ACTION_SENDTO limits handlers to
            // email apps; the chooser title comes from a localized string.
            startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", NetworkConstants.WEB.EMAIL_SUPPORT, null)),
                    Wiz.getString(R.string.Support_OptionEmail)))
            return true
        } else if (item.itemId == R.id.menu_chat) {
            // This branch does not return true, so the result comes from the superclass call
            // below.
            helpshiftManager.showHelpShift(this, HelpshiftManager.SupportType.CHAT, null)
        }
        return super.onContextItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
