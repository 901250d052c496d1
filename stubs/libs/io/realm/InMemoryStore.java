/*
 * Part of the stand-in for the Realm runtime (io.realm), whose native core is built for Android
 * devices only: the in-memory store behind Realm. One store per realm file name (an app has one
 * files directory; Robolectric gives each test another one, while the realm threads an app starts
 * once per process keep their Realm); it lives as long as the process.
 *
 * Objects that the store holds are the instances that queries hand out. They are made by the
 * store's own thread ("realm-store"), so any thread id an entity records in its constructor is not
 * the id of one of the app's threads.
 *
 * As in Realm, one write transaction is open at a time: beginTransaction on another thread waits
 * until the open one is committed. A query on a thread that is not in the open write transaction
 * sees the objects of each class as of the last commit, not those the transaction added or deleted.
 * An object that the transaction deletes stays valid on other threads until the commit, and, as
 * Realm advances a Looper thread's version only between the messages it handles, on a thread with
 * a Looper until that Looper's next message.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {

    static final class Table {
        final String name;
        Class<?> type;
        final RealmObjectSchema schema;
        final CopyOnWriteArrayList<Object> rows = new CopyOnWriteArrayList<>();
        volatile List<Object> committed = new ArrayList<>();

        Table(String name, Class<?> type) {
            this.name = name;
            this.type = type;
            this.schema = new RealmObjectSchema(this);
        }
    }

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private static volatile Thread storeThread;
    private static final ExecutorService MAKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-store");
        thread.setDaemon(true);
        storeThread = thread;
        return thread;
    });

    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile Thread writer;
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final List<RealmObject> deletions = new ArrayList<>();
    private final Map<Looper, Long> versions = new ConcurrentHashMap<>();
    private volatile long version;
    private long schemaVersion;

    private InMemoryStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store of this configuration's file name. A store last opened with a lower schema version is
     * migrated first.
     */
    static InMemoryStore open(RealmConfiguration configuration) {
        InMemoryStore store;
        long oldVersion;
        synchronized (STORES) {
            String name = new java.io.File(configuration.getPath()).getName();
            store = STORES.get(name);
            if (store == null) {
                store = new InMemoryStore(configuration.getSchemaVersion());
                STORES.put(name, store);
                return store;
            }
            oldVersion = store.schemaVersion;
            if (oldVersion > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + oldVersion + ".");
            }
            store.schemaVersion = configuration.getSchemaVersion();
        }
        if (oldVersion < configuration.getSchemaVersion() && configuration.getMigration() != null) {
            configuration.getMigration().migrate(new DynamicRealm(store), oldVersion, configuration.getSchemaVersion());
        }
        return store;
    }

    // ---- tables -------------------------------------------------------------------------------

    Table table(Class<?> type) {
        synchronized (tables) {
            Table table = tables.get(type.getSimpleName());
            if (table == null) {
                table = new Table(type.getSimpleName(), type);
                for (Map.Entry<String, Field> entry : fieldsOf(type).entrySet()) {
                    Field field = entry.getValue();
                    Class<?> fieldType = field.getType();
                    RealmObjectSchema.FieldSpec spec =
                            new RealmObjectSchema.FieldSpec(!fieldType.isPrimitive());
                    spec.primaryKey = field.isAnnotationPresent(PrimaryKey.class);
                    spec.indexed = spec.primaryKey || field.isAnnotationPresent(io.realm.annotations.Index.class);
                    table.schema.putField(entry.getKey(), spec);
                }
                tables.put(table.name, table);
            } else if (table.type == null) {
                table.type = type;
            }
            return table;
        }
    }

    Table tableNamed(String name) {
        return tables.get(name);
    }

    Table createTable(String name) {
        synchronized (tables) {
            Table table = new Table(name, null);
            tables.put(name, table);
            return table;
        }
    }

    void dropTable(String name) {
        Table table = tables.remove(name);
        if (table != null) {
            for (Object row : table.rows) {
                ((RealmObject) row).realm$deleted = true;
            }
        }
    }

    /** A snapshot of the stored objects of the class: as of the last commit outside the write transaction. */
    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> type) {
        Table table = table(type);
        return new ArrayList<>((List<E>) (isInTransaction() ? table.rows : table.committed));
    }

    // ---- transactions -------------------------------------------------------------------------

    void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction on this thread.");
        }
        writeLock.lock();
        writer = Thread.currentThread();
    }

    /** Publishes the changes and runs the listeners before another transaction can begin. */
    void commitTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        for (Table table : tables.values()) {
            table.committed = new ArrayList<>(table.rows);
        }
        long committed = ++version;
        for (RealmObject deleted : deletions) {
            deleted.realm$deletedIn = committed;
        }
        deletions.clear();
        for (Looper looper : versions.keySet()) {
            if (looper == Looper.myLooper()) {
                versions.merge(looper, committed, Math::max);
            } else if (!new Handler(looper).post(() -> versions.merge(looper, committed, Math::max))) {
                versions.remove(looper);
            }
        }
        writer = null;
        try {
            for (Runnable listener : listeners) {
                listener.run();
            }
        } finally {
            writeLock.unlock();
        }
    }

    boolean isInTransaction() {
        return writer == Thread.currentThread();
    }

    /** Whether the calling thread sees the deletion of the object: at once in its own transaction. */
    boolean seesDeletion(RealmObject object) {
        if (isInTransaction()) {
            return true;
        }
        Looper looper = Looper.myLooper();
        return object.realm$deletedIn <= (looper == null ? version : versions.getOrDefault(looper, version));
    }

    /** A Realm opened on a thread with a Looper reads this version until that Looper's next message after a commit. */
    void openOnThread() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            versions.putIfAbsent(looper, version);
        }
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    // ---- writes -------------------------------------------------------------------------------

    /**
     * Stores a copy of the object, or updates the stored object with the same primary key, and
     * returns the stored one. Linked objects are stored or updated the same way.
     */
    <E> E copyOrUpdate(E object) {
        checkInTransaction();
        if (!(object instanceof RealmObject && ((RealmObject) object).realm$store == this)
                && primaryKeyOf(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        synchronized (this) {
            return copyOrUpdate(object, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOrUpdate(E object, Map<Object, Object> done) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Only RealmObject subclasses can be stored: " + object.getClass().getName());
        }
        RealmObject source = (RealmObject) object;
        if (source.realm$deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        if (source.realm$store == this) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Table table = table(object.getClass());
        Field primaryKey = primaryKeyOf(object.getClass());
        Object target = primaryKey == null ? null : findByPrimaryKey(table, primaryKey, read(primaryKey, object));
        boolean isNew = target == null;
        if (isNew) {
            target = instantiate(object.getClass());
        }
        done.put(object, target);
        for (Field field : fieldsOf(object.getClass()).values()) {
            write(field, target, copyValue(read(field, object), done));
        }
        if (isNew) {
            ((RealmObject) target).realm$store = this;
            table.rows.add(target);
        }
        return (E) target;
    }

    private Object copyValue(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyOrUpdate(value, done);
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static Object findByPrimaryKey(Table table, Field primaryKey, Object key) {
        for (Object row : table.rows) {
            if (RealmQuery.same(read(primaryKey, row), key, Case.SENSITIVE)) {
                return row;
            }
        }
        return null;
    }

    /** Removes the object and clears every link to it, as Realm does. */
    void delete(RealmObject object) {
        checkInTransaction();
        synchronized (this) {
            Table table = tables.get(object.getClass().getSimpleName());
            if (table != null) {
                for (int i = table.rows.size() - 1; i >= 0; i--) {
                    if (table.rows.get(i) == object) {
                        table.rows.remove(i);
                    }
                }
            }
            object.realm$deleted = true;
            object.realm$deletedIn = Long.MAX_VALUE;
            deletions.add(object);
            for (Table other : tables.values()) {
                if (other.type == null) {
                    continue;
                }
                for (Field field : fieldsOf(other.type).values()) {
                    if (!field.getType().isInstance(object)) {
                        continue;
                    }
                    for (Object row : other.rows) {
                        if (read(field, row) == object) {
                            write(field, row, null);
                        }
                    }
                }
            }
        }
    }

    // ---- reflection ---------------------------------------------------------------------------

    /**
     * The persisted fields of a stored class by name: declared fields up to RealmObject, without
     * static, transient, final, synthetic and @Ignore fields.
     */
    static Map<String, Field> fieldsOf(Class<?> type) {
        Map<String, Field> fields = FIELDS.get(type);
        if (fields != null) {
            return fields;
        }
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        fields = new LinkedHashMap<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || Modifier.isFinal(modifiers)
                        || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        fields = Collections.unmodifiableMap(fields);
        FIELDS.put(type, fields);
        return fields;
    }

    static Field primaryKeyOf(Class<?> type) {
        for (Field field : fieldsOf(type).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the class's no-argument constructor on the store's thread. */
    private static Object instantiate(Class<?> type) {
        Callable<Object> make = () -> {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        };
        try {
            if (Thread.currentThread() == storeThread) {
                return make.call();
            }
            return MAKER.submit(make).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
            throw new IllegalStateException("Could not create a " + type.getName(), cause);
        } catch (Exception e) {
            throw new IllegalStateException("Could not create a " + type.getName(), e);
        }
    }
}
