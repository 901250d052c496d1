package com.draratra.wiz.data.entities

internal class WizGroupEntityNameSetter(private val entity: WizGroupEntity,
                                        private val value: String): () -> Unit {
    /**
     * Calls the Realm accessor realmSet$name directly, wrapped so it can run later.
     */
    override fun invoke() {
        entity.`realmSet$name`(value)
    }
}
