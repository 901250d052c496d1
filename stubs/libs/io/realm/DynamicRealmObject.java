/*
 * Stand-in for Realm Java's io.realm.DynamicRealmObject: a stored object reached by field name, as
 * RealmObjectSchema.transform hands it over.
 */
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    private final Object row;

    DynamicRealmObject(RealmObjectSchema schema, Object row) {
        this.schema = schema;
        this.row = row;
    }

    /**
     * Sets a boolean field. A field that the schema has but the Java class does not hold (yet) has
     * nowhere to keep the value, so it is dropped.
     */
    public void setBoolean(String fieldName, boolean value) {
        if (!schema.hasField(fieldName)) {
            throw new IllegalArgumentException("Field not found in '" + schema.getClassName() + "': " + fieldName);
        }
        Field field = InMemoryStore.fieldsOf(row.getClass()).get(fieldName);
        if (field != null) {
            InMemoryStore.write(field, row, value);
        }
    }
}
