/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema: the fields of one class of an in-memory
 * store, as a migration edits them. It starts from the Java class's persisted fields.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Realm, edits here change only this field map; the stored objects keep their Java fields
 * and values, whereas Realm's own schema edits change the stored columns.
 */
public class RealmObjectSchema {

    /** Called once for each stored object of the class by transform. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    static final class FieldSpec {
        boolean nullable;
        boolean primaryKey;
        boolean indexed;

        FieldSpec(boolean nullable) {
            this.nullable = nullable;
        }
    }

    private final InMemoryStore.Table table;
    private final Map<String, FieldSpec> fields = new LinkedHashMap<>();

    RealmObjectSchema(InMemoryStore.Table table) {
        this.table = table;
    }

    void putField(String name, FieldSpec spec) {
        fields.put(name, spec);
    }

    public String getClassName() {
        return table.name;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        // Unlike Realm, the field type is not checked against the supported types; whether it is
        // primitive only sets the default nullability.
        FieldSpec spec = new FieldSpec(!fieldType.isPrimitive());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                for (FieldSpec other : fields.values()) {
                    if (other.primaryKey) {
                        throw new IllegalStateException("Class '" + table.name + "' already has a primary key");
                    }
                }
                spec.primaryKey = true;
                spec.indexed = true;
            } else if (attribute == FieldAttribute.INDEXED) {
                spec.indexed = true;
            } else if (attribute == FieldAttribute.REQUIRED) {
                spec.nullable = false;
            }
        }
        fields.put(fieldName, spec);
        return this;
    }

    /**
     * objectSchema is ignored here, whereas Realm uses it as the class the link points to; the
     * field simply becomes nullable.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        fields.put(fieldName, new FieldSpec(true));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        spec(fieldName);
        fields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        FieldSpec spec = spec(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + newFieldName);
        }
        fields.remove(currentFieldName);
        fields.put(newFieldName, spec);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean isNullable(String fieldName) {
        return spec(fieldName).nullable;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        spec(fieldName).nullable = nullable;
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return spec(fieldName).indexed;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        FieldSpec spec = spec(fieldName);
        if (spec.indexed) {
            throw new IllegalStateException("Field is already indexed: " + fieldName);
        }
        spec.indexed = true;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : table.rows) {
            function.apply(new DynamicRealmObject(this, row));
        }
        return this;
    }

    private FieldSpec spec(String fieldName) {
        FieldSpec spec = fields.get(fieldName);
        if (spec == null) {
            throw new IllegalArgumentException("Field not found in '" + table.name + "': " + fieldName);
        }
        return spec;
    }
}
