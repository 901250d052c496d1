/*
 * Stand-in for Realm Java's io.realm.Case: whether string conditions of a RealmQuery match case.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
