/*
 * Shows a read-only label that, when tapped, is swapped for a TaoEditText with the keyboard
 * raised, and swaps back when the edit ends. The text property keeps both views in sync. Three
 * paths end an edit: an editor action, the back key reported by TaoEditText, and focus loss. Each
 * compares the input with text, stores it and reports it through onFinishEdit only when it
 * changed.
 */
package com.draratra.wiz.front.customviews.customedittext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.getColorCompat
import com.draratra.wiz.utils.extensions.hideKeyboard
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.setVisible
import com.draratra.wiz.utils.extensions.showKeyboard

/**
 * Custom view: click textView to turn into edittext
 *
 * The keyboard's done/next action or the enter key finishes the edit.
 * Pressing back or leaving the field commits a changed text.
 */

class ClickToEditTextView : FrameLayout {

    lateinit var tvText: TextView
    lateinit var etInput: TaoEditText

    /**
     * Writing this pushes the value into both the label and the input, so the input starts from
     * the committed text; setting it never calls onFinishEdit.
     */
    var text: String? = ""
        set(text) {
            field = text
            tvText.text = text
            etInput.setText(text)
        }

    /**
     * Called with the new value after text has already been updated; the default does nothing.
     */
    var onFinishEdit: (String) -> Unit = {}

    /**
     * Only replaces the label's click listener; init installs the same edit-mode listener, so the
     * view is editable before this setter ever runs.
     */
    var isEditable: Boolean = true
        set(clickable) {
            field = clickable
            if (clickable) {

                // Go into edit mode when clicked
                tvText.setOnClickListener {
                    tvText.setInvisible(true)
                    etInput.setVisible()
                    etInput.requestFocus()
                    // Puts the cursor at the end of the committed text: "abc" gives 3, null gives
                    // 0.
                    etInput.setSelection(text?.length ?: 0)
                    etInput.showKeyboard(context)
                }

            } else {

                // Not editable: clicks do nothing
                tvText.setOnClickListener(null)
            }
        }


    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Shared by all three constructors; the two findViewById lookups only work after the layout
     * has been inflated into this FrameLayout.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {

        FrameLayout.inflate(context, R.layout.widget_click_to_edit_textview, this)

        tvText = findViewById(R.id.tv_click_to_edit)
        etInput = findViewById(R.id.et_click_to_edit)

        if (attrs != null) {

            val a = context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ClickToEditTextView,
                    0, 0)

            // The finally block recycles the TypedArray even if a lookup throws.
            try {

                // Indices into R.styleable.ClickToEditTextView
                text = a.getString(2)
                // 15.dp() is the fallback when the attribute is absent; sizes are set as raw
                // pixels because getDimensionPixelSize already returns pixels.
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 15.dp()).toFloat())
                tvText.setTextColor(a.getColor(1, context.getColorCompat(R.color.black80)))
                etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(5, 15.dp()).toFloat())
                etInput.setTextColor(a.getColor(4, context.getColorCompat(R.color.black80)))
                etInput.setHintTextColor(a.getColor(3, context.getColorCompat(R.color.tao_accent_1)))


            } finally {
                a.recycle()
            }
        }

        // Go into edit mode when clicked
        tvText.setOnClickListener {

            tvText.setInvisible(true)
            etInput.setVisible()
            etInput.requestFocus()
            etInput.setSelection(text?.length ?: 0)
            etInput.showKeyboard(context)

        }

        // Confirm by keyboard done/next action or enter key
        etInput.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // Hardware keys send both down and up events; only the down event acts, so one
                // Enter press commits once. Soft-keyboard actions arrive with a null event.
                if (event != null && event.action != KeyEvent.ACTION_DOWN)
                    return false

                // A null event counts whatever the actionId is; e.g. Enter with ACTION_DOWN
                // commits, while its ACTION_UP was already rejected above.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        event == null ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        event.keyCode == KeyEvent.KEYCODE_ENTER) {

                    val currentText = etInput.text.toString()

                    // text is nullable, so a null text against an empty input counts as a change
                    // and reports "".
                    if (text != currentText) {
                        text = currentText
                        onFinishEdit(currentText)
                    }
                    // Returns to label mode even when nothing changed.
                    stopEdit()
                    hideKeyboard(context)

                    // Marks the action as handled by this listener.
                    return true

                } else {
                    return false
                }
            }
        })

        // Back key pressed while the keyboard is shown
        etInput.setOnImeCallback(object: TaoEditText.EditTextImeBackListener {
            override fun onImeBack() {

                // Unlike the editor-action path, stopEdit runs here only when the text changed.
                if (etInput.text.toString() != text) {
                    text = etInput.text.toString()
                    stopEdit()
                    // Re-reads the input after text was set from it, so the reported value is the
                    // new text.
                    onFinishEdit(etInput.text.toString())
                }

                hideKeyboard(context)
            }
        })

        // Focus moved to another view
        etInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Same commit as the back-key path, triggered when the input loses focus.
                if (etInput.text.toString() != text) {
                    text = etInput.text.toString()
                    stopEdit()
                    onFinishEdit(etInput.text.toString())
                }
            }
        }
    }

    /**
     * Restores label mode; called from the commit paths above.
     */
    internal fun stopEdit() {
        tvText.setVisible()
        etInput.setInvisible(true)
    }
}
