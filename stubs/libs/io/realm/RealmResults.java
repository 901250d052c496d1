/*
 * Stand-in for Realm Java's io.realm.RealmResults: the objects a RealmQuery found, in its order.
 * The list is the answer at the time of the query; asFlowable runs the query again at each commit,
 * before another write transaction can begin, and, as Realm, emits only when the results changed.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

public class RealmResults<E> extends AbstractList<E> {
    private final InMemoryStore store;
    private final Supplier<List<E>> query;
    private List<E> items;

    RealmResults(InMemoryStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
        this.items = query.get();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Emits the current results on subscription and new results after each committed write
     * transaction that changed them: objects added, removed or moved, or a field changed in one of
     * them or in an object they link to. Like Realm, it delivers them on the Looper of the
     * subscribing thread when it has one; otherwise on the committing thread. It never completes.
     */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(source -> {
            FlowableEmitter<RealmResults<E>> emitter = source.serialize();
            Looper looper = Looper.myLooper();
            Handler handler = looper == null ? null : new Handler(looper);
            AtomicReference<List<Object>> last = new AtomicReference<>();
            Supplier<RealmResults<E>> changed = () -> {
                RealmResults<E> results = new RealmResults<>(store, query);
                List<Object> state = new ArrayList<>();
                for (E item : results) {
                    addState(item, state, Collections.newSetFromMap(new IdentityHashMap<>()));
                }
                List<Object> before = last.getAndSet(state);
                return before == null || !sameState(before, state) ? results : null;
            };
            // Runs on the committing thread, so it compares the results as each commit left them.
            Runnable listener = () -> {
                RealmResults<E> results = changed.get();
                if (results == null) {
                    return;
                }
                if (handler == null) {
                    emitter.onNext(results);
                } else {
                    handler.post(() -> {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(results);
                        }
                    });
                }
            };
            store.addListener(listener);
            source.setCancellable(() -> store.removeListener(listener));
            emitter.onNext(changed.get());
        }, BackpressureStrategy.LATEST);
    }

    /** Adds the object, its field values and, through its links, the state of the objects it links to. */
    private static void addState(Object object, List<Object> state, Set<Object> seen) {
        state.add(object);
        if (!seen.add(object)) {
            return;
        }
        for (Field field : InMemoryStore.fieldsOf(object.getClass()).values()) {
            Object value = InMemoryStore.read(field, object);
            if (value instanceof RealmModel) {
                addState(value, state, seen);
            } else {
                state.add(value instanceof Date ? ((Date) value).getTime() : value);
            }
        }
    }

    /** Objects are compared by identity, values by equality. */
    private static boolean sameState(List<Object> a, List<Object> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x instanceof RealmModel ? x != y : !Objects.equals(x, y)) {
                return false;
            }
        }
        return true;
    }

    /** Deletes every object of these results from the store. Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean any = false;
        for (E item : items) {
            RealmObject object = (RealmObject) item;
            if (object.isValid()) {
                store.delete(object);
                any = true;
            }
        }
        items = new ArrayList<>();
        return any;
    }
}
