package com.draratra.wiz.utils.generators

import java.util.UUID

object Randomize {

    /**
     * A new random UUID in its 36-character text form.
     */
    @JvmStatic
    fun UUID(): String = UUID.randomUUID().toString()
}
