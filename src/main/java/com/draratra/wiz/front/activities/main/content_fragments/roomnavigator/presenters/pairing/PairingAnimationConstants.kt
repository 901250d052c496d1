/*
 * Pixel margins for the pairing switch animation, converted from dp once when the object is first
 * accessed. The pressed-down values move the top half down by 4 dp and the bottom half up by 2 dp.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pairing

import com.draratra.wiz.utils.convert.ConvertDisplayUtils

object PairingAnimationConstants{
    private val convertDisplayUtils = ConvertDisplayUtils()
    val SWITCH_TOP_HALF_MARGIN_TOP_PX = convertDisplayUtils.convertDpToPx(31)
    val SWITCH_BOTTOM_HALF_MARGIN_TOP_PX = convertDisplayUtils.convertDpToPx(43)
    val START_MARGIN_TOP_PX = convertDisplayUtils.convertDpToPx(57)

    val SWITCH_TOP_HALF_MARGIN_TOP_PRESSED_DOWN_PX = convertDisplayUtils.convertDpToPx(35)
    val SWITCH_BOTTOM_HALF_MARGIN_TOP_PRESSED_DOWN_PX = convertDisplayUtils.convertDpToPx(41)
}
