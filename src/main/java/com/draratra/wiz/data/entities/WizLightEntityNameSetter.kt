/*
 * Sets the light's name when invoked, so that setName can run the write on the realm thread.
 */
package com.draratra.wiz.data.entities

class WizLightEntityNameSetter(private val entity: WizLightEntity, private val value: String): () -> Unit {
    override fun invoke() {
        entity.name = value
    }
}
