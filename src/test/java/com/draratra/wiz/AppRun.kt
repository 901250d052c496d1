/*
 * Shared test helper (tests only, not app code): drives the app from its start under Robolectric on the host
 * stand-ins, the way a user would: the launcher, the screens it starts, taps, typing, the captcha page's bridge.
 * The test class itself starts the stand-ins (Hosts.startAll/stopAll) and uses @Config(shadows = [HostsAtStart::class]).
 */
package com.draratra.wiz

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.draratra.wiz.communication.captcha.BridgeWebViewClass
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.FirstPageFragment
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.TermOfUseActivity
import com.draratra.wiz.front.customviews.webview.WizWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

object AppRun {
    /** Runs the main looper for about [millis] of real time, so the results background threads post get handled. */
    @JvmStatic
    @JvmOverloads
    fun idle(millis: Long = 100) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles the main looper until [get] gives a value (not null, not false); fails after [timeoutMillis]. */
    @JvmStatic
    fun <T : Any> await(what: String, timeoutMillis: Long = 30_000, get: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle(20)
            get()?.takeIf { it != false }?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
        }
    }

    /** Builds and resumes the activity the app started last (waits for it); its class must be [cls]. */
    @JvmStatic
    fun <T : Activity> next(cls: Class<T>): T = nextController(cls).get()

    /** [next], keeping the activity's controller (to take the app to the background and back). */
    @JvmStatic
    fun <T : Activity> nextController(cls: Class<T>): ActivityController<T> {
        val intent = await("${cls.simpleName} to start") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    /** Launches the launcher activity with the launch intent, as the home screen does (Wiz.onCreate has run). */
    @JvmStatic
    fun launch(): SplashScreenActivity {
        // Frames come with the clock (idle() moves it), as on a device: the splash holds its first frame back
        // (OnPreDrawListener) until the next screen replaces it, which would make each idle run frames forever.
        ShadowChoreographer.setPaused(true)
        // Robolectric creates no content providers of the manifest; Picasso.get() needs its own to have run.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get().also { idle() }
    }

    /** On the terms of use the splash opened: scrolls the page to its end, taps acknowledge ([press]), hands the result back. */
    @JvmStatic
    @JvmOverloads
    fun acceptTerms(splash: SplashScreenActivity, press: (View) -> Unit = ::click) {
        val request = await("terms of use to open") { shadowOf(splash).nextStartedActivityForResult }
        assertEquals(TermOfUseActivity::class.java.name, request.intent.component?.className)
        val terms = next(TermOfUseActivity::class.java)
        val page = terms.findViewById<WizWebView>(R.id.wv_ToU)
        // What the WebView does when the user flings to the end of the page.
        WizWebView::class.java.getDeclaredMethod("onOverScrolled", Int::class.java, Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(page, 0, 2000, false, true)
        press(terms.findViewById(R.id.btn_acknowledge))
        returnResult(splash, terms)
    }

    /** Hands the result [child] finished with back to [caller], which started it for a result. */
    @JvmStatic
    fun returnResult(caller: Activity, child: Activity) {
        assertTrue("${child.javaClass.simpleName} finished", child.isFinishing)
        shadowOf(caller).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    /** Opens the navigation drawer of [activity] and taps its entry titled [title]; the entry's screen starts. */
    @JvmStatic
    fun openDrawerItem(activity: Activity, @StringRes title: Int) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        // Until the drawer reports itself open: the app forgets a tap made before (onDrawerOpened resets the choice).
        slide(drawer) { drawer.isDrawerOpen(GravityCompat.START) }
        val menu = activity.findViewById<RecyclerView>(R.id.lvNavigationMenu)
        val text = activity.getString(title)
        // Rows are found and tapped in one step, once laid out: the menu rebinds them when the drawer has opened or the
        // user's rights arrive (entries shift), and a row found before that may show another entry by a later tap.
        var next = 0
        await("drawer entry \"$text\"") {
            val row = findText(menu, text)?.let { entry -> generateSequence(entry as View) { it.parent as? View }.first { it.id == R.id.llItem } }
            when {
                menu.isLayoutRequested -> null
                row == null -> null.also { menu.scrollToPosition(next++ % (menu.adapter?.itemCount ?: 1)) }
                menu.findContainingViewHolder(row)?.adapterPosition == RecyclerView.NO_POSITION -> null
                else -> row.performClick()
            }
        }
        slide(drawer) { !drawer.isDrawerOpen(GravityCompat.START) }
    }

    /** Runs the drawer's slide frame by frame until [done] (a device does it while drawing each frame). */
    private fun slide(drawer: DrawerLayout, done: () -> Boolean) {
        idle(100)
        await("drawer slide") { drawer.computeScroll(); done() }
    }

    /** The shown TextView under [root] whose text is [text]. */
    @JvmStatic
    fun findText(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView -> root.takeIf { it.text.toString() == text }
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** From the app's start to the first page: splash, terms of use accepted (first start), mode selection. */
    @JvmStatic
    @JvmOverloads
    fun toFirstPage(press: (View) -> Unit = ::click): ModeSelectionActivity {
        acceptTerms(launch(), press)
        return next(ModeSelectionActivity::class.java).also { first ->
            fragment(first, FirstPageFragment::class.java)
        }
    }

    /** From the first page: new home, its name, create (captcha passed through the page's bridge), the main screen. */
    @JvmStatic
    @JvmOverloads
    fun createHome(first: ModeSelectionActivity, name: String = "Home"): MainActivity = createHomeController(first, name).get()

    /** [createHome], keeping the main screen's controller; [press] taps the buttons. */
    @JvmStatic
    fun createHomeController(first: ModeSelectionActivity, name: String = "Home", press: (View) -> Unit = ::click): ActivityController<MainActivity> {
        press(view(first, R.id.btnNewHome))
        val page = await("new home page") { first.fragment as? CreateNewHomeFragment }
        type(view(page, R.id.etHomeName), name)
        press(view(page, R.id.tvCreateHome))
        passCaptcha()
        return nextController(MainActivity::class.java)
    }

    /** A new (anonymous) user with a new home named [name], on the main screen. */
    @JvmStatic
    @JvmOverloads
    fun startWithNewHome(name: String = "Home"): MainActivity = createHome(toFirstPage(), name)

    /** Waits for the captcha dialog and calls its page's bridge with a solved token, as the captcha page does. */
    @JvmStatic
    fun passCaptcha() {
        val bridge = await("captcha page") {
            (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<WebView>(R.id.wv_captcha))
                ?.let { shadowOf(it).getJavascriptInterface("BridgeWebViewClass") as? BridgeWebViewClass }
        }
        bridge.hCaptchaCallbackInAndroid("captcha-" + System.nanoTime())
        idle()
    }

    /** Taps [v] (it must be shown and enabled) and lets the app handle it. */
    @JvmStatic
    fun click(v: View) {
        await("${name(v)} to be enabled") { v.isEnabled && v.isShown }
        v.performClick()
        idle()
    }

    /** Types [text] into [field], replacing what it held. */
    @JvmStatic
    fun type(field: EditText, text: String) {
        field.setText(text)
        idle()
    }

    @JvmStatic
    fun <T : View> view(activity: Activity, id: Int): T = await("view ${name(activity, id)}") { activity.findViewById<T>(id)?.takeIf { it.isShown } }

    @JvmStatic
    fun <T : View> view(fragment: Fragment, id: Int): T = await("view ${name(RuntimeEnvironment.getApplication(), id)}") { fragment.view?.findViewById<T>(id)?.takeIf { it.isShown } }

    /** The fragment of type [cls] that [activity] shows (resumed and visible), once there is one. */
    @JvmStatic
    fun <T : Fragment> fragment(activity: FragmentActivity, cls: Class<T>): T = await(cls.simpleName) {
        activity.supportFragmentManager.fragments.lastOrNull { cls.isInstance(it) && it.isResumed && it.isVisible }?.let { cls.cast(it) }
    }

    /** The dialog on screen, if any. */
    @JvmStatic
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Title and message of the dialog on screen (waits for one). */
    @JvmStatic
    fun dialogText(): String = await("a dialog") { dialog() }.let { d ->
        texts(d.window!!.decorView).joinToString("\n")
    }

    /** Every text shown under [v], depth first. */
    @JvmStatic
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [v] as a finger does: scrolled into sight, a touch down and up at its middle through its window, which
     *  must reach it (it is not 0 px, off the screen or under another control). */
    @JvmStatic
    fun tap(v: View) {
        await("${name(v)} to be enabled") { v.isEnabled && v.isShown }
        fault(v)?.let { throw AssertionError(it) }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val time = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** What keeps a user from the controls and texts shown under [root] (each one scrolled into sight first). */
    @JvmStatic
    fun faults(root: View): List<String> = shownViews(root).filter { v ->
        v is EditText || v is CompoundButton || v is AbsSeekBar || v.isClickable && v.hasOnClickListeners() || v is TextView && v.text.isNotBlank()
    }.mapNotNull { fault(it) }.toList()

    /** Writes a picture of [root] (native graphics) to target/screenshots/[name].png; with [print], each view's class,
     *  id, size, place and text too. */
    @JvmStatic
    @JvmOverloads
    fun show(root: View, name: String, print: Boolean = false): File {
        if (print) shownViews(root).forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val depth = generateSequence(v) { it.parent as? View }.takeWhile { it !== root }.count()
            val text = (v as? TextView)?.let { " \"${it.text}\"" } ?: ""
            println("  ".repeat(depth) + v.javaClass.simpleName + (if (v.id > 0) " #" + name(v) else "") + " ${v.width}x${v.height} at ${at[0]},${at[1]}" + text)
        }
        val bitmap = Bitmap.createBitmap(Math.max(1, root.width), Math.max(1, root.height), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "$name.png").also { it.parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun shownViews(v: View): Sequence<View> = when {
        !v.isShown -> emptySequence()
        v is ViewGroup -> sequenceOf(v) + (0 until v.childCount).asSequence().flatMap { shownViews(v.getChildAt(it)) }
        else -> sequenceOf(v)
    }

    private fun fault(v: View): String? {
        // A page of a pager that is not the current one is beside the screen, as it should be.
        if (generateSequence(v) { it.parent as? View }.zipWithNext().any { (page, pager) -> pager is ViewPager && page.left != pager.scrollX }) return null
        // A view on the move (an animation on it or a parent, e.g. a panel folding away) is looked at where it stops.
        if (generateSequence(v) { it.parent as? View }.any { it.animation?.hasEnded() == false }) return null
        if (v.width == 0 || v.height == 0) return "${label(v)} is 0 px (${v.width}x${v.height})"
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        val seen = Rect()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (!v.getGlobalVisibleRect(seen) || seen.width() * 2 < v.width || seen.height() * 2 < v.height || !seen.contains(at[0] + v.width / 2, at[1] + v.height / 2))
            return "${label(v)} is off the screen (${v.width}x${v.height} at ${at[0]},${at[1]}, seen $seen)"
        if (v is TextView && v.text.isNotBlank() && v !is EditText) {
            val back = generateSequence(v as View) { it.parent as? View }.mapNotNull { it.background }.firstOrNull()
                .let { (it as? ColorDrawable)?.color ?: (it as? GradientDrawable)?.color?.defaultColor }
            val text = v.currentTextColor
            if (back != null && Math.abs(Color.red(back) - Color.red(text)) + Math.abs(Color.green(back) - Color.green(text)) + Math.abs(Color.blue(back) - Color.blue(text)) < 60)
                return "${label(v)} is in the colour of its background"
        }
        if (v.isClickable && v.hasOnClickListeners()) {
            val hit = touched(v.rootView, at[0] + v.width / 2f, at[1] + v.height / 2f)
            if (hit == null || generateSequence(hit) { it.parent as? View }.none { it === v }) return "${label(v)} is under ${hit?.let { label(it) }}"
        }
        return null
    }

    /** The view a touch at ([x], [y]) of [v] goes to: the topmost clickable one there, as the window hands touches down. */
    private fun touched(v: View, x: Float, y: Float): View? {
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val c = v.getChildAt(i)
            val cx = x + v.scrollX - c.left - c.translationX
            val cy = y + v.scrollY - c.top - c.translationY
            if (c.visibility == View.VISIBLE && cx >= 0 && cy >= 0 && cx < c.width && cy < c.height) touched(c, cx, cy)?.let { return it }
        }
        return v.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun label(v: View) = name(v) + ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
    private fun name(v: View) = if (v.id > 0) name(v.context, v.id) else v.javaClass.simpleName
    private fun name(c: android.content.Context, id: Int) = runCatching { c.resources.getResourceEntryName(id) }.getOrDefault(id.toString())
}
