/*
 * Exposes an optional name for any type that has one.
 */
package com.draratra.wiz.data.interfaces

interface Nameable {
	val name: String?
}
