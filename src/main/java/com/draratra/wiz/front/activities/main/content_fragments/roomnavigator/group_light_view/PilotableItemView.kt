/*
 * Provides shared default behaviour for item views that show a pilotable's backlight. It picks a
 * backlight drawable from the current scene, shows or hides the backlight through its alpha, and
 * runs a timed blink animation. Visibility and blink changes are posted to the main looper, so
 * callers may invoke them from any thread, and they take effect later. The blinking flag keeps a
 * new blink from starting while one is already running.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.CycleInterpolator
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.BacklightBlinkable
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import kotlin.collections.listOf

interface PilotableItemView : BacklightBlinkable {

    companion object{
        val TAG = "PilotableItemView"
    }

    var blinking: Boolean

    /**
     * Resource id 0 removes the view's current background.
     */
    fun clearBackgroundResource(view: View?) {
        view?.apply {
            setBackgroundResource(0)
        }
    }

    /**
     * Returns null when there is no current scene. NIGHT uses a cached drawable. COLOR tints a
     * freshly loaded custom drawable with the live color. Every other scene derives a
     * multiple-lights type from a one-element list and maps it to a cached resource.
     */
    fun getBacklightDrawableForPilotable(displayable: Displayable): Drawable? {
        var backlightDrawable: Drawable? = null
        displayable.curScene?.apply {
            when(staticScene) {
                StaticScene.NIGHT -> {
                    backlightDrawable = BacklightDrawableCache.getDrawable(StaticScene.NIGHT.backlightResId)
                }

                StaticScene.COLOR -> {
                    val colorDrawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_backlight, null)
                    val colorWithWhite = displayable.curRealColorWithWhiteForConnectedPilotable ?: ColorWithWhite.white

                    // A missing live color, or one that is black in RGB, is drawn as white.
                    backlightDrawable = if (colorWithWhite.isBlackInRGB) {
                        colorDrawable?.setColorWithRespectToAndroidVersion(ColorWithWhite.white.displayColor())
                    } else {
                        colorDrawable?.setColorWithRespectToAndroidVersion(colorWithWhite.displayColor())
                    }
                }

                else -> {
                    // Any other static scene
                    val apparitionMultipleType = listOf(displayable).getMultipleLightsType()
                    val backlightResId = getBackLightByType(apparitionMultipleType)
                    backlightDrawable = BacklightDrawableCache.getDrawable(backlightResId)
                }
            }
        }

        return backlightDrawable
    }

    /**
     * Updates the visibility of the provided backlight.
     * @param backlightView     The backlight view to make visible or invisible.
     * @param visible           Set to true to make the backlight visible, set to false to make it invisible.
     */
    fun updateVisibilityOfBacklight(backlightView: View?, visible: Boolean) {
        // Visible means alpha 0.7 and hidden means alpha 0. The alpha is written only when the
        // view is not null.
        Handler(Looper.getMainLooper()).post {
            if (visible) {
                if (backlightView != null && !backlightView.alpha.equals(0.7)) {
                    backlightView.alpha = 0.7F
                }
            } else {
                if (backlightView != null && !backlightView.alpha.equals(0)) {
                    backlightView.alpha = 0F
                }
            }
        }
    }

    override fun startBlinking(animatedView: View?, backlightView: View?, pilotable: Pilotable) {
        Handler(Looper.getMainLooper()).post {
            // Calls made while a blink is in progress are ignored until the end or cancel listener
            // clears the flag.
            if (!blinking) {
                blinking = true
                setBlinkingTimeout()

                // A hidden backlight (alpha 0) blinks toward 0.7, and any other alpha blinks
                // toward 0.
                val targetAlpha = if (animatedView?.alpha == 0f) 0.7F else 0F

                animation?.cancel()
                animation = animatedView?.animate()?.apply {
                    startDelay = BacklightBlinkable.BLINK_START_DELAY
                    // The cycle count is the timeout divided by the interval, and the division
                    // happens before the conversion to Float. For example, a timeout six times the
                    // interval gives six cycles. With a whole number of cycles the sine curve ends
                    // at zero, so the view returns to its starting alpha.
                    interpolator = CycleInterpolator((BacklightBlinkable.BLINKING_TIMEOUT / BacklightBlinkable.BLINKING_INTERVAL_DURATION).toFloat())
                    duration = BacklightBlinkable.BLINKING_TIMEOUT
                    alpha(targetAlpha)
                    setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {
                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            // If the pilotable is off when the blink finishes, the backlight is
                            // forced hidden.
                            if (pilotable.curStatus.contains(LightStatus.OFF)) {
                                animatedView?.alpha = 0F
                            }
                            blinking = false
                        }

                        override fun onAnimationCancel(p0: Animator?) {
                            blinking = false
                        }

                        override fun onAnimationStart(p0: Animator?) {
                        }
                    })

                }

                animation?.start()
            }
        }
    }
}
