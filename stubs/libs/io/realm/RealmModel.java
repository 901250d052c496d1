/*
 * Stand-in for Realm Java's io.realm.RealmModel (the Realm runtime is not served here).
 * Marker interface of the classes an in-memory Realm stores.
 */
package io.realm;

public interface RealmModel {
}
