/*
 * Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's stored entities.
 * An object is managed once the in-memory store holds it; a deleted object is no longer valid.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient volatile InMemoryStore realm$store;
    transient volatile boolean realm$deleted;
    /** The store's version that holds the deletion: none while the deleting transaction is open. */
    transient volatile long realm$deletedIn;

    /**
     * False once the calling thread sees the object deleted from its store (InMemoryStore.seesDeletion);
     * an unmanaged object is valid.
     */
    public final boolean isValid() {
        InMemoryStore store = realm$store;
        return !realm$deleted || store != null && !store.seesDeletion(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).isValid();
        }
        return object != null;
    }

    /** Deletes the object from its store. Needs a write transaction. */
    public final void deleteFromRealm() {
        InMemoryStore store = realm$store;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        store.delete(this);
    }
}
