/*
 * Exposes a read-only, nullable integer pwmMin value for implementers to supply.
 */
package com.draratra.wiz.data.interfaces

interface HasPwmMin {
    val pwmMin: Int?
}
