/*
 * Stand-in for Realm Java's io.realm.FieldAttribute: extra attributes of a field added through
 * RealmObjectSchema.addField.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
