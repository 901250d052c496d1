/*
 * Picks a uniformly random integer within an inclusive range.
 */
package com.draratra.wiz.utils.extensions

import java.util.Random

import kotlin.ranges.IntRange

fun IntRange.random(): Int {
    return Random().nextInt((endInclusive + 1) - start) + start
}
