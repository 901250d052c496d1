package com.draratra.wiz.data.entities

internal class WizGroupEntityNameSetter(private val entity: WizGroupEntity,
                                        private val value: String): () -> Unit {
    /**
     * Sets the entity's name, wrapped so it can run later.
     */
    override fun invoke() {
        entity.name = value
    }
}
