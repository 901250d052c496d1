/*
 * Stand-in for Realm Java's io.realm.DynamicRealm: the string-keyed view of an in-memory store that
 * a RealmMigration gets. Only the schema is reached through it.
 */
package io.realm;

public class DynamicRealm {
    private final InMemoryStore store;

    DynamicRealm(InMemoryStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
