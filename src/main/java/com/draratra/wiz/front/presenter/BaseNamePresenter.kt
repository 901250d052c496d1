/*
 * Shows the name of a Nameable object as a label and lets the user edit it in place in an
 * EditText. Assigning currentState swaps which view is visible, and entering edit mode wires three
 * exits: a throttled stream of touches outside the field, the keyboard action button and the IME
 * back key. Each exit saves the text only if it differs from the object's name, then returns to
 * view mode. Saving goes through startUpdateName, which rejects blank input and otherwise hands
 * the text to the subclass's updateName. The init block runs view lookup, then the initial text,
 * then the listeners, and each step depends on the one before it.
 */
package com.draratra.wiz.front.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customedittext.TaoEditText
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

/**
 * errorMsgResId is the string resource that revert shows as a toast.
 */
abstract class BaseNamePresenter<T : Nameable>(parentView: View, iFragment: IContentFragment,
                                               concerned: T, private val errorMsgResId : Int)
    : GenericPresenter<T>(parentView, iFragment, concerned) {

    protected var et_name: EditText? = null
    private var llParent: LinearLayout? = null
    private var rlNameDisplay: RelativeLayout? = null
    protected var tv_name : TextView? = null
    /**
     * Every touch outside the EditText emits true here, but only the subscription made in
     * startTextAutoUpdate reacts to it, so touches do nothing until edit mode has been entered
     * once.
     */
    val dismissKeyboardPublishProcessor = PublishProcessor.create<Boolean>()
    var dismissKeyboardSubscription : Disposable? = null

    /**
     * The setter refreshes the text and view visibility before storing the new value, so the when
     * branches read the requested state, not the old one.
     */
    var currentState = NamePresenterState.VIEW_MODE
    set(currentState) {
        when (currentState) {
            NamePresenterState.VIEW_MODE -> {
                setText(concernedObject?.name ?: "")
                et_name?.visibility = View.GONE
                rlNameDisplay?.visibility = View.VISIBLE
            }
            NamePresenterState.EDIT_MODE -> {
                // Each entry into edit mode disposes the previous touch subscription and replaces
                // the listeners, so repeated edits do not stack handlers.
                startTextAutoUpdate()  // To list for keyboard button clicks

                setText(concernedObject?.name ?: "")
                rlNameDisplay?.visibility = View.GONE
                et_name?.visibility = View.VISIBLE
                // Focus is requested before showSoftInput so that the keyboard attaches to the
                // name field.
                et_name?.requestFocus()
                (Wiz.application.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(et_name, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        field = currentState
    }

    // Set up at once, as the other base presenters do.
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    protected abstract fun updateName(name: String)

    override fun initViews(view: View) {
        tv_name =  view.findViewById<View>(R.id.tvName) as? TextView
        et_name =  view.findViewById<View>(R.id.et_name) as? EditText
        llParent =  view.findViewById<View>(R.id.llParent) as? LinearLayout
        rlNameDisplay =  view.findViewById<View>(R.id.rlNameDisplay) as? RelativeLayout
        fragment?.setupDismissKeyboard(llParent, et_name)
    }

    override fun initDataBeforeEvents() {
        setText(concernedObject?.name ?: "")
    }

    override fun initEvents() {
        // This walks the whole view tree under parentView, so a touch anywhere except the EditText
        // ends the edit.
        parentView?.let { listenToClicksOnNonEditText(it, et_name) }
        rlNameDisplay?.setOnClickListener { startEdit() }
    }

    fun listenToClicksOnNonEditText(view : View, editText: EditText?) {
        if (view != editText) {
            view.setOnTouchListener { _, _ ->
                dismissKeyboardPublishProcessor.onNext(true)   // Dismiss the view
                fragment?.dismissKeyboard()
                // Returning false leaves the touch unconsumed, so the touched view still handles
                // it as usual.
                false
            }
            if (view is ViewGroup) {
                (0 until view.childCount).forEach {
                    val innerView = view.getChildAt(it)
                    listenToClicksOnNonEditText(innerView, editText)
                }
            }
        }
    }

    fun startTextAutoUpdate() {

        // throttleFirst keeps only the first touch in each 600 ms window: touches at 0, 200 and
        // 700 ms produce two emissions, at 0 and 700.
        val dismissKeyboardObservable = dismissKeyboardPublishProcessor
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
        dismissKeyboardSubscription?.dispose()
        dismissKeyboardSubscription = dismissKeyboardObservable.subscribeWithErrorHandled {
            // The comparison skips the save when the text is unchanged, but view mode is restored
            // either way.
            if (et_name?.text.toString() != concernedObject?.name) startUpdateName()
            startView()
            fragment?.dismissKeyboard()  // for keyboard clicks
        }

        // Listener for keyboard button to send data
        (et_name as TextView).setOnEditorActionListener { _, _, _ ->
            // Any editor action saves and leaves edit mode, like a click outside or back, and
            // returns false so default IME handling continues.
            if (et_name?.text.toString() != concernedObject?.name) startUpdateName()
            startView()
            fragment?.dismissKeyboard()  // for keyboard clicks
            return@setOnEditorActionListener false
        }

        // Listens for the keyboard back button, to close the EditText
        if (et_name is TaoEditText){
            (et_name as TaoEditText).setOnImeCallback(object : TaoEditText.EditTextImeBackListener{
                override fun onImeBack() {
                    if (et_name?.text.toString() != concernedObject?.name) startUpdateName()
                    startView()
                    fragment?.dismissKeyboard()
                }
            })
        }
    }

    fun startUpdateName(){
        // Trimming is used only for the emptiness test, and the untrimmed text is saved: "  "
        // reverts, while " Lamp " is saved with its spaces.
        if (et_name?.text.toString().trim().isNotEmpty()){
            updateName(et_name?.text.toString())
        } else {   // Cannot be empty
            setText(concernedObject?.name ?: "")  // Revert
        }
        fragment?.dismissKeyboard()
    }

    fun getText(): String = et_name?.text.toString()

    fun setText(text:String){
        // The EditText is rewritten only when its text differs, so the cursor is not pushed to the
        // end on redundant calls.
        if (text != et_name?.text.toString()){
            et_name?.setText(text)
            et_name?.setSelection(text.length)
        }
        if (text != tv_name?.text.toString()) {
            // An empty name shows the Not_Available string in the label while the EditText stays
            // empty.
            if (text.isEmpty())
                tv_name?.text = Wiz.getString(R.string.Not_Available)
            else
                tv_name?.text = text
        }
    }

    /**
     * Restores the object's stored name in both views; if that name is null, the fields keep the
     * edited text, but the toast still appears.
     */
    protected fun revert() {
        concernedObject?.name?.let { setText(it) }
        fragment?.showToastMessage(errorMsgResId)
    }

    /**
     * Outside view mode the change is ignored, so an object update does not overwrite text the
     * user is typing.
     */
    override fun onObjectChange() {
        if (currentState == NamePresenterState.VIEW_MODE){
            setText(concernedObject?.name ?: "")
            et_name?.visibility = View.GONE
            rlNameDisplay?.visibility = View.VISIBLE
        }
    }

    private fun startEdit() {
        if (currentState != NamePresenterState.EDIT_MODE)
            currentState = NamePresenterState.EDIT_MODE
    }

    private fun startView() {
        if (currentState != NamePresenterState.VIEW_MODE)
            currentState = NamePresenterState.VIEW_MODE
    }


    companion object {
        private const val TAG = "BaseNamePresenter"
    }
}
