/*
 * Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's stored entities.
 * An object is managed once the in-memory store holds it; a deleted object is no longer valid.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient volatile InMemoryStore realm$store;
    transient volatile boolean realm$deleted;

    /** False once the object has been deleted from its store; an unmanaged object is valid. */
    public final boolean isValid() {
        return !realm$deleted;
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
