/*
 * Wraps a lambda as a View.OnTouchListener.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.view.MotionEvent
import android.view.View

class TouchListenerFunction(private val function: ((View, MotionEvent) -> Boolean)) : View.OnTouchListener {
    /**
     * The non-null assertions throw if Android passes a null view or event.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = function.invoke(v!!, event!!)
}
