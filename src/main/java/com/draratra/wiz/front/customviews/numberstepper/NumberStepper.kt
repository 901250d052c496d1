/*
 * A horizontal stepper that shows an integer and changes it with two buttons. A tap moves the
 * value by stepSize, clamped to [minValue, maxValue]. A long press sets a direction flag, enlarges
 * the text and starts a RepeatUpdater loop on the Handler. The loop keeps stepping every
 * AUTO_STEP_DELAY ms until the button's touch listener sees ACTION_UP or ACTION_CANCEL, clears the
 * flag and restores the text size. Every change goes through setValue, which stores the value and
 * shows it through unitConverter when one is set.
 */
package com.draratra.wiz.front.customviews.numberstepper

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.draratra.wiz.R

class NumberStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These defaults hold when the view is created without XML attributes; otherwise the styled
     * attributes below replace them.
     */
    private var maxValue = 1440
    private var minValue = 1
    private var stepSize = 1
    var currentValue = 1
        private set
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, normally the UI
     * thread, so the repeat steps run there.
     */
    private val repeatUpdateHandler = Handler()
    private var autoIncrement = false
    private var autoDecrement = false
    /**
     * Formats the displayed text; when it is null, the plain number is shown.
     */
    var unitConverter: ((Int) -> String)? = null

    var incrementBtn: Button? = null
    var decrementBtn: Button? = null
    var tvValue: TextView? = null
        private set

    init {
        if (attrs != null) {
            // The TypedArray is recycled right after the three reads, and the same defaults apply
            // for any attribute left out.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NumberStepper, 0, 0)
            stepSize = a.getInteger(R.styleable.NumberStepper_step, 1)
            maxValue = a.getInteger(R.styleable.NumberStepper_maxValue, 1440)
            minValue = a.getInteger(R.styleable.NumberStepper_minValue, 1)
            a.recycle()
        }

        inflate(context, R.layout.number_stepper, this)
        tvValue = findViewById(R.id.tv_value)
        incrementBtn = findViewById(R.id.btn_increment)
        decrementBtn = findViewById(R.id.btn_decrement)

        setUpIncrement()
        setUpDecrement()
    }

    private fun setUpIncrement() {
        incrementBtn?.apply {
            setOnClickListener {
                increment()
            }
            setOnLongClickListener {
                autoIncrement = true
                // The text grows to 22 sp while auto-repeat runs, and the touch listener sets it
                // back to 14 sp on release.
                tvValue?.textSize = 22f
                // post runs the first step right away, and each later step follows 40 ms after the
                // one before. Holding from 1 with step 1 for about one second reaches roughly 26.
                repeatUpdateHandler.post(RepeatUpdater())
                false
            }
            setOnTouchListener { _, event ->
                if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && autoIncrement) {
                    autoIncrement = false
                    tvValue?.textSize = 14f
                }
                // Don't consume the event so the click handling still runs
                false
            }
        }
    }

    private fun setUpDecrement() {
        decrementBtn?.apply {
            setOnClickListener {
                decrement()
            }
            setOnLongClickListener {
                autoDecrement = true
                tvValue?.textSize = 22f
                repeatUpdateHandler.post(RepeatUpdater())
                false
            }
            setOnTouchListener { _, event ->
                if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && autoDecrement) {
                    autoDecrement = false
                    tvValue?.textSize = 14f
                }
                // Don't consume the event so the click handling still runs
                false
            }
        }
    }

    private fun increment() {
        // Clamps at the top. For example, 1438 + 5 = 1443 becomes 1440 when maxValue is 1440.
        setValue(Math.min(currentValue + stepSize, maxValue))
    }

    private fun decrement() {
        // Clamps at the bottom. For example, 3 − 5 = −2 becomes 1 when minValue is 1.
        setValue(Math.max(currentValue - stepSize, minValue))
    }

    /**
     * Only increment and decrement clamp. A value passed here directly is stored and shown as
     * given, even outside [minValue, maxValue].
     */
    fun setValue(value: Int) {
        currentValue = value
        tvValue?.apply {
            text = unitConverter?.invoke(value) ?: value.toString()
        }
    }

    /**
     * The class is inner so it can read the direction flags of its stepper. If both flags were
     * set, increment is checked first and wins.
     */
    inner class RepeatUpdater : Runnable {
        override fun run() {
            // Each run posts its own successor. Once ACTION_UP or ACTION_CANCEL clears the flag, the
            // next run posts nothing and the loop ends.
            if (autoIncrement) {
                increment()
                repeatUpdateHandler.postDelayed(RepeatUpdater(), AUTO_STEP_DELAY)
            } else if (autoDecrement) {
                decrement()
                repeatUpdateHandler.postDelayed(RepeatUpdater(), AUTO_STEP_DELAY)
            }
        }
    }

    companion object {
        /**
         * A 40 ms gap gives about 25 steps per second while a button is held.
         */
        private const val AUTO_STEP_DELAY: Long = 40
    }
}
