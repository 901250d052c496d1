/*
 * Exposes an expiration date, which may be null.
 */
package com.draratra.wiz.data.interfaces

import java.util.Date

interface Expirable {

    val expirationDate : Date?

}
