/*
 * Shared activity base that sets the layout and orientation, then calls initViews, initEvents and
 * initData in that order inside onCreate. Subclasses rely on this order. Views must exist before
 * data is bound to them, as BackMenuActivity does with its title. A logout subscription lives only
 * between onResume and onPause. Back presses first go to the current ContentFragment, then to the
 * fragment back stack, and finally to the default activity behavior.
 */
package com.draratra.wiz.front.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import com.draratra.wiz.R
import com.draratra.wiz.managers.UserManager
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class BaseActivity : IBaseActivity() {
    private var logoutToLoginScreenSubscription: Disposable? = null

    protected var mActionBar: ActionBar? = null

    open fun getLayoutId(): Int {
        return R.layout.base_activity
    }

    protected open fun initViews() {
        this.mActionBar = supportActionBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set before initViews, so lookups by view id can find their views.
        setContentView(getLayoutId())

        // A boolean resource picks portrait-only or full sensor rotation.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        initViews()
        initEvents()
        initData()
    }

    override fun onResume() {
        super.onResume()
        initSubscriptions()
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
    }

    protected fun initEvents() {}

    protected open fun initData() {}

    override fun onBackPressed() {
        val currentFragment = mFragmentManager.findFragmentById(mContainerId)
        // Acts unless the current fragment is a ContentFragment whose onBackPressed returned
        // true.
        if (currentFragment !is ContentFragment || !currentFragment.onBackPressed()) {
            val f = fragment
            if (f != null && f.isAdded || !isFinishing) {
                if (fragment != null) {
                    fragment!!.dismissKeyboard()
                }
            }

            // A back press with back-stack entries pops one of them; with none, the default
            // behavior runs.
            if (mFragmentManager.backStackEntryCount > 0) {
                mFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    private fun initSubscriptions() {
        // Any earlier subscription is disposed first, so repeated resumes keep at most one live
        // subscription.
        logoutToLoginScreenSubscription?.dispose()
        // A WeakReference is passed, so the subscription does not keep this activity strongly
        // reachable.
        logoutToLoginScreenSubscription = UserManager.instance.createLogoutToLoginScreenSubscription(WeakReference(this))
    }

    private fun clearSubscriptions() {
        logoutToLoginScreenSubscription?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }


}
