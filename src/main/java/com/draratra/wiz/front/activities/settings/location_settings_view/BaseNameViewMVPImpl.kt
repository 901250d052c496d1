/*
 * Shows an editable name in two forms, a read-only display row and an EditText, and turns user
 * gestures into presenter calls. Construction wires the listeners once: a tap on the display row
 * calls onTvNameClick, and Enter calls onEnterTyped. Both the IME back key and a touch anywhere
 * outside the field call onBackPressed with the current text. The presenter in turn drives the
 * view through showName, the visibility setters and the loading and error methods, and lifecycle
 * calls are passed straight to it.
 */
package com.draratra.wiz.front.activities.settings.location_settings_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customedittext.TaoEditText
import com.draratra.wiz.front.presenter.presenterMvp.BaseNameContract
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

abstract class BaseNameViewMVPImpl<T : BaseNameContract.BaseNamePresenterMVP>(
    private val llName: LinearLayout?,
    private val etName: EditText?,
    private val tvName: TextView?,
    private val rlNameDisplay: RelativeLayout?,
    private val parentView: View?,
    private val fragment: IContentFragment
) : BaseNameContract.BaseNameViewMVP<T> {

    abstract override var namePresenter: T
    /**
     * Touches outside the field are pushed here; a PublishProcessor keeps no events, so only
     * emissions made after the subscription in startTextAutoUpdate reach the presenter.
     */
    private var dismissKeyboardPublishProcessor =  PublishProcessor.create<Boolean>()
    private var dismissKeyboardSubscription : Disposable? = null

    override fun setEditTextVisibility(visible: Boolean) {
        etName?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNameVisibility(visible : Boolean){
        llName?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEditTextFocused() {
        etName?.requestFocus()
        val imm = Wiz.application.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun setRlNameDisplayVisibility(visible: Boolean) {
        rlNameDisplay?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    init {
        // The listeners set up here read namePresenter only when an event arrives, after the
        // subclass has assigned it; the processor is already initialized because it is declared
        // before this block.
        @Suppress("LeakingThis")
        startTextAutoUpdate(etName, rlNameDisplay, parentView)
    }

    /**
     * Forward clicks, enter and back events of the given views to the presenter
     * @param etName[EditText]
     * @param layoutNameDisplay[RelativeLayout]
     * @param parentView[View] on which to listen for keyboard dimisses clicks
     */
    private fun startTextAutoUpdate(
            etName: EditText?,
            layoutNameDisplay: RelativeLayout?,
            parentView: View?
    ) {
        // If any of the three views is missing, no listener is attached at all, and the view only
        // reacts to presenter calls.
        if(etName == null || layoutNameDisplay == null || parentView == null){
            return
        }

        listenToClicksOnNonEditText(parentView, etName)

        RxView.clicks(layoutNameDisplay).subscribeWithErrorHandled({ namePresenter.onTvNameClick()})

        // One tap sends several touch events, such as down then up; throttleFirst passes only the
        // first in each 600 ms window, so a down at 0 ms and an up at 120 ms call onBackPressed
        // once.
        dismissKeyboardSubscription = dismissKeyboardPublishProcessor
            .throttleFirst(600L, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled({
                namePresenter.onBackPressed(etName.text?.toString())
            })

        //When Enter is pressed on the keyboard
        etName.setOnEditorActionListener { _, actionId, _ ->
            namePresenter.onEnterTyped(etName.text?.toString(), actionId)
            // Returning false leaves the action unconsumed, so the default handling of the editor
            // action still runs.
            false
        }

        //When the back button is pressed while the keyboard is shown
        (etName as? TaoEditText)?.setOnImeCallback(object : TaoEditText.EditTextImeBackListener{
            override fun onImeBack() {
                namePresenter.onBackPressed(etName.text?.toString())
            }

        })
    }


    /**
     * Listen to clicks on the given view while hiding the keyboard (except for the given edit text)
     * @param view[View]
     * @param etName[EditText]
     */
    private fun listenToClicksOnNonEditText(view: View, etName: EditText) {
        // The edit field itself gets no listener, so touching it keeps the keyboard open; an
        // EditText has no children to walk.
        if (view != etName) {
            view.setOnTouchListener { _, _ ->
                dismissKeyboardPublishProcessor.onNext(true)
                fragment.dismissKeyboard()
                // Returning false lets each touched view still handle the touch normally.
                false
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val innerView = view.getChildAt(i)
                    listenToClicksOnNonEditText(innerView, etName)
                }
            }
        }
    }


    override fun showName(name: String) {
        //update the name on the tvName
        if (name != tvName?.text.toString()) {
            // An empty name is displayed as the Not_Available string; the comparison above only
            // skips rewriting text that already equals the name.
            if (name.isEmpty()) {
                tvName?.setText(Wiz.getString(R.string.Not_Available))
            } else {
                tvName?.text = name
            }
        }

        //leave only the needed name on the etName
        etName?.let {
            it.isEnabled = false
            // The field holds the name with the cursor after its last character; for example, the
            // name "Home" puts the selection at 4.
            it.setText(name)
            it.setSelection(name.length)
            it.isEnabled = true
        }

    }

    override fun showLoading() {
        fragment.showActionBarProgressBar()
    }

    override fun hideLoading() {
        fragment.hideActionBarProgressBar()
    }

    override fun showError(errorMsg: String) {
        fragment.showToastMessage(errorMsg)
    }

    override fun showError(errorMsgResId: Int) {
        fragment.showToastMessage(errorMsgResId)
    }


    override fun dismissKeyboard() {
        fragment.dismissKeyboard()
    }

    override fun onResume() {
        namePresenter.onResume()
    }

    override fun onPause() {
        namePresenter.onPause()
    }


    override fun onDestroy() {
        namePresenter.onDestroy()
    }

    companion object {
        /**
         * This resolves to the contract interface's simple name, "BaseNameViewMVP", and every
         * subclass shares it.
         */
        val TAG = BaseNameContract.BaseNameViewMVP::class.java.simpleName
    }

}
