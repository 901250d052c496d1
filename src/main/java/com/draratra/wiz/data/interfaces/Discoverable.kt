/*
 * Exposes when an object was discovered, held as a nullable string.
 */
package com.draratra.wiz.data.interfaces

interface Discoverable {

    var discoveredTime: String?

}
