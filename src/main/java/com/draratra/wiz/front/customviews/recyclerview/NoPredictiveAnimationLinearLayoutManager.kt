package com.draratra.wiz.front.customviews.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager without predictive item animations, for lists whose adapter is replaced
 * wholesale; the predictive pass would otherwise look up positions of the old data.
 */
class NoPredictiveAnimationLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
