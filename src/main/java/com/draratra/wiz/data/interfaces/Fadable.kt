/*
 * Exposes fade-in and fade-out tempo values, both nullable integers.
 */
package com.draratra.wiz.data.interfaces

interface Fadable {

    val fadeInTempo: Int?
    val fadeOutTempo: Int?

}
