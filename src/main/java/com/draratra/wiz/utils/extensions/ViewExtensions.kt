/*
 * Kotlin extension helpers for Android views: visibility changes made directly or posted to the UI
 * thread through the view's context, alpha fades, soft keyboard control, RecyclerView linear
 * setup, enter-key handling, one-shot layout callbacks, bulk listener assignment and rendering a
 * view into a bitmap. The functions work independently of one another; the only shared state is
 * the atomic counter behind generateViewIdPreSDK17. fadeOut leaves the view INVISIBLE, while
 * hide() makes it GONE.
 */
package com.draratra.wiz.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import org.jetbrains.anko.runOnUiThread

/**
 * Next id to hand out. It starts at 1 and is shared by every caller in the process.
 */
private val sNextGeneratedId = AtomicInteger(1)

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.setGoneOnUiThread(gone: Boolean) {
    context.runOnUiThread {
        visibility = if (gone) View.GONE else View.VISIBLE
    }
}

fun View.setEnabledOnUiThread(enabled: Boolean) {
    context.runOnUiThread {
        isEnabled = enabled
    }
}

fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setInvisibleOnUiThread(invisible: Boolean) {
    context.runOnUiThread {
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.show() {
    // The check skips views that are already visible. clearAnimation drops any running view
    // animation before the view is shown.
    if (visibility != View.VISIBLE) {
        clearAnimation()
        visibility = View.VISIBLE
    }
}

fun View.hide() {
    if (visibility != View.GONE) {
        clearAnimation()
        visibility = View.GONE
    }
}

/**
 * Lock-free loop: read the counter, compute its successor and retry if another thread changed it
 * in between. Ids stay within 1..0x00FFFFFF; for example, when the counter holds 0x00FFFFFF that
 * value is returned and 1 is stored, so 0 is never returned.
 */
fun generateViewIdPreSDK17(): Int {
    while (true) {
        val result = sNextGeneratedId.get()
        var newValue = result + 1
        if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
        if (sNextGeneratedId.compareAndSet(result, newValue)) {
            return result
        }
    }
}

fun View.fadeOut(duration: Long, interpolator: TimeInterpolator? = null) {
    // The view is hidden on both end and cancel, so it still ends INVISIBLE when a later animate()
    // call interrupts the fade.
    val animator = animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            hideViewsAndRemoveListener()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            hideViewsAndRemoveListener()
        }

        private fun hideViewsAndRemoveListener() {
            setInvisible(true)
            // The view's animator is reused by later animate() calls, such as a following fadeIn,
            // so the listener is cleared to keep it from hiding the view again.
            animate().setListener(null)
        }
    })

    if (interpolator != null) {
        animator.interpolator = interpolator
    }
    animator.start()
}

fun View.fadeIn(duration: Long, interpolator: TimeInterpolator? = null) {
    // Starting at alpha 0 makes the fade run from fully transparent even when the view was partly
    // faded.
    alpha = 0f
    setVisible()

    val animator = animate().alpha(1f).setDuration(duration)

    if (interpolator != null) {
        animator.interpolator = interpolator
    }
    animator.start()
}

fun RecyclerView.setupLinearVertically(context: Context, adapter: RecyclerView.Adapter<*>?) {
    this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    this.adapter = adapter
}

fun EditText.setOnEnterAction(onEnter: (String) -> Unit) {
    setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Hardware keys send both DOWN and UP events; rejecting everything but DOWN makes
            // onEnter run once per press.
            if (event != null) {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
            }
            // A null event comes from soft-keyboard actions, so, for example, IME_ACTION_SEND with
            // no event also triggers onEnter.
            if (actionId == EditorInfo.IME_ACTION_DONE || event == null ||
                    actionId == EditorInfo.IME_ACTION_NEXT || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onEnter(text.toString())
                return true
            }
            return false
        }
    })
}

fun View.hideKeyboard(context: Context?) {
    // If the context is null or the service isn't an InputMethodManager, nothing happens.
    val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)

}

fun View.showKeyboard(context: Context?) {
    try {
        val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    } catch (e: Exception) {
        logCrashlyticsMessage("View.showKeyboard catched an error: ${e.message}")
    }

}

fun RecyclerView.setupLinearVertically(adapter: RecyclerView.Adapter<*>?) {
    // LinearLayoutManager(context) defaults to vertical and not reversed, which matches the other
    // overload.
    this.layoutManager = LinearLayoutManager(this.context)
    this.adapter = adapter
}

fun View.centerX() : Float {
    return width.toFloat() / 2
}

fun View.centerY() : Float {
    return height.toFloat() / 2
}

fun <T: View> T.afterMeasured(action: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so action runs only on the first layout pass
            // after registration, when the size is known.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

fun View.OnClickListener.assignTo (vararg views: View) {
    for (view in views) {
        view.setOnClickListener(this)
    }
}

fun View.OnTouchListener.assignTo (vararg views: View) {
    for (view in views) {
        view.setOnTouchListener(this)
    }
}

fun CompoundButton.setCheckedWithoutTriggeringCallback(isChecked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
    // Detaching the listener means it isn't told about this programmatic change. The given
    // listener then replaces any previous one.
    setOnCheckedChangeListener(null)
    this.isChecked = isChecked
    setOnCheckedChangeListener(listener)
}

fun View.getBitmapFromView(): Bitmap? {
    val size = min(width, height)
    // Returns null when either side is zero or less. For example, a 100x0 view gives size 0.
    if (size <= 0) return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    layout(left, top, right, bottom)
    when (val background = this.background) {
        // A missing background is filled with white, so uncovered areas come out white rather than
        // transparent.
        null -> canvas.drawColor(Color.WHITE)
        else -> background.draw(canvas)
    }
    draw(canvas)
    return bitmap
}
