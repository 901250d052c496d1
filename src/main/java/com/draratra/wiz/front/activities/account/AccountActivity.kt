/*
 * Hosts the account screen and picks its content by account state: anonymous users get a login
 * prompt fragment, and all others get the account content fragment. When the prompt reports
 * through closePrompt that it is done, the activity swaps in that same content instance. Activity
 * results are passed on to whatever fragment is currently shown.
 */
package com.draratra.wiz.front.activities.account

import android.content.Intent
import android.os.Bundle
import com.draratra.wiz.R
import com.draratra.wiz.data.interfaces.OnPromptClosed
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.account.content_fragment.AccountContentFragment
import com.draratra.wiz.front.activities.account.content_fragment.LoginPromptFragment
import com.draratra.wiz.managers.UserManager

class AccountActivity : BackMenuActivity(), OnPromptClosed {

    /**
     * Created once per activity instance and reused by both onCreate and closePrompt.
     */
    private val accountContentFragment = AccountContentFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDrawerItemSelected(AccountActivity::class.java)
        setTitle(R.string.Title_Account)

        // Runs only on first creation, so fragments restored after recreation are not replaced.
        if (savedInstanceState == null) {
            if (UserManager.instance.isAnonymousAccount) {
                replaceContentFragment(LoginPromptFragment(), false)
            } else {
                replaceContentFragment(accountContentFragment, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the shown fragment can handle requests it started itself.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called by the prompt fragment through OnPromptClosed; it swaps in the account content and
     * shows the action bar again.
     */
    override fun closePrompt() {
        replaceContentFragment(accountContentFragment, true)
        supportActionBar?.show()
    }

    override fun getTitleResId() = R.string.Title_Settings
}
