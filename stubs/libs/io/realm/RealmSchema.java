/*
 * Stand-in for Realm Java's io.realm.RealmSchema: the classes of an in-memory store, by their simple
 * class names. A class is known once the app has stored or queried it, or once create() made it.
 */
package io.realm;

public class RealmSchema {
    private final InMemoryStore store;

    RealmSchema(InMemoryStore store) {
        this.store = store;
    }

    /** The schema of the class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        InMemoryStore.Table table = store.tableNamed(className);
        return table == null ? null : table.schema;
    }

    public boolean contains(String className) {
        return store.tableNamed(className) != null;
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return store.createTable(className).schema;
    }

    /** Drops the class together with all its objects. */
    public void remove(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.dropTable(className);
    }
}
