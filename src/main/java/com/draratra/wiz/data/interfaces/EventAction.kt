/*
 * Mutable, serializable IEventAction in which every field defaults to null, so an action can be
 * built partially. momentName is its only extra field.
 */
package com.draratra.wiz.data.interfaces

import java.io.Serializable

data class EventAction(
    override var typeId      : Int?    = null,
    override var dimming     : Int?    = null,
    override var speed       : Int?    = null,
    override var mode        : String? = null,
    override var fallback    : Int?    = null,
    override var momentId    : Int?    = null,
    var momentName  : String? = null
) : IEventAction, Serializable
