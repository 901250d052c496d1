/*
 * Hosts one content fragment in a fixed container and swaps it through FragmentManager
 * transactions that can pop entries first, add a named back stack entry and play custom
 * animations, while tracking the current fragment. It also gathers UI helpers shared by
 * subclasses: themed alert dialogs, toasts and snackbars posted to the UI thread, keyboard hiding
 * and keep-screen-on toggles. Activity launches can carry four animations: the first two play on
 * launch and the last two go into the intent as extras, while finish() plays whatever pair
 * setFinishAnimation stored. A Dexter-based location permission check records each outcome in
 * shared preferences and sends a permanent denial to the app's settings page.
 */
package com.draratra.wiz.front.activities

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.MainActivity

abstract class IBaseActivity : ShowDialogBeforeCloseAppCompatActivity(), ICommunicateWithUs {
    open var navDrawerOpen: Boolean = false
    open var dialogOpen: Boolean = false
    protected val mContainerId: Int = R.id.container
    /**
     * Taken from supportFragmentManager when the activity object is constructed; every transaction
     * and back stack query here goes through it.
     */
    protected var mFragmentManager: FragmentManager = supportFragmentManager
    /**
     * The fragment last handed to replaceContentFragment; instantiateAndReplaceContentFragment
     * overwrites it even when instantiation yields null.
     */
    var fragment: ContentFragment? = null
        protected set

    /**
     * -1 means no finish transition; finish() overrides the transition only when both values are
     * above -1.
     */
    internal var finishEnterAnimation: Int = -1
    internal var finishExitAnimation: Int = -1

    /**
     * Each read calls getSharedPreferences for the private file named shared.prefs, while the
     * other methods in this class write to Wiz.sSharedPreferences instead.
     */
    protected val sharedPrefs: SharedPreferences
        get() {
            return getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)
        }

    /**
     * Returns null for any exception, including a class that is not a ContentFragment, so callers
     * treat null as failure.
     */
    private fun instantiateFragment(fname: Class<*>, data: Bundle?): ContentFragment? {
        try {
            return Fragment.instantiate(this, fname.name, data) as ContentFragment
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Simple class name of the tracked fragment, or null when none is tracked.
     */
    val currentFragmentName: String?
        get() = if (this.fragment == null) {
            null
        } else this.fragment!!::class.simpleName

    /**
     * Shorthand with no tag and zero entries to pop.
     */
    fun instantiateAndReplaceContentFragment(
        fname: Class<*>,
        data: Bundle?,
        addToBackStack: Boolean,
        fragmentTransition: IntArray?
    ): Boolean {
        return instantiateAndReplaceContentFragment(
            fname,
            data,
            addToBackStack,
            fragmentTransition,
            null,
            0
        )
    }

    /**
     * Shorthand without a tag; a null nbFragmentToPop pops nothing.
     */
    fun instantiateAndReplaceContentFragment(
        fname: Class<*>,
        data: Bundle?,
        addToBackStack: Boolean?,
        fragmentTransition: IntArray?,
        nbFragmentToPop: Int?
    ): Boolean {
        return instantiateAndReplaceContentFragment(
            fname,
            data,
            addToBackStack,
            fragmentTransition,
            null,
            nbFragmentToPop
        )
    }

    fun instantiateAndReplaceContentFragment(
        fname: Class<*>,
        data: Bundle?,
        addToBackStack: Boolean?,
        fragmentTransition: IntArray?,
        fragmentTag: String?,
        nbFragmentToPop: Int?
    ): Boolean {
        if (isFinishing) {
            return false
        }
        // Saves the outgoing fragment's simple class name under last_fragment_shown before it is
        // replaced.
        if (this.fragment != null) {
            Wiz.sSharedPreferences.edit {
                putString("last_fragment_shown", this@IBaseActivity.fragment!!::class.simpleName)
            }
        }

        this.fragment = instantiateFragment(fname, data)

        return if (this.fragment != null)
            replaceContentFragment(this.fragment!!, data, addToBackStack, fragmentTransition, fragmentTag, nbFragmentToPop)
        else false
    }

    /**
     * A null fragment returns false at once; otherwise this delegates with no arguments bundle.
     */
    fun replaceContentFragment(
        fragment: ContentFragment?,
        addToBackStack: Boolean?,
        fragmentTransition: IntArray? = null,
        fragmentTag: String? = null,
        nbFragmentToPop: Int? = null
    ): Boolean {
        return if (fragment == null) {
            false
        } else replaceContentFragment(
            fragment,
            null,
            addToBackStack,
            fragmentTransition,
            fragmentTag,
            nbFragmentToPop
        )

    }

    fun replaceContentFragment(
        fragment: ContentFragment,
        data: Bundle?,
        addToBackStack: Boolean?,
        fragmentTransition: IntArray?,
        fragmentTag: String? = null,
        nbFragmentToPop: Int? = null
    ): Boolean {
        if (isFinishing) {
            return false
        }
        // Arguments are replaced only when a bundle is given, so a null bundle keeps any arguments
        // the fragment already has.
        data?.let {
            fragment.arguments = it
        }
        // popBackStack only queues each pop, and the queued pops run ahead of the transaction
        // committed below; with 3 entries and nbFragmentToPop 2, one entry remains before the new
        // one is added.
        if (nbFragmentToPop != null){
            for (i in 0 until nbFragmentToPop) {
                mFragmentManager.popBackStack()
            }
        }
        val transaction = this.mFragmentManager.beginTransaction()

        // Null and false both skip the back stack; the tag becomes the entry name that
        // nbStackToFragment later matches.
        if (addToBackStack == true) {
            transaction.addToBackStack(fragmentTag)
        }
        fragmentTransition?.let {
            // Two ids set enter and exit, four also set popEnter and popExit, and any other length
            // adds no animation.
            when (it.size) {
                2 -> {
                    transaction.setCustomAnimations(it[0], it[1])
                }
                4 -> {
                    transaction.setCustomAnimations(it[0], it[1], it[2], it[3])
                }
                else -> {}
            }
        }

        // Checked again just before commit; returning false here leaves any pops requested above
        // in place.
        if (isFinishing) {
            return false
        }
        transaction.replace(this.mContainerId, fragment, fragmentTag).commit()
        // The field is updated once the commit is queued, even though commit itself runs
        // asynchronously.
        this.fragment = fragment
        return true
    }

    /**
     * Scans from the bottom of the stack for the first entry named tag and returns how many
     * entries lie above it; with 5 entries and a match at index 1 it gives 5-1-1=3, and no match
     * or a match at the top gives 0, which suits nbFragmentToPop.
     */
    fun nbStackToFragment(tag: String): Int {
        val nbInStack = mFragmentManager.backStackEntryCount
        for (i in 0 until nbInStack) {
            val stackName = mFragmentManager.getBackStackEntryAt(i).name
            if (stackName == tag)
                return (nbInStack - 1 - i)
        }
        return 0
    }

    /**
     * Returns false when no fragment carries the tag; otherwise it pops immediately, at most
     * backStackEntryCount+1 times, until the first fragment in the manager's list has that tag.
     */
    fun popToFragment(tag: String): Boolean {
        val fragment = mFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            for (i in 0..mFragmentManager.backStackEntryCount) {
                val peekFragment = mFragmentManager.fragments.first()
                if (peekFragment.tag == it.tag) {
                    return true
                } else {
                    mFragmentManager.popBackStackImmediate()
                }
            }
        }
        return false
    }

    fun show2BtnMessageDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onNegativeClickListener: DialogInterface.OnClickListener
    ) {
        // All the dialog helpers wrap the context in TaoAlertDialogCustom so the builders share
        // one style.
        val builder =
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, onPositiveClickListener)
        builder.setNegativeButton(android.R.string.cancel, onNegativeClickListener)
        builder.show()
    }

    /**
     * Lets callers pick both button labels; isCancelable false stops back press and outside
     * touches from closing the dialog, so one of the buttons must be chosen.
     */
    fun show2BtnMessageDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveWording: Int,
        @StringRes negativeWording: Int,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onNegativeClickListener: DialogInterface.OnClickListener,
        isCancelable: Boolean = true
    ) {
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveWording, onPositiveClickListener)
        builder.setNegativeButton(negativeWording, onNegativeClickListener)
        builder.setCancelable(isCancelable)
        builder.show()
    }

    /**
     * Same OK/Cancel dialog as the first overload, but it takes literal strings instead of
     * resource ids.
     */
    fun show2BtnMessageDialog(
        title: String, message: String,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onNegativeClickListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, onPositiveClickListener)
        builder.setNegativeButton(android.R.string.cancel, onNegativeClickListener)
        builder.show()
    }

    fun show1BtnMessageDialog(
        title: String,
        message: String,
        onPositiveClickListener: DialogInterface.OnClickListener
    ) {
        // Delegates with the default OK label and no cancel listener.
        show1BtnMessageDialog(title, message, null, onPositiveClickListener, null)
    }

    fun show1BtnMessageDialog(
        title: String, message: String,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onCancelListener: DialogInterface.OnCancelListener
    ) {
        // Delegates with the default OK label.
        show1BtnMessageDialog(title, message, null, onPositiveClickListener, onCancelListener)
    }

    fun show1BtnMessageDialog(
        title: String, message: String, posText: String? = null,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onCancelListener: DialogInterface.OnCancelListener?
    ) {
        val builder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
        builder.setTitle(title)
        builder.setMessage(message)
        // A null or blank posText falls back to the platform OK label.
        if (posText.isNullOrBlank()){
            builder.setPositiveButton(android.R.string.ok, onPositiveClickListener)
        }else{
            builder.setPositiveButton(posText, onPositiveClickListener)
        }
        // A cancel listener is set only when one is given.
        onCancelListener?.let {
            builder.setOnCancelListener(it)
        }
        builder.show()
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once; the result tells whether
     * anything was popped, and a finishing activity gets false.
     */
    fun clearBackStack(): Boolean {
        return if (isFinishing) {
            false
        } else mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    }

    /**
     * Only the given activity's class is used, to start a fresh instance; null does nothing.
     * CLEAR_TOP makes MainActivity finish any activities stacked above an existing instance, and
     * the caller finishes itself unless it is MainActivity.
     */
    fun startActivityNewTask(activity: IBaseActivity?) {
        activity?.let {
            val intent = Intent(this, it.javaClass)
            if (it is MainActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            if (this !is MainActivity) finish()
        }
    }

    /**
     * Resolves the text through Wiz.getString, then hands it to the String overload, which posts
     * to the UI thread again.
     */
    fun showToastMessage(@StringRes stringResId: Int) {
        runOnUiThread {
            showToastMessage(Wiz.getString(stringResId))
        }
    }

    protected fun showToastMessage(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun startActivityWithAnimation(intent: Intent, animationArray: IntArray) {
        // createBundle may add finish-animation extras to the intent before it is started.
        val (animatedIntent, options) = createBundle(intent, animationArray)

        startActivity(animatedIntent, options)
    }

    /**
     * Needs at least two entries, and reads index 3 as soon as there are more than two; for [a, b,
     * c, d], a and b go to makeCustomAnimation for the launch, while c and d are added to the
     * passed intent itself under the BaseActivityNavDrawer keys.
     */
    fun createBundle(intent: Intent, animationArray: IntArray): Pair<Intent, Bundle?> {
        if (animationArray.size > 2) { // Pass the animations to play when the started activity finishes.
            intent.putExtra(BaseActivityNavDrawer.PARAM_FINISH_ENTER_ANIMATION, animationArray[2])
            intent.putExtra(BaseActivityNavDrawer.PARAM_FINISH_EXIT_ANIMATION, animationArray[3])
        }
        val second = ActivityOptions.makeCustomAnimation(
            this,
            animationArray[0],
            animationArray[1]
        )
            .toBundle()
        return Pair(intent, second)
    }

    /**
     * The override comes after super.finish so the stored pair replaces the default exit
     * transition.
     */
    override fun finish() {
        super.finish()
        if (finishEnterAnimation > -1 && finishExitAnimation > -1){
            overridePendingTransition(finishEnterAnimation, finishExitAnimation)
        }
    }

    /**
     * The action text uses tao_main_color, and the duration defaults to LENGTH_LONG.
     */
    protected fun showSnackbarMessage(parentLayout: View, @StringRes messageResId: Int, @StringRes actionMsgResId: Int,
                                      onClickListener: View.OnClickListener, duration: Int = Snackbar.LENGTH_LONG) {
        runOnUiThread {
            val snack = Snackbar.make(parentLayout, messageResId, duration)
                .setActionTextColor(ResourcesCompat.getColor(resources, R.color.tao_main_color, null))
                .setAction(actionMsgResId, onClickListener)

            snack.show()
        }
    }

    protected fun setFinishAnimation(finishEnterAnimation: Int, finishExitAnimation: Int){
        this.finishEnterAnimation = finishEnterAnimation
        this.finishExitAnimation = finishExitAnimation
    }

    /**
     * Opens this app's details screen in system settings, so a permanently denied permission can
     * be granted there by hand.
     */
    private fun openSettingPage(){
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun checkAndRequestForLocationPermission() {
        // API 29 and above asks for fine location, and older versions ask for coarse; the titles
        // and messages below follow the same split.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_FINE_LOCATION
        else Manifest.permission.ACCESS_COARSE_LOCATION
        Dexter.withContext(this)
                .withPermission(permission)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // A grant clears the denied flag, so a later denial is recorded fresh.
                        Wiz.sSharedPreferences.edit { putBoolean("LOCATION_REQUESTED_BLE_SHORTCUT_DENIED", false) }
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        Wiz.sSharedPreferences.edit {
                            putBoolean("LOCATION_REQUESTED_BLE_SHORTCUT_DENIED", true)
                            putBoolean("COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED", true)
                        }
                        // Only a permanent denial offers the settings dialog, because the system
                        // will no longer show its own prompt.
                        if (response.isPermanentlyDenied){
                            val title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.Fine_Location_Required_For_Pairing_Title
                            else R.string.Coarse_Location_Required_For_Pairing_Title
                            val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.Fine_Location_Required_For_Pairing_Msg_On_Denied
                            else R.string.Coarse_Location_Required_For_Pairing_Msg_On_Denied
                            show1BtnMessageDialog(Wiz.getString(title), Wiz.getString(message), Wiz.getString(R.string.Pairing_Go_To_Settings_Btn),
                                    { dialog, _ -> dialog.dismiss(); openSettingPage() }, null)
                        }
                    }

                    // The non-cancelable rationale dialog forces a choice: OK resumes the system
                    // prompt through the token, and Not Now records a denial and cancels the
                    // request.
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        val title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.Fine_Location_Required_For_Pairing_Title
                        else R.string.Coarse_Location_Required_For_Pairing_Title
                        show2BtnMessageDialog(title, R.string.Location_Required_For_Pairing_Msg, R.string.General_Ok, R.string.Feedback_Not_Now,
                                { _, _ -> token.continuePermissionRequest() },
                                { _, _ ->
                                    Wiz.sSharedPreferences.edit { putBoolean("LOCATION_REQUESTED_BLE_SHORTCUT_DENIED", true)}
                                    token.cancelPermissionRequest() }, false)
                    }
                })
            .check()
    }

    /**
     * Hides the keyboard from the focused view's window only when some view has focus, and sets
     * the window's soft input mode either way.
     */
    protected fun dismissKeyboard(){
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(currentFocus!!.windowToken, 2)
        }
        this.window.setSoftInputMode(2)
    }

    /**
     * Clears the keep-screen-on flag set by startPreventScreenOff; a null window is skipped.
     */
    protected fun stopPreventScreenOff(){
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Keeps the display awake while this window is visible, until stopPreventScreenOff clears the
     * flag.
     */
    protected fun startPreventScreenOff(){
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    var progressBarMenuItem: MenuItem? = null
    var mMenu: Menu? = null
}
