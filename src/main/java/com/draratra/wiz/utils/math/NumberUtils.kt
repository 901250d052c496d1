/*
 * Clamps numbers into a range and tests whether a value lies strictly or inclusively between two
 * bounds.
 */
package com.draratra.wiz.utils.math

object NumberUtils {
    fun normalize(min: Int, max: Int, value: Int): Int {
        // Reversed bounds are handled too, so normalize(10, 0, 15) gives min(10, max(0, 15)) = 10.
        return if (min > max) Math.min(min, Math.max(max, value))
        else Math.min(max, Math.max(min, value))
    }

    fun normalize(min: Float, max: Float, value: Float): Float {
        return if (min > max) Math.min(min, Math.max(max, value))
        else Math.min(max, Math.max(min, value))
    }

    fun normalize(min: Double, max: Double, value: Double): Double {
        return if (min > max) Math.min(min, Math.max(max, value))
        else Math.min(max, Math.max(min, value))
    }

    /**
     * The between checks do not reorder bounds; with min above max they always return false.
     */
    fun betweenExclusive(x: Float, min: Float, max: Float) = x > min && x < max
    fun betweenExclusive(x: Int, min: Int, max: Int) = x > min && x < max
    fun betweenInclusive(x: Float, min: Float, max: Float) = x >= min && x <= max
    fun betweenInclusive(x: Int, min: Int, max: Int) = x >= min && x <= max
}
