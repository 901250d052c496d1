/*
 * Shows an expiry switch row and forwards the switch's changes to the subclass's onCheckedChanged.
 * initViews makes the row visible, and initEvents attaches the listener.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.data.interfaces.Expirable
import com.draratra.wiz.front.activities.IContentFragment
import java.util.Date

abstract class BaseExpiringPresenter<T :Expirable> (
        protected var rlExpiring: RelativeLayout?,
        protected var switchExpiring: SwitchCompat?,
        protected var fragment: IContentFragment,
        protected var curExpirable: T,
        onChangeListener: OnChangeListener?
): Presenter() {
    var onChangeListener: OnChangeListener? = onChangeListener
        protected set

    companion object {
        private const val TAG: String = "BaseExpiringPresenter"
    }

    interface OnChangeListener {
        fun onChange(afterChangeValue: Boolean, newDate: Date)
    }

    override fun initViews(view: View) {
        rlExpiring?.visibility = View.VISIBLE
    }

    override fun initDataBeforeEvents() {
    }
    override fun initEvents() {
        // The listener is attached in a post to the switch's queue, so checked states set earlier
        // in the same pass do not reach onCheckedChanged. If switchExpiring is null, nothing is
        // attached.
        switchExpiring?.post {
            switchExpiring?.setOnCheckedChangeListener { _, isExpiring ->
                onCheckedChanged(isExpiring)
            }
        }
    }

    /**
     * [switchExpiring]'s onCheckedChanged.
     */
    protected abstract fun onCheckedChanged(isExpiring: Boolean)
}
