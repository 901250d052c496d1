/*
 * Stand-in for Realm Java's io.realm.RealmResults: the objects a RealmQuery found, in its order.
 * The list is the answer at the time of the query; asFlowable runs the query again after each
 * committed write transaction.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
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
     * Emits the current results on subscription and new results after every committed write
     * transaction. Like Realm, it delivers them on the Looper of the subscribing thread when it has
     * one; otherwise on the committing thread. It never completes.
     */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(source -> {
            FlowableEmitter<RealmResults<E>> emitter = source.serialize();
            Looper looper = Looper.myLooper();
            Handler handler = looper == null ? null : new Handler(looper);
            AtomicBoolean pending = new AtomicBoolean();
            Runnable emit = () -> {
                pending.set(false);
                if (!emitter.isCancelled()) {
                    emitter.onNext(new RealmResults<>(store, query));
                }
            };
            Runnable listener = () -> {
                if (handler == null) {
                    emit.run();
                } else if (pending.compareAndSet(false, true)) {
                    handler.post(emit);
                }
            };
            store.addListener(listener);
            source.setCancellable(() -> store.removeListener(listener));
            emit.run();
        }, BackpressureStrategy.LATEST);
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
