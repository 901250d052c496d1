/*
 * Stand-in for the Anko helpers the app imports (org.jetbrains.anko; Anko is no longer served):
 * background tasks, running on the UI thread, view lookup and a few view properties. Like Anko's,
 * the write-only properties throw when read.
 */
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundExecutor: ExecutorService =
    Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/** Runs the task on a background thread; an exception it throws is printed. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> = backgroundExecutor.submit<Unit> {
    try {
        task()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/** Runs the task on a background thread; its result, or its exception, comes through the Future. */
fun <T, R> T.doAsyncResult(task: () -> R): Future<R> = backgroundExecutor.submit<R> { task() }

/** Runs f at once on the main thread, or posts it there from any other thread. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else mainHandler.post { f() }
}

/** The view with the id; throws when there is none. */
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

var TextView.textColor: Int
    get() = noGetter()
    set(value) = setTextColor(value)

var View.backgroundColor: Int
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

var TextView.singleLine: Boolean
    get() = noGetter()
    set(value) = setSingleLine(value)

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = noGetter()
    set(value) {
        leftMargin = value
        rightMargin = value
    }

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
