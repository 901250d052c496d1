/*
 * Stand-in for Realm Java's io.realm.RealmQuery: conditions on the objects of one class of the
 * in-memory store. Field names may be paths through links ("home.id"), which the stored
 * objects' fields are read along. Conditions are joined with
 * "and"; or() starts an alternative, and beginGroup()/endGroup() nest, as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Each condition becomes a Java predicate over the stored objects and is tested when findAll runs.
 * findFirst, count and max each go through findAll, so each scans every object of the class,
 * whereas Realm evaluates queries in its native core.
 */
public class RealmQuery<E> {

    /** Alternatives of "and"-joined conditions. */
    private static final class Group {
        final List<List<Predicate<Object>>> branches = new ArrayList<>();

        Group() {
            branches.add(new ArrayList<>());
        }

        Predicate<Object> compile() {
            List<List<Predicate<Object>>> alternatives = new ArrayList<>();
            for (List<Predicate<Object>> branch : branches) {
                alternatives.add(new ArrayList<>(branch));
            }
            return row -> {
                for (List<Predicate<Object>> branch : alternatives) {
                    boolean all = true;
                    for (Predicate<Object> condition : branch) {
                        if (!condition.test(row)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        return true;
                    }
                }
                return false;
            };
        }
    }

    private final InMemoryStore store;
    private final Class<E> clazz;
    private final List<Group> groups = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(InMemoryStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.add(new Group());
        store.table(clazz);
    }

    // ---- conditions ---------------------------------------------------------------------------

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return anyValue(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return anyValue(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return anyValue(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyValue(fieldName, v -> contains(values, v));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyValue(fieldName, v -> contains(values, v));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return anyValue(fieldName, v -> v instanceof Date && ((Date) v).after(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return anyValue(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return anyValue(fieldName, v -> v != null);
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        Group group = groups.remove(groups.size() - 1);
        add(group.compile());
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.get(groups.size() - 1);
        group.branches.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        resolve(fieldName);
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    // ---- results ------------------------------------------------------------------------------

    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Predicate<Object> filter = groups.get(0).compile();
        Comparator<Object> order = comparator();
        InMemoryStore from = store;
        Class<E> type = clazz;
        return new RealmResults<>(store, () -> {
            List<E> matches = new ArrayList<>();
            for (E row : from.rows(type)) {
                if (filter.test(row)) {
                    matches.add(row);
                }
            }
            if (order != null) {
                matches.sort(order);
            }
            return matches;
        });
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /** The highest value of a numeric field, or null when no object matches. */
    public Number max(String fieldName) {
        // Non-numeric values are skipped rather than rejected, so on a String field this returns
        // null, while Realm throws IllegalArgumentException for a field that is not numeric.
        resolve(fieldName);
        Number max = null;
        boolean integral = true;
        for (E row : findAll()) {
            Object value = value(row, fieldName);
            if (value instanceof Number) {
                Number number = (Number) value;
                integral &= isIntegral(number);
                if (max == null || compare(number, max) > 0) {
                    max = number;
                }
            }
        }
        if (max == null) {
            return null;
        }
        return integral ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private RealmQuery<E> anyValue(String fieldName, Predicate<Object> test) {
        // Only the path is checked, not the value's type. A String compared with an Integer field
        // simply never matches, where Realm throws IllegalArgumentException for the type mismatch.
        resolve(fieldName);
        add(row -> test.test(value(row, fieldName)));
        return this;
    }

    private void add(Predicate<Object> condition) {
        Group group = groups.get(groups.size() - 1);
        group.branches.get(group.branches.size() - 1).add(condition);
    }

    /** Checks that each step of the path names a persisted field, and each inner step a link. */
    private void resolve(String path) {
        Class<?> type = clazz;
        String[] steps = path.split("\\.");
        for (int i = 0; i < steps.length; i++) {
            Field field = InMemoryStore.fieldsOf(type).get(steps[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + steps[i] + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            if (i < steps.length - 1 && !RealmModel.class.isAssignableFrom(field.getType())) {
                throw new IllegalArgumentException("Invalid query: field '" + steps[i] + "' in class '"
                        + type.getSimpleName() + "' is not a link.");
            }
            type = field.getType();
        }
    }

    /** The value at the end of the path; a null link on the way gives null. */
    static Object value(Object row, String path) {
        Object current = row;
        for (String step : path.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = InMemoryStore.read(InMemoryStore.fieldsOf(current.getClass()).get(step), current);
        }
        return current;
    }

    private Comparator<Object> comparator() {
        if (sortFields.isEmpty()) {
            return null;
        }
        List<String> fields = new ArrayList<>(sortFields);
        List<Sort> orders = new ArrayList<>(sortOrders);
        return (a, b) -> {
            for (int i = 0; i < fields.size(); i++) {
                int result = compareValues(value(a, fields.get(i)), value(b, fields.get(i)));
                if (result != 0) {
                    return orders.get(i) == Sort.DESCENDING ? -result : result;
                }
            }
            return 0;
        };
    }

    /** Nulls come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static boolean isIntegral(Number number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte;
    }

    private static int compare(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean contains(Object[] values, Object value) {
        for (Object candidate : values) {
            if (same(value, candidate, Case.SENSITIVE)) {
                return true;
            }
        }
        return false;
    }

    static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b) == 0;
        }
        if (a instanceof String && b instanceof String && casing == Case.INSENSITIVE) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a.equals(b);
    }
}
