/*
 * Touch listener that stores one row's adapter, item, holder, paired item and two drawables. On
 * every touch event it passes all of them, together with the touched view and the event, to the
 * adapter's static handleOnTouch. It returns that result as whether the event was consumed.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View

import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem

class LightListRVAdapterOnTouchListener(private val adapter: LightListRVAdapter,
                                        private val item: LampListItem,
                                        private val holder: LightListRVAdapter.ViewHolder,
                                        private val otherItem: LampListItem,
                                        private val drawable: Drawable,
                                        private val otherDrawable: Drawable) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return LightListRVAdapter.handleOnTouch(adapter, item, holder, otherItem, drawable, otherDrawable, v, event)
    }
}
