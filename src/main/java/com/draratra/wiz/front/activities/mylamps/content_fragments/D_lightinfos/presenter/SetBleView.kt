/*
 * Gives the presenter a single way to report back to the user: a text message.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

interface SetBleView {
    fun toast(msg: String)
}
