/*
 * Stand-in for Realm Java's io.realm.RealmMigration: run by the in-memory Realm when a store is
 * opened with a schemaVersion higher than the one it was last opened with.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
