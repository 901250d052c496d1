/*
 * Bundles three RxJava stream values into one Triple holding a home entity, a list and an
 * Optional.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.utils.rx.Optional

import io.reactivex.functions.Function3

class ActivityTitleCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any> : Function3<T1, T2, T3, R> {
    /**
     * Each input cast throws ClassCastException on a mismatched type; the cast to R is unchecked.
     */
    override fun apply(t1: T1, t2: T2, t3: T3): R = Triple(t1 as WizHomeEntity, t2 as List<*>, t3 as Optional<*>) as R
}
