/*
 * Keeps one ReplayProcessor of size 1 per entity id, so each subscriber first receives the latest
 * entity for that id. Entries for objects that the Store reports as invalidated are removed.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.utils.extensions.onNextIfNotNull
import io.reactivex.Flowable
import io.reactivex.processors.ReplayProcessor
import io.realm.RealmModel
import java.util.concurrent.ConcurrentHashMap

class RealmNotificationHub {

    val objectsMap = ConcurrentHashMap<String, ReplayProcessor<WizBaseEntity<*>>>()

    fun getObservable(obj: WizBaseEntity<*>): Flowable<WizBaseEntity<*>>? {
        return getSubject(obj)
    }

    fun getSubject(obj: WizBaseEntity<*>): ReplayProcessor<WizBaseEntity<*>>? {
        if(Store.getInstance().objectIsInvalidated(obj as RealmModel)) {
            // Every call reads and writes the singleton's map, whichever hub it is called on.
            instance.objectsMap.remove(obj.idRepresentation)
            return null
        }

        // putIfAbsent settles races: only the caller whose processor gets stored hands obj to it,
        // and the losing processor is discarded.
        if(instance.objectsMap[obj.idRepresentation] == null) {
            val processor: ReplayProcessor<WizBaseEntity<*>> = ReplayProcessor.createWithSize(1)
            if (instance.objectsMap.putIfAbsent(obj.idRepresentation, processor) == null) {
                processor.onNextIfNotNull(obj)
            }
        }

        return instance.objectsMap[obj.idRepresentation]
    }

    companion object {
        val instance: RealmNotificationHub = RealmNotificationHub()
    }
}
