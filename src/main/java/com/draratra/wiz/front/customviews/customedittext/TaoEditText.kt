/*
 * Wraps EditText so that a released back key is reported to a registered listener before the input
 * method handles it. ClickToEditTextView uses this to commit an edit when the keyboard is
 * dismissed with back.
 */
package com.draratra.wiz.front.customviews.customedittext

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class TaoEditText : EditText {

    private var onImeCallBack: EditTextImeBackListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Only ACTION_UP fires, so one press gives one callback; the super result is returned, so the
     * event is not consumed and the keyboard still closes.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null
                && event.keyCode == KeyEvent.KEYCODE_BACK
                && event.action == KeyEvent.ACTION_UP) {
            onImeCallBack?.onImeBack()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Empty hook; the one-argument constructor does not call it.
     */
    fun init(attrs: AttributeSet?) {}

    /**
     * Passing null removes the listener.
     */
    fun setOnImeCallback(onImeBackListener: EditTextImeBackListener?) {
        onImeCallBack = onImeBackListener
    }

    interface EditTextImeBackListener {
        fun onImeBack()
    }
}
