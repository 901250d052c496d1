/*
 * Stand-in for Realm Java's io.realm.Realm (the Realm runtime's native core is built for Android
 * devices only). A Realm is a handle on the in-memory store of its configuration: it queries it,
 * stores objects in it and opens and commits write transactions, which belong to the calling
 * thread.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final InMemoryStore store;

    private Realm(InMemoryStore store) {
        this.store = store;
        store.openOnThread();
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(InMemoryStore.open(configuration));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Stores a copy of the object, or overwrites the stored object with the same @PrimaryKey, and
     * returns the stored object. Linked objects are stored the same way.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyOrUpdate(object);
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }
}
